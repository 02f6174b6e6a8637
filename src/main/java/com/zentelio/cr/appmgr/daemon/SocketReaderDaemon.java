/*
 * Opens a TCP server reader on this host's address and the TCP_PORT setting, and routes incoming
 * events to the manager.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.ServerSocketReader;

import java.net.InetAddress;

public class SocketReaderDaemon extends Daemon {
    private static int instances = 0;
    ServerSocketReader reader = null;

    public SocketReaderDaemon() {
        this.setName("SocketReaderDaemon-" + (++SocketReaderDaemon.instances));
    }

    public Object getKey() {
        return getName();
    }

    public void run() {
        try {
            System.out.println("Allocating SocketReaderDaemon...");
            ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
            // The bind address comes from the local host lookup, not from config.
            String Address = InetAddress.getLocalHost().getHostAddress();
            int port = config.getInteger("TCP_PORT");
            // The manager must implement IProcessSocketEvent. A failed cast is caught below like
            // any other error.
            reader = new ServerSocketReader((IProcessSocketEvent) theMgr, Address, port);
            System.out.println("Starting SocketReaderDaemon...");
            // The thread ends once the reader starts. A failure is logged and never retried.
            reader.start();

        } catch (Exception ex) {
            System.out.println("Exception SocketReaderDaemon()->" + ex);
        }
    }
}
