/*
 * Models a benefit timecard transaction that carries a benefit code, a minute count and a date for
 * a store. Each public setter screens its argument with checkForNullParameter and does nothing if
 * the value is unchanged. Otherwise it runs the business rule named after the setter and only then
 * stores the value through the matching doSet method. The doSet methods are public and store their
 * argument directly, without a rule.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;

public class BenefitTimecardTransaction extends TransactionTimecard {

    // --------------------------------------------------------------------------------
    private String benefitCode = new String();
    /**
     * Starts at zero minutes, so the first setMinutes call with any non-zero value runs the rule.
     */
    private Integer minutes = new Integer(0);
    /**
     * Defaults to the moment of construction, so setDate skips its rule only when given that exact
     * instant.
     */
    private Date date = new Date();

    // --------------------------------------------------------------------------------
    public BenefitTimecardTransaction(Store aStore) {
        super(aStore);
    }

    // --------------------------------------------------------------------------------
    public String getBenefitCode() {
        return benefitCode;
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
    public void setBenefitType(String aString) throws BusinessRuleException {
        checkForNullParameter("setBenefitType", aString);
        // The code is trimmed before the comparison, so " A1 " against a stored "A1" is treated as
        // unchanged and runs no rule.
        String aBenefitCode = aString.trim();
        if (!this.benefitCode.equals(aBenefitCode)) {
            executeRule("setBenefitType", aBenefitCode);
            // The trimmed code is stored, not the raw argument.
            doSetBenefitCode(aBenefitCode);
        }
    }

    // --------------------------------------------------------------------------------
    public void setMinutes(Integer minutes) throws BusinessRuleException {
        checkForNullParameter("setMinutes", minutes);
        // Integer.equals compares by value, so passing a new Integer holding the same count is
        // treated as no change.
        if (!this.minutes.equals(minutes)) {
            executeRule("setMinutes", minutes);
            doSetMinutes(minutes);
        }
    }

    // --------------------------------------------------------------------------------
    public void setDate(Date aDate) throws BusinessRuleException {
        checkForNullParameter("setDate", aDate);
        // Date.equals compares to the millisecond, so the same day at a different time still
        // counts as a change.
        if (!this.date.equals(aDate)) {
            executeRule("setDate", aDate);
            doSetDate(aDate);
        }
    }

    // --------------------------------------------------------------------------------
    public void doSetBenefitCode(String aString) {
        // Stores the argument as given, without trimming or a null check.
        this.benefitCode = aString;
    }

    // --------------------------------------------------------------------------------
    public void doSetMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    // --------------------------------------------------------------------------------
    public void doSetDate(Date aDate) {
        this.date = aDate;
    }

}
