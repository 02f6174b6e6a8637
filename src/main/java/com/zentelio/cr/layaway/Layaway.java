/*
 * Holds the state of a layaway sale: customer, store, consultant, the amounts and date of the
 * original transaction, the amount now due, a restocking fee percentage, an audit flag and an
 * ordered list of payments. Fields are loaded through the doSet methods and doAddPayment, which
 * run no business rules; for every field except customer, store and consultant they ignore null,
 * so the field keeps its non-null default. The payment list feeds the getters for payment dates,
 * amounts and store ids, and the due date is worked out from the original transaction date. setRTS
 * alone runs a business rule before changing state.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public abstract class Layaway extends BusinessObject {
    /**
     * Starts as an empty string, and doSetId ignores null, so getId never returns null.
     */
    private String id = new String();
    private Customer customer = null;
    private String originalTransactionId = new String();
    private Date originalTransactionDate = new Date();
    private ArmCurrency originalTransactionAmount = new ArmCurrency(0.0D);
    private ArmCurrency originalNetAmount = new ArmCurrency(0.0D);
    private double restockingFeePercent = 0.0D;
    private boolean isRestockingFree = false;
    private ArmCurrency currentAmountDue = new ArmCurrency(0.0D);
    private Store store = null;
    private Employee consultant = null;
    /**
     * Payments in the order doAddPayment received them; the getPaymentDates, getPaymentAmounts and
     * getPaymentStores methods walk it by index, so their results line up position by position.
     */
    private Vector layawayPaymentInfos = new Vector();
    /**
     * Empty until doSetAuditFlag or setRTS writes it; isRTS compares it with RTS.
     */
    private String auditFlag = new String();
    private static final String RTS = "RTS";

    public Layaway() {
    }

    public String getId() {
        return id;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public Date getOriginalTransactionDate() {
        return originalTransactionDate;
    }

    public ArmCurrency getOriginalTransactionAmount() {
        return originalTransactionAmount;
    }

    public ArmCurrency getOriginalNetAmount() {
        return originalNetAmount;
    }

    public double getRestockingFeePercent() {
        return restockingFeePercent;
    }

    public boolean isRestockingFree() {
        return isRestockingFree;
    }

    public ArmCurrency getCurrentAmountDue() {
        return currentAmountDue;
    }

    public Store getStore() {
        return store;
    }

    public Employee getConsultant() {
        return consultant;
    }

    /**
     * Builds a new Vector on each call, so changing the result does not touch the payment list;
     * entry i belongs to the same payment as entry i of the amounts and stores vectors.
     */
    public Vector getPaymentDates() {
        Vector dates = new Vector();
        for (int i = 0; i < layawayPaymentInfos.size(); i++)
            dates.add(((LayawayPaymentInfo) layawayPaymentInfos.get(i)).getDate());

        return dates;
    }

    public Vector getPaymentAmounts() {
        Vector amounts = new Vector();
        for (int i = 0; i < layawayPaymentInfos.size(); i++)
            amounts.add(((LayawayPaymentInfo) layawayPaymentInfos.get(i)).getAmount());

        return amounts;
    }

    public Vector getPaymentStores() {
        Vector storeIds = new Vector();
        for (int i = 0; i < layawayPaymentInfos.size(); i++)
            storeIds.add(((LayawayPaymentInfo) layawayPaymentInfos.get(i)).getStoreId());

        return storeIds;
    }

    /**
     * Returns the internal list itself, not a copy, so adding to or removing from it changes this
     * Layaway's payments directly.
     */
    public Vector getLayawyaPaymentInfos() {
        return layawayPaymentInfos;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public Date getLayawayDueDate() {
        // Example: an original date of 15 January at 14:00 gives a due date of 16 March at 14:00
        // in a non-leap year, since 16 days finish January and 28 finish February.
        Calendar calendarPlus60 = new GregorianCalendar();
        calendarPlus60.setTime(originalTransactionDate);
        // This adds 60 days and rolls over month and year ends. The time of day of the original
        // transaction is kept.
        calendarPlus60.add(Calendar.DATE, 60);
        Date dueDate = calendarPlus60.getTime();
        return dueDate;
    }

    /**
     * True only once the current moment is strictly later than the due date, so on the due day
     * itself it stays false until the original time of day has passed.
     */
    public boolean isOverDue() {
        Calendar today = Calendar.getInstance();
        Calendar duedate = Calendar.getInstance();
        duedate.setTime(getLayawayDueDate());
        return today.after(duedate);
    }

    /**
     * Copies the payment list into a new array in payment order; with no payments the array has
     * length zero.
     */
    public LayawayPaymentInfo[] getPaymentInfo() {
        return (LayawayPaymentInfo[]) getLayawyaPaymentInfos().toArray(new LayawayPaymentInfo[0]);
    }

    /**
     * Takes the payment added last; with no payments the index is -1, and the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public LayawayPaymentInfo getLastPaymentInfo() throws Exception {
        LayawayPaymentInfo[] aLayawayPaymentInfoArray = getPaymentInfo();
        return aLayawayPaymentInfoArray[aLayawayPaymentInfoArray.length - 1];
    }

    /**
     * Does nothing if the flag already equals RTS; otherwise the setRTS rule runs first, and if it
     * throws BusinessRuleException the flag is left unchanged.
     */
    public void setRTS() throws BusinessRuleException {
        if (!auditFlag.equals(RTS)) {
            executeRule("setRTS");
            doSetAuditFlag(RTS);
        }
    }

    /**
     * Null leaves the current id in place, and no business rule runs.
     */
    public void doSetId(String anId) {
        if (anId == null)
            return;
        id = anId;
        return;
    }

    /**
     * Unlike the string, date and amount setters, this accepts null and clears the customer.
     */
    public void doSetCustomer(Customer aCustomer) {
        customer = aCustomer;
    }

    public void doSetOriginalTransactionId(String anOriginalTransactionId) {
        if (anOriginalTransactionId == null)
            return;
        originalTransactionId = anOriginalTransactionId;
        return;
    }

    public void doSetOriginalTransactionDate(Date anOriginalTransactionDate) {
        if (anOriginalTransactionDate == null)
            return;
        originalTransactionDate = anOriginalTransactionDate;
        return;
    }

    public void doSetOriginalTransactionAmount(ArmCurrency anOriginalTransactionAmount) {
        if (anOriginalTransactionAmount == null)
            return;
        originalTransactionAmount = anOriginalTransactionAmount;
        return;
    }

    public void doSetOriginalNetAmount(ArmCurrency anOriginalNetAmount) {
        if (anOriginalNetAmount == null)
            return;
        originalNetAmount = anOriginalNetAmount;
        return;
    }

    public void doSetRestockingFeePercent(double aRestockingFeePercent) {
        restockingFeePercent = aRestockingFeePercent;
    }

    public void doSetIsRestockingFree(boolean aFlag) {
        isRestockingFree = aFlag;
    }

    public void doSetCurrentAmountDue(ArmCurrency aCurrentAmountDue) {
        if (aCurrentAmountDue == null)
            return;
        currentAmountDue = aCurrentAmountDue;
        return;
    }

    public void doSetStore(Store aStore) {
        store = aStore;
    }

    public void doSetConsultant(Employee aConsultant) {
        consultant = aConsultant;
    }

    /**
     * Appends to the end of the list and ignores null; there is no duplicate check, so adding the
     * same payment twice records it twice.
     */
    public void doAddPayment(LayawayPaymentInfo layawayPaymentInfo) {
        if (layawayPaymentInfo == null)
            return;
        layawayPaymentInfos.add(layawayPaymentInfo);
        return;
    }

    public void doSetAuditFlag(String anAuditFlag) {
        if (anAuditFlag == null)
            return;
        auditFlag = anAuditFlag;
        return;
    }

    public boolean isRTS() {
        return auditFlag.equals(RTS);
    }

	private static final long serialVersionUID = -739412506736282775L;
}
