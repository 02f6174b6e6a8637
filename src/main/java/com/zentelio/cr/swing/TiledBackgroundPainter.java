package com.zentelio.cr.swing;

import java.awt.Graphics;
import java.awt.Image;

public class TiledBackgroundPainter extends BackgroundPainter {

    /**
     * Places the image in a grid.
     * Affected by the components size.
     * @param g Graphics
     */
    public void runPaintAlgorithm(Graphics g) {
        int componentWidth = getComponent().getWidth();
        int componentHeight = getComponent().getHeight();
        int imageWidth = getImageIcon().getIconWidth();
        int imageHeight = getImageIcon().getIconHeight();
        // An image that failed to load has no positive size and cannot be tiled.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        Image image = getImageIcon().getImage();
        // Tiles start at the top-left corner and the last row and column are clipped; a width of
        // 250 with a 100-wide image draws at 0, 100 and 200.
        for (int x = 0; x < componentWidth; x += imageWidth) {
            for (int y = 0; y < componentHeight; y += imageHeight) {
                g.drawImage(image, x, y, getComponent());
            }
        }
    }
}
