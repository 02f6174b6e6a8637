package com.zentelio.cr.appmgr.daemon;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.peer.IPingerRMIPeer;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.swing.MainFrame;
import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Two registers find each other through the client config's multicast daemons: one runs the
 * MulticastSenderDaemon, the other the MulticastReaderDaemon and pings the pinger stub it received.
 * Both run in a network namespace of their own whose only interface is loopback, so no datagram
 * leaves the machine (needs root and iproute2; skipped where no namespace can be made). Needs a
 * display (Xvfb).
 */
public class MulticastPeersTest {

    /** A register with the given client config; with "ping" it waits for a peer and pings it. */
    public static void main(String[] args) throws Exception {
        System.setProperty("USER_CONFIG", args[0]);
        AppManager mgr = new AppManager((MainFrame) new ConfigMgr(args[0]).getObject("GUI.MAINFRAME"), false);
        while (args.length > 1) {
            if (mgr.getPeerStubs("pinger").length > 0) {
                ((IPingerRMIPeer) mgr.getPeerStubs("pinger")[0]).ping();
                System.out.println("PINGED " + mgr.getPeerAddresses()[0]);
                System.exit(0);
            }
            Thread.sleep(250);
        }
    }

    private static int run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("netns.out")).start();
        return p.waitFor(30, TimeUnit.SECONDS) ? p.exitValue() : -1;
    }

    private static File config(String name, String daemon, int tcpPort) throws Exception {
        File master = new File(FileMgr.getLocalFile("config", "client_master.cfg"));
        File cfg = new File(master.getParentFile(), name);
        Files.write(cfg.toPath(), new String(Files.readAllBytes(master.toPath()), "UTF-8")
                .replaceAll("(?m)^DEFAULT_TO_PROD_MODE=.*$", "DEFAULT_TO_PROD_MODE=1").replace(",com.zentelio.cr.appmgr.bootstrap.UpdateBootStrap", "")
                .replaceAll("(?m)^(MESSAGE_RECEIVERS|MESSAGE_SENDERS)=.*$", "$1=")
                .replaceAll("(?m)^DAEMON=.*$", "DAEMON=com.zentelio.cr.appmgr.daemon." + daemon)
                .replaceAll("(?m)^MULTICAST_RATE=.*$", "MULTICAST_RATE=1000")
                .replaceAll("(?m)^TCP_PORT=.*$", "TCP_PORT=" + tcpPort).getBytes("UTF-8"));
        return cfg;
    }

    @Test
    public void aRegisterPingsThePeerWhoseStubsItReceivedByMulticast() throws Exception {
        String ns = "cr" + ChildJava.freePort();
        assumeTrue(run("ip", "netns", "add", ns) == 0);
        File sender = config("client_mcsend.cfg", "MulticastSenderDaemon", ChildJava.freePort());
        File reader = config("client_mcread.cfg", "MulticastReaderDaemon", ChildJava.freePort());
        Process register1 = null;
        try {
            assumeTrue(run("ip", "netns", "exec", ns, "ip", "link", "set", "lo", "up") == 0
                    && run("ip", "netns", "exec", ns, "ip", "route", "add", "224.0.0.0/4", "dev", "lo") == 0);
            register1 = ChildJava.startIn(ns, Arrays.asList("-DUID=mc1", "-DNS_FIND_RETRY=1"), MulticastPeersTest.class, sender.getName());
            Process register2 = ChildJava.startIn(ns, Arrays.asList("-DUID=mc2", "-DNS_FIND_RETRY=1"), MulticastPeersTest.class, reader.getName(), "ping");
            if (!register2.waitFor(90, TimeUnit.SECONDS)) register2.destroyForcibly().waitFor();
            assertTrue(ChildJava.printed(register2), ChildJava.printed(register2).contains("PINGED"));
        } finally {
            if (register1 != null) register1.destroyForcibly().waitFor();
            run("ip", "netns", "delete", ns);
            sender.delete();
            reader.delete();
        }
    }
}
