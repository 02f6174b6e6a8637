/*
 * Stores Persist objects as Java-serialized files in one directory and reads them back. The
 * directory is given by the caller or, if null, read from configuration, and every path is
 * resolved through FileMgr.getLocalDirectory. save writes a new file under a unique SAVE_<millis>
 * name, or reuses the file name already held by the Persist. The load and remove methods take a
 * bare file name and first check that it resolves inside the directory. Read failures yield null
 * or are skipped, so a bad file never stops a full listing.
 */
package com.zentelio.cr.persist;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.logging.LoggingServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PersistFileServices extends PersistServices {
    /**
     * Directory name before FileMgr.getLocalDirectory resolves it; every method reads it fresh, so
     * setDirectory affects the next call.
     */
    private String theDir = null;

    public PersistFileServices() {
        this(null);
    }

    public PersistFileServices(String directory) {
        if (directory != null) {
            theDir = directory;
        } else {
            // With no directory argument, the PERSISTED_DIRECTORY entry of txnposter.cfg is used.
            ConfigMgr cfg = new ConfigMgr("txnposter.cfg");
            theDir = cfg.getString("PERSISTED_DIRECTORY");
        }
    }

    public void setDirectory(String directory) {
        theDir = directory;
    }

    public String getDirectory() {
        return theDir;
    }

    /**
     * Any failure in persist is logged at level 2 and reported as false rather than thrown.
     */
    public boolean save(Persist persist) throws Exception {
        try {
            persist(persist);
            return true;
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "suspend", "Unable to park Tranaction", "N/A", 2, ex);
        }
        return false;
    }

    /**
     * Synchronized on this instance, so two saves through the same object cannot both pick the
     * same free SAVE_ name.
     */
    private synchronized void persist(Persist persist) throws Exception {
        // save Serializable to local file

        String fn;
        File dir = new File(FileMgr.getLocalDirectory(theDir));
        // mkdirs returns true only when it actually created the directory, so the message appears
        // just on first use.
        if (dir.mkdirs()) {// if the tran database directory is created
            System.out.println("Suspended Txn directory " + theDir + " created");
        }
        long stamp = System.currentTimeMillis();
        fn = "SAVE_" + stamp;
        // Bumps the stamp until no file has that name: if SAVE_1000 and SAVE_1001 exist, the name
        // becomes SAVE_1002.
        while (new File(serFileName(fn)).exists()) {
            fn = "SAVE_" + (++stamp);
        }

        // A Persist that already carries a file name keeps it, so saving it again overwrites its
        // earlier file.
        if (persist.getFileName() == null) {
            persist.setFileName(fn);
        }

        File target = new File(serFileName(persist.getFileName()));
        // A name that canonicalises outside the base directory, such as "../x", is refused with an
        // IOException, which save turns into false.
        if (!isInDirectory(target)) {
            throw new IOException("Invalid file name: " + persist.getFileName());
        }
        FileOutputStream fs = new FileOutputStream(target);
        try {
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(persist);
            os.close();
        } finally {
            fs.close();
        }
    }

    /**
     * serId is the bare file name; an outside path, a missing file, a read error or a non-Persist
     * object all give null.
     */
    public Persist load(String serId) {
        File file = new File(serFileName(serId));
        if (!isInDirectory(file) || !file.exists()){
            return null;
        }
        Persist rtnVal = null;
        try {
            FileInputStream fs = new FileInputStream(file);
            try {
                ObjectInputStream os = new ObjectInputStream(fs);
                rtnVal = (Persist) os.readObject();
                os.close();
            } finally {
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("Exception in load, object not found on this peer");
            return null;
        }
        return rtnVal;
    }

    public Persist[] load() {
        ArrayList rtnVal = new ArrayList();
        File file = new File(FileMgr.getLocalDirectory(theDir));
        // list returns null when the directory does not exist, which yields an empty array.
        String[] fileList = file.list();
        Persist persist = null;
        if (fileList != null) {
            int x;
            for (x = 0; x < fileList.length; x++) {
                persist = load(fileList[x]);
                if (persist != null) {
                    rtnVal.add(persist);
                }
            }
        }
        return (Persist[]) rtnVal.toArray(new Persist[0]);
    }

    /**
     * Load objects of a certain class type
     */
    public Persist[] load(Class cls) {
        ArrayList rtnVal = new ArrayList();
        Persist[] results = load();
        for (int idx=0; idx<results.length; idx++){
            // Matches on the wrapped Serializable, not on the Persist itself; a null there fails
            // isInstance and is dropped.
            if (cls.isInstance(results[idx].getSerializable())){
                rtnVal.add(results[idx]);
            }
        }
        return (Persist[]) rtnVal.toArray(new Persist[0]);
    }

    /**
     * Does nothing when the file is absent or outside the directory; the result of delete is not
     * checked.
     */
    public void remove(String id) {
        Persist rtnVal = null;
        File file = new File(serFileName(id));
        if (isInDirectory(file) && file.exists()) {
            file.delete();
        }
        return;
    }

    private String serFileName(String fn) {
        return FileMgr.getLocalDirectory(theDir) + File.separatorChar + fn;
    }

    /**
     * Walks up every ancestor of the canonical path, so files in subdirectories also count: for
     * base /data/p, /data/p/sub/x checks /data/p/sub, then /data/p, and matches. A
     * canonicalisation error gives false.
     */
    private boolean isInDirectory(File file) {
        try {
            File base = new File(FileMgr.getLocalDirectory(theDir)).getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
