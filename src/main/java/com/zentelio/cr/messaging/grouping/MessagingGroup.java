package com.zentelio.cr.messaging.grouping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines a messaging hierarchical structure for this application.
 */
public class MessagingGroup implements IMessagingGroup, Serializable {

  static final long serialVersionUID = -6404523822490967514L;

  public static String GROUP_DIVIDER = ".";

  private String name = "";
  private MessagingGroup parentGroup = null;
  private ArrayList childGroups = new ArrayList(10);
  private ArrayList childDevices = new ArrayList(10);

  /**
   * Public constructor that sets messaging group name
   *
   * @param name the name of the group the would receive a message
   */
  public MessagingGroup(String name) {
    this(name, null);
  }

  /**
   * Public constructor that creates a messaging group and places it inside
   * a parent group.
   *
   * @param name        the name of the group the would receive a message
   * @param parentGroup the MessagingGroup object this group is part of
   */
  public MessagingGroup(String name, MessagingGroup parentGroup) {

    if (name != null) {
      this.name = name;
    }

    // use addParent() method to establish relationship,
    // should do test for legal relationship as well.
    this.addParent(parentGroup);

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
    nameBuffer.append(GROUP_DIVIDER);
    nameBuffer.append(name);

    return nameBuffer.toString();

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
      if (parentGroup.testAddChildGroup(this)) {
        doAddParent(parentGroup);
        parentGroup.doAddChildGroup(this);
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
      if (parentGroup.testRemoveChildGroup(this)) {
        doRemoveParent(parentGroup);
        parentGroup.doRemoveChildGroup(this);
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
   * Add a child to this group.  After a group is added a correct reference
   * must exist where this group is the parent to the group passed in.
   *
   * @param childGroup the messaging child group
   */
  public void addChildGroup(MessagingGroup childGroup) {
    if (childGroup != null) {
      childGroup.addParent(this);
    }
  }

  /**
   * Remove a child group from this group after doing a test.
   *
   * @param childGroup the messaging child to be removed
   */
  public void removeChildGroup(MessagingGroup childGroup) {
    if (childGroup != null) {
      childGroup.removeParent(this);
    }
  }

  /**
   * Return a list of all MessagingGroup objects which are children from this
   * group.
   *
   * @return list of all children below this group.
   */
  public List getChildGroups() {
    return (List) childGroups.clone();
  }

  /**
   * Add a child to this group.  After a MessagingDevice is added, a correct
   * reference must exist for the MessagingDevice where the device is the child
   * to the group passed in.
   *
   * @param childDevice the messaging device group
   */
  public void addChildDevice(MessagingDevice childDevice) {
    if (childDevice != null) {
      childDevice.addParent(this);
    }
  }

  /**
   * Remove a child device from this group after doing a test.
   *
   * @param childDevice the messaging child device to be removed
   */
  public void removeChildDevice(MessagingDevice childDevice) {
    if (childDevice != null) {
      childDevice.removeParent(this);
    }
  }

  /**
   * Return a list of all MessagingDevice objects which are children from this
   * group.
   *
   * @return list of all children below this group.
   */
  public List getChildDevices() {
    return (List) childDevices.clone();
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

    // return results of removing this group from current parent.
    return parentGroup.testRemoveChildGroup(this);

  }

  /**
   * Test to see if the passed in parent group can be removed from this
   * message group.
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
   * Do some specific tests on the passed in group to determine if this group
   * can legally have the passed in group as a child.
   *
   * @param aChildGroup the group to add as child
   * @return boolean
   */
  public boolean testAddChildGroup(MessagingGroup aChildGroup) {

    if (hasAncestor(aChildGroup)) {
      throw new IllegalArgumentException("Attempt to create a cycle.");
    }

    return !childGroups.contains(aChildGroup);

  }

  /**
   * Test to see if the passed in child group can be removed from this
   * message group.
   *
   * @param aChildGroup the passed in group to remove as child
   * @return boolean true if child can be removed
   */
  public boolean testRemoveChildGroup(MessagingGroup aChildGroup) {
    return childGroups.contains(aChildGroup);
  }

  /**
   * Test to see if the passed in child device can be added to this
   * message group.
   *
   * @param aChildDevice the passed in device to add as child
   * @return boolean true if child can be added
   */
  public boolean testAddChildDevice(MessagingDevice aChildDevice) {
    return !childDevices.contains(aChildDevice);
  }

  /**
   * Test to see if the passed in child device can be removed from this
   * message group.
   *
   * @param aChildDevice the passed in device to remove as child
   * @return boolean true if child can be removed
   */
  public boolean testRemoveChildDevice(MessagingDevice aChildDevice) {
    return childDevices.contains(aChildDevice);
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
      parentGroup.doRemoveChildGroup(this);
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

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules. This method actually adds a MessagingGroup as a child to
   * this object.
   *
   * @param aChildGroup the passed in group to add as a child
   */
  public void doAddChildGroup(MessagingGroup aChildGroup) {
    childGroups.add(aChildGroup);
  }

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules. This method actually removes a MessagingGroup as a child
   * from this object.
   *
   * @param aChildGroup the passed in group to remove as a child
   */
  public void doRemoveChildGroup(MessagingGroup aChildGroup) {
    childGroups.remove(aChildGroup);
  }

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules. This method actually adds a MessagingDevice as a child to
   * this object.
   *
   * @param aChildDevice the passed in device to add as a child
   */
  public void doAddChildDevice(MessagingDevice aChildDevice) {
    childDevices.add(aChildDevice);
  }

  /**
   * Method broken out to make it easier to override and enforce messaging
   * topology rules. This method actually removes a MessagingDevice as a child
   * from this object.
   *
   * @param aChildDevice the passed in device to remove as a child
   */
  public void doRemoveChildDevice(MessagingDevice aChildDevice) {
    childDevices.remove(aChildDevice);
  }

}
