package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.logging.LoggingServices;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: CheckRecon</p>
 * <p>Description: This is a holder class for check reconciliation "sheets". It doesn't
 * actually do much, other than hold line items.</p>
 */
public class CheckRecon implements Serializable, Cloneable {
	private static final long serialVersionUID = 8769428417396157401L;
	private String storeId = null; 
    private Date processDate = null;
    /**
     * Holds CheckReconLineItem objects in insertion order. Nothing here rejects duplicates or
     * nulls.
     */
    private Vector vLineItems = new Vector(); // of CheckReconLineItem

    public CheckRecon(String storeId, Date processDate) {
        this.storeId = storeId;
        this.processDate = processDate;
    }

    public void addLineItem(CheckReconLineItem lineItem) {
        vLineItems.addElement(lineItem);
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public CheckReconLineItem getLineItem(int idx) {
        if (idx >= 0 && idx < vLineItems.size()) {
            return (CheckReconLineItem) vLineItems.elementAt(idx);
        }
        return null;
    }

    public boolean isEmpty() {
        return vLineItems.isEmpty();
    }

    /** Returns all line items, or null if there are none. */
    public CheckReconLineItem[] getAllLineItems() {
        CheckReconLineItem[] result = null;

        if (!vLineItems.isEmpty()) {
            result = new CheckReconLineItem[vLineItems.size()];
            vLineItems.copyInto(result);
        }

        return result;
    }

    /**
     * Deleting a check is just marking it with a new amount of 0.
     * @param lineItem, check to delete
     */
    public void deleteLineItem(CheckReconLineItem lineItem) {
        // The item stays in the list. It adds zero to getManagerSaysAmount(), and it survives
        // compress() when its original amount was non-zero.
        lineItem.setNewAmt(new ArmCurrency(0.0));
    }

    /**
     * Sums up new amount for all line items. Returns the result.
     */
    public ArmCurrency getManagerSaysAmount() {
        ArmCurrency result = new ArmCurrency(0.0);
        CheckReconLineItem lineItem = null;
        Enumeration enm = vLineItems.elements();
        // A currency mismatch ends the loop, and the partial sum is returned after logging. For
        // example, 10 and 20 followed by another currency gives 30.
        try {
            while (enm.hasMoreElements()) {
                lineItem = (CheckReconLineItem) enm.nextElement();
                result = result.add(lineItem.getNewAmt());
            }
        }
        catch (CurrencyException ce) {
            LoggingServices.getCurrent().logMsg
                (this.getClass().getName(),
                 "getManagerSaysAmount",
                 "Trying to add dissimilar currency types.",
                 "Call your friendly I&T representative.",
                 3);
        }

        return result;
    }

    /**
     * Strips out all unmodified line items.
     */
    void compress() {
        // This builds a new vector rather than removing items during enumeration. Items whose new
        // amount equals the original are dropped.
        Vector vTemp = new Vector();
        Enumeration enm = vLineItems.elements();
        while (enm.hasMoreElements()) {
            CheckReconLineItem lineItem = (CheckReconLineItem) enm.nextElement();
            if (lineItem.isModified()) { vTemp.addElement(lineItem); }
        }
        vLineItems = vTemp;
    }

    @Override
    public Object clone() {
        // The store id and date references are shared, and each line item is copied through its
        // own clone().
        CheckRecon newRecon = new CheckRecon(this.storeId, this.processDate);
        CheckReconLineItem[] lineItems = this.getAllLineItems();
        if (lineItems != null) {
            for (int i=0;i<lineItems.length;i++) {
                newRecon.addLineItem((CheckReconLineItem)lineItems[i].clone());
            }
        }
        return newRecon;
    }

}
