/*
 * Lets the user drag the applet by its border: moving the mouse near any edge switches to a move
 * cursor and records where the pointer is. A drag that starts under that cursor then shifts the
 * applet by the pointer's distance from that spot. The move flag and the two axis flags gate both
 * steps, so a mouseMoved over the border must come before a drag can move anything.
 */
package com.zentelio.cr.swing.bean;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JApplet;

public class JCMSMoveableJApplet extends JApplet {

	/**
	 * xOffset and yOffset are the grab point in the applet's own coordinates; MoveRange is the
	 * width in pixels of the border band that counts as grab area.
	 */
	private int xOffset, yOffset, MoveRange = 5;
	private boolean Move = true;
	private boolean isYAxisEnable = true;
	private boolean isXAxisEnable = true;

	public JCMSMoveableJApplet() {
		addMouseMotionListener(new MouseMotionAdapter() {
			/**
			 * @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent)
			 */
			public void mouseMoved(MouseEvent e) {
				if (Move == false)
					return;
				JApplet temp = (JApplet) e.getSource();
				// With MoveRange 5 and height 100, a y of 96 falls in the bottom band but 95 does
				// not.
				if (e.getY() > temp.getSize().height - MoveRange) {
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				} else if (e.getY() < MoveRange) {
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				} else if (e.getX() < MoveRange) {
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				} else if (e.getX() > temp.getSize().width - MoveRange) {
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				} else {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				Cursor cur = getCursor();
				// The grab point only changes while the move cursor shows, so it stays fixed for
				// the drag that follows.
				if (cur.getType() == Cursor.MOVE_CURSOR) {
					xOffset = e.getX();
					yOffset = e.getY();
				}
			}

			/**
			 * @see java.awt.event.MouseMotionListener#mouseDragged(MouseEvent)
			 */
			public void mouseDragged(MouseEvent e) {
				if (Move == false)
					return;
				Cursor cur = getCursor();
				// Event coordinates are relative to the moving applet. With location (10,20), grab
				// point (2,50) and a drag event at (7,50), the new location is (15,20).
				if (cur.getType() == Cursor.MOVE_CURSOR) {
					JApplet temp = (JApplet) e.getSource();
					// If both axes are disabled, this branch adds 0 to x and leaves y, so nothing
					// moves.
					if (isYAxisEnabled() == false) {
						temp.setLocation(temp.getLocation().x + (isXAxisEnabled() ? e.getX() - xOffset : 0), temp.getLocation().y);
					} else if (isXAxisEnabled() == false) {
						temp.setLocation(temp.getLocation().x, temp.getLocation().y + e.getY() - yOffset);
					} else {
						temp.setLocation(temp.getLocation().x + e.getX() - xOffset, temp.getLocation().y + e.getY() - yOffset);
					}
				}
			}
		});
	}

	public void setMoveRange(int nMove) {
		MoveRange = nMove;
	}

	public int getMoveRange() {
		return MoveRange;
	}

	public void setMove(boolean bFlag) {
		Move = bFlag;
	}

	public boolean isMove() {
		return Move;
	}
	
	/**
	 * Sets whether Y Axis enable or disable.
	 * Default is Enable 
	*/
	public void setYAxisEnabled(boolean enable) {
		isYAxisEnable = enable;
	}

	/**
	 * Sets whether X Axis enable or disable.
	 * Default is Enable 
	*/
	public void setXAxisEnabled(boolean enable) {
		isXAxisEnable = enable;
	}

	public boolean isYAxisEnabled() {
		return isYAxisEnable;
	}

	public boolean isXAxisEnabled() {
		return isXAxisEnable;
	}
}
