package com.zentelio.cr.txnposter;

import java.util.EventListener;

/**
 * The listener interface to receive notification after posting a transaction.
 */
public interface TxnPostedListener extends EventListener {

  /**
   * Invoked when a transaction is posted.
   * @param event the TxnPostedEvent containing the posted transaction.
   */
  void transactionPosted(TxnPostedEvent event);
}
