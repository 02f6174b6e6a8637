package com.zentelio.cr.rms.standin;

import com.zentelio.cr.rms.PosMod;
import com.zentelio.cr.rms.transform.basexml.PosModBaseXmlServices;

/**
 * Stand-in for the merchandising system (RMS) host's item and price changes: the PosMod records
 * of the drop files in rms_host.cfg POS_MODS_DIRECTORY (see StandInDropFolder).
 */
public class StandInPosModDownloadServices extends StandInDropFolder {

    public StandInPosModDownloadServices() {
        super("POS_MODS_DIRECTORY");
    }

    protected Object[] read(String xml) throws Exception {
        return new PosModBaseXmlServices().toObjects(xml);
    }

    protected Object[] newArray(int size) {
        return new PosMod[size];
    }
}
