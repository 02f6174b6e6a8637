/*
 * Reads the JNDI naming settings from a config file through ConfigMgr and keeps them as a
 * Properties object plus a connect-attempt count. The constructor does all the work: it translates
 * three config keys into the standard javax.naming Context property names. The getters only hand
 * back what it stored.
 */
package com.zentelio.cr.config;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Context;

public class EJBMgr implements Serializable {

    private Properties namingEnvironment;
    /**
     * These are keys looked up in the config file, not JNDI property names; the constructor maps
     * each one onto its Context constant.
     */
    public static final String INITIAL_CONTEXT_FACTORY = "INITIAL_CONTEXT_FACTORY";
    public static final String NAMING_SERVER_URL = "NAMING_SERVER_URL";
    public static final String OBJECT_FACTORY_PACKAGES = "OBJECT_FACTORY_PACKAGES";
    public static final String MAX_CONNECT_ATTEMPTS = "MAX_CONNECT_ATTEMPTS";
    private int maxConnectAttempts;

    /**
     * Required entries are read in order, and the first missing one stops loading. The exception
     * is printed and rethrown as an IllegalStateException, so no partially loaded instance is
     * returned.
     */
    public EJBMgr(String configFile) {
        namingEnvironment = new Properties();
        try {
            ConfigMgr mgr = new ConfigMgr(configFile);
            String tempString = mgr.getString(INITIAL_CONTEXT_FACTORY);
            if (tempString == null) {
                throw new Exception("initial context factory entry not found");
            }
            namingEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, tempString);
            tempString = mgr.getString(NAMING_SERVER_URL);
            if (tempString == null) {
                throw new Exception("naming server URL entry not found");
            }
            namingEnvironment.put(Context.PROVIDER_URL, tempString);
            if ((tempString = mgr.getString(OBJECT_FACTORY_PACKAGES)) == null) {
                throw new Exception("object factory packages entry not found");
            }
            namingEnvironment.put(Context.URL_PKG_PREFIXES, tempString);
            // Unlike the three string entries, this one has no null check, so what happens for a
            // missing key depends on ConfigMgr.getInt.
            maxConnectAttempts = mgr.getInt(MAX_CONNECT_ATTEMPTS);
        } catch (Exception ex) {
            System.out.println("Exception EJBMgr()->" + ex.getMessage());
            throw new IllegalStateException("EJBMgr config load failed: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the stored Properties itself, so any change a caller makes is seen by every later
     * caller.
     */
    public Properties getNamingEnvironment() {
        return namingEnvironment;
    }

    public int getMaxConnectAttempts() {
        return maxConnectAttempts;
    }
}
