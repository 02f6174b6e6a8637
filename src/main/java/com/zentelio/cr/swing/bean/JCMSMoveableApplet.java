/*
 * An applet the user can drag by its edges. When the mouse is within MoveRange pixels of any side,
 * the cursor becomes a move cursor and the hover point is stored. Dragging then shifts the applet
 * by the pointer's distance from that point. The Move flag turns this off, and the two axis flags
 * can limit dragging to one direction.
 */
package com.zentelio.cr.swing.bean;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JApplet;

public class JCMSMoveableApplet extends JApplet{
    private int xOffset, yOffset;
    /**
     * Width in pixels of the edge band that starts a move; the default is 5.
     */
    private int MoveRange = 5;
    private boolean Move = true;
    private boolean isYAxisEnable = true;
    private boolean isXAxisEnable = true;

    public JCMSMoveableApplet() {
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                if (!Move) return;
                JApplet temp = (JApplet)e.getSource();
                // The tests check the bottom, top, left and right edges in that order. With a
                // height of 200 and a range of 5, y 196 gives the move cursor and y 195 does not.
                if ((e.getY() > temp.getSize().height - MoveRange)) {
                    JCMSMoveableApplet.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
                } else if (e.getY() < MoveRange) {
                    JCMSMoveableApplet.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
                } else if (e.getX() < MoveRange) {
                    JCMSMoveableApplet.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
                } else if (e.getX() > temp.getSize().width - MoveRange) {
                    JCMSMoveableApplet.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
                } else {
                    JCMSMoveableApplet.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
                Cursor cur = JCMSMoveableApplet.this.getCursor();
                // The offset is updated on each move inside the band, so it holds the last hover
                // point before a drag; mouseMoved does not fire during the drag itself.
                if (cur.getType() == Cursor.MOVE_CURSOR) {
                    xOffset = e.getX(); yOffset = e.getY();
                }
            }
            public void mouseDragged(MouseEvent e) {
                 if (!Move) return;
                Cursor cur = JCMSMoveableApplet.this.getCursor();
                // Event coordinates are relative to the applet being moved, so each drag event
                // shifts it by the pointer's offset from the grab point and keeps that point under
                // the cursor.
                if (cur.getType() == Cursor.MOVE_CURSOR) {
                    JApplet temp = (JApplet)e.getSource();
                    // With both axes disabled, this first branch runs with a zero x shift, so the
                    // applet stays where it is.
                    if (!isYAxisEnabled())
                      temp.setLocation(temp.getLocation().x + (isXAxisEnabled() ? e.getX() - xOffset : 0), temp.getLocation().y);
                    else if (!isXAxisEnabled())
                      temp.setLocation(temp.getLocation().x, temp.getLocation().y + e.getY() - yOffset);
                    else temp.setLocation(temp.getLocation().x + e.getX() - xOffset, temp.getLocation().y + e.getY() - yOffset);
                }
            }
        });
    }
    public void setMoveRange(int nMove) { this.MoveRange = nMove; }
    public int getMoveRange() { return this.MoveRange; }
    public void setMove(boolean bFlag) { this.Move = bFlag; }
    public boolean isMove() { return this.Move; }
    public void setYAxisEnabled(boolean enable) { this.isYAxisEnable = enable; }
    public void setXAxisEnabled(boolean enable) { this.isXAxisEnable = enable; }
    public boolean isYAxisEnabled() { return this.isYAxisEnable; }
    public boolean isXAxisEnabled() { return this.isXAxisEnable; }

}
