/*
 * Keeps running instances per component name in a Hashtable. Instances asked to stop move to a
 * stopping list until ShutDownThread calls stopComponent back, and totals count both groups. The
 * constructor works in a fixed order: UID and output redirection first, since the log and vitals
 * file names embed the UID. Then come the tuning and a fresh vitals file, bootstraps, the worker
 * threads, device properties and messengers, and last the naming binding. Vitals history lives in
 * one XML file per container run and is reread on each query. Once container shutdown begins, no
 * new instance is created.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.schedule.ScheduledComponent;
import com.zentelio.cr.xml.DefaultObjectXML;
import com.belnovio.naming.NamingService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One container process: hosts the components that files/<env>/tuning/<name>.xml names and keeps
 * their instance counts between min and max (CompInstanceThread), runs the bootstraps listed in
 * the system property com.zentelio.cr.node.bootstraps, records vitals (VitalsThread), starts the
 * server messengers (ServerMessageManager) and binds itself in the naming service by its name.
 * Started as: CMSContainer <name> (system properties UID, STATS_CLASS, REDIRECT and the lists of
 * bootstraps and server messengers).
 */
public class CMSContainer extends UnicastRemoteObject implements ICMSContainer {
  /**
   * Comma-separated class names. Each class is created with its no-argument constructor and
   * executed against this container during startup.
   */
  public static final String BOOT_STRAPS = "com.zentelio.cr.node.bootstraps";

  private String containerName;
  private ContainerTuning tuning;
  /** component name -> Vector of running instances */
  private Hashtable components = new Hashtable();
  /** instances asked to shut down that have not stopped yet */
  private Vector stopping = new Vector();
  /**
   * One entry per added or removed instance with its reason. It only grows.
   */
  private Vector logEntries = new Vector();
  /**
   * Set by requestContainerShutdown and never cleared. From then on createCMSComponent refuses
   * every new instance.
   */
  private boolean shutdownInProgress = false;
  /**
   * Counts instances across all components, so each instance UID is unique within the run.
   */
  private int instanceCounter = 0;
  private ContainerVitalsBuilder contBuilder;

  public static void main(String[] args) {
    if (args.length != 1) {
      System.out.println("Usage: java com.zentelio.cr.node.CMSContainer <container name>");
      System.exit(-1);
    }
    try {
      new CMSContainer(args[0]);
    } catch (Exception ex) {
      System.err.println("ERROR CMSContainer()->" + ex);
      ex.printStackTrace();
      System.exit(-1);
    }
  }

  public CMSContainer(String containerName) throws Exception {
    // Port 0 lets RMI export the container on any free port.
    super(0);
    this.containerName = containerName;
    // The UID must exist before any file name is built, since the .out, .err and vitals files all
    // embed it. A UID given at launch is kept.
    if (System.getProperty("UID") == null) {
      System.setProperty("UID", String.valueOf(System.currentTimeMillis()));
    }
    // Redirection is on unless REDIRECT is set to anything other than true in any case. For
    // example, REDIRECT=no keeps the console.
    if (Boolean.valueOf(System.getProperty("REDIRECT", "true")).booleanValue()) {
      redirectOutput();
    }
    tuning = (ContainerTuning)new DefaultObjectXML().toObjects(FileMgr.getLocalFile("tuning", containerName + ".xml")).get(0);
    contBuilder = new ContainerVitalsBuilder(containerName, getUID(), containerName + "_" + getUID() + ".err");
    // Each run starts with a fresh vitals file, which replaces any file of the same name.
    saveContainerVitalsHolder(new ContainerVitalsHolder(containerName, getUID(), tuning.getHoursOfHistory()));

    // Tokens are trimmed, so spaces after commas are allowed. A class that fails to load, to
    // instantiate or to cast aborts the constructor.
    StringTokenizer bootStraps = new StringTokenizer(System.getProperty(BOOT_STRAPS, ""), ",");
    while (bootStraps.hasMoreTokens()) {
      ((CMSBootStrap)Class.forName(bootStraps.nextToken().trim()).newInstance()).execute(this);
    }
    // The threads start only after the bootstraps have run. Their pauses come from the startup
    // tuning.
    new CompInstanceThread(this, tuning.getComponentInstancePause()).start();
    new VitalsThread(this, tuning.getMinutesPauseVitals(), tuning.getHoursOfHistory()).start();

    // These defaults apply only when the property is not already set, so a launcher can supply its
    // own values.
    if (System.getProperty("DEVICE_ID") == null) {
      System.setProperty("DEVICE_ID", containerName + "_" + getUID());
    }
    if (System.getProperty("DEVICE_TYPE") == null) {
      System.setProperty("DEVICE_TYPE", "1");
    }
    new ServerMessageManager(this);

    // Binding is the last step, so a container that failed earlier is never reachable by name.
    NamingService.bind(getRNSLocation() + containerName, this);
    System.out.println("Container " + containerName + " started, UID " + getUID());
  }

  /**
   * The naming service URL prefix the container binds itself under: network.cfg's application node.
   */
  public String getRNSLocation() {
    return new NetworkMgr("network.cfg").getRMIAppNode();
  }

  public String getContainerName() {
    return containerName;
  }

  public String getUID() {
    return System.getProperty("UID");
  }

  public boolean ping() {
    return true;
  }

  public void updateContainerTuning(ContainerTuning tuning) {
    this.tuning = tuning;
  }

  /**
   * Linear search by exact name. Returns null for a name the current tuning does not list,
   * including after updateContainerTuning swaps the tuning.
   */
  private ComponentTuning getComponentTuning(String componentName) {
    ComponentTuning[] tunings = tuning.getComponentTunings();
    for (int i = 0; i < tunings.length; i++) {
      if (tunings[i].getName().equals(componentName)) {
        return tunings[i];
      }
    }
    return null;
  }

  /**
   * Stores an empty list on the first lookup of any name, so a key may exist with no instances.
   * getComponents filters those out.
   */
  private synchronized Vector getInstances(String componentName) {
    Vector instances = (Vector)components.get(componentName);
    if (instances == null) {
      instances = new Vector();
      components.put(componentName, instances);
    }
    return instances;
  }

  /**
   * Creates one instance of the tuned component with its tuning's properties plus a unique UID
   * and its NAME. Returns false when the component is not tuned or cannot be created.
   */
  public boolean createCMSComponent(String componentName, int reason) {
    ComponentTuning componentTuning = getComponentTuning(componentName);
    // Both refusals return false without logging.
    if (componentTuning == null || shutdownInProgress) {
      return false;
    }
    try {
      Properties props = new Properties();
      // Tuning properties are copied first, so UID and NAME override any same keys in the tuning.
      props.putAll(componentTuning.getProperties());
      // For example, container UID 12345 and the third instance created in this run give 12345_3.
      props.setProperty(CMSComponent.UID, getUID() + "_" + nextInstanceNumber());
      props.setProperty(CMSComponent.NAME, componentName);
      // The class needs a public constructor taking one Properties. The instance is recorded only
      // after construction succeeds, so a failing constructor leaves no entry, only a severity-2
      // log.
      ICMSComponent component = (ICMSComponent)Class.forName(componentTuning.getComponentClassName())
          .getConstructor(new Class[] {Properties.class}).newInstance(new Object[] {props});
      getInstances(componentName).add(component);
      logEntries.add(new EventLogEntry(componentName, EventLogEntry.ACTION_ADD, reason));
      return true;
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "createCMSComponent", "Unable to create component " + componentName, "Check the tuning file and the component's config file", 2, ex);
      return false;
    }
  }

  private synchronized int nextInstanceNumber() {
    return ++instanceCounter;
  }

  public boolean startComponent(String componentName) {
    return createCMSComponent(componentName, EventLogEntry.REASON_USER_REQUESTED);
  }

  /**
   * Asks the newest instance of the component to shut down.
   */
  public synchronized boolean requestComponentShutdown(String componentName, int reason) {
    Vector instances = getInstances(componentName);
    if (instances.isEmpty()) {
      return false;
    }
    // The instance added last is the first to be stopped.
    return shutdown(componentName, (ICMSComponent)instances.lastElement(), reason);
  }

  public synchronized boolean requestComponentShutdown(String componentName, String UID) throws RemoteException {
    ICMSComponent component = getCMSComponent(componentName, UID);
    // Returns false when no running instance has that UID, which includes one that is already
    // stopping.
    return component != null && shutdown(componentName, component, EventLogEntry.REASON_USER_REQUESTED);
  }

  private boolean shutdown(String componentName, ICMSComponent component, int reason) {
    // The instance leaves the running list before ShutDownThread starts. Lookups and per-component
    // counts stop seeing it at once, while getTotalInstanceCount still counts it through stopping.
    getInstances(componentName).remove(component);
    stopping.add(component);
    logEntries.add(new EventLogEntry(componentName, EventLogEntry.ACTION_REMOVE, reason));
    new ShutDownThread(component, this).start();
    return true;
  }

  /**
   * Called by ShutDownThread once the component has no connection left: unbinds it from the
   * naming services it bound itself in, unexports it and stops its scheduler, if it has one.
   */
  public void stopComponent(ICMSComponent component) {
    // Removed from stopping first, so the total drops even if the unbinding below fails.
    stopping.remove(component);
    try {
      NetworkMgr mgr = new NetworkMgr("network.cfg");
      String name = component.getName();
      String[] masters = mgr.getRMIMasterNodes();
      // Each master node gets the name plus the query suffix, while the application node gets the
      // bare name.
      for (int x = 0; x < masters.length; x++) {
        unbind(masters[x] + name + mgr.getQuery(), component);
      }
      unbind(mgr.getRMIAppNode() + name, component);
      // With force set to true, the object is unexported even if calls are still in progress.
      UnicastRemoteObject.unexportObject(component, true);
      if (component instanceof ScheduledComponent) ((ScheduledComponent)component).stopScheduler();
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "stopComponent", "Unable to stop component", "See Exception", 2, ex);
    }
  }

  private void unbind(String name, ICMSComponent component) {
    try {
      NamingService.unbind(name, component);
    } catch (Exception ex) {
      // Failures are logged at severity 3 and do not prevent the remaining unbinds.
      LoggingServices.getCurrent().logMsg(getClass().getName(), "stopComponent", "Unable to unbind " + name, "See Exception", 3, ex);
    }
  }

  public synchronized void requestContainerShutdown() {
    // Set before the loop so no new instance can be created while the lists are being emptied.
    shutdownInProgress = true;
    String[] names = getComponents();
    for (int i = 0; i < names.length; i++) {
      // Stops instances newest first until each list is empty. Only names that had instances when
      // getComponents ran are visited.
      while (requestComponentShutdown(names[i], EventLogEntry.REASON_USER_REQUESTED)) {
      }
    }
    new ShutdownContainerThread(this).start();
  }

  public boolean isShutdownInProgress() {
    return shutdownInProgress;
  }

  public EventLogEntry[] getLogEntries() {
    // Returns a copy, so entries added later do not show up in an array already handed out.
    return (EventLogEntry[])logEntries.toArray(new EventLogEntry[logEntries.size()]);
  }

  public int getInstanceCount(String componentName) {
    // Counts running instances only, not those still stopping.
    return getInstances(componentName).size();
  }

  /**
   * Running instances plus those still shutting down.
   */
  public synchronized int getTotalInstanceCount() {
    int total = stopping.size();
    for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
      total += ((Vector)e.nextElement()).size();
    }
    return total;
  }

  public synchronized String[] getComponents() {
    List names = new ArrayList();
    for (Enumeration e = components.keys(); e.hasMoreElements(); ) {
      String name = (String)e.nextElement();
      if (!getInstances(name).isEmpty()) {
        names.add(name);
      }
    }
    return (String[])names.toArray(new String[names.size()]);
  }

  public synchronized ICMSComponent[] getCMSComponents(String componentName) {
    Vector instances = getInstances(componentName);
    return (ICMSComponent[])instances.toArray(new ICMSComponent[instances.size()]);
  }

  /**
   * getUID is called on a snapshot array, outside the container lock.
   */
  public ICMSComponent getCMSComponent(String componentName, String UID) throws RemoteException {
    ICMSComponent[] instances = getCMSComponents(componentName);
    for (int i = 0; i < instances.length; i++) {
      if (instances[i].getUID().equals(UID)) {
        return instances[i];
      }
    }
    return null;
  }

  public ComponentVitals[] getComponentVitals(String componentName) throws RemoteException {
    ICMSComponent[] instances = getCMSComponents(componentName);
    ComponentVitals[] vitals = new ComponentVitals[instances.length];
    for (int i = 0; i < instances.length; i++) {
      vitals[i] = instances[i].getVitals();
    }
    return vitals;
  }

  public ContainerVitals getVitals() {
    // The builder's count is refreshed right before each vitals snapshot.
    contBuilder.setComponentInstanceCount(getTotalInstanceCount());
    return contBuilder.getVitalsInstance();
  }

  public int getMaxComponentCount(Date since) {
    return getComponentCount(since, true);
  }

  public int getMinComponentCount(Date since) {
    return getComponentCount(since, false);
  }

  /**
   * The highest or lowest component count of the vitals recorded since the date.
   */
  private int getComponentCount(Date since, boolean max) {
    // Starts from the current total, so the present is always included. For example, a current
    // total of 3 with recorded counts 5 and 2 gives max 5 and min 2.
    int result = getTotalInstanceCount();
    ContainerVitals[] history = getContainerVitalsHolder().getContainerVitals();
    for (int i = 0; history != null && i < history.length; i++) {
      // Entries without a date are skipped. An entry created exactly at since is included.
      if (history[i].getCreateDate() != null && !history[i].getCreateDate().before(since)) {
        int count = history[i].getComponentInstanceCount();
        result = max ? Math.max(result, count) : Math.min(result, count);
      }
    }
    return result;
  }

  private String getVitalsFileName() {
    return FileMgr.getLocalFile("container", containerName + "_" + getUID() + ".xml");
  }

  public ContainerVitalsHolder getContainerVitalsHolder() {
    try {
      // Reread from disk on every call. If reading fails, the failure is logged and an empty
      // holder with the current hours of history is returned instead.
      return (ContainerVitalsHolder)new DefaultObjectXML().getObjectsFromFile(getVitalsFileName()).get(0);
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "getContainerVitalsHolder", "Unable to read vitals", "See Exception", 3, ex);
      return new ContainerVitalsHolder(containerName, getUID(), tuning.getHoursOfHistory());
    }
  }

  public void saveContainerVitalsHolder(ContainerVitalsHolder holder) {
    try {
      File file = new File(getVitalsFileName());
      file.getParentFile().mkdirs();
      // Rewrites the whole file with the holder's XML. Failures are only logged.
      FileWriter writer = new FileWriter(file);
      try {
        writer.write(new DefaultObjectXML().toXML(holder));
      } finally {
        writer.close();
      }
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "saveContainerVitalsHolder", "Unable to save vitals", "See Exception", 3, ex);
    }
  }

  private File getErrorFile() {
    return new File(FileMgr.getAbsoluteFile("../log/" + containerName + "_" + getUID() + ".err"));
  }

  public boolean hasErrorBeenLogged() {
    // True once anything has been written to the .err file since it was created or last cleared.
    return getErrorFile().length() > 0;
  }

  /**
   * Empties the error log: System.err is pointed at a new, empty file.
   */
  public void clearErrorLog() {
    try {
      PrintStream previous = System.err;
      // System.err is parked on a throwaway memory stream while the old stream is closed and the
      // file deleted. Writers in the meantime still have an open stream.
      System.setErr(new PrintStream(new ByteArrayOutputStream()));
      previous.close();
      getErrorFile().delete();
      // The fresh stream autoflushes, like the one set in redirectOutput.
      System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream(getErrorFile()), 128), true));
    } catch (Exception ex) {
      System.out.println("Exception clearErrorLog()->" + ex);
    }
  }

  private void redirectOutput() throws Exception {
    File out = new File(FileMgr.getAbsoluteFile("../log/" + containerName + "_" + getUID() + ".out"));
    // Only the .out file's folder is created. The .err file opened next lives in the same ../log
    // folder.
    out.getParentFile().mkdirs();
    System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream(out), 128), true));
    System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream(getErrorFile()), 128), true));
  }
}
