package com.zentelio.cr.appmgr;

import com.belnovio.naming.NamingService;
import com.zentelio.cr.appmgr.bootstrap.BootStrapManager;
import com.zentelio.cr.appmgr.daemon.DaemonManager;
import com.zentelio.cr.appmgr.peer.PeerManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingFileServices;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.MessageManager;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.node.ClientManage;
import com.zentelio.cr.node.ComponentVitals;
import com.zentelio.cr.node.ComponentVitalsBuilder;
import com.zentelio.cr.node.ContainerVitals;
import com.zentelio.cr.node.ContainerVitalsBuilder;
import com.zentelio.cr.node.ContainerVitalsHolder;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.xml.DefaultObjectXML;

import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * The client process: owns the main window, the global/state repository and the on-line flag.
 * It is AppManager's base; there is one per process. The constructor runs before AppManager's
 * fields are set, so nothing here may call AppManager's overrides. It sets its logger
 * (LOGGING_IMPL, LOGGING_LEVEL, LOGGING_FILE_NAME, LOGGING_PAUSE) and runs the bootstraps, then
 * starts the peers, the daemons, the vitals thread, the messengers and the remote ClientManage,
 * all named in the client config (USER_CONFIG).
 */
public abstract class BrowserManager extends RepositoryManager implements IBrowserManager, IProcessSocketEvent {
    private static BrowserManager theInstance;
    private final Window mainWindow;
    protected Window activeWindow;
    protected DownTimeManager downTimeManager = new DownTimeManager();
    private Hashtable socketProcessors = new Hashtable();
    private PeerManager peerManager;
    private ComponentVitalsBuilder compBuilder;
    private ContainerVitalsBuilder contBuilder;
    private ClientManage clientManage;
    private String uid = System.getProperty("UID");
    private PrintStream errStream;

    /**
     * Messaging and the naming service are optional: when the broker or the naming service is
     * down the client starts without messengers or without its ClientManage binding, which is
     * made again each time the client comes back on-line.
     */
    public BrowserManager(Window mainWindow) {
        theInstance = this;
        this.mainWindow = mainWindow;
        this.activeWindow = mainWindow;
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        LoggingServices logging = (LoggingServices) config.getObject("LOGGING_IMPL");
        if (logging != null) {
            logging.setFilterLevel(config.getInt("LOGGING_LEVEL"));
            LoggingServices.setCurrent(logging);
            if (logging instanceof LoggingFileServices) {
                ((LoggingFileServices) logging).setLogFile(config.getString("LOGGING_FILE_NAME"));
                ((LoggingFileServices) logging).setPause(config.getInt("LOGGING_PAUSE"));
            }
        }
        new BootStrapManager(this, mainWindow).start();

        peerManager = new PeerManager(downTimeManager);
        registerSocketEventProcessor("PEER_STUBS", new IProcessSocketEvent() {
            public void processEvent(SocketEvent theEvent) {
                addPeer(theEvent);
            }
        });
        new DaemonManager(System.getProperty("USER_CONFIG"), this).start();

        compBuilder = new ComponentVitalsBuilder("client", uid);
        contBuilder = new ContainerVitalsBuilder("client", uid, "client.err");
        new File(FileMgr.getLocalDirectory("container")).mkdirs();
        saveContainerVitalsHolder(new ContainerVitalsHolder("client", uid, config.getInt("VITALS_HOURS")));
        new VitalsThread(this, config.getInt("VITALS_MINUTES"), config.getInt("VITALS_HOURS")).start();

        try {
            new MessageManager(System.getProperty("USER_CONFIG"), this);
        } catch (Exception ex) {
            System.out.println("Exception BrowserManager messaging->" + ex);
        }
        try {
            clientManage = new ClientManage(this);
            final Remote stub = UnicastRemoteObject.exportObject(clientManage, 0);
            final String name = getClientManageName();
            downTimeManager.addDownTimeListener(new DownTimeListener() {
                public void downTimeEvent(boolean onLine) {
                    try {
                        if (onLine) {
                            NamingService.rebind(new NetworkMgr("network.cfg").getRMIMasterNode() + name, stub);
                        }
                    } catch (Exception ex) {
                        System.out.println("Exception BrowserManager ClientManage->" + ex);
                    }
                }
            });
        } catch (Exception ex) {
            System.out.println("Exception BrowserManager ClientManage->" + ex);
        }
    }

    /**
     * The name ClientManage is bound under: ClientManage_<address>_<TCP_PORT>.
     */
    public static String getClientManageName() throws Exception {
        int port = new ConfigMgr(System.getProperty("USER_CONFIG")).getInt("TCP_PORT");
        return "ClientManage_" + InetAddress.getLocalHost().getHostAddress() + "_" + port;
    }

    /**
     * Keeps the stubs another client broadcasts (MulticastSenderDaemon), by its address; this
     * client's own broadcast, known by its pinger stub, is left out.
     */
    private void addPeer(SocketEvent theEvent) {
        Object pinger = theEvent.getObject("pinger");
        if (pinger != null && pinger.equals(getLocalStub("pinger"))) {
            return;
        }
        peerManager.addRemote(theEvent.getValue("ADDRESS"), theEvent);
    }

    public static BrowserManager getInstance() {
        return theInstance;
    }

    public Window getActiveWindow() {
        return activeWindow;
    }

    public IMainFrame getMainFrame() {
        return (IMainFrame) mainWindow;
    }

    public boolean isOnLine() {
        return downTimeManager.isOnLine();
    }

    public String[] getPeerAddresses() {
        return peerManager.getPeerAddresses();
    }

    public Remote[] getPeerStubs(String key) {
        return peerManager.getPeerStubs(key);
    }

    public void removeRemotePeerStub(String key, Remote remoteStub) {
        peerManager.removeRemotePeerStub(key, remoteStub);
    }

    public Remote getLocalStub(String key) {
        return peerManager.getLocalStub(key);
    }

    public String[] getLocalStubKeys() {
        return peerManager.getLocalStubKeys();
    }

    public void addLocalPeerStub(String key, Remote stub) {
        peerManager.addLocalPeerStub(key, stub);
    }

    /**
     * Starts a new client with this one's Java options, class path and arguments, then ends this
     * one.
     */
    public void restartTerminal() {
        try {
            List cmd = new ArrayList();
            cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
            cmd.add("-cp");
            cmd.add(System.getProperty("java.class.path"));
            cmd.addAll(Arrays.asList(System.getProperty("sun.java.command").split(" ")));
            new ProcessBuilder(cmd).inheritIO().start();
        } catch (Exception ex) {
            System.out.println("Exception restartTerminal()->" + ex);
        }
        System.exit(0);
    }

    /**
     * The vitals history: ../files/<env>/container/client_<UID>.xml, with UID as it was at start
     * (ClientManage replaces the property with the process id).
     */
    public ContainerVitalsHolder getContainerVitalsHolder() {
        try {
            List list = new DefaultObjectXML().getObjectsFromFile(FileMgr.getLocalFile("container", "client_" + uid + ".xml"));
            if (list.size() > 0) {
                return (ContainerVitalsHolder) list.get(0);
            }
        } catch (Exception ex) {
            System.out.println("Exception getContainerVitalsHolder()->" + ex);
        }
        return null;
    }

    public void saveContainerVitalsHolder(ContainerVitalsHolder holder) {
        try {
            FileWriter writer = new FileWriter(FileMgr.getLocalFile("container", "client_" + uid + ".xml"));
            writer.write(new DefaultObjectXML().toXML(holder));
            writer.close();
        } catch (Exception ex) {
            System.out.println("Exception saveContainerVitalsHolder()->" + ex);
        }
    }

    public ComponentVitals getComponentVitals() {
        return compBuilder.getVitalsInstance();
    }

    public ContainerVitals getContainerVitals() {
        return contBuilder.getVitalsInstance();
    }

    public void registerSocketEventProcessor(String key, IProcessSocketEvent processor) {
        socketProcessors.put(key, processor);
    }

    /**
     * Hands the event to the processor registered for its message; others are dropped.
     */
    public void processEvent(SocketEvent theEvent) {
        IProcessSocketEvent processor = (IProcessSocketEvent) socketProcessors.get(theEvent.getMessage());
        if (processor != null) {
            processor.processEvent(theEvent);
        }
    }

    /**
     * Starts ../log/client.err afresh and sends System.err to it.
     */
    public void clearExceptions() {
        try {
            System.setErr(new PrintStream(new ByteArrayOutputStream()));
            if (errStream != null) {
                errStream.close();
            }
            File file = new File(AppManager.getLocalFile("../log/client.err"));
            file.delete();
            errStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(file), 128), true);
            System.setErr(errStream);
        } catch (Exception ex) {
            System.out.println("Exception clearExceptions()->" + ex);
        }
    }
}
