package com.zentelio.cr.timecard;

import java.io.Serializable;

/**
 * <p>Title: PayrollWorksheetEmployeeRow</p>
 *
 *
 */
public class PayrollWorksheetEmployeeRow implements Serializable {

    private static final long serialVersionUID = -6242484990816565191L;
    /**
     * Id, total id and hours come from the wrapped row; only name, title and employee id are held
     * here. If the wrapped row is null, every delegating getter throws NullPointerException.
     */
    private PayrollWorksheetRow pwRow = null;
    private String name = null;
    private String title = null;
    private String empId = null;

    /**
     * The only visible constructor.
     *
     * @param payrollWorksheetRow PayrollWorksheetRow
     * @param name String
     * @param title String
     * @param empId String
     */
    public PayrollWorksheetEmployeeRow(PayrollWorksheetRow payrollWorksheetRow,
        String name, String title, String empId) {
        this.pwRow = payrollWorksheetRow;
        this.name = name;
        this.title = title;
        this.empId = empId;
    }

    /**
     * Returns the total id for this employee row.
     *
     * @return String
     */
    public String getTotalId() {
        // This is the owning store's id, which is how PayrollWorksheet.getEmployees finds this
        // row.
        return pwRow.getTotalId();
    }

    /**
     * Returns the id of this employee row.
     *
     * @return String
     */
    public String getId() {
        return pwRow.getId();
    }

    /**
     * Returns the regular hours worked for this employee for this time period.
     *
     * @return String
     */
    public String getRegularHours() {
        // Hours stay as the strings supplied; nothing here parses or checks them.
        return pwRow.getRegularHours();
    }

    /**
     * Returns the overtime hours worked for this employee for this time period.
     *
     * @return String
     */
    public String getOvertimeHours() {
        return pwRow.getOvertimeHours();
    }

    /**
     * Returns the benefit hours worked for this employee for this time period.
     *
     * @return String
     */
    public String getBenefitHours() {
        return pwRow.getBenefitHours();
    }

    /**
     * Returns this employee full name.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Returns this employee's job title.
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns this employee's employee id.
     *
     * @return String
     */
    public String getEmployeeId() {
        return empId;
    }
}
