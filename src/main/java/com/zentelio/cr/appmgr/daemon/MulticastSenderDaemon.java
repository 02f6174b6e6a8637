/*
 * Broadcasts one SocketEvent named PEER_STUBS, which holds this host's address and every local
 * stub from the manager. The event is sent repeatedly, spaced by the MULTICAST_RATE setting. The
 * sender is opened and started in the constructor, while run builds the event once and then loops
 * without end.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.MultiCastSender;
import com.zentelio.cr.multicast.SocketEvent;

import java.net.InetAddress;

public class MulticastSenderDaemon extends Daemon {
    private static int instances = 0;
    MultiCastSender sender = null;
    SocketEvent theEvent = new SocketEvent("PEER_STUBS");
    /**
     * This default is always replaced by MULTICAST_RATE in the constructor, and sleep treats the
     * value as milliseconds.
     */
    int wait = 30000;

    public MulticastSenderDaemon() {
        this.setName("MulticastSenderDaemon-" + (++MulticastSenderDaemon.instances));
        System.out.println("Allocating MulticastSenderDaemon...");
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        String Address = config.getString("MULTICAST_ADDRESS");
        int port = config.getInteger("MULTICAST_PORT");
        this.wait = config.getInteger("MULTICAST_RATE");
        // The sender is set up during DaemonManager loading, before the manager is set, which is
        // why stub data is read only in run.
        sender = new MultiCastSender(Address, port);
        sender.start();
    }

    public Object getKey() {
        return getName();
    }

    public void run() {
        try {
            // The event is filled once. Stubs added to the manager later are never broadcast, and
            // an exception partway leaves the event with the entries added so far.
            theEvent.addKeyValue("ADDRESS", InetAddress.getLocalHost().getHostAddress());
            String[] keys = theMgr.getLocalStubKeys();
            for (int x = 0; x < keys.length; x++) {
                System.out.println("Multicast Sending Key: " + keys[x]);
                theEvent.addKeyValue(keys[x], theMgr.getLocalStub(keys[x]));
            }
        } catch (Exception ex) {
            System.out.println("Exception MulticastSenderDaemon()->" + ex);
        }
        // Broadcasts forever. A failed send is logged and retried after the wait.
        while (true) {
            try {
                sender.sendMultiCastEvent(theEvent);
            } catch (Exception ex) {
                System.out.println("Exception MulticastSenderDaemon.run()->" + ex);
            }
            try {
                sleep(wait);
            } catch (Exception ex) {
                System.out.println("Exception MulticastSenderDaemon.run()->" + ex);
            }
        }
    }
}
