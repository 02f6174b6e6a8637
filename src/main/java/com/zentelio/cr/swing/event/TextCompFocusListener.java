/*
 * Colours a component white when it gains focus and restores the colour given at construction when
 * it loses focus. Because it takes the component from each event, one instance can serve several
 * components that share the same idle colour.
 */
package com.zentelio.cr.swing.event;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * White background while the component has focus, the idle colour otherwise.
 */
public class TextCompFocusListener implements FocusListener {
    private Color idleBackground;

    public TextCompFocusListener(Color idleBackground) {
        this.idleBackground = idleBackground;
    }

    public void focusGained(FocusEvent e) {
        e.getComponent().setBackground(Color.white);
    }

    public void focusLost(FocusEvent e) {
        e.getComponent().setBackground(idleBackground);
    }
}
