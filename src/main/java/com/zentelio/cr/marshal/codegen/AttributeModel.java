/*
 * Swing table model with one row per attribute (type, name, abstract flag, array flag), from which
 * the names used in generated code are derived.
 */
package com.zentelio.cr.marshal.codegen;

import javax.swing.table.DefaultTableModel;

public class AttributeModel extends DefaultTableModel {

  public static final int COL_TYPE  = 0;
  public static final int COL_NAME  = 1;
  public static final int COL_ABSTRACT = 2;
  public static final int COL_ARRAY = 3;

  public AttributeModel() {
    super(new Object[] { "Type", "Name", "Create Abstract", "Is Array"}, 0);
  }

  /**
   * Every cell is editable, whatever the indexes.
   */
  public boolean isCellEditable(int col, int row) {
    return true;
  }

  public boolean isAbstract(int row) {
    // Throws ClassCastException unless the cell holds a Boolean.
    return ((Boolean) getValueAt(row, COL_ABSTRACT)).booleanValue();
  }

  public boolean isArray(int row) {
    return ((Boolean) getValueAt(row, COL_ARRAY)).booleanValue();
  }

  public String getConstantKeyName(int row) {
    String name = getValueAt(row, COL_NAME).toString();
    // A name of "count" yields "COUNT_KEY".
    return name.toUpperCase() + "_KEY";
  }

  public String getAttributeName(int row) {
    String name = getValueAt(row, COL_NAME).toString();
    return name;
  }

  public String getAttributeProperName(int row) {
    String name = getAttributeName(row);
    // Upper-cases only the first character, so "count" becomes "Count"; an empty name throws
    // StringIndexOutOfBoundsException.
    name = Character.toUpperCase(name.charAt(0)) + name.substring(1, name.length());
    return name;
  }

  public String getAttributeType(int row) {
    String type = getValueAt(row, COL_TYPE).toString();
    return type;
  }
}
