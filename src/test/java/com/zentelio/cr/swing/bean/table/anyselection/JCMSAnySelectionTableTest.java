/*
 * Sends a synthetic left-button press into row 1, column 2 of a 3 by 3 JCMSAnySelectionTable and
 * checks that the table's own selection model then marks that cell as selected.
 */
package com.zentelio.cr.swing.bean.table.anyselection;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * Cell selection by mouse. Needs a display (Xvfb).
 */
public class JCMSAnySelectionTableTest {

    @Test
    public void leftClickSelectsTheCell() {
        JCMSAnySelectionTable table = new JCMSAnySelectionTable(new DefaultTableModel(3, 3));
        // Three row heights give every row a real rectangle, so getCellRect returns usable bounds
        // for row 1.
        table.setSize(300, 3 * table.getRowHeight());
        Rectangle cell = table.getCellRect(1, 2, true);
        // The press lands one pixel inside the cell's top-left corner, so it hits that cell and
        // not its edge.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
        assertTrue(table.getTableSelectionModel().isSelected(1, 2));
    }
}
