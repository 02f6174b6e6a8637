/*
 * Paints an image icon behind the panel's children through a painter object chosen by an integer
 * style: CENTER, TILE or SCALE. The constructor and setBackgroundStyle build a new painter from
 * the current style, attach it to this panel and give it the current icon. paintComponent lets the
 * painter draw after the normal panel painting. Both setters first call a protected test method,
 * which returns false for an unchanged value so nothing is rebuilt or repainted, and throws
 * IllegalArgumentException for a style outside CENTER..SCALE or an icon reporting a negative size.
 */
package com.zentelio.cr.swing.panel;

import com.zentelio.cr.swing.BackgroundPainter;
import com.zentelio.cr.swing.CenteredBackgroundPainter;
import com.zentelio.cr.swing.ScaledBackgroundPainter;
import com.zentelio.cr.swing.TiledBackgroundPainter;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints a background image, centered, tiled or scaled.
 */
public class BackgroundPanel
    extends JPanel {
    public static final int CENTER = 0;
    public static final int TILE = 1;
    public static final int SCALE = 2;

    /**
     * Upper bound of the accepted style range; a new style constant needs this bound and the
     * switch in doSetBackgroundPainterFromStyle updated together.
     */
    private static final int MAX_VALID_STYLE = SCALE;

    private BackgroundPainter backgroundPainter = null;
    private ImageIcon backgroundImageIcon = null;
    private int backgroundStyle = CENTER;

    public BackgroundPanel() {
	super();
	doSetBackgroundPainterFromStyle();
    }

    public int getBackgroundStyle() {
	return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
	if (testSetBackgroundStyle(backgroundStyle)) {
	    this.backgroundStyle = backgroundStyle;
	    doSetBackgroundPainterFromStyle();
	    // The freshly built painter holds no image, so the current icon is handed over again;
	    // otherwise a style change would blank the background.
	    backgroundPainter.setImageIcon(backgroundImageIcon);
	    repaint();
	}
    }

    public ImageIcon getBackgroundImageIcon() {
	return backgroundImageIcon;
    }

    public void setBackgroundImageIcon(ImageIcon backgroundImageIcon) {
	if (testSetBackgroundImageIcon(backgroundImageIcon)) {
	    this.backgroundImageIcon = backgroundImageIcon;
	    backgroundPainter.setImageIcon(this.backgroundImageIcon);
	    repaint();
	}
    }

    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	if (backgroundPainter != null) {
	    backgroundPainter.paintBackground(g);
	}
    }

    protected boolean testSetBackgroundStyle(int backgroundStyle) {
	if (this.backgroundStyle != backgroundStyle) {
	    if (backgroundStyle < CENTER || backgroundStyle > MAX_VALID_STYLE) {
		throw new java.lang.IllegalArgumentException("Style not valid (" + backgroundStyle + ")." );
	    }
	    return true;
	}
	return false;
    }

    protected boolean testSetBackgroundImageIcon(ImageIcon backgroundImageIcon) {
	if (this.backgroundImageIcon != backgroundImageIcon) {
	    int myHeight = backgroundImageIcon.getIconHeight();
	    int myWidth = backgroundImageIcon.getIconWidth();
	    // ImageIcon reports a negative width or height when it has no known image size, and such
	    // an icon is rejected.
	    if ((myHeight < 0 ) || (myWidth < 0)) {
		throw new java.lang.IllegalArgumentException("ImageIcon not valid (" + backgroundImageIcon + ")." );
	    }
	    return true;
	}
	return false;
    }

    protected void doSetBackgroundPainterFromStyle() {
	switch (backgroundStyle) {
	    case CENTER:
		backgroundPainter = new CenteredBackgroundPainter(); break;
	    case TILE:
		backgroundPainter = new TiledBackgroundPainter(); break;
	    case SCALE:
		backgroundPainter = new ScaledBackgroundPainter(); break;
	}
	// Each newly created painter is tied to this panel before it is used for painting.
	backgroundPainter.setComponent(this);
    }
}
