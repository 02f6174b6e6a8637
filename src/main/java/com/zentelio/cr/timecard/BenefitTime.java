/*
 * Holds one dated block of benefit time, counted in minutes, together with a modification reason.
 * The date and the minutes are stored straight from their setters. Only the reason setter goes
 * through a business rule before the value is kept.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;

public class BenefitTime extends BusinessObject {

    // --------------------------------------------------------------------------------
    private Date theDate;
    /**
     * Minutes are stored exactly as given, because setMinutes runs no rule; any range check
     * happens elsewhere.
     */
    private int minutes;
    private String modificationReason;

    // --------------------------------------------------------------------------------
    public BenefitTime() {
    }

    // --------------------------------------------------------------------------------
    public BenefitTime(Date theDate, int minutes) {
        this.theDate = theDate;
        this.minutes = minutes;
    }

    // --------------------------------------------------------------------------------
    public Date getDate() {
        return theDate;
    }

    // --------------------------------------------------------------------------------
    public int getMinutes() {
        return minutes;
    }

    // --------------------------------------------------------------------------------
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    // --------------------------------------------------------------------------------
    public void setDate(Date theDate) {
        this.theDate = theDate;
    }

    // --------------------------------------------------------------------------------
    public void setModificationReason(String modificationReason) throws BusinessRuleException {
        // The rule runs before the assignment, so a BusinessRuleException thrown here leaves the
        // previous reason in place.
        executeRule("setModificationReason", modificationReason);
        this.modificationReason = modificationReason;
    }

    // --------------------------------------------------------------------------------
    public String getModificationReason() {
        return modificationReason;
    }

}
