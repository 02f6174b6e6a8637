package com.zentelio.cr.swing.event;

/**
 * Receives the edit area, field name, new value and key code.
 */
public interface IEditAreaEventListener {
    public void editAreaEvent(String editAreaName, String objectFieldName, Object value, int keyCode);
}
