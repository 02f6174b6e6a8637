/*
 * Starts an object builder by class name for a screen, then takes back the object it built.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.CMSApplet;

public interface IObjectBuilderManager {
    public void buildObject(CMSApplet applet, String command, String className, Object initValue);

    public void processObject(CMSApplet applet, String command, Object obj, IObjectBuilder bldr);
}
