package com.zentelio.cr.rms.standin;

import com.zentelio.cr.rms.PosPromDetail;
import com.zentelio.cr.rms.transform.basexml.PosPromDetailBaseXmlServices;

/**
 * Stand-in for the merchandising system (RMS) host's promotion details: the PosPromDetail
 * records of the drop files in rms_host.cfg POS_PROM_DETAIL_DIRECTORY (see StandInDropFolder).
 */
public class StandInPosPromDetailDownloadServices extends StandInDropFolder {

    public StandInPosPromDetailDownloadServices() {
        super("POS_PROM_DETAIL_DIRECTORY");
    }

    protected Object[] read(String xml) throws Exception {
        return new PosPromDetailBaseXmlServices().toObjects(xml);
    }

    protected Object[] newArray(int size) {
        return new PosPromDetail[size];
    }
}
