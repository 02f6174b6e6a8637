/*
 * Tests two senders. SocketSender delivers serialized SocketEvents to a loopback server socket,
 * one connection per event. MultiCastSender sends an oversized event and must still deliver the
 * event after it.
 */
package com.zentelio.cr.multicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class SocketSenderTest {

    @Test
    public void sendsEventsGivenRightAfterStartAndWhileSending() throws Exception {
        // Port 0 picks a free port; the server is bound to loopback with a backlog of 50.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        try {
            // With a 5-second accept timeout, the test fails instead of hanging when an event
            // never connects.
            server.setSoTimeout(5000);
            SocketSender sender = new SocketSender();
            // Both events are handed over right after the sender is built, the second possibly
            // while the first is still being sent.
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("FIRST"));
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("SECOND"));
            // Each event must arrive on its own connection, FIRST before SECOND.
            for (String expected : new String[] {"FIRST", "SECOND"}) {
                Socket socket = server.accept();
                socket.setSoTimeout(5000);
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                assertEquals(expected, ((SocketEvent) in.readObject()).getMessage());
                // The sender closes the connection it opened for the event.
                assertEquals(-1, in.read());
                socket.close();
            }
        } finally {
            server.close();
        }
    }

    @Test
    public void multicastSenderSendsTheNextEventAfterOneFailsToSend() throws Exception {
        // The group address is loopback here, so no datagram leaves the machine.
        DatagramSocket receiver = new DatagramSocket(null);
        // Reuse is set while the socket is still unbound, which is why it is created with a null
        // address and bound afterwards.
        receiver.setReuseAddress(true);
        receiver.bind(new InetSocketAddress("127.0.0.1", 0));
        try {
            receiver.setSoTimeout(5000);
            MultiCastSender sender = new MultiCastSender("127.0.0.1", receiver.getLocalPort());
            sender.start();
            // Serialized, 70000 characters exceed the largest payload a UDP datagram can carry, so
            // this event cannot be sent as one packet.
            char[] tooLarge = new char[70000];
            Arrays.fill(tooLarge, 'x');
            // sendMultiCastEvent returns true for the oversized event as well; what matters is
            // that the next event still arrives.
            assertTrue(sender.sendMultiCastEvent(new SocketEvent(new String(tooLarge))));
            assertTrue(sender.sendMultiCastEvent(new SocketEvent("NEXT")));
            // A 65536-byte buffer holds any datagram. The first packet received must be NEXT,
            // which shows the oversized event never arrived.
            DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            receiver.receive(packet);
            assertEquals("NEXT", ((SocketEvent) new ObjectInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readObject()).getMessage());
        } finally {
            receiver.close();
        }
    }
}
