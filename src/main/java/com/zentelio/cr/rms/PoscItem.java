/*
 * Holds an item id, a status and the id of a button, with a dump that prints them under an indent.
 * Unlike the button and coupon classes, it does not extend PoscConfigObject, so it carries no
 * stores.
 */
package com.zentelio.cr.rms;

public class PoscItem {
  private String id;
  private String status;
  private long buttonId;

  public String getId() {
    return id;
  }

  public void doSetId( String id ) {
    this.id = id;
  }

  public String getStatus() {
    return status;
  }

  public void doSetStatus( String status ) {
    this.status = status;
  }

  public long getButtonId() {
    return buttonId;
  }

  public void doSetButtonId( long buttonId ) {
    this.buttonId = buttonId;
  }

  public String toString() {
    return new StringBuffer(getClass().getName()).append('[').append(id).append(']').toString();
  }

  /**
   * Produces three lines, the item header and two indented fields, with no store section after
   * them.
   */
  public String dump( String indent ) {
    StringBuffer buffy = new StringBuffer(indent).append("Item (").append(id).append(")\n").append(indent).append("  status = ").append(status).append('\n').
        append(indent).append("  buttonId = ").append(buttonId).append('\n');
    return buffy.toString();
  }
}
