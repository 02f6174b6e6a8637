/*
 * Starts, once for the class, an in-memory ActiveMQ broker, a naming service in a child JVM, a
 * loopback socket standing in for the customer display, and an AppManager built from an edited
 * copy of client_master.cfg. The tests then observe what the client runs in the background. The
 * shared messaging.cfg and network.cfg are pointed at these local services in start and restored
 * in stop, where the files made for the run are also deleted. Instead of waiting out polling
 * intervals, checks use waitFor, and wake interrupts messenger threads. All tests share one
 * AppManager, so a test that changes global state puts it back in finally.
 */
package com.zentelio.cr.appmgr;

import static org.junit.Assert.*;

import com.belnovio.naming.NamingService;
import com.zentelio.cr.appmgr.bootstrap.BootStrapManager;
import com.zentelio.cr.appmgr.bootstrap.ProgressDlg;
import com.zentelio.cr.appmgr.peer.IPingerRMIPeer;
import com.zentelio.cr.appmgr.peer.PingerRMIPeerImpl;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.dashboard.Dashboard;
import com.zentelio.cr.dashboard.DashboardModel;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.merchandise.Merchandise;
import com.zentelio.cr.messaging.IMessageCache;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.IMessageSubscriber;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.node.ContainerVitalsHolder;
import com.zentelio.cr.node.IClientManage;
import com.zentelio.cr.swing.CMSFocusManager;
import com.zentelio.cr.swing.MainFrame;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.util.ChildJava;
import com.zentelio.cr.util.ObjectStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the client starts behind its window, from client_master.cfg (ports and
 * customer display on loopback, short waits) with a broker and a naming service started here, in
 * dashboard mode.
 */
public class ClientBackgroundTest {
    private static BrokerService broker;
    private static Process naming;
    private static ConfigMgr network, messaging;
    /**
     * The configured broker and master node, kept so that stop can write them back.
     */
    private static String masterNode, shippedBroker;
    private static int namingPort, tcpPort;
    private static File cfgFile, merchFile, errFile;
    /**
     * A listening socket only. The startup test accepts the client's connection to read what it
     * asks for.
     */
    private static ServerSocket display;
    private static AppManager appMgr;
    /**
     * The original System.err, kept so that tests which redirect it, and stop, can restore it.
     */
    private static final PrintStream err = System.err;

    @BeforeClass
    public static void start() throws Exception {
        broker = new BrokerService();
        // Nothing is kept on disk and no JMX registration is made, so each run starts with an
        // empty broker.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        String uri = broker.addConnector("tcp://localhost:0").getPublishableConnectString();
        broker.start();
        messaging = new ConfigMgr("messaging.cfg");
        shippedBroker = messaging.getString("BROKER");
        messaging.setString("BROKER", uri.substring(uri.indexOf("://") + 3));
        namingPort = ChildJava.freePort();
        network = new ConfigMgr("network.cfg");
        masterNode = network.getString("MASTER_NODE");
        network.setString("MASTER_NODE", "localhost:" + namingPort);
        // Both nodes point at the naming service started on the next line, so lookups and bindings
        // stay local.
        network.setString("APPLICATION_NODE", "localhost:" + namingPort);
        naming = ChildJava.startNamingService(namingPort);

        tcpPort = ChildJava.freePort();
        display = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        File master = new File(FileMgr.getLocalFile("config", "client_master.cfg"));
        cfgFile = new File(master.getParentFile(), "client_bg.cfg");
        // Writes client_bg.cfg as a copy of the master with these edits: the update bootstrap is
        // removed from the list, the TCP port is this run's, the daemon is the socket reader,
        // PINGER_RATE and DEFAULT_TO_PROD_MODE are set to 1, and the display is the loopback
        // socket. The (?m) flag makes ^ and $ match at each line, so only the whole KEY= line is
        // replaced.
        Files.write(cfgFile.toPath(), new String(Files.readAllBytes(master.toPath()), "UTF-8")
                .replaceAll("(?m)^DEFAULT_TO_PROD_MODE=.*$", "DEFAULT_TO_PROD_MODE=1").replace(",com.zentelio.cr.appmgr.bootstrap.UpdateBootStrap", "")
                .replaceAll("(?m)^TCP_PORT=.*$", "TCP_PORT=" + tcpPort)
                .replaceAll("(?m)^DAEMON=.*$", "DAEMON=com.zentelio.cr.appmgr.daemon.SocketReaderDaemon")
                .replaceAll("(?m)^PINGER_RATE=.*$", "PINGER_RATE=1")
                .replaceAll("(?m)^DISPLAY_ADDRESS=.*$", "DISPLAY_ADDRESS=127.0.0.1")
                .replaceAll("(?m)^DISPLAY_PORT=.*$", "DISPLAY_PORT=" + display.getLocalPort())
                .getBytes("UTF-8"));
        // USER_CONFIG sends the client to the edited copy instead of its usual config.
        System.setProperty("USER_CONFIG", "client_bg.cfg");
        System.setProperty("UID", "bgtest");
        File merchDir = new File(FileMgr.getLocalDirectory("merchandise"));
        merchDir.mkdirs();
        merchFile = new File(merchDir, "socks");
        // One stored Merchandise named socks. The startup test expects it as the first entry of
        // the MERCHANDISE global.
        new ObjectStore(merchFile).write(new Merchandise("socks"));
        errFile = new File(FileMgr.getAbsoluteFile("../log/client.err"));
        errFile.getParentFile().mkdirs();
        // Seeds the client error log with an exception line, so the exception sender has something
        // to report in errorsInTheLogAreReportedUntilCleared.
        Files.write(errFile.toPath(), "java.lang.Exception: boom\n".getBytes("UTF-8"));

        // Every test below works against this one AppManager, built from the main frame that the
        // copied config names.
        appMgr = new AppManager((MainFrame) new ConfigMgr("client_bg.cfg").getObject("GUI.MAINFRAME"), true);
    }

    @AfterClass
    public static void stop() throws Exception {
        ((JFrame) appMgr.getMainFrame()).dispose();
        // The dashboard window is separate from the main frame, so both are disposed.
        appMgr.getDashboard().getWindow().dispose();
        // Clears the shared messaging instance before the broker it uses is stopped.
        MessagingServices.setCurrent(null);
        System.setErr(err);
        naming.destroy();
        broker.stop();
        display.close();
        network.setString("MASTER_NODE", masterNode);
        network.setString("APPLICATION_NODE", masterNode);
        messaging.setString("BROKER", shippedBroker);
        System.clearProperty("USER_CONFIG");
        System.clearProperty("UID");
        cfgFile.delete();
        merchFile.delete();
        errFile.delete();
    }

    /**
     * Checks every 100 ms until the condition holds or millis pass, then checks once more, so a
     * timeout ends in an assertion failure and not a silent return.
     */
    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    /** Wakes the messenger threads of this class from their wait, so they poll or send now. */
    private static void wake(Class messenger) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // isInstance also matches subclasses of the given class.
            if (messenger.isInstance(t)) t.interrupt();
        }
    }

    private static void publish(String topic, String... keyValues) throws Exception {
        Properties message = new Properties();
        // keyValues alternates key and value, so ("CLEAR", "true") becomes CLEAR=true. An odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) message.setProperty(keyValues[i], keyValues[i + 1]);
        IMessagePublisher publisher = MessagingServices.getCurrent().getPublisher(topic);
        publisher.sendMessage(message);
        // The publisher is closed after its one message.
        MessagingServices.getCurrent().closePublisher(publisher);
    }

    /**
     * Depth-first search for the first button whose text equals text exactly, looking inside
     * nested containers. Returns null if none matches.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            if (k instanceof Container && button((Container) k, text) != null) return button((Container) k, text);
        }
        return null;
    }

    @Test
    public void startUpRunsTheBootstrapsInProduction() throws Exception {
        // Production, not training, since nothing chose training during startup.
        assertEquals(Boolean.FALSE, appMgr.getGlobalObject("TRAINING"));
        assertTrue(FocusManager.getCurrentManager() instanceof CMSFocusManager);
        // Blocks until the client connects to the fake display. Its first request there must be
        // for the display stub.
        Socket asked = display.accept();
        assertEquals("GET_DISPLAY_STUB", ((SocketEvent) new ObjectInputStream(asked.getInputStream()).readObject()).getMessage());
        asked.close();
        assertTrue(appMgr.getGlobalObject("CORP_MSG") instanceof ArrayList);
        assertEquals("socks", ((Merchandise[]) appMgr.getGlobalObject("MERCHANDISE"))[0].getName());
        // Once bootstrapping is done, no progress dialog may still be showing.
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof ProgressDlg && w.isShowing());
        }
    }

    @Test
    public void trainingChoiceMovesTheFilesToTrainingAndStaysMade() throws Exception {
        File cfg = new File(FileMgr.getLocalFile("config", "client_train.cfg"));
        // The training config lists only two bootstraps, so the BootStrapManager run below does
        // just those.
        Files.write(cfg.toPath(), "BOOTSTRAP=com.zentelio.cr.appmgr.bootstrap.InitialBootStrap,com.zentelio.cr.appmgr.bootstrap.CorpMsgBootStrap\n".getBytes("UTF-8"));
        ConfigMgr master = new ConfigMgr("client_master.cfg");
        String delay = master.getString("DEFAULT_TO_PROD_MODE");
        // The master's old value is saved here and written back in finally.
        master.setString("DEFAULT_TO_PROD_MODE", "5");
        System.setProperty("USER_CONFIG", "client_train.cfg");
        // With training on, the path of READ_BACK points into the training repository. The object
        // is written there, so the training run must load it into the READ_BACK global.
        FileMgr.setTraining(true);
        File saved = new File(FileMgr.getLocalFile("repository", "READ_BACK"));
        FileMgr.setTraining(false);
        new ObjectStore(saved).write("persisted in training");
        // Looks for a showing dialog with a TRAINING button up to 250 times, 20 ms apart, about
        // five seconds in all. It then waits half a second and clicks the button on the event
        // thread. An interrupt ends it early.
        Thread chooser = new Thread() {
            public void run() {
                for (int i = 0; i < 250; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof Dialog && w.isShowing() && button((Container) w, "TRAINING") != null) {
                            final AbstractButton training = button((Container) w, "TRAINING");
                            try { Thread.sleep(500); } catch (InterruptedException e) { return; }
                            SwingUtilities.invokeLater(new Runnable() { public void run() { training.doClick(); } });
                            return;
                        }
                    }
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            }
        };
        chooser.start();
        try {
            new BootStrapManager(appMgr, (Window) appMgr.getMainFrame()).start();
            // Gives the bootstrap run 1.5 seconds before the checks.
            Thread.sleep(1500);
            assertEquals("true", System.getProperty("TRAINING"));
            assertEquals(Boolean.TRUE, appMgr.getGlobalObject("TRAINING"));
            // With training now chosen, CORP_MSG must resolve under a training directory and must
            // have been written there.
            assertTrue(new File(FileMgr.getLocalFile("repository", "CORP_MSG")).getPath().contains("training"));
            assertTrue(new File(FileMgr.getLocalFile("repository", "CORP_MSG")).exists());
            assertEquals("true", new ConfigMgr("client_master.cfg").getString("TRAINING_MODE"));
            assertEquals("persisted in training", appMgr.getGlobalObject("READ_BACK"));
        } finally {
            saved.delete();
            new File(FileMgr.getLocalFile("repository", "CORP_MSG")).delete();
            FileMgr.setTraining(false);
            System.clearProperty("TRAINING");
            // Undoes everything training set, so later tests see production again.
            appMgr.addGlobalObject("TRAINING", Boolean.FALSE);
            System.setProperty("USER_CONFIG", "client_bg.cfg");
            master.setString("DEFAULT_TO_PROD_MODE", delay);
            cfg.delete();
        }
    }

    @Test
    public void socketReaderCarriesPeerStubsAndEventsToTheirProcessors() throws Exception {
        // A second exported pinger stands in for another register's. PEER_STUBS carries that
        // register's address and its stubs keyed by name.
        PingerRMIPeerImpl otherPinger = new PingerRMIPeerImpl();
        SocketEvent other = new SocketEvent("PEER_STUBS");
        other.addKeyValue("ADDRESS", "other-register");
        other.addKeyValue("pinger", UnicastRemoteObject.exportObject(otherPinger, 0));
        Socket peerSocket = new Socket("127.0.0.1", tcpPort);
        new ObjectOutputStream(peerSocket.getOutputStream()).writeObject(other);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return appMgr.getPeerAddresses().length == 1; }
        }, 5000);
        assertEquals("other-register", appMgr.getPeerAddresses()[0]);
        ((IPingerRMIPeer) appMgr.getPeerStubs("pinger")[0]).ping();
        // Only a pinger stub was sent, so the client holds no update stubs for that peer.
        assertEquals(0, appMgr.getPeerStubs("update").length);
        UnicastRemoteObject.unexportObject(otherPinger, true);

        final SocketEvent[] got = new SocketEvent[1];
        // A processor registered for PRICE_CHANGE must receive an event sent over a new connection
        // to the client's TCP port.
        appMgr.registerSocketEventProcessor("PRICE_CHANGE", new IProcessSocketEvent() {
            public void processEvent(SocketEvent theEvent) { got[0] = theEvent; }
        });
        Socket socket = new Socket("127.0.0.1", tcpPort);
        new ObjectOutputStream(socket.getOutputStream()).writeObject(new SocketEvent("PRICE_CHANGE"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return got[0] != null; }
        }, 5000);
        socket.close();
    }

    @Test
    public void offLineUntilThePingerReachesTheNamingService() throws Exception {
        // A ClientServices whose lookup fails and puts the client off line, as a failed connection
        // would.
        ClientServices failed = new ClientServices() {
            public Object getCurrentService() {
                setOffLineMode();
                return null;
            }
        };
        final String clientManage = "rmi://localhost:" + namingPort + "/" + BrowserManager.getClientManageName();
        // Removing the client's binding and pointing MASTER_NODE at a port with nothing listening
        // keeps the pinger failing.
        NamingService.unbind(clientManage);
        network.setString("MASTER_NODE", "localhost:" + ChildJava.freePort());
        try {
            failed.getCurrentService();
            assertFalse(appMgr.isOnLine());
            Thread.sleep(2500);
            // Still off line after some pinger rounds, with pinging still active.
            assertFalse(appMgr.isOnLine());
            assertTrue(((IPingerRMIPeer) appMgr.getLocalStub("pinger")).isPingingActive());
        } finally {
            // Restoring MASTER_NODE lets the pinger reach the naming service again.
            network.setString("MASTER_NODE", "localhost:" + namingPort);
        }
        // on-line, and bound again by the listener that hears it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    return appMgr.isOnLine() && ((IClientManage) NamingService.lookup(clientManage)).getProcessType() == 2;
                } catch (Exception notBoundYet) {
                    return false;
                }
            }
        }, 30000);
    }

    @Test
    public void corporateMessagesAndConfigurationChangesReachTheClient() throws Exception {
        // The start and end values bracket the present, so the message counts as current and is
        // shown.
        publish("CORPORATE_MESSAGE", "MESSAGE", "Inventory Friday", "START_DATE", "01/01/2020",
                "END_DATE", "12/31/2099", "SYSTEM_ALERT", "false");
        // Sets TIMEOUT_WAIT in client_bg.cfg to 45. The check below reads the file again through a
        // new ConfigMgr.
        publish("CONFIGURATION_CHANGE", "CONFIG_FILE_NAME", "client_bg.cfg", "KEY", "TIMEOUT_WAIT", "NEW_VALUE", "45");
        wake(com.zentelio.cr.messaging.CorporateMessageReceiver.class);
        wake(com.zentelio.cr.messaging.ConfigurationChangeReceiver.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ArrayList) appMgr.getGlobalObject("CORP_MSG")).size() == 1
                        && "45".equals(new ConfigMgr("client_bg.cfg").getString("TIMEOUT_WAIT"));
            }
        }, 10000);
        assertEquals("Inventory Friday", appMgr.getDashboard().getModel().getNextCorpMessage());
        // Deleting CORP_MSG leaves the repository clean, and the assertTrue also shows the file
        // had been written.
        assertTrue(new File(FileMgr.getLocalFile("repository", "CORP_MSG")).delete());
    }

    @Test
    public void errorsInTheLogAreReportedUntilCleared() throws Exception {
        final IMessageSubscriber subscriber = MessagingServices.getCurrent().getSubscriber("EXCEPTION");
        final String[] flag = new String[1];
        Callable<Boolean> reported = new Callable<Boolean>() {
            public Boolean call() {
                // Each pass drains what arrived within 200 ms and keeps the HAS_EXCEPTION value of
                // the last message.
                for (Object m : ((IMessageCache) subscriber).waitForMessage(200)) flag[0] = ((Properties) m).getProperty("HAS_EXCEPTION");
                return flag[0] != null;
            }
        };
        try {
            wake(com.zentelio.cr.messaging.ExceptionMessageSender.class);
            waitFor(reported, 10000);
            assertEquals("true", flag[0]);
            // After the clear, client.err must be emptied, and the next report must say false.
            publish("CLEAR_EXCEPTIONS", "CLEAR", "true");
            wake(com.zentelio.cr.messaging.ClearExceptionReceiver.class);
            waitFor(new Callable<Boolean>() {
                public Boolean call() { return errFile.length() == 0; }
            }, 10000);
            flag[0] = null;
            wake(com.zentelio.cr.messaging.ExceptionMessageSender.class);
            waitFor(reported, 10000);
            assertEquals("false", flag[0]);
        } finally {
            System.setErr(err);
            MessagingServices.getCurrent().closeSubscriber(subscriber);
        }
    }

    @Test
    public void clientManageServesTheRegisterAndItsVitalsRemotely() throws Exception {
        // The store and register are given through small anonymous subclasses, whose ids the
        // ClientManage stub must report.
        appMgr.addGlobalObject("STORE", new Location() {
            public String getId() { return "1101"; }
            public String getGroupIdentifier() { return "CMS"; }
        });
        appMgr.addGlobalObject("REGISTER", new AccessPoint() {
            public String getId() { return "3"; }
        });
        // One file in the broken directory, which the client is given 3.5 seconds to count as one
        // broken transaction.
        File broken = new File(FileMgr.getLocalDirectory("broken"), "txn1");
        broken.getParentFile().mkdirs();
        broken.createNewFile();
        try {
            IClientManage client = (IClientManage) NamingService.lookup("rmi://localhost:" + namingPort + "/" + BrowserManager.getClientManageName());
            assertEquals("1101", client.getStoreId());
            assertEquals("3", client.getRegisterId());
            assertEquals(2, client.getProcessType());
            assertEquals(tcpPort, client.getPort());
            Thread.sleep(3500);
            assertEquals(1, client.getBrokenTxnCount());
            ContainerVitalsHolder vitals = client.getContainerVitalsHolder();
            assertEquals(1, vitals.getContainerVitals().length);
            final String tail = "Tail of the client log " + System.currentTimeMillis();
            LoggingServices.getCurrent().logMsg(tail);
            // The logged line must show up in the first entry that getLogFile returns.
            waitFor(() -> client.getLogFile(1) != null && client.getLogFile(1)[0].contains(tail), 10000);
            // System.err is first pointed at a discarded buffer. The line printed after
            // clearException can then reach client.err only if clearException itself sends
            // System.err to that file.
            System.setErr(new PrintStream(new ByteArrayOutputStream()));
            client.clearException();
            System.err.println("java.lang.Exception: after the clear");
            assertTrue(new String(Files.readAllBytes(errFile.toPath()), "UTF-8").endsWith("after the clear\n"));
        } finally {
            System.setErr(err);
            broken.delete();
        }
    }

    @Test
    public void aNewDashboardModelReplacesTheButtonsInsteadOfAddingToThem() throws Exception {
        final Dashboard dashboard = appMgr.getDashboard();
        int shown = dashboard.getPanelView().getComponentCount();
        // Swapping in a new model must leave the same number of buttons, not append a second set.
        SwingUtilities.invokeAndWait(() -> dashboard.setModel(new DashboardModel(dashboard)));
        assertEquals(shown, dashboard.getPanelView().getComponentCount());
    }

    @Test
    public void dashboardSavesItsArrangementAndItsPosButtonOpensTheMainWindow() throws Exception {
        Dashboard dashboard = appMgr.getDashboard();
        assertTrue(dashboard.isVisible());
        assertFalse(appMgr.getMainFrame().isVisible());
        // In Arrange mode the POS button is moved, and Done must save its new X in dashboard.cfg.
        button(dashboard.getPanelView(), "Arrange").doClick();
        button(dashboard.getPanelView(), "POS").setLocation(240, 40);
        button(dashboard.getPanelView(), "Done").doClick();
        ConfigMgr saved = new ConfigMgr("dashboard.cfg");
        assertEquals("240", saved.getString("BUTTON.POS.X"));
        // Rewritten so the saved arrangement does not keep this test's position.
        saved.setString("BUTTON.POS.X", "40");
        // Clicking POS must bring up the main window, which was hidden while the dashboard showed.
        button(dashboard.getPanelView(), "POS").doClick();
        assertTrue(appMgr.getMainFrame().isVisible());
    }
}
