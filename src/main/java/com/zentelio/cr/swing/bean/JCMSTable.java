package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSSwingConstants;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.swing.ScrollProcessor;
import com.zentelio.cr.swing.ScrollableTableModel;
import com.zentelio.cr.swing.bean.table.JCMSTableHeader;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * 
 * This Component is a CMS version of Tables.  
 * 
 * 
*/
public class JCMSTable extends JTable implements ActionListener, CMSSwingConstants {

	/**
	 * The row type is also the row height in pixels.
	 */
	private int rowType = SELECT_ROW;

	/**
	 * Constructs a table without a model using the default row type
	 */
	public JCMSTable() {
		this(null, SELECT_ROW);
	}

	/**
	 * Constructs a table without a model
	 * @param rowType int the row type
	 */
	public JCMSTable(int rowType) {
		this(null, rowType);
	}

	/**
	 * Constructs a table for the given model
	 * @param model TableModel the table model
	 * @param rowType int the row type
	 */
	public JCMSTable(TableModel model, int rowType) {
		// If setup throws, the exception is only printed, and the table stays with whatever
		// settings were applied up to that point.
		super(model);
		try {
			setRowType(rowType);
			jbInit();
			registerKeyboardActions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// defaults for table
		setShowVerticalLines(false);
		setIntercellSpacing(new java.awt.Dimension(1, 1));
		setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
		setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		setForeground(new Color(0, 0, 175));
		setFont(new Font("Helvetica", Font.BOLD, 12));
		// Override the default table header
		setTableHeader(new JCMSTableHeader(getColumnModel()));
	}

	/**
	 * @see javax.swing.JTable#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		String str = super.getColumnName(columnIndex);
		return str;
	}

	private void printComponents(java.awt.Component[] comps) {
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JPanel) {
				printComponents(((JPanel) comps[i]).getComponents());
			}
			System.out.println("JCMSTable:: Componments: " + comps[i].getClass().getName());
		}
	}

	/**
	 * Method registerKeyboardActions.
	 * Register the implemented keyboard actions within the system
	 */
	public void registerKeyboardActions() {
		// Keys are bound for the whole focused window and again for the table itself, so they work
		// even when another component in the window has focus.
		registerKeyboardAction(this, "UP_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "DOWN_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "SELECT_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "RIGHT_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "LEFT_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "PAGEUP_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(this, "PAGEDOWN_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

		registerKeyboardAction(this, "UP_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), javax.swing.JComponent.WHEN_FOCUSED);
		registerKeyboardAction(this, "DOWN_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), javax.swing.JComponent.WHEN_FOCUSED);
		registerKeyboardAction(this, "SELECT_CMD", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), javax.swing.JComponent.WHEN_FOCUSED);
		registerKeyboardAction(this, "RIGHT_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), javax.swing.JComponent.WHEN_FOCUSED);
		registerKeyboardAction(this, "LEFT_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), javax.swing.JComponent.WHEN_FOCUSED);

		// F2 starts editing
		registerKeyboardAction(this, "START_EDIT_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), javax.swing.JComponent.WHEN_FOCUSED);

		// Page Up/Down
		registerKeyboardAction(this, "PAGEUP_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), javax.swing.JComponent.WHEN_FOCUSED);
		registerKeyboardAction(this, "PAGEDOWN_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), javax.swing.JComponent.WHEN_FOCUSED);

	}

	/**
	 * Method unregisterKeyboardActions.
	 * unregister the implemented keyboard actions within the system
	 */
	public void unregisterKeyboardActions() {
		// Each call removes the binding from every input map. Page Up, Page Down and F2 stay
		// bound.
		unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
		unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
	}

	/**
	 * Sets the row type property
	 */
	public void setRowType(int rowType) {
		this.rowType = rowType;
		// Only VIEW_ROW, SELECT_ROW and SELECT_CELL change selection and focus settings. Any other
		// value changes just the height and keeps the current selection settings.
		setRowHeight(rowType);
		if (rowType == VIEW_ROW) {
			setRowSelectionAllowed(false);
			setRequestFocusEnabled(false);
		}

		if (rowType == SELECT_ROW) {
			setRowSelectionAllowed(true);
			setRequestFocusEnabled(true);
		}

		if (rowType == SELECT_CELL) {
			setRowSelectionAllowed(false);
			setCellSelectionEnabled(true);
			setRequestFocusEnabled(true);

		}
	}

	/**
	 * Gets the row type property
	 * @return int the row type
	 */
	public int getRowType() {
		return rowType;
	}

	public void setAppMgr(IApplicationManager theAppMgr) {
		// The application manager must not be null.
		getTableHeader().setBackground(theAppMgr.getBackgroundColor());
		getTableHeader().setFont(theAppMgr.getTheme().getTextFieldFont());
		setFont(theAppMgr.getTheme().getTextFieldFont());
	}

	/**
	 * Returns the table header as a JCMSTableHeader
	 */
	public JCMSTableHeader getCMSTableHeader() {
		// Throws ClassCastException if the header was replaced with another type.
		return ((JCMSTableHeader) super.getTableHeader());
	}

	protected IMainFrame getMainFrame() {
		java.awt.Container con = this;
		// Walks up the parent chain and returns null if no ancestor is an IMainFrame.
		while (con != null && !(con instanceof IMainFrame)) {
			con = con.getParent();
		}
		return (IMainFrame) con;
	}

	protected ScrollProcessor getScrollProcessor() {
		java.awt.Container con = this;
		// Returns null if no ancestor is a ScrollProcessor. In that case the paging keys do
		// nothing.
		while (con != null && !(con instanceof ScrollProcessor)) {
			con = con.getParent();
		}
		return (ScrollProcessor) con;
	}

	/**
	 * Handles the registered keyboard commands for selection, navigation and paging
	 * @param e ActionEvent the event
	 */
	public void actionPerformed(ActionEvent e) {
		IMainFrame frame = getMainFrame();
		String command = e.getActionCommand();
		if (command.equals("SELECT_CMD")) {
			// Enter is turned into a single click at (0,0) so that mouse listeners handle
			// selection. The early return skips the final scroll.
			processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false));
			return;
		} else if (command.equals("UP_CMD")) {
			int index = getSelectedRow();
			if (index > 0) {
				setRowSelectionInterval(index - 1, index - 1);
			}
			// No more rows in the viewing area
			else if (getModel() instanceof ScrollableTableModel) {
				ScrollableTableModel mod = (ScrollableTableModel) getModel();
				if (mod.getCurrentPageNumber() > 0) {
					ScrollProcessor processor = getScrollProcessor();
					if (processor != null) {
						processor.prevPage();
					}
				}// arrow up with no selection jumps to the end of the list
				else if (index == -1) {
					int end = mod.getRowCount();
					if (end > 0) {
						setRowSelectionInterval(end - 1, end - 1);
					}
				}
			}
		} else if (command.equals("DOWN_CMD")) {
			int index = getSelectedRow();
			// With nothing selected (-1), this selects row 0, as long as there is at least one
			// row.
			if (index < getRowCount() - 1) {
				setRowSelectionInterval(index + 1, index + 1);
			} else if (getModel() instanceof ScrollableTableModel) {
				ScrollableTableModel mod = (ScrollableTableModel) getModel();
				if (mod.getCurrentPageNumber() < mod.getPageCount() - 1) {
					ScrollProcessor processor = getScrollProcessor();
					if (processor != null) {
						processor.nextPage();
					}
				}
			}
		} else if (command.equals("RIGHT_CMD")) {
			int index = getSelectedColumn();
			if (index < getColumnCount() - 1) {
				setColumnSelectionInterval(index + 1, index + 1);
			}// if there isnt a column to the right then go to the previous page
			else {
				ScrollProcessor processor = getScrollProcessor();
				if (processor != null) {
					processor.prevPage();
				}
			}
		} else if (command.equals("LEFT_CMD")) {
			int index = getSelectedColumn();
			if (index > 0) {
				setColumnSelectionInterval(index - 1, index - 1);
			}// if there isnt a column to the left then go to the next page
			else {
				ScrollProcessor processor = getScrollProcessor();
				if (processor != null) {
					processor.nextPage();
				}
			}
		} else if (command.equals("START_EDIT_CMD")) {
			if (frame != null) {
				frame.selectF2();
			}
		} else if (command.equals("PAGEUP_CMD")) {
			ScrollProcessor processor = getScrollProcessor();
			if (processor != null) {
				processor.prevPage();
			}
		} else if (command.equals("PAGEDOWN_CMD")) {
			ScrollProcessor processor = getScrollProcessor();
			if (processor != null) {
				processor.nextPage();
			}
		}
		// Keeps the selected cell in view after the move or page change.
		scrollRectToVisible(getCellRect(getSelectedRow(), getSelectedColumn(), true));
	}

}
