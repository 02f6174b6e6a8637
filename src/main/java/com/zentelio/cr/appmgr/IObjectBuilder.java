package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.event.IEditArea;

/**
 * A multi-step input builder. While it builds it is the single edit area; when done it hands
 * the object to IObjectBuilderManager.processObject.
 */
public interface IObjectBuilder extends IEditArea {
    public void init(IObjectBuilderManager mgr, IApplicationManager theAppMgr);

    public void build(String command, CMSApplet applet, Object initValue);

    public void cleanup();
}
