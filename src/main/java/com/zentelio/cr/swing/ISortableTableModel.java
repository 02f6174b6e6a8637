/*
 * Lets a table model report, as an int, what it is sorted by.
 */
package com.zentelio.cr.swing;

public interface ISortableTableModel {
    public int getSortedBy();
}
