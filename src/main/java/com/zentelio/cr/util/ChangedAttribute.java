/*
 * Holds one attribute's name with its before and after values, fixed at construction since there
 * are no setters.
 */
package com.zentelio.cr.util;

public class ChangedAttribute {

  private String name;
  private Object before;
  private Object after;

  public ChangedAttribute(String name, Object before, Object after) {

    this.name = name;
    this.after = after;
    this.before = before;
  }

  public String getAttributeName() {

    return name;
  }

  public Object getBefore() {

    return before;
  }

  public Object getAfter() {

    return after;
  }
}
