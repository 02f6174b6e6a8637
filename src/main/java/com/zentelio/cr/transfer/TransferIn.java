/*
 * Adds the receiving side of a transfer: the date the goods arrived, defaulting to construction
 * time, and a link to the outgoing transfer being received. Linking through setTransferOut also
 * registers this object on that outgoing transfer, which is how the outgoing side later compares
 * what was sent with what arrived.
 */
package com.zentelio.cr.transfer;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;

/**
 * <p>Description: Abstract class.Represents the Transfer In transaction.</p>
 */
public abstract class TransferIn extends Transfer  {

  private static final long serialVersionUID = -7392526829713771361L;

  /**
   * dateReceived
   */
  private Date dateReceived = new Date();

  /**
   * transferOut
   */
  private TransferOut transferOut = null;

  /**
   * constructor
   *
   * @param aStore
   */
  public TransferIn(Store aStore) {
    super(aStore);
  }

  /**
   * getDateReceived
   *
   * @return Date
   */
  public Date getDateReceived() {
    return dateReceived;
  }

  /**
   * getTransferOut
   *
   * @return TransferOut
   */
  public TransferOut getTransferOut() {
    return transferOut;
  }

  /**
   * DateReceived
   *
   * @param aDate Date
   * @throws BusinessRuleException
   */
  public void setDateReceived(Date aDate) throws BusinessRuleException {
    checkForNullParameter("setDateReceived", aDate);
    if (!dateReceived.equals(aDate)) {
      executeRule("setDateReceived", aDate);
      doSetDateReceived(aDate);
    }
  }

  /**
   * aTransferOut TransferOut
   *
   * @throws BusinessRuleException
   */
  public void setTransferOut(TransferOut aTransferOut) throws
      BusinessRuleException {
    checkForNullParameter("setTransferOut", aTransferOut);
    // Only a new or different outgoing transfer runs the rule and links both sides; setting the
    // same one again does nothing.
    if (transferOut == null
        || !transferOut.equals(aTransferOut)) {
      executeRule("setTransferOut", aTransferOut);
      doSetTransferOut(aTransferOut);
      // The back-link is made only here; calling doSetTransferOut alone leaves the outgoing
      // transfer unaware of this one.
      aTransferOut.doAddTransferIn(this);
    }
  }

  /**
   * DateReceived
   *
   * @param aDate Date
   */
  public void doSetDateReceived(Date aDate) {
    if (aDate == null) {
      return;
    }
    dateReceived = aDate;
  }

  /**
   * aTransferOut TransferOut
   */
  public void doSetTransferOut(TransferOut aTransferOut) {
    if (aTransferOut == null) {
      return;
    }
    transferOut = aTransferOut;
  }

  public String getTransactionType() {
    return("XFRI");
  }
}
