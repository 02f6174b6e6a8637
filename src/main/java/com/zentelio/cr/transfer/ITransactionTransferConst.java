package com.zentelio.cr.transfer;

/**
 * Defines constants for Transfer.
 */
public interface ITransactionTransferConst {

  /**
   *  category is Transfer In and Transfer Out
   */
  int BOTH = 0;

  /**
   * category is Transfer In
   */
  int TRANSFER_IN = 1;

  /**
   * category is Transfer Out
   */
  int TRANSFER_OUT = 2;
}
