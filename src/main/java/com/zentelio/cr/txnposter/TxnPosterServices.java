/*
 * Keeps a process-wide poster instance and a static registry of posted-transaction listeners. A
 * static initializer loads comma-separated listener class names from txnposter.cfg and registers
 * an instance of each, and fireTxnPostedEvent notifies them newest first.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.transaction.ITransaction;

import java.util.StringTokenizer;

import javax.swing.event.EventListenerList;

public abstract class TxnPosterServices {

  /** Used to hold an instance of the current transaction poster services. */
  private static TxnPosterServices current = null;
  private static EventListenerList listenerList = new EventListenerList();

  /* build the listener list */
  static {

    ConfigMgr configMgr = new ConfigMgr("txnposter.cfg");
    String list = configMgr.getString("TXNPOSTED_LISTENERS");
    StringTokenizer tok = new StringTokenizer(list, ",");

    try{
      // A single try wraps the loop, so the first class that fails stops the rest from being
      // registered, while earlier ones stay registered.
      while (tok.hasMoreTokens()) {

        Class aListener = Class.forName(tok.nextToken());
        // Each named class needs a public no-argument constructor and must be a TxnPostedListener.
        addTxnPostedListener((TxnPostedListener) aListener.newInstance());
      }
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg("TxnPosterServices: unable to builder listener list", ex);
    }
  }

  public static void setCurrent(TxnPosterServices srvc) {
    current = srvc;
  }
  public static TxnPosterServices getCurrent() {
    return current;
  }

  public static void addTxnPostedListener(TxnPostedListener l) {
    listenerList.add(TxnPostedListener.class, l);
  }

  public static void removeTxnPostedListener(TxnPostedListener l) {
    listenerList.remove(TxnPostedListener.class, l);
  }

  public static void fireTxnPostedEvent(TxnPostedEvent event) {

    // The array holds class and listener pairs, so even indices hold classes; with two listeners
    // the loop checks indices 2 then 0.
    Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i >= 0; i-=2) {

      if (listeners[i] == TxnPostedListener.class) {
        ((TxnPostedListener)listeners[i+1]).transactionPosted(event);
      }
    }
  }

  public abstract boolean post(ITransaction txn) throws Exception;
  public abstract boolean repostBrokenTransactions() throws Exception;
}
