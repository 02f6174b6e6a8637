/*
 * RemoteException subtype; the no-argument constructor leaves the detail message unset.
 */
package com.zentelio.cr.node;

import java.rmi.RemoteException;

public class NotAvailableException extends RemoteException {

    public NotAvailableException(String message) {
        super(message);
    }
    
    public NotAvailableException(){
    	
    }
}
