/*
 * Parses and formats Telephone fields with character patterns. Lowercase c, a, n and e mark single
 * digit positions: doesStringMatchPattern checks a string against them, and parse copies the digit
 * at each marked position into the matching field. format also accepts uppercase C, A, N and E,
 * which insert a whole field, while each lowercase letter takes that field's next unused digit;
 * any other character is copied literally. Matching and parsing are static, while formatting uses
 * the pattern held by an instance.
 */
package com.zentelio.cr.telephone;

/**
 * <p>Parses and formats telephone numbers with character patterns.</p>
 * @see Telephone
 */
public class TelephoneFormat {

    /**
     * Used by getDefaultInstance and whenever an instance's pattern is null or empty.
     */
    public static final String DEFALUT_PHONE_FORMAT= "C-(A)N E";

    public static TelephoneFormat getDefaultInstance() {
        // A new instance is made on each call.
        return new TelephoneFormat(DEFALUT_PHONE_FORMAT);
    }


    static Telephone parse(TelephoneType telephoneType, String pattern, String formattedTelephoneString)
    throws TelephoneFormatException {

        // The match check guarantees equal lengths, so indexing formatTelephoneChars by pattern
        // position below cannot run past its end.
        if (!doesStringMatchPattern(pattern, formattedTelephoneString))
            throw new TelephoneFormatException("Phone number: "+formattedTelephoneString+" does not match pattern "+pattern);

        StringBuffer countryCodeStringBuffer=new StringBuffer();
        StringBuffer areaCodeStringBuffer=new StringBuffer();
        StringBuffer telephoneNumberStringBuffer=new StringBuffer();
        StringBuffer extensionStringBuffer=new StringBuffer();

        char patternChars[]=pattern.toCharArray();
        char formatTelephoneChars[]=formattedTelephoneString.toCharArray();

        // Example: pattern "(aaa) nnn-nnnn" on "(555) 555-0123" gives area "555" and number
        // "5550123". Uppercase letters are literals here, not placeholders.
        for (int i=0; i<patternChars.length; i++) {
            if (patternChars[i]=='c')
                countryCodeStringBuffer.append(formatTelephoneChars[i]);
            else if (patternChars[i]=='a')
                areaCodeStringBuffer.append(formatTelephoneChars[i]);
            else if (patternChars[i]=='n')
                telephoneNumberStringBuffer.append(formatTelephoneChars[i]);
            else if (patternChars[i]=='e')
                extensionStringBuffer.append(formatTelephoneChars[i]);
        }

        return new Telephone(telephoneType, countryCodeStringBuffer.toString(), areaCodeStringBuffer.toString(),
                             telephoneNumberStringBuffer.toString(), extensionStringBuffer.toString());
    }


    /**
     * Returns a TelephoneFormat instance for the pattern
     *
     * @param pattern <p>For e.g. if pattern = C-(A)N E where:<br>
     *  - C -> Country code <br>
     *  - A -> Area code <br>
     *  - N -> Telephone number <br>
     *  - E -> Extension
     */
    public TelephoneFormat(String pattern) {
        this.pattern=pattern;
    }


    /**
     * Returns a formatted string for the given number using the TelephoneFormat's pattern
     *<pre>
     * For e.g. Given a telephone number with
     * - Country code => 091
     * - Area code => 091
     * - Telephone number => 091
     * - Extension => 091
     * This method will return the string 091-(091)091 091 <br>
     *</pre>
     * @param telephone Telephone
     * @return String
     */
    public String format(Telephone telephone) {

        String myPattern=pattern;

        if (myPattern==null || myPattern.length()==0)
            myPattern=DEFALUT_PHONE_FORMAT;

        StringBuffer sb=new StringBuffer();
        char cCharacters[]=telephone.getCountryCode().toCharArray();
        char aCharacters[]=telephone.getAreaCode().toCharArray();
        char nCharacters[]=telephone.getTelephoneNumber().toCharArray();
        char eCharacters[]=telephone.getExtension().toCharArray();
        // Per-field counts of digits already emitted by lowercase placeholders.
        int c=0, a=0, n=0, e=0;
        char array[]=myPattern.toCharArray();

        // Each lowercase letter takes its field's next digit, and an exhausted field adds nothing.
        // For example, area "55" with "(aaa)" gives "(55)", and number "55501234" with "nnn-nnnn"
        // gives "555-0123", dropping the last digit. Uppercase letters insert the whole field
        // without moving these counters.
        for (int i=0; i<array.length; i++) {
            if (array[i]=='C')
                sb.append(telephone.getCountryCode());
            else if (array[i]=='A')
                sb.append(telephone.getAreaCode());
            else if (array[i]=='N')
                sb.append(telephone.getTelephoneNumber());
            else if (array[i]=='E')
                sb.append(telephone.getExtension());
            else if (array[i]=='c') {
                if (c<cCharacters.length)
                    sb.append(cCharacters[c++]);
            } else if (array[i]=='a') {
                if (a<aCharacters.length)
                    sb.append(aCharacters[a++]);
            } else if (array[i]=='n') {
               if (n<nCharacters.length)
                    sb.append(nCharacters[n++]);
            } else if (array[i]=='e') {
                if (e<eCharacters.length)
                    sb.append(eCharacters[e++]);
            } else
                sb.append(array[i]);
        }
        return sb.toString();
    }


    public String toString() {
        return "TelephoneFormat[PATTERN="+pattern+"]";
    }


    /**
     * Keeps characters that Character.isDigit accepts, which includes digits from other scripts,
     * so "(555) 01-2" becomes "555012". The argument must be non-null; callers check before
     * calling.
     */
    protected static String extractDigits(String string) {

        StringBuffer sb=new StringBuffer();
        char array[]=string.toCharArray();

        for (int i=0; i<array.length; i++) {
            if (Character.isDigit(array[i]))
                sb.append(array[i]);
        }
        return sb.toString();
    }


    public static boolean doesStringMatchPattern(String pattern, String formattedTelephoneString) {

        if ((pattern==null) || (formattedTelephoneString==null))
            return false;

        // Each pattern character stands for exactly one input character, so the lengths must
        // match.
        if (pattern.length()!=formattedTelephoneString.length())
            return false;

        char patternChars[]=pattern.toCharArray();
        char formatTelephoneChars[]=formattedTelephoneString.toCharArray();

        for (int i=0; i<patternChars.length; i++) {
            // Placeholders accept any digit. Every other pattern character, uppercase letters
            // included, must appear verbatim.
            if ((patternChars[i]=='c') || (patternChars[i]=='a') || (patternChars[i]=='n') ||
                (patternChars[i]=='e')) {
                if (!Character.isDigit(formatTelephoneChars[i]))
                    return false;
            } else if (patternChars[i]!=formatTelephoneChars[i])
                return false;
        }
        return true;
    }


    /**
     * Replaced by the constructor argument; format treats null or empty as the default.
     */
    private String pattern=DEFALUT_PHONE_FORMAT;

     /**
      * Demonstration that parses two sample strings with the configured patterns. It prints each
      * result and a CELLULAR copy, or the exception message when nothing matches.
      */
     public static void main(String args[]) throws Exception {


    	Telephone phone=null;



        try {
             phone =  Telephone.getInstance(TelephoneType.HOME, "2-555-555-0123");
             System.out.println("-->"+phone);
             System.out.println("-->"+phone.newTelephoneType(TelephoneType.CELLULAR));
         } catch (TelephoneFormatException e) {
             System.out.println(e.getMessage());
         }

         try {
             phone =  Telephone.getInstance(TelephoneType.HOME, "555-555-0123");
             System.out.println("-->"+phone);
             System.out.println("-->"+phone.newTelephoneType(TelephoneType.CELLULAR));
         } catch (TelephoneFormatException e) {
             System.out.println(e.getMessage());
         }
     }
}
