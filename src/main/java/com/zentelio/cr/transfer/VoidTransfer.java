/*
 * Models a transaction that cancels an earlier transfer, holding a reference to that transfer and
 * a trimmed reason. Linking through setOriginalTransaction checks that the target can be voided
 * and records this void on the target as well. Its from and to stores fall back to the original
 * transfer's stores when none is set directly, and a void can never itself be voided.
 */
package com.zentelio.cr.transfer;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;
import com.zentelio.cr.transaction.ITransaction;
import com.zentelio.cr.transaction.IVoidTransaction;

/**
 * <p>Description: Transaction that voids a <a>Transfer</a> transaction</p>
 */
public abstract class VoidTransfer extends Transfer implements IVoidTransaction {

    private static final long serialVersionUID = -9014776957201039180L;

  /**
   * originalTransfer
   */
  private Transfer originalTransfer = null;

  /**
   * Reason
   */
  private String reason = new String();

  /**
   * constructor
   *
   * @param aStore Store
   */
  public VoidTransfer(Store aStore) {
    super(aStore);
  }

  /**
   * getOriginalTransaction
   *
   * @return ITransaction
   */
  public ITransaction getOriginalTransaction() {
    return originalTransfer;
  }

  /**
   * getReason
   *
   * @return String
   */
  public String getReason() {
    return reason;
  }

  /**
   * getFromStore
   *
   * @return Store
   */
  public Store getFromStore() {
    if (super.getFromStore() != null) {
      return super.getFromStore();
    }
    else if (originalTransfer.getFromStore() != null) {
      return originalTransfer.getFromStore();
    }
    return null;
  }

  /**
   * getToStore
   *
   * @return Store
   */
  public Store getToStore() {
    if (super.getToStore() != null) {
      return super.getToStore();
    }
    else if (originalTransfer.getToStore() != null) {
      return originalTransfer.getToStore();
    }
    return null;
  }

  /**
   * anOriginalTransaction ITransaction
   *
   * @throws BusinessRuleException
   */
  public void setOriginalTransaction(ITransaction anOriginalTransaction) throws
      BusinessRuleException {

    checkForNullParameter("setOriginalTransaction", anOriginalTransaction);
    if (originalTransfer == null
        || !originalTransfer.equals(anOriginalTransaction)) {
      // The rule runs first, then the target's testIsVoidable may throw BusinessRuleException, for
      // instance when the target is itself a VoidTransfer; in either case nothing is linked.
      executeRule("setOriginalTransaction", anOriginalTransaction);
      ( (Transfer) anOriginalTransaction).testIsVoidable();
      doSetOriginalTransaction( (Transfer) anOriginalTransaction);
      ( (CommonTransaction) anOriginalTransaction).doSetVoidTransaction(this);
    }
  }

  /**
   * setReason
   *
   * @param aString String
   * @throws BusinessRuleException
   */
  public void setReason(String aString) throws BusinessRuleException {
    checkForNullParameter("setReason", aString);
    // Trimming first means a reason differing only in surrounding spaces from the stored one
    // counts as unchanged and skips the rule.
    String aReason = aString.trim();
    if (!reason.equals(aReason)) {
      executeRule("setReason", aReason);
      doSetReason(aReason);
    }
  }

  /**
   * anOriginalTransfer ITransaction
   */
  public void doSetOriginalTransaction(ITransaction anOriginalTransfer) {
    if (! (anOriginalTransfer instanceof Transfer)) {
      throw new IllegalArgumentException("Voided type must be a transfer");
    }
    originalTransfer = (Transfer) anOriginalTransfer;
  }

  /**
   * Reason
   *
   * @param aReason String
   */
  public void doSetReason(String aReason) {
    if (aReason == null) {
      return;
    }
    reason = aReason;
  }

  /**
   * getTransactionType
   *
   * @return String
   */
  public String getTransactionType() {
       return("VOID");
  }

  /**
   * post
   *
   * @return boolean
   * @throws Exception
   */
  public boolean post() throws Exception {
     // Submits this void itself, not the original transfer, to the current TransferServices, which
     // must be set beforehand.
     return TransferServices.getCurrent().submit(this);
  }

  /**
   * A void transaction can never itself be voided.
   *
   * @throws BusinessRuleException always
   */
  public void testIsVoidable() throws BusinessRuleException {
    // Because setOriginalTransaction calls this on its target, linking one void to another fails
    // before anything is stored.
    throw new BusinessRuleException("Cannot void a void transaction.");
  }

}
