/*
 * Server socket factory for exported peers: opens a plain ServerSocket on whichever port RMI
 * requests.
 */
package com.zentelio.cr.appmgr.peer;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class PeerServerSocket implements RMIServerSocketFactory{
  public PeerServerSocket(){
    super();
  }
  public ServerSocket createServerSocket(int port) throws IOException {
    return new ServerSocket(port);
  }
}
