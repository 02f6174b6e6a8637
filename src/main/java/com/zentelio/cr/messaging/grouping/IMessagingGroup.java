package com.zentelio.cr.messaging.grouping;

/**
 * Interface to indicate this is an element that would receive a message.
 */
public interface IMessagingGroup {

  /**
   * Return the name of the group.
   *
   * @return the name of the group.
   */
  public String getName();

  /**
   * Return the group's name along with it's parents name separated by '.'.
   *
   * @return the group name along with it's parents name separated by '.'.
   */
  public String getFullName();

}
