/*
 * Checks three senders of serialized SocketEvents over loopback: SocketSenderThread over TCP,
 * DatagramSenderThread over UDP, and MultiCastSenderThread aimed at a fixed address and port. Each
 * test plays the receiving side itself, with a five-second timeout, so a lost event fails the test
 * instead of blocking it. The TCP tests require one connection per event, closed after that event,
 * and require that a refused connection does not stop the next event. The UDP tests require that
 * an event too large to send does not stop the next one, and that repeated sends leave no sockets
 * open.
 */
package com.belnovio.io.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.lang.management.ManagementFactory;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import com.sun.management.UnixOperatingSystemMXBean;

import org.junit.Test;

public class SocketSenderThreadTest {

    @Test
    public void sendsEventsGivenRightAfterStartAndWhileSending() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getLocalPort. The
        // backlog of 50 lets both connections queue before the first accept.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        try {
            server.setSoTimeout(5000);
            SocketSenderThread sender = new SocketSenderThread();
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("FIRST"));
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("SECOND"));
            // Accepting once per expected message checks that each event has its own connection
            // and that the events arrive in the order they were given.
            for (String expected : new String[] {"FIRST", "SECOND"}) {
                Socket socket = server.accept();
                socket.setSoTimeout(5000);
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                assertEquals(expected, ((SocketEvent) in.readObject()).getMessage());
                // The sender closes each connection after its event.
                assertEquals(-1, in.read());
                socket.close();
            }
        } finally {
            server.close();
        }
    }

    @Test
    public void sendsTheNextEventAfterOneFindsNoListener() throws Exception {
        // Binding and then closing a server socket gives a port that most likely has no listener,
        // so the connection for LOST is refused.
        ServerSocket gone = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        gone.close();
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        try {
            server.setSoTimeout(5000);
            SocketSenderThread sender = new SocketSenderThread();
            sender.sendEvent("127.0.0.1", gone.getLocalPort(), new SocketEvent("LOST"));
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("NEXT"));
            Socket socket = server.accept();
            socket.setSoTimeout(5000);
            assertEquals("NEXT", ((SocketEvent) new ObjectInputStream(socket.getInputStream()).readObject()).getMessage());
            socket.close();
        } finally {
            server.close();
        }
    }

    /** Reads the next datagram's event from a loopback socket. */
    private static String receive(DatagramSocket receiver) throws Exception {
        // 65536 bytes is more than any UDP payload, so a received datagram is never cut short
        // before it is deserialized.
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        receiver.receive(packet);
        return ((SocketEvent) new ObjectInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readObject()).getMessage();
    }

    /** An event too large for one datagram, so its send fails. */
    private static SocketEvent tooLarge() {
        // Seventy thousand characters serialize to more than a single UDP datagram can carry, so
        // sending this event fails.
        char[] text = new char[70000];
        Arrays.fill(text, 'x');
        return new SocketEvent(new String(text));
    }

    @Test
    public void datagramSenderSendsTheNextEventAfterOneFailsToSend() throws Exception {
        DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            receiver.setSoTimeout(5000);
            DatagramSenderThread sender = new DatagramSenderThread();
            sender.start();
            // The oversized event is queued first. If its failure ended the sender thread, NEXT
            // would never arrive and receive would time out.
            sender.sendDatagram("127.0.0.1", receiver.getLocalPort(), tooLarge());
            sender.sendDatagram("127.0.0.1", receiver.getLocalPort(), new SocketEvent("NEXT"));
            assertEquals("NEXT", receive(receiver));
        } finally {
            receiver.close();
        }
    }

    @Test
    public void datagramSenderClosesTheSocketOfEachSend() throws Exception {
        // The cast to UnixOperatingSystemMXBean works only on JVMs that expose open descriptor
        // counts, so this test assumes such a platform.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            receiver.setSoTimeout(5000);
            DatagramSenderThread sender = new DatagramSenderThread();
            sender.start();
            long before = os.getOpenFileDescriptorCount();
            // Each event is received before the next is sent, so every send has finished before
            // the descriptors are counted.
            for (int i = 0; i < 100; i++) {
                sender.sendDatagram("127.0.0.1", receiver.getLocalPort(), new SocketEvent("EVENT " + i));
                assertEquals("EVENT " + i, receive(receiver));
            }
            long opened = os.getOpenFileDescriptorCount() - before;
            // A socket left open by each send would add about a hundred descriptors. The bound of
            // 10 leaves room for descriptors that something else opens meanwhile.
            assertTrue(opened + " descriptors left open", opened < 10);
        } finally {
            receiver.close();
        }
    }

    @Test
    public void multicastSenderSendsTheNextEventAfterOneFailsToSend() throws Exception {
        // The group address is loopback here, so no datagram leaves the machine.
        DatagramSocket receiver = new DatagramSocket(null);
        // setReuseAddress only takes effect before binding, which is why the socket is created
        // unbound and bound on the next line.
        receiver.setReuseAddress(true);
        receiver.bind(new InetSocketAddress("127.0.0.1", 0));
        try {
            receiver.setSoTimeout(5000);
            // The sender is given the receiver's own address and port, so each event it sends
            // lands on this socket.
            MultiCastSenderThread sender = new MultiCastSenderThread("127.0.0.1", receiver.getLocalPort());
            sender.start();
            sender.sendMulticastEvent(tooLarge());
            sender.sendMulticastEvent(new SocketEvent("NEXT"));
            assertEquals("NEXT", receive(receiver));
        } finally {
            receiver.close();
        }
    }
}
