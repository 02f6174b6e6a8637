package com.zentelio.cr.dm.display;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.multicast.SocketSender;
import com.zentelio.cr.pos.CompositePOSTransaction;

/**
 * <p>Title: Display Manager </p>
 * <p>Description: Basically a proxy class, deligates pretty much everything onto a thread</p>
 */

public class DisplayManager implements ICustDisplay, IProcessSocketEvent {
    private SocketSender sender  = null;
    private String displayAddress;
    private int displayPort;
    private DisplayThread displayThread = null;

    /**
     * Instantiate a display mgr
     * @param displayAddress String
     * @param displayPort int
     */
    public DisplayManager(String displayAddress, int displayPort) {
        //socket sender of objects
        this.sender = new SocketSender();
        try {
            Thread.sleep(1000);
        }
        catch (Exception ex) {}
        if (displayAddress != null && displayPort != 0) {
            this.displayAddress = displayAddress;
            this.displayPort = displayPort;
            displayThread = new DisplayThread(this);
            displayThread.start();
        }
    }

    /**
     * An adapter is only valid if the host name and port number is valid
     */
    private boolean isValid(){
        if(this.displayAddress!=null && this.displayPort!=0)
            return true;
        else{
            return false;
        }
    }

    /**
     * Delegate update to the display thread
     * @param aTxn CompositePOSTransaction
     */
    public void updateTransaction(CompositePOSTransaction aTxn) {
        if (this.isValid()) {
            System.out.println( "DisplayMgr.updateTransaction()" );
            displayThread.updateTransaction(aTxn);
        }
    }

    /**
     * Delegate end txn to the display thread
     * @param aTxn CompositePOSTransaction
     */
    public void endTransaction(CompositePOSTransaction aTxn) {
        if (this.isValid()) {
            System.out.println("DisplayMgr.endTransaction()");
            displayThread.endTransaction(aTxn);
        }
    }

    /**
     * Delegate go home message to the display thread
     */
    public void goHome() {

        if (this.isValid()) {
            System.out.println(  "DisplayMgr.goHome()" );
            displayThread.goHome();

        }
    }

    public void processEvent(SocketEvent theEvent){
        displayThread.processEvent(theEvent);
    }

    //send a message to the display thingee
    public void sendDisplayStub(){
        try {
            System.out.println( "Sending GET_DISPLAY_STUB Address->"+ this.displayAddress + " Port:"+this.displayPort );
            SocketEvent event = new SocketEvent("GET_DISPLAY_STUB");
            // The reply goes to this client's socket listener, at TCP_ADDRESS:TCP_PORT.
            ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
            event.addKeyValue("ADDRESS", config.getString("TCP_ADDRESS"));
            event.addKeyValue("PORT", config.getString("TCP_PORT"));
            this.sender.sendEvent( this.displayAddress, this.displayPort, event);
        }
        catch (Exception ex) {
            System.out.println("Exception sendDisplayStub()->" + ex);
        }
    }

}
