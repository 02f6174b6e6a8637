package com.zentelio.cr.swing.table;

import javax.swing.table.TableModel;

/**
 *  <code>ISortableTableModel</code> a TableModel interface to support sorting.
 *
 */
public interface ISortableTableModel extends TableModel {

    /**
     *  Is the column sortable?
     * @return boolean
     * @param columnIdentifier
     */
    public boolean isSortable(int columnIdentifier);

    /**
     *  Sorts the data by the column identifier that is passed in
     * @param columnIdentifier
     */
    public void sort(int columnIdentifier);


    /**
     *  Sorts the model data by the SortCriteria provided
     * @param criteria
     */
    public void sort(SortCriteria[] criteria);

    /**
     *  Gets the sort Criteria array used to order the table model data. Returns null if the data is not sorted
     * @return sortCriteria[]
     */
    public SortCriteria[] getSortCriteria();
}
