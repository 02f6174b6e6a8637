/*
 * Table model for UpdateDlg with one read-only row per ModelEntry. Each row shows the file name,
 * the file size as text and the entry's status. UpdateDaemon appends rows through addEntry and
 * reads them back by index through getEntry to update their status.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.appmgr.ModelEntry;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UpdateModel extends AbstractTableModel {
    private Vector vUpdate = new Vector();
    private String[] columns = {"File Name", "Actual Size", "Status"};

    public UpdateModel() {
        // Nothing to do here
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public int getColumnCount() {
        // Hard-coded to match the three names in columns.
        return 3;
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    /**
     * A row outside 0 to size-1 throws from Vector.elementAt.
     */
    public ModelEntry getEntry(int row) {
        ModelEntry entry = (ModelEntry) vUpdate.elementAt(row);
        return entry;
    }

    public int getRowCount() {
        return vUpdate.size();
    }

    public Object getValueAt(int row, int column) {
        ModelEntry entry = (ModelEntry) vUpdate.elementAt(row);
        switch (column) {
            case 0:
                return entry.fileEntry.getFileName();
            case 1:
                // The size is returned as a String.
                return entry.fileEntry.getFileSize() + "";
            case 2:
                return entry.status;
        }
        // Reached only for a column outside 0 to 2.
        return "";
    }

    public void addEntry(ModelEntry entry) {
        vUpdate.addElement(entry);
        // Reports only the new last row. For example, a third entry fires rows 2 to 2.
        fireTableRowsInserted(vUpdate.size() - 1, vUpdate.size() - 1);
    }
}
