package com.belnovio.io.socket;

import static org.junit.Assert.assertEquals;

import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SocketSenderThreadTest {

    @Test
    public void sendsEventsGivenRightAfterStartAndWhileSending() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        try {
            server.setSoTimeout(5000);
            SocketSenderThread sender = new SocketSenderThread();
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("FIRST"));
            sender.sendEvent("127.0.0.1", server.getLocalPort(), new SocketEvent("SECOND"));
            for (String expected : new String[] {"FIRST", "SECOND"}) {
                Socket socket = server.accept();
                socket.setSoTimeout(5000);
                assertEquals(expected, ((SocketEvent) new ObjectInputStream(socket.getInputStream()).readObject()).getMessage());
                socket.close();
            }
        } finally {
            server.close();
        }
    }
}
