package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * <p/>
 * This is to provide an extensibility implementation for those masks
 * who extend this class. It provides a getRenderedValue used to set an
 * initial value for a mask from an original object.
 */
public class MaskGenericRenderer {
	/**
	 * Loaded once per mask instance. The date pattern is looked up in it with "M/dd/yyyy" as the
	 * key.
	 */
	private ResourceBundle res = ResourceManager.getResourceBundle();

    /**
     * Turns an initial value into text for the mask. Null becomes an empty string, and unlisted
     * types use toString.
     */
    public String getRenderedValue(Object initialValue) {
        if (initialValue == null) {
            return "";
        }
        if (initialValue instanceof String) {
            return (String)initialValue;
        } else if (initialValue instanceof Integer) {
            Integer integer = (Integer)initialValue;
            return integer.toString();
        } else if (initialValue instanceof Double) {
            Double dbl = (Double)initialValue;
            return dbl.toString();
        } else if (initialValue instanceof ArmCurrency) {
            ArmCurrency currency = (ArmCurrency)initialValue;
            return currency.stringValue();
		} else if (initialValue instanceof Date) {
			Date date = (Date)initialValue;
			// The looked-up pattern must be valid for SimpleDateFormat, or an
			// IllegalArgumentException is thrown.
			SimpleDateFormat fmt = new SimpleDateFormat(res.getString("M/dd/yyyy"));
			return fmt.format(date);
        } else {
            return initialValue.toString();
        }
    }
}
