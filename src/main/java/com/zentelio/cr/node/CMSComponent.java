package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.IConfig;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingFileServices;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.ssl.RMISSLClientSocketFactory;
import com.zentelio.cr.node.ssl.RMISSLServerSocketFactory;
import com.belnovio.naming.NamingService;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

public abstract class CMSComponent extends UnicastRemoteObject implements ICMSComponent, IConfig, Remote {

    // global property keys for all CMS components
    public static final String UID = "UID";
    public static final String NAME = "NAME";
    public static final String CONFIG_FILE = "CONFIG_FILE";
    public static final String PERFORMANCE = "PERFORMANCE";
    public static final String USE_SSL = "USE_SSL";
    public static final String SSL_CLIENT_SOCKET_FACTORY = "SSL_CLIENT_SOCKET_FACTORY";
    public static final String SSL_SERVER_SOCKET_FACTORY = "SSL_SERVER_SOCKET_FACTORY";
    public static final String LOGGING_IMPL = "LOGGING_IMPL";
    public static final String LOGGING_LEVEL = "LOGGING_LEVEL";
    public static final String LOGGING_FILE_NAME = "LOGGING_FILE_NAME";
    public static final String LOGGING_PAUSE = "LOGGING_PAUSE";
    public static final String LOGGING_SYSTEM_OUT = "LOGGING_SYSTEM_OUT";
    public static final String LOGGING_SYSTEM_ERR = "LOGGING_SYSTEM_ERR";
    private String grep;
    private Properties theProps;
    private Remote theRemote;
    private boolean ShutDownInProgress;
    private boolean isPerformance;
    private boolean isAvailable;
    private LoggingServices logging;
    private ComponentVitalsBuilder compBuilder;
    private transient ConfigMgr configMgr;

    /**
     * builds the component from its properties, using SSL socket factories when USE_SSL is set
     *
     * @throws RemoteException
     */
    public CMSComponent(Properties properties) throws RemoteException {
        this(properties, Boolean.valueOf(properties.getProperty(USE_SSL)).booleanValue() ? RMISSLClientSocketFactory.forName(properties.getProperty(SSL_CLIENT_SOCKET_FACTORY)) : null, Boolean.valueOf(
                properties.getProperty(USE_SSL)).booleanValue() ? RMISSLServerSocketFactory.forName(properties.getProperty(SSL_SERVER_SOCKET_FACTORY)) : null);
    }

    public CMSComponent(Properties properties, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException {
        super(0, csf, ssf);
        String sFileName;
        theProps = properties;
        isPerformance = true;
        isAvailable = true;
        // get CONFIG_FILE property
        String configFileName = theProps.getProperty(CONFIG_FILE);
        if (configFileName == null) {
            System.out.println("System property CONFIG_FILE missing..");
            System.exit(-1);
        }
        // get Config manager reference
        configMgr = new ConfigMgr(configFileName);
        // does Container specify Performance?
        String performance = configMgr.getString(PERFORMANCE);
        if (performance != null)
            isPerformance = (new Boolean(performance)).booleanValue();
        // get logging property
        Object obj = configMgr.getObject(LOGGING_IMPL);
        if (obj == null) {
            System.out.println("Missing " + LOGGING_IMPL + " in " + configFileName);
            System.exit(-1);
        }
        // allocate Logger
        logging = (LoggingServices) obj;
        // set filter level
        Integer nLogLevel = configMgr.getInteger(LOGGING_LEVEL);
        logging.setFilterLevel(nLogLevel);
        LoggingServices.setCurrent(logging);
        if (obj instanceof LoggingFileServices) {
            LoggingFileServices logServ = (LoggingFileServices) obj;
            sFileName = configMgr.getString(LOGGING_FILE_NAME);
            logServ.setLogFile(sFileName);
            Integer nPause = configMgr.getInteger(LOGGING_PAUSE);
            logServ.setPause(nPause.intValue());
        }
        // initialize the ComponentVitals Builder
        compBuilder = allocateComponentVitalsBuilder();
    }

    /**
     * Retrieves the LoggingServices object allocated from the configuration.
     */
    protected LoggingServices getLoggingServices() {
        return logging;
    }

    /**
     * get the Log File Name for this CMSComponent
     *
     * @return Log file name
     * @throws RemoteException
     */
    public String getLogFileName() throws RemoteException {
        return configMgr.getString(LOGGING_FILE_NAME);
    }

    /**
     * get the UID for this CMSComponent
     *
     * @return Unique ID
     * @throws RemoteException
     */
    public String getUID() throws RemoteException {
        return getUID1();
    }

    /**
     * get the ConfigFile name used for getting configuration parameters.
     */
    public String getConfigFile() throws RemoteException {
        return theProps.getProperty(CONFIG_FILE);
    }

    public void addPerformance(String methodName, long startTime) {
        if (isPerformance())
            compBuilder.addPerformance(methodName, startTime);
    }

    /**
     * does this component use SSL?
     */
    public boolean isUseSSL() throws RemoteException {
        return Boolean.valueOf(theProps.getProperty(USE_SSL));
    }

    /**
     * is the component available?
     */
    public boolean isAvailable() throws RemoteException {
        return (isAvailable);
    }

    public void setAvailable(boolean avail) throws RemoteException {
        isAvailable = avail;
    }

    public String getOutFileName() throws RemoteException {
        return (getName() + "_" + getUID1() + ".out");
    }

    public String getErrorFileName() throws RemoteException {
        return (getName() + "_" + getUID1() + ".err");
    }

    public boolean isPerformance() {
        return (isPerformance);
    }

    /**
     * returns the appropriate vitals instance for the CMS node
     * override this if a specialized vitals instance is required
     */
    public ComponentVitals getVitals() {
        return compBuilder.getVitalsInstance();
    }

    /**
     * Get the defined Name of this CMSComponent
     *
     * @return Defined Name
     */
    public String getName() {
        return theProps.getProperty(NAME);
    }

    protected void incConnection() {
        compBuilder.incConnection();
    }

    protected void decConnection() {
        compBuilder.decConnection();
    }

    /**
     * Retrieves the ConfigMgr reference used to manage the
     * current containers configuration file and properties.
     */
    protected ConfigMgr getConfigManager() {
        return configMgr;
    }

    /**
     * returns a "current time" to ensure timer values can be captured,
     * or 0 when performance tracking is off.
     */
    public long getStartTime() {
        return (isPerformance() == true ? System.currentTimeMillis() : 0);
    }

    /**
     * Process a change to one or more configuration properties.
     * The CMSComponent will take the appropriate action depending
     * upon the property changed.
     */
    public void processConfigEvent(String[] keys) {
        for (int x = 0; x < keys.length; x++) {
            LoggingServices.getCurrent().logMsg("Config Event: " + keys[x]);
            if (keys[x].equals(LOGGING_LEVEL))
                LoggingServices.getCurrent().setFilterLevel(configMgr.getInt(LOGGING_LEVEL));
            if (keys[x].equals(LOGGING_SYSTEM_OUT)) {
                String out = configMgr.getString(LOGGING_SYSTEM_OUT);
                Properties props = System.getProperties();
                props.put(LOGGING_SYSTEM_OUT, out);
                System.setProperties(props);
            }
            if (keys[x].equals(LOGGING_SYSTEM_ERR)) {
                String out = configMgr.getString(LOGGING_SYSTEM_ERR);
                Properties props = System.getProperties();
                props.put(LOGGING_SYSTEM_ERR, out);
                System.setProperties(props);
            }
        }
        configEvent(keys);
    }

    ////////////////
    // Protected //
    ////////////////
    protected String getUID1() {
        return theProps.getProperty(UID);
    }

    protected void setName(String theName) {
        theProps.setProperty(NAME, theName);
    }

    /**
     * allows sub-classes to override ComponentVitalsBuilder instance used to calculate vitals
     */
    protected ComponentVitalsBuilder allocateComponentVitalsBuilder() {
        return new ComponentVitalsBuilder(getName(), getUID1());
    }

    protected void bind(String theName, Remote obj) {
        String appNodeRNS;
        NetworkMgr mgr = null;
        try {
            theRemote = obj;
            setName(theName);
            compBuilder = allocateComponentVitalsBuilder();
            mgr = new NetworkMgr("network.cfg");

            // broadcast to all "Master" RMI nodes
            String[] masterRNSList = mgr.getRMIMasterNodes();
            for (int x = 0; x < masterRNSList.length; x++) {
                NamingService.bind(masterRNSList[x] + theName + mgr.getQuery(), obj);
            }

        } catch (Exception e) {
            System.err.println("FATAL ERROR bind()->" + e);
            System.err.println("Shutting Down...");
            System.exit(-1);
        }
        try {
            // bind to 'local' App Node
            appNodeRNS = mgr.getRMIAppNode();
            NamingService.bind(appNodeRNS + theName, obj);
        } catch (Exception e) {
            System.out.println("ERROR Unable to bind to local Naming Service()->" + e);
        }
        System.out.println("Waiting on Request...");
    }

    ///////////////
    // Abstract //
    ///////////////
    protected abstract void configEvent(String[] configKeys);

    ///////////////
    // Private //
    ///////////////
    private URL getURL(String name) throws MalformedURLException {
        URL url = new URL("file:");

        if (name.startsWith("rmi:"))
            name = name.substring("rmi:".length());

        int colon = name.indexOf(':');
        int slash = name.indexOf('/');

        if ((colon >= 0) && (colon < slash))
            throw new MalformedURLException("Protocol should be rmi:");
        url = new URL(url, name);

        return url;
    }

    private String getFileName(URL aURL) {
        String name = aURL.getFile();

        if ((name == null) || name.equals("/"))
            return null;

        return name.substring(1);
    }
}
