/*
 * Adds a trimmed destination string to a timecard transaction. setDestination rejects null and
 * skips a value that is unchanged after trimming. Otherwise it runs the inherited "setDestination"
 * rule before storing the value, and doSetDestination stores it with no rule check and ignores
 * null.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

public class TransactionTimecardTransit extends TransactionTimecard {

    private String destination = null;


    public TransactionTimecardTransit(Store aStore) {
        super(aStore);
    }

    /**
     * Accessor methods.
     */
    public String getDestination() {
        return this.destination;
    }

    /**
     * Mutator methods.
     */
    public void setDestination(String aString) throws BusinessRuleException {
        super.checkForNullParameter("setDestination", aString);
        String aDestination = aString.trim();
        // The destination starts null, so the first call always runs the rule.
        if (this.destination == null || !this.destination.equals(aDestination)) {
            super.executeRule("setDestination", aDestination);
            this.doSetDestination(aDestination);
        }
    }

    public void doSetDestination(String aDestination) {
        if (aDestination == null) {
            return;
        }
        this.destination = aDestination;
    }


}
