/*
 * Swing table model listing component names with their instance counts in two read-only columns,
 * backed by a Vector of CompInstance rows. Callers add or update counts by name, and the model
 * fires the matching row events so an attached JTable redraws.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CompTableModel extends AbstractTableModel {

    /**
     * Rows in display order; a row index equals its Vector index.
     */
    private Vector vComp = new Vector();

    private String[] colNames = {
        "Component Name", "Instances"
    };

    public CompTableModel(IRMINamingService theNaming) {
    }


    /**
     * aRow must be a current row index, or the Vector throws before any event is fired.
     */
    public void removeRow(int aRow) {
        vComp.removeElementAt(aRow);
        // Inform the JTable
        fireTableRowsDeleted(aRow,aRow);
    }

    public void resetComps() {
        int size = vComp.size();
        vComp.removeAllElements();
        fireTableRowsDeleted( 0, size );
    }

    public void update() {
        fireTableRowsUpdated(0, vComp.size());
    }

    public String getColumnName(int col) {
        return colNames[col];
    }

    public void addCompInstance(String CompName, int nNum) {
        boolean bFound = false;
        CompInstance comp = new CompInstance(CompName);
        comp.setInstances(nNum);
        int row = 0;
        for (Enumeration enm = vComp.elements();enm.hasMoreElements();row++) {
            CompInstance cmp = (CompInstance)enm.nextElement();
            // Names match ignoring case. Adding "orders" with 3 when row 0 holds "Orders" sets row
            // 0 to 3 and keeps the original spelling.
            if (cmp.getName().equalsIgnoreCase(CompName)) {
                cmp.setInstances(nNum);
                fireTableRowsUpdated( row,row );
                bFound = true;
                break;
            }
        }
        // An unmatched name is appended, and the insert event names its new last row.
        if (!bFound) {
            CompInstance newComp = new CompInstance(CompName);
            newComp.setInstances(nNum);
            vComp.addElement(newComp);
            // Inform the JTable
            fireTableRowsInserted( vComp.size() - 1,vComp.size() - 1 );
        }
    }


    /*
* inherited methods
    */
    public int getRowCount() {
        return vComp.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }


    public Object getValueAt(int rowIndex, int columnIndex) {
        CompInstance cmp = (CompInstance)vComp.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return cmp.getName();
        case 1:
            // The count is returned as text, so 2 shows as "2".
            return cmp.getInstances() + "";
        }
        return "";
    }

    /**
     * One row: a name fixed at construction and a mutable instance count that starts at 0.
     */
    public class CompInstance {
        private int nNum;
        private String sName;

        public CompInstance(String sName) {
            this.sName = sName;
        }

        public void setInstances(int Num) {
            nNum = Num;
        }

        public String getName() {
            return sName;
        }

        public int getInstances() {
            return nNum;
        }
    }
}
