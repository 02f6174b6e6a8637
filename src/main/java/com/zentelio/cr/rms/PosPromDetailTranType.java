/*
 * Fixed set of three promotion transaction types, each with a code, a name and a description,
 * built as a type-safe enumeration with a private constructor. Looking a type up by code returns
 * the shared instance. Deserialization goes through the same lookup, so identity comparison keeps
 * working after objects are read back.
 */
package com.zentelio.cr.rms;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class PosPromDetailTranType implements Serializable, Comparable {


	public static final PosPromDetailTranType PROM_TRAN_TYPE_1000 = new PosPromDetailTranType("1000", "Mix and Match","Mix and Match Item Promotion");

	public static final PosPromDetailTranType PROM_TRAN_TYPE_1001 = new PosPromDetailTranType("1001", "Threshold","Threshold Item Promotion");

	public static final PosPromDetailTranType PROM_TRAN_TYPE_1002 = new PosPromDetailTranType("1002", "Multi Unit","Multi Unit Item Promotion");
	
	private static final PosPromDetailTranType[] allPosPromDetailTranTypes = {
			PROM_TRAN_TYPE_1000, PROM_TRAN_TYPE_1001, PROM_TRAN_TYPE_1002
	};
	
	private String typeCode;
	private String name;
	private String description;

	/**
	 * Matches the code exactly; for example "1001" returns PROM_TRAN_TYPE_1001. An unknown code
	 * returns null, and a null argument throws NullPointerException.
	 */
	public static PosPromDetailTranType getPosPromDetailTranType(String searchForCode) {
		if ( searchForCode.equals(PROM_TRAN_TYPE_1000.getCode()) ) {
			return PROM_TRAN_TYPE_1000;
		} else if ( searchForCode.equals(PROM_TRAN_TYPE_1001.getCode()) ) {
			return PROM_TRAN_TYPE_1001;
		} else if ( searchForCode.equals(PROM_TRAN_TYPE_1002.getCode()) ) {
			return PROM_TRAN_TYPE_1002;
		} 
		return null;
	}	

	
	
	private PosPromDetailTranType(String typeCode, String name, String description) {
		this.typeCode = typeCode;
		this.name = name;
		this.description = description;
	}

	public String getCode() {
		return this.typeCode;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Replaces a deserialized copy with the matching constant, so == against PROM_TRAN_TYPE_1000
	 * and the others still holds after a serialization round trip.
	 */
	private Object readResolve() throws ObjectStreamException {
		return getPosPromDetailTranType(this.typeCode);
	}

	/**
	 * Orders by code string, so 1000 < 1001 < 1002; comparing with an object of another type
	 * throws ClassCastException.
	 */
	public int compareTo(Object o) {
		return this.typeCode.compareTo(((PosPromDetailTranType) o).typeCode);
	}
}
