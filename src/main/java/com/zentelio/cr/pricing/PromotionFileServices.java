/*
 * Stores promotions as serialized objects, one file per id, in a directory read from configuration
 * when the object is built. insert writes a promotion under its id and findById reads one back.
 * findAllForStore reads every name in the directory through findById, and the threshold finders
 * filter those results by type. Every id passes through promotionFile, which resolves it inside
 * the directory before any file is opened.
 */
package com.zentelio.cr.pricing;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.store.Store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * <p>Title: PromotionFileServices</p>
 * <p>Description: Keeps each promotion as one serialized file, named by its id, in the directory
 * promotion.cfg PROMOTION_DIRECTORY names under files/&lt;env&gt;. Promotions carry no store, so
 * every store gets them all.</p>
 */
public class PromotionFileServices extends PromotionServices {

    /**
     * Directory name from promotion.cfg; FileMgr.getLocalDirectory turns it into a local path on
     * each use.
     */
    private String theDir;

    public PromotionFileServices() {
        theDir = new ConfigMgr("promotion.cfg").getString("PROMOTION_DIRECTORY");
    }

    public synchronized void insert(IPromotion promotion) throws Exception {
        File dir = new File(FileMgr.getLocalDirectory(theDir));
        // Created first because FileOutputStream fails when the parent directory does not exist.
        dir.mkdirs();
        File target = promotionFile(promotion.getId());
        // An existing file with the same id is truncated and overwritten, so inserting the same id
        // again replaces the earlier promotion.
        ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(target));
        try {
            os.writeObject(promotion);
        } finally {
            os.close();
        }
    }

    public IPromotion findById(String promotionId) throws Exception {
        File file = promotionFile(promotionId);
        // A missing file means no promotion with this id, which is reported as null rather than as
        // an error.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fs = new FileInputStream(file);
        try {
            return (IPromotion) new ObjectInputStream(fs).readObject();
        } finally {
            fs.close();
        }
    }

    public IPromotion[] findAllForStore(Store store) throws Exception {
        ArrayList found = new ArrayList();
        // list() returns null when the directory does not exist, and the loop condition then
        // yields an empty array; the order of the names is not fixed.
        String[] names = new File(FileMgr.getLocalDirectory(theDir)).list();
        for (int i = 0; names != null && i < names.length; i++) {
            found.add(findById(names[i]));
        }
        return (IPromotion[]) found.toArray(new IPromotion[0]);
    }

    public ThresholdPromotion findThresholdPromotionById(String threshId) throws Exception {
        IPromotion promotion = findById(threshId);
        // Null both when no file has this id and when the stored object is another kind of
        // IPromotion.
        return promotion instanceof ThresholdPromotion ? (ThresholdPromotion) promotion : null;
    }

    public ThresholdPromotion[] findThresholdPromotionsForStore(Store store) throws Exception {
        ArrayList found = new ArrayList();
        IPromotion[] promotions = findAllForStore(store);
        for (int i = 0; i < promotions.length; i++) {
            if (promotions[i] instanceof ThresholdPromotion) {
                found.add(promotions[i]);
            }
        }
        return (ThresholdPromotion[]) found.toArray(new ThresholdPromotion[0]);
    }

    /**
     * An id that would name a file outside the directory is refused.
     */
    private File promotionFile(String id) throws IOException {
        File dir = new File(FileMgr.getLocalDirectory(theDir)).getCanonicalFile();
        File file = new File(dir, id);
        // Example: id "../x" canonicalizes to a file in the directory's parent, and "a/b" to one
        // whose parent is dir/a; both parents differ from dir, so both ids are refused.
        if (!dir.equals(file.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid promotion id: " + id);
        }
        return file;
    }
}
