/*
 * Job whose settings are supplied through a ConfigMgr.
 */
package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;

public interface ConfigurableJob extends Job {
 
  public void initConfig(ConfigMgr config) throws Exception;
}
