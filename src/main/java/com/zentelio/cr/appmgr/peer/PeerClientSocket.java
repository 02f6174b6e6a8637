package com.zentelio.cr.appmgr.peer;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Makes plain sockets to exported peer objects; travels with their stubs.
 */
public class PeerClientSocket implements RMIClientSocketFactory, Serializable {
  public Socket createSocket(String host, int port) throws IOException {
    return new Socket(host, port);
  }

  public boolean equals(Object obj) {
    return obj != null && obj.getClass() == getClass();
  }

  public int hashCode() {
    return getClass().hashCode();
  }
}
