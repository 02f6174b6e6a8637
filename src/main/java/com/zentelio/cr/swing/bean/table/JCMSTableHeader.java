/*
 * Passes the column model straight to JTableHeader and adds nothing of its own.
 */
package com.zentelio.cr.swing.bean.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The header of a JCMSTable.
 */
public class JCMSTableHeader extends JTableHeader {
    public JCMSTableHeader(TableColumnModel cm) {
        super(cm);
    }
}
