/*
 * Contract for storing locally exported RMI stubs by key and for looking up or removing stubs held
 * for peers.
 */
package com.zentelio.cr.appmgr.peer;

import java.rmi.Remote;

public interface IPeerManager {
    public Remote[] getPeerStubs(String key);
    public void removeRemotePeerStub(String key, Remote remoteStub);
    public Remote getLocalStub(String key);
    public String[] getLocalStubKeys();
    public void addLocalPeerStub(String key, Remote stub);
}
