/*
 * Shows a long list of menu items in a popup a page at a time. add keeps every item in menuItems
 * but displays only the first nine, followed by a NEXT entry. pageDown and pageUp clear the popup
 * and refill it from currentRow through loadPopup, with PREV heading every page after the first.
 * superAdd keeps itemCount as the number of entries on the current page.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.IApplicationManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ScrollablePopupMenu extends JPopupMenu {
  
  private Vector menuItems = new Vector();
  private static final int MAX_POPUP_SIZE = 10;
  private int currentRow = 0;
  private int itemCount = 0;
  /**
   * Holds the menuItems index at which each visited page starts, with entry 0 added by the
   * constructor. With 20 items the pages start at 0, 9 and 17, because later pages give one slot
   * to PREV.
   */
  private Vector firstRowOnEachPage = new Vector();
  private int currentPageIndex = 0;
  private JMenuItem nextButton;
  private JMenuItem prevButton;

  public ScrollablePopupMenu() {
    this("");
  }

  public ScrollablePopupMenu(String title) {
    super(title);
    firstRowOnEachPage.addElement(new Integer(0));
  }
  
  public void setAppMgr(IApplicationManager theAppMgr) {
    Color bg = theAppMgr.getBackgroundColor();
    Font font = theAppMgr.getTheme().getTextFieldFont();
    setBackground(bg);
    Object[] items = menuItems.toArray();
    for (int i=0; i<items.length; i++) {
      ((JMenuItem)items[i]).setBackground(bg);
      ((JMenuItem)items[i]).setFont(font);
    }
  }

  public JMenuItem add(JMenuItem theItem) {
    menuItems.addElement(theItem);
    // The tenth call finds itemCount at 9, so NEXT takes the last slot. This item, like every
    // later one, is kept only in menuItems until a page change loads it.
    if (itemCount == (MAX_POPUP_SIZE - 1)) {
      nextButton = new JMenuItem(">>> NEXT >>>");
      nextButton.setPreferredSize(theItem.getPreferredSize());
      nextButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            pageDown();
          }
        }
      );
      prevButton = new JMenuItem("<<< PREV <<<");
      prevButton.setPreferredSize(getComponentAtIndex(0).getPreferredSize());
      prevButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            pageUp();
          }
        }
      );
      superAdd(nextButton);
    }
    if (itemCount < MAX_POPUP_SIZE) {
      superAdd(theItem);
      currentRow++;
    }
    return theItem;
  }

  public void addSeparator() {
    // do nothing; separators are added by superAdd
  }

  protected void pageDown() {
    removeAll();
    itemCount = 0;
    superAdd(prevButton);
    currentPageIndex++;
    // Only a page reached for the first time records its start row; later visits reuse the stored
    // one.
    if ((currentPageIndex+1) > firstRowOnEachPage.size()) {
      firstRowOnEachPage.addElement(new Integer(currentRow));
    }
    loadPopup();
    this.setVisible(true);
  }

  private void loadPopup() {
    while (currentRow < menuItems.size()) {
      if (itemCount == (MAX_POPUP_SIZE - 1)) {
        superAdd(nextButton);
        break;
      }
      if (itemCount < MAX_POPUP_SIZE) {
        superAdd((JMenuItem)menuItems.elementAt(currentRow));
        currentRow++;
      }
    }
  }

  protected void pageUp() {
    Integer priorPageTopRow = (Integer)firstRowOnEachPage.elementAt(--currentPageIndex);
    currentRow = priorPageTopRow.intValue();
    removeAll();
    itemCount = 0;
    if (currentPageIndex > 0) {
      superAdd(prevButton);
    }
    loadPopup();
    this.setVisible(true);
  }

  protected void superAdd(JMenuItem theItem) {
    super.add(theItem);
    super.addSeparator();
    itemCount++;
  }

  public Vector getAllMenuItems() {
    return menuItems;
  }

}
