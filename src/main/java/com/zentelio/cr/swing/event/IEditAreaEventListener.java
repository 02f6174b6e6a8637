package com.zentelio.cr.swing.event;

/**
 * Receives the command, entered text, value and mask.
 */
public interface IEditAreaEventListener {
    public void editAreaEvent(String command, String text, Object value, int mask);
}
