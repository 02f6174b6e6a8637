/*
 * Picks, from a shared StubContainer, the next stub whose IVersion reports the version given at
 * construction, resuming after the previous match. It reads the container's vRemote directly and
 * keeps its own cursor, separate from the container's round robin.
 */
package com.belnovio.naming;

import java.rmi.Remote;

/**
 * This version manager takes a version of a stub and returns a Remote
 * object that will match the version.
 */
public class StubVersionManager {

    private String version;
    private StubContainer container;

    /**
     * Index of the last stub examined. resetCurrent sets it back so the next search starts at
     * index 0.
     */
    private int nCurrent = -1;

    public StubVersionManager(String version, StubContainer container) {
        this.version = version;
        this.container = container;
    }

    public void resetCurrent() {
        nCurrent = -1;
    }

    public Remote getRemote() {

        System.out.println("Getting remote from version manager");

        try {
            // Examines each slot once, starting after nCurrent and wrapping round. With three
            // stubs and nCurrent 1, it checks 2, then 0, then 1. It returns null if none match.
            for (int x = 0; x < container.size(); x++) {
                nCurrent++;
                if (nCurrent >= container.size()) {
                    nCurrent = 0;
                }
                try {
                    IVersion ver = (IVersion)container.vRemote.elementAt(nCurrent);
                    System.out.println("Version from comp:"+ver.getVersion());
                    if (ver.getVersion().equals(version)) {
                        return(Remote)container.vRemote.elementAt(nCurrent);
                    }
                } catch (Exception e) {
                    // A stub that is not an IVersion, or whose call fails, is skipped.
                    ;
                }
            }
            // If not found
            return null;
        } catch (Exception ex) {
            System.err.println("Exception StubVersionManager.getRemote()->"+ex);
            ex.printStackTrace();
            return null;
        }
    }
}
