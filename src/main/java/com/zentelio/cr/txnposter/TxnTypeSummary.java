/*
 * Accumulates totals for one transaction type: gross total, tax, regional tax, reduction total,
 * transaction count, and a table of reduction amounts by category. The reduction table starts with
 * deals, markdowns and discounts at zero. Net total is derived on demand from the gross total
 * minus both taxes, then cached until the total or either tax is set again. increase folds another
 * summary into this one field by field and merges the reduction tables key by key; add and
 * subtract do the same on a clone, and decrease adds the negation. Each public set method
 * delegates to its doSet counterpart.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>TxnTypeSummary is a class used to accumulate the total amount of the
 * generated discounts</p>.
 * <p>This class is used to keep track of promotions (deals, markdowns and
 * discounts) as well as the total number of transactions and the total for them as well.
 */

public class TxnTypeSummary extends BusinessObject {

    /**
     * Fixed serialization id, so instances serialized earlier still deserialize while it stays
     * unchanged.
     */
    static final long serialVersionUID = 1959114841563454264L;

    /**
     * Keys of the reductions table; the constructor seeds each with zero so lookups of these three
     * keys find a value before anything is added.
     */
    public static final String DEALS = "Deals";
    public static final String MARKDOWNS = "Markdowns";
    public static final String DISCOUNTS = "Discounts";

    private String id = "";
    private Date date = new Date();
    private String storeId = "";
    private String employeeId = "";
    private String registerId = "";
    private String txnType = "";
    private String voidedTxnType = "";
    /**
     * Signed long, because negate flips it and subtract can therefore drive it below zero.
     */
    private long transactionCount = 0;
    private ArmCurrency total = new ArmCurrency(0d);
    /**
     * Cached net total; null means it has not been computed yet or was invalidated by a change to
     * total, tax total or regional tax total.
     */
    private ArmCurrency netTotal = null;
    private ArmCurrency taxTotal = new ArmCurrency(0d);
    private ArmCurrency regionalTaxTotal = new ArmCurrency(0d);
    /**
     * Accumulated separately from the reductions table; nothing in this class keeps it equal to
     * the sum of that table's values.
     */
    private ArmCurrency reductionTotal = new ArmCurrency(0d);
    /**
     * Maps a category key to an ArmCurrency amount; increase and negate cast every value to
     * ArmCurrency.
     */
    private Hashtable reductions = new Hashtable(10);

    public TxnTypeSummary() {
        // Initialize the reductions to 0.
        reductions.put(DEALS, new ArmCurrency(0d));
        reductions.put(MARKDOWNS, new ArmCurrency(0d));
        reductions.put(DISCOUNTS, new ArmCurrency(0d));
    }

    /**
     * getId
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * doSetId
     *
     * @param id String
     */
    public void doSetId(String id) {
        this.id = id;
    }

    /**
     * getDate
     *
     * @return Date
     */
    public Date getDate() {
        return date;
    }

    /**
     * setDate
     *
     * @param date Date
     */
    public void setDate(Date date) {
        doSetDate(date);
    }

    /**
     * doSetDate
     *
     * @param date Date
     */
    public void doSetDate(Date date) {
        this.date = date;
    }

    /**
     * getStoreId
     *
     * @return String
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * setStoreId
     *
     * @param storeId String
     */
    public void setStoreId(String storeId) {
        doSetStoreId(storeId);
    }

    /**
     * doSetStoreId
     *
     * @param storeId String
     */
    public void doSetStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * getEmployeeId
     *
     * @return String
     */
    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * setEmployeeId
     *
     * @param employeeId String
     */
    public void setEmployeeId(String employeeId) {
        doSetEmployeeId(employeeId);
    }

    /**
     * doSetEmployeeId
     *
     * @param employeeId String
     */
    public void doSetEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * getRegisterId
     *
     * @return String
     */
    public String getRegisterId() {
        return registerId;
    }

    /**
     * setRegisterId
     *
     * @param registerId String
     */
    public void setRegisterId(String registerId) {
        doSetRegisterId(registerId);
    }

    /**
     * doSetRegisterId
     *
     * @param registerId String
     */
    public void doSetRegisterId(String registerId) {
        this.registerId = registerId;
    }

    /**
     * getTransactionCount
     *
     * @return long
     */
    public long getTransactionCount() {
        return transactionCount;
    }

    /**
     * setTransactionCount
     *
     * @param transactionCount long
     */
    public void setTransactionCount(long transactionCount) {
        doSetTransactionCount(transactionCount);
    }

    /**
     * doSetTransactionCount
     *
     * @param transactionCount long
     */
    public void doSetTransactionCount(long transactionCount) {
        this.transactionCount = transactionCount;
    }

    /**
     * getNetTotal
     *
     * @return ArmCurrency
     */
    public ArmCurrency getNetTotal() {
        // Computes total minus tax minus regional tax once and keeps it; for example 110 - 8 - 2
        // gives 100. If the currency arithmetic throws, the message goes to standard error, null
        // is returned, and the next call tries again.
        if (netTotal == null) {
            try {
                netTotal = this.getTotal().subtract(this.getTaxTotal()).subtract(this.getRegionalTaxTotal());
            } catch (CurrencyException e) {
                System.err.println("Unexpected ArmCurrency Exception calculating net total for TxnTypeSummary: " + e.getMessage());
            }
        }
        return netTotal;
    }

    /**
     * getTotal
     *
     * @return ArmCurrency
     */
    public ArmCurrency getTotal() {
        return total;
    }

    /**
     * setTotal
     *
     * @param total ArmCurrency
     */
    public void setTotal(ArmCurrency total) {
        doSetTotal(total);
    }

    /**
     * doSetTotal
     *
     * @param total ArmCurrency
     */
    public void doSetTotal(ArmCurrency total) {
        this.total = total;
        // Clears the cached net total so the next getNetTotal recomputes it from the new total.
        netTotal = null;
    }

    /**
     * getTxnType
     *
     * @return String
     */
    public String getTxnType() {
        return txnType;
    }

    /**
     * setTxnType
     *
     * @param txnType String
     */
    public void setTxnType(String txnType) {
        doSetTxnType(txnType);
    }

    /**
     * doSetTxnType
     *
     * @param txnType String
     */
    public void doSetTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getVoidedTxnType() {
        return voidedTxnType;
    }

    public void setVoidedTxnType(String voidedTxnType) {
        doSetVoidedTxnType(voidedTxnType);
    }

    public void doSetVoidedTxnType(String voidedTxnType) {
        this.voidedTxnType = voidedTxnType;
    }

    public ArmCurrency getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(ArmCurrency taxTotal) {
        doSetTaxTotal(taxTotal);
    }

    public void doSetTaxTotal(ArmCurrency taxTotal) {
        this.taxTotal = taxTotal;
        // Tax feeds the net total, so the cache is cleared here as well.
        netTotal = null;
    }

    public ArmCurrency getRegionalTaxTotal() {
        return regionalTaxTotal;
    }

    public void setRegionalTaxTotal(ArmCurrency taxRegionalTotal) {
        doSetRegionalTaxTotal(taxRegionalTotal);
    }

    public void doSetRegionalTaxTotal(ArmCurrency taxRegionalTotal) {
        this.regionalTaxTotal = taxRegionalTotal;
        // Regional tax is also subtracted in the net total, so the cache is cleared.
        netTotal = null;
    }

    public ArmCurrency getReductionTotal() {
        return reductionTotal;
    }

    public void setReductionTotal(ArmCurrency reductionTotal) {
        doSetReductionTotal(reductionTotal);
    }

    public void doSetReductionTotal(ArmCurrency reductionTotal) {
        // Reduction total plays no part in the net total, so no cache reset is needed.
        this.reductionTotal = reductionTotal;
    }

    public Hashtable getReductions() {
        return reductions;
    }

    public void setReductions(Hashtable reductions) {
        doSetReductions(reductions);
    }

    public void doSetReductions(Hashtable reductions) {
        // Stores the given table reference as is; later increase calls modify that same table in
        // place.
        this.reductions = reductions;
    }

    /**
     * Works on a clone, so the result keeps this summary's identifying fields such as id, date and
     * store. Any Throwable, including CurrencyException, is rethrown unchanged.
     */
    public TxnTypeSummary add(TxnTypeSummary summary) throws CurrencyException {
        try {
            TxnTypeSummary newSummary = (TxnTypeSummary) this.clone();
            newSummary.increase(summary);
            return newSummary;
        } catch (Throwable e) {
            // sneakyThrow always throws, so the outer throw is never reached; it only satisfies
            // the compiler's return requirement.
            throw sneakyThrow(e);
        }
    }

    public void increase(TxnTypeSummary summary) throws CurrencyException {
        // Going through the setters clears the cached net total. Only amounts and counts are
        // merged; this summary's id, date, store, register, employee and types stay as they are.
        this.setTotal(this.getTotal().add(summary.getTotal()));
        this.setReductionTotal(this.getReductionTotal().add(summary.getReductionTotal()));
        this.setTaxTotal(this.getTaxTotal().add(summary.getTaxTotal()));
        this.setRegionalTaxTotal(this.getRegionalTaxTotal().add(summary.getRegionalTaxTotal()));
        // Counts are summed; 3 plus 2 gives 5, or 3 plus a negated 2 gives 1.
        this.setTransactionCount(this.getTransactionCount() + summary.getTransactionCount());
        // Add the components of the reduction hashtables
        Hashtable thisReductionsTable = this.getReductions();
        Hashtable summaryReductionsTable = summary.getReductions();
        // Walks the argument's keys. A key absent here is inserted with the argument's own value
        // object; an existing key gets the sum. For example, Deals 5 here and Deals 2 there gives
        // Deals 7.
        Enumeration enumeration = summaryReductionsTable.keys();
        while (enumeration.hasMoreElements()) {
            Object key = enumeration.nextElement();
            ArmCurrency summaryValue = (ArmCurrency) summaryReductionsTable.get(key);
            ArmCurrency thisValue = (ArmCurrency) thisReductionsTable.get(key);
            if (thisValue == null) { //add the key
                thisReductionsTable.put(key, summaryValue);
            } else {
                thisReductionsTable.put(key, thisValue.add(summaryValue));
            }
        }
        // Sets the same table back, because all edits above were made on it in place.
        this.setReductions(thisReductionsTable);
    }

    public TxnTypeSummary subtract(TxnTypeSummary summary) throws CurrencyException {
        try {
            TxnTypeSummary newSummary = (TxnTypeSummary) this.clone();
            newSummary.decrease(summary);
            return newSummary;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void decrease(TxnTypeSummary summary) throws CurrencyException {
        // Subtraction is increase of the negated summary; a total of 10 decreased by a summary
        // totalling 4 becomes 10 + (-4) = 6, and the transaction count drops by that summary's
        // count.
        this.increase(summary.negate());
    }

    public TxnTypeSummary negate() {
        // The new instance's seeded zero reductions are discarded when its table is replaced at
        // the end.
        TxnTypeSummary summary = new TxnTypeSummary();
        summary.doSetDate(this.getDate());
        summary.doSetEmployeeId(this.getEmployeeId());
        summary.doSetId(this.getId());
        summary.doSetRegisterId(this.getRegisterId());
        summary.doSetStoreId(this.getStoreId());
        summary.doSetTxnType(this.getTxnType());
        summary.doSetVoidedTxnType(this.getVoidedTxnType());

        // Each amount is multiplied by -1, and going through doSetTotal leaves the copy's
        // net-total cache empty.
        summary.doSetTotal(this.getTotal().multiply(-1));
        summary.doSetReductionTotal(this.getReductionTotal().multiply(-1));
        summary.doSetTaxTotal(this.getTaxTotal().multiply(-1));
        summary.doSetRegionalTaxTotal(this.getRegionalTaxTotal().multiply(-1));
        summary.doSetTransactionCount(this.getTransactionCount() * -1);

        Hashtable thisReductionsTable = this.getReductions();
        // Negated values go into a fresh table, so this summary's own table is not altered.
        Hashtable newReductionsTable = new Hashtable(10);
        Enumeration enumeration = thisReductionsTable.keys();
        while (enumeration.hasMoreElements()) {
            Object key = enumeration.nextElement();
            newReductionsTable.put(key, ((ArmCurrency) thisReductionsTable.get(key)).multiply(-1));
        }
        summary.doSetReductions(newReductionsTable);
        return summary;
    }

    /**
     * Rethrows the given throwable unchanged without declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so any Throwable, checked or not, is
        // rethrown as is without being declared; the method never returns normally.
        throw (T) thrown;
    }

}
