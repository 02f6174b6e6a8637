/*
 * Pages a list of rows for a table. vRows holds every row, while getRowCount, getValueAt and the
 * row events cover only the rowsShown rows of currentPage. A row is either an Object[], whose
 * entry for the column is returned, or another object, which is returned for every column. The
 * page-moving methods other than firstPage fire fireTableDataChanged so the table reloads. addRow
 * and the remove methods convert between indexes within the page and indexes into vRows.
 */
package com.zentelio.cr.swing;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *
 * <p>Title: ScrollableTableModel.java</p>
 * <p>Description: Wrapper for an table model </p>
 */
public class ScrollableTableModel extends AbstractTableModel implements ScrollProcessor {

	protected java.util.Vector vRows = new java.util.Vector();
	private String[] columnNames;
	private int currentPage;
	private int rowsShown = 3;

	/**
	 * Default constructor
	 *
	 */
	public ScrollableTableModel() {
		this(null);
	}

	/**
	 * Constructor with Column Names
	 *
	 * @param columnNames
	 */
	public ScrollableTableModel(String[] columnNames) {
		super();
		currentPage = 0;
		this.columnNames = columnNames;
	}

	public Object getAbsoluteValueAt(int row, int column) {
		Object sRow = vRows.elementAt(row);
		if (sRow.getClass().isArray()) {
			return ((Object[]) sRow)[column];
		} else {
			return sRow;
		}
	}

	public Vector getAllRows() {
		// Shallow copy: the Vector is new but the row objects are shared with the model.
		return (Vector) vRows.clone();
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public int getColumnCount() {
		return (columnNames != null) ? columnNames.length : 0;
	}

	public void setColumnIdentifiers(String[] names) {
		columnNames = names;
		fireTableStructureChanged();
	}

	public String getColumnName(int column) {
		return (columnNames != null) ? columnNames[column] : " ";
	}

	public Vector getCurrentPage() {
		Vector vResult = new Vector();
		// Takes rows from currentPage*rowsShown up to the start of the next page, cut off at the
		// end of the list. With 7 rows at 3 per page, page 2 yields only row 6.
		for (int x = (currentPage * rowsShown); x < (currentPage + 1) * rowsShown; x++) {
			if (x < vRows.size()) {
				vResult.addElement(vRows.elementAt(x));
			}
		}
		return vResult;
	}

	public int getCurrentPageNumber() {
		return currentPage;
	}

	public int getHorizontalAlignment(int column) {
		return javax.swing.SwingConstants.LEFT;
	}

	public int getPageCount() {
		// Rounds up: 7 rows at 3 per page give 2 full pages plus a partial one, so 3. An empty
		// model has 0 pages.
		int page = vRows.size() / rowsShown;
		if ((vRows.size() % rowsShown) > 0) {
			page++;
		}
		return page;
	}

	public int getRowCount() {
		return getCurrentPage().size();
	}

	public Object getRowInPage(int row) {
		Vector vTemp = getCurrentPage();
		if (row >= vTemp.size()) {
			return null;
		} else {
			return vTemp.elementAt(row);
		}
	}

	public void setRowsShown(int rowsShown) {
		this.rowsShown = rowsShown;
	}

	public int getRowsShown() {
		return rowsShown;
	}

	public int getTotalRowCount() {
		return vRows.size();
	}

	public Object getValueAt(int row, int column) {
		Vector pageRows = getCurrentPage();
		Object sRow = pageRows.elementAt(row);
		if (sRow.getClass().isArray()) {
			return ((Object[]) sRow)[column];
		} else {
			return sRow;
		}
	}

	public void addRow(Object obj) {
		vRows.addElement(obj);
		// This is the new row's position within the current page, and the insert event fires only
		// if the row lands on that page. On page 1 with 3 per page, a fifth row gives 5-1-3 = 1,
		// while a seventh gives 3 and fires nothing.
		int row = vRows.size() - 1 - (currentPage * rowsShown);
		if (row >= 0 && row < rowsShown) {
			fireTableRowsInserted(row, row);
		}
	}

	public void clear() {
		// Counted before the rows are removed, since getRowCount reads vRows.
		int nSize = getRowCount();
		vRows.removeAllElements();
		if (nSize > 0) {
			fireTableRowsDeleted(0, nSize - 1);
		}
		currentPage = 0;
	}

	public void firstPage() {
		currentPage = 0;
	}

	public void lastPage() {
		if (getPageCount() > 0) {
			currentPage = getPageCount() - 1;
			fireTableDataChanged();
		}
	}

	public void nextPage() {
		if (currentPage < getPageCount() - 1) {
			currentPage++;
			fireTableDataChanged();
		}
	}
	public void pageContainingRow(int row) {
		firstPage();
		// Takes one nextPage step per full page before the row. Row 7 at 3 per page means two
		// steps, landing on page 2, and stepping stops at the last page. The final event also
		// covers row 0, where no step fires anything.
		for (int i = 0; i < (row / getRowsShown()); i++) {
			nextPage();
		}
		fireTableDataChanged();
	}
	public void prevPage() {
		if (currentPage > 0) {
			currentPage--;
			fireTableDataChanged();
		}
	}
	public void removeRowInModel(Object obj) {
		Vector pageRows = getCurrentPage();
		// A row on the visible page is removed through removeRowInPage so the table gets a
		// deletion event. Any other row is dropped from vRows without an event, and only its first
		// equal element is removed.
		if (pageRows.contains(obj)) {
			removeRowInPage(pageRows.indexOf(obj));
		} else {
			vRows.removeElement(obj);
		}
	}

	public void removeRowInPage(int row) {
		// get the actual row in model taking into account the
		// current page number and the number of rows per page
		int actualRow = (currentPage * getRowsShown()) + row;
		vRows.removeElementAt(actualRow);
		fireTableRowsDeleted(row, row);
		// Steps back when the deletion emptied the last page. With 4 rows at 3 per page, removing
		// row 0 on page 1 leaves 1 page, so currentPage moves from 1 to 0.
		if (currentPage >= getPageCount()) {
			prevPage();
		}
	}
}
