/*
 * Abstract trailer element that adds one nullable Long, the transaction record counter, to the
 * RtLogElement state.
 */
package com.zentelio.cr.resa;

public abstract class RtLogTransactionTrailer extends RtLogElement {
    public static final String TYPE_RECORD_DESCRIPTOR = "TTAIL";
    private Long transactionRecordCounter;

    protected RtLogTransactionTrailer() {
        // The no-argument form passes 0 as fileLineNumber.
        this(0L);
    }

    public RtLogTransactionTrailer(long fileLineNumber) {
        super(fileLineNumber);
    }

    public void doSetTransactionRecordCounter(Long transactionRecordCounter) {
        this.transactionRecordCounter = transactionRecordCounter;
    }

    public Long getTransactionRecordCounter() {
        return transactionRecordCounter;
    }
}
