/*
 * Adds no fields or behavior; it only forwards the Store to TransactionTimecard.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.store.Store;

public class TransactionTimecardOut extends TransactionTimecard {

    public TransactionTimecardOut(Store aStore) {
        super(aStore);
    }
}
