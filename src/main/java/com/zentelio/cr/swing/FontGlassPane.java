/*
 * Transparent overlay that lets the user pick a new font for whatever component is clicked beneath
 * it. Showing it records the enclosing frame and starts a toolkit-wide key listener, and hiding it
 * removes that listener. A click walks down from the content pane to the deepest component under
 * the point and opens a font chooser seeded with that component's font. If the user accepts, the
 * font is stored in the default theme under the component's name and applied. While the pane is
 * shown, key events aimed at the frame are consumed, except Escape.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.swing.dlg.JCMSFontChooser;
import com.zentelio.cr.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FontGlassPane extends JPanel implements AWTEventListener {

    /**
     * Set only by setVisible(true), so clicks rely on the pane having been shown first.
     */
    private JFrame parentWindow;

    public FontGlassPane() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Not opaque, so the frame below stays visible through the pane.
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                Point p = me.getPoint();
                Component comp = parentWindow.getContentPane().getComponentAt(p);
                // Turns the point into coordinates local to comp, as each getComponentAt call
                // below expects.
                p.translate(-comp.getX(), -comp.getY());
                // if the component contains sub-components then go get the sub component.
                while ((comp.getComponentAt(p) != null) && (comp != comp.getComponentAt(p))) {
                    comp = comp.getComponentAt(p);
                    p.translate(-comp.getX(), -comp.getY());
                }
                JCMSFontChooser fc = new JCMSFontChooser(parentWindow, comp.getFont());
                if ((comp.getName() != null) && (comp.getName().length() != 0))
                    fc.setTitle(comp.getName());
                else {
                    ResourceBundle res = ResourceManager.getResourceBundle();
                    // A component without a name gets a warning first, because its font has no
                    // configuration key; any answer other than Yes drops the change.
                    int ans = JOptionPane.showConfirmDialog(parentWindow, res.getString("The font for this object is not kept in a configuration file and will not be a permanent change.  Would you like to continue?"), comp.getClass().getName(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (ans != JOptionPane.YES_OPTION)
                        return;
                    fc.setTitle(comp.getClass().getName());
                }
                fc.setVisible(true);
                // Checked once setVisible returns; a cancelled chooser leaves the component
                // untouched.
                if (!fc.isCancelled()) {
                    Font newFont = fc.getFont();
                    ThemeManager mgr = new ThemeManager();
                    // The theme is keyed by the component's name, the same name used as the
                    // chooser title.
                    mgr.getDefaultTheme().setFont(comp.getName(), newFont);
                    comp.setFont(newFont);
                    comp.repaint();
                }
            }
        });
    }

    public void setVisible(boolean visible) {
        if (visible) {
            if (parentWindow == null)
                parentWindow = (JFrame) SwingUtilities.windowForComponent(this);
            Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
        } else
            Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        super.setVisible(visible);
    }

    public void eventDispatched(AWTEvent event) {
        // if we are in font-mode, then we only allow the esc key to do any action.
        if (event instanceof KeyEvent && event.getSource() instanceof Component && !(event.getSource() instanceof JCMSFontChooser) && SwingUtilities.windowForComponent((Component) event.getSource()) == parentWindow) {
            KeyEvent ke = (KeyEvent) event;
            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
                ((IMainFrame) parentWindow).toggleBuildHelpMode();
            else
                ke.consume();
        }
    }

}
