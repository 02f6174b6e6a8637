/*
 * Holds the layaway-specific state of a point-of-sale transaction: a deposit percent, a payment
 * frequency, restocking settings and a desired amount due. Each is seeded from layaway.cfg when
 * the class loads and can be overridden per instance. The getOriginal methods sum each line item's
 * amounts with the deposit percent ignored, while getTotalAmountDue clamps the desired amount
 * between the inherited total and that original total. getRemainingBalance reports what is still
 * owed, and makeSaleLineItems turns every layaway line into a sale line and then deletes the
 * layaway line.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.layaway.Layaway;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

/**
 *
 * <p>Title: LayawayTransaction</p>
 */
 public abstract class LayawayTransaction extends POSTransaction {
	private static final long serialVersionUID = -2769589922617988712L;
	/**
	 * Class-wide defaults are read once in the static block; each instance copies them into its
	 * own fields below, so later doSet calls change only that transaction.
	 */
	private static final double DEPOSIT_PERCENT;
    private static final double RESTOCKING_FEE_PERCENT;
    private static final boolean RESTOCKING_FREE;
    private static final Integer PAYMENT_FREQUENCY;
    private double depositPercent = DEPOSIT_PERCENT;
    private Integer paymentFrequency = PAYMENT_FREQUENCY;
    private boolean restockingFree = RESTOCKING_FREE;
    private double restockingFeePercent = RESTOCKING_FEE_PERCENT;
    /**
     * Starts at zero in the base currency, which getTotalAmountDue raises to the minimum deposit
     * until a larger amount is set.
     */
    private ArmCurrency desiredTotalAmountDue = new ArmCurrency(getBaseCurrencyType(), 0d);
    private Layaway layaway = null;

   	static {
        ConfigMgr config = new ConfigMgr("layaway.cfg");
        DEPOSIT_PERCENT = config.getDouble("DEPOSIT_PERCENT");
        PAYMENT_FREQUENCY = config.getInteger("PAYMENT_FREQUENCY");

        // RESTOCKING_FREE is true only when the RESTOCKING_FEE entry equals false in any letter
        // case; a missing entry or any other text yields false.
        String restockingFeeString = config.getString("RESTOCKING_FEE");
        RESTOCKING_FREE = (restockingFeeString == null) ? false : restockingFeeString.equalsIgnoreCase("false");
        RESTOCKING_FEE_PERCENT = config.getDouble("RESTOCKING_PERCENT");
    }

   	public LayawayTransaction(CompositePOSTransaction aCompositeTransaction) {
       	super(aCompositeTransaction);
   	}

   	public double getDepositPercent() {
       	return this.depositPercent;
   	}
   	public double getRestockingPercent() {
      	return this.restockingFeePercent;
   	}

   	public boolean isRestockingFree() {
      	return this.restockingFree;
   	}

   	public ArmCurrency getDesiredTotalAmountDue() {
       	 return this.desiredTotalAmountDue;
   	}

   	public Integer getPaymentFrequency() {
       	return this.paymentFrequency;
   	}

   	public Layaway getLayaway() {
       	return this.layaway;
   	}

   	/**
   	 * A null amount or a failing rule throws before the field is touched, and update() runs only
   	 * after the new value is stored.
   	 */
   	public void setDesiredTotalAmountDue(ArmCurrency aCurrency) throws BusinessRuleException {
       	checkForNullParameter("setDesiredTotalAmountDue", aCurrency);
       	executeRule("setDesiredTotalAmountDue", aCurrency);
       	doSetDesiredTotalAmountDue(aCurrency);
       	update();
   	}

   	public void setPaymentFrequency(Integer aPaymentFrequency) throws BusinessRuleException {
      	checkForNullParameter("setPaymentFrequency", aPaymentFrequency);
      	// Passing the value already held does nothing and runs no rule; otherwise a negative
      	// frequency is rejected before the rule runs, so zero is accepted.
      	if (!this.paymentFrequency.equals(aPaymentFrequency)) {
         	if (aPaymentFrequency.intValue() < 0) {
            	throw new BusinessRuleException("Payment frequency cannot be a negative number");
         	}
         	executeRule("setPaymentFrequency", aPaymentFrequency);
         	doSetPaymentFrequency(aPaymentFrequency);
      	}
   	}

   	/**
	 * Notifies object to set the internal depositPercent variable.
     */
  	public void doSetDepositPercent(double aPercent) {
     	this.depositPercent = aPercent;
   	}

   	/**
	 * Notifies object to set the internal restockingFeePercent variable.
     */
  	public void doSetRestockingFeePercent(double aPercent) {
     	this.restockingFeePercent = aPercent;
   	}

   	/**
	 * Notifies object to set the internal restockingFree variable.
     */
  	public void doSetRestockingFree(boolean aBoolean) {
     	this.restockingFree = aBoolean;
   	}

  	/**
	 * Notifies object to set the internal desiredTotalAmountDue variable.
     */
   	public void doSetDesiredTotalAmountDue(ArmCurrency aDesiredTotalAmountDue) {
      	// A null argument is ignored and the previous amount kept, so a restored transaction whose
      	// map lacks this entry keeps its zero default.
      	if (aDesiredTotalAmountDue == null) {
         	return;
      	}

      	this.desiredTotalAmountDue = aDesiredTotalAmountDue;
   	}

	/**
	 * Notifies object to set the internal paymentFrequency variable.
     */
   	public void doSetPaymentFrequency(Integer aPaymentFrequency) {
      	// Null is ignored here too, so the configured default frequency survives a missing value.
      	if (aPaymentFrequency == null) {
         	return;
      	}

      	this.paymentFrequency = aPaymentFrequency;
   	}

 	/**
	 * Notifies object to set the internal layaway variable.
	 */
   	public void doSetLayaway(Layaway aLayaway) {
    	this.layaway = aLayaway;
   	}

   	/**
   	 * Sums each line's net amount computed without the deposit percent; an empty transaction gives
   	 * zero, a line that is not a LayawayLineItem throws ClassCastException, and a
   	 * CurrencyException is logged and yields null.
   	 */
   	public ArmCurrency getOriginalNetAmount() {
      	try {
         	ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0d);
         	Enumeration aLineItemList = getLineItems();
         	while(aLineItemList.hasMoreElements()) {
            	ArmCurrency aLineItemExtendedNetAmount = ((LayawayLineItem) aLineItemList.nextElement()).getOriginalExtendedNetAmount();
            	total = total.add(aLineItemExtendedNetAmount);
         	}
         	return total;
      	} catch (CurrencyException anException) {
         	logCurrencyException("getOriginalNetAmount", anException);
         	return null;
      	}
   	}

   	public ArmCurrency getOriginalReductionAmount() {
      	try {
         	ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0d);
         	Enumeration aLineItemList = getLineItems();
         	while(aLineItemList.hasMoreElements()) {
            	ArmCurrency aLineItemExtendedReductionAmount = ((LayawayLineItem) aLineItemList.nextElement()).getOriginalExtendedReductionAmount();
            	total = total.add(aLineItemExtendedReductionAmount);
         	}
         	return total;
      	} catch (CurrencyException anException) {
         	logCurrencyException("getOriginalReductionAmount", anException);
         	return null;
      	}
   	}

   	public ArmCurrency getOriginalTaxAmount() {
      	try {
         	ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0d);
         	Enumeration aLineItemList = getLineItems();
         	while(aLineItemList.hasMoreElements()) {
            	ArmCurrency aLineItemExtendedTaxAmount = ((LayawayLineItem) aLineItemList.nextElement()).getOriginalExtendedTaxAmount();
            	total = total.add(aLineItemExtendedTaxAmount);
         	}
         	return total;
      	} catch (CurrencyException anException) {
         	logCurrencyException("getOriginalTaxAmount", anException);
         	return null;
      	}
   	}

   	public ArmCurrency getOriginalRegionalTaxAmount() {
      	try {
         	ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0d);
         	Enumeration aLineItemList = getLineItems();
         	while(aLineItemList.hasMoreElements()) {
            	ArmCurrency aLineItemExtendedRegionalTaxAmount = ((LayawayLineItem) aLineItemList.nextElement()).getOriginalExtendedRegionalTaxAmount();
            	total = total.add(aLineItemExtendedRegionalTaxAmount);
         	}
         	return total;
      	} catch (CurrencyException anException) {
         	logCurrencyException("getOriginalRegionalTaxAmount", anException);
         	return null;
      	}
   	}

   	/**
   	 * Same summation over each line's percent-free total due; getTotalAmountDue uses it as its
   	 * upper bound and getRemainingBalance as its starting figure.
   	 */
   	public ArmCurrency getOriginalTotalAmountDue() {
      	try {
         	ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0d);
         	Enumeration aLineItemList = getLineItems();
         	while(aLineItemList.hasMoreElements()) {
            	ArmCurrency aLineItemTotalAmountDue = ((LayawayLineItem) aLineItemList.nextElement()).getOriginalTotalAmountDue();
            	total = total.add(aLineItemTotalAmountDue);
         	}
         	return total;
      	} catch (CurrencyException anException) {
         	logCurrencyException("getOriginalTotalAmountDue", anException);
         	return null;
      	}
   	}

   	/**
   	 * Calls the inherited total directly, bypassing the clamping override below, where it serves
   	 * as the floor.
   	 */
   	public ArmCurrency getMinimumDepositAmt() {
      	return super.getTotalAmountDue();
   	}

    /**
     * With a minimum of 20 and an original total of 100, a desired 0 gives 20, a desired 150 gives
     * 100 and a desired 50 gives 50. The minimum test runs first, so if the minimum exceeds the
     * original total the minimum wins.
     */
    public ArmCurrency getTotalAmountDue() {
      	ArmCurrency theDesiredTotalAmountDue = getDesiredTotalAmountDue();
      	ArmCurrency theCurrentTotalAmountDue = getMinimumDepositAmt();
      	ArmCurrency theOriginalTotalAmountDue = getOriginalTotalAmountDue();

     	try {
         	if (theDesiredTotalAmountDue.lessThan(theCurrentTotalAmountDue)) {
            	return theCurrentTotalAmountDue;
         	}
         	else if (theDesiredTotalAmountDue.greaterThan(theOriginalTotalAmountDue)) {
            	return theOriginalTotalAmountDue;
         	}
         	else {
            	return theDesiredTotalAmountDue;
         	}
      	} catch (CurrencyException anException) {
         	logCurrencyException("getTotalAmountDue", anException);
         	return null;
      	}
   	}

    /**
     * With the figures above and a desired 50, the balance is 100 - 50 = 50; it falls to zero once
     * the desired amount reaches the original total.
     */
    public ArmCurrency getRemainingBalance() {
   		try {
      		ArmCurrency origTotal = getOriginalTotalAmountDue();
      		ArmCurrency currTotal = getTotalAmountDue();

      		return origTotal.subtract(currTotal);

   		} catch (CurrencyException anException) {
      		logCurrencyException("getRemainingBalance", anException);
      		return null;
   		}
   	}

   	/**
   	 * The rule runs before any line is touched. Each sale line is built, with its quantity,
   	 * discounts and details copied, before its layaway line is deleted without an audit trail.
   	 */
   	public void makeSaleLineItems() throws BusinessRuleException {
      	executeRule("makeSaleLineItems");
      	POSLineItem[] lineItems = getLineItemsArray();
      	for (int i = 0; i < lineItems.length; i++) {
         	((LayawayLineItem) lineItems[i]).doMakeSaleLineItem();
         	((LayawayLineItem) lineItems[i]).doDeleteWithoutAuditTrail();
      	}
   	}
}
