package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Amounts, deal, reductions and gift certificate for one detail of a POSLineItem. The detail
 * registers itself with its line item when it is constructed.
 */
public abstract class POSLineItemDetail extends BusinessObject {
    private static final long serialVersionUID = -5032772722085008689L;
    private ArmCurrency netAmount;
    private ArmCurrency taxAmount;
    private ArmCurrency regionalTaxAmount;
    private ArmCurrency manualTaxAmount;
    private ArmCurrency manualRegionalTaxAmount;
    private ArmCurrency vatAmount;
    private ArmCurrency dealMarkdownAmount;
    private String dealId;
    private Vector reductions;
    private boolean userEnteredDataFlag;
    private String giftCertificateId;
    // associations
    private POSLineItem lineItem;
    private int sequenceNumber;

    //
    // Constructors
    //
    public POSLineItemDetail(POSLineItem aLineItem) {
	// This must be assigned first: getBaseCurrencyType below reads the line item. A null line item
	// throws NullPointerException on the next line.
	lineItem = aLineItem;
	lineItem.doAddLineItemDetail(this);
	netAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	taxAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	regionalTaxAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	// Null means no manual override. The tax getters then fall back to the computed amounts.
	manualTaxAmount = null;
	manualRegionalTaxAmount = null;

	vatAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	dealMarkdownAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	dealId = null;
	reductions = new Vector();
	userEnteredDataFlag = false;
	giftCertificateId = null;
	sequenceNumber = 0;
    }
    /**
	 *  Accessor operation getNetAmount
	 */
    public ArmCurrency getNetAmount() {
	return netAmount;
    }
    /**
	 *  Accessor operation getTaxAmount
	 */
    public ArmCurrency getTaxAmount() {
	// A manual override, when set, always wins over the computed tax.
	if (isManualTaxAmount()) {
	    return getManualTaxAmount();
	} else {
	    return doGetTaxAmount();
	}
    }
    /**
     *  Accessor operation getRegionalTaxAmount
     */
    public ArmCurrency getRegionalTaxAmount() {
	if (isManualRegionalTaxAmount()) {
	    return getManualRegionalTaxAmount();
	} else {
	    return doGetRegionalTaxAmount();
	}
    }
    /**
     *  Accessor operation getManualTaxAmount
     */
    public ArmCurrency getManualTaxAmount() {
	return manualTaxAmount;
    }
    /**
     *  Accessor operation getManualRegionalTaxAmount
     */
    public ArmCurrency getManualRegionalTaxAmount() {
	return manualRegionalTaxAmount;
    }
    /**
	 *  Accessor operation getVatAmount
	 */
    public ArmCurrency getVatAmount() {
	return vatAmount;
    }
    /**
	 *  Accessor operation getDealMarkdownAmount
	 */
    public ArmCurrency getDealMarkdownAmount() {
	return dealMarkdownAmount;
    }
    /**
	 *  Accessor operation getDealId
	 */
    public String getDealId() {
	return dealId;
    }
    /**
	 *  Accessor operation getReductions
	 */
    public Enumeration getReductions() {
	// The enumeration is backed by the live vector. Adding or removing reductions while walking it
	// affects what is seen.
	return reductions.elements();
    }

    public String getGiftCertificateId() {
	return giftCertificateId;
    }
    /**
	 *  Accessor operation getLineItem  
	 */
    public POSLineItem getLineItem() {
	return lineItem;
    }
    /**
	 *  Accessor operation getSequenceNumber  
	 */
    public int getSequenceNumber() {
	return sequenceNumber;
    }

    /**
	 *  Accessor operation getReductionsArray
	 */
    public Reduction[] getReductionsArray() {
	// Returns a snapshot array. Later changes to the reductions do not show in it.
	return (Reduction[]) reductions.toArray(new Reduction[0]);
    }
    /**
	 *  Accessor operation getBaseCurrencyType
	 */
    public CurrencyType getBaseCurrencyType() {
	return getLineItem().getBaseCurrencyType();
    }
    /**
	 *  Accessor operation doGetTaxAmount
	 */
    public ArmCurrency doGetTaxAmount() {
	return taxAmount;
    }
    /**
	 *  Accessor operation doGetRegionalTaxAmount
	 */
    public ArmCurrency doGetRegionalTaxAmount() {
	return regionalTaxAmount;
    }
    /**
	 *  Accessor operation doGetUserEnteredDataFlag
	 */
    public boolean doGetUserEnteredDataFlag() {
	return userEnteredDataFlag;
    }
    //
    // Mutators
    //
    /**
	 *  Mutator operation setGiftCertificateId
	 */
    public void setGiftCertificateId(String aString) throws BusinessRuleException {
	checkForNullParameter("setGiftCertificateId", aString);
	// Null is rejected first because trim would throw. The rule and the stored value both see the
	// trimmed id.
	String aGiftCertificateId = aString.trim();
	executeRule("setGiftCertificateId", aGiftCertificateId);
	doSetGiftCertificateId(aGiftCertificateId);
    }
    /**
	 *  Mutator operation clearGiftCertificateId
	 */
    public void clearGiftCertificateId() throws BusinessRuleException {
	executeRule("clearGiftCertificateId");
	doClearGiftCertificateId();
    }
    /**
	 *  Mutator operation setManualTaxAmount
	 */
    public void setManualTaxAmount(ArmCurrency aCurrency) throws BusinessRuleException {
	checkForNullParameter("setManualTaxAmount", aCurrency);
	executeRule("setManualTaxAmount", aCurrency);
	doSetManualTaxAmount(aCurrency);
    }
    /**
	 *  Mutator operation setManualTaxAmountFromPercent
	 */
    public void setManualTaxAmountFromPercent(Double aDouble) throws BusinessRuleException {
	checkForNullParameter("setManualTaxAmountFromPercent", aDouble);
	executeRule("setManualTaxAmountFromPercent", aDouble);
	// Stores the net amount times the given factor, for example 100.00 net with 0.08 gives 8.00.
	// The factor is not divided by 100.
	doSetManualTaxAmount(getNetAmount().multiply(aDouble.doubleValue()));
    }
    /**
	 *  Mutator operation clearManualTaxAmount
	 */
    public void clearManualTaxAmount() throws BusinessRuleException {
	executeRule("clearManualTaxAmount");
	// Null is the cleared state. Unlike the other doSet methods, doSetManualTaxAmount accepts it.
	doSetManualTaxAmount(null);
    }
    /**
	 *  Mutator operation setManualRegionalTaxAmount
	 */
    public void setManualRegionalTaxAmount(ArmCurrency aCurrency) throws BusinessRuleException {
	checkForNullParameter("setManualRegionalTaxAmount", aCurrency);
	executeRule("setManualRegionalTaxAmount", aCurrency);
	doSetManualRegionalTaxAmount(aCurrency);
    }
    /**
	 *  Mutator operation setManualRegionalTaxAmountFromPercent
	 */
    public void setManualRegionalTaxAmountFromPercent(Double aDouble) throws BusinessRuleException {
	checkForNullParameter("setManualRegionalTaxAmountFromPercent", aDouble);
	executeRule("setManualRegionalTaxAmountFromPercent", aDouble);
	doSetManualRegionalTaxAmount(getNetAmount().multiply(aDouble.doubleValue()));
    }
    /**
	 *  Mutator operation clearManualRegionalTaxAmount
	 */
    public void clearManualRegionalTaxAmount() throws BusinessRuleException {
	executeRule("clearManualRegionalTaxAmount");
	doSetManualRegionalTaxAmount(null);
    }
    //
    //	 Semi-Private Mutators
    //

    // sets the net amount without rules; null is ignored
    public void doSetNetAmount(ArmCurrency aNetAmount) {
	// Null is ignored, so a missing key in a value object leaves the current amount.
	if (aNetAmount == null) {
	    return;
	}
	netAmount = aNetAmount;
    }
    // sets the tax amount without rules; null is ignored
    public void doSetTaxAmount(ArmCurrency aTaxAmount) {
	if (aTaxAmount == null) {
	    return;
	}
	taxAmount = aTaxAmount;
    }
    // sets the regional tax amount without rules; null is ignored
    public void doSetRegionalTaxAmount(ArmCurrency aRegionalTaxAmount) {
	if (aRegionalTaxAmount == null) {
	    return;
	}
	regionalTaxAmount = aRegionalTaxAmount;
    }
    // sets the VAT amount without rules; null is ignored
    public void doSetVatAmount(ArmCurrency aVatAmount) {
	if (aVatAmount == null) {
	    return;
	}
	vatAmount = aVatAmount;
    }
    // sets the deal markdown amount without rules; null is ignored
    public void doSetDealMarkdownAmount(ArmCurrency aDealMarkdownAmount) {
	if (aDealMarkdownAmount == null) {
	    return;
	}
	dealMarkdownAmount = aDealMarkdownAmount;
    }
    // sets the deal id without rules
    public void doSetDealId(String aDealId) {
	// Null is accepted and marks the detail as not used in a deal, making it available again.
	dealId = aDealId;
    }
    // procedural equivalent of setGiftCertificateId for internal callers (non-view)
    public void doSetGiftCertificateId(String aGiftCertificateId) {
	giftCertificateId = aGiftCertificateId;
	// Any id, including null, marks the detail as having user-entered data.
	doSetUserEnteredDataFlag(true);
    }
    // procedural equivalent of clearGiftCertificateId for internal callers (non-view)
    public void doClearGiftCertificateId() {
	giftCertificateId = null;
	// Clearing always resets the flag, whatever set it.
	doSetUserEnteredDataFlag(false);
    }
    // sets the user entered data flag
    public void doSetUserEnteredDataFlag(boolean aFlag) {
	userEnteredDataFlag = aFlag;
    }
    // procedural equivalent of setManualTaxAmount for internal callers (non-view)
    public void doSetManualTaxAmount(ArmCurrency aManualTaxAmount) {
	manualTaxAmount = aManualTaxAmount;
    }
    // procedural equivalent of setManualRegionalTaxAmount for internal callers (non-view)
    public void doSetManualRegionalTaxAmount(ArmCurrency aManualRegionalTaxAmount) {
	manualRegionalTaxAmount = aManualRegionalTaxAmount;
    }
    /**
	 *  Sets the sequence number
	 */
    public void doSetSequenceNumber(int aSequenceNumber) {
	sequenceNumber = aSequenceNumber;
    }

    //
    // Other Operations
    //    
    /**
	 *  Adds a reduction
	 */
    public void doAddReduction(Reduction aReduction) {
	reductions.addElement(aReduction);
    }
    /**
	 *  Removes a reduction
	 */
    public void doRemoveReduction(Reduction aReduction) {
	reductions.removeElement(aReduction);
    }
    /**
	 *  Removes all reductions
	 */
    public void doRemoveAllReductions() {
	// A new vector replaces the old one, so enumerations taken earlier keep seeing the old
	// contents.
	reductions = new Vector();
    }

    /**
	 *  Calculate aggregate amount of reductions for a line item detail
	 */
    public ArmCurrency getReductionAmount() {
	try {
	    // Starts at zero, so a detail with no reductions yields zero.
	    ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	    Enumeration aReductionList = getReductions();
	    while (aReductionList.hasMoreElements()) {
		ArmCurrency anAmount = ((Reduction) aReductionList.nextElement()).getAmount();
		total = total.add(anAmount);
	    }
	    return total;
	} catch (CurrencyException anException) {
	    // On a currency failure this returns null, so callers must check for it.
	    logCurrencyException("getReductionAmount", anException);
	}

	return null;
    }
    /**
	 *  Sum the total amount due for a line item detail
	 */
    public ArmCurrency getTotalAmountDue() {
	try {
	    // Uses the effective taxes, with manual overrides applied. For example, 100.00 net + 8.00
	    // tax + 2.00 regional gives 110.00. VAT and deal markdown are not included.
	    return getNetAmount().add(getTaxAmount()).add(getRegionalTaxAmount());
	} catch (CurrencyException anException) {
	    logCurrencyException("getTotalAmountDue", anException);
	}
	return null;
    }
    /**
	 *  return true if a manual tax amount is set, false otherwise
	 */
    public boolean isManualTaxAmount() {
	return getManualTaxAmount() != null;
    }

    /**
	 *  return true if a manual regional tax amount is set, false otherwise
	 */
    public boolean isManualRegionalTaxAmount() {
	return getManualRegionalTaxAmount() != null;
    }

    /**
	 *  Determine if user entered data exists on a line item detail
	 */
    public boolean hasUserEnteredData() {
	return userEnteredDataFlag;
    }
    /**
	 *  Determines if a line item detail is available for deal consideration
	 */
    public boolean isAvailableForDeal() {
	return !isUsedInDeal();
    }
    public boolean isUsedInDeal() {
	// Any non-null deal id, even an empty one, counts as used.
	return dealId != null;
    }




    //
    // cleanup
    //
    public void cleanup() {
	// nothing for now
    }
    //
    // zeroAllAmounts
    //
    public void zeroAllAmounts() {
	// Manual tax overrides, gift certificate id, the user-entered flag and the sequence number are
	// kept.
	netAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	taxAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	regionalTaxAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	vatAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	dealMarkdownAmount = new ArmCurrency(getBaseCurrencyType(), 0.0D);
	dealId = null;
	doRemoveAllReductions();
    }
    //
    // copyInto
    //
    public void copyInto(POSLineItemDetail aLineItemDetail) {
	// Fields are assigned by reference, so both details share the same amount objects. The line
	// item and sequence number are not copied.
	aLineItemDetail.netAmount = netAmount;
	aLineItemDetail.taxAmount = taxAmount;
	aLineItemDetail.regionalTaxAmount = regionalTaxAmount;
	aLineItemDetail.manualTaxAmount = manualTaxAmount;
	aLineItemDetail.manualRegionalTaxAmount = manualRegionalTaxAmount;

	aLineItemDetail.vatAmount = vatAmount;
	aLineItemDetail.dealMarkdownAmount = dealMarkdownAmount;
	aLineItemDetail.dealId = dealId;
	aLineItemDetail.userEnteredDataFlag = userEnteredDataFlag;
	aLineItemDetail.giftCertificateId = giftCertificateId;
	// Reductions are appended to any the target already holds rather than replacing them.
	Reduction[] aReductionsArray = getReductionsArray();
	for (int i = 0; i < aReductionsArray.length; i++) {
	    aLineItemDetail.doAddReduction(aReductionsArray[i]);
	}
    }
}
