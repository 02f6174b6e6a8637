package com.zentelio.cr.transfer;

import java.util.Date;

/**
 * <p>Description: Abstract class.Defines services for Transfers.</p>
 */
public abstract class TransferServices {
  /**
   * current
   */
  private static TransferServices current = null;


  /**
   * constructor
   */
  public TransferServices() {
  }

  /**
   * getCurrent
   *
   * @return TransferServices
   */
  public static TransferServices getCurrent() {
    // Returns null until setCurrent has been called. The static field is shared by every caller in
    // the JVM, so every Transfer.post uses whichever instance was installed last.
    return TransferServices.current;
  }

  /**
   * setCurrent
   *
   * @param someServices TransferServices
   */
  public static void setCurrent(TransferServices someServices) {
    // Replaces the instance for all later callers; passing null is accepted and makes later post
    // calls throw NullPointerException.
    current = someServices;
  }

  /**
   * submit
   *
   * @param aTransfer Transfer
   * @return boolean
   * @throws Exception
   */
  public abstract boolean submit(Transfer aTransfer) throws Exception;

  /**
   * findTransferOutById
   *
   * @param anId String
   * @return TransferOut
   * @throws Exception
   */
  public abstract TransferOut findTransferOutById(String anId) throws Exception;

  /**
   * findTransferInById
   *
   * @param anId String
   * @return TransferIn
   * @throws Exception
   */
  public abstract TransferIn findTransferInById(String anId) throws Exception;

 /**
   * findByFromStoreIdAndDate
   *
   * @param aStoreId String
   * @param aStartDate Date
   * @param anEndDate Date
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findByFromStoreIdAndDate(String aStoreId, Date aStartDate, Date anEndDate) throws Exception;

  /**
   * findByToStoreIdAndDate
   *
   * @param aStoreId String
   * @param aStartDate Date
   * @param anEndDate Date
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findByToStoreIdAndDate(String aStoreId, Date aStartDate, Date anEndDate) throws Exception;

  /**
   * findPendingByFromStoreId
   *
   * @param aStoreId String
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findPendingByFromStoreId(String aStoreId) throws Exception;

  /**
   * findPendingByToStoreId
   *
   * @param aStoreId String
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findPendingByToStoreId(String aStoreId) throws Exception;

  /**
   * findPendingByFromStoreIdAndDate
   *
   * @param aStoreId String
   * @param aStartDate Date
   * @param anEndDate Date
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findPendingByFromStoreIdAndDate(String aStoreId, Date aStartDate, Date anEndDate) throws Exception;

  /**
   * findPendingByToStoreIdAndDate
   *
   * @param aStoreId String
   * @param aStartDate Date
   * @param anEndDate Date
   * @return TransferOut[]
   * @throws Exception
   */
  public abstract TransferOut[] findPendingByToStoreIdAndDate(String aStoreId, Date aStartDate, Date anEndDate) throws Exception;

  /**
   * getNextTransferId
   *
   * @return String
   * @throws Exception
   */
  public abstract String getNextTransferId() throws Exception;

}
