package com.zentelio.cr.messaging.grouping;

import com.zentelio.cr.messaging.IMessagingConstants;
import com.zentelio.cr.node.ProcessType;

/**
 * Defines a messaging client for this application.
 */
public class MessagingDevice implements IMessagingGroup {

  private String name = "";
  private int deviceType = -1;
  private MessagingGroup parentGroup = null;

  /**
   * Public constructor that sets messaging group name and device type.
   *
   * @param name       the name of the device the group would receive a message
   * @param deviceType the int value that identifies the type of this device.
   */
  public MessagingDevice(String name, int deviceType) {
    this(name, deviceType, null);
  }

  /**
   * Public constructor that creates a messaging group and places it inside
   * a parent group.  This constructor should only get called from the
   * MessagingGroup class.
   *
   * @param name        the name of the device the group would receive a message
   * @param deviceType  the int value that identifies the type of this device.
   * @param parentGroup the MessagingGroup object this device is part of
   */
  public MessagingDevice(String name, int deviceType, MessagingGroup parentGroup) {
    this.name = name;
    this.deviceType = deviceType;

    // use addParent() method to establish relationship,
    // should do test for legal relationship as well.
    addParent(parentGroup);
  }

  /**
   * Return the name of the group.
   *
   * @return the name of the group.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Return the group's name along with it's parents name separated by '.'.
   *
   * @return the group name along with it's parents' names separated by '.'.
   */
  public String getFullName() {

    if (parentGroup == null) {
      return name;
    }

    StringBuffer nameBuffer = new StringBuffer(parentGroup.getFullName());
    nameBuffer.append(MessagingGroup.GROUP_DIVIDER);
    nameBuffer.append(IMessagingConstants.DEVICE_TYPE_PREFIX);
    nameBuffer.append(ProcessType.getTypeForNumber(deviceType).getName());
    nameBuffer.append(": ");
    nameBuffer.append(name);

    return nameBuffer.toString();

  }

  public int getDeviceType() {
    return this.deviceType;
  }

  /**
   * Add a parent to this group after doing the check using the testAddParent
   * method.  This method does not allow any parents to be added to this group
   * unless the legal test passes.  If you are forcing a parent to be added
   * to this group, one which will cause a cycle, you must make sure the
   * child group is removed from it's current parent first and then do this
   * add parent method.
   *
   * @param parentGroup the messaging parent group
   */
  public void addParent(MessagingGroup parentGroup) {
    if (parentGroup != null && testAddParent(parentGroup)) {
      if (parentGroup.testAddChildDevice(this)) {
        doAddParent(parentGroup);
        parentGroup.doAddChildDevice(this);
      }
    }
  }

  /**
   * Remove parent group from this group after doing test by calling
   * testRemoveParent.  If test passes this method does the job of removing a
   * parent from this group.
   *
   * @param parentGroup the messaging parent group
   */
  public void removeParent(MessagingGroup parentGroup) {
    if (parentGroup != null && testRemoveParent(parentGroup)) {
      if (parentGroup.testRemoveChildDevice(this)) {
        doRemoveParent(parentGroup);
        parentGroup.doRemoveChildDevice(this);
      }
    }
  }

  /**
   * Returns the group of this group.
   *
   * @return the parent group
   */
  public MessagingGroup getParent() {
    return this.parentGroup;
  }

  /**
   * Checks this parent relationship with the passed in group.  Checks to see
   * if the passed in group is a parent, grandparent, etc. group of this
   * group. If recursion from the parentGroup associated with this group gets
   * all the way to the top of the tree and finds the passed in group, the
   * passed in group is an ancestor to this group.
   *
   * @param group check to see if this group is an ancestor of this group.
   * @return boolean true if the passed in group is an ancestor of this group.
   */
  public boolean hasAncestor(MessagingGroup group) {
    if (group.equals(parentGroup)) {
      return true;
    }
    return parentGroup == null ? false : parentGroup.hasAncestor(group);
  }

  /**
   * Do some specific tests on the passed in group to determine if this group
   * can legally have the passed in group as a parent.
   *
   * @param aParentGroup the group under test.
   * @return boolean
   */
  public boolean testAddParent(MessagingGroup aParentGroup) {

    // if no parent, it's ok.
    if (parentGroup == null) {
      return true;
    }

    // if equivalent, already exists
    if (parentGroup.equals(aParentGroup)) {
      return false;
    }

    // return results of removing this message device from current parent.
    return parentGroup.testRemoveChildDevice(this);

  }

  /**
   * Test to see if the passed in parent group can be removed from this
   * messaging group device.
   *
   * @param aParentGroup the passed in group to remove as parent
   * @return boolean true if parent can be removed
   */
  public boolean testRemoveParent(MessagingGroup aParentGroup) {

    // group to from is equivalent, good to remove.
    if (aParentGroup.equals(parentGroup)) {
      return true;
    }

    // this group code can not function if called this way, throw IllegalArgException
    throw new IllegalArgumentException("Attempt to remove wrong parent group.");

  }

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules.  This method actually adds the parent group to this object.
   *
   * @param aParentGroup the passed in group to add as parent
   */
  public void doAddParent(MessagingGroup aParentGroup) {

    // if there is an existing parent with this group as a child, remove it
    if (parentGroup != null) {
      parentGroup.doRemoveChildDevice(this);
    }

    // set the parent reference of this group to the one passed in.
    parentGroup = aParentGroup;

  }

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules. This method actually removes the parent group from this
   * object.
   *
   * @param aParentGroup the passed in group to remove as parent
   */
  public void doRemoveParent(MessagingGroup aParentGroup) {
    parentGroup = null;
  }

}
