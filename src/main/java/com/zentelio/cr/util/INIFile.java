package com.zentelio.cr.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Entries are held in a Properties map loaded from the file. Writes update the map and then patch
 * the file text line by line, so the other lines keep their order and comments.
 */
public class INIFile implements Serializable {

	private static final long serialVersionUID = 8341137945842594429L;

    protected File iniFile;
    protected Properties keyValuePairs;


   /**
    * Constructor
    */
    public INIFile (String fileName, boolean createIfReqd) throws INIFileException {
        //-- Convert file seperators for local systems
        this(new File(convertFileSeperators(fileName)), createIfReqd);
    }

   /**
    * Constructor
    */
    public INIFile (File file, boolean createIfReqd) throws INIFileException {
        this.iniFile = file;
        this.keyValuePairs = new Properties();

        if (iniFile.exists()) {
            initializeProperties();
        } else if (createIfReqd && !file.getName().endsWith("null")) {
            FileOutputStream outputStream = null;

            try {
                File parent = iniFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs(); // create directory if not exists.
                }
                outputStream = new FileOutputStream(iniFile);
            } catch (IOException e) {
                throw new INIFileException(e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ioe) {
                        throw new INIFileException(ioe);
                    }
                }
            }
        } else
            throw new INIFileException(INIFileException.FILENOTFOUND);
    }


   /**
    * Writes a value to this INIFile under the key "header.key".
    *<P>
    * The following is a basic example of specifying a header, named "Acme", and adding a
    * key called "PORT", and a value, "48".
    *<P>
    *<PRE>
    * INIFile iniFile = new INIFile("important.ini", true);
    * iniFile.writeEntry("Acme", "PORT", "48");
    *</PRE>
    *<P>
    * The following is the output:
    *<P>
    *<PRE>
    * Acme.PORT=48
    *</PRE>
    */
    public void writeEntry (String header, String key, String value) throws INIFileException {
        writeEntry(header +"."+ key, value);
    }


   /**
    * Writes a value to this INIFile and updates the file.
    *<P>
    * The following is a basic example of adding a key called "Acme.PORT"
    * with a value, "48".
    *<P>
    *<PRE>
    * INIFile iniFile = new INIFile("important.ini", true);
    * iniFile.writeEntry("Acme.PORT", "48");
    *</PRE>
    *<P>
    * The following is the output:
    *<P>
    *<PRE>
    * Acme.PORT=48
    *</PRE>
    */
    public void writeEntry (String key, String value) throws INIFileException {
        try {
            // Spaces in keys and values are stored as '^'.
            key   = key.replace(' ', '^');
            value = value.replace(' ', '^');

            this.keyValuePairs.put(key, value);
            // The map holds the '^' form, while the file gets that same form escaped by
            // saveConvert.
            updateProperties(key, value, false);
        } catch (IOException e) {
            throw new INIFileException(e);
        }
    }


   /**
    * Deletes the key "header.key" and its value from this INIFile.
    */
    public void deleteEntry (String header, String key) throws INIFileException {
        deleteEntry(header +"."+ key);
    }


   /**
    * Deletes a key and its value from this INIFile.
    */
    public void deleteEntry (String key) throws INIFileException {
        try {
            key = key.replace(' ', '^');
            this.keyValuePairs.remove(key);
            // Passing a null value removes the first matching line and writes no replacement.
            updateProperties(key, null, true);
        } catch (IOException e) {
            throw new INIFileException(e);
        }
    }


   /**
    * Saves this INIFile's properties object.
    */
    public void saveProperties() throws IOException {
        // store rewrites the whole file from the map, so the comments and line order that
        // updateProperties keeps are lost, and a date comment is added.
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(iniFile);
            this.keyValuePairs.store(outputStream, null);
        } finally {
            if (null != outputStream) {
                outputStream.close();
            }
        }
    }


   /**
    * Rewrites the file with the given key replaced, removed, or appended,
    * keeping all other lines as they are.
    */
    private void updateProperties(String key, String value, boolean deleteIfEmpty) throws IOException {
        BufferedReader bufReader = null;
        StringBuffer buff = null;

        // whether the key=value pair has been found in the file
        boolean found = false;
        String lineSeperator = System.getProperty("line.separator");
        String readln;
        String searchString;

        try {
            bufReader = new BufferedReader(new FileReader(iniFile));
            buff = new StringBuffer();
            readln = bufReader.readLine();
            // Matching is by the prefix "key=", so lines written as "key = v" or "key:v" are not
            // matched, and a new line is appended instead.
            searchString = key +"=";
            while (readln != null) {
                // Only the first matching line is replaced or removed. Later duplicates are copied
                // unchanged.
                if (!found && readln.startsWith(searchString)) {
                    found = true;
                    if (deleteIfEmpty && ((null == value) || (value.length() <= 0))) {
                        // remove this line and don't replace since we're deleting
                    } else {
                        // replace this line (well, really replace the value)
                        readln = searchString + saveConvert(value);
                        buff.append(readln + lineSeperator);
                    }
                } else {
                    buff.append(readln +lineSeperator);
                }
                readln = bufReader.readLine();
            }
        } finally {
            if (bufReader != null)
                bufReader.close();
        }

        FileWriter writer  = null;

        try {
            // The file is read fully into buff before this point, because FileWriter truncates the
            // file when it opens it.
            writer  = new FileWriter(iniFile);
            writer.write(buff.toString());
            // A key absent from the file is appended at the end. Deleting an absent key writes
            // nothing new.
            if (!found && value != null) {
                writer.write(key +"="+ saveConvert(value) + lineSeperator);
            }
        } finally {
            if (writer != null)
                writer.close();
        }
    }


   /**
    * Get a value from this INIFile with a header and value.
    * You do not need to use the header notation.
    * That is, it is not necessary to use (for example) "SERVER.PORT".
    * You can use "SERVER" followed by "PORT" in getValue().
    */
    public String getValue(String header, String key, String sDefault) {
        // The header's spaces are replaced with '^' here, the key's by getValue(key, sDefault).
        return getValue(header.replace(' ', '^') +"."+ key, sDefault);
    }


   /**
    * Get a value from this INIFile. If that value is not set, then return the specifed default.
    */
    public String getValue(String key, String sDefault) {
        String sResult = null;

        try {
            // A missing key makes replace throw on null. That is caught and sDefault is returned,
            // as is the case for any other error.
            sResult = ((String)keyValuePairs.get(key.replace(' ', '^'))).replace('^', ' ');
        } catch (Exception ex) {
            sResult = sDefault;
        }

        return sResult;
    }


  /**
   * Retrieves a value from this INIFile.
   */
    public String getValue(String key) throws INIFileException {
        // Unlike the two-argument form, a missing key throws KEYNOTDEFINED instead of returning a
        // default.
        String entry = key.replace(' ', '^');
        String storedValue = (String)keyValuePairs.get(entry);
        if (null == storedValue) {
            throw new INIFileException(key, INIFileException.KEYNOTDEFINED);
        }
        return storedValue.replace('^', ' ');
    }


   /**
    * Gets the keys in this property list. It is the caller's
    * responsibility to ensure no other thread of control
    * modifies the property list while the enumeration is in use.
    * If the properties table is modified by put the behavior of
    * the enumeration is undefined.
    */
    public Enumeration getKeys() {
        return keyValuePairs.keys();
    }


   /**
    * Returns this INIFile's internal Properties object so the
    * objects can be manipulated directly without imposing
    * the limits of this class.
    */
     public Properties getProperties() {
        // This is the live map. Changes made through it reach the file only via saveProperties.
        return keyValuePairs;
    }


   /**
    * Returns true if this INIFile's object is writable.
    */
    public boolean isFileWritable() {
        return iniFile.canWrite();
    }


   /**
    * Replaces file seperators in a string with the system file seperator char
    */
    public static String convertFileSeperators(String aString) {
        //replace '/' -> separatorChar (IN CASE IT WAS TYPPED IN FORWARD VERSION)
        String sTemp = aString.replace( '/' ,  File.separatorChar);
        return sTemp.replace( '\\' , File.separatorChar);
    }


   /**
    * Initializes this INIFile's internal Properties object.
    */
    private void initializeProperties() throws INIFileException
    {
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(iniFile);
            this.keyValuePairs.load(inputStream);
        }
        catch (FileNotFoundException e) {
            throw new INIFileException(INIFileException.FILENOTFOUND);
        }
        catch (IOException e) {
            throw new INIFileException(e);
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ioe) {
                    throw new INIFileException(ioe);
                }
            }
        }
    }


   /**
    * Converts unicodes to encoded \\uxxxx and writes out the characters
    * special to properties files with a preceding '\\'
    *
    * @param theString convert this string
    * @return the converted string
    */
    private String saveConvert(String theString) {
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len*2);

        for(int x=0; x<len; ) {
            char aChar = theString.charAt(x++);
            switch(aChar) {
                case '\\':
                    outBuffer.append('\\'); outBuffer.append('\\');
                    continue;
                case '\t':
                    outBuffer.append('\\'); outBuffer.append('t');
                    continue;
                case '\n':
                    outBuffer.append('\\'); outBuffer.append('n');
                    continue;
                case '\r':
                    outBuffer.append('\\'); outBuffer.append('r');
                    continue;
                case '\f':
                    outBuffer.append('\\'); outBuffer.append('f');
                    continue;
            }
            if ((aChar < 20) || (aChar > 127)) {
                outBuffer.append('\\');
                outBuffer.append('u');
                outBuffer.append(toHex((aChar >> 12) & 0xF));
                outBuffer.append(toHex((aChar >>  8) & 0xF));
                outBuffer.append(toHex((aChar >>  4) & 0xF));
                outBuffer.append(toHex((aChar >>  0) & 0xF));
            } else {
                // Separator, whitespace and comment characters get a backslash so Properties.load
                // reads them back as written. For example, "a=b" is stored as "a\=b".
                if ("=: \t\r\n\f#!".indexOf(aChar) != -1) outBuffer.append('\\');
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


   /**
    * Converts a nibble to a hex character
    * @param nibble the nibble to convert.
    */
    private static char toHex(int nibble) {
        // Masking keeps the index within 0 to 15.
        return hexDigit[(nibble & 0xF)];
    }

    private static final char[] hexDigit = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

}
