/*
 * Serializable record of one container event: the container's name, an action code (add or
 * remove), a reason code and the time the entry was created. The codes are plain ints taken from
 * the constants here, and the getters turn them into display text.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;

public class EventLogEntry implements Serializable {

    public static final long serialVersionUID = -7851158184523252163L;

    // Actions
    public static final int ACTION_UNKNOWN = -1;
    public static final int ACTION_ADD = 0;
    public static final int ACTION_REMOVE = 1;

    // Reasons
    public static final int REASON_UNKNOWN = -1;
    /**
     * Reason codes run from 0 to 3, with -1 meaning not known.
     */
    public static final int REASON_BELOW_MIN = 0;
    public static final int REASON_ABOVE_MAX = 1;
    public static final int REASON_VITAL = 2;
    public static final int REASON_USER_REQUESTED = 3;

    /**
     * 
     * @param containerName String
     * @param action int
     * @param reason int
     */
    public EventLogEntry(String containerName, int action, int reason) {
        this.name = containerName;
        this.action = action;
        this.reason = reason;
        // The event time is the moment the entry is constructed.
        this.eventDate = new Date();
    }

    /**
     * 
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * 
     * @return Date
     */
    public Date getEventDate() {
        return this.eventDate;
    }

    /**
     * 
     * @return String
     */
    public String getActionString() {

        switch (this.action) {
        case ACTION_ADD:
            return "Add";
        case ACTION_REMOVE:
            return "Remove";
        case ACTION_UNKNOWN:
            return "Unknown";
        }

        // Any unlisted code, for example 5, falls through to Unknown, the same text ACTION_UNKNOWN
        // gets.
        return "Unknown";
    }

    /**
     * 
     * @return String
     */
    public String getReasonString() {

        switch (this.reason) {
        case REASON_ABOVE_MAX:
            return "Above Maximum";
        case REASON_BELOW_MIN:
            return "Below Minimum";
        case REASON_UNKNOWN:
            return "Unknown";
        case REASON_USER_REQUESTED:
            return "User Requested";
        case REASON_VITAL:
            return "Vitals";
        }

        // Reason codes other than the five constants, for example 9, also read as Unknown.
        return "Unknown";

    }
    private int action = ACTION_UNKNOWN;
    private int reason = REASON_UNKNOWN;
    private String name;
    private Date eventDate = null;
}
