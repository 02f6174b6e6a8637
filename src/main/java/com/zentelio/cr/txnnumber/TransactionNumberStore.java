/*
 * Keeps one sequence number behind a getter and setter, starting at zero.
 */
package com.zentelio.cr.txnnumber;

import java.io.Serializable;

// serializable holder for the transaction sequence number
public class TransactionNumberStore implements Serializable {
    private Integer sequenceNumber = new Integer(0);

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }
    /**
     * Accepts null; nothing here checks the value.
     */
    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
