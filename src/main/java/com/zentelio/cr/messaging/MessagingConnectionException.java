/*
 * Connection-specific subtype, so handlers that catch MessagingException also catch this one.
 */
package com.zentelio.cr.messaging;

/**
 * Messaging exception for connection problems
 *
 */
public class MessagingConnectionException extends MessagingException {

    public MessagingConnectionException() {
        super();
    }

    public MessagingConnectionException(String message) {
        super(message);
    }

}
