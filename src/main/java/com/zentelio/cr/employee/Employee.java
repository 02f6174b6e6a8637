/*
 * Models an employee who is also a system user, holding personal data, employment classification
 * codes, leave balances and a bitmask of access roles. Each public setter follows one sequence:
 * reject a null argument, trim strings, run the business rule named after the method through
 * executeRule, and only when the value actually differs store it through the matching doSet method
 * and call setModified. The doSet and doGet methods read and write fields directly, with no rules
 * and no modified flag. Holiday-hour, service and HWK eligibility are derived from the wage,
 * work-week and perm/temp codes together with the hire date.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.telephone.Telephone;
import com.zentelio.cr.user.User;
import com.zentelio.cr.user.UserAccessRole;
import com.zentelio.cr.util.DateUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract, so only subclasses are created, and equality, hashing and ordering are defined here
 * for all of them; compareTo takes a raw Object because Comparable is used without a type
 * parameter.
 */
public abstract class Employee
    extends BusinessObject implements User, Comparable {

    private static final long serialVersionUID = -4804830393879310709L;
    // define some Employee statuses
    public static final int ACTIVE = 0;
    public static final int TERMINATED = 1;
    public static final int ONLEAVE = 2;
    public static final int ONCALL = 3;

    /**
     * String fields start as empty strings rather than null, which lets the setters and equals
     * call equals on the current value without a null check; the doSet methods for these fields
     * ignore null, so that stays true.
     */
    private String id = new String();
    private String ssn = new String();
    private int employmentStatus = ACTIVE;

    public static final int SALARIED = 0;
    public static final int HOURLY = 1;
    private int wagesType = HOURLY;
    private String firstName = new String();
    private String middleName = new String();
    private String lastName = new String();
    private String address = new String();
    private String city = new String();
    private String state = new String();
    private String zipCode = new String();
    /**
     * Telephone, terminationDate, externalTerminationDate and the two preferred ISO fields may be
     * null, meaning unset; their setters test for null before comparing, and the clear and status
     * methods write null back.
     */
    private Telephone telephone = null;
    /**
     * Defaults to the moment the object is built, so a new employee counts service from creation
     * until setHireDate or doSetHireDate replaces it.
     */
    private Date hireDate = new Date();
    private String homeStoreId = new String();
    private String jobCodeId = new String();
    private Date terminationDate = null;
    private String accountingId = new String();
    private String shortName = new String();
    private String nickName = new String();
    private String password = new String();
    /**
     * Balances are boxed Doubles compared with Double.equals in their setters, so 0.0 and -0.0
     * count as different values and trigger a change.
     */
    private Double vacationLeaveBalance = new Double(0);
    private Double sickLeaveBalance = new Double(0);
    private Double floatingHolidayBalance = new Double(0);
    /**
     * A fresh object is new and unmodified, and the id constructor switches it to existing.
     * modifiedFlag is raised by the public setters and stays true until setUnmodified is called.
     */
    private boolean newFlag = true;
    private boolean modifiedFlag = false;
    /**
     * Bitmask of role ids: each UserAccessRole contributes the bits of its getRoleId, combined
     * with OR in setAccessRole and tested with AND in hasAccessRole.
     */
    private long privileges = 0;


    private String preferredISOLanguage = null;
    private String preferredISOCountry = null;

    private boolean rightHanded = true;


    public static final int PERMANENT = 0;
    public static final int TEMPORARY = 1;
    private int permTempStatus = PERMANENT;


    public static final int FULL_TIME = 0;
    public static final int PART_TIME = 1;

    // part time split by weekly hours
    public static final int PART_TIME_LESS_THAN_20_HOURS = 2;
    private int workWeekType = FULL_TIME;

    private String externalID = "";
    private Double discountRate = new Double(0);
    private Date birthDate = new Date();
    private Date externalTerminationDate = null;

    /**
     * Creates an object that is not yet stored: it stays new and unmodified with an empty id.
     */
    public Employee() {

        setNew();
        setUnmodified();

    }

    /**
     * Builds an object for an existing record. A null id is ignored by doSetId, leaving the id
     * empty, and clearing the modified flag last means later setters start from a clean flag.
     */
    public Employee(String anId) {

        doSetId(anId);
        setExisting();
        setUnmodified();

    }

    public String getId() {
        return id;
    }

    public String getSSN() {
        return ssn;
    }

    public String getExternalID() {
        return this.externalID;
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

    public Telephone getTelephone() {
        return telephone;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it alters the hire date without any
     * rule or modified flag.
     */
    public Date getHireDate() {
        return hireDate;
    }

    public String getHomeStoreId() {
        return homeStoreId;
    }

    public String getJobCodeId() {
        return jobCodeId;
    }

    public Date getTerminationDate() {
        return terminationDate;
    }

    public String getAccountingId() {
        return accountingId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public Double getVacationLeaveBalance() {
        return vacationLeaveBalance;
    }

    public Double getSickLeaveBalance() {
        return sickLeaveBalance;
    }

    public String getPreferredISOLanguage() {
        return preferredISOLanguage;
    }

    public String getPreferredISOCountry() {
        return preferredISOCountry;
    }

    public Double getFloatingHolidayBalance() {
        return this.floatingHolidayBalance;
    }

    public Double getDiscountRate() {
        return this.discountRate;
    }

    public Date getBirthDate() {
        return this.birthDate;
    }

    public Date getExternalTerminationDate() {
        return this.externalTerminationDate;
    }

    /**
     * Returns whole holiday hours for the given date. Salaried employees always get 8. Hourly
     * employees must first pass hasMetHolidayServiceRequirement for that date, and then full time
     * gives 8, part time 4 and under 20 hours 0. An hourly part-timer hired 30 days earlier gets 0
     * because the service check fails, and the same person 90 days in gets 4. Permanent or
     * temporary status is not considered.
     */
    public int getEligibleHolidayHours(java.util.Date holidayDate) {
        // Salaried employee are eligible without any other condition.
        if (isWagesSalaried()) {
            return 8;
        }
        // Hourly employee should be eligible with 60 days service and
        // depending on the person's work type .
        if (isWagesHourly() && hasMetHolidayServiceRequirement(holidayDate)) {
            if (isFullTime()) {
                return 8;
            }
            if (isPartTime()) {
                return 4;
            }
            // Gives the same 0 as the final return, so this branch does not change the result.
            if (isLessThan20HoursPartTime()) {
                return 0;
            }
        }
        // Nothing below or above is matched return 0.
        return 0;
    }

    /**
     * Subclasses can override this to add conditions; as written it returns exactly
     * has60DaysService.
     */
    public boolean hasMetHolidayServiceRequirement(Date asOfDate) {
        // Hook to check any other service requirement along with the 60 days service
        // requirement.
        return has60DaysService(asOfDate);
    }

    public boolean has60DaysService(Date date) {
        // Both instants are passed through DateUtil.getBeginingOfDay before subtracting, and the
        // threshold 5184000000 ms is 60 × 86,400,000 ms. The test is strictly greater, so two day
        // starts exactly 60 days apart give a diff equal to the threshold and return false, while
        // 61 days returns true. A date before the hire date gives a negative diff and false.
        Date hireDate = DateUtil.getBeginingOfDay(this.getHireDate());
        Date today = DateUtil.getBeginingOfDay(date);
        long diff = today.getTime() - hireDate.getTime();
        if (diff > 5184000000L) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Order matters: the temporary test comes first, so a temporary hourly full-timer is refused.
     * Salaried employees and under-20-hours part-timers fall through to false.
     */
    public boolean isEligibleForHWK() {
        // temporary employees are not eligible
        if (isTemporary()) return false;

        //hourly employees are eligible
        if (isWagesHourly()) {
            // full and part time only get HWK
            if (isFullTime() || isPartTime()) {
                return true;
            }
        }

        // all others are not eligible
        return false;
    }

    /**
     * Reads the rule the opposite way from canBeOperator: a BusinessRuleException here means true,
     * and a rule that passes means false.
     */
    public boolean isLoggedOffUponGoHome() {
        try {
            testIsLoggedOffUponGoHome();
            return false;
        } catch (BusinessRuleException bre) {
            return true;
        }
    }

    public void testIsLoggedOffUponGoHome() throws BusinessRuleException {
        executeRule("testIsLoggedOffUponGoHome");
    }

    public boolean isEmploymentStatusActive() {
        return (employmentStatus == ACTIVE);
    }

    public boolean isEmploymentStatusTerminated() {
        return (employmentStatus == TERMINATED);
    }

    /**
     * True only when the testCanBeOperator rule finishes without a BusinessRuleException; any
     * other exception type propagates to the caller.
     */
    public boolean canBeOperator() {
        try {
            testCanBeOperator();
            return true;
        } catch (BusinessRuleException anException) {
            return false;
        }
    }

    public void testCanBeOperator() throws BusinessRuleException {
        executeRule("testCanBeOperator");
    }

    public boolean isRightHanded() {
        return rightHanded;
    }

    public boolean isLeftHanded() {
        return !rightHanded;
    }

    /**
     * Reports whether the object is in the new state set by the no-arg constructor or setNew, as
     * opposed to setExisting.
     */
    public boolean isNew() {
        return newFlag;
    }

    public boolean isModified() {
        return modifiedFlag;
    }

    public boolean isEmploymentStatusOnLeave() {
        return (doGetEmploymentStatus() == ONLEAVE);
    }

    public boolean isEmploymentStatusOnCall() {
        return (doGetEmploymentStatus() == ONCALL);
    }



    public boolean isWagesHourly() {
        return (wagesType == HOURLY);
    }

    public boolean isWagesSalaried() {
        return wagesType == SALARIED;
    }

    public boolean isPermanent() {
        return (permTempStatus == PERMANENT);
    }

    public boolean isTemporary() {
        return (permTempStatus == TEMPORARY);
    }

    public boolean isFullTime() {
        return (workWeekType == FULL_TIME);
    }

    public boolean isPartTime() {
        return (workWeekType == PART_TIME);
    }

    public boolean isLessThan20HoursPartTime() {
        return (workWeekType == PART_TIME_LESS_THAN_20_HOURS);
    }


    /**
     * The rule runs on the trimmed value, so validation sees exactly what would be stored, and if
     * the rule throws, nothing is stored. A value equal to the current one after trimming leaves
     * modifiedFlag untouched. The other string setters follow the same steps.
     */
    public void setSSN(String aString) throws BusinessRuleException {

        checkForNullParameter("setSSN", aString);
        String aSSN = aString.trim();
        executeRule("setSSN", aSSN);

        if (!ssn.equals(aSSN)) {
          doSetSSN(aSSN);
          setModified();
        }

    }

    public void setFirstName(String aString) throws BusinessRuleException {

        checkForNullParameter("setFirstName", aString);
        String aFirstName = aString.trim();
        executeRule("setFirstName", aFirstName);

        if (!firstName.equals(aFirstName)) {
          doSetFirstName(aFirstName);
          setModified();
        }

    }

    public void setMiddleName(String aString) throws BusinessRuleException {

        checkForNullParameter("setMiddleName", aString);
        String aMiddleName = aString.trim();
        executeRule("setMiddleName", aMiddleName);

        if (!middleName.equals(aMiddleName)) {
          doSetMiddleName(aMiddleName);
          setModified();
        }

    }

    public void setLastName(String aString) throws BusinessRuleException {

        checkForNullParameter("setLastName", aString);
        String aLastName = aString.trim();
        executeRule("setLastName", aLastName);

        if (!lastName.equals(aLastName)) {
          doSetLastName(aLastName);
          setModified();
        }

    }

    public void setAddress(String aString) throws BusinessRuleException {

        checkForNullParameter("setAddress", aString);
        String anAddress = aString.trim();
        executeRule("setAddress", anAddress);

        if (!address.equals(anAddress)) {
          doSetAddress(anAddress);
          setModified();
        }

    }

    public void setCity(String aString) throws BusinessRuleException {

        checkForNullParameter("setCity", aString);
        String aCity = aString.trim();
        executeRule("setCity", aCity);

        if (!city.equals(aCity)) {
          doSetCity(aCity);
          setModified();
        }

    }

    public void setState(String aString) throws BusinessRuleException {

        checkForNullParameter("setState", aString);
        String aState = aString.trim();
        executeRule("setState", aState);

        if (!state.equals(aState)) {
          doSetState(aState);
          setModified();
        }

    }

    public void setZipCode(String aString) throws BusinessRuleException {

        checkForNullParameter("setZipCode", aString);
        String aZipCode = aString.trim();
        executeRule("setZipCode", aZipCode);

        if (!zipCode.equals(aZipCode)) {
          doSetZipCode(aZipCode);
          setModified();
        }

    }

    /**
     * The current telephone may be null, so it is tested first to avoid calling equals on null; a
     * changed telephone is stored by reference.
     */
    public void setTelephone(Telephone aTelephone) throws BusinessRuleException {

        checkForNullParameter("setTelephone", aTelephone);
        executeRule("setTelephone", aTelephone);

        if (telephone == null || !telephone.equals(aTelephone)) {
          doSetTelephone(aTelephone);
          setModified();
        }

    }

    /**
     * The rule runs even when there is nothing to clear; only a non-null telephone is set to null
     * and marks the object modified.
     */
    public void clearTelephone() throws BusinessRuleException {

        executeRule("clearTelephone");

        if (telephone != null) {
          doSetTelephone(null);
          setModified();
        }

    }

    /**
     * Date.equals compares millisecond values, so the same day with a different time still counts
     * as a change.
     */
    public void setHireDate(Date aHireDate) throws BusinessRuleException {

        checkForNullParameter("setHireDate", aHireDate);
        executeRule("setHireDate", aHireDate);

        if (!hireDate.equals(aHireDate)) {
          doSetHireDate(aHireDate);
          setModified();
        }

    }

    /**
     * Only the store's id is kept, not the Store object; setJobCode does the same with the job
     * code's id.
     */
    public void setHomeStore(Store aHomeStore) throws BusinessRuleException {

        checkForNullParameter("setHomeStore", aHomeStore);
        executeRule("setHomeStore", aHomeStore);

        if (!homeStoreId.equals(aHomeStore.getId())) {
          doSetHomeStoreId(aHomeStore.getId());
          setModified();
        }

    }

    public void setJobCode(JobCode aJobCode) throws BusinessRuleException {

        checkForNullParameter("setJobCode", aJobCode);
        executeRule("setJobCode", aJobCode);

        if (!jobCodeId.equals(aJobCode.getId())) {
          doSetJobCodeId(aJobCode.getId());
          setModified();
        }

    }

    /**
     * terminationDate may be null when no date is set, so null is checked first. Setting a date
     * does not change employmentStatus; that takes setEmploymentStatusTerminated.
     */
    public void setTerminationDate(Date aTerminationDate) throws
        BusinessRuleException {

        checkForNullParameter("setTerminationDate", aTerminationDate);
        executeRule("setTerminationDate", aTerminationDate);

        if (terminationDate == null || !terminationDate.equals(aTerminationDate)) {
          doSetTerminationDate(aTerminationDate);
          setModified();
        }

    }

    public void setAccountingId(String aString) throws BusinessRuleException {

        checkForNullParameter("setAccountingId", aString);
        String anAccountingId = aString.trim();
        executeRule("setAccountingId", anAccountingId);

        if (!accountingId.equals(anAccountingId)) {
          doSetAccountingId(anAccountingId);
          setModified();
        }

    }

    public void setShortName(String aString) throws BusinessRuleException {

        checkForNullParameter("setShortName", aString);
        String aShortName = aString.trim();
        executeRule("setShortName", aShortName);

        if (!shortName.equals(aShortName)) {
          doSetShortName(aShortName);
          setModified();
        }

    }

    public void setNickName(String aString) throws BusinessRuleException {

        checkForNullParameter("setNickName", aString);
        String aNickName = aString.trim();
        executeRule("setNickName", aNickName);

        if (!nickName.equals(aNickName)) {
          doSetNickName(aNickName);
          setModified();
        }

    }

    public void setPassword(String aString) throws BusinessRuleException {
        checkForNullParameter("setPassword", aString);
        String aPassword = aString.trim();
        executeRule("setPassword", aPassword);

        if (!password.equals(aPassword)) {
            doSetPassword(aPassword);
            setModified();
        }

    }

    public void setVacationLeaveBalance(Double aVacationLeaveBalance) throws
        BusinessRuleException {

        checkForNullParameter("setVacationLeaveBalance", aVacationLeaveBalance);
        executeRule("setVacationLeaveBalance", aVacationLeaveBalance);

        if (!vacationLeaveBalance.equals(aVacationLeaveBalance)) {
          doSetVacationLeaveBalance(aVacationLeaveBalance);
          setModified();
        }

    }

    public void setSickLeaveBalance(Double aSickLeaveBalance) throws
        BusinessRuleException {

        checkForNullParameter("setSickLeaveBalance", aSickLeaveBalance);
        executeRule("setSickLeaveBalance", aSickLeaveBalance);

        if (!sickLeaveBalance.equals(aSickLeaveBalance)) {
          doSetSickLeaveBalance(aSickLeaveBalance);
          setModified();
        }

    }

    public void setPreferredISOLanguage(String aString) throws
        BusinessRuleException {

        checkForNullParameter("setPreferredISOLanguage", aString);
        String aPreferredISOLanguage = aString.trim();
        executeRule("setPreferredISOLanguage", aPreferredISOLanguage);

        // The stored language may be null after clearPreferredISOLanguage or
        // doSetPreferredISOLanguage(null), hence the null test before equals.
        if ( (preferredISOLanguage == null) || (!preferredISOLanguage.equals(aPreferredISOLanguage))) {
          doSetPreferredISOLanguage(aPreferredISOLanguage);
          setModified();
        }

    }

    public void clearPreferredISOLanguage() throws BusinessRuleException {

        executeRule("clearPreferredISOLanguage");

        if (preferredISOLanguage != null) {
          doSetPreferredISOLanguage(null);
          setModified();
        }

    }

    public void setPreferredISOCountry(String aString) throws
        BusinessRuleException {

        checkForNullParameter("setPreferredISOCountry", aString);
        String aPreferredISOCountry = aString.trim();
        executeRule("setPreferredISOCountry", aPreferredISOCountry);

        if ( (preferredISOCountry == null) || (!preferredISOCountry.equals(aPreferredISOCountry))) {
          doSetPreferredISOCountry(aPreferredISOCountry);
          setModified();
        }

    }


    /**
     * The parameter shadows the field, so the trimmed value is written back into the parameter and
     * the field is reached through this. The null test on the field covers a null written earlier
     * by doSetExternalID, which has no null guard.
     */
    public void setExternalID(String externalID) throws BusinessRuleException {
        checkForNullParameter("setExternalID", externalID);
        externalID = externalID.trim();
        executeRule("setExternalID", externalID);
        if ( (this.externalID == null) || (!this.externalID.equals(externalID))) {
            doSetExternalID(externalID);
            setModified();
        }
    }

    /**
     * Going on leave also clears terminationDate through doSetTerminationDate, without the
     * setTerminationDate rule; on call and active do the same, while setEmploymentStatusTerminated
     * leaves the date alone.
     */
    public void setEmploymentStatusOnLeave() throws BusinessRuleException {
        executeRule("setEmploymentStatusOnLeave");

        if (doGetEmploymentStatus() != ONLEAVE) {
          doSetEmploymentStatus(ONLEAVE);
          doSetTerminationDate(null);
          setModified();
        }

    }

    public void setEmploymentStatusOnCall() throws BusinessRuleException {
        executeRule("setEmploymentStatusOnCall");

        if (doGetEmploymentStatus() != ONCALL) {
          doSetEmploymentStatus(ONCALL);
          doSetTerminationDate(null);
          setModified();
        }

    }

    /**
     * The rule runs first whatever the current wage type, and the field and modified flag change
     * only on a real switch; the other code setters below follow the same pattern.
     */
    public void setWagesHourly() throws BusinessRuleException {
        executeRule("setWagesHourly");

        if (wagesType != HOURLY) {
          doSetWagesType(HOURLY);
          setModified();
        }

    }

    public void setWagesSalaried() throws BusinessRuleException {
        executeRule("setWagesSalaried");

        if (wagesType != SALARIED) {
          doSetWagesType(SALARIED);
          setModified();
        }

    }



    public void setTemporary() throws BusinessRuleException {
        executeRule("setTemporary");

        if (permTempStatus != TEMPORARY) {
          doSetPermTempStatus(TEMPORARY);
          setModified();
        }

    }

    public void setPermanent() throws BusinessRuleException {
        executeRule("setPermanent");

        if (permTempStatus != PERMANENT) {
          doSetPermTempStatus(PERMANENT);
          setModified();
        }

    }

    public void setPartTime() throws BusinessRuleException {
        executeRule("setPartTime");

        if (workWeekType != PART_TIME) {
          doSetWorkWeekType(PART_TIME);
          setModified();
        }

    }

    /**
     * Choosing this code moves the employee out of PART_TIME, which removes the 4 holiday hours
     * and HWK eligibility.
     */
    public void setLessThan20HoursPartTime() throws
        BusinessRuleException {
        executeRule("setLessThan20HoursPartTime");

        if (workWeekType != PART_TIME_LESS_THAN_20_HOURS) {
            doSetWorkWeekType(PART_TIME_LESS_THAN_20_HOURS);
            setModified();
        }

    }



    public void setFullTime() throws BusinessRuleException {
        executeRule("setFullTime");

        if (workWeekType != FULL_TIME) {
          doSetWorkWeekType(FULL_TIME);
          setModified();
        }

    }


    public void setFloatingHolidayBalance(Double floatingHolidayBalance) throws
        BusinessRuleException {
        checkForNullParameter("setFloatingHolidayBalance",
                              floatingHolidayBalance);
        executeRule("setFloatingHolidayBalance", floatingHolidayBalance);
        if (!this.floatingHolidayBalance.equals(floatingHolidayBalance)) {
            doSetFloatingHolidayBalance(floatingHolidayBalance);
            setModified();
        }
    }

    /**
     * Unlike the other Double setters, this compares primitive values. So 0.0 and -0.0 count as
     * equal and no change is recorded, while NaN never equals itself and marks the object modified
     * on every call.
     */
    public void setDiscountRate(Double discountRate) throws
        BusinessRuleException {
        checkForNullParameter("setDiscountRate", discountRate);
        executeRule("setDiscountRate", discountRate);
        if (this.discountRate.doubleValue() != discountRate.doubleValue()) {
            doSetDiscountRate(discountRate);
            setModified();
        }
    }

    public void setBirthDate(Date birthDate) throws BusinessRuleException {
        checkForNullParameter("setBirthDate", birthDate);
        executeRule("setBirthDate", birthDate);
        if (!this.birthDate.equals(birthDate)) {
            doSetBirthDate(birthDate);
            setModified();
        }
    }

    public void setExternalTerminationDate(Date externalTerminationDate) throws
        BusinessRuleException {
        checkForNullParameter("setExternalTerminationDate",
                              externalTerminationDate);
        executeRule("setExternalTerminationDate", externalTerminationDate);
        if ( (this.externalTerminationDate == null) ||
            (!this.externalTerminationDate.equals(externalTerminationDate))) {
            doSetExternalTerminationDate(externalTerminationDate);
            setModified();
        }
    }


    /**
     * These doGet and doSet accessors give raw access to the int codes and the later fields; none
     * of them runs rules or calls setModified.
     */
    public int doGetWagesType() {
        return wagesType;
    }

    public int doGetPermTempStatus() {
        return this.permTempStatus;
    }

    public int doGetWorkWeekType() {
        return this.workWeekType;
    }

    public void doSetExternalID(String externalID) {
        this.externalID = externalID;
    }

    public void doSetWagesType(int wagesType) {
        this.wagesType = wagesType;
    }

    public void doSetPermTempStatus(int permTempStatus) {
        this.permTempStatus = permTempStatus;
    }

    public void doSetWorkWeekType(int workWeekType) {
        this.workWeekType = workWeekType;
    }

    public void doSetFloatingHolidayBalance(Double floatingHolidayBalance) {
        this.floatingHolidayBalance = floatingHolidayBalance;
    }

    public void doSetDiscountRate(Double discountRate) {
        this.discountRate = discountRate;
    }

    public void doSetBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void doSetExternalTerminationDate(Date externalTerminationDate) {
        this.externalTerminationDate = externalTerminationDate;
    }



    public void clearPreferredISOCountry() throws BusinessRuleException {

        executeRule("clearPreferredISOCountry");

        if (preferredISOCountry != null) {
          doSetPreferredISOCountry(null);
          setModified();
        }

    }

    /**
     * Reactivating clears any termination date recorded earlier, so the earlier date is dropped
     * along with the status change.
     */
    public void setEmploymentStatusActive() throws BusinessRuleException {

        executeRule("setEmploymentStatusActive");

        if (employmentStatus != ACTIVE) {
          doSetEmploymentStatus(ACTIVE);
          doSetTerminationDate(null);
          setModified();
        }

    }

    /**
     * Only the status changes here. terminationDate keeps whatever it held, so setTerminationDate
     * has to be called separately to record a date.
     */
    public void setEmploymentStatusTerminated() throws BusinessRuleException {

        executeRule("setEmploymentStatusTerminated");

        if (employmentStatus != TERMINATED) {
          doSetEmploymentStatus(TERMINATED);
          setModified();
        }

    }

    public void setRightHanded() throws BusinessRuleException {

        executeRule("setRightHanded");

        if (!rightHanded) {
          doSetRightHanded(true);
          setModified();
        }

    }

    public void setLeftHanded() throws BusinessRuleException {

        executeRule("setLeftHanded");

        if (rightHanded) {
          doSetRightHanded(false);
          setModified();
        }

    }

    /**
     * These four flag methods write without rules and are used by the constructors; setUnmodified
     * is the only method here that clears modifiedFlag.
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
     * Null is ignored, so the id never becomes null. The same guard appears in the doSet methods
     * for every field that equals, hashCode and compareTo read, which keeps those methods free of
     * null fields.
     */
    public void doSetId(String anId) {

        if (anId == null) {
            return;
        }

        id = anId;

    }

    public void doSetSSN(String aSSN) {

        if (aSSN == null) {
            return;
        }

        ssn = aSSN;

    }

    public void doSetFirstName(String aFirstName) {

        if (aFirstName == null) {
            return;
        }

        firstName = aFirstName;

    }

    public void doSetMiddleName(String aMiddleName) {

        if (aMiddleName == null) {
            return;
        }

        middleName = aMiddleName;

    }

    public void doSetLastName(String aLastName) {

        if (aLastName == null) {
            return;
        }

        lastName = aLastName;

    }

    public void doSetAddress(String anAddress) {

        if (anAddress == null) {
            return;
        }

        address = anAddress;

    }

    public void doSetCity(String aCity) {

        if (aCity == null) {
            return;
        }

        city = aCity;

    }

    public void doSetState(String aState) {

        if (aState == null) {
            return;
        }

        state = aState;

    }

    public void doSetZipCode(String aZipCode) {

        if (aZipCode == null) {
            return;
        }

        zipCode = aZipCode;

    }

    /**
     * No null guard, because null is the cleared state that clearTelephone writes.
     */
    public void doSetTelephone(Telephone aTelephone) {
        telephone = aTelephone;
    }

    public void doSetHireDate(Date aHireDate) {

        if (aHireDate == null) {
            return;
        }

        hireDate = aHireDate;

    }

    public void doSetHomeStoreId(String aHomeStoreId) {

        if (aHomeStoreId == null) {
            return;
        }

        homeStoreId = aHomeStoreId;

    }

    public void doSetJobCodeId(String aJobCodeId) {

        if (aJobCodeId == null) {
            return;
        }

        jobCodeId = aJobCodeId;

    }

    /**
     * Accepts null, which the active, on-leave and on-call status setters use to erase the date.
     */
    public void doSetTerminationDate(Date aTerminationDate) {
        terminationDate = aTerminationDate;
    }

    public void doSetAccountingId(String anAccountingId) {

        if (anAccountingId == null) {
            return;
        }

        accountingId = anAccountingId;

    }

    public void doSetShortName(String aShortName) {

        if (aShortName == null) {
            return;
        }

        shortName = aShortName;

    }

    public void doSetNickName(String aNickName) {

        if (aNickName == null) {
            return;
        }

        nickName = aNickName;

    }

    public void doSetPassword(String aPassword) {

        if (aPassword == null) {
            return;
        }

        password = aPassword;

    }


    public void doSetVacationLeaveBalance(Double aVacationLeaveBalance) {

        if (aVacationLeaveBalance == null) {
            return;
        }

        vacationLeaveBalance = aVacationLeaveBalance;

    }

    public void doSetSickLeaveBalance(Double aSickLeaveBalance) {

        if (aSickLeaveBalance == null) {
            return;
        }

        sickLeaveBalance = aSickLeaveBalance;

    }

    public void doSetEmploymentStatus(int aStatus) {
        employmentStatus = aStatus;
    }

    /**
     * Replaces the whole role bitmask at once with no rules, unlike setAccessRole, which adds one
     * role and runs its rule.
     */
    public void doSetPrivileges(long thePrivileges) {
        privileges = thePrivileges;
    }

    public void doSetPreferredISOLanguage(String aString) {
        preferredISOLanguage = aString;
    }

    public void doSetPreferredISOCountry(String aString) {
        preferredISOCountry = aString;
    }


    public void doSetRightHanded(boolean aBoolean) {
        rightHanded = aBoolean;
    }


    public int doGetEmploymentStatus() {
        return employmentStatus;
    }

    public long doGetPrivileges() {
        return privileges;
    }



    public boolean doGetRightHanded() {
        return rightHanded;
    }

    /**
     * The rule is consulted only when the role is missing, so granting a role already held neither
     * runs the rule nor marks the object modified. For example, privileges 0b0011 with role id
     * 0b0100 become 0b0111.
     */
    public void setAccessRole(UserAccessRole anAccessRole) throws
        BusinessRuleException {

        checkForNullParameter("setAccessRole", anAccessRole);
        if (!hasAccessRole(anAccessRole)) {
            executeRule("setAccessRole", anAccessRole);
            privileges |= anAccessRole.getRoleId();
            setModified();
        }
    }

    /**
     * XOR is applied only after hasAccessRole has confirmed that every bit of the role id is set,
     * so it clears exactly those bits: 0b0111 with role id 0b0100 becomes 0b0011.
     */
    public void removeAccessRole(UserAccessRole anAccessRole) throws
        BusinessRuleException {

        checkForNullParameter("removeAccessRole", anAccessRole);
        if (hasAccessRole(anAccessRole)) {
            executeRule("removeAccessRole", anAccessRole);
            privileges ^= anAccessRole.getRoleId();
            setModified();
        }

    }

    /**
     * True when all bits of the role id are present, not just some; a role id of 0 always counts
     * as held.
     */
    public boolean hasAccessRole(UserAccessRole anAccessRole) {
        return (privileges & anAccessRole.getRoleId()) == anAccessRole.
            getRoleId();
    }

    /**
     * True if any single bit overlaps, and a mask of 0 always yields false. For example,
     * privileges 0b0101 against 0b0110 share 0b0100 and return true.
     */
    public boolean hasAnyRoleFromRoles(long theAccessRoles) {
        // returns true if this Emp has at lease 1 role specified by the param.
        return (privileges & theAccessRoles) != 0;
    }


    /**
     * Consumes the enumeration and returns the held roles in its order, or an empty Vector when
     * none match. An element that is not a UserAccessRole throws ClassCastException.
     */
    public Vector hasWhichAccessRoles(Enumeration allAccessRoles) {
      Vector results = new Vector();
      while (allAccessRoles.hasMoreElements()) {
        UserAccessRole anAccessRole = (UserAccessRole)allAccessRoles.nextElement();
        if (hasAccessRole(anAccessRole)) {
          results.add(anAccessRole);
        }
      }
      return results;
    }

    /**
     * A null language means no preference; an empty string still counts as one.
     */
    public boolean hasPreferredISOLanguage() {
        return ( (preferredISOLanguage == null) ? false : true);
    }

    public boolean hasPreferredISOCountry() {
        return ( (preferredISOCountry == null) ? false : true);
    }


    /**
     * Only the name, id and nick name are printed. The 30 is an initial capacity, and the buffer
     * grows as needed.
     */
    public String toString() {
      StringBuffer buffy = new StringBuffer(30);
      buffy.append("Employee: " + firstName + " " + lastName);
      buffy.append("\nid: " + id);
      buffy.append("\nnick name: " + nickName);
      return buffy.toString();
    }

    /**
     * Identity rests on first name, last name, SSN and accounting id, compared case-sensitively.
     * The id is ignored, and employees of two different subclasses can be equal.
     */
    public boolean equals(Object anObject) {

        if (anObject instanceof Employee) {
            Employee other = (Employee)anObject;

            if (!firstName.equals(other.firstName)) {
                return false;
            }

            if (!lastName.equals(other.lastName)) {
                return false;
            }

            if (!ssn.equals(other.ssn)) {
                return false;
            }

            if (!accountingId.equals(other.accountingId)) {
                return false;
            }

            return true;

        } else {
            return false;
        }

    }

    /**
     * Hashes the same four fields as equals with the 17/37 multiply-add scheme, so equal employees
     * hash alike. Changing any of those fields through a setter changes the hash, so an employee
     * held in a hash-based collection has to be removed before such a change and added back after.
     */
    public int hashCode() {

        int result = 17;
        result = 37 * result + firstName.hashCode();
        result = 37 * result + lastName.hashCode();
        result = 37 * result + ssn.hashCode();
        result = 37 * result + accountingId.hashCode();

        return result;

    }

    /**
     * Orders by last, first and middle name, ignoring case through toUpperCase, then by id
     * case-sensitively. For example, "smith, Ann" sorts before "SMITH, Bob": the last names tie
     * once upper-cased, and "ANN" precedes "BOB". The keys differ from those of equals, so a zero
     * result need not mean equals is true.
     */
    public int compareTo(Object anObject) {

        if (anObject instanceof Employee) {
            Employee thatEmployee = (Employee)anObject;

            int equality = getLastName().toUpperCase().compareTo(thatEmployee.
                getLastName().toUpperCase());

            if (equality == 0) {

                equality = getFirstName().toUpperCase().compareTo(thatEmployee.getFirstName().
                    toUpperCase());

                if (equality == 0) {

                    equality = getMiddleName().toUpperCase().compareTo(
                        thatEmployee.getMiddleName().toUpperCase());

                    if (equality == 0) {
                        equality = getId().compareTo(thatEmployee.getId());
                    }

                }

            }

            return equality;

        } else {
            // Any non-Employee argument makes this object sort after it; a null argument also
            // lands here, since instanceof is false for null.
            return 1;
        }

    }

}
