package com.zentelio.cr.node;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.xml.DefaultObjectXML;

import java.util.Date;
import java.util.List;

/**
 * <p>Title: CompInstanceThread</p>
 *
 * <p>Description:
* sleeps and wakes up every n seconds to read the tuning file for the container and perform necessary startups of components.
*
 * @see ContainerTuning
 * @see ComponentTuning
 */
public class CompInstanceThread extends Thread {
  private CMSContainer container = null;
  private ComponentTuning[] comps = null;
  private int pauseSeconds = 0;
  /**
   * constructor
   * @param container CMSContainer
   * @param pauseSeconds int
   */
  public CompInstanceThread(CMSContainer container, int pauseSeconds) {
    this.pauseSeconds = pauseSeconds;
    this.container = container;
    // Daemon, so this endless loop never keeps the JVM alive on its own.
    this.setDaemon(true);
  }

  /**
   * sleeps and wakes up every n seconds to read the tuning file for the container and perform necessary startups of components.
   */
  public void run() {
    while(true) {
      try {
        if(container.isShutdownInProgress() == false) {
          //read the new tuning file. Create the tuning object. Iterate thru the comps.
          DefaultObjectXML ser = new DefaultObjectXML();
          // The tuning file is read again on every pass, so edits take effect without a restart.
          // The first parsed object must be a ContainerTuning. An empty or mismatched list throws,
          // is caught below, and the pass is retried after the pause.
          List list = ser.toObjects(FileMgr.getLocalFile("tuning", container.getContainerName()+".xml"));
          ContainerTuning containerTuning = ( ContainerTuning)list.get(0);
          container.updateContainerTuning(containerTuning);
          comps = containerTuning.getComponentTunings();
          // Absent component tunings mean nothing to check this pass.
          if(comps == null) comps = new ComponentTuning[0];
          for(int x = 0; x < comps.length; x++) {
            int count = container.getInstanceCount(comps[x].getName());
            int min = comps[x].getMinInstanceCount(new Date());//honor time-based tunings.
            // Each component gets at most one start or one shutdown request per pass. The max
            // check is reached only when the count already meets the minimum.
            if(count < min) {
              System.out.println(comps[x].getName()+" less than min:"+min);
              //component doesn't have enough instances. startup now.
              container.createCMSComponent(comps[x].getName(), EventLogEntry.REASON_BELOW_MIN);
            } else {
              int max = comps[x].getMaxInstanceCount(new Date());//honor time-based tunings.
              if(count > max) {
                System.out.println(comps[x].getName()+" more than max:"+max);
                container.requestComponentShutdown(comps[x].getName(), EventLogEntry.REASON_ABOVE_MAX);
              }
            }//end else
          }//end for
        }//end if
        else {
          System.out.println("CompInstanceThread.run()-> ignoring component count. container shutting down...");
        }
        // For example, a pauseSeconds of 30 sleeps 30000 ms between passes.
        Thread.sleep(pauseSeconds * 1000);
      } catch(Exception ex) {
        System.out.println("Exception CompInstanceThread()->"+ex);
        ex.printStackTrace();
        try {
          // Pausing after a failure keeps a persistent error, such as an unreadable tuning file,
          // from repeating with no delay. An interrupt during this sleep is ignored and the loop
          // carries on.
          Thread.sleep(pauseSeconds * 1000);
        } catch(Exception e) {}
      }
    }//end while
  }
}
