/*
 * Read-only Swing table model whose rows are String arrays shown under "Key" and "Class" columns.
 * Rows are appended through addRow and all dropped through clear, each firing the matching table
 * event.
 */
package com.zentelio.cr.appmgr;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RepositoryModel extends AbstractTableModel {
  private Vector vRepository = new Vector();

  private String[] columns = {"Key", "Class"};

  /**
      * @return String
      * @param column Integer
  */
  public String getColumnName(int column) {
    return columns[column];
  }

  public void addRow(String[] array)
  {
	  // The array is stored as given, not copied.
	  vRepository.addElement(array);
	  fireTableRowsInserted(vRepository.size() - 1,vRepository.size() - 1);
  }
  public void clear()
  {
	  // Captured before removal, since afterwards the size is zero.
	  int size = vRepository.size();
	  vRepository.removeAllElements();
	  fireTableRowsDeleted(0,size);
  }
  public void update()
  {
	  fireTableRowsUpdated(0,vRepository.size());
  }

  public int getColumnCount() {
    return columns.length;
  }

  public int getRowCount() {
    return vRepository.size();
  }

  public boolean isCellEditable(int row, int column)
  {
	  return false;
  }

  public Object getValueAt(int row, int column)
  {
	  String[] array = (String[])vRepository.elementAt(row);
	  // Each row array needs at least two elements, or column 1 throws
	  // ArrayIndexOutOfBoundsException.
	  return array[column];
  }
}
