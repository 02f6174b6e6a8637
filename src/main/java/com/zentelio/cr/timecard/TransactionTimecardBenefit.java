/*
 * Represents a benefit timecard transaction made of an ITimecardConst benefit type code, a minute
 * count and a date, on top of the common timecard fields. Its setters follow the base-class
 * pattern: screen the argument with checkForNullParameter, skip unchanged values, run the named
 * rule, then call the doSet method. The doSet methods here ignore null. getReason turns the type
 * code into a display label and formatTime turns a minute count into hours and minutes.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;

public class TransactionTimecardBenefit extends TransactionTimecard implements ITimecardConst {

    // --------------------------------------------------------------------------------
    private Integer type = new Integer(0);
    /**
     * Starts at zero, so the first non-zero setMinutes call runs the rule.
     */
    private Integer minutes = new Integer(0);
    /**
     * Defaults to the moment of construction; Date.equals in setDate compares to the millisecond.
     */
    private Date date = new Date();

    // --------------------------------------------------------------------------------
    public TransactionTimecardBenefit(Store aStore) {
        super(aStore);
    }

    // --------------------------------------------------------------------------------
    public Integer getType() {
        return type;
    }

    // --------------------------------------------------------------------------------
    public Integer getMinutes() {
        return minutes;
    }

    // --------------------------------------------------------------------------------
    public Date getDate() {
        return date;
    }

    // --------------------------------------------------------------------------------
    public String getReason() {
        // The case labels are the benefit constants inherited from ITimecardConst.
        switch (type.intValue()) {
            case VACATION:
                return "Vacation";
            case SABBATICAL:
                return "Sabbatical";
            case SICK_LEAVE:
                return "Sick Leave";
            case JURY_DUTY:
                return "Jury Duty";
            case FUNERAL:
                return "Funeral";
            case HOLIDAY:
                return "Holiday";

        } /* END - switch() */
        // Reached for OTHER (16), for the default type 0 and for any other code outside 10 through
        // 15.
        return "Unknown";
    }

    // --------------------------------------------------------------------------------
    public void setType(Integer aType) throws BusinessRuleException {
        checkForNullParameter("setType", aType);
        // Integer.equals compares values, so an equal code in a new Integer object runs no rule.
        if (!type.equals(aType)) {
            executeRule("setType", aType);
            doSetType(aType);
        }
    }

    // --------------------------------------------------------------------------------
    public void setMinutes(Integer minutes) throws BusinessRuleException {
        checkForNullParameter("setMinutes", minutes);
        if (!this.minutes.equals(minutes)) {
            executeRule("setMinutes", minutes);
            doSetMinutes(minutes);
        }
    }

    // --------------------------------------------------------------------------------
    public void setDate(Date aDate) throws BusinessRuleException {
        checkForNullParameter("setDate", aDate);
        if (!this.date.equals(aDate)) {
            executeRule("setDate", aDate);
            doSetDate(aDate);
        }
    }

    // --------------------------------------------------------------------------------
    public void doSetType(Integer aType) {
        // Null is ignored, leaving the previous type, so a field never becomes null through these
        // doSet methods.
        if (aType == null) {
            return;
        }
        this.type = aType;
    }

    // --------------------------------------------------------------------------------
    public void doSetMinutes(Integer minutes) {
        if (minutes == null) {
            return;
        }
        this.minutes = minutes;
    }

    // --------------------------------------------------------------------------------
    public void doSetDate(Date aDate) {
        if (aDate == null) {
            return;
        }
        this.date = aDate;
    }

    // --------------------------------------------------------------------------------
    public String formatTime(int minute) {
        // Integer division and remainder: 135 gives 2 and 15. A negative input such as -75 gives
        // -1 and -15, because Java truncates toward zero.
        int hrs = minute / 60;
        int min = minute % 60;
        // 135 minutes produces "2 hrs 15 min " with a trailing space.
        return hrs + " hrs " + min + " min ";
    }

}
