package com.zentelio.cr.rms;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Keeps the store's item data as the latest PosMod of each item, one serialized file named by the
 * item in the directory rms.cfg POS_MOD_DIRECTORY names under files/&lt;env&gt;.
 */
public class PosModFileServices extends PosModServices {

    private String theDir;

    public PosModFileServices() {
        theDir = new ConfigMgr("rms.cfg").getString("POS_MOD_DIRECTORY");
    }

    public synchronized void insert(PosMod posMod) throws Exception {
        File file = itemFile(posMod.getItem());
        file.getParentFile().mkdirs();
        // Written beside the item's file and moved over it, so a reader in another process (the
        // sale) never reads a file still being written.
        File temp = new File(file.getPath() + ".tmp");
        ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(temp));
        try {
            os.writeObject(posMod);
        } finally {
            os.close();
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * The item as the latest mod left it, or null for an item no mod has added.
     */
    public PosMod findByItem(String item) throws Exception {
        File file = itemFile(item);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInputStream is = new ObjectInputStream(fis);
            return (PosMod) is.readObject();
        } finally {
            fis.close();
        }
    }

    /**
     * An item that would name a file outside the directory is refused.
     */
    private File itemFile(String item) throws IOException {
        File dir = new File(FileMgr.getLocalDirectory(theDir)).getCanonicalFile();
        File file = new File(dir, item);
        if (!dir.equals(file.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid item: " + item);
        }
        return file;
    }
}
