/*
 * Runs a naming service in a child JVM on a free port for the whole class and drives it three
 * ways: through the static NamingService methods, through raw socket requests for its stub, and
 * through the stub's property calls. The tests cover several objects bound under one name,
 * dropping entries whose exported object is gone, the GET_NAMING_STUB socket exchange and its
 * refusal of foreign classes, surviving its accept timeout, restoring bindings from serialized
 * state after a restart, and LookupTest run against the service. Tests that need other settings
 * start a second child on another free port and destroy it in finally.
 */
package com.belnovio.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnovio.io.socket.SocketEvent;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.ChildJava;

import java.io.EOFException;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.NotBoundException;
import java.rmi.server.UnicastRemoteObject;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The naming service in its own JVM on a free loopback port, used through the NamingService API.
 */
public class RMINamingServiceTest {

    /**
     * Set once in startNamingService and used by url() in every test.
     */
    private static int port;
    private static Process naming;

    @BeforeClass
    public static void startNamingService() throws Exception {
        port = ChildJava.freePort();
        naming = ChildJava.startNamingService(port);
    }

    @AfterClass
    public static void stopNamingService() {
        // Without this call the child JVM would keep running after the test run ends.
        naming.destroy();
    }

    private static String url(String name) {
        return "rmi://localhost:" + port + "/" + name;
    }

    @Test
    public void bindsLooksUpListsAndUnbindsForOtherProcesses() throws Exception {
        NamingTester first = new NamingTester("1");
        NamingTester second = new NamingTester("2");
        // A second bind under the same name adds to that name instead of failing, which is why
        // getRemoteListByName counts 2 below.
        NamingService.bind(url("ServerTest"), first);
        NamingService.bind(url("ServerTest"), second);
        NamingService.rebind(url("Rebound"), first);

        assertEquals(2, NamingService.getRemoteListByName(url("ServerTest")).length);
        // lookup hands back one of the objects bound under the name. Both are NamingTesters, so
        // ping holds whichever one comes back.
        assertTrue(((IPing) NamingService.lookup(url("ServerTest"))).ping());
        assertEquals("1", ((INamingTester) NamingService.lookup(url("Rebound"))).getVersion());
        assertTrue(Arrays.asList(NamingService.list()).containsAll(Arrays.asList("ServerTest", "Rebound")));

        // Unbinding with an object removes only that object. Unbinding by name alone then removes
        // the rest, after which lookup must throw NotBoundException.
        NamingService.unbind(url("ServerTest"), second);
        assertEquals(1, NamingService.getRemoteListByName(url("ServerTest")).length);
        NamingService.unbind(url("ServerTest"));
        try {
            NamingService.lookup(url("ServerTest"));
            // Reached only if lookup returned normally, which fails the test.
            assertTrue("still bound", false);
        } catch (NotBoundException expected) {
        }
    }

    @Test
    public void dropsStubsWhoseObjectIsGone() throws Exception {
        NamingTester gone = new NamingTester();
        NamingService.bind(url("Gone"), gone);
        // After unexporting, calls to the stored stub fail. The service has to notice this by
        // itself, and the loop gives it up to 30 seconds.
        UnicastRemoteObject.unexportObject(gone, true);
        long end = System.currentTimeMillis() + 30000;
        while (Arrays.asList(NamingService.list()).contains("Gone") && System.currentTimeMillis() < end) {
            Thread.sleep(500);
        }
        assertFalse(Arrays.asList(NamingService.list()).contains("Gone"));
    }

    @Test
    public void handsOutItsStubThatAnswersItsProperties() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
        // The request is a serialized SocketEvent. The reply carries the service's stub under the
        // key STUB.
        out.writeObject(new SocketEvent("GET_NAMING_STUB"));
        IRMINamingService service = (IRMINamingService) ((SocketEvent) in.readObject()).getObject("STUB");
        socket.close();
        // PORT must echo the port the child was started on. LOAD_BALANCE must read true for a
        // service launched as startNamingService launches it.
        assertEquals(String.valueOf(port), service.getPropertyValue("PORT"));
        assertEquals("true", service.getPropertyValue("LOAD_BALANCE"));
    }

    /**
     * ObjectInputStream's constructor blocks until the peer's stream header arrives, so the
     * request is written before the input stream is opened. The other order could wait forever on
     * a service that reads before it writes.
     */
    private static ObjectInputStream askForStub(Socket socket) throws Exception {
        new ObjectOutputStream(socket.getOutputStream()).writeObject(new SocketEvent("GET_NAMING_STUB"));
        return new ObjectInputStream(socket.getInputStream());
    }

    @Test
    public void answersNoRequestThatCarriesAClassOutsideItsEvents() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        try {
            SocketEvent request = new SocketEvent("GET_NAMING_STUB");
            // A File value brings a class that is not one of the event types into the request. The
            // service must close the connection instead of answering.
            request.addKeyValue("FILE", new File("naming.log"));
            new ObjectOutputStream(socket.getOutputStream()).writeObject(request);
            new ObjectInputStream(socket.getInputStream()).readObject();
            // Reached only if a reply was read.
            assertTrue("answered", false);
        } catch (EOFException | SocketException dropped) {
            // the service closes the connection unread, which the sender may also see as a broken pipe or reset
        } finally {
            socket.close();
        }
    }

    @Test
    public void closesTheConnectionAfterHandingOutItsStub() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        try {
            ObjectInputStream in = askForStub(socket);
            in.readObject();
            // Reading -1 after the one reply shows the service closed its end of the connection.
            assertEquals(-1, in.read());
        } finally {
            socket.close();
        }
    }

    @Test
    public void keepsHandingOutItsStubAfterItsAcceptTimeoutPasses() throws Exception {
        int timeoutPort = ChildJava.freePort();
        // The child gets a short accept timeout, and the sleep lets that timeout pass before any
        // client connects.
        Process timing = ChildJava.startNamingService(timeoutPort, "-DNS_TIMEOUT=200");
        Socket socket = null;
        try {
            Thread.sleep(1000);
            socket = new Socket("127.0.0.1", timeoutPort);
            socket.setSoTimeout(10000);
            assertEquals("NAMING_STUB", ((SocketEvent) askForStub(socket).readObject()).getMessage());
        } finally {
            if (socket != null) socket.close();
            timing.destroy();
        }
    }

    @Test
    public void answersTheDebugValueItWasSet() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        IRMINamingService service = (IRMINamingService) ((SocketEvent) askForStub(socket).readObject()).getObject("STUB");
        socket.close();
        service.setPropertyValue("DEBUG", "true");
        assertEquals("true", service.getPropertyValue("DEBUG"));
        // The child is shared by every test in the class, so DEBUG is set back afterwards.
        service.setPropertyValue("DEBUG", "false");
    }

    @Test
    public void keepsEveryLoadBalancedBindingOverARestart() throws Exception {
        File dir = Files.createTempDirectory("rns_serial").toFile();
        int serialPort = ChildJava.freePort();
        String name = "rmi://localhost:" + serialPort + "/Balanced";
        NamingTester first = new NamingTester("1");
        NamingTester second = new NamingTester("2");
        // State goes into a fresh temporary directory, so the restarted child reads only what this
        // test bound.
        Process serial = ChildJava.startNamingService(serialPort, "-DNS_SERIALIZE=true", "-DNS_SERIALIZE_DIR=" + dir);
        try {
            NamingService.bind(name, first);
            NamingService.bind(name, second);
            serial.destroy();
            // Waiting for the old process to exit frees the port before the new child binds it.
            serial.waitFor();
            serial = ChildJava.startNamingService(serialPort, "-DNS_SERIALIZE=true", "-DNS_SERIALIZE_DIR=" + dir);
            // Both load-balanced objects must come back after the restart, not just one.
            assertEquals(2, NamingService.getRemoteListByName(name).length);
        } finally {
            serial.destroy();
            // The testers are exported from this JVM, so they are unexported here to stop serving
            // them once the test ends.
            UnicastRemoteObject.unexportObject(first, true);
            UnicastRemoteObject.unexportObject(second, true);
        }
    }

    @Test
    public void lookupTestTimesLookupsOnTheConfiguredNode() throws Exception {
        // The shared network.cfg is pointed at this class's service for the LookupTest child, and
        // its old value is put back in finally.
        ConfigMgr network = new ConfigMgr("network.cfg");
        String node = network.getString("APPLICATION_NODE");
        network.setString("APPLICATION_NODE", "localhost:" + port);
        Process lookupTest = ChildJava.start(Arrays.<String>asList(), LookupTest.class, "3");
        try {
            long end = System.currentTimeMillis() + 30000;
            String printed = "";
            // Polls the child's printed output until the timing line appears or 30 seconds pass.
            // The assertions then print the output if either expected line is missing.
            while (!printed.contains("Total Millis") && System.currentTimeMillis() < end) {
                Thread.sleep(250);
                printed = ChildJava.printed(lookupTest);
            }
            assertTrue(printed, printed.contains("Server binding complete"));
            assertTrue(printed, printed.contains("Total Millis"));
        } finally {
            lookupTest.destroy();
            network.setString("APPLICATION_NODE", node);
        }
    }
}
