package com.zentelio.cr.eod;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: MerchStockLedger</p>
 * <p>Description: This is a data holder class for merchandise data for POS</p>
 */
public class MerchStockLedger implements Serializable {
    // Constants for mode into merch data
    public static int CLASS = 0;  // break-out to level of class
    /**
     * addDetail() compares mode only with CLASS. Any other value, DIVISION included, keeps
     * division totals only.
     */
    public static int DIVISION = 1; // break-out only to level of division

    private String storeId;
    private Date processDate;
    private int mode;
    /**
     * Keys are two-character strings built in addDetail(), e.g. "30".
     */
    private Hashtable htDivTots = new Hashtable(); // key is division string, value is MerchStockLedgerEntry holding division totals
    private Hashtable htDetail = new Hashtable();  // key is division string, value is Vector of MerchStockLedgerEntry objects of same division.

    public MerchStockLedger(String storeId, Date processDate, int mode) {
        this.storeId = storeId;
        this.processDate = processDate;
        this.mode = mode;
    }

    public String getStoreId() { return this.storeId; }
    public Date getProcessDate() { return this.processDate; }
    public int getMode() { return this.mode; }

    public MerchStockLedgerEntry getTotal(int division) {
        // The number is turned straight into the key, so callers pass the stored form, e.g. 30 for
        // "30". For an unknown division this returns a fresh zero entry that is not stored.
        String divStr = new String(division+"");
        return (this.htDivTots.containsKey(divStr)) ? (MerchStockLedgerEntry)htDivTots.get(divStr) : new MerchStockLedgerEntry(divStr);
    }

    public Vector getDetail(int division) {
        String divStr = new String(division+"");
        // Returns the stored vector itself, so changes to it alter this ledger. An unknown
        // division yields a new, unstored empty vector.
        return (this.htDetail.containsKey(divStr)) ? (Vector)htDetail.get(divStr) : new Vector();
    }

    public void addDetail(MerchStockLedgerEntry entry) {
        String key = entry.getKey();
        // Division key is the first character of the entry key followed by "0"
        StringBuffer divStrBuf = new StringBuffer(2);
        // The key must hold at least one character, or substring throws. For example, key "345"
        // gives division "30".
        divStrBuf.append(key.substring(0, 1));
        divStrBuf.append("0");
        String divStr = divStrBuf.toString();
        if (this.mode == CLASS) {
            // Add to detail if and only if entry has non-zero sales, transfer or adjustment units.
            if (entry.getNetSalesUnits() != 0 || entry.getNetXferUnits() != 0 || entry.getAdjustUnits() != 0) {
                if (!htDetail.containsKey(divStr))
                    htDetail.put(divStr, new Vector());
                Vector vDetail = (Vector)htDetail.get(divStr);
                vDetail.addElement(entry);
            }
        }
        // If target data does not contain division yet, add new object
        if (!htDivTots.containsKey(divStr))
            htDivTots.put(divStr, new MerchStockLedgerEntry(divStr));
        MerchStockLedgerEntry totEntry = (MerchStockLedgerEntry)htDivTots.get(divStr);
        // Totals take every entry in both modes. Adding the same entry twice counts it twice.
        totEntry.add(entry);
    }

}
