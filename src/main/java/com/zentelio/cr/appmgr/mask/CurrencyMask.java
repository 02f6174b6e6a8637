package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class CurrencyMask extends MaskGenericRenderer implements IInitializedMask {
    private IApplicationManager theAppMgr;
    private CurrencyType cType;
    /**
     * Static and shared by all instances. It holds the pattern; validateMask parses with a copy
     * carrying the currency type's locale symbols, as testMask does.
     */
    private static DecimalFormat parser = new DecimalFormat("###,###,##0.00");

    private DecimalFormat localParser() {
        DecimalFormat fmt = (DecimalFormat) parser.clone();
        fmt.setDecimalFormatSymbols(new DecimalFormatSymbols(cType.getLocale()));
        return fmt;
    }
    
    /**
     * Returns an ArmCurrency in the current cType, or null when the text fails testMask or cannot
     * be parsed. cType must already be set by init or validateInitialValueType, or every entry is
     * reported invalid.
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        this.theAppMgr = theAppMgr;
        String aNumber = edtValue.toString();

        try {
            return (testMask(aNumber) ? new ArmCurrency(cType, localParser().parse(aNumber).doubleValue()) : null);
        }
        catch (ParseException e) {
            System.out.println("Parse Exception on parsing a double out of: " + aNumber);
            return null;
        }
    }

    /**
     * Resets to the base currency type. MaskManager calls this before validateInitialValueType,
     * which may then replace it with the initial value's type.
     */
    public void init() {
        this.cType = ArmCurrency.getBaseCurrencyType();
    }


    private boolean testMask(String value) {
        try {
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(cType.getLocale());
            // Check decimal places, if any, do not exceed # currency type allows
            int index = value.indexOf(dfs.getMonetaryDecimalSeparator());
            if (index >= 0) {
                String decimalPlaces = value.substring(index + 1);
                // For example, with two places allowed and '.' as the separator, "12.345" is
                // rejected and "12.3" passes.
                if (decimalPlaces.length() > cType.getDecimalPlaces()) {
                    theAppMgr.showErrorDlg("The currency has too many decimal places.");
                    return false;
                }
            }

            // Remove 'grouping separators' from string, ie. commas in US
            StringBuffer buff = new StringBuffer(value);
            // Walks from the end so that deleting a character does not shift the indices still to
            // be visited.
            for (int i = value.length() - 1; i >= 0; i--) {
                if (buff.charAt(i) == dfs.getGroupingSeparator()) {
                    buff.deleteCharAt(i);
                }
            }

            // Parsed in the currency's locale only to check the sign. The returned amount comes
            // from a copy of the shared parser.
            NumberFormat nf = NumberFormat.getInstance(cType.getLocale());
            double amount = (nf.parse(buff.toString())).doubleValue();
            // Zero is accepted.
            if (amount < 0) {
                theAppMgr.showErrorDlg("Negative currency is not allowed.");
                return false;
            }
            return true;
        }
        catch (Exception ex) {
            theAppMgr.showErrorDlg("The value is not a valid currency.");
            return false;
        }
    }
    /**
     * Adopts the initial value's currency type, so later entries are built in that type.
     */
    public boolean validateInitialValueType(Object initialValue) {
        if(initialValue instanceof ArmCurrency) {
            cType = ((ArmCurrency)initialValue).getCurrencyType();
            return true;
        } else {
            return false;
        }
    }

}
