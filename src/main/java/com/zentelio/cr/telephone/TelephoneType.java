/*
 * Names a kind of phone number by a string, with equality and hashing based only on that string.
 * The public constants cover the fixed kinds, and two arrays list the customer kinds and their
 * alternates in matching order. New instances can be made from any string, and Telephone's copy
 * constructor and the marshaller both do so, so types must be compared with equals, not ==.
 */
package com.zentelio.cr.telephone;

import java.io.Serializable;

/**
 * @see Telephone
 */

public class TelephoneType implements Serializable {

    /**
     * Fixed serial id: changing it makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = -1574587864692469505L;

    /**
     * Always overwritten by the constructor, and null if null is passed.
     */
    private String type="";

    private static final String TELEPHONE_TYPE_UNKNOWN="UNKNOWN";
    private static final String TELEPHONE_TYPE_HOME="HOME";
    private static final String TELEPHONE_TYPE_WORK="WORK";
    private static final String TELEPHONE_TYPE_CELLULAR="CELLULAR";
    private static final String TELEPHONE_TYPE_FAX="FAX";
    private static final String TELEPHONE_TYPE_VOICE="VOICE";
    private static final String TELEPHONE_TYPE_STORE="STORE";
    private static final String TELEPHONE_TYPE_STORE_ALT="STORE_ALT";
    private static final String TELEPHONE_TYPE_STORE_FAX="STORE_FAX";
    private static final String TELEPHONE_TYPE_EMPLOYEE="EMPLOYEE";
    private static final String TELEPHONE_TYPE_CUSTOMER_UNKNOWN="CUSTOMER_UNKNOWN";
    private static final String TELEPHONE_TYPE_CUSTOMER_HOME="CUSTOMER_HOME";
    private static final String TELEPHONE_TYPE_CUSTOMER_WORK="CUSTOMER_WORK";
    private static final String TELEPHONE_TYPE_CUSTOMER_CELLULAR="CUSTOMER_CELLULAR";
    private static final String TELEPHONE_TYPE_CUSTOMER_FAX="CUSTOMER_FAX";
    private static final String TELEPHONE_TYPE_CUSTOMER_VOICE="CUSTOMER_VOICE";
    private static final String TELEPHONE_TYPE_CUSTOMER_UNKNOWN_ALT="CUSTOMER_UNKNOWN_ALT";
    private static final String TELEPHONE_TYPE_CUSTOMER_HOME_ALT="CUSTOMER_HOME_ALT";
    private static final String TELEPHONE_TYPE_CUSTOMER_WORK_ALT="CUSTOMER_WORK_ALT";
    private static final String TELEPHONE_TYPE_CUSTOMER_CELLULAR_ALT="CUSTOMER_CELLULAR_ALT";
    private static final String TELEPHONE_TYPE_CUSTOMER_FAX_ALT="CUSTOMER_FAX_ALT";
    private static final String TELEPHONE_TYPE_CUSTOMER_VOICE_ALT="CUSTOMER_VOICE_ALT";

    /**
     * Any string is accepted, including null or one outside the constants below.
     */
    public TelephoneType(String type) {
	this.type=type;
    }

    public String getType() {
	return type;
    }

    public String toString() {
	// Telephone.hashCode and Telephone.toString embed this text, so changing it changes their
	// output.
	return "PhoneType="+type;
    }

    /**
    * Overrides equals() method of Object
    */
    public boolean equals(Object object) {
    	if(!(object instanceof TelephoneType)) {
    		return false;
    	}
    	String otherType=((TelephoneType) object).getType();
    	// Null-safe: two types that both hold null are equal.
    	if(otherType==null ? this.getType()==null : otherType.equals(this.getType())) {
    		return true;
    	}
    	return false;
    }

    /**
    * Overrides hashCode() method of Object.
    */
    public int hashCode() {
    	// Unlike equals, this needs a non-null type string.
    	return this.getType().hashCode();
    }

    /**
     * The private string constants used here are compile-time constants, so their position does
     * not matter. The arrays below, however, must stay after these fields, or they would capture
     * nulls during class initialization.
     */
    public static final TelephoneType UNKNOWN=new TelephoneType(TELEPHONE_TYPE_UNKNOWN);
    public static final TelephoneType HOME=new TelephoneType(TELEPHONE_TYPE_HOME);
    public static final TelephoneType WORK=new TelephoneType(TELEPHONE_TYPE_WORK);
    public static final TelephoneType CELLULAR=new TelephoneType(TELEPHONE_TYPE_CELLULAR);
    public static final TelephoneType FAX=new TelephoneType(TELEPHONE_TYPE_FAX);
    public static final TelephoneType VOICE=new TelephoneType(TELEPHONE_TYPE_VOICE);
    public static final TelephoneType STORE=new TelephoneType(TELEPHONE_TYPE_STORE);
    public static final TelephoneType STORE_ALT=new TelephoneType(TELEPHONE_TYPE_STORE_ALT);
    public static final TelephoneType STORE_FAX=new TelephoneType(TELEPHONE_TYPE_STORE_FAX);
    public static final TelephoneType EMPLOYEE=new TelephoneType(TELEPHONE_TYPE_EMPLOYEE);
    public static final TelephoneType CUSTOMER_UNKNOWN=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_UNKNOWN);
    public static final TelephoneType CUSTOMER_HOME=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_HOME);
    public static final TelephoneType CUSTOMER_WORK=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_WORK);
    public static final TelephoneType CUSTOMER_CELLULAR=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_CELLULAR);
    public static final TelephoneType CUSTOMER_FAX=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_FAX);
    public static final TelephoneType CUSTOMER_VOICE=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_VOICE);
    public static final TelephoneType CUSTOMER_UNKNOWN_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_UNKNOWN_ALT);
    public static final TelephoneType CUSTOMER_HOME_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_HOME_ALT);
    public static final TelephoneType CUSTOMER_WORK_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_WORK_ALT);
    public static final TelephoneType CUSTOMER_CELLULAR_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_CELLULAR_ALT);
    public static final TelephoneType CUSTOMER_FAX_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_FAX_ALT);
    public static final TelephoneType CUSTOMER_VOICE_ALT=new TelephoneType(TELEPHONE_TYPE_CUSTOMER_VOICE_ALT);

    /**
     * Position i here matches position i in CUSTOMER_ALTERNATE_TELEPHONE_TYPES: UNKNOWN, HOME,
     * WORK, CELLULAR, FAX and VOICE in both.
     */
    public static final TelephoneType[] CUSTOMER_TELEPHONE_TYPES= {
            CUSTOMER_UNKNOWN,
            CUSTOMER_HOME,
            CUSTOMER_WORK,
            CUSTOMER_CELLULAR,
            CUSTOMER_FAX,
            CUSTOMER_VOICE
            };

    public static final TelephoneType[] CUSTOMER_ALTERNATE_TELEPHONE_TYPES= {
            CUSTOMER_UNKNOWN_ALT,
            CUSTOMER_HOME_ALT,
            CUSTOMER_WORK_ALT,
            CUSTOMER_CELLULAR_ALT,
            CUSTOMER_FAX_ALT,
            CUSTOMER_VOICE_ALT
            };

}
