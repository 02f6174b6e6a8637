package com.zentelio.cr.discount;

import com.zentelio.cr.appmgr.IObjectBuilder;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * DiscountMgr is the manager of different discounts.
 * It loads type information from the file discount.cfg.
 * The file sets the following parameters.
 * DISCOUNT_TYPES: a list of comma-delimited discount types. (e.g. 'Employee')
 * For each of the listed discount types there must exist a line in the file of the form
 * <discount type>.CLASS: the name of the discount class.
 * <discount type>.LABEL: the gui label for this discount.
 * <discount type>.BUILDER: the name of discount builder.
 * <discount type>.DISCOUNT_PCT: the percentage amount of this type of discount.
 *
 */
public class DiscountMgr {

	/**
	 * Filled once by the static initializer, in the order the types appear in the config; empty
	 * when discount.cfg cannot be read.
	 */
	private static String[] types = new String[0];
	private static Hashtable htPrototypes = new Hashtable();
	private static Hashtable htBuilders = new Hashtable();
	private static Hashtable htAppliers = new Hashtable();
	private static Hashtable htLabels = new Hashtable();
	private static ResourceBundle res = ResourceManager.getResourceBundle();
	
	static {
		// A type whose entries fail to load is skipped and left out of types; the other types stay
		// registered.
		try {
			ConfigMgr config = new ConfigMgr("discount.cfg");
			String discTypes = config.getString("DISCOUNT_TYPES");
			// Tokens are not trimmed, so "Employee, Other" registers " Other" with its leading
			// space.
			StringTokenizer stk = new StringTokenizer(discTypes,",");
			types = new String[stk.countTokens()];
			int i = -1;
			while (stk.hasMoreTokens()) {
				types[++i] = stk.nextToken();
				try {
				//set up hashtable with discount class names and objects
				String clsName = config.getString(types[i] + ".CLASS");
				System.out.println("DiscountMgr initializing: " + types[i]);
				Class cls = Class.forName(clsName);
				// This instance is kept as a prototype; createDiscount hands out clones of it.
				Discount dsc = (Discount) cls.newInstance();
				// Setters run their rule checks during class loading; a BusinessRuleException here
				// skips this type.
				dsc.setType(types[i]);
				// The LABEL entry is a resource key, resolved through the resource bundle.
				String discLbl = res.getString(config.getString(types[i] + ".LABEL"));
				dsc.setGuiLabel(discLbl);
				System.out.println("Label for Other: " +discLbl);				
				String discPctStr = config.getString(types[i] + ".DISCOUNT_PCT");
				// A non-numeric value throws NumberFormatException and skips this type.
				dsc.setPercent(Double.valueOf(discPctStr).doubleValue());
				String discAmtStr = config.getString(types[i] + ".DISCOUNT_AMT");
				dsc.setAmount(new ArmCurrency(Double.valueOf(discAmtStr).doubleValue()));
				String signReqStr = config.getString(types[i] + ".SIGNATURE_REQUIRED");
				// Boolean.valueOf yields true only for "true", ignoring case; anything else,
				// including null, gives false.
				dsc.setIsSignatureRequired(Boolean.valueOf(signReqStr).booleanValue());
				String inAddToMkdnStr =  config.getString(types[i] + ".IN_ADDITION_TO_MARKDOWN");
				dsc.setIsInAdditionToMarkdown(Boolean.valueOf(inAddToMkdnStr).booleanValue());
				String discIsPctStr = config.getString(types[i] + ".DISCOUNT_IS_PERCENT");
				dsc.setIsDiscountPercent(Boolean.valueOf(discIsPctStr).booleanValue());
				String convertToMkdnStr = config.getString(types[i] + ".CONVERT_TO_MARKDOWN");
				dsc.setConvertToMarkdown(Boolean.valueOf(convertToMkdnStr).booleanValue());
				htPrototypes.put(types[i], dsc);
				//set up hashtable for discount builders
				clsName = config.getString(types[i] + ".BUILDER");
				htBuilders.put(types[i], clsName);
				//set up hashtable for discount labels
				htLabels.put(types[i],discLbl);
				} catch (Exception e) {
					System.out.println("\t\t*** Exception in DiscountMgr static initializer: " + e);
					htPrototypes.remove(types[i]);
					htBuilders.remove(types[i]);
					htLabels.remove(types[i]);
					types[i--] = null;
				}
			}
			if (i + 1 < types.length) {
				String[] loaded = new String[i + 1];
				System.arraycopy(types, 0, loaded, 0, i + 1);
				types = loaded;
			}
		} catch (Exception e) {
			System.out.println("\t\t*** Exception in DiscountMgr static initializer: " + e);
		}
	}

  /** 
   * This returns all valid discount types from the discount.cfg file. 
   * @return String[]: array of all discount types
   **/
	public static String[] getDiscountTypes() {
		// Returns a copy so callers cannot alter the registered list.
		String[] array = new String[types.length];
		System.arraycopy(types, 0, array, 0, types.length);
		return array;
	}
  /** 
   * This returns a discount of a particular type. 
   * @param discountType the type of discount to return
   * @return Discount
   **/
	public static Discount createDiscount(String discountType) {
		try {
			Discount d =  (Discount) htPrototypes.get(discountType);
			// Callers get a clone, never the registered prototype; an unknown type yields null,
			// and a null type makes Hashtable.get throw NullPointerException.
			return null == d ? null : (Discount) d.clone();
		} catch (Throwable thrown) {
			// propagate whatever clone throws without wrapping it
			throw sneakyThrow(thrown);
		}
	}

  /** 
   * This returns the name of the builder for a particular discount type. 
   * @param discountType the type of discount to return
   * @return String the name of the builder
   **/
	public static String getBuilderName(String discountType) {
		return (String) htBuilders.get(discountType);
	}

  /** 
   * This returns a discount builder for a particular discount type. 
   * @param discountType the type of discount to return a builder for
   * @return IObjectBuilder - the discount builder
   **/
	public static IObjectBuilder getBuilder(String discountType) {
		try {
			String clsName = (String) htBuilders.get(discountType);
			if (null == clsName) return null;
			Class cls = Class.forName(clsName);
			// A new builder instance is created on every call.
			return (IObjectBuilder) cls.newInstance();
		} catch (Exception e) {
			LoggingServices.getCurrent().logMsg("DiscountMgr", "getBuilder()", "Cannot create instance of IObjectBuilder for discount type " + discountType + ".", "Make sure the discount.cfg file is in order.", 2, e);
    }
		// Null both for an unknown type and for a class that fails to load or instantiate; only
		// the failure is logged.
		return null;
	}

  /** 
   * This returns the label for a particular discount type. 
   * @param discountType the type of discount to return the label for
   * @return String the label for the discount type
   **/
	public static String getLabel(String discountType) {
		return (String) htLabels.get(discountType);
	}

	/**
	 * The unchecked cast to T is erased at runtime, so a checked Throwable is thrown without being
	 * declared; the RuntimeException return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
