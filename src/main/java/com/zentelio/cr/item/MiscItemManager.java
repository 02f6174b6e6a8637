/*
 * Loads miscellaneous item templates from the item.cfg configuration once and serves them by key
 * or by base item id. getInstance creates the single instance lazily, and its constructor runs
 * loadFromConfig. That fills two maps: template key to MiscItemTemplate, and base item id to the
 * list of template keys naming it. The lookup methods only read those maps afterward, and the
 * instance is never rebuilt, so configuration changes are not picked up while it lives.
 */
package com.zentelio.cr.item;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;
import com.zentelio.cr.util.ResourceManager;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class MiscItemManager {

    private HashMap miscItems;
    /**
     * Values are Vectors of template keys, in the order the keys appear in MISC_ITEM_KEYS.
     */
    private HashMap baseItems;
    private static MiscItemManager itemManager;
    private ResourceBundle res;

    private MiscItemManager() {
        miscItems = new HashMap();
        baseItems = new HashMap();
        res = ResourceManager.getResourceBundle();

        // An INIFileException is only printed, leaving the maps empty or partly filled; runtime
        // exceptions from parsing still propagate out of the constructor.
        try {
            loadFromConfig();
        } catch (INIFileException e) {
            System.out.println("INIFile Exception on loading item information:" + e);
        }
    }

    public static MiscItemManager getInstance() {
        if (itemManager == null) {
            itemManager = new MiscItemManager();
        }
        return itemManager;
    }

    private void loadFromConfig() throws INIFileException {
        INIFile file = new INIFile(FileMgr.getLocalFile("config", "item.cfg"), true);

        // MISC_ITEM_KEYS is a comma-separated list of section names, each read below as one
        // template.
        String miscItemKeys = file.getValue("MISC_ITEM_KEYS");
        StringTokenizer st = new StringTokenizer(miscItemKeys, ",");
        while (st.hasMoreElements()) {
            String key = (String) st.nextElement();
            String baseItemId = file.getValue(key, "BASE_ITEM", "");
            // DESC_CHOICES names a resource key; its localized text is split on commas into the
            // choice array, so "Small,Medium,Large" gives three descriptions.
            String availDescriptions = res.getString(file.getValue(key, "DESC_CHOICES", ""));
            StringTokenizer stDesc = new StringTokenizer(availDescriptions, ",");
            String[] descriptions = new String[stDesc.countTokens()];
            int i = 0;
            while (stDesc.hasMoreElements()) {
                descriptions[i++] = stDesc.nextToken();
            }
            // A missing DESC_CHOICES_IDX stores -1; the override and taxable flags below are true
            // only for the exact value Y.
            int descChoicesIdx = Integer.parseInt(file.getValue(key, "DESC_CHOICES_IDX", "-1"));
            boolean canOverrideDescription = file.getValue(key, "DESC_OVRD", "").equals("Y");
            // AMOUNT must be present and numeric, since Double.parseDouble throws
            // NumberFormatException otherwise.
            ArmCurrency amount = new ArmCurrency(Double.parseDouble(file.getValue(key, "AMOUNT", "")));
            boolean canOverrideAmount = file.getValue(key, "AMOUNT_OVRD", "").equals("Y");
            boolean taxable = file.getValue(key, "TAXABLE", "").equals("Y");
            boolean canOverrideTaxable = file.getValue(key, "TAXABLE_OVRD", "").equals("Y");
            String glAccount = file.getValue(key, "GL_ACCOUNT", "");
            String comment = file.getValue(key, "COMMENT", "");
            // COMMENT is looked up in the resource bundle only when it is set.
            if (comment.length() > 0)
                comment = res.getString(comment);
            boolean canOverrideComment = file.getValue(key, "COMMENT_OVRD", "").equals("Y");
            String miscItemDesc = res.getString(file.getValue(key, "MISC_ITEM_DESC", ""));
            int defaultQty = Integer.parseInt(file.getValue(key, "DEFAULT_QTY", "1"));

            // A key repeated in MISC_ITEM_KEYS replaces its earlier template here but is appended
            // to its base item's key list a second time.
            miscItems.put(key,
                    new MiscItemTemplate(descriptions,
                                        descChoicesIdx,
                                          canOverrideDescription,
                                         amount,
                                         canOverrideAmount,
                                         taxable,
                                         canOverrideTaxable,
                                         glAccount,
                                         comment,
                                         canOverrideComment,
                                         miscItemDesc,
                                         defaultQty,
                                         key, baseItemId));
            // Groups keys by base item: with keys A and B both naming base item X, baseItems maps
            // X to [A, B].
            if (baseItems.get(baseItemId) == null) {
                Vector keys = new Vector();
                keys.add(key);
                baseItems.put(baseItemId, keys);
            } else {
                Vector keys = (Vector) baseItems.get(baseItemId);
                keys.add(key);
            }
        }
    }


    public MiscItemTemplate[] getMiscItemsArray() {
        // Order follows HashMap iteration, not configuration order.
        return (MiscItemTemplate[]) miscItems.values().toArray(new MiscItemTemplate[miscItems.size()]);

    }

    public MiscItemTemplate[] getMiscItemsArray(String baseItemId) {
        // Returns null, not an empty array, for an id that no template names; otherwise templates
        // come in configuration order.
        if (!isMiscItem(baseItemId))
            return null;
        Vector miscKeys = (Vector) baseItems.get(baseItemId);
        MiscItemTemplate[] miscItemsArray = new MiscItemTemplate[miscKeys.size()];
        for (int i = 0; i < miscKeys.size(); i++) {
            miscItemsArray[i] = (MiscItemTemplate) miscItems.get((String) miscKeys.elementAt(i));
        }
        return miscItemsArray;
    }

    public boolean isMiscItem(String baseItemId) {
        // True when at least one template gives this id as its BASE_ITEM.
        if (baseItems.get(baseItemId) == null)
            return false;
        else
            return true;
    }
}
