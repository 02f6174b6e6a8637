/*
 * Swing table model with fixed Item Code and Description columns, whose row count is the size of
 * vRows.
 */
package com.zentelio.cr.dm.display;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SuggestSellingModel extends AbstractTableModel
{
    private String columns[] = {"Item Code", "Description"};
    private Vector vRows = new Vector();


    public int getColumnCount()
    {
        return columns.length;
    }

    public void clear()
    {
        // Firing tableDataChanged after emptying the rows makes attached tables reread the row
        // count, now zero.
        vRows.removeAllElements();
        fireTableDataChanged();
    }

    public String getColumnName(int columnIndex)
    {
        return columns[columnIndex];
    }

    public Object getValueAt(int row, int col)
    {
        return "";
    }

    public int getRowCount()
    {
        return vRows.size();
    }
}
