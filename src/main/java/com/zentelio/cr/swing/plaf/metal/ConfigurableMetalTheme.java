/*
 * Metal theme whose colours and fonts come from ThemeManager's default theme, read once in the
 * constructor. The theme background becomes secondary3, and one and two darker() steps give the
 * control shadow and dark shadow. The edit-area colour serves as the background highlight and
 * ComboBox.background. The label font covers control, system and sub text, and the text-field font
 * covers user text. Colours and fonts without an override keep DefaultMetalTheme's values.
 */
package com.zentelio.cr.swing.plaf.metal;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class ConfigurableMetalTheme extends DefaultMetalTheme {

	public static final String CONFIG_FILE = "theme.cfg";
	
    private ColorUIResource  backgroundColor = null;
    private ColorUIResource  backgroundColorShadow = null;
    private ColorUIResource  backgroundColorDarkShadow = null;

    private ColorUIResource  backgroundHighlightColor = null;

    private ColorUIResource buttonTextColor = null;
    private ColorUIResource messageTextColor = null;
    private ColorUIResource controlTextColor = null;

    private FontUIResource textFont = null;
    private FontUIResource labelFont = null;
    
    public ConfigurableMetalTheme() {
        super();
		Theme defaultTheme = new ThemeManager().getDefaultTheme() ;
		backgroundColor = new ColorUIResource(defaultTheme.getBackground());
		// Color.darker scales each RGB component by 0.7, so a grey of 200 gives 140 here and 98
		// for the dark shadow.
		backgroundColorShadow = new ColorUIResource(defaultTheme.getBackground().darker());
		backgroundColorDarkShadow = new ColorUIResource(defaultTheme.getBackground().darker().darker());
		backgroundHighlightColor = new ColorUIResource(defaultTheme.getEditArea());
		buttonTextColor = new ColorUIResource(defaultTheme.getButtonTextColor());
		messageTextColor = new ColorUIResource(defaultTheme.getMsgTextColor());
		// Control text uses the theme's table column colour.
		controlTextColor = new ColorUIResource(defaultTheme.getTableColColor());
		textFont = new FontUIResource(defaultTheme.getTextFieldFont());
		labelFont =  new FontUIResource(defaultTheme.getLabelFont());
    }

    protected ColorUIResource getSecondary3()
    {
        return backgroundColor;
    }

    public ColorUIResource getControlShadow()
    {
        return backgroundColorShadow;
    }

    public ColorUIResource getControlDarkShadow()
    {
        return backgroundColorDarkShadow;
    }

    /**
     * System text uses the theme's message text colour.
     */
    public ColorUIResource getSystemTextColor() {
        return messageTextColor;
    }

    public ColorUIResource getControlTextColor() {
        return controlTextColor;
    }
	public FontUIResource getControlTextFont() { 
		return labelFont;
	}
	public FontUIResource getSystemTextFont() { 
		return labelFont;
	}
	public FontUIResource getUserTextFont() { 
		return textFont;
	}
	public FontUIResource getSubTextFont() { 
		return labelFont;
	}

    public ColorUIResource getBackgroundHighlightColor()
    {
       return backgroundHighlightColor;
    }
    
    public void addCustomEntriesToTable(UIDefaults table)
    {
       if(getBackgroundHighlightColor() != null)
            {

          // Combo boxes take the edit-area colour as their background.
          Object[] defaults = {
                               "ComboBox.background", getBackgroundHighlightColor()
                          };
          table.putDefaults(defaults);

          }
       }

       private static final ColorUIResource TEST_COLOR = new ColorUIResource(Color.pink);
       private static final FontUIResource TEST_FONT = new FontUIResource(new Font("Default", Font.ITALIC, 28));
}
