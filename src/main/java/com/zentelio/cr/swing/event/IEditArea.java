package com.zentelio.cr.swing.event;

/**
 * Callback that receives a command and its value.
 */
public interface IEditArea {
    public void EditAreaEvent(String command, java.lang.Object value);
}
