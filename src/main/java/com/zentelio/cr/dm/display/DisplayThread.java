/*
 * Background loop that pushes the latest transaction state to a remote display peer. Callers on
 * other threads only store a transaction, a completion flag and a version count; run() polls
 * these, makes at most one peer call per pass, then clears the stored transaction. Until
 * processEvent receives a DISPLAY_STUB reply carrying the peer, run() keeps asking the owning
 * DisplayManager to request one.
 */
package com.zentelio.cr.dm.display;

import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.pos.CompositePOSTransaction;

public class DisplayThread extends Thread implements IProcessSocketEvent, ICustDisplay {

    private IDisplayPeer displayPeer = null;
    private boolean isTxnComplete = false;
    private CompositePOSTransaction theTxn = null;
    /**
     * Bumped by every update or end, so run() can tell whether a newer transaction replaced the
     * one it just sent.
     */
    private int txnVersion = 0;
    private DisplayManager theMgr; //capturing display manager so we can call sendDisplayStub();
    //termination state
    private boolean theAppMgrGoneHome = false;

    public DisplayThread( DisplayManager theMgr ) {
        this.theMgr = theMgr;
    }
  //icustdisplay inteface
    public synchronized void updateTransaction(CompositePOSTransaction aTxn){
        // Only the latest transaction is kept; several calls between polls collapse into the last
        // one.
        this.isTxnComplete = false;
        this.theTxn = aTxn;
        this.txnVersion++;
    }

    public synchronized void endTransaction(CompositePOSTransaction aTxn) {
        this.isTxnComplete = true;
        this.theTxn = aTxn;
        this.txnVersion++;
    }
    public void goHome(){
        this.theAppMgrGoneHome = true;
    }
    public void run() {
        while(true){
            try {
                //no stub!, just kick out blind one
                if(this.displayPeer==null){
                    // Any exception below nulls the peer, so a failed remote call also leads back
                    // here to request a new stub.
                    System.out.println("displayPeer is null, 15 second snoozes");
                    this.theMgr.sendDisplayStub();
                    sleep(15000);
                    continue;
                }
                //no txn, just sleep
                if(this.theTxn==null){
                    if(this.theAppMgrGoneHome){
                        System.out.println("display thread is going to go home and sleep for a second");
                        this.theAppMgrGoneHome = false;
                        this.displayPeer.goHome();
                    }
                    sleep(1000);
                    continue;
                }
                // else there is a txn, process it
                System.out.println("display thread is going to process something in the TXN");
                CompositePOSTransaction aTxn;
                boolean complete;
                int version;
                // Read under the lock so the transaction, flag and version used below belong
                // together.
                synchronized (this) {
                    aTxn = this.theTxn;
                    complete = this.isTxnComplete;
                    version = this.txnVersion;
                }
                // An end wins over a pending goHome; goHome wins over an unfinished update, which
                // is then not sent in this pass.
                if (complete) {
                    displayPeer.endTransaction(aTxn);
                } else if ( theAppMgrGoneHome ) {
                    this.theAppMgrGoneHome = false;
                    displayPeer.goHome();
                } else {
                    displayPeer.updateTransaction(aTxn);
                }
                //its been processed, make it null unless a newer one arrived
                synchronized (this) {
                    // Example: an update sets version 3 and this pass sends it; endTransaction
                    // during the remote call makes it 4, so the stored transaction is kept and the
                    // next pass sends the end.
                    if (this.txnVersion == version) {
                        this.theTxn = null;
                    }
                }
                sleep(500);
            }catch(Exception ex){
                this.displayPeer=null;
                System.out.println("Exception DisplayThread()->" + ex );
                ex.printStackTrace();
            }

        }
    }

    //implement the socket event interface, redelegate to this object
    public void processEvent(SocketEvent theEvent){
        System.out.println("processEvent:" + theEvent.getMessage());
        if(theEvent.getMessage().equals("DISPLAY_STUB")){
            this.displayPeer = (IDisplayPeer) theEvent.getObject("STUB");
        }
    }


}
