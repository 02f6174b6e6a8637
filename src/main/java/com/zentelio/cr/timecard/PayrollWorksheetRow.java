package com.zentelio.cr.timecard;

import java.io.Serializable;

/**
 * <p>Title: PayrollWorksheetRow</p>
 *
 *
 */
public class PayrollWorksheetRow implements Serializable {

    /**
     * Kept fixed so previously serialized rows still deserialize.
     */
    private static final long serialVersionUID = 3770089763020574502L;
    /**
     * Holds the parent row's id. A null value makes PayrollWorksheet's totalId lookups throw
     * NullPointerException.
     */
    private String totalId = null;
    private String id = null;
    /**
     * Hours are stored as preformatted strings; no arithmetic is done on them here.
     */
    private String regularHours = null;
    private String overtimeHours = null;
    private String benefitHours = null;

    /**
     * The only visible constructor.
     *
     * @param totalId String
     * @param id String
     * @param regularHours String
     * @param overtimeHours String
     * @param benefitHours String
     */
    public PayrollWorksheetRow(String totalId, String id, String regularHours, String overtimeHours, String benefitHours) {
        this.totalId = totalId;
        this.id = id;
        this.regularHours = regularHours;
        this.overtimeHours = overtimeHours;
        this.benefitHours = benefitHours;
    }

    /**
     * Returns the id of the totals row to which this row belongs.
     *
     * @return String
     */
    public String getTotalId() {
        return totalId;
    }

    /**
     * Returns this row's id.  Rows whose total id equals this id are the
     * rows totalled by this row.
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the regular hours worked for this team as indicated by this row.
     *
     * @return String
     */
    public String getRegularHours() {
        return regularHours;
    }

    /**
     * Returns the overtime hours worked for this team as indicated by this row.
     *
     * @return String
     */
    public String getOvertimeHours() {
        return overtimeHours;
    }

    /**
     * Returns the benefit hours worked for this team as indicated by this row.
     *
     * @return String
     */
    public String getBenefitHours() {
        return benefitHours;
    }
}
