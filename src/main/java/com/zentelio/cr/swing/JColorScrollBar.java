package com.zentelio.cr.swing;

import java.awt.Color;

import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Fills in the grid bag a JScrollBar with ColorBarUI functionality which
 * overrides the L&F for scrollbars. <br>There are six scrollbar elements:
 * The trackbar, the thumbpad (or thumb), the incr_button (or scroll-down button),
 * the decr_button (or scroll-up button), the thumb_highlight (i.e., depressed thumb), and
 * the thumb_shadow accessible through
 * the setColor(Color color, int element) method
 * of the ColorBarUI class.
 * <br>
 * <br><b>Description:</b><BR>
 * This class provides the functionality to paint JScrollBar with a color background.
 * JScrollBar uses the BasicScrollBarUI internally and is indeed using Color
 * background which does not reflect the application theme.
 * There are six scrollbar elements:
 * The trackbar, the thumbpad (or thumb), the incr_button (or scroll-down button),
 * the decr_button (or scroll-up button), the thumb_highlight (i.e., depressed thumb), and
 * the thumb_shadow accessible through
 * the setColor(Color color, int element) method
 * of the ColorBarUI class. The rendering mostly depends upon the L&F.
 */

public class JColorScrollBar extends JScrollBar {

    /**The trackbar element*/
    public static final int TRACKBAR = 0;
    /**The thumbpad element*/
    public static final int THUMBPAD = 1;
    /**The incr_button element, (also known as scroll-down buton)*/
    public static final int INCR_BUTTON = 2;
    /**The decr_button element, (also known as scroll-up buton)*/
    public static final int DECR_BUTTON = 3;
    /**The thumb_highlight element (i.e., the depressed thumbpad)*/
    public static final int THUMB_HIGHLIGHT = 4;
    /**The thumb_shadow element*/
    public static final int THUMB_SHADOW = 5;
    /**The track_shadow element*/
    public static final int TRACK_SHADOW = 6;

    /**Default scrollbar color;*/
    private Color sbColor = null;
    /**Object managing the UI */
    private ColorBarUI ui = null;

    /**
     * Creates a JScrollBar using the default getDefault color
     */
    public JColorScrollBar() {
        // A null color keeps the look-and-feel colors.
        this(null, JScrollBar.VERTICAL);
    }

    /**
     * Creates a JScrollBar using the default getDefault color
     * @param orientation <code>int</code> orientation
     */
    public JColorScrollBar(int orientation) {
        this(null, orientation);
    }

    /**Creates a JScrollBar setting a specific color*/
    public JColorScrollBar(Color color) {
        this(color, JScrollBar.VERTICAL);
    }

    /**Creates a JScrollBar setting a specific color*/
    public JColorScrollBar(Color color, int orientation) {
        super(orientation);
        // The JScrollBar constructor already called the overridden updateUI while ui was still
        // null. This installs the look-and-feel UI before ColorBarUI replaces it.
        super.updateUI();
        // Must be set before updateUI, because installDefaults reads sbColor when ColorBarUI is
        // installed.
        sbColor = color;
        ui = new ColorBarUI();
        updateUI();
    }

    /**
     * Loads the JColorScrollBar UI into the JScrollBar
     */
    public void updateUI() {
        setUI(ui);
    }

    /**
     * Sets a color to a JScrollBar.
     * <BR>Note that when using a specific color, the L&F color property will be ignored.
     * @param color <code>Color</code> Any color
     */
    public void setColor(Color color) {
        // Only installDefaults reads sbColor, so the UI is installed again to recolor the thumb,
        // track and buttons.
        sbColor = color;
        updateUI();
    }

    /**
     * Sets a color to the specified scrollbar element.
     * If color is not specified (color is null) then the L&F color will be used for the
     * specified element.
     * @param color <code>Color</code>
     * @param component <code>int</code>, one of TRACKBAR, THUMBPAD, INCR_BUTTON, DECR_BUTTON,
     * THUMB_HIGHLIGHT, THUMB_SHADOW
     */
    public void setColor(Color color, int component) {
        ui.setColor(color, component);
        repaint();
    }

    /**
     * Gets the default scrollbar color, or null if none was set.
     */
    public Color getColor() {
        return sbColor;
    }

    /**
     * Gets the default scrollbar color, or null if none was set; the element is not used.
     * @param component <code>int</code>, one of TRACKBAR, THUMBPAD, INCR_BUTTON, DECR_BUTTON,
     * THUMB_HIGHLIGHT, THUMB_SHADOW
     */
    public Color getColor(int component) {
        return sbColor;
    }


    /**
     * BasicScrollBarUI-like object
     */
    private class ColorBarUI extends BasicScrollBarUI {

        /**
         * This method is overriden. It loads the default scrollbar setup of BasicScrollBarUI is
         * applies any changes provided by this object.
         */
        protected void installDefaults() {

            super.installDefaults();

            // BasicScrollBarUI creates incrButton and decrButton in installComponents, which it
            // normally runs after installDefaults. Without this call the buttons would still be
            // null below; installUI's own later call then finds them made and makes no second pair.
            installComponents();
            //Install default color if any is set
            if (sbColor != null) {
                incrButton.setBackground(sbColor);
                decrButton.setBackground(sbColor);
                //Most of the automatic rendering happens here
                thumbColor = sbColor;
                trackColor = sbColor;
                // A lighter shade of the same color keeps the thumb edge visible against an
                // equal-colored track.
                thumbLightShadowColor = sbColor.brighter();
            }
        }

        /**
         * Creates the buttons once per install: installDefaults has already made them by the time
         * installUI calls this.
         */
        protected void installComponents() {
            if (incrButton == null) {
                super.installComponents();
            }
        }

        /**
         * Allows the application to control the scrollbar setup
         * @param c <code>Color</code> the base color to use for the rendering
         * @param component <code>int</code> one of the constants TRACKBAR, THUMBPAD, INCR_BUTTON, DECR_BUTTON,
         * THUMB_HIGHLIGHT, THUMB_SHADOW
         */
        protected void setColor(Color c, int component) {
            // A null color falls back to the look-and-feel thumb color for THUMBPAD, and to the
            // track color for every other element, buttons included.
            if (c == null) {
                if (component == THUMBPAD) {
                    c = UIManager.getColor("ScrollBar.thumb");
                } else {
                    c = UIManager.getColor("ScrollBar.track");
                }
            }
            // THUMB_HIGHLIGHT, THUMB_SHADOW and unknown values fall to default and change nothing.
            // TRACK_SHADOW sets trackHighlightColor.
            switch (component) {
                case TRACKBAR:
                    trackColor = c;
                    break;
                case THUMBPAD:
                    thumbColor = c;
                    //This has a big impact on the rendering of the scrollbar
                    thumbLightShadowColor = c.brighter();
                    break;
                case INCR_BUTTON:
                    incrButton.setBackground(c);
                    break;
                case DECR_BUTTON:
                    decrButton.setBackground(c);
                    break;
                case TRACK_SHADOW:
                    trackHighlightColor = c;
                    break;
                default:
                    break;

            }

        }

    }

}
