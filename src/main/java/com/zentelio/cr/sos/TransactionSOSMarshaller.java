/*
 * Converts a TransactionSOS to and from a Map, storing the register as a nested Map under
 * REGISTER_KEY on top of the superclass entries. Subclasses supply the register conversions in
 * both directions and create the transaction from the map. The register is then set without
 * running rules.
 */
package com.zentelio.cr.sos;

import com.zentelio.cr.register.Register;
import com.zentelio.cr.transaction.CommonTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class TransactionSOSMarshaller
        extends CommonTransactionMarshaller {
    // Constants for Map Keys

    public static final String REGISTER_KEY = "register";

    public TransactionSOSMarshaller() {
    }

    public Map toValueObject(TransactionSOS transactionSOS) {

        Map valueObject = new HashMap(2);
        valueObject = super.toValueObject(valueObject, transactionSOS);

        valueObject.put(REGISTER_KEY,
                        toRegisterValueObject(transactionSOS.getRegister()));
        return valueObject;
    }

    public TransactionSOS toBusinessObject(Map valueObject) {
        TransactionSOS transactionSOS = createBusinessObjectInstance(valueObject);

        // The value stored under REGISTER_KEY must be a Map, or the cast fails.
        transactionSOS.doSetRegister(toRegisterBusinessObject((Map)
                valueObject.get(REGISTER_KEY)));
        return transactionSOS;
    }

    protected abstract Map toRegisterValueObject(Register register);

    protected abstract Register toRegisterBusinessObject(Map valueObject);

    protected abstract TransactionSOS createBusinessObjectInstance(Map
            valueObject);
}
