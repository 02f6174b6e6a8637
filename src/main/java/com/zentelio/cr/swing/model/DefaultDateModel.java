package com.zentelio.cr.swing.model;

import com.zentelio.cr.swing.event.DateChangeEvent;
import com.zentelio.cr.swing.event.DateChangeListener;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A default implementation of the DateModel interface
 */
public class DefaultDateModel implements DateModel {
    /**
     * Millisecond constant
     */
    public static final int MS = 1000;

    /**
     * Second constant
     */
    public static final int S = 60;

    /**
     * Minute constant
     */
    public static final int M = 60;

    /**
     * Hour constant
     */
    public static final int H = 24;

    /**
     * Listeners for date changes
     *
     */
    protected HashSet listeners = new HashSet();

    /**
     * Selected date
     *
     */
    protected Date date;


    /**
     * Default constructor. Sets 'today' as the selected date.
     */
    public DefaultDateModel() {
        this(new java.util.Date()); // a default 'today's date
    }

    /**
     * Alternate constructor allowing a date to be passed to set
     * as the 'selected' date
     *
     */
    public DefaultDateModel(Date date) {
        // A null date falls back to the current time, so the model always starts with a date.
        if (date == null) date = new java.util.Date();
        this.date = date;
    }

    /**
     * Adds a date change listener
     */
    public void addDateChangeListener(DateChangeListener dcl) {
        // The HashSet keeps each listener once, so adding the same listener twice has no effect.
        listeners.add(dcl);
    }

    /**
     * Removes a date change listener
     */
    public void removeDateChangeListener(DateChangeListener dcl) {
        listeners.remove(dcl);
    }

    /**
     * Sets the 'selected' date
     *
     */ 
    public void setDate(Date date) {
        if (date == null) date = new java.util.Date();
        // The divisor is 60*60*24*1000 = 86,400,000 ms, which gives whole days since the epoch in
        // UTC. For example, 90,000,000 ms gives day 1. A new time on the same UTC day keeps the
        // old Date and fires no event.
        long thistime = this.date.getTime() / (DefaultDateModel.S * DefaultDateModel.M * DefaultDateModel.H * DefaultDateModel.MS);
        long thattime = date.getTime() / (DefaultDateModel.S * DefaultDateModel.M * DefaultDateModel.H * DefaultDateModel.MS);
        if (thistime == thattime) return; // avoid superfluous date changes...
        Date oldDate = this.date;
        this.date = date;
        fireDateChange(oldDate, date);
    }
    
    /**
     * Returns the 'selected' date
     *
     */ 
    public Date getDate() {
        return date;
    }

    /**
     * Notify observers about date changes
     */
    protected void fireDateChange(Date oldDate, Date newDate) {
        DateChangeEvent dce = new DateChangeEvent(this, oldDate, newDate);
        // Listeners are notified in no fixed order, since they sit in a HashSet.
        for (Iterator i = listeners.iterator(); i.hasNext();)
            ((DateChangeListener) i.next()).dateChanged(dce);
    }
}
