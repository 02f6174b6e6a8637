package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.AppletManager;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.CMSSwingUtilities;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

/*
This class is used to provide basic functionality (re-usable) to all the dialogs in the pos application. For the time being, this dialog extends from JDialog. 
*/
public class UserDlg extends JDialog
{
 
 public static final Dimension PREFERRED_SIZE = new Dimension(450,350);
 public static final Dimension MINIMUM_SIZE = new Dimension( 275,250);

 public UserDlg()
 {
  this (null, "", false);
 }

 /*
 @param frame Indicate the type of the frame (Java Swing specific).
 @param String title title for this dialog
 @param boolean modal indicate whether this dialog is modal or not
 */
 public UserDlg( Frame frame, String title, boolean modal)
 {
  super(frame, title, modal);
  // Needed so processKeyEvent receives key events even when no key listener is registered.
  enableEvents(AWTEvent.KEY_EVENT_MASK);
  setResizable(false);
  
  // Must run before centring, because centring uses the dialog's size.
  determineAppropriateSize();
  
  CMSSwingUtilities.centerDialogInOwner(this);
 }
 
 /*
 Repaints the current applet, if there is one, right away.
 */
 protected void paintImmediately(){
  AppletManager am = AppManager.getCurrent().getAppletManager();
  if( am != null){
   CMSApplet applet = am.getCurrentCMSApplet();
   if( applet != null){
    applet.paintImmediately();
   }
  }
 }
 
 /* 
 This method takes care of all the keyboard events in this dialog.
 Escape without modifiers closes the dialog.
 */  
 protected void processKeyEvent(KeyEvent e) 
 {
  // Only a bare Escape press closes the dialog. With Shift or Ctrl held, or on key release, the
  // event just passes on.
  if(e.getModifiers() == 0 && e.getID() == KeyEvent.KEY_PRESSED)
  {
   switch (e.getKeyCode()) 
   {
    case KeyEvent.VK_ESCAPE:
     dispose();
    break;
   }
  }
  
  super.processKeyEvent(e);
 }

 private void determineAppropriateSize(){
  Dimension d = new Dimension(PREFERRED_SIZE);
  // The cast holds because every constructor takes a Frame owner.
  Frame owner = (Frame) getOwner();
  
  if(owner != null){
   // Vary the size based on the size of the owner, relative to 1024x768
   d.width = Math.max( MINIMUM_SIZE.width, PREFERRED_SIZE.width * owner.getWidth() / 1024);
   // Integer scaling with a floor. An 800x600 owner gives 351x273, and a 640x480 owner gives
   // 281x250 because the height is raised to the minimum.
   d.height = Math.max( MINIMUM_SIZE.height, PREFERRED_SIZE.height * owner.getHeight() / 768);
  }
  setSize(d);
 }
}
