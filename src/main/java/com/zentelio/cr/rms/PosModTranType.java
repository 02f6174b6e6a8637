/*
 * Defines the fixed set of POS modification transaction types, each a code with a name and
 * description, and looks them up by code. The predefined constants sit in a static array sorted by
 * code, which getPosModsTranType binary-searches through compareTo. equals, hashCode and compareTo
 * all use only the code, so an instance built from a code alone matches the constant with that
 * code. The code-only constructor fills in the name and description from that constant when the
 * code is known.
 */
package com.zentelio.cr.rms;

import java.io.Serializable;
import java.util.Arrays;

public class PosModTranType implements Serializable, Comparable {
	
	/**
	 * The constants use the three-argument constructor, which skips init. init reads the array
	 * declared below, and that array is still null while these fields are being initialized.
	 */
	public static final PosModTranType TRANS_TYPE_01 = new PosModTranType(1, "Add Item", "Add new transaction level item");
	public static final PosModTranType TRANS_TYPE_02 = new PosModTranType(2, "Add POSIdentity", "Add new lower than transaction level item");
	public static final PosModTranType TRANS_TYPE_10 = new PosModTranType(10,"Change Item Name","Change Short Description of existing item");
	public static final PosModTranType TRANS_TYPE_11 = new PosModTranType(11,"Change Item Price","Change Price of an existing item");
	public static final PosModTranType TRANS_TYPE_12 = new PosModTranType(12,"Change Item Description","Change Description of an existing item");
	public static final PosModTranType TRANS_TYPE_13 = new PosModTranType(13,"Change Item Structure","Change Department/Class/Subclass of an existing item");
	public static final PosModTranType TRANS_TYPE_16 = new PosModTranType(16,"Begin Item Clearance","Put Item on Clearance");
	public static final PosModTranType TRANS_TYPE_17 = new PosModTranType(17,"Change Clearance Price","Change existing item's Clearance Price");
	public static final PosModTranType TRANS_TYPE_18 = new PosModTranType(18,"End Clearance","Remove Item from Clearance and Reset");
	public static final PosModTranType TRANS_TYPE_20 = new PosModTranType(20,"Change VAT","Change in VAT rate");
	public static final PosModTranType TRANS_TYPE_21 = new PosModTranType(21, "Delete Item", "Delete existing transaction level item");
	public static final PosModTranType TRANS_TYPE_22 = new PosModTranType(22, "Delete POSIdentity", "Delete existing lower than transaction level item");
	public static final PosModTranType TRANS_TYPE_25 = new PosModTranType(25,"Change Item Status","Change item's status");
	public static final PosModTranType TRANS_TYPE_26 = new PosModTranType(26,"Change Item Taxable","Change item's taxable indicator");
	public static final PosModTranType TRANS_TYPE_31 = new PosModTranType(31,"Promo Start","Promotional item start maintenance");
	public static final PosModTranType TRANS_TYPE_32 = new PosModTranType(32,"Promo End","Promotional item end maintenance");
	public static final PosModTranType TRANS_TYPE_50 = new PosModTranType(50,"Change Item Launch","Change item's launch date");
	public static final PosModTranType TRANS_TYPE_51 = new PosModTranType(51,"Change Qty Key","Change item's qty key options");
	public static final PosModTranType TRANS_TYPE_52 = new PosModTranType(52,"Change Manual Entry","Change item's manual price entry options");
	public static final PosModTranType TRANS_TYPE_53 = new PosModTranType(53,"Change Deposit Code","Change item's deposit code");
	public static final PosModTranType TRANS_TYPE_54 = new PosModTranType(54, "Change Food Stamp", "Change item's food stamp ind");
	public static final PosModTranType TRANS_TYPE_55 = new PosModTranType(55, "Change WIC", "Change item's wic ind");
	public static final PosModTranType TRANS_TYPE_56 = new PosModTranType(56, "Change Tare Pct", "Change item's proportional_tare_pct");
	public static final PosModTranType TRANS_TYPE_57 = new PosModTranType(57, "Change Tare Value", "Change Existing Item's Fixed Tare Value and Fixed Tare UOM");
	public static final PosModTranType TRANS_TYPE_58 = new PosModTranType(58,"Change Reward Eligibility","Change Existing Item's Reward Eligible Indicator");
	public static final PosModTranType TRANS_TYPE_59 = new PosModTranType(59,"Change Elect Market","Change Existing Item's Elect Market Clubs");
	public static final PosModTranType TRANS_TYPE_60 = new PosModTranType(60,"Change Return Policy","Change Existing Item's Return Policy");
	public static final PosModTranType TRANS_TYPE_61 = new PosModTranType(61,"Change Stop Sale","Change Existing Item's Stop Sale Indicator");
	public static final PosModTranType TRANS_TYPE_62 = new PosModTranType(62,"Change Returnable","Change Existing Item's Returnable Indicator");
	public static final PosModTranType TRANS_TYPE_63 = new PosModTranType(63,"Change Refundable","Change Existing Item's Refundable Indicator");
	public static final PosModTranType TRANS_TYPE_64 = new PosModTranType(64,"Change BackOrder","Change Existing Item's Back Order Indicator");

	// Kept in ascending code order for the binary search in getPosModsTranType
	private static final PosModTranType[] allPosModsTranTypes = {	TRANS_TYPE_01,
																  	TRANS_TYPE_02,
																  	TRANS_TYPE_10,
																  	TRANS_TYPE_11,
																  	TRANS_TYPE_12,
																  	TRANS_TYPE_13,
																  	TRANS_TYPE_16,
																  	TRANS_TYPE_17,
																  	TRANS_TYPE_18,
																  	TRANS_TYPE_20,
																  	TRANS_TYPE_21,
																  	TRANS_TYPE_22,
																  	TRANS_TYPE_25,
																  	TRANS_TYPE_26,
																  	TRANS_TYPE_31,
																  	TRANS_TYPE_32,
																  	TRANS_TYPE_50,	
																  	TRANS_TYPE_51,
																  	TRANS_TYPE_52,
																  	TRANS_TYPE_53,
																  	TRANS_TYPE_54,
																  	TRANS_TYPE_55,
																  	TRANS_TYPE_56,
																  	TRANS_TYPE_57,
																  	TRANS_TYPE_58,
																  	TRANS_TYPE_59,
																  	TRANS_TYPE_60,
																  	TRANS_TYPE_61,
																  	TRANS_TYPE_62,
																  	TRANS_TYPE_63,
																  	TRANS_TYPE_64 };
   public static PosModTranType getPosModsTranType(int searchForCode) {
   	   // The probe uses the three-argument constructor because the code-only one calls init, which
   	   // calls this method again and would recurse without end. Arrays.binarySearch returns the
   	   // index when the code is found and a negative value otherwise. For 11 it returns 3; for 15,
   	   // whose insertion point is 6 (just after code 13), it returns -7.
   	   int i = Arrays.binarySearch(allPosModsTranTypes, new PosModTranType(searchForCode, "", ""));
   	   // Any negative result means the code is not predefined, so null is returned.
   	   return i > -1 ? allPosModsTranTypes[i] : null;
   }
  
   /**
    * The only field used for equality, ordering and hashing.
    */
   private int typeCode;
   private String name;
   private String description;
    
   /**
    * name and description start null here, so init always looks up the code. For an unknown code
    * such as 15 they stay null.
    */
   public PosModTranType(int typeCode) {
       this.typeCode = typeCode;
       init();
   }

   /**
    * Sets all three fields exactly as given and does no lookup, so the name and description may
    * differ from those of the predefined constant with the same code.
    */
   public PosModTranType(int typeCode, String name, String description) {
       this.typeCode = typeCode;
       this.name = name;
       this.description = description;
   }

   public int getCode() {
       return this.typeCode;
   }

   public String getName() {
       return this.name;
   }

   public String getDescription() {
       return this.description;
   }

   /**
    * Compares codes only, so new PosModTranType(11) equals TRANS_TYPE_11 even when the names
    * differ. A deserialized instance is a separate object from the constant, so compare with
    * equals rather than ==.
    */
   public boolean equals(Object o) {
       if (o instanceof PosModTranType) {
           return ((PosModTranType) o).typeCode == this.typeCode;
       } else {
           return false;
       }
   }

   /**
    * Returns a negative, zero or positive value as this code is below, equal to or above the
    * other; for example, 10 against 13 gives -3. An argument that is not a PosModTranType throws
    * ClassCastException.
    */
   public int compareTo(Object o) {
       return (this.typeCode - ((PosModTranType) o).typeCode);
   }

   /**
    * Returns the code, which keeps it consistent with equals.
    */
   public int hashCode() {
       return this.typeCode;
   }

   // Fills a missing name or description from the predefined type with the same code
   private void init() {
       // Each field is checked on its own, so a field that is already set is kept and only a null
       // one is filled.
       if (this.name == null || this.description == null) {
           PosModTranType definedTranType = getPosModsTranType(this.typeCode);
           // An unknown code leaves both fields as they are.
           if (definedTranType != null) {
               this.name = this.name == null ? definedTranType.name : this.name;
               this.description = this.description == null ? definedTranType.description : this.description;
           }
       }
   }
    

}
