/*
 * Checked exception raised when a phone string fits no pattern; carries only a message.
 */
package com.zentelio.cr.telephone;

/**
 * @see TelephoneType
 * @see Telephone
 */

public class TelephoneFormatException extends Exception {

    public TelephoneFormatException(String newException) {
        super(newException);
    }
}
