/*
 * Turns the entries of one theme config file into Swing colors, fonts, icons and layout geometry.
 * Most getters pass a fixed config key to getSpecificColor, getSpecificFont or getSpecificIcon.
 * Each of these checks a per-key cache first and otherwise reads the string through the ConfigMgr,
 * parses it and caches the result. The point, rectangle and midline getters reparse their string
 * on every call instead. Values are stored as text: colors as "r,g,b", fonts as "name,style,size",
 * points as "(x,y);(x,y)" and rectangles as "[x,y,w,h];[x,y,w,h]". setFont writes the font format
 * back through the ConfigMgr, and two themes compare equal by config file path.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * <p>Title: Theme.java</p>
 * <p>Description: The display and feel objects for the UI. The graphics and
 *    colors are referenced from a config file.</p>
 */
public class Theme {

    /**
     * Parsed colors keyed by config key. Only non-null results are stored, so a missing or
     * malformed key is read and parsed again on every request.
     */
    protected HashMap  colors    = new HashMap();
    /**
     * Parsed fonts, with the same rule. setFont does not touch this map, so a font already read
     * keeps being returned after a new value is written for its key.
     */
    protected HashMap  fonts     = new HashMap();
    /**
     * Icons keyed by config key. getSpecificIcon stores every icon it builds, so each key is
     * loaded at most once per Theme.
     */
    protected HashMap  icons     = new HashMap();
    /**
     * Every lookup and every setFont write go through this reader of the theme's config file.
     */
    private ConfigMgr  mgr       = null;
    private String     configFile;
    private String     themeKey;
    /**
     * Becomes true only when init() is called. ThemeManager.getTheme calls it, but getAllThemes
     * does not.
     */
    private boolean    hasBeenInitialized;

    /**
     * This is the constructor for the Theme object.
     * @param key
     * @param configFile with path
     */
    public Theme(String key, String configFile) {
        // The key is only handed back by getKey. The config file path feeds the ConfigMgr, equals
        // and hashCode.
        themeKey = key;
        this.configFile = configFile;
        mgr = new ConfigMgr(configFile);
    }

    public ImageIcon getAppBar() {
        return getSpecificIcon("APPBAR.RIGHT");
    }

    public Color getBackground() {
        return getSpecificColor("BACKGROUND.COLOR");
    }

    public ImageIcon getBootStrapImage() {
        return getSpecificIcon("BOOTSTRAP.IMAGE");
    }

    public ImageIcon getButtonDown() {
        return getSpecificIcon("BUTTON.DOWN");
    }

    public Font getButtonFont() {
        return getSpecificFont("FONT.BUTTON");
    }

    public Color getButtonTextColor() {
        return getSpecificColor("BUTTON.TEXT_COLOR");
    }

    public ImageIcon getButtonUp() {
        return getSpecificIcon("BUTTON.UP");
    }

    public Color getColorSignalDanger() {
        return getSpecificColor("ERROR_COLOR");
    }

    public Color getColorSignalNormal() {
        return getSpecificColor("NORMAL_COLOR");
    }

    public Color getColorSignalWarning() {
        return getSpecificColor("WARNING_COLOR");
    }

    public JButton getDefaultBtn() {
        JButton btn = new JButton();
        // Styling is applied only when both button images are configured; otherwise a plain
        // JButton is returned. The text font comes from FONT.TEXT, the same key as
        // getTextFieldFont, not from FONT.BUTTON.
        if (mgr.getString("BUTTON.UP") != null && mgr.getString("BUTTON.DOWN") != null) {
            btn.setIcon(getButtonUp());
            btn.setPressedIcon(getButtonDown());
            btn.setContentAreaFilled(false);
            btn.setFont(getSpecificFont("FONT.TEXT"));
            btn.setForeground(getButtonTextColor());
            btn.setBorderPainted(false);
            btn.setOpaque(false);
            btn.setFocusPainted(false);
            // The content area, border and focus ring are not painted, so the icon acts as the
            // button face and the text is centered over it.
            btn.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        return btn;
    }

    public Font getDialogFont() {
        return getSpecificFont("FONT.DIALOG");
    }

    public Color getEditArea() {
        return getSpecificColor("EDITAREA.COLOR");
    }

    public ImageIcon getEditAreaBorder() {
        return getSpecificIcon("EDITAREA_BORDER.RIGHT");
    }

    public Point[] getEditAreaBorderLocations() {
        // Reparsed from config on every call; see getPoints for the layout of the returned array.
        return getPoints(mgr.getString("EDITAREA_BORDER.LOCATION"));
    }

    public Rectangle[] getEditAreaBounds() {
        return getRectangles(mgr.getString("EDITAREA.RECT"));
    }

    public Font getEditAreaFont() {
        return getSpecificFont("FONT.EDIT");
    }

    public String getFileName() {
        return configFile;
    }

    public boolean setFont(String key, Font font) {
        boolean result = true;
        try {
            // Uses the same comma format that getFont parses. For example, Font("Dialog",
            // Font.BOLD, 12) is stored as "Dialog,1,12" under "FONT." plus key.
            String sFont = font.getName() + "," + font.getStyle() + "," +
                           font.getSize();
            mgr.setString("FONT." + key, sFont);
        }
        catch (Exception ex) {
            // Any exception, for example from a null font or from the config write, is logged here
            // and reported to the caller as false.
            System.out.println("Theme.setFont()" + key + "," + font + "->" + ex);
            result = false;
        }
        return result;
    }

    public ImageIcon getGlobalBar() {
        return getSpecificIcon("GLOBALBAR.RIGHT");
    }

    public Font getHeaderFont() {
        return getSpecificFont("FONT.HEADER");
    }

    public ImageIcon getHelpDown() {
        return getSpecificIcon("HELP.DOWN");
    }

    public Point[] getHelpLocations() {
        return getPoints(mgr.getString("HELP.LOCATION"));
    }

    public ImageIcon getHelpUp() {
        return getSpecificIcon("HELP.UP");
    }

    public ImageIcon getHomeDown() {
        return getSpecificIcon("HOME.DOWN");
    }

    public Point[] getHomeLocations() {
        return getPoints(mgr.getString("HOME.LOCATION"));
    }

    public ImageIcon getHomeUp() {
        return getSpecificIcon("HOME.UP");
    }

    public boolean isInitialized() {
        return hasBeenInitialized;
    }

    public String getKey() {
        return themeKey;
    }

    public Font getLabelFont() {
        return getSpecificFont("FONT.LABEL");
    }

    public ImageIcon getLogoIcon() {
        return getSpecificIcon("LOGO.ICON");
    }

    public Color getMenuBackground() {
        return getSpecificColor("MENU.COLOR");
    }

    public ImageIcon getMenuIcon() {
        return getSpecificIcon("MENU.ICON");
    }

    public Color getMenuTitleColor() {
        return getSpecificColor("MENU.TITLE_COLOR");
    }

    public Font getMessageFont() {
        return getSpecificFont("FONT.MESSAGE");
    }

    public Color getMsgTextColor() {
        return getSpecificColor("MSG.TEXT_COLOR");
    }

    public Rectangle[] getPromptAreaBounds() {
        return getRectangles(mgr.getString("PROMPT_LABEL.RECT"));
    }

    public Color getPromptAreaColor() {
        return getSpecificColor("PROMPT.TEXT_COLOR");
    }

    public Font getPromptAreaFont() {
        return getSpecificFont("FONT.PROMPT");
    }

    public Color getReturnItemTableBackgroundColor() {
        return getSpecificColor("RETURN_ITEM_TABLE.BACKGROUND");
    }

    public Color getReturnItemTableForegroundColor() {
        return getSpecificColor("RETURN_ITEM_TABLE.FOREGROUND");
    }

    public Color getReturnItemTableSelectionBackgroundColor() {
        return getSpecificColor("RETURN_ITEM_TABLE.SELECTION.BACKGROUND");
    }

    public Color getReturnItemTableSelectionForegroundColor() {
        return getSpecificColor("RETURN_ITEM_TABLE.SELECTION.FOREGROUND");
    }

    public Font getSaleFont() {
        return getSpecificFont("FONT.SALE");
    }

    public Color getSaleItemTableBackgroundColor() {
        return getSpecificColor("SALE_ITEM_TABLE.BACKGROUND");
    }

    public Color getSaleItemTableForegroundColor() {
        return getSpecificColor("SALE_ITEM_TABLE.FOREGROUND");
    }

    public Color getSaleItemTableSelectionBackgroundColor() {
        return getSpecificColor("SALE_ITEM_TABLE.SELECTION.BACKGROUND");
    }

    public Color getSaleItemTableSelectionForegroundColor() {
        return getSpecificColor("SALE_ITEM_TABLE.SELECTION.FOREGROUND");
    }

    public ImageIcon getScrollBase() {
        return getSpecificIcon("SCROLL.BASE");
    }

    public ImageIcon getScrollDown() {
        return getSpecificIcon("SCROLL.DOWN");
    }

    public Point[] getScrollLocations() {
        return getPoints(mgr.getString("SCROLL.LOCATION"));
    }

    public int[] getScrollMidLine() {
        String value = mgr.getString("SCROLL.MIDLINE");
        // Both values default to 0. "5,10" gives {5,10}, a lone "5" gives {5,0}, and "5,x" also
        // leaves {5,0} after the error is logged.
        int[] points = new int[2];
        try {
            if (value != null) {
                StringTokenizer st = new StringTokenizer(value, ",");
                if (st.hasMoreTokens()) {
                    points[0] = Integer.parseInt(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    points[1] = Integer.parseInt(st.nextToken());
                }
            }
        }
        catch (NumberFormatException nfe) {
            System.err.println("Theme.getScrollMidLine() " + nfe + " " + value);
        }
        return points;
    }

    public ImageIcon getScrollUp() {
        return getSpecificIcon("SCROLL.UP");
    }

    public Color getSingleEditTextColor() {
        return getSpecificColor("SINGLEEDIT.TEXT_COLOR");
    }

    public Color getSpecificColor(String color) {
        Color rtnVal = (Color) colors.get(color);
        if (rtnVal == null) {
            // getRBGColor does not catch NumberFormatException, so a non-numeric component
            // propagates out of this getter and nothing is cached.
            rtnVal = getRBGColor(mgr.getString(color));
            if (rtnVal != null) {
                colors.put(color, rtnVal);
            }
        }
        return rtnVal;
    }

    public Font getSpecificFont(String font) {
        Font rtnVal = (Font) fonts.get(font);
        if (rtnVal == null) {
            // getFont returns null for a missing or malformed entry, and that null is not cached.
            rtnVal = getFont(mgr.getString(font));
            if (rtnVal != null) {
                fonts.put(font, rtnVal);
            }
        }
        return rtnVal;
    }

    public ImageIcon getSpecificIcon(String icon) {
        ImageIcon rtnVal = (ImageIcon) icons.get(icon);
        if (rtnVal == null) {
            // The ImageIcon is always constructed, so it is cached even if the image file could
            // not be loaded.
            rtnVal = new ImageIcon(FileMgr.getAbsoluteFile(mgr.getString(icon)));
            if (rtnVal != null) {
                icons.put(icon, rtnVal);
            }
        }
        return rtnVal;
    }

    public ImageIcon getStatusArea() {
        return getSpecificIcon("STATUSBAR.RIGHT");
    }

    public Font getStatusAreaFont() {
        return getSpecificFont("FONT.STATUS");
    }

    public Point[] getStatusAreaLocations() {
        return getPoints(mgr.getString("STATUSBAR.LOCATION"));
    }

    public Color getStatusAreaTextColor() {
        return getSpecificColor("STATUSAREA.TEXT_COLOR");
    }

    public Rectangle[] getStatusOnlineBounds() {
        return getRectangles(mgr.getString("STATUS_ONLINE.RECT"));
    }

    public Rectangle[] getStatusRegisterBounds() {
        return getRectangles(mgr.getString("STATUS_REGISTER.RECT"));
    }

    public Rectangle[] getStatusScreenBounds() {
        return getRectangles(mgr.getString("STATUS_SCREEN.RECT"));
    }

    public Rectangle[] getStatusStoreBounds() {
        return getRectangles(mgr.getString("STATUS_STORE.RECT"));
    }

    public Rectangle[] getStatusTimeBounds() {
        return getRectangles(mgr.getString("STATUS_TIME.RECT"));
    }

    public Color getTableBackgroundColor() {
        return getSpecificColor("TABLE.BACKGROUND");
    }

    public Color getTableColColor() {
        return getSpecificColor("TABLE.COL_COLOR");
    }

    public Font getTableFont() {
        return getSpecificFont("FONT.TABLE");
    }

    public Color getTableForegroundColor() {
        return getSpecificColor("TABLE.FOREGROUND");
    }

    public Color getTableSelectionBackgroundColor() {
        return getSpecificColor("TABLE.SELECTION.BACKGROUND");
    }

    public Color getTableSelectionForegroundColor() {
        return getSpecificColor("TABLE.SELECTION.FOREGROUND");
    }

    public Font getTextFieldFont() {
        return getSpecificFont("FONT.TEXT");
    }

    public Font getTitleFont() {
        return getSpecificFont("FONT.TITLE");
    }


    /**
     * Two themes are equal when they use the same config file.
     * @param anObject Object
     * @return boolean
     */
    public boolean equals(Object anObject) {
        if (anObject instanceof Theme) {
            // hashCode uses the same configFile, so themes that are equal here also hash alike.
            return ( (Theme) anObject).getFileName().equals(getFileName());
        }
        return false;
    }

    public int hashCode() {
        return configFile == null ? 0 : configFile.hashCode();
    }

    public void init() {
        new ConfigMgr(configFile);
        hasBeenInitialized = true;
    }


    /**
     * Extract out the font from the string.
     * @param value
     * @return
     */
    private Font getFont(String value) {
        Font font = null;

        if (value != null) {
            StringTokenizer st = new StringTokenizer(value, ",");
            // Exactly three tokens are required; any other count, including a font name that
            // contains a comma, yields null. For example, "Dialog,1,12" gives name Dialog, style 1
            // (bold) and size 12.
            if (st.countTokens() == 3) {
                String name = st.nextToken();
                try {
                    int style = Integer.parseInt(st.nextToken());
                    int size = Integer.parseInt(st.nextToken());
                    font = new Font(name, style, size);
                }
                catch (NumberFormatException nfe) {
                    System.err.println("Theme.getFont() " + nfe + " " + value);
                }
            }
        }
        return font;
    }

    /**
     * Get the points from the string.
     * @param value
     * @return
     */
    private Point[] getPoints(String value) {
        Point[] points = new Point[4];
        // Every slot starts out as one shared Point at (0,0), so slots that get no value from the
        // config read as the origin.
        Arrays.fill(points, new Point());
        try {
            if (value != null) {
                // '(', ')' and ';' are each delimiters, so "(10,20);(30,40)" yields the tokens
                // "10,20" and "30,40".
                StringTokenizer st = new StringTokenizer(value, ");(");
                // i counts down from tokens-1 to 0 and writes to points[3-i], so n parsed points
                // land in the last n slots. Two tokens fill points[2] and points[3] and leave
                // slots 0 and 1 at the default. More than four tokens makes 3-i negative and
                // throws ArrayIndexOutOfBoundsException, which the catch below does not handle.
                for (int i = st.countTokens() - 1; i >= 0; i--) {
                    StringTokenizer tok = new StringTokenizer(st.nextToken(),
                            ",");
                    String x = tok.nextToken();
                    String y = tok.nextToken();
                    points[3 - i] = new Point(Integer.parseInt(x),
                                              Integer.parseInt(y));
                }
            }
        }
        catch (NumberFormatException nfe) {
            // A bad number stops the loop. Points stored before it are kept, and the remaining
            // slots stay at (0,0).
            System.err.println("Theme.getPoints() " + nfe + " " + value);
        }
        return points;
    }

    /**
     * Extract the RBG colors from the passed in string.
     * @param value
     * @return
     */
	private Color getRBGColor(String value)
	{
		// A null or empty entry gives null, so getSpecificColor returns null and caches nothing.
		if (value == null || value.length() == 0) {
			return null;
		} else {

		    StringTokenizer tok = new StringTokenizer(value, ",");
		    // Fewer than three components gives null, and components after the third are ignored:
		    // "255,128,0,9" becomes Color(255,128,0). The Color constructor rejects components
		    // outside 0 to 255 with IllegalArgumentException.
		    if (tok.countTokens() < 3) {
		        return null;
		    }
		    String sRed = (String) tok.nextElement();
		    String sGreen = (String) tok.nextElement();
		    String sBlue = (String) tok.nextElement();
		    Color color = new Color(Integer.parseInt(sRed),
		                            Integer.parseInt(sGreen),
		                            Integer.parseInt(sBlue));
		    return color;
	    }
	}

    /**
     * Get the rectangles from the string.
     * @param value
     * @return
     */
    private Rectangle[] getRectangles(String value) {
        Rectangle[] rects = new Rectangle[4];
        // Same layout rule as getPoints: one shared empty Rectangle at (0,0) with zero size fills
        // every slot until parsed values replace the last ones.
        Arrays.fill(rects, new Rectangle());
        try {
            if (value != null) {
                // '[', ']' and ';' are each delimiters, so "[0,0,100,20];[0,30,100,20]" gives two
                // tokens, which fill rects[2] and rects[3].
                StringTokenizer st = new StringTokenizer(value, "];[");
                for (int i = st.countTokens() - 1; i >= 0; i--) {
                    StringTokenizer tok = new StringTokenizer(st.nextToken(),
                            ",");
                    String x = tok.nextToken();
                    String y = tok.nextToken();
                    // Each group needs four comma-separated values. With fewer, nextToken throws
                    // NoSuchElementException, which the catch below does not handle.
                    String w = tok.nextToken();
                    String h = tok.nextToken();
                    rects[3 - i] = new Rectangle(Integer.parseInt(x),
                                                 Integer.parseInt(y),
                                                 Integer.parseInt(w),
                                                 Integer.parseInt(h));
                }
            }
        }
        catch (NumberFormatException nfe) {
            // Rectangles parsed before the bad number are kept; the remaining slots keep the empty
            // default.
            System.err.println("Theme.getRectangles() " + nfe + " " + value);
        }
        return rects;
    }
}
