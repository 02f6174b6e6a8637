package com.zentelio.cr.payment;

/**
 * A tender that an authorization host approves. getValidationRequest builds the request the host
 * reads; each tender takes the host's response its own way.
 */
public interface IAuthRequired {

    boolean isAuthRequired();

    Object getValidationRequest(String store, String terminal);
}
