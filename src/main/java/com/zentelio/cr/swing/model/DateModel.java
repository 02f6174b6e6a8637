/*
 * Interface for a model that holds one selected Date and notifies registered DateChangeListener
 * objects when it changes.
 */
package com.zentelio.cr.swing.model;

import com.zentelio.cr.swing.event.DateChangeListener;

import java.util.Date;

public interface DateModel {
    public void addDateChangeListener(DateChangeListener dcl);

    public void removeDateChangeListener(DateChangeListener dcl);

    public void setDate(Date date);

    public Date getDate();
}
