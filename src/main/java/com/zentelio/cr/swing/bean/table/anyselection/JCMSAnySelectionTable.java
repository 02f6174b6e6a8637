package com.zentelio.cr.swing.bean.table.anyselection;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table where any set of cells can be selected, column by column (AnySelectionTableUI).
 */
public class JCMSAnySelectionTable extends JTable {
    private TableSelectionModel tableSelectionModel = new TableSelectionModel();

    public JCMSAnySelectionTable(TableModel model) {
        super(model);
        setUI(new AnySelectionTableUI());
        tableSelectionModel.addTableSelectionListener(new TableSelectionListener() {
            public void valueChanged(TableSelectionEvent tse) {
                repaint();
            }
        });
    }

    public TableSelectionModel getTableSelectionModel() {
        return tableSelectionModel;
    }

    /**
     * column is a model index. Every cell may be selected.
     */
    public boolean isCellSelectable(int row, int column) {
        return true;
    }

    public boolean isCellSelected(int row, int column) {
        return tableSelectionModel.isSelected(row, convertColumnIndexToModel(column));
    }
}
