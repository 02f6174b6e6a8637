/*
 * Supplies a password field UI, a new instance per component, that installs the basic password
 * behaviour and then passes the field to IdleBackgroundFocusListener.applyFocusListener. It also
 * sets the disabled text colour to the system's dark control shadow.
 */
package com.zentelio.cr.swing.plaf.metal;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public class ConfigurableMetalPasswordFieldUI extends BasicPasswordFieldUI {
   /**
    * creates the UI.
    */
   public static ComponentUI createUI(JComponent c) {
      return new ConfigurableMetalPasswordFieldUI();
   }

   public void installUI(JComponent c) {
      super.installUI(c);
      // The cast means this UI can be installed only on a JPasswordField.
      IdleBackgroundFocusListener.applyFocusListener((JPasswordField)c);
      ((JPasswordField)c).setDisabledTextColor(SystemColor.controlDkShadow);
   }
}
