/*
 * Enumerates barcode and item number formats as shared RtLogUPCType constants numbered 1 to 14,
 * ordered by the inherited sequence-number comparison.
 */
package com.zentelio.cr.resa.code;

/**
 * Retek Log Upc Types 
 */
public class RtLogUPCType extends RtLogCode {
    
	/**
	 * No ERR or TERM entry exists; ITEM takes 1, so sorting places it before every barcode format.
	 */
	public static final RtLogUPCType ITEM = new RtLogUPCType(1, "ITEM", "Retek Item Number");
	/**
	 * Names can differ from the Java field names, since the hyphen in "UPC-A" cannot appear in an
	 * identifier; code that matches on text has to use getName, not the field name.
	 */
	public static final RtLogUPCType UPC_A = new RtLogUPCType(2, "UPC-A", "UPC-A");
	public static final RtLogUPCType UPC_AS = new RtLogUPCType(3, "UPC-AS", "UPC-A with Supplement");
	public static final RtLogUPCType UPC_E = new RtLogUPCType(4, "UPC-E", "UPC-E");
	public static final RtLogUPCType UPC_ES = new RtLogUPCType(5, "UPC-ES", "UPC-E with Supplement");
	public static final RtLogUPCType EAN8 = new RtLogUPCType(6, "EAN8", "EAN8");
	public static final RtLogUPCType EAN13 = new RtLogUPCType(7, "EAN13", "EAN13");
	public static final RtLogUPCType EAN13S = new RtLogUPCType(8, "EAN13S", "EAN13 with Supplement");
	public static final RtLogUPCType ISBN = new RtLogUPCType(9, "ISBN", "ISBN");
	public static final RtLogUPCType NDC = new RtLogUPCType(10, "NDC", "NDC/NHRIC - National Drug Code");
	public static final RtLogUPCType PLU = new RtLogUPCType(11, "PLU", "PLU");
	public static final RtLogUPCType VPLU = new RtLogUPCType(12, "VPLU", "Variable Weight PLU");
	public static final RtLogUPCType SSCC = new RtLogUPCType(13, "SSCC", "SSCC Shipper Carton");
	public static final RtLogUPCType UCC14 = new RtLogUPCType(14, "UCC14", "SCC-14");
     
    /**
	 * Constructor for RtLogUPCType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogUPCType(int seqNum, String name, String description) {
		super(seqNum, name, description);
	} 
}
