/*
 * Check-box icon that paints a fixed 10-by-10 box. The box is filled white while its button has
 * focus and with an idle colour otherwise, outlined in black, and crossed with an X when the
 * button's model is selected. The idle colour is white by default, or the application manager's
 * edit-area colour.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

public class CMSFocusAwareCheckBoxIcon implements Icon, Serializable {
 
    private int width = 10;
    private int height = 10;
    Color idleColor;
    
    public CMSFocusAwareCheckBoxIcon() {
        idleColor = Color.white;
    }
    
    public CMSFocusAwareCheckBoxIcon(IApplicationManager theAppMgr) {        
        idleColor = theAppMgr.getEditAreaColor();
    }
 
    public int getIconHeight() {
        return height;
    }
 
    public int getIconWidth() {
        return width;
    }
 
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        // The icon must be installed on an AbstractButton, since both the focus state and the
        // selection come from it; any other component makes this cast fail.
        AbstractButton button = (AbstractButton) c;
        ButtonModel model = button.getModel();
 
        // Set the color according to the focus.
        Color background = button.hasFocus() ? Color.white : idleColor;        
        g2d.setColor(background);
        
        // Render the box.
        Shape shape = new Rectangle(x, y, width, height);
        g2d.fill(shape);
        g2d.setColor(Color.black);
        g2d.draw(shape);
        
        // Draw the X if needed.
        if (model.isSelected()) {
        
           Area theBox = new Area(shape);
           
           // Draw the X with a thicker stroke, restoring the original afterwards.
           Stroke preserveStroke = g2d.getStroke();
           g2d.setStroke(new BasicStroke(2.0f));
           
           // The rectangle's bounds span x to x+10 and y to y+10, so this diagonal runs from the
           // top-left corner to the bottom-right one, and the next runs from bottom-left to
           // top-right.
           Line2D lineLeft = new Line2D.Double(theBox.getBounds().getMinX(), theBox.getBounds().getMinY(), theBox.getBounds().getMaxX(), theBox.getBounds().getMaxY());
           g2d.draw(lineLeft);
           theBox.add(new Area(lineLeft));
           
           Line2D lineRight = new Line2D.Double(theBox.getBounds().getMinX(), theBox.getBounds().getMaxY(), theBox.getBounds().getMaxX(), theBox.getBounds().getMinY());        
           g2d.draw(lineRight);
           theBox.add(new Area(lineRight));
           
           // Later painting with the same Graphics would otherwise be drawn 2 pixels wide.
           g2d.setStroke(preserveStroke);
           
        }
    }
 
}
