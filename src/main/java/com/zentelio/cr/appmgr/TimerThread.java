/*
 * A daemon thread, started by its own constructor, that writes the current date and time into the
 * given label about every ten seconds. The format pattern is read from the resource bundle.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * <p>Title: TimerThread.java</p>
 * <p>Description: Keeps the given label showing the current date and time.</p>
 */
public class TimerThread extends Thread {

  private JLabel theLabel;
  private ResourceBundle res = ResourceManager.getResourceBundle();
  private SimpleDateFormat dateFormat = new SimpleDateFormat(res.getString("MM/dd/yy hh:mm aa"));

  public TimerThread(JLabel theLabel) {
    this.theLabel = theLabel;
    setDaemon(true);
    start();
  }

  public void run() {
    while (true) {
      try {
        Date dt = new Date();
        theLabel.setText(dateFormat.format(new Date()));
        dt = null;
        // The sleep sits inside the try, so if formatting or setText throws, the error is printed
        // and the next pass starts without pausing.
        sleep(10000);
      } catch (Exception ex) {
        System.out.println("ERROR TimerThread()->" + ex);
      }
      
    }
  }
}
