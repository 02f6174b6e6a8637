/*
 * Button that leaves focus traversal whenever any ancestor is a ScrollableToolBarPanel or
 * GlobalBar and otherwise follows the normal rule; it can also carry a CMSMenuOption.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.menu.CMSMenuOption;

import java.awt.Container;

import javax.swing.JButton;

public class NonFocusableButton extends JButton {

	private CMSMenuOption menuOption;

	public NonFocusableButton() {
		super();
	}

	public NonFocusableButton(String text) {
		super(text);
	}

	public boolean isFocusTraversable() {
		// The ancestors are checked on every call, so moving the button into or out of those
		// containers changes the result.
		Container c = getParent();
		while (c != null) {
			if ((c instanceof ScrollableToolBarPanel) || (c instanceof GlobalBar)) {
				return false;
			}
			c = c.getParent();
		}
		return super.isFocusTraversable();
	}

  	/**
	 * @param menuOption The menuOption to set.
	 */
	public void setMenuOption(CMSMenuOption menuOption) {
		this.menuOption = menuOption;
	}

	/**
	 * @return Returns the menuOption.
	 */
	public CMSMenuOption getMenuOption() {
		return menuOption;
	}
}
