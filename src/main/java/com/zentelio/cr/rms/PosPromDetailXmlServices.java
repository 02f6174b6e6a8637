/*
 * Abstract XML conversion of one or many PosPromDetail objects to a string and back.
 */
package com.zentelio.cr.rms;

public abstract class PosPromDetailXmlServices {
	public abstract String toXml(PosPromDetail  posPromDetail) throws Exception;
	public abstract String toXml(PosPromDetail [] posPromDetails) throws Exception;
	public abstract PosPromDetail [] toObjects(String xml) throws Exception;
}
