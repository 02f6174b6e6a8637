/*
 * Read-only three-column table model that lists Protocol entries in insertion order; add, remove
 * and clear each fire the matching table event.
 */
package com.belnovio.naming.browser;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ProtocolModel extends AbstractTableModel
{
    private Vector vProt = new Vector();
    /**
     * Indexed by getColumnName; its three names match getColumnCount.
     */
    String colNames[] = { "Protocol","Address", "Port" };
    
    public void addProtocol(Protocol prot)
    {
        vProt.addElement(prot);
        // The new element is last, so its index is size minus one: adding a third entry fires an
        // insert for row 2 only.
        fireTableRowsInserted(vProt.size()-1,vProt.size()-1);
    }
    
    public String getColumnName(int col)
    {
        return colNames[col];
    }

    public Protocol getProtocol(int row)
    {
        return (Protocol)vProt.elementAt(row);
    }

    public void removeProtocol(int row)
    {
        vProt.removeElementAt(row);
        fireTableRowsDeleted(row,row);
    }
    
    public void clear()
    {
        vProt.removeAllElements();
        fireTableDataChanged();
    }

    public int getRowCount() 
    {
        return vProt.size();    
    }

    public int getColumnCount() 
    {
        return 3;    
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
    
    public Object getValueAt(int row,int column)
    {
        Protocol prot = (Protocol)vProt.elementAt(row);
        switch(column)
        {
            case 0:
                return prot.getProtocol();
            case 1:
                return prot.getAddress();
            case 2:
                // Concatenating with an empty string turns the int into text, so port 5000 shows
                // as "5000".
                return prot.getPort()+"";
            default:
                return "";
        }
    }
}
