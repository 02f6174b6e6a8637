/*
 * Holds one process-wide MerchandiseServices implementation in a static field, with setCurrent to
 * store it and getCurrent to read it back, which returns null until it is set. It declares
 * abstract operations to list, add and delete Merchandise and CorpMsg entries, and the add and
 * delete operations report through a RulesInfo.
 */
package com.zentelio.cr.merchandise;

import com.zentelio.cr.rules.RulesInfo;

import java.util.Date;

public abstract class MerchandiseServices {
	private static MerchandiseServices current;

	public static MerchandiseServices getCurrent() {
		return current;
	}

	public static void setCurrent(MerchandiseServices svcs) {
		current = svcs;
	}
	
	public abstract Merchandise[] getMerchandise() throws Exception; 
	
	public abstract RulesInfo deleteMerchandise(Merchandise merch) throws Exception;
	
	public abstract RulesInfo addMerchandise(Merchandise merch) throws Exception;

	public abstract CorpMsg[] getCorpMsg() throws Exception;

	/**
	 * This overload takes a date to narrow which messages are returned.
	 */
	public abstract CorpMsg[] getCorpMsg(Date date) throws Exception;

	public abstract RulesInfo addCorpMsg(CorpMsg msg) throws Exception;

	public abstract RulesInfo deleteCorpMsg(CorpMsg sMsg) throws Exception;
}
