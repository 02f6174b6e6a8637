package com.belnovio.naming;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This container basically handles round robin routing.  It is possible to have more
 * than one RMI svc up and running for a single stub.  It uses this container to
 * save the multiple instances.  When getRemote is called, it automatically
 * moves to the next rmi svc and rotates around the stub list.
 */

public class StubContainer implements Serializable {

    protected Vector vRemote = new Vector();

    private int nCurrent = -1;

    private Hashtable htVersions = new Hashtable();

    /**
     * This routine adds a remote svc to the container
     */
    public void addRemote(Remote Obj) {
        vRemote.addElement(Obj);
    }

    public void removeRemote(Remote Obj) {
        vRemote.removeElement(Obj);
        nCurrent = -1;
    }

    public int size() {
        return vRemote.size();
    }

    public boolean contains(Remote Obj) {
        return vRemote.contains(Obj);
    }

    public void removeAllRemote() {
        vRemote.removeAllElements();
    }

    public void replaceRemote(Remote Obj) {
        vRemote.removeElement(Obj);
        vRemote.addElement(Obj);
    }

    /**
     * This routine gets a remote for the client caller.  Each time it gets
     * called, nCurrent increments by 1 and gets the next remote stub in the
     * list.  If nCurrent >= vRemote.size(), then it gets reset to 0 and starts
     * the rotation all over again.
     */
    public Remote getRemote() {
        try {
            nCurrent++;
            if (nCurrent >= vRemote.size()) {
                nCurrent = 0;
            }
            return(Remote)vRemote.elementAt(nCurrent);
        } catch (Exception ex) {
            System.err.println("Exception getRemote()->"+ex);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * This routine returns all instances of a remote stub
     */
    public Remote[] getAllRemote() {
        Remote[] rmt = new Remote[vRemote.size()];
        int x = 0;
        for (Enumeration enm = vRemote.elements();enm.hasMoreElements();x++) {
            rmt[x] = (Remote)enm.nextElement();
        }
        return rmt;
    }
}
