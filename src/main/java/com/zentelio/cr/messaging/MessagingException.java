/*
 * Checked base exception for messaging errors, passing an optional message to Exception.
 */
package com.zentelio.cr.messaging;

/**
 * Base exception for messaging errors
 *
 */
public class MessagingException extends Exception {

    public MessagingException() {
        super();
    }

    public MessagingException(String message) {
        super(message);
    }

}
