/*
 * Daemon thread that repeatedly publishes whether its CMSContainer has logged an error. The
 * constructor takes the sending device from the messaging group service and reads the interval,
 * but does not start the thread. Each cycle opens a publisher for the helper's topic, sends one
 * message, closes the publisher and then sleeps.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.messaging.ExceptionMessageHelper;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;

public class ExceptionMessageDaemon extends Thread {

  /**
   * 
   * @param container CMSContainer
   */
  public ExceptionMessageDaemon(CMSContainer container) {
    this.container = container;
    this.setDaemon(true);
    this.helper = new ExceptionMessageHelper();
    this.helper.setFromDevice(MessagingGroupService.getCurrent().getDevice());
    // EXCEPTION_WAIT is in minutes and defaults to 5; a value that is not an integer is printed
    // and the field keeps 5.
    String wait = System.getProperty("EXCEPTION_WAIT", "5");
    try {
        if( wait != null){
            this.minutesWait = Integer.parseInt(wait);
        }
    } catch (Exception ex) {
        System.err.println("Exception ExceptionMessageDaemon()->" + ex);
        ex.printStackTrace();
    }
  }

  public void run() {
    while (true) {
        try {
            this.publisher = MessagingServices.getCurrent().getPublisher(this.helper.getTopic());
            try {
                this.helper.setHasException(container.hasErrorBeenLogged());

                this.publisher.sendMessage(this.helper.getMessage());
            } finally {
                MessagingServices.getCurrent().closePublisher(this.publisher);
            }
        } catch (Exception ex) {
            System.err.println("Exception ExceptionMessageDaemon()->" + ex);
            ex.printStackTrace();
        }
        try {
            // Example: 5 minutes gives a 300,000 ms sleep.
            sleep(minutesWait * 60 * 1000);
        } catch (Exception ex) {
            System.err.println("Exception ExceptionMessageDaemon()->" + ex);
            ex.printStackTrace();
        }
    }

  }
  private CMSContainer container;
  private IMessagePublisher publisher;
  private ExceptionMessageHelper helper;
  private int minutesWait=5;
}
