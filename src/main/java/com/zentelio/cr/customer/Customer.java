/*
 * Holds one customer's contact and preference data and tracks two lifecycle flags, new and
 * modified. Each public setter rejects null, trims text, runs the rule named by executeRule, and
 * only when the value really differs writes it through a doSet method and marks the customer
 * modified. The doSet methods write fields directly with no rule or flag, which is how
 * CustomerMarshaller rebuilds a stored customer. Equality and hashing use first name, last name
 * and telephone. Ordering uses last name, then first name.
 */
package com.zentelio.cr.customer;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.telephone.Telephone;
import com.zentelio.cr.telephone.TelephoneType;

public abstract class Customer
		extends BusinessObject
		implements Comparable {
	private static final long serialVersionUID = -4721439238660297987L;
	/**
	 * A shared static constant, so every caller gets the same Telephone instance, built with
	 * TelephoneType.CUSTOMER_HOME.
	 */
	public static final Telephone UNKNOWN_CUSTOMER_PHONE = new Telephone(TelephoneType.CUSTOMER_HOME, "1", "999", "9999999");
	/**
	 * The String fields start empty rather than null, and their doSet methods ignore null, so
	 * these fields are never null. equals, hashCode and ShippingAddress rely on this when they
	 * call methods on them without a null check.
	 */
	private String id = new String();
	private String firstName = new String();
	private String lastName = new String();
	private String address = new String();
	private String apartment = new String();
	private String city = new String();
	private String state = new String();
	private String zipCode = new String();
	private String country = new String();
	/**
	 * The telephone, alternate telephone and both ISO preferences may be null. Null means unset,
	 * and the clear methods return them to that state.
	 */
	private Telephone telephone = null;
	private String eMail = new String();
	private String comment = new String();
	private String birthDate = new String();
	private Telephone alternateTelephone = null;
	private boolean receiveMail = false;
	private boolean loyaltyMember = false;
	private String preferredISOLanguage = null;
	private String preferredISOCountry = null;
	/**
	 * The lifecycle flags are kept apart from the data. A freshly built object starts as new and
	 * unmodified.
	 */
	private boolean newFlag = true;
	private boolean modifiedFlag = false;

	/**
	 * For a customer that is not yet stored: new and unmodified. Both calls only restate the field
	 * defaults.
	 */
	public Customer() {
		setNew();
		setUnmodified();
	}

	/**
	 * For a customer loaded by id: existing and unmodified. doSetId ignores a null id, so the id
	 * stays empty.
	 */
	public Customer(String anId) {
		doSetId(anId);
		setExisting();
		setUnmodified();
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddress() {
		return address;
	}

	public String getApartment() {
		return apartment;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCountry() {
		return country;
	}

	public Telephone getTelephone() {
		return telephone;
	}

	public String getEMail() {
		return eMail;
	}

	public String getComment() {
		return comment;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public Telephone getAlternateTelephone() {
		return alternateTelephone;
	}

	public String getPreferredISOLanguage() {
		return preferredISOLanguage;
	}

	public String getPreferredISOCountry() {
		return preferredISOCountry;
	}

	public boolean isReceivingMail() {
		return receiveMail;
	}

	public boolean isNew() {
		return newFlag;
	}

	public boolean isModified() {
		return modifiedFlag;
	}

	public boolean isLoyaltyMember() {
		return loyaltyMember;
	}

	/**
	 * This is the pattern every text setter below follows: reject null, trim, run the rule named
	 * after the method, then write and mark modified only if the trimmed value differs. Example:
	 * firstName is "Ann" and the input is " Ann ". It trims to "Ann", equals matches, so nothing
	 * is written and the modified flag keeps its value. The checks run before the write, so if
	 * either one throws, the field and the flag are unchanged.
	 */
	public void setFirstName(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setFirstName", aString);
		String aFirstName = aString.trim();
		executeRule("setFirstName", aFirstName);
		if (!firstName.equals(aFirstName)) {
			doSetFirstName(aFirstName);
			setModified();
		}
	}

	public void setLastName(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setLastName", aString);
		String aLastName = aString.trim();
		executeRule("setLastName", aLastName);
		if (!lastName.equals(aLastName)) {
			doSetLastName(aLastName);
			setModified();
		}
	}

	public void setAddress(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setAddress", aString);
		String anAddress = aString.trim();
		executeRule("setAddress", anAddress);
		if (!address.equals(anAddress)) {
			doSetAddress(anAddress);
			setModified();
		}
	}

	public void setApartment(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setApartment", aString);
		String anApartment = aString.trim();
		executeRule("setApartment", anApartment);
		if (!apartment.equals(anApartment)) {
			doSetApartment(anApartment);
			setModified();
		}
	}

	public void setCity(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setCity", aString);
		String aCity = aString.trim();
		executeRule("setCity", aCity);
		if (!city.equals(aCity)) {
			doSetCity(aCity);
			setModified();
		}
	}

	public void setState(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setState", aString);
		String aState = aString.trim();
		executeRule("setState", aState);
		if (!state.equals(aState)) {
			doSetState(aState);
			setModified();
		}
	}

	public void setZipCode(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setZipCode", aString);
		String aZipCode = aString.trim();
		executeRule("setZipCode", aZipCode);
		if (!zipCode.equals(aZipCode)) {
			doSetZipCode(aZipCode);
			setModified();
		}
	}

	public void setCountry(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setCountry", aString);
		String aCountry = aString.trim();
		executeRule("setCountry", aCountry);
		if (!country.equals(aCountry)) {
			doSetCountry(aCountry);
			setModified();
		}
	}

	/**
	 * Telephones compare with Telephone.equals. A null current phone counts as a change, so the
	 * first phone set always raises the modified flag.
	 */
	public void setTelephone(Telephone aTelephone)
			throws BusinessRuleException {
		checkForNullParameter("setTelephone", aTelephone);
		executeRule("setTelephone", aTelephone);
		if (telephone == null || !telephone.equals(aTelephone)) {
			doSetTelephone(aTelephone);
			setModified();
		}
	}

	/**
	 * The rule runs even when no phone is set. The flag is raised only when there was a phone to
	 * clear.
	 */
	public void clearTelephone()
			throws BusinessRuleException {
		executeRule("clearTelephone");
		if (telephone != null) {
			doSetTelephone(null);
			setModified();
		}
	}

	public void setEMail(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setEMail", aString);
		String anEMail = aString.trim();
		executeRule("setEMail", anEMail);
		if (!eMail.equals(anEMail)) {
			doSetEMail(anEMail);
			setModified();
		}
	}

	public void setComment(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setComment", aString);
		String aComment = aString.trim();
		executeRule("setComment", aComment);
		if (!comment.equals(aComment)) {
			doSetComment(aComment);
			setModified();
		}
	}

	public void setBirthDate(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setBirthDate", aString);
		String aBirthDate = aString.trim();
		executeRule("setBirthDate", aBirthDate);
		if (!birthDate.equals(aBirthDate)) {
			doSetBirthDate(aBirthDate);
			setModified();
		}
	}

	public void setAlternateTelephone(Telephone anAlternatePhone)
			throws BusinessRuleException {
		checkForNullParameter("setAlternatePhone", anAlternatePhone);
		executeRule("setAlternatePhone", anAlternatePhone);
		if (alternateTelephone == null || !alternateTelephone.equals(anAlternatePhone)) {
			doSetAlternateTelephone(anAlternatePhone);
			setModified();
		}
	}

	public void clearAlternateTelephone()
			throws BusinessRuleException {
		executeRule("clearAlternateTelephone");
		if (alternateTelephone != null) {
			doSetAlternateTelephone(null);
			setModified();
		}
	}

	/**
	 * Unlike the other text fields, this one may be null, so a null current value is treated as
	 * different from any input.
	 */
	public void setPreferredISOLanguage(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setPreferredISOLanguage", aString);
		String aPreferredISOLanguage = aString.trim();
		executeRule("setPreferredISOLanguage", aPreferredISOLanguage);
		if (preferredISOLanguage == null || !preferredISOLanguage.equals(aPreferredISOLanguage)) {
			doSetPreferredISOLanguage(aPreferredISOLanguage);
			setModified();
		}
	}

	public void clearPreferredISOLanguage()
			throws BusinessRuleException {
		executeRule("clearPreferredISOLanguage");
		if (preferredISOLanguage != null) {
			doSetPreferredISOLanguage(null);
			setModified();
		}
	}

	public void setPreferredISOCountry(String aString)
			throws BusinessRuleException {
		checkForNullParameter("setPreferredISOCountry", aString);
		String aPreferredISOCountry = aString.trim();
		executeRule("setPreferredISOCountry", aPreferredISOCountry);
		if (preferredISOCountry == null || !preferredISOCountry.equals(aPreferredISOCountry)) {
			doSetPreferredISOCountry(aPreferredISOCountry);
			setModified();
		}
	}

	public void clearPreferredISOCountry()
			throws BusinessRuleException {
		executeRule("clearPreferredISOCountry");
		if (preferredISOCountry != null) {
			doSetPreferredISOCountry(null);
			setModified();
		}
	}

	/**
	 * The boolean toggles take no argument. Each runs its rule, then writes and marks modified
	 * only when the value actually flips.
	 */
	public void setReceivingMail()
			throws BusinessRuleException {
		executeRule("setReceivingMail");
		if (!receiveMail) {
			doSetReceiveMail(true);
			setModified();
		}
	}

	public void setNotReceivingMail()
			throws BusinessRuleException {
		executeRule("setNotReceivingMail");
		if (receiveMail) {
			doSetReceiveMail(false);
			setModified();
		}
	}

	public void setLoyaltyMember()
			throws BusinessRuleException {
		executeRule("setLoyaltyMember");
		if (!loyaltyMember) {
			doSetLoyaltyMember(true);
			setModified();
		}
	}

	public void setNotLoyaltyMember()
			throws BusinessRuleException {
		executeRule("setNotLoyaltyMember");
		if (loyaltyMember) {
			doSetLoyaltyMember(false);
			setModified();
		}
	}

	/**
	 * These four set only the lifecycle flags. They run no rule and touch no data.
	 */
	public void setNew() {
		newFlag = true;
	}

	public void setExisting() {
		newFlag = false;
	}

	public void setModified() {
		modifiedFlag = true;
	}

	public void setUnmodified() {
		modifiedFlag = false;
	}

	/**
	 * The doSet methods write straight to the field with no trimming, no rule and no modified
	 * flag. CustomerMarshaller.toBusinessObject uses them to rebuild a customer. The String
	 * versions drop null to keep their fields non-null.
	 */
	public void doSetId(String anId) {
		if (anId == null)
			return;
		id = anId;
	}

	public void doSetFirstName(String aFirstName) {
		if (aFirstName == null)
			return;
		firstName = aFirstName;
	}

	public void doSetLastName(String aLastName) {
		if (aLastName == null)
			return;
		lastName = aLastName;
	}

	public void doSetAddress(String anAddress) {
		if (anAddress == null)
			return;
		address = anAddress;
	}

	public void doSetApartment(String anApartment) {
		if (anApartment == null)
			return;
		apartment = anApartment;
	}

	public void doSetCity(String aCity) {
		if (aCity == null)
			return;
		city = aCity;
	}

	public void doSetState(String aState) {
		if (aState == null)
			return;
		state = aState;
	}

	public void doSetZipCode(String aZipCode) {
		if (aZipCode == null)
			return;
		zipCode = aZipCode;
	}

	public void doSetCountry(String aCountry) {
		if (aCountry == null)
			return;
		country = aCountry;
	}

	/**
	 * Unlike the String writers, the telephone and ISO writers accept null, which is how the clear
	 * methods unset them.
	 */
	public void doSetTelephone(Telephone aPhone) {
		telephone = aPhone;
	}

	public void doSetEMail(String anEMail) {
		if (anEMail == null)
			return;
		eMail = anEMail;
	}

	public void doSetComment(String aComment) {
		if (aComment == null)
			return;
		comment = aComment;
	}

	public void doSetBirthDate(String aBirthDate) {
		if (aBirthDate == null)
			return;
		birthDate = aBirthDate;
	}

	public void doSetAlternateTelephone(Telephone anAlternatePhone) {
		alternateTelephone = anAlternatePhone;
	}

	public void doSetReceiveMail(boolean aFlag) {
		receiveMail = aFlag;
	}

	public void doSetLoyaltyMember(boolean aFlag) {
		loyaltyMember = aFlag;
	}

	public void doSetPreferredISOLanguage(String aString) {
		preferredISOLanguage = aString;
	}

	public void doSetPreferredISOCountry(String aString) {
		preferredISOCountry = aString;
	}

	/**
	 * Shows only the names and the id. Example: "Customer: Ann Lee", then "id: 42" on a second
	 * line.
	 */
	public String toString() {
		StringBuffer buffy = new StringBuffer(30);
		buffy.append("Customer: " + firstName + " " + lastName);
		buffy.append("\nid: " + id);
		return buffy.toString();
	}

	/**
	 * Two customers are equal when first name, last name and telephone match; id, address and the
	 * other fields are ignored. The telephone comparison handles null, so two customers with no
	 * phone count as equal on that field.
	 */
	public boolean equals(Object anObject) {
		if (anObject instanceof Customer) {
			Customer other = (Customer) anObject;
			if (!firstName.equals(other.firstName))
				return false;
			if (!lastName.equals(other.lastName))
				return false;
			if (telephone == null ? other.telephone != null : !telephone.equals(other.telephone))
				return false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hashes the same three fields that equals compares, so equal customers get equal hashes. A
	 * null telephone contributes 0.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + firstName.hashCode();
		result = 37 * result + lastName.hashCode();
		result = 37 * result + (telephone == null ? 0 : telephone.hashCode());
		return result;
	}

	/**
	 * Orders by last name, then first name, using String's case-sensitive compareTo. Example:
	 * comparing "Lee, Ann" with "Lee, Bob", the last names compare to 0, so the result is
	 * "Ann".compareTo("Bob"), which is negative, and Ann sorts first.
	 */
	public int compareTo(Object aCustomer) {
		if (!(aCustomer instanceof Customer))
			return 0;
		int lastNameComparison = getLastName().compareTo(((Customer) aCustomer).getLastName());
		if (lastNameComparison == 0)
			return getFirstName().compareTo(((Customer) aCustomer).getFirstName());
		else
			return lastNameComparison;
	}

	/**
	 * Among the String fields only the two ISO preferences can be unset, so only they get presence
	 * checks.
	 */
	public boolean hasPreferredISOLanguage() {
		return preferredISOLanguage != null;
	}

	public boolean hasPreferredISOCountry() {
		return preferredISOCountry != null;
	}
}
