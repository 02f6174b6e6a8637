/*
 * Command-line check that opens and closes a TCP connection to the given address and port. It then
 * exits with status 1 if the connection succeeded and 0 if it failed.
 */
package com.zentelio.cr.node;

import java.net.Socket;

public class IPPinger {

  public IPPinger(String address, String port) {
    try {
      Socket socket = new Socket(address, Integer.parseInt(port));
      socket.close();
      System.exit(1);
    }
    catch (Exception ex) {
      System.out.println("Pinger Failed: " + ex);
      System.exit(0);
    }
  }

  public static void main(String[] args) {
    if (args.length != 2) {
      System.out.println("Command line needs 2 arguments, IPAddress and Port");
      System.exit( -1);
    }
    new IPPinger(args[0], args[1]);
  }

  private boolean invokedStandalone = false;
}
