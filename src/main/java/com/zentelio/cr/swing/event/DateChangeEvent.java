package com.zentelio.cr.swing.event;

import java.util.Date;
import java.util.EventObject;

/**
 * Fired by a date model when its selected date changes.
 */
public class DateChangeEvent extends EventObject {

  private Date newDate;

  public DateChangeEvent(Object source, Date oldDate, Date newDate) {
    super(source);
    this.newDate = newDate;
  }

  public Date getNewDate() {
    return newDate;
  }
}
