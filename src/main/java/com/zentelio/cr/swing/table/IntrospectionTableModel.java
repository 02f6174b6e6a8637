package com.zentelio.cr.swing.table;

import com.zentelio.cr.util.ResourceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 *  Uses java introspection and reflection to dynamically display a data table
 * without the need to rely on custom implementations of the TableModel interface.
 *
 */
public class IntrospectionTableModel extends AbstractTableModel implements ISortableTableModel {

    private ResourceBundle res = ResourceManager.getResourceBundle();
    private boolean editable = true;
    private List rows = null;
    private List columns = null;
    private BeanWrapper beanWrapper = null;
    /**
     * The comparator reads its columns from this model at sort time, so the column indices in the
     * sort criteria take on new meaning if the columns change later.
     */
    private IntrospectionTableRowComparator rowComparator = null;

    /**
     *  Constructs a new IntrospectionTableModel that expects the objects that are to
     *  be rendered in table format
     * @param beanClass
     */
    public IntrospectionTableModel(Class beanClass) {
        super();
        rows = new ArrayList();
        columns = new ArrayList();
        // Values are read using each row's runtime class. Setters and column types come from
        // beanClass only.
        beanWrapper = new BeanWrapper(beanClass);
        rowComparator = new IntrospectionTableRowComparator(beanWrapper, this);
    }

    public void clearRows() {
        doClearRows();
        fireTableDataChanged();
    }

    /**
     * The private clear helpers fire no event, so setRows and setColumns each fire exactly one
     * event.
     */
    private void doClearRows() {
        rows.clear();
    }

    public void addRow(Object row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void addRows(Collection newRows) {
        if (rows.addAll(newRows)) {
            fireTableRowsInserted(rows.size() - newRows.size(), rows.size() - 1);
        }
    }

    public void setRows(Collection newRows) {
        doClearRows();
        rows.addAll(newRows);
        fireTableDataChanged();
    }

    public void clearColumns() {
        doClearColumns();
        // A structure change lets a JTable that creates its columns from the model rebuild them.
        fireTableStructureChanged();
    }

    private void doClearColumns() {
        columns.clear();
    }

    public void addColumn(IntrospectionTableColumn column) {
        columns.add(column);
        fireTableStructureChanged();
    }

    public void addColumns(Collection newCols) {
        columns.addAll(newCols);
        fireTableStructureChanged();
    }

    public void setColumns(Collection newCols) {
        doClearColumns();
        columns.addAll(newCols);
        fireTableStructureChanged();
    }

    public IntrospectionTableColumn getColumn(int index) {
        return (IntrospectionTableColumn)columns.get(index);
    }

    /**
     * Matches the property name, not the heading text. The first match wins, and -1 means there is
     * no such column.
     */
    public int findColumn(String name) {
        int counter = 0;
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            if (((IntrospectionTableColumn)it.next()).getPropertyName().equals(name)) {
                return counter;
            } else {
                counter++;
            }
        }
        return -1;
    }

    public boolean isTableEditable() {
        return this.editable;
    }

    public void setTableEditable(boolean ed) {
        this.editable = ed;
    }

    /**
     * A cell is editable only when the table flag, the column flag and a setter for the property
     * are all present.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (this.editable) {
            IntrospectionTableColumn col = getColumn(columnIndex);
            if (col.isEditable()) {
                return (beanWrapper.containsWriteMethod(col.getPropertyName()));
            }
        }
        return false;
    }

    public String getColumnName(int column) {
        return res.getString(getColumn(column).getResourceKey());
    }

    /**
     *  Given a column index, returns the type of data for that column
     * @param columnIndex
     * @return Class
     */
    public Class getColumnClass(int columnIndex) {
        // A primitive getter yields a primitive class such as int.class, not Integer.class.
        return beanWrapper.getDataType(getColumn(columnIndex).getPropertyName());
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isCellEditable(rowIndex, columnIndex)) {
            try {
                // The edited value is passed to the setter as is. A type mismatch makes invoke
                // throw IllegalArgumentException, which is not caught here.
                beanWrapper.getWriteMethod(getColumn(columnIndex).getPropertyName()).invoke(rows.get(rowIndex), aValue);
            }//end try
            catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }//end catch
            catch (InvocationTargetException ite) {
                ite.printStackTrace();
            }//end catch
        }//end if
    }//end setValueAt

    public int getColumnCount() {
        return columns.size();
    }

    public int getRowCount() {
        return rows.size();
    }
    /**
	 * <code>getRow</code> returns the row object at the given index
	 * @param rowIndex
	 * @return Object retVal 
	 */
	public Object getRow(int rowIndex) {
		return rows.get(rowIndex);
	}
	/**
	 * <code>getRows</code> returns the row objects at the given indices
	 * @param indices
	 * @return List retVal 
	 */
	public List getRows(int[]indices) {
		// The indices are model indices. A repeated index adds the same row object again.
		List retVal = new ArrayList(indices.length);
		for(int i = 0; i < indices.length;i++) {
			retVal.add(getRow(indices[i])); 
		}
		return retVal;
	}

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            // A reflection failure is printed, and the cell then shows null.
            return beanWrapper.getData(rows.get(rowIndex), getColumn(columnIndex).getPropertyName());
        }//end try
        catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }//end catch
        catch (InvocationTargetException ite) {
            ite.printStackTrace();
        }//end catch
        //default return from an exception
        return null;
    }//end getValueAt

    public boolean isSortable(int columnIndex) {
        return getColumn(columnIndex).isSortable();
    }

    /**
     *  Provides a simple way to sort the columns by a single column
     * alternates from ASC to DESC sorting
     * disregards all other sort criteria
     * @param columnIndex
     */
    public void sort(int columnIndex) {
        SortCriteria[] curCrit = getSortCriteria();
        IntrospectionTableColumn col = getColumn(columnIndex);
        SortCriteria newCrit = null;
        //IF Sort is already applied to this column
        //then reverse sort
        if ((curCrit != null) && (curCrit.length == 1) && (curCrit[0].getColumnIndex() == columnIndex)) {
            newCrit = curCrit[0];
            newCrit.setAscending(!newCrit.isAscending());
        } else {
            newCrit = new SortCriteria(columnIndex, true);
        }//end if
        sort(new SortCriteria[] { newCrit });
    }//end sort

    /**
     *  Given an Array of SortCriteria objects, sorts the data table model by ALL criteria
     * specified by the criteria
     * @param criteria
     */
    public void sort(SortCriteria[] criteria) {
        rowComparator.setSortCriteria(criteria);
        // The rows list is reordered in place, so row indices taken before the sort refer to
        // different objects afterwards. Collections.sort is stable, so rows that compare equal
        // keep their order.
        Collections.sort(rows, rowComparator);
        fireTableDataChanged();
    }//end sort

    public SortCriteria[] getSortCriteria() {
        // Returns null until the first sort.
        return rowComparator.getSortCriteria();
    }
}//end IntrospectionTableModel
