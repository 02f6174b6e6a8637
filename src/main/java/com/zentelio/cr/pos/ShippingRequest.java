/*
 * Holds the delivery name, address, contact and message fields for a composite POS transaction,
 * together with the sale line items that go to that address. Each public setter checks for null,
 * trims, passes the value to executeRule under the setter's name and only then calls the matching
 * doSet method, which stores any non-null value. Loaders such as the marshaller call the doSet
 * methods directly and so skip trimming and rules. The constructor adds the request to its
 * transaction, and doDelete undoes both that link and the links from each line item.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Shipping details for a CompositePOSTransaction and the sale line items to be shipped.</p>
 * <p>Registers itself with its transaction when created.</p>
 */
public abstract class ShippingRequest extends BusinessObject {
	private static final long serialVersionUID = 5760350341253884238L;
	/**
	 * All eleven text fields start as empty strings and are assigned only in doSet methods that
	 * ignore null, so none of them is ever null; equals relies on this when it calls
	 * firstName.equals and lastName.equals.
	 */
	private String firstName = new String(), lastName = new String(), address = new String(), apartment = new String(), city = new String(), state = new String(), zipCode = new String(), country = new String(),
			phone = new String(), specialInstructions = new String(), giftMessage = new String();
	private CompositePOSTransaction compositeTransaction = null;
	/**
	 * Line items in the order doAddLineItem received them; Vector accepts the same item twice, and
	 * doRemoveLineItem drops only the first match.
	 */
	private Vector lineItems = new Vector();

	public ShippingRequest(CompositePOSTransaction aCompositeTransaction) {
		this.compositeTransaction = aCompositeTransaction;
		// The request is registered with the transaction before any subclass constructor body
		// runs, so the transaction sees it while every field is still empty; a null transaction
		// fails here with a NullPointerException.
		aCompositeTransaction.doAddShippingRequest(this);
	}

	// Accessors
	public CompositePOSTransaction getCompositeTransaction() {
		return this.compositeTransaction;
	}

	public Enumeration getLineItems() {
		return this.lineItems.elements();
	}

	public POSLineItem[] getLineItemsArray() {
		// The array is filled from the vector in insertion order; an empty list gives a
		// zero-length array, not null.
		return (POSLineItem[])this.lineItems.toArray(new POSLineItem[0]);
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getAddress() {
		return this.address;
	}

	public String getApartment() {
		return this.apartment;
	}

	public String getCity() {
		return this.city;
	}

	public String getState() {
		return this.state;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public String getCountry() {
		return this.country;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getSpecialInstructions() {
		return this.specialInstructions;
	}

	public String getGiftMessage() {
		return this.giftMessage;
	}

	// Mutators
	public void setFirstName(String aString) throws BusinessRuleException {
		// Every setter below follows the same order: null check, trim, rule, store. Because the
		// doSet call comes last, a BusinessRuleException from executeRule leaves the current value
		// unchanged.
		checkForNullParameter("setFirstName", aString);
		String aFirstName = aString.trim();
		executeRule("setFirstName", aFirstName);
		this.doSetFirstName(aFirstName);
	}

	public void setLastName(String aString) throws BusinessRuleException {
		checkForNullParameter("setLastName", aString);
		String aLastName = aString.trim();
		executeRule("setLastName", aLastName);
		this.doSetLastName(aLastName);
	}

	public void setAddress(String aString) throws BusinessRuleException {
		checkForNullParameter("setAddress", aString);
		String anAddress = aString.trim();
		executeRule("setAddress", anAddress);
		this.doSetAddress(anAddress);
	}

	public void setApartment(String aString) throws BusinessRuleException {
		checkForNullParameter("setApartment", aString);
		String anApartment = aString.trim();
		executeRule("setApartment", anApartment);
		this.doSetApartment(anApartment);
	}

	public void setCity(String aString) throws BusinessRuleException {
		checkForNullParameter("setCity", aString);
		// For example "  Boston " is trimmed to "Boston" before the rule sees it, so the rule
		// checks and the field stores the same trimmed text.
		String aCity = aString.trim();
		executeRule("setCity", aCity);
		this.doSetCity(aCity);
	}

	public void setState(String aString) throws BusinessRuleException {
		checkForNullParameter("setState", aString);
		String aState = aString.trim();
		executeRule("setState", aState);
		this.doSetState(aState);
	}

	public void setZipCode(String aString) throws BusinessRuleException {
		checkForNullParameter("setZipCode", aString);
		String aZipCode = aString.trim();
		executeRule("setZipCode", aZipCode);
		this.doSetZipCode(aZipCode);
	}

	public void setCountry(String aString) throws BusinessRuleException {
		checkForNullParameter("setCountry", aString);
		String aCountry = aString.trim();
		executeRule("setCountry", aCountry);
		this.doSetCountry(aCountry);
	}

	public void setPhone(String aString) throws BusinessRuleException {
		checkForNullParameter("setPhone", aString);
		String aPhone = aString.trim();
		executeRule("setPhone", aPhone);
		this.doSetPhone(aPhone);
	}

	public void setSpecialInstructions(String aString) throws BusinessRuleException {
		checkForNullParameter("setSpecialInstructions", aString);
		String theSpecialInstructions = aString.trim();
		executeRule("setSpecialInstructions", theSpecialInstructions);
		this.doSetSpecialInstructions(theSpecialInstructions);
	}

	public void setGiftMessage(String aString) throws BusinessRuleException {
		checkForNullParameter("setGiftMessage", aString);
		String aGiftMessage = aString.trim();
		executeRule("setGiftMessage", aGiftMessage);
		this.doSetGiftMessage(aGiftMessage);
	}

	// Mutators "do" Methods
	public void doSetFirstName(String aFirstName) {
		// A null argument is ignored and the old value stays; this lets toBusinessObject pass map
		// entries that may be missing without wiping out the empty defaults.
		if (aFirstName == null) {
			return;
		} else {
			this.firstName = aFirstName;
		}
	}

	public void doSetLastName(String aLastName) {
		if (aLastName == null) {
			return;
		} else {
			this.lastName = aLastName;
		}
	}

	public void doSetAddress(String anAddress) {
		if (anAddress == null) {
			return;
		} else {
			this.address = anAddress;
		}
	}

	public void doSetApartment(String anApartment) {
		if (anApartment == null) {
			return;
		} else {
			this.apartment = anApartment;
		}
	}

	public void doSetCity(String aCity) {
		if (aCity == null) {
			return;
		} else {
			this.city = aCity;
		}
	}

	public void doSetState(String aState) {
		if (aState == null) {
			return;
		} else {
			this.state = aState;
		}
	}

	public void doSetZipCode(String aZipCode) {
		if (aZipCode == null) {
			return;
		} else {
			this.zipCode = aZipCode;
		}
	}

	public void doSetCountry(String aCountry) {
		if (aCountry == null) {
			return;
		} else {
			this.country = aCountry;
		}
	}

	public void doSetPhone(String aPhone) {
		if (aPhone == null) {
			return;
		} else {
			this.phone = aPhone;
		}
	}

	public void doSetSpecialInstructions(String theSpecialInstructions) {
		if (theSpecialInstructions == null) {
			return;
		} else {
			this.specialInstructions = theSpecialInstructions;
		}
	}

	public void doSetGiftMessage(String aGiftMessage) {
		if (aGiftMessage == null) {
			return;
		} else {
			this.giftMessage = aGiftMessage;
		}
	}

	// aggregation methods
	public void doAddLineItem(SaleLineItem aLineItem) {
		// Only this side of the link is recorded; the line item's own reference to the request is
		// not touched here.
		this.lineItems.addElement(aLineItem);
	}

	public void doRemoveLineItem(SaleLineItem aLineItem) {
		this.lineItems.removeElement(aLineItem);
	}

	public void delete() throws BusinessRuleException {
		// The delete rule runs first; if it throws, nothing is unlinked.
		this.executeRule("delete");
		this.doDelete();
	}

	public void doDelete() {
		// Each line item's reference to this request is cleared before the list is replaced, so no
		// item keeps pointing at a deleted request.
		Enumeration aLineItemList = this.getLineItems();
		while (aLineItemList.hasMoreElements()) {
			((SaleLineItem)aLineItemList.nextElement()).doClearShippingRequest();
		}
		this.lineItems = new Vector();
		// The transaction has to be read before the next line nulls it; afterward
		// getCompositeTransaction returns null.
		this.getCompositeTransaction().doRemoveShippingRequest(this);
		this.compositeTransaction = null;
	}

	public boolean equals(Object anObject) {
		// Two requests are equal when both first and last names match, case included; address,
		// line items and transaction are not compared. Null or any other type gives false.
		if (anObject instanceof ShippingRequest) {
			ShippingRequest other = (ShippingRequest)anObject;
			if (!firstName.equals(other.firstName))
				return false;
			if (!lastName.equals(other.lastName))
				return false;
			return true;
		} else
			return false;
	}

}
