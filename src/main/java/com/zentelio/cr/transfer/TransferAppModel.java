package com.zentelio.cr.transfer;

/**
 * <p>Description: Abstract class.Contains <a>TransferIn</a> and <a>TransferOut</a> members
 * Represents the Transfer Model</p>
 */
public abstract class TransferAppModel {
    /**
     * @return TransferOut
     */
    public abstract TransferOut getTransferOut();

    /**
     * @return TransferIn
     */
    public abstract  TransferIn getTransferIn();

}
