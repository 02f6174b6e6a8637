/*
 * Holds one sort key: a model column index fixed at construction and a direction that setAscending
 * can change later.
 */
package com.zentelio.cr.swing.table;

/**
 * Sort one model column, ascending or descending.
 */
public class SortCriteria {
    private int columnIndex;
    private boolean ascending;

    public SortCriteria(int columnIndex, boolean ascending) {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
}
