/*
 * Loads stored Merchandise objects from a local directory named in merchandise.cfg and publishes
 * them as one array under the MERCHANDISE key. The class also serves as its own file filter when
 * listing that directory. Exceptions are printed with their stack trace, and start still returns a
 * BootStrapInfo.
 */
package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.merchandise.Merchandise;
import com.zentelio.cr.util.ObjectStore;

import java.awt.Window;
import java.io.File;
import java.io.FileFilter;

public class MerchandiseBootStrap implements IBootStrap, FileFilter {

    /**
     * Global repository key under which the Merchandise array is published.
     */
    public final static String MERCHANDISE_REPOSITORY_KEY = "MERCHANDISE";
    /**
     * Key in merchandise.cfg whose value names the merchandise directory.
     */
    public final static String MERCHANDISE_DIRECTORY_KEY = "MERCH_DIRECTORY";
    public final static String MERCHANDISE_CONFIG_NAME = "merchandise.cfg";

    public String getDesc() {
        return "This bootstrap allocates all client services and places in Global Repository.";

    }


    public String getName() {
        return "MerchandiseBootStrap";
    }


    /**
     * This method is for the File Filter.
     * @param file
     * @return
     */
    public boolean accept(File file) {
        // Only plain files with no dot in their name pass. For example, "item42" is accepted,
        // while "item42.bak" and any directory are rejected.
        return (!file.isDirectory() && file.getName().indexOf(".") <= -1);
    }


    public BootStrapInfo start(IBrowserManager theMgr, Window parentFrame, BootStrapManager bootMgr) {
        try {

            ConfigMgr config = new ConfigMgr(MERCHANDISE_CONFIG_NAME);
            String merchDir = config.getString(MERCHANDISE_DIRECTORY_KEY);

            System.out.println("Getting Merchandise...");
            System.out.println("Loading Repository...");
            loadRepository(theMgr, merchDir);
            System.out.println("Loading Repository...Complete");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new BootStrapInfo(this.getClass().getName());

    }


    /**
     * This method loads the repository.
     * @param theMgr
     * @param aDir
     * @throws Exception
     */
    private void loadRepository(IBrowserManager theMgr, String aDir) throws Exception {

        // If the directory does not exist yet, mkdir creates only its last level and nothing is
        // published on this run.
        File file = new File(FileMgr.getLocalDirectory(aDir));
        if (!file.exists()) {
            file.mkdir();
        } else {
            File[] files = file.listFiles(this);
            // A null or empty listing publishes nothing, so MERCHANDISE stays unset.
            if (files != null && files.length > 0) {
                Merchandise[] merchFiles = new Merchandise[files.length];
                for (int x = 0; x < files.length; x++) {
                    ObjectStore store = new ObjectStore(files[x]);
                    // Each file must hold one serialized Merchandise. A failed read or cast leaves
                    // loadRepository at once, so no partial array is ever published.
                    merchFiles[x] = (Merchandise) store.read();
                }
                theMgr.addGlobalObject(MERCHANDISE_REPOSITORY_KEY, merchFiles);
            }
        }

    }
}
