/*
 * Runs a naming registry that maps each name to a StubContainer of one or more remote stubs, and
 * serves lookup, bind, unbind and rebind through its own exported RMI stub. The constructor reads
 * NS_* system properties, optionally reloads saved stubs from disk, then starts the heartbeat,
 * socket, vitals and messaging parts in that order. Changes to the name table rewrite the
 * serialization directory when NS_SERIALIZE is on. Socket events let instances find each other:
 * GET_NAMING_STUB sends this stub to a given address, NAMING_STUB from another instance starts a
 * sync thread that shares the same name table, and REMOVE_REMOTE drops one stub.
 */
package com.belnovio.naming;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.node.ComponentVitals;
import com.zentelio.cr.node.ComponentVitalsBuilder;
import com.zentelio.cr.node.ContainerVitals;
import com.zentelio.cr.node.ContainerVitalsBuilder;
import com.zentelio.cr.node.ContainerVitalsHolder;
import com.zentelio.cr.node.ServerMessageManager;
import com.zentelio.cr.util.ObjectStore;
import com.zentelio.cr.xml.DefaultObjectXML;
import com.belnovio.io.socket.IProcessEvent;
import com.belnovio.io.socket.ServerSocketThread;
import com.belnovio.io.socket.SocketEvent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * <p>Title: RMINamingService</p>
 * <p>Description: RMI Naming Service</p>
 */
public class RMINamingService extends RemoteServer
	implements IRMINamingService, IProcessEvent, Remote, IVitals {

	/**
	 * Listener that delivers incoming SocketEvents to processEvent; created and started by the
	 * constructor.
	 */
	private ServerSocketThread serverSocket;
	/**
	 * Exported stub of this service; it is sent to other instances and compared with incoming
	 * stubs so the service never syncs with itself.
	 */
	private Remote theStub;
	/**
	 * Name to StubContainer table; the same Hashtable is also handed to every
	 * NamingServiceSyncThread, so it is shared across threads.
	 */
	private Hashtable htComp = new Hashtable();
	/**
	 * Peer stub to its NamingServiceSyncThread; a stub already present here gets no second sync
	 * thread.
	 */
	private Hashtable htSync = new Hashtable();

	private String ipAddress = null;
	private int thePort;
	/**
	 * Passed to ServerSocketThread; stays 0 unless NS_TIMEOUT is set.
	 */
	private int nTimeout = 0;
	/**
	 * Passed both to VitalsThread and to the ContainerVitalsHolder created at startup.
	 */
	private int nHoursOfHistory = 4;
	private int nMinutesPause = 5;

	private boolean bDebug;
	/**
	 * Defaults to true, so stdout and stderr go to log files unless NS_REDIRECT=false.
	 */
	private boolean bRedirect = true;
	/** serialize remote data structures */
	private boolean bSerial = false;
	/**
	 * When true, one name may hold several distinct stubs; when false, a name can be bound only
	 * once.
	 */
	private boolean bLoad = false;
	private boolean bPerformance = true;
	private boolean bMonitor = false;

	/**
	 * Relative path, so it resolves against the process working directory.
	 */
	private String sSerialDir = "rns_serial";

	private HeartBeatThread heartThread = null;
	private RMINamingService theService;

	private ContainerVitalsBuilder contBuilder = null;
	private ComponentVitalsBuilder compBuilder = null;

	private VitalsThread vitalsThread = null;
	/**
	 * Field initializers run before the constructor body, so this holds the console stream from
	 * before redirectOutput; clearErrors uses it to avoid closing the console and as its fallback.
	 */
	private PrintStream consoleErr = System.err;

	public static void main(String[] args) {

		String IP = System.getProperty("UDP_ADDRESS");
		if (IP == null)
			IP = "224.1.1.1";

		String sUDPPort = System.getProperty("UDP_PORT");
		int nUDPPort = 1234;
		if (sUDPPort != null)
			nUDPPort = (new Integer(sUDPPort)).intValue();

		// A non-numeric NS_PORT throws NumberFormatException here, before any service part is
		// created.
		String sTCPPort = System.getProperty("NS_PORT");
		int nTCPPort = 13330;
		if (sTCPPort != null)
			nTCPPort = (new Integer(sTCPPort)).intValue();


		// All startup work happens inside the constructor; the reference itself is not kept.
		RMINamingService ns = new RMINamingService(nTCPPort);
	}

	public RMINamingService(int aTCPPort) {
		try {
			// getUID reads this property back, so the .out, .err and .xml file names all carry it;
			// it must be set before redirectOutput builds those names.
			System.setProperty("UID",System.currentTimeMillis()+"");

			this.thePort = aTCPPort;

			String sRedirect = System.getProperty("NS_REDIRECT");
			if (sRedirect != null)
				bRedirect = (new Boolean(sRedirect)).booleanValue();

			// Redirection happens before any startup message is printed, so later output goes to
			// ../log/rns_<UID>.out and .err.
			if (bRedirect)
				redirectOutput(getContainerName());

			String sLog = System.getProperty("NS_DEBUG");
			if (sLog != null)
				bDebug = (new Boolean(sLog)).booleanValue();
			else
				bDebug = false;

			Logging.setLogging(bDebug);

			Logging.logMsg("NS_DEBUG: " + bDebug);
			Logging.logMsg("NS_REDIRECT: " + bRedirect);

			String sSerial = System.getProperty("NS_SERIALIZE");
			if (sSerial != null)
				bSerial = (new Boolean(sSerial)).booleanValue();

			Logging.logMsg("NS_SERIALIZE: " + bSerial);

			String sSerialDir = System.getProperty("NS_SERIALIZE_DIR");
			if (sSerialDir != null)
				this.sSerialDir = sSerialDir;

			Logging.logMsg("NS_SERIALIZE_DIR: " + this.sSerialDir);

			String sMonitor = System.getProperty("NS_MONITOR");
			if (sMonitor != null)
				bMonitor = (new Boolean(sMonitor)).booleanValue();

			Logging.logMsg("NS_MONITOR: " + bMonitor);

			String sLoad = System.getProperty("NS_LOAD_BALANCE");
			if (sLoad != null)
				bLoad = (new Boolean(sLoad)).booleanValue();

			Logging.logMsg("NS_LOAD_BALANCE: " + bLoad);

			String sPerformance = System.getProperty("NS_PERFORMANCE");
			if (sPerformance != null)
				bPerformance = (new Boolean(sPerformance)).booleanValue();

			Logging.logMsg("NS_PERFORMANCE: " + bPerformance);

			// Invalid integers in this and the next two properties throw, reach the catch below
			// and end the process with -1.
			String sHistory = System.getProperty("NS_HOURS_HISTORY");
			if (sHistory != null)
				this.nHoursOfHistory = (new Integer(sHistory)).intValue();

			Logging.logMsg("NS_HOURS_HISTORY: " + this.nHoursOfHistory);

			String sMinutes = System.getProperty("NS_MINUTES_PAUSE");
			if (sMinutes != null)
				this.nMinutesPause = (new Integer(sMinutes)).intValue();

			Logging.logMsg("NS_MINUTES_PAUSE: " + this.nMinutesPause);

			String sTimeout = System.getProperty("NS_TIMEOUT");
			if (sTimeout != null)
				this.nTimeout = (new Integer(sTimeout)).intValue();

			Logging.logMsg("NS_TIMEOUT: "+this.nTimeout);

			theService = this;

			String sIpAddress = System.getProperty("NS_IP_ADDRESS");
			if (sIpAddress == null) {
				sIpAddress = java.net.InetAddress.getLocalHost().getHostAddress();
			}
			Logging.logMsg("NS_IP_ADDRESS: " + sIpAddress);

			// compBuilder has to exist before loadStubContainer runs, because bind calls
			// compBuilder.incConnection.
			compBuilder = new ComponentVitalsBuilder(getContainerName(), aTCPPort + "");
			// The error file name given here is the same one redirectOutput writes and
			// hasErrorBeenLogged checks.
			contBuilder = new ContainerVitalsBuilder(getContainerName(),getUID(),getContainerName()+"_"+getUID()+".err");

			// Load Data Structures
			if (bSerial) {
				// Saved stubs are rebound before the socket listener and RMI export start.
				loadStubContainer();
			}

			// Start Monitor (Heartbeat Thread)
			if (bMonitor) {
				Logging.logMsg("Starting monitor thread...");
				heartThread = new HeartBeatThread(this);
				heartThread.start();
			}

			Logging.logMsg("Starting TCP Reader...Address: " + sIpAddress +" Port: " + aTCPPort);
			serverSocket = new ServerSocketThread(this, sIpAddress, aTCPPort,false,this.nTimeout);

			// Port 0 lets RMI pick any free port; the NAMING_STUB event carrying the stub is
			// handed to the socket thread before it starts.
			theStub = UnicastRemoteObject.exportObject(this, 0);
			SocketEvent evt = new SocketEvent("NAMING_STUB");
			evt.addKeyValue("STUB", theStub);
			serverSocket.setSocketEvent(evt);
			serverSocket.start();

			//remove old vitals history
			this.allocNewVitalsHistory();

			Logging.logMsg("Starting vitals thread...");
			vitalsThread = new VitalsThread(this,nMinutesPause,nHoursOfHistory);
			vitalsThread.start();

			// Initialize Messaging
			initMessaging();

			System.out.println("Waiting for Request...");

		} catch (Exception ex) {
			System.err.println("ERROR RMINamingService()->" + ex);
			ex.printStackTrace();
			System.exit(-1);
		}
	}



	//
	// PING
	//

	/**
	 * This method can be used so that clients can check to see if
	 * naming service is still alive and running
	 * @return always returns true
	 */
	public boolean ping() throws RemoteException {
		return true;
	}

	//
	// NAME SERVER METHODS
	//

	public  String[] getRemoteStubNameList() throws  RemoteException {
		long start = System.currentTimeMillis();
		try {
			// The connection counter goes up here and back down in finally, so it stays balanced
			// even when the method throws.
			compBuilder.incConnection();
			Logging.logMsg("getRemoteStubNameList()");
			// Returns a copy of the current names; later binds do not change the returned array.
			return (String[]) htComp.keySet().toArray(new String[htComp.size()]);
		} finally {
			compBuilder.decConnection();
			if(bPerformance)
				compBuilder.addPerformance("getRemoteStubNameList",start);
		}
	}

	public Remote[] getRemoteStubListByName(String Name) throws RemoteException, NotBoundException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			Logging.logMsg("getRemoteStubListByName()->" + Name);
			StubContainer cont = (StubContainer) htComp.get(Name);

			if (cont == null)
				throw new NotBoundException("Object has not been previously bound.");

			return cont.getAllRemote();

		} finally {
			compBuilder.decConnection();
			if(bPerformance)
				compBuilder.addPerformance("getRemoteStubListByName",start);
		}

	}

	public String getPropertyValue(String Key) throws RemoteException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			// Keys match without regard to case; an unknown key returns null, and a null key
			// throws NullPointerException after the finally block has still run.
			if (Key.equalsIgnoreCase("LOAD_BALANCE"))
				return bLoad + "";
			else if (Key.equalsIgnoreCase("MONITOR"))
				return bMonitor + "";
			else if (Key.equalsIgnoreCase("DEBUG"))
				return bDebug + "";
			else if (Key.equalsIgnoreCase("PORT"))
				return thePort + "";
			else if (Key.equalsIgnoreCase("TIMEOUT"))
				return this.nTimeout + "";
			else if (Key.equalsIgnoreCase("HOURS_HISTORY"))
				return this.nHoursOfHistory + "";
			else if (Key.equalsIgnoreCase("MINUTES_PAUSE"))
				return this.nMinutesPause + "";
			else if (Key.equalsIgnoreCase("REDIRECT"))
				return this.bRedirect + "";

			return null;

		} finally {
			compBuilder.decConnection();
			if(bPerformance)
				compBuilder.addPerformance("getPropertyValue",start);
		}
	}

	public void setPropertyValue(String Key, String Value)
		throws RemoteException {

		try {
			// Only DEBUG can be changed and other keys are ignored; any value other than "true" in
			// any case sets it to false.
			if (Key.equalsIgnoreCase("DEBUG")) {
				bDebug = (new Boolean(Value)).booleanValue();
				Logging.setLogging(bDebug);
			}

		} catch (Exception ex) {
			Logging.logErr("Exception setPropertyValue()->" + ex);
		}
	}

	public String getHost() throws RemoteException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			// If the local address cannot be resolved, null is returned instead of an exception.
			return java.net.InetAddress.getLocalHost().getHostAddress();
		} catch (Exception ex) {
			return null;
		} finally {
			compBuilder.decConnection();

			if(bPerformance)
				compBuilder.addPerformance("getHost",start);
		}
	}

	public final int getPort() throws RemoteException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();
			return thePort;
		} finally {
			compBuilder.decConnection();

			if(bPerformance)
				compBuilder.addPerformance("getPort",start);
		}
	}

	public Remote lookup(String name)
		throws RemoteException, NotBoundException, AccessException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			Logging.logMsg("Lookup Component..." + name);

			if (!htComp.containsKey(name)) {
				throw new NotBoundException("Object has not been previously bound.");
			}

			StubContainer cont = (StubContainer) htComp.get(name);

			// Which stub is returned when a name holds several is decided by StubContainer; a null
			// result is reported as NotBoundException.
			Remote remote = cont.getRemote();
			if (remote == null) {
				throw new NotBoundException("Object has not been previously bound.");
			}

			return remote;

		} finally {
			compBuilder.decConnection();

			if(bPerformance)
				compBuilder.addPerformance("lookup",start);
		}
	}

	public void bind(String name, Remote obj)
		throws RemoteException, AlreadyBoundException, AccessException {
		bind(name,obj,bSerial);
	}

	/**
	 * Synchronized, so the check-then-add against htComp cannot overlap another bind or
	 * serializeStubContainers, which share this monitor.
	 */
	private synchronized void bind(String name, Remote obj,boolean serializeStub)
		throws RemoteException, AlreadyBoundException, AccessException {
		long start = System.currentTimeMillis();

		try {
			compBuilder.incConnection();

			Logging.logMsg("Binding Component..." + name);

			// Load balancing off: any existing name is rejected. Load balancing on: binding the
			// same stub twice is rejected, but a different stub is appended, so two servers
			// binding "orders" both end up in one container.
			if (!bLoad) {
				if (htComp.containsKey(name))
					throw new AlreadyBoundException("Object is already bound.");
			}

			if (htComp.containsKey(name)) {
				StubContainer cont = (StubContainer) htComp.get(name);

				if(cont.contains(obj))
					throw new AlreadyBoundException("Object is already bound.");

				cont.addRemote(obj);
			} else {
				StubContainer cont = new StubContainer();
				cont.addRemote(obj);
				htComp.put(name, cont);
			}
			// loadStubContainer passes false so that it serializes once at the end instead of
			// after every stub.
			if(serializeStub)
				serializeStubContainers();

		} finally {
			compBuilder.decConnection();

			if(bPerformance)
				compBuilder.addPerformance("bind",start);
		}
	}

	public void unbind(String name)
		throws RemoteException, NotBoundException, AccessException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			Logging.logMsg("UnBinding Component..." + name);

			if (!htComp.containsKey(name))
				throw new NotBoundException(
					"Object has not been previously bound.");
			// Removes the whole container with all of its stubs.
			htComp.remove(name);

			if (bSerial)
				serializeStubContainers();
		} finally {
			compBuilder.decConnection();
			if(bPerformance)
				compBuilder.addPerformance("unbind",start);
		}
	}

	public void unbind(String name,Remote obj)
		throws RemoteException, NotBoundException, AccessException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();

			Logging.logMsg("Unbind by Object: " + obj);

			if (!htComp.containsKey(name)) {
				throw new NotBoundException(
					"Object has not been previously bound.");
			}

			StubContainer cont = (StubContainer) htComp.get(name);
			// Removes only this stub; an emptied container is dropped so later lookups throw
			// NotBoundException.
			cont.removeRemote(obj);

			if(cont.size()==0) {
				Logging.logMsg("Removing StubContainer: "+name);
				cont = null;
				htComp.remove(name);
			}

			if (bSerial)
				serializeStubContainers();

		} finally {
			compBuilder.decConnection();
			if(bPerformance)
				compBuilder.addPerformance("unbind",start);
		}
	}

	public void rebind(String name, Remote obj)
		throws RemoteException, AccessException {
		long start = System.currentTimeMillis();
		try {
			compBuilder.incConnection();
			Logging.logMsg("Rebinding Component..." + name);

			// Never throws AlreadyBoundException: a stub already present is replaced and a new one
			// is appended, whatever bLoad is set to.
			if (htComp.containsKey(name)) {
				StubContainer cont = (StubContainer) htComp.get(name);

				//add remote if it doesn't exist else just replace it
				if(cont.contains(obj))
					cont.replaceRemote(obj);
				else
					cont.addRemote(obj);
			} else {
				StubContainer cont = new StubContainer();
				cont.addRemote(obj);
				htComp.put(name, cont);
			}

			if (bSerial)
				serializeStubContainers();
		} finally {
			compBuilder.decConnection();

			if(bPerformance)
				compBuilder.addPerformance("rebind",start);
		}

	}

	public void processEvent(SocketEvent theEvent) {
		try {
			// The three message checks are independent ifs that compare without regard to case.
			if (theEvent.getMessage().equalsIgnoreCase("GET_NAMING_STUB")) {

				// Remote request
				if (theEvent.getValue("PORT") != null) {
					// Without a PORT value the request is ignored; with one, the stub is sent to
					// ADDRESS:PORT. A non-numeric PORT is caught and logged below.
					int port = Integer.parseInt(theEvent.getValue("PORT"));
					Logging.logMsg("Receiving Event: GET_NAMING_STUB");
					sendTCPStub(theEvent.getValue("ADDRESS"), port);
				}
			}
			if (theEvent.getMessage().equalsIgnoreCase("NAMING_STUB")) {
				Logging.logMsg("Receiving Event: NAMING_STUB");

				Remote rmt = (Remote) theEvent.getObject("STUB");

				//don't synchronize to myself
				if ((!rmt.equals(theStub)) && (!htSync.containsKey(rmt))) {
					Logging.logMsg("Starting NamingService Synch Thread...");

					NamingServiceSyncThread sync =
						new NamingServiceSyncThread(
							this,
							(IRMINamingService) rmt,
							10000L,
							htComp);
					sync.start();
					// The thread is recorded only after it has started, under the peer stub, which
					// removeSynchThread later uses as the key.
					htSync.put(rmt, sync);
				}
			}

			if (theEvent.getMessage().equalsIgnoreCase("REMOVE_REMOTE")) {

				Logging.logMsg("Receiveing SocketEvent->"+theEvent.getMessage());

				// If NAME is not bound, cont is null and the NullPointerException is caught and
				// logged by the outer catch.
				StubContainer cont =
					(StubContainer) htComp.get(theEvent.getValue("NAME"));
				cont.removeRemote((Remote) theEvent.getObject("REMOTE"));
				Logging.logMsg("Size of container: "+cont.size());
				if(cont.size()==0) {
					Logging.logMsg("Removing Container: "+theEvent.getValue("NAME")+":"+theEvent.getValue("NAME"));
					htComp.remove(theEvent.getValue("NAME"));

				}

				if(bSerial)
					serializeStubContainers();

			}


		} catch (Exception ex) {
			// Exceptions are logged and not rethrown, so one bad event does not reach the socket
			// thread.
			Logging.logErr("Exception processEvent()->" + ex);
		}
	}

	/**
	 * Reports true only when the error log exists and is non-empty; it also reports true if the
	 * check itself throws.
	 */
	public boolean hasErrorBeenLogged() {
		try {
			File file = new File(FileMgr.getAbsoluteFile("../log/"+getContainerName()+"_"+getUID()+".err"));

			if(!file.exists())
				return false;
			if(file.length()<=0)
				return false;
			return true;
		} catch(Exception ex) {
			System.err.println("Exception hasErrorBeenLogged()->"+ex);
			return true;
		}



	}

	/**
	 * Points System.err at a throwaway in-memory stream so the current error file can be closed
	 * and deleted, then reopens a fresh autoflushing file at the same path; the result is the
	 * delete result, or false after restoring the console stream on failure.
	 */
	public boolean clearErrors() {
		try {
			PrintStream old = System.err;
			PrintStream err = new PrintStream(new ByteArrayOutputStream());
			System.setErr(err);
			// The original console stream is never closed, only a file stream set earlier.
			if (old != consoleErr)
				old.close();

			File file = new File(FileMgr.getAbsoluteFile("../log/"+getContainerName()+"_"+getUID()+".err"));
			boolean rv = file.delete();

			System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream(file),128),true));
			return rv;
		} catch (Exception ex) {
			System.setErr(consoleErr);
			System.err.println("Exception clearErrors()->"+ex);
		}

		return false;
	}

	//
	// IVITALS METHODS
	//

	public ContainerVitalsHolder getContainerVitalsHolder() throws RemoteException {
		ContainerVitalsHolder holder = null;
		try {
			// Reads the first object from container/rns_<UID>.xml; because the return sits in
			// finally, every failure ends as a null result instead of an exception.
			DefaultObjectXML xml = new DefaultObjectXML();
			List list = xml.getObjectsFromFile(
					FileMgr.getLocalFile("container",
							this.getContainerName() + "_" + getUID() + ".xml"));

			if (list.size() > 0)
				holder = (ContainerVitalsHolder) list.get(0);

		} catch (Exception ex) {
			System.out.println("Exception getContainerVitalsHolder()->" + ex);
		} finally {
			return holder;
		}

	}

	public void saveContainerVitalsHolder(ContainerVitalsHolder holder) {
		FileWriter writer = null;
		try {
			// FileWriter truncates the file, so the XML always holds only the latest holder.
			writer = new FileWriter(FileMgr.getLocalFile("container",this.getContainerName()+"_"+getUID()+".xml"));
			writer.write(new DefaultObjectXML().toXML(holder));
			writer.flush();
		} catch (Exception ex) {
			System.out.println("Exception saveContainerVitalsHolder()->"+ex);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ex) {
					System.out.println("Exception saveContainerVitalsHolder()->"+ex);
				}
			}
		}
	}

	//
	// APPLICATION METHODS
	//

	void removeSynchThread(Remote rmt) {
		Logging.logMsg("Removing Synch Thread...");
		// A vitals sync thread must already be registered for rmt; otherwise get returns null and
		// suspend throws NullPointerException.
		NamingServiceSyncThread synchThread = (NamingServiceSyncThread) htSync.get(rmt);
		synchThread.suspend();
		synchThread = null;
		htSync.remove(rmt);
	}

	public String getUID() {
		return System.getProperty("UID");
	}

	public String getContainerName() {
		// Fixed prefix used in every log, vitals and device id name.
		return "rns";
	}

	public ComponentVitals getComponentVitals() {
		return compBuilder.getVitalsInstance();
	}

	public ContainerVitals getContainerVitals() {
		return contBuilder.getVitalsInstance();
	}

	private void redirectOutput(String name) {
		try {
			// Both streams get 128-byte buffers with autoflush on; if either file cannot be
			// opened, the original streams stay in place.
			FileOutputStream fdOut = new FileOutputStream(FileMgr.getAbsoluteFile("../log/"+name+"_"+getUID()+".out"));
			FileOutputStream fdErr = new FileOutputStream(FileMgr.getAbsoluteFile("../log/"+name+"_"+getUID()+".err"));
			System.setOut(new PrintStream(new BufferedOutputStream(fdOut,128),true));
			System.setErr(new PrintStream(new BufferedOutputStream(fdErr,128),true));
		} catch(Exception ex) {
			System.out.println("Exception redirectOutput()->"+ex);
		}
	}

	private void sendTCPStub(String IP, int Port) throws Exception {
		Socket socket = null;
		ObjectOutputStream out = null;

		try {

			Logging.logMsg("Sending TCP Stub IP:" + IP + " Port:" + Port);

			SocketEvent evt = new SocketEvent("NAMING_STUB");
			evt.addKeyValue("STUB", theStub);

			// The host name is resolved to a dotted address before connecting.
			socket = new Socket(java.net.InetAddress.getByName(IP).getHostAddress(), Port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(evt);

		} finally {
			// flush the stream before the socket goes away
			if (out != null)
				out.close();
			if (socket != null)
				socket.close();
		}

	}

	/**
	 * Synchronized with bind. Every file in the directory is deleted, not only .ser files; then
	 * one file is written per stub that implements IPing, so stubs without IPing are not restored
	 * after a restart.
	 */
	private synchronized void serializeStubContainers() {
		try {
			Logging.logMsg("Serializing Stub Containers...");

			File dir = new File(sSerialDir);
			if (!dir.exists())
				dir.mkdir();

			File files[] = dir.listFiles();
			if(files!=null) {
				for(int i=files.length-1; i>=0; i--) {
					files[i].delete();
				}
			}

				int n = 0;
				Enumeration enm = htComp.keys();
				while (enm.hasMoreElements()) {
					String key = (String) enm.nextElement();
					StubContainer container = (StubContainer) htComp.get(key);
					Remote[] rmts = container.getAllRemote();

					Logging.logMsg("Serializing " + key + ", size=" + rmts.length);

					for(int i=rmts.length-1; i>=0; i--) {
						if (rmts[i] instanceof IPing) {
							SerialContainer serial =
								new SerialContainer(key,rmts[i]);
							// n counts across all names, so file names stay unique even when two
							// keys clean up to the same text.
							File file = new File(dir,getStubContainerFileName(key + "_" + (n++)));
							ObjectStore st=new ObjectStore(file);
							st.write(serial);
						}
					}
				}

				Logging.logMsg("Serializing Stub Containers...Complete");

		} catch (Exception ex) {
			Logging.logErr("Exception serializeStubContainer()->" + ex);
		}

	}

	/**
	 * Matches the rns_*.ser names built by getStubContainerFileName, so other files in the
	 * directory are not read at load time.
	 */
	private final FilenameFilter stubContainerFileFilter = new FilenameFilter() {
		public boolean accept(File file, String fn) {
			return (fn.startsWith("rns_") && fn.endsWith(".ser"));
		}
	};

	/**
	 * Runs in two phases: it reads and deletes every saved file, then pings each stub and rebinds
	 * only those that answer, without serializing each bind; finally it rewrites the directory so
	 * only the rebound stubs remain.
	 */
	private void loadStubContainer() {

		try {
			Logging.logMsg("Loading Stub Container...");
			File dir = new File(sSerialDir);
			if (!dir.exists()) {
				dir.mkdir();
				// Returning from inside try still runs finally, so even a newly created directory
				// gets the serialize pass.
				return;
			}

			ArrayList vStubs = new ArrayList();
			// Read and delete any existing containers
			File files[] = dir.listFiles(stubContainerFileFilter);
			for (int i = files.length - 1; i >= 0; i--) {
				try {

					ObjectStore st=new ObjectStore(files[i]);
					SerialContainer container = (SerialContainer) st.read();
					vStubs.add(container);

					Logging.logMsg("Loading container into memory: "+container.name);

				} catch(Exception ex1) {
					Logging.logErr("Exception loadStubContainer1()->"+ex1);
					Logging.logMsg("Deleting Stub Container..." + files[i]);
				} finally {
					// Deleted in finally, so an unreadable file is removed as well as a loaded
					// one.
					files[i].delete();
				}
			}

			Logging.logMsg("Loading containers into memory complete");

			for (int i= vStubs.size()-1; i>=0; i--) {
				SerialContainer container = null;
				try {
					container = (SerialContainer) vStubs.get(i);

						// Saved stubs always implement IPing, because serializeStubContainers
						// writes only those. A ping that throws, or an AlreadyBoundException from
						// bind, is logged and the stub is skipped.
						IPing ping = (IPing) container.rmt;
						if(ping.ping()) {
							bind(container.name,container.rmt,false);
						}
					} catch(Exception ex2) {
						Logging.logErr("Exception loadStubContainer2()->"+ex2);
						Logging.logMsg("Container failed ping: "+container.name);
					}
			}

			Logging.logMsg("Loading Stub Container...Complete");
		} catch (Exception ex) {
			Logging.logErr("Exception loadStubContainer()->" + ex);
		} finally {
			// Only called when bSerial is true, so this always rewrites the directory from the
			// rebuilt table.
			if(bSerial)
				serializeStubContainers();
		}
	}

	private void allocNewVitalsHistory() {
		try {
			// The container directory is created if missing before the holder file is written into
			// it.
			File dir = new File(FileMgr.getLocalDirectory("container"));
			if (!dir.exists())
				dir.mkdir();

			ContainerVitalsHolder holder = null;
			holder = new ContainerVitalsHolder(this.getContainerName(),getUID(),this.nHoursOfHistory);
			this.saveContainerVitalsHolder(holder);
		} catch (Exception ex) {
			System.err.println("Exception allocNewVitalsHistory()->" + ex);
		}
	}

	/**
	 * Example: key "Svc/Orders?x=1" with suffix "_0" becomes "Svc_Orders_x_1_0" after the
	 * replacements and then "rns_svc_orders_x_1_0.ser" after lowercasing.
	 */
	private String getStubContainerFileName(String stubContainerKey) {
		stubContainerKey = stubContainerKey.replace('?','_');
		stubContainerKey = stubContainerKey.replace('=','_');
		stubContainerKey = stubContainerKey.replace('/','_');
		stubContainerKey = stubContainerKey.replace('\\','_');
		stubContainerKey = stubContainerKey.replace(File.separatorChar,'_');
		return "rns_" + stubContainerKey.toLowerCase() + ".ser";
	}

	/**
	 * DEVICE_ID defaults to rns_<UID> and DEVICE_TYPE defaults to "0"; both are set before
	 * ServerMessageManager is built with this service.
	 */
	private void initMessaging() throws RemoteException {
		String deviceID = System.getProperty("DEVICE_ID");
		if (deviceID == null) {
			deviceID = this.getContainerName() + "_" + getUID();
			System.setProperty("DEVICE_ID",deviceID);
		}
		String devicetype = System.getProperty("DEVICE_TYPE");
		if (devicetype == null) {
			System.setProperty("DEVICE_TYPE","0");
		}

		new ServerMessageManager(this);
	}
}
