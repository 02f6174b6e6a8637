/*
 * Read-only Swing table model that lists SocketReceipts in the order added, one row each with
 * message, address and port columns.
 */
package com.zentelio.cr.multicast;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ReceiptModel extends DefaultTableModel {

  private Vector vReceipt = new Vector();

  public ReceiptModel() {
    String[] colNames = { "Message", "Address", "Port" };
    setColumnIdentifiers(colNames);
  }

  /**
   * Fires an insert for the new last row only; adding the fifth receipt fires rows 4 to 4.
   */
  public void addReceipt(SocketReceipt r) {
    vReceipt.addElement(r);
    fireTableRowsInserted(vReceipt.size() - 1, vReceipt.size() - 1);
  }

  public int getRowCount() {
    // Field initializers run after the superclass constructor, so vReceipt is null during it and
    // the check covers calls made then.
    return vReceipt == null ? 0 : vReceipt.size();
  }

  public int getColumnCount() {
    return 3;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    SocketReceipt aReceipt = (SocketReceipt) vReceipt.elementAt(rowIndex);
    switch (columnIndex) {
    case 0:
      return aReceipt.getMessage();
    case 1:
      return aReceipt.getIPAddress();

    case 2:
      return aReceipt.getPort() + "";
    default:
      return "";
    }
  }

}
