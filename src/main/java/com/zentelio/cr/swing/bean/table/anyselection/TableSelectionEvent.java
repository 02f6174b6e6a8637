package com.zentelio.cr.swing.bean.table.anyselection;

import java.util.EventObject;

/**
 * Tells a TableSelectionListener that the cell selection of a TableSelectionModel changed.
 */
public class TableSelectionEvent extends EventObject {
    public TableSelectionEvent(Object source) {
        super(source);
    }
}
