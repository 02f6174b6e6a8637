package com.zentelio.cr.resa.code;

import java.io.Serializable;

/** Generic Retek Log Code
 */
public class RtLogCode implements Serializable, Comparable {

	private int seqNum;
	private String name;
	private String description;
	
	/**
	 * Constructor for RtLogCode
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogCode(int seqNum, String name, String description) {
		this.seqNum = seqNum;
		this.name = name;
		this.description = description;
	}
	
	public int getSeqNum() { return seqNum; }
	public String getName() { return name; }
	public String getDescription() { return description; }

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// Orders codes by seqNum, so sorting puts them in declared order. A non-RtLogCode argument
		// throws ClassCastException, and null throws NullPointerException.
		return seqNum - ((RtLogCode) o).seqNum;
	}
}
