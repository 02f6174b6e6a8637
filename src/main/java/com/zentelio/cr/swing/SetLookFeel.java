/*
 * Installs the Swing look and feel named in configuration. A comma-separated key list under
 * LOOK_FEEL_KEY is read from the config named by the USER_CONFIG system property, and each key is
 * resolved into a class name; these names are tried in order until one installs. With no
 * candidates, or none that installs, the platform's system look and feel is used instead. The
 * constructors also refresh a window so its existing components take the new look.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.Trace;

import java.awt.Window;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SetLookFeel {
   
   /**
    * Computed once when the class loads and shared by every call; null means the key listed no
    * entries.
    */
   private static String[] lookFeels = getLookAndFeels();
   
   public SetLookFeel() {
      this(AppManager.getCurrent().getParentFrame());   
   }
   
   public SetLookFeel(Window parentWindow) {
      if(lookFeels != null) {  
         setBestLookAndFeel();
      }
      else {
         Trace.out("Key: LOOK_FEEL_KEY was not found. Setting default...");
         setDefaultLookAndFeel();            
      }
      // Components already built keep their old UI delegates until this rebuilds them.
      SwingUtilities.updateComponentTreeUI(parentWindow);
   }
   
   public static void setLookAndFeel() {
      if(lookFeels != null) {  
         setBestLookAndFeel();
      }
      else {
         Trace.out("Key: LOOK_FEEL_KEY was not found. Setting default...");
         setDefaultLookAndFeel();            
      }
   }
   
      
   private static String[] getLookAndFeels() {
      ConfigMgr configMgr = new ConfigMgr(System.getProperty("USER_CONFIG"));
      String keys = configMgr.getString("LOOK_FEEL_KEY");      
      // StringTokenizer drops empty entries, so a value of "A,,B" yields two keys, A and B, and
      // each is looked up again in the config for its class name.
      StringTokenizer token = new StringTokenizer(keys,",");
      int count = token.countTokens();
      if(count > 0) {
         String[] lookFeels = new String[count];
         for(int i = 0; i < count; i++) {
            String next = token.nextToken();
            lookFeels[i] = configMgr.getString(next);
         }
         return lookFeels;
      }
      return null;
   }
   
   private static void setBestLookAndFeel() {      
      boolean set = false;
      for(int i = 0; i < lookFeels.length; i++) {
         try {
            UIManager.setLookAndFeel(lookFeels[i]);
            set = true;
         } catch(Exception exp) {
            // A failed install leaves set false and moves to the next candidate; only a success
            // reaches the log line and the break.
            continue; 
         }
         Trace.out("Current Look&Feel set to: " + lookFeels[i]);
         break;
      }
      
      if(!set) {
         setDefaultLookAndFeel();
      }
   }
   
  private static void setDefaultLookAndFeel() {
     
     String defaultLF = UIManager.getSystemLookAndFeelClassName();
     
     try {         
       UIManager.setLookAndFeel(defaultLF);
     }
     catch(Exception ex) {
       Trace.out("System look and feel was not installed: " + ex.getMessage()); 
     }
   }
   
   public String toString() {      
      String message = "";
      if(lookFeels != null) {  
         for(int i = 0; i < lookFeels.length; i++) {
            message+= lookFeels[i] + " " ;            
         }
      }
      else {
         message = "Look and Feel parameters were not found";         
      }
      return message;
   }
}
