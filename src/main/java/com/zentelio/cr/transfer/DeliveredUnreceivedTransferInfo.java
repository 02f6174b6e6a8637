package com.zentelio.cr.transfer;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description: POJO like object for reporting past due expected transfers</p>
 */
public class DeliveredUnreceivedTransferInfo implements Serializable {
  private String  transferId;
  private Date    deliveryDate;
  private boolean issueWarning;
  private boolean overdue;

  /**
   *
   * @param aTransferId
   * @param aDeliveryDate
   * @param anIssueWarning
   * @param anOverdue
   */
  public DeliveredUnreceivedTransferInfo(String aTransferId, Date aDeliveryDate,
                                         boolean anIssueWarning, boolean anOverdue) {
    // Copies the id; a null id throws NullPointerException here, so every record carries a
    // transfer id.
    transferId = new String(aTransferId);
    // Copies the date so later changes to the caller's Date do not alter this record; a null date
    // throws NullPointerException.
    deliveryDate = new Date(aDeliveryDate.getTime());
    issueWarning = anIssueWarning;
    overdue = anOverdue;
  }

  /**
   * getTransferId
   *
   * @return String
   */
  public String getTransferId() {
    return transferId;
  }

  /**
   * getDeliveryDate
   *
   * @return Date
   */
  public Date getDeliveryDate() {
    return deliveryDate;
  }

  /**
   * issueWarning
   *
   * @return boolean
   */
  public boolean issueWarning() {
    return issueWarning;
  }

  /**
   * isOverdue
   *
   * @return boolean
   */
  public boolean isOverdue() {
    return overdue;
  }
}
