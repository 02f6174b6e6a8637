package com.zentelio.cr.swing.event;

/**
 * Callback that receives a button name and its event object.
 */
public interface IEditArea {
    public void EditAreaEvent(String buttonName, java.lang.Object evt);
}
