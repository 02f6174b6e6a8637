package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.config.ConfigMgr;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
* The MaskManager class is a non-UI Factory class for getting a IMask
* from this class.
*
*/
public class MaskManager implements MaskConstants {
	
	/**
	 * Cache of built-in mask instances by config key. Each key's object is created once and then
	 * shared by every caller.
	 */
	private HashMap hmMask = new HashMap();
	/**
	 * Dynamic masks keyed by their configured Integer id, filled once in the constructor.
	 */
	private HashMap customMasks = new HashMap();//for custom masks added by clients
	private IApplicationManager theAppMgr;
	ConfigMgr configMgr = null;
	private static MaskManager theInstance;

	private MaskManager(IApplicationManager theAppMgr) {
		this.theAppMgr = theAppMgr;
		// Custom masks are read from the same config file as the built-in masks.
		configMgr = new ConfigMgr("editmask.cfg");
		loadCustomMasksFromConfig();  //load custom masks
	}

	/**
	 * Created on the first call. Only the first caller's application manager is kept, and later
	 * arguments are ignored.
	 */
	public static MaskManager getInstance(IApplicationManager theAppMgr) {
		if (theInstance == null) {
			theInstance = new MaskManager(theAppMgr);
		}
		return theInstance;
	}
	
	/**
	 * Built-in ids take priority: an id with a getMaskKey name never reaches customMasks. Any
	 * failure, including an unknown id, is printed and yields null.
	 */
	private IMask getMaskClass(int mask) {
		String sMask = getMaskKey(mask);
		IMask maskClass = null;
		try {
			if(sMask != null){
				if (hmMask.containsKey(sMask)) {
					maskClass = (IMask) hmMask.get(sMask);
				} else {
					maskClass = (IMask) configMgr.getObject(sMask);
					// A null result is cached as well, so a key that yields null is not looked up
					// again.
					hmMask.put(sMask, maskClass);
				}
			}else{
				//It is a dynamic Mask Class
				if (customMasks.containsKey(new Integer(mask))) {
					maskClass=((DynamicMaskAttributes)customMasks.get(new Integer(mask))).getMaskClass();
				} else {
					throw new Exception("Requested Mask id does not exist in config file: " + mask);
				}
			}
		}catch (Exception ex) {
		    System.out.println("MaskManager.getMaskClass()->" + ex);
	    }finally{
		    return maskClass;
        }
	}
	  /**
	   * Takes integer mask key and returns whether or not the mask is protected
	   * or not
	   */
	  public boolean isMaskProtected(int mask) {
	  	// These ids are always protected regardless of config. Other ids depend on their dynamic
	  	// entry, defaulting to false.
	  	if (mask == CREDIT_CARD_MASK || mask == SSN_MASK || mask == PASSWORD_MASK ||  mask == EMP_CARD_SCAN_MASK) {
			return true;
		} else {
		  	if (customMasks.containsKey(new Integer(mask))) {
		  		return ((DynamicMaskAttributes)customMasks.get(new Integer(mask))).isProtected();
		  	} else {
		  		return false;
		  	}
		}
	  }
	  /**
	   * For a dynamic mask, this method fetches the attached object type
	   */
	    public int getDyanmicMaskObjectType(int mask) {
	        // Only valid for ids in customMasks. Any other id throws NullPointerException.
	        return ((DynamicMaskAttributes) customMasks.get(new Integer(mask)))
	        		.getObjectType();
	    }
 
	/**
	* Validates the entered string with the mask for the key entered.
	*
	*/
	public Object getMaskVerify(String edtString, int mask) {
	    // Returns the mask's converted value, or null when the id has no mask or the entry fails
	    // validation.
	    IMask theMask = getMaskClass(mask);
		if (theMask != null) {
			return theMask.validateMask(theAppMgr, edtString);
		}
		return null;
	}
	
	/**
	 * <p>
	 * Implements dynamic renderer masks, i.e. masks that call methods in the
	 * mask class to render the original object into a String format
	 * recognized by that mask class.
	 * </p>
	 * 
	 * @param initialValue
	 * @param mask
	 * @return Recognized format using the mask class getRenderedValue method
	 */
	public String getRenderedValue(Object initialValue, int mask) {
	    IMask theMask = getMaskClass(mask);
		if (theMask != null && initialValue != null) {
			return theMask.getRenderedValue(initialValue);
		}
		return "";
	}
	public boolean validateInitialValueType(Object initialValue, int mask)
	{
	    IMask validateMask = getMaskClass(mask);
	    if (validateMask != null) {
	        // init runs before the type check so that an IInitializedMask such as CurrencyMask
	        // starts from defaults that validateInitialValueType may override.
	        if(validateMask instanceof IInitializedMask) {
                ((IInitializedMask)validateMask).init();
	        }
	        // A null initial value, or an id with no mask, is always accepted.
	        if(initialValue!= null){
	         	return validateMask.validateInitialValueType(initialValue);
	        }
	    }
		return true;
	}
	 public boolean isDynamicMask(int mask) {
	 	return customMasks.containsKey(new Integer(mask));
	 }

	 private String getMaskKey(int aMaskConstant){
		switch (aMaskConstant) {
			case INPUT_IS_OPTIONAL_MASK : 	return "INPUT_IS_OPTIONAL_MASK";
			case NO_MASK : 					return "NO_MASK";
			case SSN_MASK :					return "SSN_MASK";
			case DATE_MASK :				return "DATE_MASK";
			case PHONE_MASK :				return "PHONE_MASK";
			case CURRENCY_MASK :			return "CURRENCY_MASK";
			case INTEGER_MASK :				return "INTEGER_MASK";
			case DOUBLE_MASK :				return "DOUBLE_MASK";
			case UPPER_CASE_MASK :			return "UPPER_CASE_MASK";
			case ITEM_MASK :				return "ITEM_MASK";
			// Credit card entries share the NO_MASK class and its cached instance. Protection
			// still comes from isMaskProtected.
			case CREDIT_CARD_MASK :			return "NO_MASK";
			case TRANS_ID_MASK :			return "TRANS_ID_MASK";
			case CLASS_MASK :				return "CLASS_MASK";
			case SKU_MASK :					return "SKU_MASK";
			case REQUIRED_MASK :			return "REQUIRED_MASK";
			case PASSWORD_MASK :			return "PASSWORD_MASK";
			case MONTH_YEAR_MASK :			return "MONTH_YEAR_MASK";
			case EMP_CARD_SCAN_MASK :		return "EMP_CARD_SCAN_MASK";
			case TIME_OF_DAY_MASK:			return "TIME_OF_DAY_MASK";
			case USER_NAME_MASK:			return "USER_NAME_MASK";
			case NDC_CODE_MASK:				return "NDC_CODE_MASK";
			case TIME_DURATION_MASK:        return "TIME_DURATION_MASK";
			// Null tells getMaskClass to treat the id as dynamic.
			default: return null;
		}
	 }
	 

	/**
	 * This method loads the custom masks added by clients to the customMasks hashmap
	 */
	    private void loadCustomMasksFromConfig() {
	        // DYNAMIC_MASKS lists keys separated by commas. Each key needs .ID, .CLASS,
	        // .IS_PROTECTED and .OBJECT_TYPE entries, and a non-numeric id throws out of the
	        // constructor.
	        StringTokenizer toker = new StringTokenizer(configMgr
	                .getString("DYNAMIC_MASKS"), ",");
	        while (toker.hasMoreElements()) {
	            String maskKey = (String) toker.nextElement();
	            int id = Integer.parseInt(configMgr.getString(maskKey + ".ID"));
	            IMask maskClass = (IMask) configMgr.getObject(maskKey + ".CLASS");
	            // Only "true", in any case, marks the mask as protected.
	            boolean isProtected = configMgr.getString(
	                    maskKey + ".IS_PROTECTED").equalsIgnoreCase("true");
	            String objectType = configMgr.getString(
	                    maskKey + ".OBJECT_TYPE");
	            // A repeated id replaces the earlier entry. An id that clashes with a built-in
	            // constant is never used by getMaskClass.
	            customMasks.put(new Integer(id), new DynamicMaskAttributes(id,
	                    maskClass, isProtected, objectType));
	        }
	    }
}
