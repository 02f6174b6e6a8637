/*
 * Metal tool bar delegate that turns off rollover borders and gives each tool bar one shared
 * ToolBarBorder instance.
 */
package com.zentelio.cr.swing.plaf.metal;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public class ConfigurableMetalToolBarUI extends MetalToolBarUI {
	private static final ToolBarBorder toolBarBorder = new ToolBarBorder();

	public boolean isRolloverBorders() {
		return false;
	}

	/**
	 * creates the UI.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new ConfigurableMetalToolBarUI();
	}

   /**
    * assigns defaults to the instance.
    */
   public void installUI(JComponent c) {
      super.installUI(c);
	  // Set after super.installUI so it replaces the border Metal installed.
	  c.setBorder(toolBarBorder);
   }
}
