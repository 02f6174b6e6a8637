package com.zentelio.cr.timecard;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: PayrollWorksheet</p>
 *
 *
 */
public class PayrollWorksheet implements Serializable {

    /**
     * Kept fixed so worksheets serialized earlier still deserialize after compatible class
     * changes.
     */
    private static final long serialVersionUID = -920884994879413873L;
    Date weekEndingDate = null;
    /**
     * Company, region, district and store rows are kept apart from employee rows. Each row points
     * at its parent's id through totalId. The capacities preallocate for large runs, and
     * compress() trims the spare space afterwards.
     */
    Vector theRows = new Vector(500, 50);
    Vector theEmpRows = new Vector(6000, 100);

    /**
     * Creates an empty worksheet for the passed week ending date.
     */
    public PayrollWorksheet(Date weekEndingDate) {
        this.weekEndingDate = weekEndingDate;
    }

    /**
     * Adds the passed row to the payroll worksheet.
     *
     * @param theRow PayrollWorksheetRow
     */
    public void addRow(PayrollWorksheetRow theRow) {
        theRows.addElement(theRow);
    }

    /**
     * Adds the passed row for an employee to the payroll worksheet.
     * Employee rows get added to a separate vector than Function Center
     * rows.
     *
     * @param theEmployeeRow PayrollWorksheetEmployeeRow
     */
    public void addEmployeeRow(PayrollWorksheetEmployeeRow theEmployeeRow) {
        theEmpRows.addElement(theEmployeeRow);
    }

    /**
     * Returns the Company total row.
     *
     * @return PayrollWorksheetRow
     */
    public PayrollWorksheetRow getCompanyTotals() {
        // The company row is found by the literal id "GRAND". Region rows are the rows whose
        // totalId is "GRAND".
        return findById("GRAND");
    }

    /**
     * Returns an array of Region Rows.  If no Region rows are found, null is returned.
     *
     * @return PayrollWorksheetRow[]
     */
    public PayrollWorksheetRow[] getRegions() {
        return findByTotalId("GRAND");
    }

    /**
     * For the region that matches the passed regionId, that region's total row is returned.
     * If no region row can be found that matches the passed regionId, then null is
     * returned.
     *
     * @param regionId String
     * @return PayrollWorksheetRow
     */
    public PayrollWorksheetRow getRegionTotals(String regionId) {
        // All levels share one list, so an id reused at two levels resolves to whichever row was
        // added first.
        return findById(regionId);
    }

    /**
     * Returns an array of Districts whose totalId equals the passed regionId.
     * If no District rows can be found whose totalId equals the passed regionId,
     * then null is returned.
     *
     * @param regionId String
     * @return PayrollWorksheetRow[]
     */
    public PayrollWorksheetRow[] getDistricts(String regionId) {
        return findByTotalId(regionId);
    }

    /**
     * For the district that matches the passed districtId, that district's total row
     * is returned.  If no district row can be found that matches the passed
     * districtId, then null is returned.
     *
     * @param districtId String
     * @return PayrollWorksheetRow
     */
    public PayrollWorksheetRow getDistrictTotals(String districtId) {
        return findById(districtId);
    }

    /**
     * Returns an array of Stores whose totalId equals the passed districtId.
     * If no Stores rows can be found whose totalId equals the passed districtId,
     * then null is returned.
     *
     * @param districtId String
     * @return PayrollWorksheetRow[]
     */
    public PayrollWorksheetRow[] getStores(String districtId) {
        return findByTotalId(districtId);
    }

    /**
     * For the store that matches the passed storeId, that store's total row
     * is returned.  If no store row can be found that matches the passed
     * storeId, then null is returned.
     *
     * @param storeId String
     * @return PayrollWorksheetRow
     */
    public PayrollWorksheetRow getStoreTotals(String storeId) {
        return findById(storeId);
    }

    /**
     * Returns an array of employee rows whose totalId equals the passed storeId.
     * If no employee rows can be found whose totalId equals the passed storeId,
     * then null is returned.
     *
     * @param storeId String
     * @return PayrollWorksheetEmployeeRow[]
     */
    public PayrollWorksheetEmployeeRow[] getEmployees(String storeId) {

        // Returns null, not an empty array, when nothing matches, so callers must check for null.
        PayrollWorksheetEmployeeRow[] results = null;
        Vector vResults = new Vector();
        PayrollWorksheetEmployeeRow tempRow = null;
        Enumeration rowEnum = theEmpRows.elements();

        while (rowEnum.hasMoreElements()) {
            tempRow = (PayrollWorksheetEmployeeRow) rowEnum.nextElement();
            // storeId may be null, which matches nothing. A row whose totalId is null throws
            // NullPointerException here.
            if (tempRow.getTotalId().equals(storeId)) {
                vResults.addElement(tempRow);
            }
        }
        if (!vResults.isEmpty()) {
            results = new PayrollWorksheetEmployeeRow[vResults.size()];
            vResults.copyInto(results);
        }

        return results;
    }

    /**
     * Searches for the row whose id equals the passed searchId.  If one is found,
     * the row is returned.  Otherwise, if not row can be found, null is returned.
     *
     * @param searchId String
     * @return PayrollWorksheetRow
     */
    private PayrollWorksheetRow findById(String searchId) {
        PayrollWorksheetRow tempRow = null;
        Enumeration rowEnum = theRows.elements();
        while (rowEnum.hasMoreElements()) {
            tempRow = (PayrollWorksheetRow) rowEnum.nextElement();
            // Linear scan where the first match wins, so a duplicate id is hidden by the row added
            // earlier.
            if (tempRow.getId().equals(searchId)) {
                return tempRow;
            }
        }
        return null;
    }

    /**
     * Searches for the rows whose totalId equals the passed searchId.  If one or
     * more are found, they are returned in an array.  Otherwise, if no rows
     * can be found, null is returned.
     *
     * @param searchId String
     * @return PayrollWorksheetRow[]
     */
    private PayrollWorksheetRow[] findByTotalId(String searchId) {
        PayrollWorksheetRow[] results = null;
        Vector vResults = new Vector();
        PayrollWorksheetRow tempRow = null;
        Enumeration rowEnum = theRows.elements();
        while (rowEnum.hasMoreElements()) {
            tempRow = (PayrollWorksheetRow) rowEnum.nextElement();
            // Matches keep the order in which rows were added. A row with a null totalId throws
            // NullPointerException.
            if (tempRow.getTotalId().equals(searchId)) {
                vResults.addElement(tempRow);
            }
        }
        if (!vResults.isEmpty()) {
            results = new PayrollWorksheetRow[vResults.size()];
            vResults.copyInto(results);
        }

        return results;
    }

    /**
     * Compresses all data to reduce memory footprint
     */
    void compress() {
        // Frees the spare capacity. Later adds grow the vectors again by 50 or 100 elements.
        theRows.trimToSize();
        theEmpRows.trimToSize();
    }

}
