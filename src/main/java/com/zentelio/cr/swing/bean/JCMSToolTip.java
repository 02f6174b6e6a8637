package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.swing.CMSSwingConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * Borderless window around one label. Font, color, border and alignment accessors are redirected
 * to the label, so getters report the label's state, not the window's.
 */
public class  JCMSToolTip extends JWindow
    implements ActionListener, KeyListener, CMSSwingConstants {
    private Timer timer;
    private JLabel lblText = new JLabel();

    // the type of ToolTip (STATIC = sticky at a corner, FOLLOWING = follows the mouse)
    private int type = STATIC;
    // this is the relative position of the ToolTip
    private int position = NORTH_WEST;
    // the duration of the ToolTip
    private int delay = 1500;

    public JCMSToolTip() {
        this(null, null, null);
    }

    public JCMSToolTip(Window parentWindow) {
        this(parentWindow, null, null);
    }

    public JCMSToolTip(Window parentWindow, String tipText) {
        this(parentWindow, null, tipText);
    }

    public JCMSToolTip(Window parentWindow, Theme aTheme, String tipText) {
        super(parentWindow);
        if (aTheme != null) {
            applyTheme(aTheme);
        }
        if (tipText != null) {
            this.setText(tipText);
        }
        // Setup failures are printed, not thrown, so construction always completes.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // setSize is overridden to also set the label's preferred size, so pack() sizes the window
        // from 75x25 plus the border.
        this.setSize(75, 25);
        getContentPane().add(lblText, BorderLayout.CENTER);
        lblText.setOpaque(true);
        this.setEnabled(false);
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setHorizontalAlignment(SwingConstants.CENTER);
        // Keys reaching the tip are forwarded to the owner window by the KeyListener methods
        // below.
        addKeyListener(this);
        pack();
    }

    public void setSize(int x, int y) {
        super.setSize(x,y);
        lblText.setPreferredSize(new Dimension(x,y));
    }

    /** Applies a theme to the ToolTip
     *
     * @param theme
     */
    public void applyTheme(Theme theme) {
        this.setBackground(theme.getBackground());
        setFont(theme.getTextFieldFont());
    }

    /** Sets the relative position of the ToolTip relative to the component it is attached to
     *
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Gets the relative position of the ToolTip relative to the component it is attached to
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /** Sets the type of the ToolTip
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /** Gets the type of the ToolTip
     *
     * @return type
     */
    public int getType_2() {
        return type;
    }

    /** Sets the duration of the ToolTip
     *
     * @param delay
     */
    public void setDuration(int delay) {
        this.delay = delay;
    }

    /** Gets the duration of the ToolTip
     *
     * @return
     */
    public int getDuration() {
        return delay;
    }

    /** Sets the text of the ToolTip
     *
     * @param tipText
     */
    public void setText(String tipText) {
       lblText.setText(tipText);
    }

    /** Gets the text of the ToolTip
     *
     * @return tipText
     */
    public String getText() {
       return lblText.getText();
    }

    public void setFont(Font font) {
        lblText.setFont(font);
    }

    public Font getFont() {
        return lblText.getFont();
    }

    public void setForeground(Color fg) {
        lblText.setForeground(fg);
    }

    public Color getForeground() {
        return lblText.getForeground();
    }

    public void setBackground(Color bg) {
        lblText.setBackground(bg);
    }

    public Color getBackground() {
        return lblText.getBackground();
    }

    public void setBorder(Border b) {
        lblText.setBorder(b);
    }

    public Border getBorder() {
        return lblText.getBorder();
    }

    public void setHorizontalAlignment(int a) {
        lblText.setHorizontalAlignment(a);
    }

    public int getHorizontalAlignment() {
        return lblText.getHorizontalAlignment();
    }

    /**
     * Shows the appropriate ToolTip based on type, for the configured duration
     * @param e
     */
    public void show(MouseEvent e) {
        // Empty text shows nothing and leaves any running timer alone.
        if(this.getText().length() < 1) {
            return;
        } else if (timer != null) {
        	timer.stop();
        }

        // A fresh timer per show picks up the current duration. actionPerformed stops it, so it
        // fires once.
        timer = new Timer(delay, this);
        repaint();

        // The source must be a JComponent that is showing on screen, or getLocationOnScreen
        // throws.
        JComponent source = (JComponent) e.getSource();
        Point p = source.getLocationOnScreen();
        // STATIC anchors to a corner of the source. FOLLOWING follows the mouse. Other types place
        // it at the source's top-left corner.
        switch (type) {
            case STATIC:
                //bring the tooltip to the corner
                switch (position) {
                    case NORTH_EAST:
                        p.translate(source.getWidth() - 10, 10 - getHeight());
                        break;
                    case SOUTH_EAST:
                        p.translate(source.getWidth() - 10, source.getHeight() - 10);
                        break;
                    case SOUTH_WEST:
                        p.translate(10 - getWidth(), source.getHeight() - 10);
                        break;
                    case NORTH_WEST:
                        // The tip's bottom-right corner sits 10 px inside the source's top-left.
                        // For position 2 with a source 100 wide and a tip 25 high, the offset is
                        // (90, -15).
                        p.translate(10 - getWidth(), 10 - getHeight());
                        break;
                    default:
                        break;
                }
                //keep the tooltip at the corner regardless of where the mouse hovers
                break;
            case FOLLOWING:
                // Event coordinates are relative to the source, so they are added to its screen
                // origin.
                p.translate(e.getX(), e.getY());
                break;
            default:
                break;
        }
        setLocation(p);
        // This no-argument show() is the inherited window method, not the MouseEvent overload.
        show();
        toFront();
        timer.start();
    }

    /** Hides the tooltip when its timer fires
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        timer.stop();
        hide();
    }

    /** Forwards key typed events to the owner window
     *
     * @param e
     */
    public void keyTyped(KeyEvent e) {
        // With no owner, the key event is dropped.
        if(getOwner() != null) {
            getOwner().dispatchEvent(e);
        }
    }

    /** Forwards key pressed events to the owner window
     *
     * @param e
     */
    public void keyPressed(KeyEvent e) {
        if(getOwner() != null) {
            getOwner().dispatchEvent(e);
        }
    }

    /** Forwards key released events to the owner window
     *
     * @param e
     */
    public void keyReleased(KeyEvent e) {
        if(getOwner() != null) {
            getOwner().dispatchEvent(e);
        }
    }
}
