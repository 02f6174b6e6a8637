/*
 * Listener contract: implementers receive each TableSelectionEvent through valueChanged.
 */
package com.zentelio.cr.swing.bean.table.anyselection;

import java.util.EventListener;

public interface TableSelectionListener extends EventListener {

    public void valueChanged(TableSelectionEvent tse);
}
