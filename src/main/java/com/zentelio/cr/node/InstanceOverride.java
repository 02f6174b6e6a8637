/*
 * Serializable override of an instance count that applies only inside two date windows: the
 * override window from startDate to endDate, and a validity window from validAfterDate to
 * validBeforeDate. isOverrideInEffect is true only when the given time is strictly inside both.
 * The checking constructor and setValidDateRange reject null or reversed dates, while the
 * do-prefixed setters store values as given.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;

public class InstanceOverride implements Serializable {

    /**
     * With this constructor both override dates are the creation time and the validity dates are
     * null, so the override is not in effect until a validity range is set.
     */
    public InstanceOverride() {
    }

    /**
     * 
     * @param startDate Date
     * @param endDate Date
     * @throws Exception
     */
    public InstanceOverride(Date startDate, Date endDate) throws Exception {
        if ((endDate == null) || (startDate == null)) {
            throw new NullPointerException("neither the start nor the end date can be null");
        }
        // before is strict, so equal start and end dates are accepted.
        if (endDate.before(startDate)) {
            throw new Exception("Start date must be before end date.");
        }
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * 
     * @param instanceCount int
     * @throws Exception
     */
    public void setInstanceCount(int instanceCount) throws Exception {

        // Zero is allowed; a negative count is rejected and the old count kept.
        if (instanceCount < 0) {
            throw new Exception("Instance count must 0 or greater");
        } else {
            this.instanceCount = instanceCount;
        }

    }

    /**
     * 
     * @return int
     */
    public int getInstanceCount() {
        return this.instanceCount;
    }

    /**
     * 
     * @return Date
     */
    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * 
     * @return Date
     */
    public Date getEndDate() {
        return this.endDate;
    }

    /**
     * 
     * @return Date
     */
    public Date getValidAfterDate() {
        return this.validAfterDate;
    }

    /**
     * 
     * @return Date
     */
    public Date getValidBeforeDate() {
        return this.validBeforeDate;
    }

    /**
     * 
     * @param start Date
     * @param end Date
     * @throws Exception
     */
    public void setValidDateRange(Date start, Date end) throws Exception {
        if ((end == null) || (start == null)) {
            throw new NullPointerException("neither the start nor the end date can be null");
        }
        if (end.before(start)) {
            throw new Exception("Start date must be before end date.");
        }
        this.validAfterDate = start;
        this.validBeforeDate = end;
    }

    /**
     * 
     * @param now Date
     * @return boolean
     */
    private boolean isValidDate(Date now) {
        // Without both validity dates the override never applies.
        if ((this.validAfterDate == null) || (this.validBeforeDate == null)) {
            return false;
        }
        // Both bounds are exclusive: a time equal to validAfterDate or validBeforeDate counts as
        // outside.
        if (now.before(this.validBeforeDate) && now.after(this.validAfterDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 
     * @param now Date
     * @return boolean
     */
    public boolean isOverrideInEffect(Date now) {
        if (!this.isValidDate(now)) {
            return false;
        }
        // Example: with start 10:00 and end 12:00, the result is true at 11:00 but false at
        // exactly 10:00 or 12:00, even inside the validity window.
        if (now.before(this.endDate) && now.after(this.startDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 
     * @param endDate Date
     */
    public void doSetEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * 
     * @param startDate Date
     */
    public void doSetStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * 
     * @param validAfterDate Date
     */
    public void doSetValidAfterDate(Date validAfterDate) {
        this.validAfterDate = validAfterDate;
    }

    /**
     * 
     * @param validBeforeDate Date
     */
    public void doSetValidBeforeDate(Date validBeforeDate) {
        this.validBeforeDate = validBeforeDate;
    }

    private Date startDate = new Date();
    private Date endDate = new Date();
    private int instanceCount = 0;
    private Date validAfterDate = null;
    private Date validBeforeDate = null;
}
