/*
 * Client of a remote server that can look the server up and report whether it is available.
 */
package com.zentelio.cr.node;

public interface IRemoteServerClient {

    public void lookup() throws Exception;

    public boolean isRemoteServerAvailable();
}
