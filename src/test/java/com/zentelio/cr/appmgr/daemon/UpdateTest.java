/*
 * The fixture is built once and shared by every test. It uses a copied update folder, a naming
 * service and an UpdateContainer on a loopback port, and network.cfg pointed at that port. It also
 * writes a derived client_update.cfg and creates one AppManager whose restart is only recorded.
 * Before each test, the download folder and MANIFEST are emptied and store.log is snapshotted, and
 * after each test the snapshot is put back. Because the state is static, a test that stops the
 * container must start it again before it returns. stop undoes the config changes and removes
 * every folder the run produced.
 */
package com.zentelio.cr.appmgr.daemon;

import static org.junit.Assert.*;

import com.belnovio.naming.NamingService;
import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.bootstrap.BootStrapInfo;
import com.zentelio.cr.appmgr.bootstrap.UpdateBootStrap;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.download.update.UpdateAppServerLogFileParser;
import com.zentelio.cr.download.update.UpdateClientServices;
import com.zentelio.cr.download.update.UpdateEJBServices;
import com.zentelio.cr.download.update.UpdateNullServices;
import com.zentelio.cr.download.update.UpdateRMIClient;
import com.zentelio.cr.download.update.UpdateServices;
import com.zentelio.cr.download.update.ejb.standin.StandInEJBContainer;
import com.zentelio.cr.filetransfer.FileTransferServices;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.node.CMSContainer;
import com.zentelio.cr.node.ICMSContainer;
import com.zentelio.cr.swing.MainFrame;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Software update and file transfer of a client (client_master.cfg, no daemons or messengers),
 * with a naming service and an UpdateContainer (UpdateRMIServerImpl over the shipped ../update
 * folder) started here on loopback. The client also exports its update peer; main is a second
 * client, run in its own folder (its own ../download) by the peer test.
 */
public class UpdateTest {
    /**
     * Loopback port of the naming service; while the class runs, MASTER_NODE and APPLICATION_NODE
     * both hold localhost with this port.
     */
    private static int port;
    private static Process naming, container;
    /**
     * network.cfg as a ConfigMgr; its setString calls write the file back, so the shipped values
     * are saved first.
     */
    private static ConfigMgr network;
    private static String masterNode, version;
    /**
     * The shipped network.cfg bytes, written back whole in stop.
     */
    private static byte[] networkFile;
    private static File cfgFile;
    private static AppManager appMgr;
    /**
     * Set by the overridden restartTerminal, so a test can see that an install asked for a restart
     * without the JVM restarting.
     */
    private static boolean restarted;
    /**
     * Numbers each container start, giving UIDs update1, update2 and so on, because a test
     * restarts the container.
     */
    private static int containers;
    /**
     * Status log inside the copied update folder; the EJB test reads it, and the Before and After
     * methods save and restore it around each test.
     */
    private static File storeLog = new File("../update/store.log");
    /**
     * store.log bytes taken before each test; null means the file did not exist and must be
     * deleted afterwards.
     */
    private static byte[] statuses;

    @BeforeClass
    public static void start() throws Exception {
        // copy uses no REPLACE_EXISTING, so any update folder left by an earlier run must go
        // before the fresh copy.
        delete(new File("../update"));
        copy(new File("../../../update").toPath(), new File("../update").toPath());
        port = ChildJava.freePort();
        network = new ConfigMgr("network.cfg");
        networkFile = Files.readAllBytes(new File(FileMgr.getLocalFile("config", "network.cfg")).toPath());
        masterNode = network.getString("MASTER_NODE");
        version = network.getString("VERSION");
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        // The naming service starts first because startContainer polls it until the container has
        // bound UpdateServices.
        naming = ChildJava.startNamingService(port);
        startContainer();

        File master = new File(FileMgr.getLocalFile("config", "client_master.cfg"));
        cfgFile = new File(master.getParentFile(), "client_update.cfg");
        // The client config is derived from client_master.cfg. It forces prod mode, drops
        // UpdateBootStrap from its bootstrap list and sets PINGER_RATE to 1. It empties the daemon
        // and messenger keys, exports pinger and update peers, and appends the update peer class,
        // a zero download wait and an update rate of 1.
        Files.write(cfgFile.toPath(), (new String(Files.readAllBytes(master.toPath()), "UTF-8")
                .replaceAll("(?m)^DEFAULT_TO_PROD_MODE=.*$", "DEFAULT_TO_PROD_MODE=1").replace(",com.zentelio.cr.appmgr.bootstrap.UpdateBootStrap", "")
                .replaceAll("(?m)^PINGER_RATE=.*$", "PINGER_RATE=1")
                .replaceAll("(?m)^(DAEMON|MESSAGE_RECEIVERS|MESSAGE_SENDERS)=.*$", "$1=")
                .replaceAll("(?m)^PEER_KEY=.*$", "PEER_KEY=pinger,update")
                + "PEER.update=com.zentelio.cr.download.update.UpdateRMIPeerImpl\n"
                + "UPDATE_DOWNLOAD_WAIT=0\nUPDATE_RATE=1\n").getBytes("UTF-8"));
        System.setProperty("USER_CONFIG", "client_update.cfg");
        // restartTerminal only sets a flag, so an install that asks for a restart leaves the test
        // JVM running.
        appMgr = new AppManager((MainFrame) new ConfigMgr("client_update.cfg").getObject("GUI.MAINFRAME"), false) {
            public void restartTerminal() {
                restarted = true;
            }
        };
        identify(appMgr, "R1");
    }

    /**
     * Registers anonymous Location and AccessPoint objects as STORE and REGISTER. Only the
     * overridden getters return values: store S1, group EAST, and the given register id, which is
     * R1 here and R2 in main.
     */
    private static void identify(AppManager mgr, final String register) {
        mgr.addGlobalObject("STORE", new Location() {
            public String getId() { return "S1"; }
            public String getGroupIdentifier() { return "EAST"; }
        });
        mgr.addGlobalObject("REGISTER", new AccessPoint() {
            public String getId() { return register; }
        });
    }

    /**
     * The second client: once it is on-line and the first client's stubs have reached its
     * SocketReaderDaemon, its UpdateDaemon takes the manifest (UpdateServices set as UpdateBootStrap
     * sets it at a client's start).
     */
    public static void main(String[] args) throws Exception {
        // Runs as a child with its working directory in ../peer/bin, next to a copied config that
        // names SocketReaderDaemon and a fresh TCP port.
        AppManager mgr = new AppManager((MainFrame) new ConfigMgr("client_update.cfg").getObject("GUI.MAINFRAME"), false);
        identify(mgr, "R2");
        // Waits at most 240 × 250 ms = 60 s for the client to be on-line and to hold at least one
        // update stub, then runs the daemon either way, so the parent's checks decide the outcome.
        for (int i = 0; i < 240 && !(mgr.isOnLine() && mgr.getPeerStubs("update").length > 0); i++) Thread.sleep(250);
        runUpdateDaemon(mgr);
        // exit ends the child explicitly so the parent's waitFor returns before its 90 s limit.
        System.exit(0);
    }

    /**
     * Used by main and by two tests. It sets up update services for the current on-line state and
     * sets EOS_COMPLETE before the daemon starts. join waits at most 60 s and does not fail if the
     * daemon is still running; callers check the downloaded files instead.
     */
    private static void runUpdateDaemon(AppManager mgr) throws Exception {
        new UpdateClientServices().init(mgr.isOnLine());
        mgr.addGlobalObject("EOS_COMPLETE", Boolean.TRUE);
        UpdateDaemon daemon = new UpdateDaemon();
        daemon.setAppManager(mgr);
        daemon.start();
        daemon.join(60000);
    }

    @AfterClass
    public static void stop() throws Exception {
        ((JFrame) appMgr.getMainFrame()).dispose();
        // These static service holders are cleared so no later code in the same JVM reuses this
        // fixture's clients and servers.
        UpdateServices.setCurrent(null);
        FileTransferServices.setClient(null);
        FileTransferServices.setServer(null);
        // The container shuts down before naming is destroyed, because stopContainer finds it by a
        // naming lookup.
        stopContainer();
        naming.destroy();
        network.setString("MASTER_NODE", masterNode);
        network.setString("APPLICATION_NODE", masterNode);
        // The shipped bytes are written last, so the file ends exactly as shipped whatever the
        // setString calls above wrote.
        Files.write(new File(FileMgr.getLocalFile("config", "network.cfg")).toPath(), networkFile);
        System.clearProperty("USER_CONFIG");
        cfgFile.delete();
        for (String dir : new String[] {"../update", "../download", "../installed", "../transfer"}) delete(new File(dir));
    }

    private static void startContainer() throws Exception {
        // Each start gets a new UID from the incremented counter, then UpdateServices is polled
        // every 500 ms. After 60 s the last lookup failure is rethrown.
        container = ChildJava.start(Arrays.asList("-DUID=update" + (++containers), "-DREDIRECT=false"), CMSContainer.class, "UpdateContainer");
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                NamingService.lookup("rmi://localhost:" + port + "/UpdateServices");
                return;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) throw notYet;
                Thread.sleep(500);
            }
        }
    }

    private static void stopContainer() throws Exception {
        ((ICMSContainer) NamingService.lookup("rmi://localhost:" + port + "/UpdateContainer")).requestContainerShutdown();
        if (!container.waitFor(60, TimeUnit.SECONDS)) container.destroyForcibly().waitFor();
    }

    @Before
    public void fresh() throws Exception {
        // Emptying the download folder makes every test fetch release1 anew instead of finding an
        // earlier test's files.
        delete(new File("../download"));
        // An empty TreeMap replaces whatever manifest an earlier test left on the shared
        // AppManager.
        appMgr.addGlobalObject("MANIFEST", new TreeMap());
        restarted = false;
        statuses = storeLog.exists() ? Files.readAllBytes(storeLog.toPath()) : null;
    }

    @After
    public void restoreStatuses() throws Exception {
        // A null snapshot means store.log did not exist before the test, so any log the test
        // created is removed.
        if (statuses == null) storeLog.delete();
        else Files.write(storeLog.toPath(), statuses);
    }

    private static void copy(Path from, Path to) throws Exception {
        // Files.walk yields each directory before its contents, so a directory is always created
        // before the files copied into it. COPY_ATTRIBUTES keeps timestamps, and an existing
        // target makes the copy throw.
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Files.copy(p, to.resolve(from.relativize(p)), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    private static void delete(File dir) throws Exception {
        if (!dir.exists()) return;
        try (Stream<Path> s = Files.walk(dir.toPath())) {
            // Reverse lexical order puts a child path such as a/b before its parent a, so files go
            // before their directories. Failed deletes are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    @Test
    public void bootStrapDownloadsInstallsAndTheServerLogsTheStatus() throws Exception {
        // The bootstrap runs against the loopback container. It must report no error, request a
        // restart, install release1, clear the download folder and set VERSION to release1.
        BootStrapInfo info = new UpdateBootStrap().start(appMgr, (JFrame) appMgr.getMainFrame(), null);
        assertFalse(info.isError());
        assertTrue(restarted);
        assertEquals("release1\n", new String(Files.readAllBytes(new File("../installed/version.txt").toPath()), "UTF-8"));
        assertFalse(new File("../download/release1").exists());
        assertEquals("release1", network.getString("VERSION"));
        // VERSION is put back at once so later tests start from the shipped version.
        network.setString("VERSION", version);
        // The log parser runs in a child against the same naming port; its report should show
        // release1 with zero downloads counted and one install.
        String report = ChildJava.run(UpdateAppServerLogFileParser.class, "-a", "localhost:" + port);
        assertTrue(report, report.contains("release1"));
        assertTrue(report, report.contains("Downloaded: 0"));
        assertTrue(report, report.contains("Install: 1"));
    }

    @Test
    public void withTheServerDownTheClientGoesOffLineAndBackOnLater() throws Exception {
        // Clearing the current services makes init choose again; with the container up it must
        // pick the RMI client.
        UpdateServices.setCurrent(null);
        UpdateClientServices services = new UpdateClientServices();
        services.init(appMgr.isOnLine());
        assertTrue(UpdateServices.getCurrent() instanceof UpdateRMIClient);
        // With the container stopped, getNextManifest returns null, the current services fall back
        // to UpdateNullServices and the client goes off-line.
        stopContainer();
        assertNull(services.getNextManifest(new String[0]));
        assertTrue(UpdateServices.getCurrent() instanceof UpdateNullServices);
        assertFalse(appMgr.isOnLine());
        startContainer();
        // Polls for up to 100 × 100 ms = 10 s until the client is on-line with an RMI client
        // again. The same services object then serves release1, so it recovered without being
        // rebuilt.
        for (int i = 0; i < 100 && !(appMgr.isOnLine() && UpdateServices.getCurrent() instanceof UpdateRMIClient); i++) Thread.sleep(100);
        assertTrue(appMgr.isOnLine());
        assertEquals("release1", services.getNextManifest(new String[0]));
    }

    @Test
    public void fileTransferDaemonRunsStartOfDayThenEndOfDayTransfers() throws Exception {
        // A register-side journal and a server-side price file are set up. Start-of-day is
        // expected to upload the first and download the second, which is polled for up to 10 s.
        File journal = new File("../transfer/register/journal/day1.txt");
        journal.getParentFile().mkdirs();
        Files.write(journal.toPath(), "sales".getBytes("UTF-8"));
        File prices = new File("../transfer/server/prices/prices.txt");
        prices.getParentFile().mkdirs();
        Files.write(prices.toPath(), "SHIRT=40".getBytes("UTF-8"));
        FileTransferDaemon daemon = new FileTransferDaemon();
        daemon.setAppManager(appMgr);
        daemon.start();
        File uploaded = new File("../transfer/server/journal/day1.txt");
        File downloaded = new File("../transfer/register/prices/prices.txt");
        for (int i = 0; i < 100 && !(uploaded.exists() && downloaded.exists()); i++) Thread.sleep(100);
        assertEquals("sales", new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
        assertEquals("SHIRT=40", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
        // The end-of-day file exists before EOD_COMPLETE is set and the daemon is interrupted. The
        // test expects the daemon to upload eod.txt and end within 10 s.
        Files.write(new File("../transfer/register/journal/eod.txt").toPath(), "totals".getBytes("UTF-8"));
        appMgr.addGlobalObject("EOD_COMPLETE", Boolean.TRUE);
        try {
            daemon.interrupt();
            daemon.join(10000);
            assertFalse(daemon.isAlive());
            assertTrue(new File("../transfer/server/journal/eod.txt").exists());
        } finally {
            // EOD_COMPLETE is cleared even when an assertion fails, so no other test sees it set
            // on the shared AppManager.
            appMgr.addGlobalObject("EOD_COMPLETE", null);
        }
    }

    @Test
    public void aTransferIsNotUploadedWhenOnlyALongerNameIsListed() throws Exception {
        File register = new File("../transfer/register/prices/prices.txt");
        register.getParentFile().mkdirs();
        Files.write(register.toPath(), "SHIRT=35".getBytes("UTF-8"));
        File server = new File("../transfer/server/prices/prices.txt");
        server.getParentFile().mkdirs();
        Files.write(server.toPath(), "SHIRT=40".getBytes("UTF-8"));
        try {
            // "PRICES" is not in the list, which holds only the longer PRICES_WEEKLY that starts
            // with it. So the server's SHIRT=40 must survive and not be replaced by the register's
            // SHIRT=35.
            new FileTransferDaemon().processTransfers("PRICES", "JOURNAL,PRICES_WEEKLY", true);
            assertEquals("SHIRT=40", new String(Files.readAllBytes(server.toPath()), "UTF-8"));
        } finally {
            register.delete();
            server.delete();
        }
    }

    @Test
    public void aSecondClientTakesTheFilesFromTheFirstClientsUpdatePeer() throws Exception {
        File peerRun = new File("../peer");
        // Builds a second client folder from a copy of ../files and removes its repository
        // MANIFEST, so this client has no manifest of its own.
        delete(peerRun);
        peerRun.mkdirs();
        copy(new File("../files").toPath(), new File(peerRun, "files").toPath());
        new File(peerRun, "bin").mkdirs();
        new File(peerRun, "files/prod/repository/MANIFEST").delete();
        int tcpPort = ChildJava.freePort();
        // The peer's config exports only the pinger, runs SocketReaderDaemon to receive stubs, and
        // listens on a new TCP port.
        Files.write(new File(peerRun, "files/prod/config/client_update.cfg").toPath(),
                new String(Files.readAllBytes(cfgFile.toPath()), "UTF-8")
                .replaceAll("(?m)^PEER_KEY=.*$", "PEER_KEY=pinger")
                .replaceAll("(?m)^DAEMON=.*$", "DAEMON=com.zentelio.cr.appmgr.daemon.SocketReaderDaemon")
                .replaceAll("(?m)^TCP_PORT=.*$", "TCP_PORT=" + tcpPort).getBytes("UTF-8"));
        StringBuilder classPath = new StringBuilder();
        // Class path entries are made absolute because the child runs with ../peer/bin as its
        // working directory.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classPath.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
        }
        Process peer = null;
        try {
            // The first client downloads release1 first, so its update peer has files to serve.
            runUpdateDaemon(appMgr);
            assertTrue(new File("../download/release1/version.txt").exists());

            peer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath.toString(),
                    "-Djava.rmi.server.ignoreStubClasses=true", "-DNS_FIND_RETRY=100", "-DUSER_CONFIG=client_update.cfg",
                    "-DUID=peer", UpdateTest.class.getName()).directory(new File(peerRun, "bin")).redirectErrorStream(true)
                    .redirectOutput(new File(peerRun, "peer.out")).start();
            // The first client's stubs go straight to the peer's SocketReaderDaemon as one
            // PEER_STUBS event, with ADDRESS R1 and one entry per local stub key.
            SocketEvent stubs = new SocketEvent("PEER_STUBS");
            stubs.addKeyValue("ADDRESS", "R1");
            for (String key : appMgr.getLocalStubKeys()) stubs.addKeyValue(key, appMgr.getLocalStub(key));
            // Connection retries every 250 ms until the child listens. The IOException is rethrown
            // on the 242nd failure (i = 241), after roughly 60 s.
            for (int i = 0; ; i++) {
                try (Socket socket = new Socket("127.0.0.1", tcpPort)) {
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    out.writeObject(stubs);
                    out.flush();
                    break;
                } catch (IOException notYet) {
                    if (i > 240) throw notYet;
                    Thread.sleep(250);
                }
            }
            if (!peer.waitFor(90, TimeUnit.SECONDS)) peer.destroyForcibly().waitFor();
            String printed = new String(Files.readAllBytes(new File(peerRun, "peer.out").toPath()), "UTF-8");
            // The peer's output must show files taken from the peer and none from the app server,
            // and release1 must still end up in its own download folder.
            assertTrue(printed, printed.contains("Getting files from peer."));
            assertFalse(printed, printed.contains("Getting manifest files from app server."));
            assertEquals("release1\n", new String(Files.readAllBytes(new File(peerRun, "download/release1/version.txt").toPath()), "UTF-8"));
        } finally {
            if (peer != null && peer.isAlive()) peer.destroyForcibly().waitFor();
            delete(peerRun);
        }
    }

    @Test
    public void withUpdateEJBServicesTheClientDownloadsFromTheStandInContainer() throws Exception {
        int ejbPort = ChildJava.freePort();
        ConfigMgr ejb = new ConfigMgr("ejb.cfg");
        ConfigMgr update = new ConfigMgr("update.cfg");
        String url = ejb.getString("NAMING_SERVER_URL");
        String impl = update.getString("CLIENT_IMPL");
        Process host = ChildJava.start(new ArrayList<String>(), StandInEJBContainer.class, String.valueOf(ejbPort));
        try {
            for (int i = 0; !ChildJava.printed(host).contains("ready"); i++) {
                assertTrue(ChildJava.printed(host), i < 240 && host.isAlive());
                Thread.sleep(250);
            }
            // Both setString calls write their files, so the finally block restores the saved URL
            // and client implementation.
            ejb.setString("NAMING_SERVER_URL", "rmi://localhost:" + ejbPort);
            update.setString("CLIENT_IMPL", UpdateEJBServices.class.getName());
            runUpdateDaemon(appMgr);
            assertTrue(UpdateServices.getCurrent() instanceof UpdateEJBServices);
            assertEquals("release1\n", new String(Files.readAllBytes(new File("../download/release1/version.txt").toPath()), "UTF-8"));
            // The register id R1 appearing in store.log shows the status reached the server's log;
            // the After method then restores that log.
            assertTrue(new String(Files.readAllBytes(storeLog.toPath()), "UTF-8").contains("R1"));
        } finally {
            ejb.setString("NAMING_SERVER_URL", url);
            update.setString("CLIENT_IMPL", impl);
            UpdateServices.setCurrent(null);
            host.destroy();
            host.waitFor();
        }
    }
}
