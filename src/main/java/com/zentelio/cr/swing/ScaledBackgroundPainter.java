/*
 * Paints a component's background with its image icon stretched to the component's exact size. One
 * scaled copy is kept and rebuilt only when the width or height changes. setImageIcon rebuilds the
 * copy at once, and each paint compares the stored size with the current size before drawing at
 * the top-left corner.
 */
package com.zentelio.cr.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * <p>Title: ScaledBackgroundPainter</p>
 * <p>Description: Background painter that scaled the imageicon of the component</p>
 */
public class ScaledBackgroundPainter extends BackgroundPainter {

    /**
     * base imageicon to cache the scalled image beased upon the component width and height
     */
    private ImageIcon cachedImageIcon = null;
    /**
     * -1 marks that no size has been recorded yet, so the first size check always differs.
     */
    private int cachedComponentWidth = -1;
    private int cachedComponentHeight = -1;
    
    //----------------------------------------------------------------------
    public ScaledBackgroundPainter() {
    }
 
    //----------------------------------------------------------------------
    public void setImageIcon(ImageIcon imageIcon) {
        super.setImageIcon(imageIcon);
        if (getImageIcon() != null) {
            updateCache();
        }
    }
    
    //----------------------------------------------------------------------
    public void runPaintAlgorithm(Graphics g) {
        if (cachedComponentWidth != getComponent().getWidth() ||
            cachedComponentHeight != getComponent().getHeight()) {
            updateCache();
        }
        g.drawImage(cachedImageIcon.getImage(), 0, 0, getComponent());
    }

    //----------------------------------------------------------------------
    protected void updateCache() {
        cachedComponentWidth  = getComponent().getWidth();
        cachedComponentHeight = getComponent().getHeight();
        // A zero or negative size is still recorded but not scaled, so the old scaled image is
        // kept and the same empty size is not retried on every paint.
        if (cachedComponentWidth > 0 && cachedComponentHeight > 0) {
            Image image = getImageIcon().getImage();
            // Stretches without keeping the aspect ratio: a 400x100 component gets a 400x100
            // image, whatever the source shape.
            Image scaledImage = image.getScaledInstance(cachedComponentWidth,
                                                        cachedComponentHeight,
                                                        Image.SCALE_AREA_AVERAGING);
            cachedImageIcon = new ImageIcon(scaledImage);
        }
    }

}
