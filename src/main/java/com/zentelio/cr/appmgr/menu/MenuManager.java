/*
 * Menus and menu options are loaded from two XML files into static maps when the class is first
 * used, and are reloaded when the theme or locale changes. Options are keyed by command and menus
 * by name. getMenu turns a named menu into buttons: it keeps the options that pass the offline,
 * role and rule checks, then adds any OK, Previous or Cancel buttons that were asked for. Every
 * method works on the same shared static state: the maps, the theme and the optional security
 * rule.
 */
package com.zentelio.cr.appmgr.menu;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RulesInfo;
import com.zentelio.cr.user.DefaultUserAccessRoleSecurityRule;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.user.User;
import com.zentelio.cr.util.HTML;
import com.zentelio.cr.util.ResourceManager;
import com.zentelio.cr.util.Trace;
import com.zentelio.cr.xml.MenuOptionXML;
import com.zentelio.cr.xml.MenuXML;

import java.io.File;
import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class MenuManager {
  public static final String USER_ACCESS_SECURITY_RULE_KEY =
    "USER_ACCESS_SECURITY_RULE";


 /**
  * Maps a menu name to its CMSMenu. A reload puts new entries over old ones with the same key but
  * never clears the map, so a menu dropped from the file stays until the JVM restarts.
  */
 private static HashMap hmMenu = new HashMap(100);
 /**
  * Maps a command string to its CMSMenuOption. CMSMenu looks options up here so that it always
  * uses the loaded master copy.
  */
 private static HashMap hmMenuOption = new HashMap(100);
 private static Theme theme;
 /**
  * When this is null, the default role security is used; see isDefaultRoleSecurityInEffect.
  */
 private static DefaultUserAccessRoleSecurityRule securityAccessRule;

 /**
  * These paths are read only by init and initButtons, so changing them takes effect on the next
  * reload.
  */
 private static String menuFile =
   FileMgr.getLocalFile("xml", "menu.xml");
 private static String menuOptionFile =
   FileMgr.getLocalFile("xml", "menuoption.xml");

 static {
  init();
 }

 public static void setTheme(Theme aTheme) {
       theme = aTheme;
       // Reloads everything so that option labels are formatted again with the new theme's font
       // and colour.
       init();
 }


	public static void setLocale(Locale aLocale)
	{
		try
		{
		   // Reloads only the options; the labels are looked up again in the current resource
		   // bundle.
		   initButtons();
		}
		catch (Exception ex)
		{
		   Trace.ex(ex);
		}
    }


 public static void init() {
      try
      {
         ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
	     // If this lookup throws, the field keeps its previous value, which is null on the first
	     // load.
	     securityAccessRule = (DefaultUserAccessRoleSecurityRule)
	     	config.getObject(USER_ACCESS_SECURITY_RULE_KEY);
	  }
	  catch (Exception anyEx)
	  {
               // Log and go on; without a configured rule the default
               // role security is used
               Trace.ex(anyEx);
	  }

      try
      {
         initButtons();
      }
      catch (Exception ex)
      {
        Trace.ex(ex);
      }
      File file = new File(menuFile);
     if (file.exists()) {
        try {
            AbstractList list = new MenuXML().toObjects(file.getCanonicalPath());
            CMSMenu menu = null;
            Iterator iter = list.iterator();
            while(iter.hasNext()) {
                menu = (CMSMenu)iter.next();
                hmMenu.put(menu.getName(),menu);
            }
        }
        catch(Exception ex) {
            Trace.ex(ex);
        }
     }
     else {
       // With no menu file, no menus are loaded; only the parent directories are created.
       file.getParentFile().mkdirs();
     }
 }

 private static void initButtons() throws Exception
 {
         ResourceBundle res = ResourceManager.getResourceBundle();

         File fileOpt = new File(menuOptionFile);
         if (fileOpt.exists()) {
            AbstractList list = new MenuOptionXML().toObjects(fileOpt.getCanonicalPath());
            Iterator         iter         = list.iterator();
            CMSMenuOption option;
            while(iter.hasNext()) {
                option = (CMSMenuOption)iter.next();
                // Labels are formatted only when a theme is set. Without one, the label read from
                // the file is kept as it is, and it is never used as a resource key.
                if (theme != null) {
                   String resource = res.getString(option.getLabel());
                   if (theme.getButtonFont() != null && theme.getButtonTextColor() != null) {
                       option.setLabel(HTML.formatLabeltoHTML(resource, theme.getButtonFont(), theme.getButtonTextColor()));
                   }
                   else {
                       // If the theme gives no font or colour, the defaults of a plain JButton are
                       // used instead.
                       option.setLabel(HTML.formatLabeltoHTML(resource, new JButton().getFont(), new JButton().getForeground()));
                   }
                }
                hmMenuOption.put(option.getCommand(),option);
            }
         }
         else {
            fileOpt.getParentFile().mkdirs();
         }
 }

 public static CMSMenuOption getCMSMenuOption(String command) {
  CMSMenuOption option = (CMSMenuOption)hmMenuOption.get(command);
  if(option == null) {
      // A missing command is logged and null is returned; CMSMenu then skips that option.
      Trace.out("CMSMenuOption is Null: " + command );
      return null;
  }
  return option;
 }
  public static JButton getJButton(String command) {
    CMSMenuOption option = (CMSMenuOption)hmMenuOption.get(command);
    if(option == null) {
       return null;
    }
    // The stored label is used as the button text with no further formatting, so it is HTML only
    // if a theme was set when the options were loaded.
    JButton btn = new JButton(option.getLabel());
    btn.setActionCommand(command);
    return btn;
  }
  public static CMSMenu getCMSMenu(String id) {
     return (CMSMenu)hmMenu.get(id);
  }
 public static JButton [] getMenu(String id,boolean offLine,User user, Location location,int buttonType) {
    CMSMenu menu = (CMSMenu)hmMenu.get(id);
    if(menu == null) {
      // An unknown menu id gives null, not an empty array.
      return null;
    }
    JButton btnOK = null;
    JButton btnCancel = null;
    JButton btnPrev = null;
    JButton   [] btns = menu.getShowableOptions(offLine,user, location);
    // buttonType bits: 1 = OK, 2 = Cancel, 4 = Previous
    if((buttonType & 1) == 1) {
       btnOK = getOKButton();
    }
    if((buttonType & 2) == 2) {
       btnCancel = getCancelButton();
    }
    if((buttonType & 4) == 4) {
        btnPrev = getPrevButton();
    }
    return combineButtons(btns,btnOK,btnCancel,btnPrev);
  }
  private static JButton [] combineButtons(JButton [] btns,JButton btnOK,JButton btnCancel,JButton btnPrev) {
    int nNewCount = 0;
    if(btnOK != null) nNewCount++;
    if(btnPrev != null) nNewCount++;
    if(btnCancel != null) nNewCount++;
    // With no extra buttons, the caller gets the showable array itself, not a copy.
    if(nNewCount == 0) {return btns;}
    JButton [] result = new JButton[btns.length+nNewCount];
    int x = 0;
    for(x = 0; x < btns.length; x++) {
      result[x] = btns[x];
    }
    // After the loop x equals btns.length. Stepping it back one lets each pre-increment write at
    // the next free slot. For example, with 3 options plus OK and Cancel, OK goes to index 3 and
    // Cancel to 4. With 0 options, x becomes -1 and the first extra button goes to index 0.
    x--;
    if(btnOK != null) {
      result[++x] = btnOK;
    }
    if(btnPrev != null) {
      result[++x] = btnPrev;
    }
    if(btnCancel != null) {
      result[++x] = btnCancel;
    }
    return result;
  }
  private static JButton getCancelButton() {
      // The standard buttons use fixed action commands and take their font and colour from the
      // current theme.
      JButton btn = new JButton(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Cancel"),theme.getButtonFont(),theme.getButtonTextColor()));
      btn.setActionCommand("CANCEL");
      return btn;
  }
  private static JButton getOKButton() {
    JButton btn = new JButton(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("OK"),theme.getButtonFont(),theme.getButtonTextColor()));
    btn.setActionCommand("OK");
    return btn;
  }
  private static JButton getPrevButton() {
      JButton btn = new JButton(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Previous"),theme.getButtonFont(),theme.getButtonTextColor()));
      btn.setActionCommand("PREV");
      return btn;
  }
  public static void setMenuFileName(String fileName) {
    // The new name is read only by the next init(); the static initializer has already loaded from
    // the default path.
    menuFile = fileName;
  }
  public static String getMenuFileName() {
    return menuFile;
  }
  public static void setMenuOptionFileName(String fileName) {
    menuOptionFile = fileName;
  }
  public static String getMenuOptionFileName() {
    return menuOptionFile;
  }

      /**
       * Is the default role security implementation in effect?
       * 
       * @return true if the default role security implementation is in effect.
       */
      public static boolean isDefaultRoleSecurityInEffect()
      {
          return securityAccessRule == null;
      }

      /**
       * Run the configured security access rule for the given menu option
       * and user.  Does nothing when the default role security is in effect.
       * 
       * @param mopt Menu option to check.
       * @param user USER.
       * @throws BusinessRuleException The rule reported an error.
       */
      public static void testRoleSecurity(CMSMenuOption mopt, User user)
          throws BusinessRuleException
      {
          // With a configured rule, the rule decides access and any error it returns becomes a
          // BusinessRuleException. In default mode this method does nothing, because CMSMenu
          // checks the option's assigned roles itself before calling isShowable.
          if (!isDefaultRoleSecurityInEffect()) {
              RulesInfo ri = securityAccessRule.execute(mopt,
                  new Object[]{user});

              if (ri.isError()) {
                  throw new BusinessRuleException(ri.getErrorMessage());
              }
          }
      }
}
