/*
 * Gives a table cell-by-cell selection on left-button presses. BasicTableUI installs the handler
 * returned by createMouseInputListener. Its mousePressed finds the cell under the pointer and
 * checks the cell editor. It then passes the cell to updateTableSelectionModel, which changes the
 * table's TableSelectionModel. A Ctrl click toggles one cell, a Shift click toggles a run of rows
 * in one column, and a plain click selects a single cell. The table must be a
 * JCMSAnySelectionTable, because updateTableSelectionModel casts it without checking.
 */
package com.zentelio.cr.swing.bean.table.anyselection;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellEditor;

public class AnySelectionTableUI extends BasicTableUI {
    public AnySelectionTableUI() { }
    /**
     * Static factory in the ComponentUI style; each call returns a new, unshared delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new AnySelectionTableUI();
    }
    protected MouseInputListener createMouseInputListener() {
        return new AnySelectionMouseInputHandler();
    }

    protected JTable getTable() {
        return table; /// BasicTableUI has protected table
               /// variable
    }
    public class AnySelectionMouseInputHandler extends BasicTableUI.MouseInputHandler {
        public AnySelectionMouseInputHandler() {
        }

        /**
         * On a left-button press over a cell, focuses and repaints the table
         * unless the cell editor refuses the selection.
         */
        public void mousePressed(MouseEvent e) {
            // The default press handling runs first, and the cell-level update below is applied on
            // top of it.
            super.mousePressed(e);
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }

            Point p = e.getPoint();
            int row = getTable().rowAtPoint(p);
            int column = getTable().columnAtPoint(p);

            // rowAtPoint and columnAtPoint return -1 when the point lies outside every row or
            // column, so a press there changes nothing.
            if (column == -1 || row == -1) {
                return;
            }
            
            TableCellEditor tce = getTable().getCellEditor();
            if (tce != null) {
              // An active editor can veto the selection, which leaves focus, selection and
              // painting untouched.
              if (!tce.shouldSelectCell(e)) {
                return;
              }
            }
            getTable().requestFocus();
            // The column is still a view index here; updateTableSelectionModel converts it to a
            // model index.
            updateTableSelectionModel(row, column, e.isControlDown(), e.isShiftDown());
            getTable().repaint();
        }
    }

    protected void updateTableSelectionModel(int row, int column,
                                             boolean ctrlDown,
                                             boolean shiftDown) {

        if (row < 0 || column < 0)
            return;

        // Throws ClassCastException if this UI is installed on any other JTable subclass.
        JCMSAnySelectionTable t = (JCMSAnySelectionTable) getTable();
        // Selection is kept per model column, so it stays on the same data when the user reorders
        // columns.
        column = t.convertColumnIndexToModel(column);

        TableSelectionModel tsm = t.getTableSelectionModel();
        // Each column has its own list model, so the anchor is per column; -1 means no anchor, and
        // a Shift click then behaves like a plain click.
        int anchorIndex = tsm.getListSelectionModelAt(column)
                .getAnchorSelectionIndex();

        if (ctrlDown) {
            if (tsm.isSelected(row, column)) {
                tsm.removeSelection(row, column);
            } else {
                if (t.isCellSelectable(row, column)) {
                    tsm.addSelection(row, column);
                }
            }
        } else if (shiftDown && anchorIndex != -1) {

            // toggle every selectable cell from the clicked row towards the
            // anchor, the anchor row itself excluded

            int direction = -1;
            // Nothing happens unless the clicked cell is selectable. Example: anchor 2, click row
            // 5, so direction is -1 and rows 5, 4 and 3 are toggled. With anchor 7 and a click on
            // row 5, rows 5 and 6 are toggled. Clicking the anchor row itself toggles nothing.
            if (t.isCellSelectable(row, column)) {
                if (anchorIndex < row)
                    direction = -1;
                else
                    direction = 1;
                for (;; row = row + direction) {
                    if (row == anchorIndex)
                        break;
                    if (t.isCellSelectable(row, column)) {
                        if (tsm.isSelected(row, column)) {
                            tsm.removeSelection(row, column);
                        } else {
                            tsm.addSelection(row, column);
                        }
                    }
                }
            }
        } else {
            // Clears every column first, so a click on an unselectable cell leaves the table with
            // nothing selected.
            tsm.clearSelection();
            if (t.isCellSelectable(row, column)) {
                tsm.setSelection(row, column);
            }

        }
    }
}
