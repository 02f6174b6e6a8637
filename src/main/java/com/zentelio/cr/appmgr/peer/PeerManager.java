/*
 * Loads the peer classes named in configuration, exports each as an RMI object and keeps the
 * resulting stubs by key in a local table. A second table, keyed by peer address, holds one
 * SocketEvent per peer, and that peer's stubs are fetched from it by name. Callers fill this table
 * through addRemote and prune it through removeRemote or removeRemotePeerStub. isPeerValid checks
 * a peer by calling ping on its "pinger" stub. All loading happens in the constructor, so the
 * local table is filled before the manager is returned.
 */
package com.zentelio.cr.appmgr.peer;

import com.zentelio.cr.appmgr.DownTimeManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.SocketEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PeerManager  implements IPeerManager
{
    /**
     * Maps a key to the stub of an object exported by this process; filled only through
     * registerRemote and addLocalPeerStub.
     */
    private Hashtable htLocalStubs;
    /**
     * Maps a peer address to its SocketEvent, from which that peer's stubs are looked up by name.
     */
    private Hashtable htRemoteStubs;
    /**
     * Holds each exported implementation object beside its stub.
     */
    private Vector vPeerClasses;
    private PeerServerSocket peerServerSocket;
    private PeerClientSocket peerClientSocket;
    private DownTimeManager downTimeManager;

    /**
     * The DownTimeManager is handed to a pinger peer.
     */
    public PeerManager(DownTimeManager downTimeManager)
    {
      this.downTimeManager = downTimeManager;
      htLocalStubs = new Hashtable();
      htRemoteStubs = new Hashtable();
      vPeerClasses = new Vector();
      peerServerSocket = new PeerServerSocket();
      peerClientSocket = new PeerClientSocket();
      // init runs last because it needs the tables and socket factories created above.
      this.init();
    }

    private void init()
    {
      try {
        // The configuration path comes from the USER_CONFIG system property.
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        String peerList = config.getString("PEER_KEY");
        // Without PEER_KEY no peers are loaded and both tables stay empty.
        if(peerList == null)return;
        // Example: PEER_KEY "a,b" loads the classes named by PEER.a and PEER.b, registered under
        // keys a and b.
        StringTokenizer tokenizer = new StringTokenizer(peerList,",");
        while(tokenizer.hasMoreElements()){
            String sKey = (String)tokenizer.nextElement();
            String aPeer = config.getString("PEER."+sKey);
            System.out.println("Loading Peer Key: "+sKey+" Class: "+aPeer);
            // Each peer loads in its own try, so one bad class is logged and the remaining keys
            // still load.
            try{
               Class cls = Class.forName(aPeer);
               // The class needs a public no-arg constructor and must implement Remote; otherwise
               // the inner catch logs it.
               Remote peer = (Remote)cls.newInstance();
               // Only the pinger receives the DownTimeManager, and it gets it before export.
               if (peer instanceof PingerRMIPeerImpl) {
                 ((PingerRMIPeerImpl)peer).setDownTimeManager(downTimeManager);
               }
               registerRemote(sKey,peer);
             }catch(Exception ex){
               System.out.println("ERROR inner PeerManager.init()->"+ex);
             }
        }
      }catch(Exception ex){
        System.out.println("ERROR outter PeerManager.init()->"+ex);
      }
    }

    public void registerRemote(String key, Remote rmt) throws RemoteException {
       vPeerClasses.add(rmt);
       // Port 0 lets the runtime pick the port, and connections go through this manager's socket
       // factories. A failed export throws before any stub is stored.
       Remote stub = UnicastRemoteObject.exportObject(rmt,0,peerClientSocket, peerServerSocket);
       addLocalPeerStub(key,stub);
    }

    /**
     * Returns one entry per known peer address that has a stub under this name, in no fixed order.
     */
    public Remote[] getPeerStubs(String name)
    {
      SocketEvent event;
      ArrayList aList = new ArrayList();
      Enumeration enm = htRemoteStubs.elements();
      while(enm.hasMoreElements()){
         event = (SocketEvent)enm.nextElement();
         // Peers with no stub under this name give null and are skipped, so the result can be an
         // empty array.
         Remote rmt = (Remote)event.getObject(name);
         if (rmt != null) {
           aList.add(rmt);
         }
      }
      return (Remote[])aList.toArray(new Remote[aList.size()]);
    }

    public boolean containsRemote(String address){
        return htRemoteStubs.containsKey(address);
    }
    public void addRemote(String address, SocketEvent theEvent){
      htRemoteStubs.put(address, theEvent);
    }
    public void removeRemote(String address){
      htRemoteStubs.remove(address);
    }
    public String[] getPeerAddresses(){
        int x = 0;
        // The array is sized from the table count and filled in enumeration order.
        String[] addresses = new String[htRemoteStubs.size()];
        Enumeration enm = htRemoteStubs.keys();
        while(enm.hasMoreElements()){
          addresses[x] = (String)enm.nextElement();
          x++;
        }
        return addresses;
    }

     /**
      * Finds the first address whose stub under this name equals rmt and drops that peer's whole
      * entry, not just that one stub. With no match the table is left unchanged.
      */
     public void removeRemotePeerStub(String name, Remote rmt) {
       String deleteKey = null;
       SocketEvent event;
       Enumeration enm = htRemoteStubs.keys();
       while(enm.hasMoreElements()){
         String key = (String)enm.nextElement();
         event = (SocketEvent)htRemoteStubs.get(key);
         Remote thisRmt = (Remote)event.getObject(name);
         if(thisRmt != null && thisRmt.equals(rmt)){
            deleteKey= key;
            break;
         }
       }
       if(deleteKey == null)return;
       System.out.println("Removing remote stub: "+deleteKey);
       htRemoteStubs.remove(deleteKey);
     }

    /**
     * Every failure yields false: an unknown address (null event), a peer with no pinger stub, or
     * an exception from ping.
     */
    public boolean isPeerValid(String address){
        SocketEvent theEvent;
        IPingerRMIPeer pinger;
        try{
            theEvent = (SocketEvent)htRemoteStubs.get(address);
            pinger = (IPingerRMIPeer)theEvent.getObject("pinger");
            pinger.ping();
            System.out.println("isPeerValid()->true "+address);
            return true;
        }catch(Exception ex){
         System.out.println("isPeerValid()->"+ex);
         ex.printStackTrace();
         return false;
        }
    }


   public void addLocalPeerStub(String key, Remote stub) {
      htLocalStubs.put(key,stub);
   }



    /**
     * Same approach as getPeerAddresses, but over the local stub keys.
     */
    public String[] getLocalStubKeys(){
      int x = 0;
      Enumeration enm = htLocalStubs.keys();
      String[] sResult = new String[htLocalStubs.size()];
      while (enm.hasMoreElements()){
        sResult[x] = (String)enm.nextElement();
        x++;
      }
      return sResult;
    }

    public Remote getLocalStub(String name) {
       return (Remote)htLocalStubs.get(name);
    }
    protected void finalize() throws Throwable{
      super.finalize();
      System.out.println("@$@$@$$@ Finalize peer manager");
    }
}
