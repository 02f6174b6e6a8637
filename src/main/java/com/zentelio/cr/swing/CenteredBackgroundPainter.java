/*
 * Draws the icon centered; a 200-wide icon in a 500-wide component starts at x 150.
 */
package com.zentelio.cr.swing;

import java.awt.Graphics;

public class CenteredBackgroundPainter extends BackgroundPainter {
    public void runPaintAlgorithm(Graphics g) {
        int x = (getComponent().getWidth() - getImageIcon().getIconWidth()) /2;
        int y = (getComponent().getHeight() - getImageIcon().getIconHeight()) /2;
        g.drawImage(getImageIcon().getImage(), x, y, null, null);
    }
}
