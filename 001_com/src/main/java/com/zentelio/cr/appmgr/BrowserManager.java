package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.util.ResourceManager;

import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

/**
 * The client process: owns the main window, the global/state repository and the on-line flag.
 * It is AppManager's base; there is one per process. The constructor runs before AppManager's
 * fields are set, so nothing here may call AppManager's overrides.
 */
public abstract class BrowserManager extends RepositoryManager implements IBrowserManager, IProcessSocketEvent {
    private static BrowserManager theInstance;
    private final Window mainWindow;
    protected Window activeWindow;
    protected DownTimeManager downTimeManager = new DownTimeManager();
    private Hashtable socketProcessors = new Hashtable();

    public BrowserManager(Window mainWindow) {
        theInstance = this;
        this.mainWindow = mainWindow;
        this.activeWindow = mainWindow;
        ResourceManager.setResourceBundle(new ConfigMgr(System.getProperty("USER_CONFIG")).getString("MESSAGE_BUNDLE"));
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

    /**
     * No peers are known until the peer manager runs.
     */
    public String[] getPeerAddresses() {
        return new String[0];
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
            File file = new File(AppManager.getLocalFile("../log/client.err"));
            file.delete();
            System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream(file), 128), true));
        } catch (Exception ex) {
            System.out.println("Exception clearExceptions()->" + ex);
        }
    }
}
