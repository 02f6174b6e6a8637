/*
 * A JTable over an ISortableTableModel that stripes unselected rows in two shades of its
 * background, installs type-based default renderers for objects, dates and numbers, and sorts by a
 * column when its header is clicked. The stripe colours are worked out during rendering and cached
 * until the background changes. Sorting is handed to the model, which is the same object the table
 * was built with.
 */
package com.zentelio.cr.swing.table;

import com.zentelio.cr.swing.renderer.DateRenderer;
import com.zentelio.cr.swing.renderer.NumberRenderer;
import com.zentelio.cr.swing.renderer.ObjectRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SortableTable extends JTable {

    /**
     * Same object as the table model, held under its sortable interface so the header listener can
     * call isSortable and sort.
     */
    private ISortableTableModel sortableTableModel = null;
    private Color oddBackgroundColor = null;
    private Color evenBackgroundColor = null;

    /**
     * Amount subtracted from each RGB channel of the background to get the odd-row shade.
     */
    private static final int COL_FACTOR = 32;

    public SortableTable(ISortableTableModel model) {
        super(model);
        sortableTableModel = model;
        this.setColumnSelectionAllowed(false);
        this.setShowHorizontalLines(false);
        setupRenderers();
    }

    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int colIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, colIndex);
        // Colours are recomputed on first use and whenever getBackground no longer matches the
        // cached even colour; e.g. a background of (240,240,240) gives odd rows (208,208,208), and
        // (20,40,60) gives (0,8,28).
        if (evenBackgroundColor == null || oddBackgroundColor == null || !getBackground().equals(evenBackgroundColor)) {
            evenBackgroundColor = getBackground();
            // odd rows use a darker shade, clamped so dark backgrounds stay in range
            oddBackgroundColor = new Color(Math.max(0, evenBackgroundColor.getRed() - COL_FACTOR), Math.max(0, evenBackgroundColor.getGreen() - COL_FACTOR), Math.max(0, evenBackgroundColor.getBlue() - COL_FACTOR), evenBackgroundColor.getAlpha());
        }
        // Selected cells keep the background the renderer gave them, so the selection highlight
        // shows through the striping.
        if (!this.isCellSelected(rowIndex, colIndex)) {
            // Row 0 counts as even, so the first row uses the plain background.
            if (rowIndex % 2 == 0) {
                c.setBackground(evenBackgroundColor);
            } else {
                c.setBackground(oddBackgroundColor);
            }
        }
        return c;
    }

    /**
     * Each renderer is wrapped in a TypeRendererBasedTableCellRenderer and registered for its
     * class; one number wrapper is shared by the number class and every entry in
     * RENDER_PRIMITIVES.
     */
    private void setupRenderers() {
        ObjectRenderer objectRenderer = new ObjectRenderer();
        TableCellRenderer cur = new TypeRendererBasedTableCellRenderer(objectRenderer);
        setDefaultRenderer(ObjectRenderer.RENDER_CLASS, cur);

        com.zentelio.cr.swing.renderer.DateRenderer dateRenderer = new com.zentelio.cr.swing.renderer.DateRenderer();
        cur = new TypeRendererBasedTableCellRenderer(dateRenderer);
        setDefaultRenderer(com.zentelio.cr.swing.renderer.DateRenderer.RENDER_CLASS, cur);

        com.zentelio.cr.swing.renderer.NumberRenderer numberRenderer = new com.zentelio.cr.swing.renderer.NumberRenderer();
        cur = new TypeRendererBasedTableCellRenderer(numberRenderer);
        setDefaultRenderer(com.zentelio.cr.swing.renderer.NumberRenderer.RENDER_CLASS, cur);
        for (int i = 0; i < com.zentelio.cr.swing.renderer.NumberRenderer.RENDER_PRIMITIVES.length; i++) {
            setDefaultRenderer(com.zentelio.cr.swing.renderer.NumberRenderer.RENDER_PRIMITIVES[i], cur);
        }
    }

    protected JTableHeader createDefaultTableHeader() {
        JTableHeader retVal = super.createDefaultTableHeader();
        retVal.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The click position maps to a view column and then to a model column, so sorting
                // stays correct after columns are reordered; a click outside any column gives -1,
                // which is passed on unchanged.
                int colIndex = convertColumnIndexToModel(getColumnModel().getColumnIndexAtX(e.getX()));
                if (sortableTableModel.isSortable(colIndex)) {
                    sortableTableModel.sort(colIndex);
                }
            }
        });
        return retVal;
    }
}
