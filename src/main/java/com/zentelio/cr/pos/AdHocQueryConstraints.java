package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.util.ResourceManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Responsible for posing query constraints in ad-hoc searches
 * for transaction results
 *
 */
public class AdHocQueryConstraints implements Serializable {
	
	private static final long serialVersionUID = -7229532867543981866L;
	
	private static ResourceBundle res = ResourceManager.getResourceBundle();
	
	private Vector paymentTypes;
	private Vector operators;
	private Vector consultants;
	private Vector txnTypes;
	private Vector discounts;
	private Vector items;
	private Vector registers;
	private Vector customers;
	private Vector stores;

	private Date beginTxnDate;
	private Date endTxnDate;
	
	private Date beginTxnTime;
	private Date endTxnTime;
	
	private ArmCurrency atLeastAmount;
	private ArmCurrency notMoreThanAmount;

	private Boolean withShipping;
	private Boolean withoutShipping;
	
	private boolean dynamicDate = true;	// if true, the date range values are ignored and the actual date range is determined dynamically when queried (i.e. a value is returned equal to "today")
/**
 * Creates an AdHocQueryConstraints object.
 */
public AdHocQueryConstraints() {
	super();
	paymentTypes = new Vector();
	operators = new Vector();
	consultants = new Vector();
	txnTypes = new Vector();
	discounts = new Vector();
	items = new Vector();
	registers = new Vector();
	customers = new Vector();
	stores = new Vector();
}
public void addPaymentType(Constraint pmt) {
	paymentTypes.add(pmt);
}
public void removePaymentType(String pmt) {
	// The display is left null because Constraint.equals compares keys only. Payment types may be
	// added twice, and this removes only the first match.
	paymentTypes.remove(new Constraint(pmt, null));
}
public String[] getPaymentTypes() {
	// An empty list gives null, not an empty array, so callers must check for null. The same holds
	// for every getter of this shape.
	if(paymentTypes.size() > 0) {
		String[] ptypes = new String[paymentTypes.size()];
		for(int i=0; i<paymentTypes.size(); i++)
			ptypes[i] = ((Constraint)paymentTypes.elementAt(i)).key;
		return ptypes;
	} else
		return null;
}
public Constraint[] getPaymentTypeConstraints() {
	if(paymentTypes.size() > 0)
		return (Constraint[])paymentTypes.toArray(new Constraint[paymentTypes.size()]);
	else
		return null;
}
public void addOperator(Constraint op) {
	// Duplicates are detected by key alone. A second constraint with the same key but a different
	// display is silently dropped.
	if (!operators.contains(op))
		operators.add(op);
}
public void removeOperator(String op) {
	operators.remove(new Constraint(op, null));
}
public String[] getOperators() {
	if(operators.size() > 0) {
		String[] _operators = new String[operators.size()];
		for(int i=0; i<operators.size(); i++)
			_operators[i] = ((Constraint)operators.elementAt(i)).key;
		return _operators;
	} else
		return null;
}
public Constraint[] getOperatorConstraints() {
	if(operators.size() > 0)
		return (Constraint[])operators.toArray(new Constraint[operators.size()]);
	else
		return null;
}
/** 
 * Multiple consultants might be involved in a transaction.  Only the 
 * one associated with the transaction header is passed in.  However, 
 * when doing the ad-hoc query, all consultants involved on the
 * line items should be checked as well so pass in all consultants involved here.
 * @param con
 */
public void addConsultant(Constraint con) {
	if (!consultants.contains(con))
		consultants.add(con);
}
public void removeConsultant(String con) {
	consultants.remove(new Constraint(con, null));
}
public String[] getConsultants() {
	if(consultants.size() > 0) {
		String[] _consultants = new String[consultants.size()];
		for(int i=0; i<consultants.size(); i++)
			_consultants[i] = ((Constraint)consultants.elementAt(i)).key;
		return _consultants;
	} else
		return null;
}
public Constraint[] getConsultantConstraints() {
	if(consultants.size() > 0)
		return (Constraint[])consultants.toArray(new Constraint[consultants.size()]);
	else
		return null;
}
public void addTxnType(Constraint txnType) {
	// Unlike operators, a transaction type with a repeated key is added again.
	txnTypes.add(txnType);
}
public void removeTxnType(String txnType) {
	txnTypes.remove(new Constraint(txnType, null));
}
public String[] getTxnTypes() {
	if(txnTypes.size() > 0) {
		String[] ptypes = new String[txnTypes.size()];
		for(int i=0; i<txnTypes.size(); i++)
			ptypes[i] = ((Constraint)txnTypes.elementAt(i)).key;
		return ptypes;
	} else
		return null;
}
public Constraint[] getTxnTypeConstraints() {
	if(txnTypes.size() > 0)
		return (Constraint[])txnTypes.toArray(new Constraint[txnTypes.size()]);
	else
		return null;
}
/** 
 * Transactions can have multiple discounts involved.  The discounts that
 * are associated with teh transaction header are passed in.  However, when
 * doing the ad-hoc query, all discounts applied to the line items should be
 * checked as well so pass in all discounts here.
 * @param discount
 */
public void addDiscount(Constraint discount) {
	discounts.add(discount);
}
public void removeDiscount(String discount) {
	discounts.remove(new Constraint(discount, null));
}
public String[] getDiscounts() {
	if(discounts.size() > 0) {
		String[] _discounts = new String[discounts.size()];
		for(int i=0; i<discounts.size(); i++)
			_discounts[i] = ((Constraint)discounts.elementAt(i)).key;
		return _discounts;
	} else
		return null;
}
public Constraint[] getDiscountConstraints() {
	if(discounts.size() > 0)
		return (Constraint[])discounts.toArray(new Constraint[discounts.size()]);
	else
		return null;
}
public void addRegister(String register) {
	// Registers and stores are plain strings, compared with String.equals rather than by
	// Constraint key.
	if (!registers.contains(register))
		registers.add(register);
}
public void removeRegister(String register) {
	registers.remove(register);
}
public String[] getRegisters() {
	if(registers.size() > 0)
		return (String[])registers.toArray(new String[registers.size()]);
	else
		return null;
}
public void addStore(String store) {
	if (!stores.contains(store))	
		stores.add(store);
}
public void removeStore(String store) {
	stores.remove(store);
}
public String[] getStores() {
	if(stores.size() > 0)
		return (String[])stores.toArray(new String[stores.size()]);
	else
		return null;
}
public void addItem(Constraint item) {
	if (!items.contains(item))
		items.add(item);
}
public void removeItem(String item) {
	items.remove(new Constraint(item, null));
}
public String[] getItems() {
	if(items.size() > 0) {
		String[] iList = new String[items.size()];
		for(int i=0; i<items.size(); i++)
			iList[i] = ((Constraint)items.elementAt(i)).key;
		return iList;
	} else
		return null;
}
public Constraint[] getItemConstraints() {
	if(items.size() > 0)
		return (Constraint[])items.toArray(new Constraint[items.size()]);
	else
		return null;
}
public void addCustomer(Constraint customer) {
	if (!customers.contains(customer))
		customers.add(customer);
}
public void removeCustomer(String customer) {
	customers.remove(new Constraint(customer, null));
}
public String[] getCustomers() {
	if(customers.size() > 0) {
		String[] cList = new String[customers.size()];
		for(int i=0; i<customers.size(); i++)
			cList[i] = ((Constraint)customers.elementAt(i)).key;
		return cList;
	} else
		return null;
}
public Constraint[] getCustomerConstraints() {
	if(customers.size() > 0)
		return (Constraint[])customers.toArray(new Constraint[customers.size()]);
	else
		return null;
}

public void setTxnDateRange(Date beginDate, Date endDate) throws BusinessRuleException {
	// A null begin or end date throws NullPointerException here. Equal begin and end dates pass,
	// so a single-day range is allowed. A successful call switches off dynamic dating, so the
	// stored dates are used from then on.
	if(endDate.before(beginDate))
		throw new BusinessRuleException("Begin date range cannot be set to after end date range");
		
	this.beginTxnDate = beginDate;
	this.endTxnDate = endDate;
	this.dynamicDate = false;
}
/**
 * Clearing the range restores dynamic dating, so the getters go back to returning the current
 * moment.
 */
public void removeTxnDateRange() {
	this.beginTxnDate = null;
	this.endTxnDate = null;
	this.dynamicDate = true;
}
public Date getTxnBeginDate() {
	// In dynamic mode the stored dates are ignored. Each call returns a fresh "now", so begin and
	// end come from separate calls and may differ by a few milliseconds.
	if (!dynamicDate)
		return beginTxnDate;
	else
		return new Date();
}
public Date getTxnEndDate() {
	if (!dynamicDate)
		return endTxnDate;
	else
		return new Date();
}
public boolean isDynamicDate() {
	return dynamicDate;
}

public void setTxnTimeRange(Date beginTime, Date endTime) throws BusinessRuleException {
	// Equal begin and end times are accepted. A null argument throws NullPointerException. The
	// time range is independent of the date range and does not touch dynamicDate.
	if(endTime.before(beginTime)) {
		// The display pattern is looked up in the resource bundle under this key, so the message
		// follows the bundle's format.
		SimpleDateFormat sdf = new SimpleDateFormat(res.getString("hh:mm a"));
		throw new BusinessRuleException("Begin time range cannot be set to after end time range: " + sdf.format(beginTime) + " is later than " + sdf.format(endTime)+".  When entering time, you may use military format (default) or specify \"AM\"/\"PM\" if you prefer.");
	}		
	this.beginTxnTime = beginTime;
	this.endTxnTime = endTime;
}
public void removeTxnTimeRange() {
	this.beginTxnTime = null;
	this.endTxnTime = null;
}
public Date getTxnBeginTime() {
	return beginTxnTime;
}
public Date getTxnEndTime() {
	return endTxnTime;
}

public void setAmountRange(ArmCurrency atLeast, ArmCurrency notMoreThan) throws BusinessRuleException {
	try {
		// The range is stored only if the comparison succeeds. A failed comparison leaves any
		// earlier range in place. Equal amounts are accepted, and a null notMoreThan throws
		// NullPointerException.
		if(notMoreThan.lessThan(atLeast))
			throw new BusinessRuleException("At-least amount cannot be greater than not-more-than amount");
	} catch(CurrencyException c) {
		// CurrencyException is rethrown as a BusinessRuleException, so callers only have to handle
		// the rule exception.
		throw new BusinessRuleException("Cannot compare amounts: "+c.getMessage());
	}

	this.atLeastAmount = atLeast;
	this.notMoreThanAmount = notMoreThan;
}
public void removeAmountRange() {
	atLeastAmount = null;
	notMoreThanAmount = null;		
}
public ArmCurrency getAtLeastAmount() {
	return atLeastAmount;
}
public ArmCurrency getNotMoreThanAmount() {
	return notMoreThanAmount;
}

public void setSearchForShippingRequests(Boolean shipping) {
	withShipping = shipping;
}

public void setSearchForWithoutShippingRequests(Boolean withoutShipping) {
	this.withoutShipping = withoutShipping;
}

/**
 * Returns FALSE (w/out) if only looking for transactions w/out shipping requests, 
 * TRUE (with) if only looking for transactions with shipping requests, and
 * NULL if looking for both.
 * @return java.lang.Boolean
 */
public java.lang.Boolean getSearchForHavingShippingRequests() {
	
	// user wants transactions that do not have SRs
	if ((withShipping == null || !withShipping.booleanValue()) && withoutShipping != null && withoutShipping.booleanValue()) {
		return Boolean.FALSE;
	}

	// user wants transactions that have SRs
	if ((withoutShipping == null || !withoutShipping.booleanValue()) && withShipping != null && withShipping.booleanValue()) {
		return Boolean.TRUE;
	}

	// user wants transactions with and without SRs
	return null;		
}

public java.lang.Boolean getSearchForShippingRequests() {
	return withShipping;
}

public java.lang.Boolean getSearchForWithoutShippingRequests() {
	return withoutShipping;
}
/**
 * Returns TRUE if we are using a date range that is dynamically determined at runtime i.e. "today".  
 * Otherwise returns FALSE if we are using a fixed date range.
 */
public boolean isUsingDynamicDate() {
	return dynamicDate;
}
}
