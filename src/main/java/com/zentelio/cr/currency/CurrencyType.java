/*
 * Describes currencies by code, description, decimal places and formatting Locale, and keeps the
 * registry of valid types. Twelve types are built in as constants. On the first lookup they are
 * combined with any extra types read from currency.cfg into one cached array, which
 * getCurrencyType, getValidCurrencyTypes and getValidCurrencyCodes share. Ordering, equality and
 * hashing are all based on the code.
 */
package com.zentelio.cr.currency;

import com.zentelio.cr.config.ConfigMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Representation of a currency type.
 * This class is immutable.
 */
public class CurrencyType implements Serializable,Comparable {
    

    /**
     * A fixed serialization id, so it does not depend on the class members.
     */
    static final long serialVersionUID = -5470889077680983474L;
    
    // Australian Dollar
    public static final CurrencyType AUSTRALIAN_DOLLARS = new CurrencyType("AUD","Australian Dollars",2,new Locale("en","AU"));
    // Canadian Dollar
    public static final CurrencyType CANADIAN_DOLLARS = new CurrencyType("CAD","Canadian Dollars",2,Locale.CANADA);
    // Swiss Franc
    public static final CurrencyType SWISS_FRANCS = new CurrencyType("CHF","Swiss Francs",2,new Locale("fr","CH"));
    // German Mark
    public static final CurrencyType DEUTSCHE_MARKS = new CurrencyType("DEM","Deutsche Marks",2,Locale.GERMANY);
    // Euro, formatted through a custom locale variant ("en","IE","EURO")
    public static final CurrencyType EURO_DOLLARS = new CurrencyType("EUR","Euro",2,new Locale("en","IE","EURO"));
    // French Franc
    public static final CurrencyType FRENCH_FRANCS = new CurrencyType("FRF","French Francs",2,Locale.FRANCE);
    // British Pound
    public static final CurrencyType BRITISH_POUNDS = new CurrencyType("GBP","British Pounds",2,Locale.UK);
    // Italian Lire
    public static final CurrencyType ITALIAN_LIRE = new CurrencyType("ITL","Italian Lire",0,Locale.ITALY);
    // Japanese Yen
    public static final CurrencyType JAPANESE_YEN = new CurrencyType("JPY","Japanese Yen",0,Locale.JAPAN);
    // Norway Kroner
    public static final CurrencyType NORWAY_KRONER = new CurrencyType("NOK","Norway Kroner",2,new Locale("no","NO"));
    // Swedish Kronor
    public static final CurrencyType SWEDISH_KRONOR = new CurrencyType("SEK","Swedish Kronor",2,new Locale("sv", "SE"));
    // US Dollar
    public static final CurrencyType US_DOLLARS = new CurrencyType("USD","US Dollars",2,Locale.US);
    
    /**
     * Null until the first lookup; volatile so a thread that sees it as non-null also sees the
     * fully built array.
     */
    private static volatile CurrencyType[] allTypes = null;
    
    private final String code;
    private final String description;
    private final int decimalPlaces;
    private final Locale locale;
    
    
    //**********************************************************************************************************
    protected CurrencyType(String code, String description, int decimalPlaces, Locale locale) {
        this.code = code;
        this.description = description;
        this.decimalPlaces = decimalPlaces;
        this.locale = locale;
    }
    
    
    //**********************************************************************************************************
    /**
     * Looks up a valid currency type by its code. The lookup is case-insensitive.
     */
    public static CurrencyType getCurrencyType(String code) throws UnsupportedCurrencyTypeException {
        CurrencyType[] allTypes = getValidCurrencyTypes();
        // Scans from the end, so an extra type from currency.cfg is found before a built-in type
        // with the same code; a null code matches nothing and throws.
        for (int idx = allTypes.length-1; idx >= 0; idx-- )
            if (allTypes[idx].getCode().equalsIgnoreCase(code))
                return allTypes[idx];
        throw new UnsupportedCurrencyTypeException(code);
    }
    
    
    //**********************************************************************************************************
    public static CurrencyType[] getValidCurrencyTypes() {
        // An unsynchronised fast path; loadAllTypes checks again under the class lock, so
        // concurrent first calls build the array only once. The cached array itself is returned.
        if (allTypes == null) loadAllTypes();
        return allTypes;
    }
    
    
    //**********************************************************************************************************
    /**
     * Loads the built-in currency types plus any listed under ADDITIONAL_CURRENCY_TYPES in currency.cfg.
     */
    private static synchronized void loadAllTypes() {
        if (allTypes != null) return;
        // Built-in types come first, in this order, before any configured ones.
        ArrayList buildAllTypes = new ArrayList(Arrays.asList(new CurrencyType[] {
            AUSTRALIAN_DOLLARS,
            CANADIAN_DOLLARS,
            SWISS_FRANCS,
            DEUTSCHE_MARKS,
            EURO_DOLLARS,
            FRENCH_FRANCS,
            BRITISH_POUNDS,
            ITALIAN_LIRE,
            JAPANESE_YEN,
            NORWAY_KRONER,
            SWEDISH_KRONOR,
            US_DOLLARS
        }));
        ConfigMgr config = new ConfigMgr("currency.cfg");
        String currencyTypes = config.getString("ADDITIONAL_CURRENCY_TYPES");
        if (currencyTypes != null) {
            StringTokenizer toker = new StringTokenizer(currencyTypes,",");
            while (toker.hasMoreElements()) {
                String currencyKey = (String)toker.nextElement();
                // For ADDITIONAL_CURRENCY_TYPES "XAA,XBB" the keys read are XAA_NAME,
                // XAA_DECIMALS, XAA_LOCALE_COUNTRY and XAA_LOCALE_LANGUAGE, then the same for XBB;
                // the token itself becomes the code.
                String currencyName = config.getString(currencyKey+"_NAME");
                int decimalPlaces = config.getInt(currencyKey+"_DECIMALS");
                String localeCountry = config.getString(currencyKey+"_LOCALE_COUNTRY");
                String localeLanguage = config.getString(currencyKey+"_LOCALE_LANGUAGE");
                // Locale takes the language first, then the country.
                buildAllTypes.add(new CurrencyType(currencyKey,currencyName,decimalPlaces,new Locale(localeLanguage,localeCountry)));
            }
        }
        // Assigned only once the full list is built, so other threads never see a partly filled
        // registry.
        allTypes = (CurrencyType[])buildAllTypes.toArray(new CurrencyType[0]);
    }
    
    //**********************************************************************************************************
    public static String[] getValidCurrencyCodes() {
        CurrencyType[] allTypes = getValidCurrencyTypes();
        String[] codes = new String[allTypes.length];
        for (int idx = allTypes.length-1; idx >= 0; idx--) {
            codes[idx] = allTypes[idx].getCode();
        }
        // The codes are copied and then sorted alphabetically, so the result does not follow
        // registry order.
        Arrays.sort(codes);
        return codes;
    }

    //**********************************************************************************************************
    public String getCode() {
        return code;
    }
    
    //**********************************************************************************************************
    public String getDescription() {
        return description;
    }
    
    //**********************************************************************************************************
    public int getDecimalPlaces() {
        return decimalPlaces;
    }
    
    //**********************************************************************************************************
    public Locale getLocale() {
        return locale;
    }
    
    //**********************************************************************************************************
    public boolean equals(CurrencyType value) {
        // An exact, case-sensitive comparison of codes, whereas the lookup ignores case.
        return this.code.equals(value.getCode());
    }

    //**********************************************************************************************************
    public int compareTo(Object o) {
        // Orders by code using String ordering, so "CAD" comes before "USD"; any other type throws
        // ClassCastException.
        if (o instanceof CurrencyType)
            return this.getCode().compareTo(((CurrencyType)o).getCode());
        throw new ClassCastException("object is not a CurrencyType");
    }

	// The following copied from String.hashCode()
	public int hashCode() {
		String s = new String(code); // associate CurrencyType with a String object to use above String method
		int h = 0;
		int off = 0;
		char val[] = s.toCharArray();
		int len = s.length();
        
		// Short codes hash every character: for "AB", h is 65, then 65*37+66 = 2471.
		if (len < 16) {
			for (int i = len; i > 0; i--) {
				h = (h * 37) + val[off++];
			}
		} else {
			// only sample some characters
			int skip = len / 8;
			// Longer codes sample every len/8-th character with multiplier 39; a 16-character code
			// uses offsets 0, 2, ..., 14.
			for (int i = len ; i > 0; i -= skip, off += skip) {
				h = (h * 39) + val[off];
			}
		}
		return h;
	}
}
