/*
 * Listener contract receiving an application key press as a plain action event.
 */
package com.zentelio.cr.swing.event;

import java.awt.event.ActionEvent;
import java.util.EventListener;

public interface IApplicationKeyListener extends EventListener {
  public void applicationKeyPressed(ActionEvent ae);
}
