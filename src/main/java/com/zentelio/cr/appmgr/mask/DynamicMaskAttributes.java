/*
 * Holds the settings of one client-configured mask: its numeric id, the mask object, whether its
 * input is protected, and the kind of value it produces, coded as one of the int constants below.
 */
package com.zentelio.cr.appmgr.mask;

public class DynamicMaskAttributes {
    int id;
    IMask maskClass;
    boolean isProtected;
    int objectType;
    public static final int STRING = 0;
    public static final int DATE = 1;
    public static final int INTEGER = 2;
    public static final int CURRENCY = 3;
    public static final int DOUBLE = 4;
    public static final int OBJECT = 5;
    
    public DynamicMaskAttributes(int id, IMask maskClass, boolean isProtected, String objectType) {
        super();
        this.id = id;
        this.maskClass = maskClass;
        this.isProtected = isProtected;
        // The type name is matched ignoring case, and any unlisted name becomes OBJECT; a null
        // name throws NullPointerException.
        if(objectType.equalsIgnoreCase("STRING")) {
            this.objectType = STRING;
        } else if(objectType.equalsIgnoreCase("DATE")) {
            this.objectType = DATE;
        } else if(objectType.equalsIgnoreCase("INTEGER")) {
            this.objectType = INTEGER;
        } else if(objectType.equalsIgnoreCase("CURRENCY")) {
            this.objectType = CURRENCY;
        } else if(objectType.equalsIgnoreCase("DOUBLE")) {
            this.objectType = DOUBLE;
        } else {
            this.objectType = OBJECT;
        }
    }
    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }
    /**
     * @return Returns the maskClass.
     */
    public IMask getMaskClass() {
        return maskClass;
    }
    /**
     * @return Returns the isProtected.
     */
    public boolean isProtected() {
        return isProtected;
    }
    /**
     * @return Returns the objectType.
     */
    public int getObjectType() {
        return objectType;
    }
}
