/*
 * Listener contract receiving each spin event through one callback method.
 */
package com.zentelio.cr.swing.event;

public interface SpinListener {
  public void spin(SpinEvent evt);
}
