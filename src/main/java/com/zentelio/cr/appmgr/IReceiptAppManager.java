/*
 * Interface for the receipt code to show option and error dialogs, share objects by key, and get
 * the theme, its background color and the applet manager.
 */
package com.zentelio.cr.appmgr;

import java.awt.Color;

/*
* Use by receipt to show message screens and exchange objects 
*
*/
public interface IReceiptAppManager
{
	/**
	 * Button-layout codes; ReceiptAppManager passes DEFAULT_BUTTON when it builds its option
	 * dialog.
	 */
	public final int DEFAULT_BUTTON = -1;
	public final int NONE_BUTTON = 0;
	public final int OK_BUTTON = 1;
	public final int CANCEL_BUTTON = 2;
	public final int OK_CANCEL_BUTTON = 3;
	public final int PREV_BUTTON = 4;
	public final int PREV_CANCEL_BUTTON = 6;

	public boolean showOptionDlg(String title, String message);
	public Object getGlobalObject(String aKey);
	public boolean addGlobalObject(String aKey, Object aObject);
	public void showErrorDlg(String msg);
	public Color getBackgroundColor();
	public Theme getTheme();
	public AppletManager getAppletManager();
}
