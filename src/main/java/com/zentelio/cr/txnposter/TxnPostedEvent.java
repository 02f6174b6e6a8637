package com.zentelio.cr.txnposter;

import com.zentelio.cr.transaction.ITransaction;

import java.util.EventObject;

/**
 * The event fired after a transaction has been posted.
 */
public class TxnPostedEvent extends EventObject {

  private ITransaction transaction;
  /**
   * Create a new transaction posted event.
   * @param source the source of the event.
   * @param txn the transaction that was posted.
   */
  public TxnPostedEvent(Object source, ITransaction txn) {
    // EventObject rejects a null source with IllegalArgumentException, so callers must pass a
    // non-null source.
    super(source);
    // The transaction is not checked and may be null.
    transaction = txn;
  }

  /**
   * Fetch the transaction that was posted.
   * @return the transaction that was posted (ITransaction).
   */
    public ITransaction getTransaction() {
        return transaction;
    }
}
