/*
 * Keeps which table cells are selected as one multiple-interval list selection per model column,
 * with column models created on demand. Each add, remove or set call touches one cell in one
 * column and then fires a single TableSelectionEvent. clearSelection clears every existing column
 * and fires once.
 */
package com.zentelio.cr.swing.bean.table.anyselection;

import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;

/**
 * A cell selection kept as one row selection per model column.
 */
public class TableSelectionModel {
    /**
     * Grows only as columns are asked for; a column never asked for has no entry and counts as
     * unselected.
     */
    private ArrayList columns = new ArrayList();
    private EventListenerList listenerList = new EventListenerList();

    public ListSelectionModel getListSelectionModelAt(int column) {
        // Asking for column 3 on an empty list creates models 0 to 3, so even isSelected grows the
        // list. A negative column skips the loop and fails in get.
        while (columns.size() <= column) {
            DefaultListSelectionModel m = new DefaultListSelectionModel();
            m.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            columns.add(m);
        }
        return (ListSelectionModel) columns.get(column);
    }

    public boolean isSelected(int row, int column) {
        return getListSelectionModelAt(column).isSelectedIndex(row);
    }

    public void addSelection(int row, int column) {
        getListSelectionModelAt(column).addSelectionInterval(row, row);
        fireValueChanged();
    }

    public void removeSelection(int row, int column) {
        getListSelectionModelAt(column).removeSelectionInterval(row, row);
        fireValueChanged();
    }

    public void setSelection(int row, int column) {
        getListSelectionModelAt(column).setSelectionInterval(row, row);
        fireValueChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < columns.size(); i++) {
            ((ListSelectionModel) columns.get(i)).clearSelection();
        }
        fireValueChanged();
    }

    public void addTableSelectionListener(TableSelectionListener l) {
        listenerList.add(TableSelectionListener.class, l);
    }

    private void fireValueChanged() {
        TableSelectionEvent e = new TableSelectionEvent(this);
        // Listeners are called in the order EventListenerList returns them, all with the same
        // event.
        TableSelectionListener[] ls = listenerList.getListeners(TableSelectionListener.class);
        for (int i = 0; i < ls.length; i++) {
            ls[i].valueChanged(e);
        }
    }
}
