/*
 * Read-only Swing table model that shows a list of Manifest objects, one per row. Columns are
 * name, status description and status date. Rows are appended through addManifest and all dropped
 * through clear, and each call fires the matching table event so attached views refresh.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.download.update.Manifest;
import com.zentelio.cr.download.update.ManifestHelper;
import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ManifestModel extends AbstractTableModel
{
	private SimpleDateFormat fmt;
	private Vector vMan = new Vector();
	private String[] columns =
	{
		res.getString("Name"),
		res.getString("Status"), 
		res.getString("Date")};
    /**
     * Static, so it is set when the class loads, before the instance initializer of columns reads
     * the header labels from it.
     */
    static ResourceBundle res = ResourceManager.getResourceBundle();

	public ManifestModel()
	{
		// The date pattern is itself looked up in the resource bundle under this key, so a bundle
		// can change how column 2 is formatted.
		fmt = new SimpleDateFormat(res.getString("MM/dd/yyyy"));
	}
	/**
	 * @return boolean
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
	/**
	 * @return Integer
	 */
	public int getColumnCount()
	{
		return columns.length;
	}
	/**
	 * @return String
	 * @param column Integer
	 */
	public String getColumnName(int column)
	{
		return columns[column];
	}
	/**
	 * @return Integer
	 */
	public int getRowCount()
	{
		return vMan.size();
	}
	/**
	 * @return Object
	 * @param row Integer
	 * @param column Integer
	 */
	public Object getValueAt(int row, int column)
	{
		Manifest m = (Manifest) vMan.elementAt(row);
		switch (column)
		{
			case 0 : return m.getName(); 
			// The numeric status is turned into display text by ManifestHelper rather than shown
			// raw.
			case 1 : return ManifestHelper.getManifestStatusDescription(m.getStatus()) ; 
			case 2 : return fmt.format(m.getStatusDate()) ; 
		}
		// Any column other than 0 to 2 yields an empty string.
		return "";
	}
	/**
	 * @param r Manifest
	 */
	public void addManifest(Manifest r)
	{
		vMan.addElement(r);
		// The new element is always last, so the inserted range is the single index size - 1; for
		// example, the third add fires 2..2.
		fireTableRowsInserted(vMan.size() - 1,vMan.size() - 1);
	}
	public void clear()
	{
		// Size is taken before removal, because afterwards it would be zero.
		int size = vMan.size();
		vMan.removeAllElements();
		fireTableRowsDeleted(0,size);
	}
	public void update()
	{
		fireTableRowsUpdated(0,vMan.size());
	}
}
