/*
 * Text field delegate that adds the idle-background focus listener and sets the disabled text
 * colour to the system dark control shadow on install.
 */
package com.zentelio.cr.swing.plaf.metal;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

public class ConfigurableMetalTextFieldUI extends MetalTextFieldUI {
   /**
    * creates the UI.
    */
   public static ComponentUI createUI(JComponent c) {
      // Each text field gets its own delegate.
      return new ConfigurableMetalTextFieldUI();
   }
   
   public void installUI(JComponent c) {
      super.installUI(c);
      IdleBackgroundFocusListener.applyFocusListener((JTextField)c);
      ((JTextField)c).setDisabledTextColor(SystemColor.controlDkShadow);
   }
}
