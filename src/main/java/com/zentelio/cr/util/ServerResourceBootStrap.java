package com.zentelio.cr.util;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.node.CMSBootStrap;
import com.zentelio.cr.node.CMSContainer;

/**
 * This class is for use on the server.  It sets the resource bundle
 * to the MESSAGE_BUNDLE configured in client_master.cfg.
 *
 */
public class ServerResourceBootStrap extends CMSBootStrap {

  public ServerResourceBootStrap() {
    super();
  }

    public void execute(CMSContainer theContainer) {
      try {
          ConfigMgr configMgr = new ConfigMgr("client_master.cfg");
          ResourceManager.setResourceBundle(configMgr.getString("MESSAGE_BUNDLE"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
}
