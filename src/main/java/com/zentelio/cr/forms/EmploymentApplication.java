/*
 * Holds an employment application: the applicant's identity and contact details, the wanted
 * position and schedule, background answers, and lists of relatives, past jobs and references.
 * Most values have two writers. The public setter trims strings and compares with the current
 * value, and only on a change runs a rule named after itself through executeRule before storing.
 * The doSet or doAdd method stores with no rule and no comparison. Getters return fields directly,
 * list getters return fresh arrays, and several is methods derive yes or no answers from whether a
 * string is empty or from the age.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.employee.JobCode;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;
import java.util.Vector;

public abstract class EmploymentApplication extends Form {
	/**
	 * Set to the moment the object is constructed, so a new application is dated without any call;
	 * setCreateDate can still replace it.
	 */
	private Date createDate = new Date();

	/**
	 * Starts null, as do salary and available, so the setters for these object fields test for
	 * null before calling equals.
	 */
	private JobCode applyingFor;

	/**
	 * Every string field starts as an empty string, and its doSet method ignores null, so it stays
	 * non-null. The setters rely on that when they call equals, and the is methods rely on it when
	 * they call length.
	 */
	private String militaryRank = "";

	private String daytimePhone = "";

	/**
	 * fulltime, parttime and temporary are separate flags, each set on its own; any combination of
	 * them can be stored.
	 */
	private boolean fulltime;

	private boolean parttime;

	private boolean temporary;

	private ArmCurrency salary;

	private Date available;

	private boolean moonlighting;

	private String relatedSkills = "";

	private String secondLanguages = "";

	private boolean validLicense;

	private boolean employmentVerification;

	/**
	 * Defaults to 0, so isOverFifteen is false until an age above 15 is stored.
	 */
	private int age;

	/**
	 * vRelatives, vHistory and vReferences keep their entries in insertion order. The public add
	 * methods skip an entry equal to one already held.
	 */
	private Vector vRelatives = new Vector();

	private String conviction = "";

	private boolean ableToPerform;

	private String neccAccommodations = "";

	private Vector vHistory = new Vector();

	private Vector vReferences = new Vector();

	private String emergencyContact = "";

	private String emergencyPhone = "";

	private String additionalInfo = "";

	private String socialSecurityNumber = "";

	private String homePhoneNumber = "";

	private String firstName = "";

	private String middleName = "";

	private String lastName = "";

	private String address = "";

	private String city = "";

	private String state = "";

	private String zipCode = "";

	/**
	 * An empty previousStoreEmployedId means isPreviousEmployee is false; any non-empty id makes
	 * it true.
	 */
	private String hiringStoreId = "";

	private String previousStoreEmployedId = "";

	public EmploymentApplication() {
		super();
	}

	/**
	 * Stores the reference it is given without copying it, and accepts null, unlike the string
	 * doSet methods. Later changes to the caller's Date show through getCreateDate.
	 */
	public void doSetCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * A null argument is ignored and keeps the previous value. Every string doSet method below
	 * uses the same guard.
	 */
	public void doSetDaytimePhone(String daytimePhone) {
		if (daytimePhone != null) {
			this.daytimePhone = daytimePhone;
		}
	}

	/**
	 * No null guard, so a null here makes getPosition return null, and the next setPosition call
	 * then counts as a change.
	 */
	public void doSetPosition(JobCode applyingFor) {
		this.applyingFor = applyingFor;
	}

	public void doSetFullTime(boolean fulltime) {
		this.fulltime = fulltime;
	}

	public void doSetPartTime(boolean parttime) {
		this.parttime = parttime;
	}

	public void doSetTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	public void doSetSalaryRequirement(ArmCurrency salary) {
		this.salary = salary;
	}

	public void doSetAvailable(Date available) {
		this.available = available;
	}

	public void doSetMoonLighting(boolean moonlighting) {
		this.moonlighting = moonlighting;
	}

	public void doSetRelatedSkills(String relatedSkills) {
		if (relatedSkills != null) {
			this.relatedSkills = relatedSkills;
		}
	}

	public void doSetSecondLanguages(String secondLanguages) {
		if (secondLanguages != null) {
			this.secondLanguages = secondLanguages;
		}
	}

	public void doSetValidStateDriversLicense(boolean validLicense) {
		this.validLicense = validLicense;
	}

	public void doSetHighestMilitaryRank(String militaryRank) {
		if (militaryRank != null) {
			this.militaryRank = militaryRank;
		}
	}

	public void doSetEmploymentVerificationValid(boolean employmentVerification) {
		this.employmentVerification = employmentVerification;
	}

	/**
	 * No range check and no rule: any int, including a negative one, is stored as given.
	 */
	public void doSetAge(int age) {
		this.age = age;
	}

	/**
	 * Appends with no duplicate check and no rule, unlike addRelative, so an equal relative added
	 * here is kept twice. doAddEmploymentHistory and doAddEmploymentReference behave the same way.
	 */
	public void doAddRelative(RelatedEmployee relative) {
		vRelatives.addElement(relative);
	}

	public void doSetReasonForPreviousConviction(String conviction) {
		if (conviction != null) {
			this.conviction = conviction;
		}
	}

	public void doSetAbleToPerformDuties(boolean ableToPerform) {
		this.ableToPerform = ableToPerform;
	}

	public void doSetNecessaryAccommodations(String neccAccommodations) {
		if (neccAccommodations != null) {
			this.neccAccommodations = neccAccommodations;
		}
	}

	public void doAddEmploymentHistory(EmploymentHistory history) {
		vHistory.addElement(history);
	}

	public void doAddEmploymentReference(EmploymentReference reference) {
		vReferences.addElement(reference);
	}

	public void doSetEmergencyContact(String emergencyContact) {
		if (emergencyContact != null) {
			this.emergencyContact = emergencyContact;
		}
	}

	public void doSetEmergencyPhone(String emergencyPhone) {
		if (emergencyPhone != null) {
			this.emergencyPhone = emergencyPhone;
		}
	}

	public void doSetAdditonalInformation(String additionalInfo) {
		if (additionalInfo != null) {
			this.additionalInfo = additionalInfo;
		}
	}

	/**
	 * This method sets the Social Security Number for this Applicant.
	 */
	public void doSetSocialSecurityNumber(String socialSecurityNumber) {
		if (socialSecurityNumber != null) {
			this.socialSecurityNumber = socialSecurityNumber;
		}
	}

	/**
	 * This method sets the Applicant's home phone number.
	 */
	public void doSetHomePhoneNumber(String homePhoneNumber) {
		if (homePhoneNumber != null) {
			this.homePhoneNumber = homePhoneNumber;
		}
	}

	public void doSetFirstName(String firstName) {
		if (firstName != null) {
			this.firstName = firstName;
		}
	}

	public void doSetMiddleName(String middleName) {
		if (middleName != null) {
			this.middleName = middleName;
		}
	}

	public void doSetLastName(String lastName) {
		if (lastName != null) {
			this.lastName = lastName;
		}
	}

	public void doSetAddress(String address) {
		if (address != null) {
			this.address = address;
		}
	}

	public void doSetCity(String city) {
		if (city != null) {
			this.city = city;
		}
	}

	public void doSetState(String state) {
		if (state != null) {
			this.state = state;
		}
	}

	public void doSetZipCode(String zipCode) {
		if (zipCode != null) {
			this.zipCode = zipCode;
		}
	}

	public void doSetHiringStoreId(String hiringStoreId) {
		if (hiringStoreId != null) {
			this.hiringStoreId = hiringStoreId;
		}
	}

	public void doSetPreviousStoreEmployedId(String previousStoreEmployedId) {
		if (previousStoreEmployedId != null) {
			this.previousStoreEmployedId = previousStoreEmployedId;
		}
	}

	/**
	 * Compares with Date.equals, which compares millisecond values. A different Date object
	 * holding the same instant counts as unchanged, so no rule runs.
	 */
	public void setCreateDate(Date createDate) throws BusinessRuleException {
		checkForNullParameter("setCreateDate", createDate);
		if (this.createDate == null || !this.createDate.equals(createDate)) {
			executeRule("setCreateDate", createDate);
			doSetCreateDate(createDate);
		}
	}

	/**
	 * Trimming comes before the comparison, so a value that differs only by surrounding spaces
	 * counts as unchanged. For example, " abc " trims to "abc", which equals the stored "abc", so
	 * no rule runs. Whatever is stored is always the trimmed text, and the rule sees the trimmed
	 * text too.
	 */
	public void setDaytimePhone(String daytimePhone) throws BusinessRuleException {
		checkForNullParameter("setDaytimePhone", daytimePhone);
		daytimePhone = daytimePhone.trim();
		if (!this.daytimePhone.equals(daytimePhone)) {
			executeRule("setDaytimePhone", daytimePhone);
			doSetDaytimePhone(daytimePhone);
		}
	}

	/**
	 * Equality is decided by JobCode.equals. When no position is stored yet, any non-null job code
	 * counts as a change.
	 */
	public void setPosition(JobCode applyingFor) throws BusinessRuleException {
		checkForNullParameter("setPosition", applyingFor);
		if (this.applyingFor == null || !this.applyingFor.equals(applyingFor)) {
			executeRule("setPosition", applyingFor);
			doSetPosition(applyingFor);
		}
	}

	/**
	 * Boolean setters take no null check. The flag is boxed into a Boolean because executeRule
	 * receives the value as an object, and the rule runs only when the flag actually flips. The
	 * other boolean setters below follow the same pattern.
	 */
	public void setFullTime(boolean fulltime) throws BusinessRuleException {
		if (this.fulltime != fulltime) {
			executeRule("setFullTime", new Boolean(fulltime));
			doSetFullTime(fulltime);
		}
	}

	public void setPartTime(boolean parttime) throws BusinessRuleException {
		if (this.parttime != parttime) {
			executeRule("setPartTime", new Boolean(parttime));
			doSetPartTime(parttime);
		}
	}

	public void setTemporary(boolean temporary) throws BusinessRuleException {
		if (this.temporary != temporary) {
			executeRule("setTemporary", new Boolean(temporary));
			doSetTemporary(temporary);
		}
	}

	/**
	 * Equality is decided by ArmCurrency.equals. When no salary is stored yet, any value counts as
	 * a change and runs the rule.
	 */
	public void setSalaryRequirement(ArmCurrency salary) throws BusinessRuleException, CurrencyException {
		checkForNullParameter("setSalaryRequirement", salary);
		if (this.salary == null || !this.salary.equals(salary)) {
			executeRule("setSalaryRequirement", salary);
			doSetSalaryRequirement(salary);
		}
	}

	/**
	 * When nothing is stored yet, the rule runs on the first non-null date. After that it runs
	 * only when Date.equals reports a different instant.
	 */
	public void setAvailable(Date available) throws BusinessRuleException {
		checkForNullParameter("setAvailable", available);
		if (this.available == null || !this.available.equals(available)) {
			executeRule("setAvailable", available);
			doSetAvailable(available);
		}
	}

	public void setMoonLighting(boolean moonlighting) throws BusinessRuleException {
		if (this.moonlighting != moonlighting) {
			executeRule("setMoonLighting", new Boolean(moonlighting));
			doSetMoonLighting(moonlighting);
		}
	}

	public void setRelatedSkills(String relatedSkills) throws BusinessRuleException {
		checkForNullParameter("setRelatedSkills", relatedSkills);
		relatedSkills = relatedSkills.trim();
		if (!this.relatedSkills.equals(relatedSkills)) {
			executeRule("setRelatedSkills", relatedSkills);
			doSetRelatedSkills(relatedSkills);
		}
	}

	public void setSecondLanguages(String secondLanguages) throws BusinessRuleException {
		checkForNullParameter("setSecondLanguages", secondLanguages);
		secondLanguages = secondLanguages.trim();
		if (!this.secondLanguages.equals(secondLanguages)) {
			executeRule("setSecondLanguages", secondLanguages);
			doSetSecondLanguages(secondLanguages);
		}
	}

	public void setValidStateDriversLicense(boolean validLicense) throws BusinessRuleException {
		if (this.validLicense != validLicense) {
			executeRule("setValidStateDriversLicense", new Boolean(validLicense));
			doSetValidStateDriversLicense(validLicense);
		}
	}

	/**
	 * Because the text is trimmed here, a rank made only of spaces is stored as empty and leaves
	 * isMilitaryExperienced false.
	 */
	public void setHighestMilitaryRank(String militaryRank) throws BusinessRuleException {
		checkForNullParameter("setHighestMilitaryRank", militaryRank);
		militaryRank = militaryRank.trim();
		if (!this.militaryRank.equals(militaryRank)) {
			executeRule("setHighestMilitaryRank", militaryRank);
			doSetHighestMilitaryRank(militaryRank);
		}
	}

	public void setEmploymentVerificationValid(boolean employmentVerification) throws BusinessRuleException {
		if (this.employmentVerification != employmentVerification) {
			executeRule("setEmploymentVerificationValid", new Boolean(employmentVerification));
			doSetEmploymentVerificationValid(employmentVerification);
		}
	}

	/**
	 * The int is boxed into an Integer for executeRule. Setting 16 when the stored age is 0 runs
	 * the rule and then stores 16, which makes isOverFifteen true.
	 */
	public void setAge(int age) throws BusinessRuleException {
		if (this.age != age) {
			executeRule("setAge", new Integer(age));
			doSetAge(age);
		}
	}

	/**
	 * contains compares with RelatedEmployee.equals, so a relative equal to one already in the
	 * list is skipped silently: no rule runs and nothing is added.
	 */
	public void addRelative(RelatedEmployee relative) throws BusinessRuleException {
		checkForNullParameter("addRelative", relative);
		if (!vRelatives.contains(relative)) {
			executeRule("addRelative", relative);
			doAddRelative(relative);
		}
	}

	/**
	 * The stored reason decides isConvict, so trimming matters here. Input of only spaces trims to
	 * "", which equals the default "", so nothing changes and isConvict stays false.
	 */
	public void setReasonForPreviousConviction(String conviction) throws BusinessRuleException {
		checkForNullParameter("setReasonForPreviousConviction", conviction);
		conviction = conviction.trim();
		if (!this.conviction.equals(conviction)) {
			executeRule("setReasonForPreviousConviction", conviction);
			doSetReasonForPreviousConviction(conviction);
		}
	}

	/**
	 * If executeRule throws, doSetAbleToPerformDuties is not reached and the previous flag is
	 * kept. The same holds for every setter here, because each rule runs before its store.
	 */
	public void setAbleToPerformDuties(boolean ableToPerform) throws BusinessRuleException {
		if (this.ableToPerform != ableToPerform) {
			executeRule("setAbleToPerformDuties", new Boolean(ableToPerform));
			doSetAbleToPerformDuties(ableToPerform);
		}
	}

	/**
	 * The trimmed text drives isRequiringOfSpecialAccommodations. Setting "" after a non-empty
	 * value runs the rule and turns that answer back to false.
	 */
	public void setNecessaryAccommodations(String neccAccommodations) throws BusinessRuleException {
		checkForNullParameter("setNecessaryAccommodations", neccAccommodations);
		neccAccommodations = neccAccommodations.trim();
		if (!this.neccAccommodations.equals(neccAccommodations)) {
			executeRule("setNecessaryAccommodations", neccAccommodations);
			doSetNecessaryAccommodations(neccAccommodations);
		}
	}

	/**
	 * An entry equal to one already held, by EmploymentHistory.equals, is skipped without running
	 * the rule.
	 */
	public void addEmploymentHistory(EmploymentHistory history) throws BusinessRuleException {
		checkForNullParameter("addEmploymentHistory", history);
		if (!vHistory.contains(history)) {
			executeRule("addEmploymentHistory", history);
			doAddEmploymentHistory(history);
		}
	}

	/**
	 * An entry equal to one already held, by EmploymentReference.equals, is skipped without
	 * running the rule.
	 */
	public void addEmploymentReference(EmploymentReference reference) throws BusinessRuleException {
		checkForNullParameter("addEmploymentReference", reference);
		if (!vReferences.contains(reference)) {
			executeRule("addEmploymentReference", reference);
			doAddEmploymentReference(reference);
		}
	}

	public void setEmergencyContact(String emergencyContact) throws BusinessRuleException {
		checkForNullParameter("setEmergencyContact", emergencyContact);
		emergencyContact = emergencyContact.trim();
		if (!this.emergencyContact.equals(emergencyContact)) {
			executeRule("setEmergencyContact", emergencyContact);
			doSetEmergencyContact(emergencyContact);
		}
	}

	public void setEmergencyPhone(String emergencyPhone) throws BusinessRuleException {
		checkForNullParameter("setEmergencyPhone", emergencyPhone);
		emergencyPhone = emergencyPhone.trim();
		if (!this.emergencyPhone.equals(emergencyPhone)) {
			executeRule("setEmergencyPhone", emergencyPhone);
			doSetEmergencyPhone(emergencyPhone);
		}
	}

	public void setAdditonalInformation(String additionalInfo) throws BusinessRuleException {
		checkForNullParameter("setAdditonalInformation", additionalInfo);
		additionalInfo = additionalInfo.trim();
		if (!this.additionalInfo.equals(additionalInfo)) {
			executeRule("setAdditonalInformation", additionalInfo);
			doSetAdditonalInformation(additionalInfo);
		}
	}

	/**
	 * This method sets the Social Security Number for this Applicant.
	 */
	public void setSocialSecurityNumber(String socialSecurityNumber) throws BusinessRuleException {
		// Trimming before the compare means spaces around the number neither run the rule nor
		// reach the stored value.
		checkForNullParameter("setSocialSecurityNumber", socialSecurityNumber);
		socialSecurityNumber = socialSecurityNumber.trim();
		if (!this.socialSecurityNumber.equals(socialSecurityNumber)) {
			executeRule("setSocialSecurityNumber", socialSecurityNumber);
			doSetSocialSecurityNumber(socialSecurityNumber);
		}
	}

	/**
	 * This method sets the Applicant's home phone number.
	 */
	public void setHomePhoneNumber(String homePhoneNumber) throws BusinessRuleException {
		checkForNullParameter("setHomePhoneNumber", homePhoneNumber);
		homePhoneNumber = homePhoneNumber.trim();
		if (!this.homePhoneNumber.equals(homePhoneNumber)) {
			executeRule("setHomePhoneNumber", homePhoneNumber);
			doSetHomePhoneNumber(homePhoneNumber);
		}
	}

	public void setFirstName(String firstName) throws BusinessRuleException {
		checkForNullParameter("setFirstName", firstName);
		firstName = firstName.trim();
		if (!this.firstName.equals(firstName)) {
			executeRule("setFirstName", firstName);
			doSetFirstName(firstName);
		}
	}

	public void setMiddleName(String middleName) throws BusinessRuleException {
		checkForNullParameter("setMiddleName", middleName);
		middleName = middleName.trim();
		if (!this.middleName.equals(middleName)) {
			executeRule("setMiddleName", middleName);
			doSetMiddleName(middleName);
		}
	}

	public void setLastName(String lastName) throws BusinessRuleException {
		checkForNullParameter("setLastName", lastName);
		lastName = lastName.trim();
		if (!this.lastName.equals(lastName)) {
			executeRule("setLastName", lastName);
			doSetLastName(lastName);
		}
	}

	public void setAddress(String address) throws BusinessRuleException {
		checkForNullParameter("setAddress", address);
		address = address.trim();
		if (!this.address.equals(address)) {
			executeRule("setAddress", address);
			doSetAddress(address);
		}
	}

	public void setCity(String city) throws BusinessRuleException {
		checkForNullParameter("setCity", city);
		city = city.trim();
		if (!this.city.equals(city)) {
			executeRule("setCity", city);
			doSetCity(city);
		}
	}

	public void setState(String state) throws BusinessRuleException {
		checkForNullParameter("setState", state);
		state = state.trim();
		if (!this.state.equals(state)) {
			executeRule("setState", state);
			doSetState(state);
		}
	}

	public void setZipCode(String zipCode) throws BusinessRuleException {
		checkForNullParameter("setZipCode", zipCode);
		zipCode = zipCode.trim();
		if (!this.zipCode.equals(zipCode)) {
			executeRule("setZipCode", zipCode);
			doSetZipCode(zipCode);
		}
	}

	public void setHiringStoreId(String hiringStoreId) throws BusinessRuleException {
		checkForNullParameter("setHiringStoreId", hiringStoreId);
		hiringStoreId = hiringStoreId.trim();
		if (!this.hiringStoreId.equals(hiringStoreId)) {
			executeRule("setHiringStoreId", hiringStoreId);
			doSetHiringStoreId(hiringStoreId);
		}
	}

	/**
	 * The trimmed id drives isPreviousEmployee. Setting an id of only spaces stores "" and keeps
	 * that answer false.
	 */
	public void setPreviousStoreEmployedId(String previousStoreEmployedId) throws BusinessRuleException {
		checkForNullParameter("setPreviousStoreEmployedId", previousStoreEmployedId);
		previousStoreEmployedId = previousStoreEmployedId.trim();
		if (!this.previousStoreEmployedId.equals(previousStoreEmployedId)) {
			executeRule("setPreviousStoreEmployedId", previousStoreEmployedId);
			doSetPreviousStoreEmployedId(previousStoreEmployedId);
		}
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDaytimePhone() {
		return daytimePhone;
	}

	public JobCode getPosition() {
		return applyingFor;
	}

	public boolean isConsideringFullTime() {
		return fulltime;
	}

	public boolean isConsideringPartTime() {
		return parttime;
	}

	public boolean isConsideringTemporary() {
		return temporary;
	}

	public ArmCurrency getSalaryRequirement() {
		return salary;
	}

	public Date getAvailable() {
		return available;
	}

	public boolean isMoonLighting() {
		return moonlighting;
	}

	public String getRelatedSkills() {
		return relatedSkills;
	}

	public String getSecondLanguages() {
		return secondLanguages;
	}

	public boolean getValidStateDriversLicense() {
		return validLicense;
	}

	public String getHighestMilitaryRank() {
		return militaryRank;
	}

	/**
	 * True once any non-empty rank is stored. doSetHighestMilitaryRank stores text without
	 * trimming, so a rank of only spaces loaded that way still counts here.
	 */
	public boolean isMilitaryExperienced() {
		return (militaryRank.length() > 0);
	}

	public boolean isEmploymentVerificationValid() {
		return employmentVerification;
	}

	public int getAge() {
		return age;
	}

	/**
	 * Strict comparison: an age of 15 gives false and 16 gives true. The default age of 0 gives
	 * false.
	 */
	public boolean isOverFifteen() {
		return (age > 15);
	}

	public boolean isPreviousEmployee() {
		return (previousStoreEmployedId.length() > 0);
	}

	/**
	 * copyInto fills a new array sized to the Vector, so changing the returned array never changes
	 * the list, though the elements are shared. An empty list gives a zero-length array, never
	 * null.
	 */
	public RelatedEmployee[] getRelatives() {
		RelatedEmployee[] array = new RelatedEmployee[vRelatives.size()];
		vRelatives.copyInto(array);
		return array;
	}

	public String getReasonForPreviousConviction() {
		return conviction;
	}

	/**
	 * There is no separate flag: the answer comes only from whether the stored reason text is
	 * non-empty.
	 */
	public boolean isConvict() {
		return (conviction.length() > 0);
	}

	public boolean isAbleToPerformDuties() {
		return ableToPerform;
	}

	/**
	 * Returns the type of form.
	 */
	public String getFormType() {
		// formTypeEmploymentApplication comes from Form, so the result is the same for every
		// instance whatever its fields hold.
		return formTypeEmploymentApplication;
	}

	public String getNecessaryAccommodations() {
		return neccAccommodations;
	}

	/**
	 * There is no separate flag: the answer is true exactly when the stored accommodations text is
	 * non-empty.
	 */
	public boolean isRequiringOfSpecialAccommodations() {
		return (neccAccommodations.length() > 0);
	}

	/**
	 * Returns a fresh array each call, in insertion order, copied the same way as getRelatives.
	 */
	public EmploymentHistory[] getEmploymentHistories() {
		EmploymentHistory[] array = new EmploymentHistory[vHistory.size()];
		vHistory.copyInto(array);
		return array;
	}

	/**
	 * Returns a fresh array each call, in insertion order. An empty list gives a zero-length
	 * array.
	 */
	public EmploymentReference[] getEmploymentReferences() {
		EmploymentReference[] array = new EmploymentReference[vReferences.size()];
		vReferences.copyInto(array);
		return array;
	}

	public String getEmergencyContact() {
		return emergencyContact;
	}

	public String getEmergencyPhone() {
		return emergencyPhone;
	}

	public String getAdditonalInformation() {
		return additionalInfo;
	}

	/**
	 * This method gets the Social Security Number associated to this Applicant.
	 */
	public String getSocialSecurityNumber() {
		return socialSecurityNumber;
	}

	/**
	 * This method gets the Applicant's home phone number.
	 */
	public String getHomePhoneNumber() {
		return homePhoneNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddress() {
		return address;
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

	public String getHiringStoreId() {
		return hiringStoreId;
	}

	public String getPreviousStoreEmployedId() {
		return previousStoreEmployedId;
	}

}
// End of EmploymentApplication class
