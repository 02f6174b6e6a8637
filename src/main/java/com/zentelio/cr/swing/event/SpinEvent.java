/*
 * Event object for spin notifications, carrying only its source object.
 */
package com.zentelio.cr.swing.event;

import java.util.EventObject;

public class SpinEvent extends EventObject {

  public SpinEvent(Object source) {
    super(source);
  }
}
