/*
 * Static helpers for windows: finding a component's window, showing a tooltip at once and later
 * restoring the old one, circle and distance geometry, centering dialogs, and saving and restoring
 * a window's state, size and location in Properties. Sizes and points are stored as their toString
 * text and read back by splitting on that text's characters.
 */
package com.zentelio.cr.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class CMSSwingUtilities implements CMSSwingConstants {
  /**
   * Latest pending tooltip reset; it clears itself on firing only if no later call replaced it.
   */
  private static Timer resetDelayTimer;

  public CMSSwingUtilities() {
  }
  /**
   * Returns the Window ancestor of a component.
   *
   * @param c Component to get Window ancestor for
   * @return Window ancestor of specified component or null if none found.
   */
  public static Window getWindowAncestor(Component c)
  {
      for(Container p = c.getParent(); p != null; p = p.getParent())
          if(p instanceof Window)
              return (Window)p;

      return null;
  }
  public static void displayTransientToolTip(MouseEvent me, String tipText) {
      if (me.getComponent() instanceof JComponent) {
          final JComponent c = (JComponent) me.getComponent();
          String previousText = c.getToolTipText();
          c.setToolTipText(tipText);
          final ToolTipManager ttm = ToolTipManager.sharedInstance();
          final int delay = ttm.getInitialDelay();
          final String previousText2 = previousText;
          // Zero delay plus a synthetic exit, enter and move makes the new tip show at once.
          ttm.setInitialDelay(0);
          ttm.mouseExited(me);
          ttm.mouseEntered(me);
          ttm.mouseMoved(me);
          // Fires after the original initial delay, restoring that delay and the old text, then
          // stops itself.
          resetDelayTimer = new javax.swing.Timer(0, new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      ttm.setInitialDelay(delay);
                      c.setToolTipText(previousText2);
                      ((Timer) e.getSource()).stop();
                      if (resetDelayTimer == e.getSource()) {
                        resetDelayTimer = null;
                      }
                  }
              });
          resetDelayTimer.setInitialDelay(delay);
          resetDelayTimer.start();
      }
  }
  /**
   * Theta is in radians clockwise from straight up, since screen y grows downward; center
   * (100,100), radius 10, theta π/2 gives (110,100), as offsets truncate toward zero.
   */
  public static Point findPointAtCircumference(Point center, double radius, double theta) {
      Point rv = new Point(center);
      rv.translate((int)(radius * Math.sin(theta)),
                   (int)(-radius * Math.cos(theta)));
      return rv;
  }

  public static double calculateDistance(Point p1, Point p2) {
      return Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2));
  }
  public static void centerDialogInOwner(JDialog dialog) {
      Point p;
      Dimension d = new Dimension();
      Window owner = dialog.getOwner();
      // No owner or a hidden one centers on the screen; otherwise on the owner's bounds. The
      // dialog must already be sized, since its width and height set the offset.
      if (owner == null || ! owner.isVisible()) {
        // Get center of screen.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        // Place the dialog in the center of the screen.
        dialog.setLocation((d.width - dialog.getWidth())/2, (d.height - dialog.getHeight())/2);
      } else {
        d = owner.getSize();
        p = owner.getLocationOnScreen();
        dialog.setLocation((d.width - dialog.getWidth())/2 + p.x, (d.height - dialog.getHeight())/2 + p.y);
      }
  }
  /**
   * True only when the size equals the screen size exactly.
   */
  public static boolean isWindowMaximized(Window window) {
      return window.getSize().equals(Toolkit.getDefaultToolkit().getScreenSize());
  }
  public static void initializeWindowSizeAndLocation(Window window, Properties properties) {
      StringTokenizer tok;
      // A saved maximized state skips the stored size and location and fills the screen.
      String value = properties.getProperty(GUI_STATE_KEY, GUI_STATE_VALUE_NORMAL);

      if (value != null && value.equals(GUI_STATE_VALUE_MAXIMIZED)) {
          window.setSize(Toolkit.getDefaultToolkit().getScreenSize());
      } else {
          Dimension frameSize = window.getPreferredSize();
          value = properties.getProperty(GUI_SIZE_KEY, frameSize.toString());
          // The second argument is a set of delimiter characters, so
          // "java.awt.Dimension[width=800,height=600]" yields the tokens 800 and 600.
          tok = new StringTokenizer(value,"java.awt.Dimension[width=,height]");
          if (tok.countTokens() == 2) {
              try {
                  frameSize.width     = Integer.parseInt(tok.nextToken());
                  frameSize.height    = Integer.parseInt(tok.nextToken());
              } catch (NumberFormatException nfe) {
                  nfe.printStackTrace();
              } finally {
                  // Runs even after a parse error, so a bad width keeps the preferred size and a
                  // bad height keeps only the parsed width.
                  window.setSize(frameSize);
              }
          }

          Point location = new Point();
          // With no saved location the default text parses to (0,0).
          value = properties.getProperty(GUI_LOCATION_KEY, location.toString());
          tok = new StringTokenizer(value,"java.awt.Point[x=,y]");
          if (tok.countTokens() == 2) {
              try {
                  location.x = Integer.parseInt(tok.nextToken());
                  location.y = Integer.parseInt(tok.nextToken());
              } catch (NumberFormatException nfe) {
                  nfe.printStackTrace();
              }
          }
          window.setLocation(location);
      }
  }

  /**
   * Writes what initializeWindowSizeAndLocation reads back.
   */
  public static void setWindowSizeAndLocationProperties(Window window, Properties properties) {
      properties.setProperty(GUI_STATE_KEY, isWindowMaximized(window) ? GUI_STATE_VALUE_MAXIMIZED : GUI_STATE_VALUE_NORMAL);
      properties.setProperty(GUI_SIZE_KEY, window.getSize().toString());
      properties.setProperty(GUI_LOCATION_KEY, window.getLocation().toString());
  }
}
