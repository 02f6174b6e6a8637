/*
 * Read-only two-column table model that shows each POSLineItem's description and formatted
 * extended net amount. It keeps the items in the order they were added but shows the newest one
 * first. Every add or clear fires a full data-changed event, so the table reloads all of its rows.
 */
package com.zentelio.cr.dm.swing;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.POSLineItem;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LineItemModel extends AbstractTableModel {

    private String[] columns = {"Desc", "Amount"};
    /**
     * Holds the POSLineItem objects, oldest first.
     */
    private Vector vRows = new Vector();

    public int getColumnCount() {
        return columns.length;
    }

    public void clear() {
        vRows.removeAllElements();
        this.fireTableDataChanged();
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    public void addPOSLineItem(POSLineItem line) {
        vRows.add(line);
        this.fireTableDataChanged();
    }

    public Object getValueAt(int row, int col) {
        // newest line item is shown first
        row = vRows.size() - 1 - row;
        POSLineItem line = (POSLineItem) vRows.elementAt(row);
        switch (col) {
            case 0:
                return line.getItem().getDescription();
            case 1:
                // A null net amount is shown as a formatted zero rather than left blank.
                if (line.getExtendedNetAmount() != null) {
                    return line.getExtendedNetAmount().formattedStringValue();
                }
                else {
                    return (new ArmCurrency(0.0)).formattedStringValue();
                }
            // Only reached for a column index above 1, since columns has two entries.
            default:
                return "";
        }
    }

    public int getRowCount() {
        return vRows.size();
    }
}
