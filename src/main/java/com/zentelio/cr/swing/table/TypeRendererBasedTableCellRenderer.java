package com.zentelio.cr.swing.table;

import com.zentelio.cr.swing.renderer.TypeRenderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value as its TypeRenderer renders it; null shows empty.
 */
public class TypeRendererBasedTableCellRenderer extends DefaultTableCellRenderer {
    private TypeRenderer renderer;

    public TypeRendererBasedTableCellRenderer(TypeRenderer renderer) {
        this.renderer = renderer;
    }

    protected void setValue(Object value) {
        setText(value == null ? "" : renderer.getRenderedValue(value));
    }
}
