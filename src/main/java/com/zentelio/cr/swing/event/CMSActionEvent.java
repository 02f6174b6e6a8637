/*
 * Wraps an AWT action event with a consumed flag that starts false and can only be set, never
 * cleared, from outside.
 */
package com.zentelio.cr.swing.event;

import java.awt.event.ActionEvent;

public class CMSActionEvent extends ActionEvent {
  //Add a consumed property...
  private boolean isConsumed = false;

  public CMSActionEvent(Object source, int id, String command, int modifiers) {
    super(source, id, command, modifiers);
  }

  /**
   * Copies source, id, command and modifiers; the copy starts unconsumed.
   */
  public CMSActionEvent(ActionEvent ae) {
    super(ae.getSource(), ae.getID(), ae.getActionCommand(), ae.getModifiers());
  }

  public boolean isConsumed() {
    return isConsumed;
  }

  public void consume() {
    setConsumed(true);
  }

  private void setConsumed(boolean isConsumed) {
    this.isConsumed = isConsumed;
  }

}
