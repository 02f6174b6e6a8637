/*
 * Records the amounts a manager declares at end of day: any number of cash and check amounts,
 * single amounts for four other tenders, and the register. Each public add or set method first
 * calls checkForNullParameter and then executeRule with its own method name. Only if neither
 * throws does it call the matching do method to store the value. The do methods store directly and
 * are what TransactionEODMarshaller uses when it rebuilds an instance, so that path skips the rule
 * step. post hands the finished object to TransactionEODServices.
 */
package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.Transaction;
import com.zentelio.cr.register.Register;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Vector;

/**
 * <p>Title: TransactionEOD </p>
 * <p>Description: This class provides the interface to do the End Of Day process.</p>
 */
public abstract class TransactionEOD extends Transaction {

    private static final long serialVersionUID = -3027162041841149317L;

    /**
     * Cash and check declarations build up in these lists in the order they are added; nothing
     * here removes or replaces an entry.
     */
    private Vector mgrSaysCash = new Vector();
    private Vector mgrSaysCheck = new Vector();
    /**
     * These initializers run once per instance, after the superclass constructor returns. Each
     * tender therefore starts at zero in whatever getBaseCurrencyType reports at that point, and
     * stays zero unless set.
     */
    private ArmCurrency mgrSaysBcrd = new ArmCurrency(getBaseCurrencyType(), 0.0);
    private ArmCurrency mgrSaysAmex = new ArmCurrency(getBaseCurrencyType(), 0.0);
    private ArmCurrency mgrSaysDisc = new ArmCurrency(getBaseCurrencyType(), 0.0);
    private ArmCurrency mgrSaysTravelersChecks = new ArmCurrency(getBaseCurrencyType(), 0.0);
    private ArmCurrency mgrSaysMoneyOrders = new ArmCurrency(getBaseCurrencyType(), 0.0);
    private Register register = null;

    public TransactionEOD(Store aStore) {
        super(aStore);
    }

    public ArmCurrency[] getMgrSaysCash() {
        // toArray builds a new array on each call, so changing the array does not alter the list,
        // though its ArmCurrency elements are the same objects the list holds.
        return ((ArmCurrency[]) mgrSaysCash.toArray(new ArmCurrency[0]));
    }

    public ArmCurrency[] getMgrSaysCheck() {
        return ((ArmCurrency[]) mgrSaysCheck.toArray(new ArmCurrency[0]));
    }

    public ArmCurrency getMgrSaysBcrd() {
        return mgrSaysBcrd;
    }

    public ArmCurrency getMgrSaysAmex() {
        return mgrSaysAmex;
    }

    public ArmCurrency getMgrSaysDisc() {
        return mgrSaysDisc;
    }

    public ArmCurrency getMgrSaysTravelersChecks() {
        return mgrSaysTravelersChecks;
    }

    public ArmCurrency getMgrSaysMoneyOrders() {
        return mgrSaysMoneyOrders;
    }

    public Register getRegister() {
        return register;
    }

    public void addMgrSaysCash(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("addMgrSaysCash", aCurrency);
        // The rule runs before the value is stored, so a BusinessRuleException from it leaves the
        // list unchanged.
        executeRule("addMgrSaysCash", aCurrency);
        doAddMgrSaysCash(aCurrency);
    }

    public void addMgrSaysCheck(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("addMgrSaysCheck", aCurrency);
        executeRule("addMgrSaysCheck", aCurrency);
        doAddMgrSaysCheck(aCurrency);
    }

    public void setMgrSaysBcrd(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("setMgrSaysBcrd", aCurrency);
        executeRule("setMgrSaysBcrd", aCurrency);
        doSetMgrSaysBcrd(aCurrency);
    }

    public void setMgrSaysAmex(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("setMgrSaysAmex", aCurrency);
        executeRule("setMgrSaysAmex", aCurrency);
        doSetMgrSaysAmex(aCurrency);
    }

    public void setMgrSaysDisc(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("setMgrSaysDisc", aCurrency);
        executeRule("setMgrSaysDisc", aCurrency);
        doSetMgrSaysDisc(aCurrency);
    }

    public void setMgrSaysTravelersChecks(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("setMgrSaysTravelersChecks", aCurrency);
        executeRule("setMgrSaysTravelersChecks", aCurrency);
        doSetMgrSaysTravelersChecks(aCurrency);
    }

    public void setMgrSaysMoneyOrders(ArmCurrency aCurrency) throws BusinessRuleException {
        checkForNullParameter("setMgrSaysMoneyOrders", aCurrency);
        executeRule("setMgrSaysMoneyOrders", aCurrency);
        doSetMgrSaysMoneyOrders(aCurrency);
    }

    public void setRegister(Register aRegister) throws BusinessRuleException {
        checkForNullParameter("setRegister", aRegister);
        executeRule("setRegister", aRegister);
        doSetRegister(aRegister);
    }

    public void clearRegister() throws BusinessRuleException {
        // Unlike setRegister there is no null check here, since null is the value being stored;
        // the rule named clearRegister still runs first.
        executeRule("clearRegister");
        doSetRegister(null);
    }

    public void doAddMgrSaysCash(ArmCurrency amt) {
        // A null amount is ignored rather than stored, so the list never holds null and the single
        // tender fields keep their previous value; every do method below does the same except
        // doSetRegister.
        if (amt == null)
            return;
        mgrSaysCash.add(amt);
    }

    public void doAddMgrSaysCheck(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysCheck.add(amt);
    }

    public void doSetMgrSaysBcrd(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysBcrd = amt;
    }

    public void doSetMgrSaysAmex(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysAmex = amt;
    }

    public void doSetMgrSaysDisc(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysDisc = amt;
    }

    public void doSetMgrSaysTravelersChecks(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysTravelersChecks = amt;
    }

    public void doSetMgrSaysMoneyOrders(ArmCurrency amt) {
        if (amt == null)
            return;
        mgrSaysMoneyOrders = amt;
    }

    /**
     * Accepts null, which is how clearRegister empties the register.
     */
    public void doSetRegister(Register aRegister) {
        register = aRegister;
    }

    @Override
    public String getTransactionType() {
        return("EOFD");
    }

    public boolean post() throws Exception {
        // Returns whatever the current TransactionEODServices submit call returns; any exception
        // it throws reaches the caller.
        return(TransactionEODServices.getCurrent().submit(this));
    }
}
