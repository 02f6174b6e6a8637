/*
 * Holds one phone number as four digit-only strings plus a TelephoneType, and converts between it
 * and text using patterns read from telephone.cfg. Input text goes through getInstance, which
 * tries each INPUT_FORMAT pattern in config order via TelephoneFormat.parse and keeps the first
 * result whose country code fits that pattern's code. Output goes through getFormattedNumber,
 * which picks a DISPLAY_FORMAT by country code and hands the instance to TelephoneFormat.format.
 * Both pattern sets are static, loaded lazily on first use and kept for the life of the class.
 * Instances have no setters; the new* methods return changed copies.
 */
package com.zentelio.cr.telephone;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Telephone number made of country code, area code, number and extension.
 *
 * @see TelephoneType
 */
public class Telephone implements Serializable {

    /**
     * Fixed serial id: changing it makes previously serialized instances fail to deserialize. The
     * static pattern tables are not part of the serialized form.
     */
    static final long serialVersionUID = -3033369075146404903L;

    public static final String CONFIG_FILE_NAME="telephone.cfg";
    public static final String KEY_DISPLAY_FORMAT="DISPLAY_FORMAT";
    public static final String KEY_INPUT_FORMAT="INPUT_FORMAT";
    public static final String COUNTRY_CODE_UNKNOWN="";
    /**
     * Canada and the United States share "1", so the display table, keyed by country code, can
     * hold only one format for both.
     */
    public static final String COUNTRY_CODE_CANADA="1";
    public static final String COUNTRY_CODE_UNITED_STATE="1";
    public static final String COUNTRY_CODE_UNITED_KINGDOM="44";

    /**
     * Country code for each input pattern, parallel to telephonePatterns: entry i belongs to
     * pattern i.
     */
    private static String[] countryCodes=null;
    /**
     * Input patterns in config order, null until first loaded. Because it is volatile and written
     * after countryCodes, a thread that sees it non-null also sees the matching codes.
     */
    private static volatile String[] telephonePatterns=null;
    /**
     * Display TelephoneFormat per country-code string, null until the first formatting call.
     */
    private static Map displayTelephonePatterns=null;

    private String areaCode;
    private String countryCode;
    private String extension;
    private String telephoneNumber;
    private TelephoneType telephoneType;


    public Telephone(TelephoneType telephoneType, String countryCode, String areaCode, String telephoneNumber,
                     String extension) {
	// Defaults come first so that every field is non-null (empty strings and UNKNOWN) when an
	// argument is null.
	this.areaCode=COUNTRY_CODE_UNKNOWN;
	this.countryCode=COUNTRY_CODE_UNKNOWN;
	this.extension="";
	this.telephoneNumber="";
        this.telephoneType=TelephoneType.UNKNOWN;


        if (telephoneType!=null)
            this.telephoneType=telephoneType;

        // Only digits survive: "+1" becomes "1" and "(555)" becomes "555".
        if (countryCode!=null)
            this.countryCode=TelephoneFormat.extractDigits(countryCode);

        if (areaCode!=null)
                this.areaCode=TelephoneFormat.extractDigits(areaCode);

        if (telephoneNumber!=null)
            this.telephoneNumber=TelephoneFormat.extractDigits(telephoneNumber);

        if (extension!=null)
            this.extension=TelephoneFormat.extractDigits(extension);
    }


    public Telephone(TelephoneType telephoneType, String countryCode, String areaCode, String telephoneNumber) {
        this(telephoneType, countryCode, areaCode, telephoneNumber, "");
    }


    /**
     * Copy used by the new* methods. The type is rebuilt from its string, so copies hold an equal
     * but distinct TelephoneType. The argument must be non-null.
     */
    public Telephone(Telephone telephone) {
        telephoneType=new TelephoneType(telephone.telephoneType.getType());
        countryCode=telephone.countryCode;
        areaCode=telephone.areaCode;
        telephoneNumber=telephone.telephoneNumber;
        extension=telephone.extension;
    }


    /**
     * Checks the input phone number against all available phone formats in telephone.cfg
     * @param formattedPhoneString the phone number to be checked
     * @return true if the phone number matches one of the telephone patterns in telephone.cfg
     *         false if it doesn't match any
     */
    public static boolean isFormatValid(String formattedPhoneString) {

        // Loads the input patterns once; with an empty table this returns false.
        if (telephonePatterns==null)
            loadTelephoneInputPatterns();

         for (int i=0; i<telephonePatterns.length; i++) {
             if (TelephoneFormat.doesStringMatchPattern(telephonePatterns[i], formattedPhoneString))
                 return true;
         }
         return false;
    }

    /**
     * Parses the phone string with the input patterns from telephone.cfg. The first pattern that
     * matches and whose country code agrees with the parsed one (or supplies a missing one) wins.
     */
    public static Telephone getInstance(TelephoneType telephoneType, String formattedPhoneString) throws TelephoneFormatException {

        Telephone telephone=null;
        if (telephonePatterns==null)
            loadTelephoneInputPatterns();

        // Example with an entry "<1>nnn-nnn-nnnn": "555-555-0123" matches, the pattern has no c
        // positions, so the parsed country code is empty and "1" is filled in from the entry. With
        // "<1>c-nnn-nnn-nnnn", "2-555-555-0123" parses to country "2", which differs from "1", so
        // that result is dropped and the next pattern is tried.
        for (int i=0; i<telephonePatterns.length; i++) {
            try {
                telephone =  TelephoneFormat.parse(telephoneType, telephonePatterns[i], formattedPhoneString);
                // The parsed code is empty exactly when the pattern has no c positions.
                if (telephone.countryCode.length() == 0)
                   telephone =  telephone.newCountryCode(countryCodes[i]);
                else {
                    if (!telephone.countryCode.equals(countryCodes[i]))
                        telephone = null;
                }
            } catch (TelephoneFormatException telephoneFormatException) {
                // A parse failure only means this pattern does not fit; the loop moves on to the
                // next one.
                telephone = null;
            }
            if (telephone != null)
                return telephone;
        }

        // Reached when the table is empty or no pattern both matches and agrees on country code.
        throw new TelephoneFormatException("No telephone pattern in telephone.cfg matches " + formattedPhoneString);
    }


    /**
     * Same as getInstance, but reports an invalid format as a BusinessRuleException.
     *
     * @param telephoneType TelephoneType
     * @param formattedPhoneString String
     * @return Telephone
     * @throws BusinessRuleException
     */
    public static Telephone getInstanceForGUI(TelephoneType telephoneType, String formattedPhoneString) throws BusinessRuleException {

        try {
            // The message naming the input is dropped; callers get only the generic text.
            return getInstance(telephoneType, formattedPhoneString);
        } catch (TelephoneFormatException tfe) {
            throw new BusinessRuleException("Invalid telephone format.");
        }
    }



    public String getAreaCode() {
        return areaCode;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public String getExtension() {
        return extension;
    }


    /*** uses the TelephoneFormat configured for the country code to format the number. <p>
    * For e.g. if pattern = C-(A)N E where:<br>
    * - C -> Country code <br>
    * - A -> Area code <br>
    * - N -> Telephone number <br>
    * - E -> Extension<br>
    * Given a telephone number with <br>
    * - Country code => 091 <br>
    * - Area code => 091 <br>
    * - Telephone number => 091 <br>
    * - Extension => 091 <br>
    * This method will return the string 091-(091)091 091 <br>
    */
    public String getFormattedNumber() {

        if (displayTelephonePatterns==null)
            loadDisplayTelephonePatterns();

        if (displayTelephonePatterns == null)
            return TelephoneFormat.getDefaultInstance().format(this);

        // Lookup is by exact country-code string. For example, code "1" with no "<1>" display
        // entry falls back to "C-(A)N E", giving "1-(555)5550123 " for area "555", number
        // "5550123" and an empty extension, trailing space included.
        TelephoneFormat tf=(TelephoneFormat)displayTelephonePatterns.get(getCountryCode());

        if (tf==null)
            return TelephoneFormat.getDefaultInstance().format(this);

        return tf.format(this);
    }


    public String getTelephoneNumber() {
        return telephoneNumber;
    }


    public TelephoneType getTelephoneType() {
        return telephoneType;
    }


    public boolean equals(Object object) {

        if (!(object instanceof Telephone))
            return false;

        Telephone that=(Telephone)object;

        // All five fields must be equal. The type is compared with TelephoneType.equals, so copies
        // holding distinct type objects still match.
        if (!getTelephoneType().equals(that.getTelephoneType()))
            return false;

        if (!getCountryCode().equals(that.getCountryCode()))
            return false;

        if (!getAreaCode().equals(that.getAreaCode()))
            return false;

        if (!getTelephoneNumber().equals(that.getTelephoneNumber()))
            return false;

        if (!getExtension().equals(that.getExtension()))
            return false;

        return true;
    }


    public int hashCode() {
        // Built from the same five fields that equals compares, so equal telephones hash alike.
        // For example, HOME, "1", "555", "5550123", "" hashes the string
        // "PhoneType=HOME1-555-5550123-".
        return (getTelephoneType()+getCountryCode()+"-"+getAreaCode()+"-"+
                getTelephoneNumber()+"-"+getExtension()).hashCode();
    }


    public Telephone newAreaCode(String areaCode) {
        // Copy-on-write: the receiver is unchanged. Unlike the constructor, this stores the new
        // value as given, without stripping non-digits.
        Telephone copy=new Telephone(this);
        copy.areaCode=areaCode;
        return copy;
    }


    public Telephone newCountryCode(String countryCode) {
        Telephone copy=new Telephone(this);
        copy.countryCode=countryCode;
        return copy;
    }


    public Telephone newExtension(String extension) {
        Telephone copy=new Telephone(this);
        copy.extension=extension;
        return copy;
    }


    public Telephone newTelephoneNumber(String telephoneNumber) {
        Telephone copy=new Telephone(this);
        copy.telephoneNumber=telephoneNumber;
        return copy;
    }


    public Telephone newTelephoneType(TelephoneType telephoneType) {
        Telephone copy=new Telephone(this);
        copy.telephoneType=telephoneType;
        return copy;
    }


    public String toString() {
        return "Telephone["+getTelephoneType()+"]COUNTRY["+getCountryCode()+
                "]AREA["+getAreaCode()+"]PHONE["+getTelephoneNumber()+"]EXT["+getExtension()+"]";
    }


    private static void loadDisplayTelephonePatterns() {

        // Reading DISPLAY_FORMAT.0, .1, ... stops at the first missing index, so a gap in the
        // numbering hides every later entry. Blank entries and entries not starting with "<" are
        // skipped but still use up an index.
        ConfigMgr configMgr=new ConfigMgr(Telephone.CONFIG_FILE_NAME);
        List list=new ArrayList();
        String patt=null;
        int count=0;

        for ( ; ; ) {
            patt=configMgr.getString(KEY_DISPLAY_FORMAT+"."+count);
            if (patt==null)
                break;
            patt=patt.trim();
            if (patt.length()>0)
                if (patt.indexOf("<")==0)
                    list.add(patt);
            count++;
        }

        String arry[]=(String[])list.toArray(new String[0]);

        displayTelephonePatterns=new HashMap();
        int indexOfGreater;
        String key;
        TelephoneFormat format;

        for (int i=0; i<arry.length; i++) {
            // Each kept entry must contain '>'. For example, "<44>+C A N" gives key "44" and
            // format "+C A N". A later entry with the same key replaces the earlier one.
            indexOfGreater=arry[i].indexOf(">");
            key=arry[i].substring(1, indexOfGreater);
            format=new TelephoneFormat(arry[i].substring(indexOfGreater+1));
            displayTelephonePatterns.put(key, format);
            Trace.out("Display telephone patterns :["+format+"] with country code = "+key);
        }
    }


    private static void loadTelephoneInputPatterns() {

        // Same scan as for display formats, but over INPUT_FORMAT keys. Entry order is kept
        // because getInstance tries patterns in that order.
        ConfigMgr configMgr=new ConfigMgr(Telephone.CONFIG_FILE_NAME);
        List list=new ArrayList();
        String patt=null;
        int count=0;

        for ( ; ; ) {
            patt=configMgr.getString(KEY_INPUT_FORMAT+"."+count);
            if (patt==null)
                break;
            patt=patt.trim();
            if (patt.length()>0)
                if (patt.indexOf("<")==0)
                    list.add(patt);
            count++;
        }

        String arry[]=(String[])list.toArray(new String[0]);

        // Filled in local arrays and published only at the end, so readers never see half-filled
        // tables.
        String[] patterns=new String[arry.length];
        String[] codes=new String[arry.length];

        int indexOfGreater;

        for (int i=0; i<arry.length; i++) {
            indexOfGreater=arry[i].indexOf(">");
            codes[i]=arry[i].substring(1, indexOfGreater);
            patterns[i]=arry[i].substring(indexOfGreater+1);
            Trace.out("Telephone patterns :["+patterns[i]+"] with country code = "+codes[i]);
        }

        // countryCodes must be assigned before the volatile telephonePatterns; see that field.
        countryCodes=codes;
        telephonePatterns=patterns;
    }
}
