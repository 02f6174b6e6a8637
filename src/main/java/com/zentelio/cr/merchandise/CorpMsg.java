/*
 * A serializable holder for a named message and its start and end dates. The setters store the
 * given references with no validation. Every field is null until it is set.
 */
package com.zentelio.cr.merchandise;

import java.io.Serializable;
import java.util.Date;

public class CorpMsg implements Serializable {

	private static final long serialVersionUID = -5109278279379360824L;
	
	/**
	 * eEnd holds the value exchanged by setEndDate and getEndDate.
	 */
	private Date dStart, eEnd;
	private String sName, sMsg;
	
	public CorpMsg() {
		super();
	}
	
	public void setName(String name) {
		sName = name;
	}
	
	public String getName() {
		return sName;
	}

	public void setStartDate(Date start) {
		dStart = start;
	}
	
	public void setEndDate(Date end) {
		eEnd = end;
	}
	
	public Date getStartDate() {
		return dStart;
	}
	
	public Date getEndDate() {
		return eEnd;
	}
	
	public String getMsg() {
		return sMsg;
	}
	
	public void setMsg(String msg) {
		sMsg = msg;
	}
}
