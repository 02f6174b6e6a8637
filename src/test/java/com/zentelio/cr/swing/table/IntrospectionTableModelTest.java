/*
 * Checks multi-column sorting in IntrospectionTableModel when every value in the first sort column
 * is null. The two columns read the name and id properties of Row, so the order has to come from
 * the ascending id.
 */
package com.zentelio.cr.swing.table;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class IntrospectionTableModelTest {

    /**
     * Bean whose name getter always returns null, so every row ties on the Name column.
     */
    public static class Row {
        private final Integer id;
        public Row(int id) { this.id = Integer.valueOf(id); }
        public String getName() { return null; }
        public Integer getId() { return id; }
    }

    @Test
    public void rowsWithNullsInTheFirstColumnSortByTheNext() {
        IntrospectionTableModel model = new IntrospectionTableModel(Row.class);
        model.setColumns(Arrays.asList(new IntrospectionTableColumn("Name", "name"), new IntrospectionTableColumn("Id", "id")));
        model.setRows(Arrays.asList(new Row(2), new Row(1)));
        model.sort(new SortCriteria[] {new SortCriteria(0, true), new SortCriteria(1, true)});
        // The rows were given as ids 2 then 1, so after the sort row 0 must hold id 1 in column 1.
        assertEquals(Integer.valueOf(1), model.getValueAt(0, 1));
    }
}
