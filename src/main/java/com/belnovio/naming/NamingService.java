/*
 * Client-side entry point that resolves names through a remote IRMINamingService. Each static
 * operation first splits the name into host, port and file with getURL. It then calls
 * getRMINamingService, which pings the cached stub and, if the stub is gone or the host or port
 * differs, asks that host over TCP for a new one and waits for it. The stub is static, so every
 * caller in the JVM uses the last naming service reached, and a NAMING_STUB event given to
 * processEvent can replace it.
 */
package com.belnovio.naming;

import com.belnovio.io.socket.FilteredObjectInputStream;
import com.belnovio.io.socket.IProcessEvent;
import com.belnovio.io.socket.ISocketReader;
import com.belnovio.io.socket.MultiCastReaderThread;
import com.belnovio.io.socket.ServerSocketThread;
import com.belnovio.io.socket.SocketEvent;

import java.io.DataInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The NamingService is a bootstrap class that talks to a locator service that
* will be used to locate a remote java object
*/
public class NamingService implements IProcessEvent,ISocketReader {

  private static MultiCastReaderThread nsReader;
  private static ServerSocketThread reader;  
  private Remote theNamingRemote;
  private static NamingService parent;
  /**
   * Cached naming service stub shared by all static methods; null makes the next call request a
   * new one.
   */
  private static IRMINamingService theRMINamingService=null;
  /**
   * Number of ping checks lookup makes on a found object; the default 0 returns the first result
   * unchecked.
   */
  private static int nRetryNum=0;
  private static long nMillisWait=200;
  /**
   * Polls allowed while waiting for a stub; with the defaults 20 and 200 ms the wait fails after
   * 22 sleeps, about 4.4 seconds.
   */
  private static int nNsRetry=20;
  /**
   * Host and port of the last service whose stub arrived; the cache is reused only for the same
   * pair.
   */
  private static String lastRNSAddress=null;
  private static int lastRNSPort=0;
  private static final int DEFAULT_TCP_PORT=13330;
  private static int tcpPort=1024;
  /**
   * Read timeout in milliseconds for the stub request; 0 lets the read block without limit.
   */
  private static int nTimeout=0;
  
  static {
    nsReader=null;
    reader=null;      
    try {
      // A missing property keeps its default; a malformed number throws, and the catch then leaves
      // that setting and every later one at its default, with parent unset.
      String sLog=System.getProperty("NS_DEBUG");
      boolean bFlag=false;
      if (sLog != null) bFlag=new Boolean(sLog).booleanValue();
      Logging.logMsg("NS_DEBUG: "+bFlag);
      Logging.setLogging(bFlag);
      
      String sWait=System.getProperty("NS_WAIT");
      if (sWait != null) nMillisWait=new Long(sWait).longValue();
      Logging.logMsg("NS_WAIT: "+nMillisWait);
      
      //Get Port to use for the service lookup
      String sTcpPort=System.getProperty("NS_TCP_PORT");
      if (sTcpPort != null) tcpPort=new Integer(sTcpPort).intValue();
      Logging.logMsg("NS_TCP_PORT: "+tcpPort);

      //Get Timeout for the socket 0=default
      String sTimeout=System.getProperty("NS_TIMEOUT");
      if (sTimeout != null) nTimeout=new Integer(sTimeout).intValue();
      Logging.logMsg("NS_TIMEOUT: "+nTimeout);
      
      //Retry to find the naming service
      String sNsRetry=System.getProperty("NS_FIND_RETRY");
      if (sNsRetry != null) nNsRetry=new Integer(sNsRetry).intValue();
      Logging.logMsg("NS_FIND_RETRY: "+nNsRetry);
      
      //Number of times to attempt to validate a RNS lookup
      String retry=System.getProperty("NS_LOOKUP_RETRY");
      if (retry != null) nRetryNum=new Integer(retry).intValue();
      Logging.logMsg("NS_LOOKUP_RETRY: "+nRetryNum);
      
      parent=new NamingService();
    } catch (Exception ex) {
      Logging.logErr("Exception NamingService()->"+ex);
    }
  }


    /**
     * Sends one GET_NAMING_STUB event over a new TCP connection and blocks for a single reply,
     * storing its STUB entry in the shared cache. A failure or a null reply is only logged and
     * leaves the cache untouched, so the caller learns of it by polling. The socket is closed in
     * every case.
     */
    private static void sendRequestforNSStub(String nsIP,int nsPort) {
        Socket socket = null;
        try {
            Logging.logMsg("Sending GET_NAMING_STUB...Host: " + nsIP + " Port: " + nsPort);
            SocketEvent evt = new SocketEvent("GET_NAMING_STUB");
            System.out.println("Prima apertura Socket : " + InetAddress.getByName(nsIP) + ""+nsPort);
            socket = new Socket(InetAddress.getByName(nsIP), nsPort);
            socket.setSoTimeout(nTimeout);
            System.out.println("Dopo apertura Socket : " + InetAddress.getByName(nsIP) + ""+nsPort);
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            ObjectInputStream inObj = new FilteredObjectInputStream(in);
            out.writeObject(evt);

            Object inObject = inObj.readObject();
            if (inObject != null) {
                System.out.println("Incoming socket event");
                SocketEvent event = (SocketEvent) inObject;
                theRMINamingService = (IRMINamingService)event.getObject("STUB");}
            } catch (Exception ex) {
                    Logging.logErr("Exception sendRequestforNSStub()->" + ex);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ex) {
                        Logging.logErr("Exception sendRequestforNSStub()->" + ex);
                    }
                }
            }
    }


  public void socketReaderComplete(int Port){
    System.out.println("Socker complete: "+Port);
  }



  /**
   * Installs the STUB of a NAMING_STUB event as the shared service and pings it at once; if the
   * cast or ping fails, the cache is cleared. Other messages are ignored. Setting the stub here
   * also ends the wait loop in getRMINamingService.
   */
  public void processEvent(SocketEvent anEvent) {
    try {
      if (anEvent.getMessage().equalsIgnoreCase("NAMING_STUB")) {
	Logging.logMsg("processingEvent()->"+anEvent.getMessage());
	theNamingRemote=(Remote)anEvent.getObject("STUB");	
	theRMINamingService=(IRMINamingService)theNamingRemote;
	theRMINamingService.ping();
      }
    } catch (Exception ex) {
      Logging.logErr("Exception processEvent()->"+ex);
      theRMINamingService=null;
    } 
  }
  
  
  /**
   * Makes the shared stub current for the URL's host and port; callers ignore the return value and
   * read theRMINamingService directly.
   */
  private static IRMINamingService getRMINamingService(URL theURL) throws Exception {
      //Validate the connection if it exists...
      try {
	// A stub that fails its ping is dropped, so the check below requests a new one.
	if (theRMINamingService != null) theRMINamingService.ping();
      } catch (Exception ex) {
	theRMINamingService=null;
      }
	
      String theRNSAddress=null;
      int theRNSPort=-1;
      // A name such as /Foo leaves getURL with an empty host, which means this machine's address
      // here.
      if (theURL.getHost().equalsIgnoreCase("") == false) {
        theRNSAddress=theURL.getHost();
      } else {
          theRNSAddress=InetAddress.getLocalHost().getHostAddress();
      }
            if (theURL.getPort()!=-1)
        	    theRNSPort = theURL.getPort();
            else {
         	     theRNSPort=DEFAULT_TCP_PORT;
      }

    //Only send a request for the naming stub if it changes...
    if (theRMINamingService!=null && lastRNSAddress.equalsIgnoreCase(theURL.getHost())
          && lastRNSPort==theURL.getPort()) {
        //Still valid...
    } else {
      //Request the NS stub from the naming service host and wait for it
    	theRMINamingService=null;
      // On success the request fills the cache before it returns and the loop is skipped;
      // otherwise the loop waits for processEvent.
      sendRequestforNSStub(theRNSAddress, theRNSPort);
      int nTry=0;
      while (theRMINamingService==null) {
        Thread.sleep(nMillisWait);
        // nTry is compared before it is incremented, so with nNsRetry 20 the values 0 to 20 pass
        // and the 22nd sleep throws.
        if (nTry++ > nNsRetry && theRMINamingService==null)
          throw new java.rmi.RemoteException("Unable to find Naming Service");
      }
    	// Recorded only once a stub has arrived, so a failed request keeps the previous pair.
    	lastRNSAddress=theRNSAddress;
      lastRNSPort=theRNSPort;
    }
    return theRMINamingService;
  }
  
  /**
   * Looks up one Remote by the name's file part. If nRetryNum is above zero, the object must
   * answer ping true, and each failed check repeats the lookup; after nRetryNum failures the last
   * result is returned unchecked and may be null. NotBoundException and AccessException pass
   * through; other failures become RemoteException.
   */
  public static Remote lookup(String name) throws RemoteException,NotBoundException,AccessException {
    try {
      Logging.logMsg("RNS - Lookup to RNS: "+name); 
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      Remote rmt=null;
      rmt=theRMINamingService.lookup(getFileName(theURL));
      if (rmt==null) throw new NotBoundException("Object is not bound.");
      //Try to validate the remote object nRetryNum times
      		for(int x=0;x<nRetryNum;x++) {
      		  try {
		      // An object without IPing fails this cast every time, which costs nRetryNum extra
		      // lookups before it is returned.
		      IPing comp=(IPing)rmt;
		      if (comp.ping()) {
		        System.err.println("Ping - Component OK");
		        return rmt;
		      } else {
			//We shouldn't have a stale object returned....		
			System.err.println("Ping - Validation failed");
			rmt=theRMINamingService.lookup(getFileName(theURL));		
		      }
      		      } catch (Exception ex) {
			System.err.println("Exception - Validation failed:"+ex);
			rmt=theRMINamingService.lookup(getFileName(theURL));
      		      }
      		 }
      return rmt;
    } catch (NotBoundException nb) {
      throw nb;
    } catch (AccessException ae) {
      throw ae;
    } catch (Exception ex) {
      Logging.logErr("Exception lookup()->"+ex);
      throw new RemoteException(ex+"");
    }
  }
  
  
  /**
   * Every failure, including AlreadyBoundException from the service, is rethrown as
   * RemoteException.
   */
  public static void bind(String name,Remote obj) throws RemoteException, AlreadyBoundException, AccessException {
    try {
      Logging.logMsg("RNS - Binding to RNS: "+name);
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      System.out.println("Binding service = "+obj.toString());
      theRMINamingService.bind(getFileName(theURL),obj);
      Logging.logMsg("RNS - Bind Complete"); 
      System.out.println("Binding service = "+obj.toString()+" completed..");
    } catch (Exception ex) {
      Logging.logErr("Exception bind()->"+ex);
      throw new RemoteException(ex+""); 
    }
  }
  
  
  public static void unbind(String name) throws RemoteException, NotBoundException, AccessException {
    try {
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      theRMINamingService.unbind(getFileName(theURL));
    } catch (Exception ex) {
      Logging.logErr("Exception unbind()->"+ex);
      throw new RemoteException(ex+"");
    }
  }
  
  
  /**
   * Removes just rmt from the name's list, not the whole name.
   */
  public static void unbind(String name,Remote rmt) throws RemoteException, NotBoundException, AccessException {
    try {
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      theRMINamingService.unbind(getFileName(theURL),rmt);
    } catch (Exception ex) {
      Logging.logErr("Exception unbind()->"+ex);
      throw new RemoteException(ex+"");
    }
  }

  
  /**
   * NotBoundException passes through; other failures become RemoteException.
   */
  public static Remote[] getRemoteListByName(String name) throws RemoteException, NotBoundException {
    try {
      Logging.logMsg("RNS - getRemoteListByName to RNS: "+name);
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      return theRMINamingService.getRemoteStubListByName(getFileName(theURL));
    } catch (NotBoundException nb) {
      throw nb;
    } catch (Exception ex) {
      Logging.logErr("Exception getRemoteListByName()->"+ex);
      throw new RemoteException(ex+"");
    }
  }
  
  
  public static void rebind(String name,Remote obj) throws RemoteException, AccessException {
    try {
      URL theURL=getURL(name);
      getRMINamingService(theURL);
      theRMINamingService.rebind(getFileName(theURL),obj);
    } catch (Exception ex) {
      Logging.logErr("Exception rebind()->"+ex);
      throw new RemoteException(ex+"");
    }
  }
  
  
  public static String[] list() throws RemoteException, AccessException {
    try {	
      getRMINamingService(getURL(lastRNSAddress==null ? "" : lastRNSAddress+":"+lastRNSPort+"/"));
      return theRMINamingService.getRemoteStubNameList();
    } catch (Exception ex) {
      Logging.logErr("Exception list()->"+ex);
      throw new RemoteException(ex+"");
    }
  }
  
   /**
   * Returns a URL object from the name
   */
  private static URL getURL(String name) throws MalformedURLException {
    try {
      Logging.logMsg("getURL()->"+name);
      URL url=new URL("file:");
      if (name.startsWith("rmi://")) name=name.substring("rmi://".length());
      int colon = name.indexOf(':');
      int slash = name.indexOf("/");
      String host=null;
      int port=DEFAULT_TCP_PORT;
      if (colon >= 0) {
        host = name.substring(0, colon);
        // A colon without a later slash, as in ns1:2000, makes substring throw, which is reported
        // as MalformedURLException.
        port = Integer.parseInt(name.substring(colon+1,slash));
      } else if (slash < 0) {
        host = InetAddress.getLocalHost().getHostAddress();
      } else {
        host = name.substring(0, slash);
      }
      String fileName=null;
      if (slash >= 0) {
        fileName=name.substring(slash+1);
      } else fileName=name;
      Logging.logMsg("getURL()-> Host:"+host+" Port:"+port+" File:"+fileName);
      url=new URL("file",host,port,fileName);
      return url;
    } catch (Exception ex) {
      throw new MalformedURLException(ex.getLocalizedMessage());
    }
  }
  
  
  /**
   * A file part of exactly / reaches the service as null.
   */
  private static String getFileName(URL aURL) {
    String name=aURL.getFile();
    if (name==null || name.equals("/")) return null;
    return name;
  }
  
}
