/*
 * Keeps unit counts for one key: net sales, net transfers, adjustments and ending inventory, with
 * beginning inventory derived rather than stored. MerchStockLedger feeds detail entries into
 * per-division totals through add. Each total starts from the one-argument constructor, with all
 * counts at zero.
 */
package com.zentelio.cr.eod;

import java.io.Serializable;

/**
 * <p>Title: MerchStockLedgerEntry</p>
 * <p>Description: This class holds various properties of an item. </p>
 */
public class MerchStockLedgerEntry implements Serializable
{
    private String key;
    private int netSalesUnits;
    private int netXferUnits;
    private int adjustUnits;
    private int endInvUnits;

    public MerchStockLedgerEntry(String key)
    {
        this(key, 0, 0, 0, 0);
    }

    public MerchStockLedgerEntry(String key, int netSalesUnits, int netXferUnits, int adjustUnits, int endInvUnits)
    {
        this.key = key;
        this.netSalesUnits = netSalesUnits;
        this.netXferUnits = netXferUnits;
        this.adjustUnits = adjustUnits;
        this.endInvUnits = endInvUnits;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * Returns Beginning inventory in units. The result is calculated from end inventory,
     * net sales, net transfer and adjustments.
     */
    public int getBegInvUnits()
    {
        // Worked example: ending 50, net transfers 10, net sales 20 and adjustments 5 give 50 - 10
        // + 20 - 5 = 55. Because the formula is linear, a total built by add has a beginning
        // inventory equal to the sum of its parts' beginning inventories.
        return this.endInvUnits - this.netXferUnits + this.netSalesUnits - this.adjustUnits;
    }

    public void setNetSalesUnits(int netSalesUnits)
    {
        this.netSalesUnits = netSalesUnits;
    }

    public int getNetSalesUnits()
    {
        return netSalesUnits;
    }

    public void setNetXferUnits(int netXferUnits)
    {
        this.netXferUnits = netXferUnits;
    }

    public int getNetXferUnits()
    {
        return netXferUnits;
    }

    public void setAdjustUnits(int adjustUnits)
    {
        this.adjustUnits = adjustUnits;
    }

    public int getAdjustUnits()
    {
        return adjustUnits;
    }

    public void setEndInvUnits(int endInvUnits)
    {
        this.endInvUnits = endInvUnits;
    }

    public int getEndInvUnits()
    {
        return endInvUnits;
    }

    public void add(MerchStockLedgerEntry entry)
    {
        // All four counts are summed field by field; the argument's key is ignored, so this entry
        // keeps its own key.
        this.netSalesUnits += entry.getNetSalesUnits();
        this.netXferUnits += entry.getNetXferUnits();
        this.adjustUnits += entry.getAdjustUnits();
        this.endInvUnits += entry.getEndInvUnits();
    }

}
