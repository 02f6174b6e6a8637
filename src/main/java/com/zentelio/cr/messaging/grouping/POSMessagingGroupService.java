/*
 * Builds the store group and register device from objects held by the browser manager, falling
 * back to the base service's property and config lookup when there is no browser manager or the
 * object is missing. The base initGrouping calls initGroup before initDevice and stores the group
 * first, so this.group here is always the group just built. setBrowserManager must run before the
 * first getGroup or getDevice call for these objects to be used.
 */
package com.zentelio.cr.messaging.grouping;

import com.zentelio.cr.node.IProcessInfo;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;

/**
 * Provides services for defining messaging groups and devices.
 */
public class POSMessagingGroupService extends MessagingGroupService {

  protected MessagingGroup initGroup() {

    MessagingGroup group = null;

    if (this.browserMgr != null) {
      Location location = (Location) this.browserMgr.getGlobalObject("STORE");
      if (location != null) {
        // With a group identifier "R1" and store id "42", the name becomes "R1.STORE: 42"; the
        // group has no parent, so its full name is the same.
        StringBuffer buffy = new StringBuffer(location.getGroupIdentifier());
        buffy.append(MessagingGroup.GROUP_DIVIDER);
        buffy.append("STORE: ");
        buffy.append(location.getId());
        group = new MessagingGroup(buffy.toString());
      }
    }

    if (group == null) {
      group = super.initGroup();
    }

    return group;
  }

  protected MessagingDevice initDevice() {

    MessagingDevice device = null;

    if (this.browserMgr != null) {
      AccessPoint accessPoint = (AccessPoint) this.browserMgr.getGlobalObject("REGISTER");
      if (accessPoint != null) {
        String deviceName = accessPoint.getId();
        // The device is typed as a POS process and made a child of this.group.
        device = new MessagingDevice(deviceName, IProcessInfo.PROCESS_POS, this.group);
      }  
    }

    if (device == null) {
      device = super.initDevice();
    }

    return device;
  }

}
