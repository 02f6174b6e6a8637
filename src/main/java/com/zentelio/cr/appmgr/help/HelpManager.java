package com.zentelio.cr.appmgr.help;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.xml.HelpXML;

import java.io.File;
import java.util.AbstractList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * <p>Description: Stores all of the help information loaded from disk </p>
 */

public class HelpManager {
  /**
   * Help for every screen, keyed by Help.getKey() and filled once when the class loads.
   */
  private static Hashtable allHelp = new Hashtable();
  static {
    loadAllHelp();
  }

  /**
   * This method loads all of the help information from disk.
   */
  private static void loadAllHelp() {
    try {
      File file = new File(FileMgr.getLocalFile("xml", "help.xml"));
      if (file.exists()) {
        AbstractList list = new HelpXML().toObjects(file.
            getCanonicalPath());
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
          Help help = (Help) iter.next();
          // A later entry with the same key replaces an earlier one.
          allHelp.put(help.getKey(), help);
        }
      }
      else {
        file.getParentFile().mkdirs();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * This method returns all of the help information.
   * @return Help[]
   */
  public static Help[] getAllHelp() {
    // Returns a snapshot array in no defined order.
    return (Help[]) allHelp.values().toArray(new Help[allHelp.size()]);
  }

  public static ContextHelp getContextHelpByTextName(String textFileName) {
    ContextHelp contextHelp = new ContextHelp();
    // keep only the part after the first '!'
    int index = textFileName.indexOf("!");
    // Only a '!' after the first character counts: "a!b.htm" gives "b.htm", while "!b.htm" and
    // names without '!' are kept whole.
    if(index>0)
      textFileName = textFileName.substring(index+1);
    contextHelp.setTextFile(textFileName);
    return contextHelp;
  }

  /**
   * This method returns all of the help for a specific screen.
   * @param screenName String
   * @return Help
   */
  public static Help getHelpByScreenName(String screenName) {
    // Null when no help is stored for the screen.
    return (Help) allHelp.get(screenName);
  }

  /**
   * This method sets or changes the help information for a given screen.
   * @param newHelp Help
   */
  public static void addHelp(Help newHelp) {
    // Replaces any help already stored under the same key.
    allHelp.put(newHelp.getKey(), newHelp);
  }
}
