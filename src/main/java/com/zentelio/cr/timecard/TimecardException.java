/*
 * Carries a fixed description and a flag saying whether the case can be approved. It is a business
 * object, not a Throwable, and its constructor is package-private, so only code in this package
 * creates one.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.business.BusinessObject;

public class TimecardException extends BusinessObject {

    /**
     * Both fields are set only by the constructor and have no setters.
     */
    private static final long serialVersionUID = 7881676792452329648L;
    private String desc = new String();
    private boolean isApprovable = false;

    // --------------------------------------------------------------------------------
    TimecardException(String desc, boolean isApprovable) {
        this.desc = desc;
        this.isApprovable = isApprovable;
    }

    // --------------------------------------------------------------------------------
    public String getDescription() {
        return desc;
    }

    // --------------------------------------------------------------------------------
    public boolean isApprovable() {
        return isApprovable;
    }

}
