/*
 * Template for painting an image behind a component: set the component and icon, then call
 * paintBackground, which hands off to a subclass's drawing method.
 */
package com.zentelio.cr.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public abstract class BackgroundPainter {

    private ImageIcon imageIcon;
    private Component component;

    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    public void paintBackground(Graphics g) {
        // No component is a setup error and throws; no icon just paints nothing.
        if(component == null) {
            throw new IllegalStateException("BackgroundPainter has no component!");
        }
        if(imageIcon != null) {
            runPaintAlgorithm(g);
        }
    }

    protected abstract void runPaintAlgorithm(Graphics g);
}
