package com.zentelio.cr.rms.standin;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.rms.RmsDownloadServices;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the merchandising system (RMS) host that the RMS sender components download from.
 * The host drops its records into a folder under files/&lt;env&gt; (rms_host.cfg names one per kind);
 * each drop file is a CMS_OBJECT XML document of the records. processAll reads every drop file,
 * in name order, and deletes it once read, so each record is handed over once.
 */
public abstract class StandInDropFolder extends RmsDownloadServices implements java.io.Serializable {

    private final String directoryKey;

    protected StandInDropFolder(String directoryKey) {
        this.directoryKey = directoryKey;
    }

    public Object[] processAll() throws Exception {
        File dir = new File(FileMgr.getLocalDirectory(new ConfigMgr("rms_host.cfg").getString(directoryKey)));
        File[] files = dir.listFiles();
        List records = new ArrayList();
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                records.addAll(Arrays.asList(read(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8))));
                files[i].delete();
            }
        }
        return records.toArray(newArray(records.size()));
    }

    /** The records of one drop file. */
    protected abstract Object[] read(String xml) throws Exception;

    /** A typed array, as the jobs cast it. */
    protected abstract Object[] newArray(int size);
}
