package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.CMSApplet;

import java.util.HashMap;
import java.util.Stack;

/**
 * Loads the screens by class name (each once, init() on load), keeps the navigation path and
 * gives the screens their app manager.
 */
public class AppletManager {
    private HashMap applets = new HashMap();
    private Stack navigation = new Stack();

    /**
     * The app manager's parent frame must exist: CMSApplet.setAppManager reads its size.
     */
    public AppletManager(IApplicationManager theAppMgr) {
        CMSApplet.setAppManager(theAppMgr);
    }

    /**
     * The screen becomes the current one. A class that cannot be loaded gives null.
     */
    public synchronized CMSApplet getCMSApplet(String className) {
        CMSApplet applet = (CMSApplet) applets.get(className);
        if (applet == null) {
            try {
                applet = (CMSApplet) Class.forName(className).newInstance();
                applet.init();
                applets.put(className, applet);
            } catch (Exception ex) {
                System.out.println("Exception getCMSApplet(" + className + ")->" + ex);
                return null;
            }
        }
        navigation.push(applet);
        return applet;
    }

    public synchronized CMSApplet getCurrentCMSApplet() {
        return navigation.isEmpty() ? null : (CMSApplet) navigation.peek();
    }

    /**
     * The class name of the screen shown before the current one, or null.
     */
    public synchronized String getCallingCMSApplet() {
        if (navigation.size() < 2) {
            return null;
        }
        return navigation.elementAt(navigation.size() - 2).getClass().getName();
    }

    /**
     * Leaves the current screen; the one before becomes current. At the first screen it stays.
     */
    public synchronized CMSApplet goBack() {
        if (navigation.size() > 1) {
            navigation.pop();
        }
        return getCurrentCMSApplet();
    }

    /**
     * Forgets the path; the current screen stays current.
     */
    public synchronized void clearNavigation() {
        CMSApplet current = getCurrentCMSApplet();
        navigation.clear();
        if (current != null) {
            navigation.push(current);
        }
    }

    /**
     * Drops the loaded screens, so each is built anew (with the current theme and locale) when
     * next shown.
     */
    public synchronized void reloadApplets() {
        applets.clear();
    }
}
