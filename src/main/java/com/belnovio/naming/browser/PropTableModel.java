/*
 * Two-column table model, Property and Value, whose rows are CompProperty name and value pairs
 * kept in vComp rather than in DefaultTableModel's own storage. The overridden count, removal and
 * lookup methods all go through vComp, and only the Value column accepts edits.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PropTableModel extends DefaultTableModel 
{
    private Vector vComp = new Vector();

    public PropTableModel(IRMINamingService theNaming) 
    {
        String colNames[] = { "Property","Value" };
        setColumnIdentifiers(colNames);
    }

    /**
     * Removes from vComp first and then fires the deletion for that single index, so the view
     * drops the same row.
     */
    public void removeRow(int aRow) 
    {
        vComp.removeElementAt(aRow);
        fireTableRowsDeleted(aRow,aRow);
    }

    public int getRowCount() 
    {
        return vComp == null ? 0 : vComp.size();
    }
    
    public int getColumnCount()
    {
        return 2;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (columnIndex == 1)
        {
            return true;
        }
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        CompProperty cmp = (CompProperty)vComp.elementAt(rowIndex);
        
        switch(columnIndex)
        {
            case 0:
                return cmp.getName();
            case 1:
                return cmp.getValue();
            default:
                return "";
        }
    }

    /**
     * Pairs a name fixed at construction with a value that stays null until setValue is called.
     */
    public class CompProperty
    {
        private String Value;
        private String sName;
        
        public CompProperty(String sName)
        {
            this.sName = sName;
        }
        
        public void setValue(String sValue)
        {
            Value = sValue;
        }

        public String getName()
        {
            return sName;
        }
        
        public String getValue()
        {
            return Value;
        }
    }
}
