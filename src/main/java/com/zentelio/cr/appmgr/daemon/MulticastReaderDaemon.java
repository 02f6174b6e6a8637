/*
 * Starts a multicast listener that hands received events to the manager. The address and port come
 * from the USER_CONFIG file.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.MultiCastReader;

public class MulticastReaderDaemon extends Daemon {
    private static int instances = 0;
    MultiCastReader reader = null;

    public MulticastReaderDaemon() {
        this.setName("MulticastReaderDaemon-" + (++MulticastReaderDaemon.instances));
    }

    public Object getKey() {
        return getName();
    }

    public void run() {
        System.out.println("Allocating MulticastReaderDaemon...");
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        String Address = config.getString("MULTICAST_ADDRESS");
        int port = config.getInteger("MULTICAST_PORT");
        // The manager must also implement IProcessSocketEvent. Otherwise the cast throws, nothing
        // catches it, and this thread ends.
        reader = new MultiCastReader((IProcessSocketEvent) theMgr, Address, port);
        System.out.println("Starting MulticastReaderDaemon...");
        // run returns right after starting the reader, so this thread ends while the reader goes
        // on running.
        reader.start();
    }
}
