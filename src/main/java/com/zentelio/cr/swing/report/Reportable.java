package com.zentelio.cr.swing.report;

/**
 *  Used as decoupling mechanism to produce reports from anything that is reportable.
 *
 */
public interface Reportable {

    /**
     *  Used to identify the cell is left justified
     */
    public static final int ALIGNEMENT_LEFT = 2;

    /**
     *  Used to identify the cell is right justified
     */
    public static final int ALIGNEMENT_RIGHT = 3;

    /**
     *  Used to identify the cell is centered
     */
    public static final int ALIGNEMENT_CENTER = 4;


    public String[][] getReportElements();
    public double[] getReportColumnWidths();
    public String[] getReportHeadings();
    public String[] getReportTotals();
    public String getReportTitle();
    /**
     * Returns one alignment code per column. The ALIGNEMENT_ constants above define the values 2,
     * 3 and 4.
     */
    public int[] getReportColumnAlignments();
}
