/*
 * Reads a comma-separated list of Daemon class names from the DAEMON setting of the given config
 * file and creates each one through its no-argument constructor while DaemonManager itself is
 * being built. The instances are kept in a table keyed by their getKey value. start then gives
 * every loaded daemon the shared manager and starts its thread. Failures while loading are printed
 * and the class is skipped, so the constructor does not throw for a bad entry.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class DaemonManager {
    private String ConfigFile;
    private Hashtable htDaemon = new Hashtable();
    private IBrowserManager theMgr;

    public DaemonManager(String ConfigFile, IBrowserManager theMgr) {
        this.theMgr = theMgr;
        this.ConfigFile = ConfigFile;
        loadDaemons();
    }

    public Object[] start() {
        Object[] result = null;
        // Hashtable key order is unspecified, so daemons do not start in the order the config
        // lists them. Calling start twice fails, because a Thread cannot be started again.
        result = htDaemon.keySet().toArray();
        for (int i = 0; i < result.length; i++) {
            Daemon d = (Daemon) htDaemon.get(result[i]);
            // This has to come before start, because run in each subclass reads theMgr.
            d.setAppManager(theMgr);
            d.start();
        }
        return result;
    }

    private void loadDaemons() {
        try {
            ConfigMgr mgr = new ConfigMgr(ConfigFile);
            String boot = mgr.getString("DAEMON");
            // Tokens are not trimmed, so "A, B" yields " B" as a class name.
            StringTokenizer tokenizer = new StringTokenizer(boot, ",");
            while (tokenizer.hasMoreElements()) {
                String sClass = (String) tokenizer.nextElement();
                System.out.println("Loading Daemon: " + sClass);
                try {
                    Class c = Class.forName(sClass);
                    Object r = c.newInstance();
                    Thread.yield();
                    Daemon d = (Daemon) r;
                    // A class that is not a Daemon fails the cast, and a null key fails the put.
                    // Either is caught below and only that entry is lost. An equal key replaces
                    // the earlier daemon.
                    htDaemon.put(d.getKey(), d);
                }
                catch (Exception ex) {
                    System.out.println("ERROR inner loadDaemons()->" + ex);
                }
            }
        }
        catch (Exception ex) {
            System.out.println("ERROR outter loadDaemons()->" + ex);
        }
    }
}
