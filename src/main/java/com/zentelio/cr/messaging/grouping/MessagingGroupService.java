package com.zentelio.cr.messaging.grouping;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

/**
 * Provides services for defining messaging groups and devices.
 */
public class MessagingGroupService {

  private static MessagingGroupService instance = null;
  private static Object instanceLock = new Object();

  private Object groupingLock = new Object();

  protected ConfigMgr config = null;
  protected IBrowserManager browserMgr = null;

  protected MessagingGroup group = null;
  protected MessagingDevice device = null;

  /**
   * Return the current instance of this singleton.
   * @return the current instance of this singleton.
   */
  public static MessagingGroupService getCurrent() {
    synchronized (instanceLock) {
      if (instance == null) {
        createInstance();
      }
    }
    return instance;
  }

  /**
   * Set the instance of BrowserManager from your application utilizing this
   * service.
   * @param browserMgr some BrowserManager instance
   */
  public void setBrowserManager(IBrowserManager browserMgr) {
    this.browserMgr = browserMgr;
  }

  /**
   * Return the MessagingGroup instance for this environment.
   * @return the MessagingGroup instance for this environment.
   */
  public MessagingGroup getGroup() {
    synchronized (groupingLock) {
      if (group == null) {
        initGrouping();
      }
    }
    return group;
  }

  /**
   * Return the MessagingDevice instance for this environment.
   * @return the MessagingDevice instance for this environment.
   */
  public MessagingDevice getDevice() {
    synchronized (groupingLock) {
      if (device == null) {
        initGrouping();
      }
    }
    return device;
  }

  protected void init(ConfigMgr config) {
    this.config = config;
  }

  protected MessagingGroup initGroup() {

    // check system properties first then the config
    String groupName = System.getProperty("DEFAULT_GROUP");
    if (groupName == null) {
      groupName = config.getString("DEFAULT_GROUP");
    }
    if (groupName == null) {
      groupName = "UNKNOWN";
    }

    return new MessagingGroup(groupName);

  }

  protected MessagingDevice initDevice() {

    String deviceName = System.getProperty("DEVICE_ID");
    if (deviceName == null) {
      deviceName = config.getString("DEVICE_ID");
    }
    if (deviceName == null) {
      deviceName = "UNKNOWN";
    }

    int deviceType = -1;

    String deviceTypeString = System.getProperty("DEVICE_TYPE");
    if (deviceTypeString == null) {
      deviceTypeString = config.getString("DEVICE_TYPE");
    }

    if (deviceTypeString != null) {
      try {
        deviceType = Integer.parseInt(deviceTypeString);
      }
      catch (NumberFormatException e) {
        LoggingServices.getCurrent().logMsg(this.getClass().getName(),
            "initDevice", "Can not parse integer value for device type from config file.",
            "Make sure messaging.cfg value for DEVICE_TYPE is a valid integer.", 3, e);
      }
    }

    return new MessagingDevice(deviceName, deviceType, this.group);  // init group with group.

  }

  private static void createInstance() {

    ConfigMgr config = new ConfigMgr("messaging.cfg");
    MessagingGroupService newInstance = (MessagingGroupService)config.getObject("GROUPING_UTIL");

    if (newInstance == null) {
      LoggingServices.getCurrent().logMsg(MessagingGroupService.class.getName(),
          "static initializer", "Can not find class to instantiate, using default.",
          "Make sure messaging.cfg exists and has key \"GROUPING_UTIL\".", 4);
      newInstance = new MessagingGroupService();
    }

    newInstance.init(config);
    instance = newInstance;

  }

  /**
   * One use method used to init group/device.
   */
  private void initGrouping() {
    this.group = initGroup();
    this.device = initDevice();
  }

}
