/*
 * Text area delegate that adds the idle-background focus listener and sets the disabled text
 * colour to the system dark control shadow on install.
 */
package com.zentelio.cr.swing.plaf.metal;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

public class ConfigurableMetalTextAreaUI extends BasicTextAreaUI {
   /**
    * creates the UI.
    */
   public static ComponentUI createUI(JComponent c) {
      // Each text area gets its own delegate.
      return new ConfigurableMetalTextAreaUI();
   }
   
   public void installUI(JComponent c) {
      super.installUI(c);
      IdleBackgroundFocusListener.applyFocusListener((JTextArea)c);
      ((JTextArea)c).setDisabledTextColor(SystemColor.controlDkShadow);
   }
}
