/*
 * Keeps INI-style settings in a Properties map backed by one file. The constructor loads the file
 * or creates it empty, each writeEntry updates the map and rewrites the whole file, and getValue
 * reads from memory. A header and key are joined as "header.key", with spaces stored as '^' and
 * turned back into spaces on read.
 */
package com.belnovio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class INIFile
{

    private File iniFile;
    // Spaces in headers, keys and values are stored as '^'.
    private Properties keyValuePairs;

    /**
     * An existing file is loaded. A missing one is created empty when createReqd is true;
     * otherwise FILENOTFOUND is thrown.
     */
    public INIFile(String pathName, boolean createReqd) throws INIFileException {
        iniFile = new File(pathName);
        keyValuePairs = new Properties();
        if (iniFile.exists()) {
            initializeProperties();
        } else if (createReqd) {
            try {
                FileOutputStream out = new FileOutputStream(iniFile);
                out.close();
            } catch (Exception ex) {
                throw new INIFileException(INIFileException.IOEXCEPTION);
            }
        } else {
            throw new INIFileException(INIFileException.FILENOTFOUND);
        }
    }

    private void initializeProperties() throws INIFileException {
        try {
            FileInputStream in = new FileInputStream(iniFile);
            try {
                keyValuePairs.load(in);
            } finally {
                // Closing in finally releases the stream even when load fails.
                in.close();
            }
        } catch (FileNotFoundException e) {
            throw new INIFileException(INIFileException.FILENOTFOUND);
        } catch (IOException ioe) {
            throw new INIFileException(INIFileException.IOEXCEPTION);
        }
    }

    public void writeEntry(String header, String key, String value) throws INIFileException {
        try {
            String k = key.replace(' ', '^');
            String h = header.replace(' ', '^');
            // For example, header "My App" and key "max size" become the key "My^App.max^size".
            String theKey = h + "." + k;
            keyValuePairs.put(theKey, value.replace(' ', '^'));
            // Saving after each put keeps the file in step with the map.
            saveProperties();
        } catch (IOException ioe) {
            throw new INIFileException(INIFileException.IOEXCEPTION);
        }
    }

    public void writeEntry(String key, String value) throws INIFileException {
        try {
            keyValuePairs.put(key.replace(' ', '^'), value.replace(' ', '^'));
            saveProperties();
        } catch (IOException ioe) {
            throw new INIFileException(INIFileException.IOEXCEPTION);
        }
    }

    private void saveProperties() throws IOException {
        FileOutputStream out = new FileOutputStream(iniFile);
        keyValuePairs.save(out, null);
        out.close();
    }

    public String getValue(String header, String key) {
        String result = header.replace(' ', '^');
        result = result + "." + key.replace(' ', '^');
        String sResult = null;
        try {
            // For a missing entry, get returns null and the replace call throws; the catch turns
            // that into a null return instead of an exception.
            sResult = ((String) keyValuePairs.get(result)).replace('^', ' ');
        } catch (Exception e) {
            sResult = null;
        }
        return sResult;
    }

    public String getValue(String key) throws INIFileException {
        String result = key.replace(' ', '^');
        result = (String) keyValuePairs.get(result);
        // Unlike the header form, a missing key here raises KEYNOTDEFINED.
        if (result == null) {
            throw new INIFileException(INIFileException.KEYNOTDEFINED);
        } else {
            return result.replace('^', ' ');
        }
    }

    /**
     * Keys come back in stored form, with '^' in place of spaces.
     */
    public Enumeration getKeys() {
        return keyValuePairs.keys();
    }
}
