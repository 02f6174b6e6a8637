package com.zentelio.cr.appmgr.menu;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.user.User;
import com.zentelio.cr.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * A named list of menu options, ordered by name. Options held here are looked up by command in the
 * MenuManager master list before use.
 */
public class CMSMenu implements Serializable,Comparable {

  private static final long serialVersionUID = -7827173635404029442L;

	private String name;
  private ArrayList aOptions = new ArrayList();
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public synchronized void addOption(CMSMenuOption opt) {
      aOptions.add(opt);
  }
  public synchronized void removeOption(CMSMenuOption opt) {
    aOptions.remove(opt);
  }
  public synchronized void removeAllOptions() {
    aOptions.clear();
  }
  public CMSMenuOption [] getAllOptions() {
    try {
      return (CMSMenuOption [])aOptions.toArray(new CMSMenuOption[aOptions.size()]);
    }
    catch(Exception ex) {
      Trace.ex(ex);
      return null;
    }
  }
  public JButton [] getShowableOptions(boolean offLine,User user, Location location) {
    ArrayList aList = new ArrayList();
    Iterator iter = aOptions.iterator();
    CMSMenuOption option = null;
    JButton	btn = null;
    while(iter.hasNext()) {
      option = (CMSMenuOption)iter.next();

      /* Use option info from the MenuOption master list in the
       * MenuManager. */
      option = MenuManager.getCMSMenuOption(option.getCommand());
      if (option == null) { continue; }

      if (offLine && !option.isOffLine()) {
        continue;
      }

      /* If it's a default role security implementation and there are
       * assigned roles, don't create the button if the current user
       * does not have any of it's assigned roles.  This saves the
       * instantiation and execution of a whole set of rules when
       * we're going to disable it anyway. */
      if ((user != null)
          && MenuManager.isDefaultRoleSecurityInEffect())
      {
          long roles = option.getAssignedRoles();

          // An assigned-role value of zero or less means no role restriction, so the check is
          // skipped.
          if ((roles > 0L)
              && (!user.hasAnyRoleFromRoles(roles)))
          {
              continue;
          }
      }

      try {
              btn = option.isShowable(user, location);
              if (btn != null) {
                  aList.add(btn);
                  btn = null;
              }
      }
      catch (BusinessRuleException ex) {
          /* Skip the command button. */
      }
    }
    return (JButton [])aList.toArray(new JButton[aList.size()]);
  }

  public int compareTo(Object obj) {
	  // Negating the reversed comparison gives ascending name order: for "A" against "B",
	  // "B".compareTo("A") is 1, times -1 is -1. A null name throws.
	  return (-1)*((CMSMenu)obj).getName().compareTo(this.getName());
  }

}
