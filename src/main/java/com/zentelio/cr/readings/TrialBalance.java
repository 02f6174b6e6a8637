package com.zentelio.cr.readings;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains the theTrialBalance business object.
 */
public abstract class TrialBalance 
extends BusinessObject
{
    /**
     * Fixed so that serialized instances stay readable across builds. Change it only when the
     * serialized form is meant to stop being compatible.
     */
    private static final long serialVersionUID = 7182782142723071759L;
	    
	// Sales totals.
	private ArmCurrency returnTotal 				= new ArmCurrency(0.0); 
	/**
	 * Each total here and below starts at zero, and its doSet method skips null, so its getter
	 * never returns null. The reductions table is the exception.
	 */
	private ArmCurrency voidTotal 					= new ArmCurrency(0.0);
	private ArmCurrency layawayRTSTotal 			= new ArmCurrency(0.0);
	private ArmCurrency layawaySaleTotal 			= new ArmCurrency(0.0);
	private ArmCurrency layawayPaymentTotal 		= new ArmCurrency(0.0);
	private ArmCurrency collectionTotal 			= new ArmCurrency(0.0);
	private ArmCurrency paidoutTotal 				= new ArmCurrency(0.0);
	private ArmCurrency saleTotal 					= new ArmCurrency(0.0);
	private ArmCurrency markdownTotal 				= new ArmCurrency(0.0);
	private ArmCurrency reductionTotal 				= new ArmCurrency(0.0);
	/**
	 * This starts with room for 10 entries and grows as needed. Hashtable throws
	 * NullPointerException on a null key or value. doSetReductions swaps in the caller's table
	 * with no null check, so getReductions returns whatever was last passed, including null.
	 */
	private Hashtable 	reductionsTable 			= new Hashtable(10);
	private ArmCurrency salesTaxTotal 				= new ArmCurrency(0.0);
	private ArmCurrency regionalTaxTotal 			= new ArmCurrency(0.0);
	private ArmCurrency discountTotal 				= new ArmCurrency(0.0);
	private ArmCurrency feeTotal 					= new ArmCurrency(0.0);
	private ArmCurrency redeemableBuyBackTotal		= new ArmCurrency(0.0);

	// Tender totals.
	private Vector cashTendered 					= new Vector();
	/**
	 * Cash and check tenders are kept as lists, with one entry per doAdd call in insertion order.
	 * Every other tender holds a single total that its doSet method replaces.
	 */
	private Vector checkTendered 					= new Vector();
	private ArmCurrency giftCertificateIssued 		= new ArmCurrency(0.0);
	private ArmCurrency giftCertificateTendered 	= new ArmCurrency(0.0);
	private ArmCurrency creditMemoTendered 			= new ArmCurrency(0.0);
	private ArmCurrency creditMemoIssued 			= new ArmCurrency(0.0);
	private ArmCurrency storeValueCardIssued 		= new ArmCurrency(0.0);
	private ArmCurrency storeValueCardTendered 		= new ArmCurrency(0.0);
	private ArmCurrency travelersCheckTendered		= new ArmCurrency(0.0);
	private ArmCurrency moneyOrderTendered			= new ArmCurrency(0.0);
	private ArmCurrency mfrCouponTendered			= new ArmCurrency(0.0);
	private ArmCurrency bankcardTendered			= new ArmCurrency(0.0);
	private ArmCurrency amexTendered				= new ArmCurrency(0.0);
	private ArmCurrency discoverTendered			= new ArmCurrency(0.0);
	private ArmCurrency privateCardTendered			= new ArmCurrency(0.0);
	
	/**
	 * This method sets the total for sales tax
	 * @param amt an ArmCurrency amount that is to be set as the sales tax total
	 */
    public void doSetSalesTaxTotal(ArmCurrency amt) {
    	// A null argument is ignored, so the earlier total stays in place. The same guard appears
    	// on every doSet method here except doSetReductions.
    	if (amt == null) return;
		// The caller's reference is stored without copying.
		salesTaxTotal = amt;
	}

	/**
	 * This method gets the total for sales tax
	 * @return an ArmCurrency that represents the sales tax
	 */
    public ArmCurrency getSalesTaxTotal() 						{ return salesTaxTotal;}

	/**
     * This method sets the total for regional tax
	 * @param amt an ArmCurrency amount that is to be set as the regional tax total
	 */
    public void doSetRegionalTaxTotal(ArmCurrency amt) {
    	if (amt == null) return;
		regionalTaxTotal = amt;
	}

	/**
	 * This method gets the total for regional tax
	 * @return an ArmCurrency that represents the regional tax total
	 */
    public ArmCurrency getRegionalTaxTotal() 						{ return regionalTaxTotal;}

	/**
	 * This method sets the layaway sale total
	 * @param amt an ArmCurrency amount that is to be set as the layaway sale total
	 */
    public void doSetLayawaySaleTotal(ArmCurrency amt) {
    	// The layaway sale, payment and RTS totals are set independently. Nothing here keeps them
    	// consistent with one another.
    	if (amt == null) return;
		layawaySaleTotal = amt;
	}

	/**
	 * This method gets the layaway sale total
	 * @return an ArmCurrency that represents the layaway sale total
	 */
    public ArmCurrency getLayawaySaleTotal() 						{ return layawaySaleTotal;}

	/**
	 * This method sets the layaway payment total
	 * @param amt an ArmCurrency amount that is to be set as the layaway payment total
	 */
    public void doSetLayawayPaymentTotal(ArmCurrency amt) {
    	if (amt == null) return;
		layawayPaymentTotal = amt;
	}

	/**
	 * This method gets the layaway payment total
	 * @return an ArmCurrency that represents the layaway payment total
	 */
    public ArmCurrency getLayawayPaymentTotal() 						{ return layawayPaymentTotal;}

	/**
	 * This method sets the total amount for gift certificates issued
	 * @param amt an ArmCurrency amount that is to be set as the gift issued total
	 */
    public void doSetGiftCertificateIssued(ArmCurrency amt) {
    	// Issued and tendered amounts are separate totals for gift certificates, credit memos and
    	// store value cards. Setting one does not touch the other.
    	if (amt == null) return;
		giftCertificateIssued = amt;
	}

	/**
	 * This method gets the total amount for gift certificates issued
	 * @return an ArmCurrency that represents the gift certificates issued total
	 */
	public ArmCurrency getGiftCertificateIssued() 						{ return giftCertificateIssued;}

	/**
	 * This method sets the total amount for gift certificates tendered
	 * @param amt an ArmCurrency amount that is to be set as the gift tendered total
	 */
	public void doSetGiftCertificateTendered(ArmCurrency amt) {
    	if (amt == null) return;
		giftCertificateTendered = amt;
	}

	/**
	 * This method gets the total amount for gift certificates tendered
	 * @return an ArmCurrency that represents the gift certificates tendered total
	 */
	public ArmCurrency getGiftCertificateTendered() 						{ return giftCertificateTendered;}

	/**
	 * This method sets the total amount for credit memos tendered
	 * @param amt an ArmCurrency amount that is to be set as the credit memos tendered total
	 */
	public void doSetCreditMemoTendered(ArmCurrency amt) {
    	if (amt == null) return;
		creditMemoTendered = amt;
	}

	/**
	 * This method gets the total amount for credit memos tendered
	 * @return an ArmCurrency that represents the credit memos tendered total
	 */
	public ArmCurrency getCreditMemoTendered() 						{ return creditMemoTendered;}

	/**
	 * This method sets the total amount for credit memos  issued
	 * @param amt an ArmCurrency amount that is to be set as the credit memos  issued total
	 */
	public void doSetCreditMemoIssued(ArmCurrency amt) {
    	if (amt == null) return;
		creditMemoIssued = amt;
	}

	/**
	 * This method gets the total amount for credit memos  issued
	 * @return an ArmCurrency that represents the credit memos issued total
	 */
	public ArmCurrency getCreditMemoIssued() 						{ return creditMemoIssued;}

	/**
	 * This method sets the total amount for a store value card issued
	 * @param amt an ArmCurrency amount that is to be set as the store value card  issued total
	 */
	public void doSetStoreValueCardIssued(ArmCurrency amt) {
    	if (amt == null) return;
		storeValueCardIssued = amt;
	}

	/**
	 * This method gets the total amount for a store value card issued
	 * @return an ArmCurrency that represents the store value card issued total
	 */
    public ArmCurrency getStoreValueCardIssued() 						{ return storeValueCardIssued;}

	/**
	 * This method sets the total amount for a store value card tendered
	 * @param amt an ArmCurrency amount that is to be set as the store value card  tendered total
	 */
	public void doSetStoreValueCardTendered(ArmCurrency amt) {
    	if (amt == null) return;
		storeValueCardTendered = amt;
	}

	/**
	 * This method gets the total amount for a store value card tendered
	 * @return an ArmCurrency that represents the store value card tendered total
	 */
	public ArmCurrency getStoreValueCardTendered() 						{ return storeValueCardTendered;}

	/**
	 * This method adds an amount to a vector list of cash tendered
	 * @param amt an ArmCurrency amount that is to be added to the cash tendered vector
	 */
	public void doAddCashTendered(ArmCurrency amt) {
    	if (amt == null) return;
		// This appends rather than replaces, and duplicates are kept: adding 5.00 twice lists two
		// entries of 5.00. Nothing here sums the entries. getCashTendered builds a new array sized
		// to the list, which is empty when nothing was added. Changing that array does not change
		// the list.
		cashTendered.add(amt);
	}

	/**
	 * This method gets the cash tendered
	 * @return an array of ArmCurrency that represents the cash tendered vector
	 */
	public ArmCurrency[] getCashTendered() 								{ return (ArmCurrency[]) cashTendered.toArray(new ArmCurrency[cashTendered.size()]);
	}

	/**
	 * This method adds an amount to a vector list of checks tendered
	 * @param amt an ArmCurrency amount that is to be added to the check tendered vector
	 */
	public void doAddCheckTendered(ArmCurrency amt) {
    	if (amt == null) return;
		// Same rules as cash: entries are appended with duplicates kept, and getCheckTendered
		// returns a fresh array that is empty when nothing was added.
		checkTendered.add(amt);
	}

	/**
	 * This method gets the checks tendered
	 * @return an array of ArmCurrency that represents the check tendered vector
	 */
	public ArmCurrency[] getCheckTendered() 								{ return (ArmCurrency[]) checkTendered.toArray(new ArmCurrency[checkTendered.size()]);
	}

	/**
	 * This method sets the total amount for bankcards tendered
	 * @param amt an ArmCurrency amount that is to be set as the bankcard tendered total
	 */
	public void doSetBankcardTendered(ArmCurrency amt) {
    	// Each card type has its own total. Setting one card total does not affect the others or
    	// any combined figure.
    	if (amt == null) return;
		bankcardTendered = amt;
	}

	/**
	 * This method gets the total amount for bankcard tendered
	 * @return an ArmCurrency that represents the bankcard tendered total
	 */
	public ArmCurrency getBankcardTendered() 						{ return bankcardTendered;}

	/**
	 * This method sets the total amount for American Express tendered
	 * @param amt an ArmCurrency amount that is to be set as the American Express tendered total
	 */
	public void doSetAmexTendered(ArmCurrency amt) {
    	if (amt == null) return;
		amexTendered = amt;
	}

	/**
	 * This method gets the total amount for American Express tendered
	 * @return an ArmCurrency that represents the American Express tendered total
	 */
	public ArmCurrency getAmexTendered() 						{ return amexTendered;}

	/**
	 * This method sets the total amount for Discover tendered
	 * @param amt an ArmCurrency amount that is to be set as the Discover tendered total
	 */
	public void doSetDiscoverTendered(ArmCurrency amt) {
    	if (amt == null) return;
		discoverTendered = amt;
	}

	/**
	 * This method gets the total amount for Discover tendered
	 * @return an ArmCurrency that represents the Discover tendered total
	 */
	public ArmCurrency getDiscoverTendered() 						{ return discoverTendered;}

	/**
	 * This method sets the total amount for private card tendered
	 * @param amt an ArmCurrency amount that is to be set as the private card tendered total
	 */
	public void doSetPrivateCardTendered(ArmCurrency amt) {
    	if (amt == null) return;
		privateCardTendered = amt;
	}

	/**
	 * This method gets the total amount for private card tendered
	 * @return an ArmCurrency that represents the private card tendered total
	 */
	public ArmCurrency getPrivateCardTendered() 						{ return privateCardTendered;}

	/**
	 * This method sets the total amount for collection total
	 * @param amt an ArmCurrency amount that is to be set as the collection total
	 */
	public void doSetCollectionTotal(ArmCurrency amt) {
    	if (amt == null) return;
		collectionTotal = amt;
	}

	/**
	 * This method gets the collection total
	 * @return an ArmCurrency that represents the collection total
	 */
	public ArmCurrency getCollectionTotal() 								{ return collectionTotal;}

	/**
	 * This method sets the total amount for paid out total
	 * @param amt an ArmCurrency amount that is to be set as the paid out total
	 */
	public void doSetPaidoutTotal(ArmCurrency amt) {
    	if (amt == null) return;
		// Amounts are stored exactly as given. No setter here checks sign or range, so a negative
		// amount is kept as negative.
		paidoutTotal = amt;
	}

	/**
	 * This method gets the paid out total
	 * @return an ArmCurrency that represents the paid out total
	 */
	public ArmCurrency getPaidoutTotal() 								{ return paidoutTotal;}

	/**
	 * This method sets the total amount for sale total
	 * @param amt an ArmCurrency amount that is to be set as the sale total
	 */
	public void doSetSaleTotal(ArmCurrency amt) {
    	if (amt == null) return;
		saleTotal = amt;
	}

	/**
	 * This method gets the sale total
	 * @return an ArmCurrency that represents the sale total
	 */
	public ArmCurrency getSaleTotal() 								{ return saleTotal;}

	/**
	 * This method sets the total amount for markdown total
	 * @param amt an ArmCurrency amount that is to be set as the markdown total
	 */
	public void doSetMarkdownTotal(ArmCurrency amt) {
    	if (amt == null) return;
		markdownTotal = amt;
	}

	/**
	 * This method gets the markdown total
	 * @return an ArmCurrency that represents the markdown total
	 */
	public ArmCurrency getMarkdownTotal() 								{ return markdownTotal;}

	/**
	 * This method sets the total amount for discount total
	 * @param amt an ArmCurrency amount that is to be set as the discount total
	 */
	public void doSetDiscountTotal(ArmCurrency amt) {
    	if (amt == null) return;
		discountTotal = amt;
	}

	/**
	 * This method gets the discount total
	 * @return an ArmCurrency that represents the discount total
	 */
	public ArmCurrency getDiscountTotal() 								{ return discountTotal;}

	/**
	 * This method sets the fee total
	 * @param amt an ArmCurrency amount that is to be set as the fee total
	 */
	public void doSetFeeTotal(ArmCurrency amt) {
    	if (amt == null) return;
		feeTotal = amt;
	}

	/**
	 * This method gets the fee total
	 * @return an ArmCurrency that represents the fee total
	 */
	public ArmCurrency getFeeTotal() 								{ return feeTotal;}

	/**
	 * This method sets the reduction total
	 * @param amt an ArmCurrency amount that is to be set as the reduction total
	 */
	public void doSetReductionTotal(ArmCurrency amt) {
    	// This total is stored apart from the reductions table. Nothing here keeps the two in
    	// step.
    	if (amt == null) return;
		reductionTotal = amt;
	}

	/**
	 * This method gets the reduction total
	 * @return an ArmCurrency that represents the reduction total
	 */
	public ArmCurrency getReductionTotal() 							{ return reductionTotal;}

	/**
	 * This method sets the reductions table
	 * @param reductions a Hashtable that is to be set as the reductions table
	 */
	public void doSetReductions(Hashtable reductions) 	{ reductionsTable = reductions;}

	/**
	 * This method gets the reductions table
	 * @return a Hashtable that represents the reductions
	 */
	public Hashtable getReductions() 									{ return reductionsTable;}

	/**
	 * This method sets the return total
	 * @param amt an ArmCurrency amount that is to be set as the return total
	 */
	public void doSetReturnTotal(ArmCurrency amt) {
    	// The getter for this field is getReturnsTotal, plural, so search for both names when
    	// tracing its use.
    	if (amt == null) return;
		returnTotal = amt;
	}

	/**
	 * This method gets the return total
	 * @return an ArmCurrency that represents the return total
	 */
	public ArmCurrency getReturnsTotal() 								{ return returnTotal;}

	/**
	 * This method sets the void total
	 * @param amt an ArmCurrency amount that is to be set as the void total
	 */
	public void doSetVoidTotal(ArmCurrency amt) {
    	// The getter for this field is getVoidsTotal, plural, so search for both names when
    	// tracing its use.
    	if (amt == null) return;
		voidTotal = amt;
	}

	/**
	 * This method gets the void total
	 * @return an ArmCurrency that represents the void total
	 */
	public ArmCurrency getVoidsTotal()									{ return voidTotal;}

	/**
	 * This method sets the total amount for redeemable buy back total
	 * @param amt an ArmCurrency amount that is to be set as the redeemable buy back total
	 */
	public void doSetRedeemableBuyBackTotal(ArmCurrency amt)
	{
    	if (amt == null) return;
		redeemableBuyBackTotal = amt;
	}

	/**
	 * This method gets the redeemable buy back total
	 * @return an ArmCurrency that represents the redeemable buy back total
	 */
	public ArmCurrency getRedeemableBuyBackTotal() 						{ return redeemableBuyBackTotal;}

	/**
	 * This method sets the total amount for layaway RTS total
	 * @param amt an ArmCurrency amount that is to be set as the layaway RTS total
	 */
	public void doSetLayawayRTSTotal(ArmCurrency amt) {
    	if (amt == null) return;
		layawayRTSTotal = amt;
	}

	/**
	 * This method gets the layaway RTS total
	 * @return an ArmCurrency that represents the layaway RTS total
	 */
	public ArmCurrency getLayawayRTSTotal() 						{ return layawayRTSTotal;}

	/**
	 * This method sets the total amount for traveler's checks tendered
	 * @param amt an ArmCurrency amount that is to be set as the traveler's checks tendered total
	 */
    public void doSetTravelersCheckTendered(ArmCurrency amt) {
    	// Traveler's checks, money orders and manufacturer's coupons are each single totals.
    	// Unlike cash and checks, a later call replaces the earlier amount instead of adding to
    	// it.
    	if (amt == null) return;
		travelersCheckTendered = amt;
	}

	/**
	 * This method gets the traveler's checks tendered total
	 * @return an ArmCurrency that represents the traveler's checks tendered total
	 */
    public ArmCurrency getTravelersCheckTendered() 						{ return travelersCheckTendered;}

	/**
	 * This method sets the total amount for money orders tendered
	 * @param amt an ArmCurrency amount that is to be set as the money orders tendered total
	 */
    public void doSetMoneyOrderTendered(ArmCurrency amt) {
    	if (amt == null) return;
		moneyOrderTendered = amt;
	}

	/**
	 * This method gets the money orders tendered total
	 * @return an ArmCurrency that represents the money orders tendered total
	 */
    public ArmCurrency getMoneyOrderTendered() 						{ return moneyOrderTendered;}

	/**
	 * This method sets the total amount for mfr's coupons tendered
	 * @param amt an ArmCurrency amount that is to be set as the mfr's coupons tendered total
	 */
	public void doSetMfrCouponTendered(ArmCurrency amt) {
    	if (amt == null) return;
		mfrCouponTendered = amt;
	}

	/**
	 * This method gets the mfr's coupons tendered total
	 * @return an ArmCurrency that represents the mfr's coupons tendered total
	 */
	public ArmCurrency getMfrCouponTendered() 						{ return mfrCouponTendered;}
	
}
