/*
 * Metal look and feel named ConfigurableMetal that installs ConfigurableMetalTheme and maps the
 * button, text field, text area, tool bar and password field UI keys to this package's delegates.
 */
package com.zentelio.cr.swing.plaf.metal;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class ConfigurableMetalLookAndFeel extends MetalLookAndFeel {
	public ConfigurableMetalLookAndFeel() {
		super();
		MetalTheme theme = new ConfigurableMetalTheme();
		// MetalLookAndFeel.setCurrentTheme is static, so the theme applies to every Metal look and
		// feel in the JVM.
		setCurrentTheme(theme); // set a default theme
	}
	
	public String getName() {
		return "ConfigurableMetal";
	}
	
	public String getID() {
		return "ConfigurableMetal";
	}
	
	public String getDescription() {
		return "Configurable Metal Look and Feel";
	}

   protected void initClassDefaults(UIDefaults table) {
      super.initClassDefaults(table);
      
      Object uiDefaults[] = {
         "ButtonUI", ConfigurableMetalButtonUI.class.getName(),
         "TextFieldUI", ConfigurableMetalTextFieldUI.class.getName(),
         "TextAreaUI", ConfigurableMetalTextAreaUI.class.getName(),
         "ToolBarUI", ConfigurableMetalToolBarUI.class.getName(),
         "PasswordFieldUI", ConfigurableMetalPasswordFieldUI.class.getName(),         
      };
      // Runs after the Metal defaults are loaded, so these entries replace the Metal delegates for
      // the same keys.
      table.putDefaults(uiDefaults);
   }
}
