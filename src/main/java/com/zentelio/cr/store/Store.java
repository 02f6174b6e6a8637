/*
 * Holds a store's master data as an abstract business object: identity, contact and address
 * details, tax settings, staff references, holiday calendars, pay cycle and locale. Each public
 * setter follows one path: reject null through checkForNullParameter, trim strings, pass the value
 * to the inherited executeRule under the setter's own name, then call the matching doSet method
 * only when the value differs. The doSet methods assign without running rules, and most of them
 * ignore null. Holiday queries compare either a caller's string or a date formatted by one shared
 * formatter against stored string arrays. Equality and hashing depend on the id alone.
 */
package com.zentelio.cr.store;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.telephone.Telephone;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Abstract, so instances come only from subclasses. Two instances are the same store exactly when
 * their ids match, whatever their other fields hold.
 */
public abstract class Store extends BusinessObject implements Location, IStoreConst {
  private static final long serialVersionUID = 6557012804898743082L;
  /**
   * Set by the constructor or by doSetId, and no rule-checked setter exists for it. Because equals
   * and hashCode dereference it, it must be non-null before either is used.
   */
  private String id = new String();
  private String companyId = new String();
  private String name = new String();
  /**
   * The three telephone fields start null. They are the only contact fields that the clear methods
   * can return to null.
   */
  private Telephone telephone = null;
  private Telephone alternateTelephone = null;
  private Telephone facsimile = null;
  private String address = new String();
  private String city = new String();
  private String state = new String();
  private String zipCode = new String();
  private String country = new String();
  private String geoCode = new String();
  /**
   * Both rates start at 0.0. The setters compare with Double.equals, which compares bit patterns,
   * so 0.0 and -0.0 count as different values and setting one over the other still reaches doSet.
   */
  private Double defaultTaxRate = new Double(0);
  private Double defaultRegionalTaxRate = new Double(0);
  private String password = new String();
  /**
   * Each entry is a date string that is matched by exact equals and is never trimmed or parsed.
   * The arrays start empty, so every holiday query returns false until a doSet method installs an
   * array.
   */
  private String[] holidaysForHourlyEmployees = new String[0];
  private String[] holidaysForSalariedEmployees = new String[0];
  private String[] overtimeHolidays = new String[0];
  public static final int PAY_CYCLE_1 = 1;
  public static final int PAY_CYCLE_2 = 2;
  /**
   * Defaults to PAY_CYCLE_1. setPayCycle does not check its argument against the two constants, so
   * the rule is the only thing that limits which ints get stored.
   */
  private int payCycle = PAY_CYCLE_1;
  /**
   * Opening defaults to the moment of construction. Closing stays null until it is set, and the
   * rule-checked setter can never put null back.
   */
  private Date openingPhysicalDate = new Date();
  private Date closingPhysicalDate = null;
  /**
   * The staff fields hold Employee ids rather than Employee objects. Each one is filled from
   * getId() by the matching set method.
   */
  private String regionalManagerId = new String();
  private String districtManagerId = new String();
  private String managerId = new String();
  private String asstManagerId = new String();
  private String defaultConsultantId = new String();
  private String companyNameForFranking = new String();
  private String companyAccountNumberForFranking = new String();
  /**
   * Taken from ArmCurrency when each instance is created, not when the class is loaded.
   */
  private CurrencyType currencyType = ArmCurrency.getBaseCurrencyType();
  private String preferredISOLanguage = "en";
  private String preferredISOCountry = "US";
  private String groupIdentifier = new String();
  private String taxLabel = new String();
  private String regionalTaxLabel = new String();
  private boolean usesRegionalTaxCalculationsFlag = false;
  /**
   * Both are static and are built when the class initializes. The format pattern is read from the
   * bundle under the key shown, so the holiday strings must be stored in whatever layout that
   * pattern produces.
   */
  private static ResourceBundle res = ResourceManager.getResourceBundle();
  private static final SimpleDateFormat compareFmt = new SimpleDateFormat(res.getString("yyyyMMdd")); // used for accessor to determine if the day is an holiday

  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe. Every instance shares this one
   * formatter, so each call locks on it to stop concurrent holiday checks from corrupting each
   * other's output.
   */
  private static String formatForCompare(Date date) {
    synchronized (compareFmt) {
      return compareFmt.format(date);
    }
  }

  /**
   * Stores the id as given, with no trimming, null check or rule.
   */
  public Store(String anId) {
    id = anId;
  }

  public String getId() {
    return id;
  }

  public String getCompanyId() {
    return companyId;
  }

  public String getName() {
    return name;
  }

  public Telephone getTelephone() {
    return telephone;
  }

  public Telephone getAlternateTelephone() {
    return alternateTelephone;
  }

  public Telephone getFacsimile() {
    return facsimile;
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

  public String getCountry() {
    return country;
  }

  public String getGeoCode() {
    return geoCode;
  }

  public Double getDefaultTaxRate() {
    return defaultTaxRate;
  }

  public Double getDefaultRegionalTaxRate() {
    return defaultRegionalTaxRate;
  }

  public String getPassword() {
    return password;
  }

  public Date getOpeningPhysicalDate() {
    return openingPhysicalDate;
  }

  public Date getClosingPhysicalDate() {
    return closingPhysicalDate;
  }

  public String getRegionalManagerId() {
    return regionalManagerId;
  }

  public String getDistrictManagerId() {
    return districtManagerId;
  }

  public String getManagerId() {
    return managerId;
  }

  public String getAsstManagerId() {
    return asstManagerId;
  }

  public String getDefaultConsultantId() {
    return defaultConsultantId;
  }

  public String getCompanyNameForFranking() {
    return companyNameForFranking;
  }

  public String getCompanyAccountNumberForFranking() {
    return companyAccountNumberForFranking;
  }

  public CurrencyType getCurrencyType() {
    return currencyType;
  }

  public String getPreferredISOLanguage() {
    return preferredISOLanguage;
  }

  public String getPreferredISOCountry() {
    return preferredISOCountry;
  }

  public String getGroupIdentifier() {
    return groupIdentifier;
  }

  public String getTaxLabel() {
    return taxLabel;
  }

  public String getRegionalTaxLabel() {
    return regionalTaxLabel;
  }

  public int getPayCycle() {
    return payCycle;
  }

  /**
   * Returns the stored array itself. Writing to an element changes what later holiday lookups
   * match.
   */
  public String[] getHolidaysForHourlyEmployees() {
    return holidaysForHourlyEmployees;
  }

  public String[] getHolidaysForSalariedEmployees() {
    return holidaysForSalariedEmployees;
  }

  public String[] getOvertimeHolidays() {
    return overtimeHolidays;
  }

  public boolean usesRegionalTaxCalculations() {
    return usesRegionalTaxCalculationsFlag;
  }

  /**
   * Runs a linear scan that formats the date again for each element and returns true at the first
   * exact match. For example, if the formatted date equals the second entry, the loop stops there.
   * An empty array returns false without formatting anything.
   */
  public boolean isHolidayForHourlyEmployees(Date date) {
    for (int i = 0; i < holidaysForHourlyEmployees.length; i++) {
      if (formatForCompare(date).equals(holidaysForHourlyEmployees[i])) return true;
    }
    return false;
  }

  /**
   * The caller must pass the string already in the stored layout, because no formatting or
   * trimming is done. A null date returns false for an empty array but throws once there is an
   * element to compare.
   */
  public boolean isHolidayForHourlyEmployees(String date) {
    for (int i = 0; i < holidaysForHourlyEmployees.length; i++) {
      if (date.equals(holidaysForHourlyEmployees[i])) return true;
    }
    return false;
  }

  /**
   * Uses the same exact-match scan as the hourly variant, but over the salaried list.
   */
  public boolean isHolidayForSalariedEmployees(String date) {
    for (int i = 0; i < holidaysForSalariedEmployees.length; i++) {
      if (date.equals(holidaysForSalariedEmployees[i])) return true;
    }
    return false;
  }

  public boolean isHolidayForSalariedEmployees(Date date) {
    for (int i = 0; i < holidaysForSalariedEmployees.length; i++) {
      if (formatForCompare(date).equals(holidaysForSalariedEmployees[i])) return true;
    }
    return false;
  }

  /**
   * Checks the overtime-holiday list only. The hourly and salaried lists play no part here.
   */
  public boolean isHWK(String date) {
    for (int i = 0; i < this.overtimeHolidays.length; i++) {
      if (date.equals(this.overtimeHolidays[i])) return true;
    }
    return false;
  }

  /**
   * Returns true only when the date is listed and the employee is eligible. The && short-circuits,
   * so the employee is never consulted for a date that is not listed. A null employee therefore
   * throws only on a matching date.
   */
  public boolean isHWK(String date, Employee employee) {
    return this.isHWK(date) && employee.isEligibleForHWK();
  }

  /**
   * Formats the date through the shared formatter and scans overtimeHolidays. An empty list
   * returns false.
   */
  public boolean isHWK(Date date) {
    for (int i = 0; i < this.overtimeHolidays.length; i++) {
      if (formatForCompare(date).equals(this.overtimeHolidays[i])) return true;
    }
    return false;
  }

  public boolean isHWK(Date date, Employee employee) {
    return this.isHWK(date) && employee.isEligibleForHWK();
  }

  /**
   * The order of steps matters. The null check comes first because trim would throw on null.
   * Trimming comes before the rule so the rule judges the form that will be stored. The rule runs
   * before the comparison, so a rejected value throws and changes nothing. For example, with
   * companyId "A1" and input " A1 ", the trimmed "A1" still goes through the rule, but doSet is
   * skipped.
   */
  public void setCompanyId(String aString) throws BusinessRuleException {
    checkForNullParameter("setCompanyId", aString);
    String aCompanyId = aString.trim();
    executeRule("setCompanyId", aCompanyId);
    if (!companyId.equals(aCompanyId)) {
      doSetCompanyId(aCompanyId);
    }
  }

  public void setName(String aString) throws BusinessRuleException {
    checkForNullParameter("setName", aString);
    String aName = aString.trim();
    executeRule("setName", aName);
    if (!name.equals(aName)) {
      doSetName(aName);
    }
  }

  /**
   * Telephones are not trimmed. When no telephone is stored yet, any non-null value that passes
   * the rule is assigned without a comparison.
   */
  public void setTelephone(Telephone aTelephone) throws BusinessRuleException {
    checkForNullParameter("setTelephone", aTelephone);
    executeRule("setTelephone", aTelephone);
    if (telephone == null || !telephone.equals(aTelephone)) {
      doSetTelephone(aTelephone);
    }
  }

  public void setAlternateTelephone(Telephone anAlternateTelephone) throws BusinessRuleException {
    checkForNullParameter("setAlternateTelephone", anAlternateTelephone);
    executeRule("setAlternateTelephone", anAlternateTelephone);
    if (alternateTelephone == null || !alternateTelephone.equals(anAlternateTelephone)) {
      doSetAlternateTelephone(anAlternateTelephone);
    }
  }

  public void setFacsimile(Telephone aFacsimile) throws BusinessRuleException {
    checkForNullParameter("setFacsimile", aFacsimile);
    executeRule("setFacsimile", aFacsimile);
    if (facsimile == null || !facsimile.equals(aFacsimile)) {
      doSetFacsimile(aFacsimile);
    }
  }

  /**
   * The rule runs even when nothing is stored, so it can refuse a clear that would have no effect.
   * The assignment happens only when a telephone is present.
   */
  public void clearTelephone() throws BusinessRuleException {
    executeRule("clearTelephone");
    if (telephone != null) {
      doSetTelephone(null);
    }
  }

  public void clearAlternateTelephone() throws BusinessRuleException {
    executeRule("clearAlternateTelephone");
    if (alternateTelephone != null) {
      doSetAlternateTelephone(null);
    }
  }

  public void clearFacsimile() throws BusinessRuleException {
    executeRule("clearFacsimile");
    if (facsimile != null) {
      doSetFacsimile(null);
    }
  }

  public void setAddress(String aString) throws BusinessRuleException {
    checkForNullParameter("setAddress", aString);
    String anAddress = aString.trim();
    executeRule("setAddress", anAddress);
    if (!address.equals(anAddress)) {
      doSetAddress(anAddress);
    }
  }

  public void setCity(String aString) throws BusinessRuleException {
    checkForNullParameter("setCity", aString);
    String aCity = aString.trim();
    executeRule("setCity", aCity);
    if (!city.equals(aCity)) {
      doSetCity(aCity);
    }
  }

  public void setState(String aString) throws BusinessRuleException {
    checkForNullParameter("setState", aString);
    String aState = aString.trim();
    executeRule("setState", aState);
    if (!state.equals(aState)) {
      doSetState(aState);
    }
  }

  public void setZipCode(String aString) throws BusinessRuleException {
    checkForNullParameter("setZipCode", aString);
    String aZipCode = aString.trim();
    executeRule("setZipCode", aZipCode);
    if (!zipCode.equals(aZipCode)) {
      doSetZipCode(aZipCode);
    }
  }

  public void setCountry(String aString) throws BusinessRuleException {
    checkForNullParameter("setCountry", aString);
    String aCountry = aString.trim();
    executeRule("setCountry", aCountry);
    if (!country.equals(aCountry)) {
      doSetCountry(aCountry);
    }
  }

  public void setGeoCode(String aString) throws BusinessRuleException {
    checkForNullParameter("setGeoCode", aString);
    String aGeoCode = aString.trim();
    executeRule("setGeoCode", aGeoCode);
    if (!geoCode.equals(aGeoCode)) {
      doSetGeoCode(aGeoCode);
    }
  }

  /**
   * A null rate is refused before the rule runs. The stored rate is never null here, because
   * doSetDefaultTaxRate ignores null.
   */
  public void setDefaultTaxRate(Double aDefaultTaxRate) throws BusinessRuleException {
    checkForNullParameter("setDefaultTaxRate", aDefaultTaxRate);
    executeRule("setDefaultTaxRate", aDefaultTaxRate);
    if (!defaultTaxRate.equals(aDefaultTaxRate)) {
      doSetDefaultTaxRate(aDefaultTaxRate);
    }
  }

  public void setDefaultRegionalTaxRate(Double aDefaultRegionalTaxRate) throws BusinessRuleException {
    checkForNullParameter("setDefaultRegionalTaxRate", aDefaultRegionalTaxRate);
    executeRule("setDefaultRegionalTaxRate", aDefaultRegionalTaxRate);
    if (!defaultRegionalTaxRate.equals(aDefaultRegionalTaxRate)) {
      doSetDefaultRegionalTaxRate(aDefaultRegionalTaxRate);
    }
  }

  /**
   * The password is trimmed like every other text field before the rule sees it and before it is
   * compared, so leading and trailing spaces are never stored through this path.
   */
  public void setPassword(String aString) throws BusinessRuleException {
    checkForNullParameter("setPassword", aString);
    String aPassword = aString.trim();
    executeRule("setPassword", aPassword);
    if (!password.equals(aPassword)) {
      doSetPassword(aPassword);
    }
  }

  /**
   * Date.equals compares milliseconds, so a date on the same day but at another time still counts
   * as a change.
   */
  public void setOpeningPhysicalDate(Date anOpeningPhysicalDate) throws BusinessRuleException {
    checkForNullParameter("setOpeningPhysicalDate", anOpeningPhysicalDate);
    executeRule("setOpeningPhysicalDate", anOpeningPhysicalDate);
    if (!openingPhysicalDate.equals(anOpeningPhysicalDate)) {
      doSetOpeningPhysicalDate(anOpeningPhysicalDate);
    }
  }

  /**
   * A null stored value always leads to assignment. Once set, the value is replaced only by a
   * different non-null date that the rule accepts.
   */
  public void setClosingPhysicalDate(Date aClosingPhysicalDate) throws BusinessRuleException {
    checkForNullParameter("setClosingPhysicalDate", aClosingPhysicalDate);
    executeRule("setClosingPhysicalDate", aClosingPhysicalDate);
    if (closingPhysicalDate == null || !closingPhysicalDate.equals(aClosingPhysicalDate)) {
      doSetClosingPhysicalDate(aClosingPhysicalDate);
    }
  }

  /**
   * The rule receives the whole Employee, but only its id is stored. If getId() returns null,
   * equals is false and doSetRegionalManagerId ignores the null, so the field keeps its old value
   * without any error.
   */
  public void setRegionalManager(Employee aRegionalManager) throws BusinessRuleException {
    checkForNullParameter("setRegionalManager", aRegionalManager);
    executeRule("setRegionalManager", aRegionalManager);
    if (!regionalManagerId.equals(aRegionalManager.getId())) {
      doSetRegionalManagerId(aRegionalManager.getId());
    }
  }

  public void setDistrictManager(Employee aDistrictManager) throws BusinessRuleException {
    checkForNullParameter("setDistrictManager", aDistrictManager);
    executeRule("setDistrictManager", aDistrictManager);
    if (!districtManagerId.equals(aDistrictManager.getId())) {
      doSetDistrictManagerId(aDistrictManager.getId());
    }
  }

  public void setManager(Employee aManager) throws BusinessRuleException {
    checkForNullParameter("setManager", aManager);
    executeRule("setManager", aManager);
    if (!managerId.equals(aManager.getId())) {
      doSetManagerId(aManager.getId());
    }
  }

  public void setAsstManager(Employee anAsstManager) throws BusinessRuleException {
    checkForNullParameter("setAsstManager", anAsstManager);
    executeRule("setAsstManager", anAsstManager);
    if (!asstManagerId.equals(anAsstManager.getId())) {
      doSetAsstManagerId(anAsstManager.getId());
    }
  }

  public void setDefaultConsultant(Employee aDefaultConsultant) throws BusinessRuleException {
    checkForNullParameter("setDefaultConsultant", aDefaultConsultant);
    executeRule("setDefaultConsultant", aDefaultConsultant);
    if (!defaultConsultantId.equals(aDefaultConsultant.getId())) {
      doSetDefaultConsultantId(aDefaultConsultant.getId());
    }
  }

  public void setCompanyNameForFranking(String aString) throws BusinessRuleException {
    checkForNullParameter("setCompanyNameForFranking", aString);
    String aCompanyNameForFranking = aString.trim();
    executeRule("setCompanyNameForFranking", aCompanyNameForFranking);
    if (!companyNameForFranking.equals(aCompanyNameForFranking)) {
      doSetCompanyNameForFranking(aCompanyNameForFranking);
    }
  }

  public void setCompanyAccountNumberForFranking(String aString) throws BusinessRuleException {
    checkForNullParameter("setCompanyAccountNumberForFranking", aString);
    String aCompanyAccountNumberForFranking = aString.trim();
    executeRule("setCompanyAccountNumberForFranking", aCompanyAccountNumberForFranking);
    if (!companyAccountNumberForFranking.equals(aCompanyAccountNumberForFranking)) {
      doSetCompanyAccountNumberForFranking(aCompanyAccountNumberForFranking);
    }
  }

  /**
   * Compared with CurrencyType.equals, so whether two currency objects count as the same depends
   * on that class.
   */
  public void setCurrencyType(CurrencyType aCurrencyType) throws BusinessRuleException {
    checkForNullParameter("setCurrencyType", aCurrencyType);
    executeRule("setCurrencyType", aCurrencyType);
    if (!currencyType.equals(aCurrencyType)) {
      doSetCurrencyType(aCurrencyType);
    }
  }

  public void setPreferredISOLanguage(String aString) throws BusinessRuleException {
    checkForNullParameter("setPreferredISOLanguage", aString);
    String aPreferredISOLanguage = aString.trim();
    executeRule("setPreferredISOLanguage", aPreferredISOLanguage);
    if (!preferredISOLanguage.equals(aPreferredISOLanguage)) {
      doSetPreferredISOLanguage(aPreferredISOLanguage);
    }
  }

  public void setPreferredISOCountry(String aString) throws BusinessRuleException {
    checkForNullParameter("setPreferredISOCountry", aString);
    String aPreferredISOCountry = aString.trim();
    executeRule("setPreferredISOCountry", aPreferredISOCountry);
    if (!preferredISOCountry.equals(aPreferredISOCountry)) {
      doSetPreferredISOCountry(aPreferredISOCountry);
    }
  }

  public void setGroupIdentifier(String aString) throws BusinessRuleException {
    checkForNullParameter("setGroupIdentifier", aString);
    String aGroupIdentifier = aString.trim();
    executeRule("setGroupIdentifier", aGroupIdentifier);
    if (!groupIdentifier.equals(aGroupIdentifier)) {
      doSetGroupIdentifier(aGroupIdentifier);
    }
  }

  public void setTaxLabel(String aString) throws BusinessRuleException {
    checkForNullParameter("setTaxLabel", aString);
    String aTaxLabel = aString.trim();
    executeRule("setTaxLabel", aTaxLabel);
    if (!taxLabel.equals(aTaxLabel)) {
      doSetTaxLabel(aTaxLabel);
    }
  }

  public void setRegionalTaxLabel(String aString) throws BusinessRuleException {
    checkForNullParameter("setRegionalTaxLabel", aString);
    String aRegionalTaxLabel = aString.trim();
    executeRule("setRegionalTaxLabel", aRegionalTaxLabel);
    if (!regionalTaxLabel.equals(aRegionalTaxLabel)) {
      doSetRegionalTaxLabel(aRegionalTaxLabel);
    }
  }

  /**
   * The int is boxed for the rule. A primitive cannot be null, so there is no null check.
   */
  public void setPayCycle(int payCycle) throws BusinessRuleException {
    executeRule("setPayCycle", new Integer(payCycle));
    if (this.payCycle != payCycle) {
      this.doSetPayCycle(payCycle);
    }
  }

  /**
   * The rule runs on every call, but the flag is written only when it actually changes.
   */
  public void setToUseRegionalTaxCalculations() throws BusinessRuleException {
    executeRule("setToUseRegionalTaxCalculations");
    if (!usesRegionalTaxCalculationsFlag) {
      doSetUsesRegionalTaxCalculationsFlag(true);
    }
  }

  public void setToNotUseRegionalTaxCalculations() throws BusinessRuleException {
    executeRule("setToNotUseRegionalTaxCalculations");
    if (usesRegionalTaxCalculationsFlag) {
      doSetUsesRegionalTaxCalculationsFlag(false);
    }
  }

  /**
   * The doSet methods are public and run no rules and no trimming. They serve as the final
   * assignment step for the setters, and any other caller that uses them directly skips that
   * validation. A null argument leaves the field unchanged.
   */
  public void doSetId(String anId) {
    if (anId == null)
      return;
    id = anId;
  }

  public void doSetCompanyId(String aCompanyId) {
    if (aCompanyId == null)
      return;
    companyId = aCompanyId;
  }

  public void doSetName(String aName) {
    if (aName == null)
      return;
    name = aName;
  }

  /**
   * Accepts null, which clearTelephone relies on to remove the number.
   */
  public void doSetTelephone(Telephone aTelephone) {
    telephone = aTelephone;
  }

  public void doSetAlternateTelephone(Telephone anAlternateTelephone) {
    alternateTelephone = anAlternateTelephone;
  }

  public void doSetFacsimile(Telephone aFacsimile) {
    facsimile = aFacsimile;
  }

  public void doSetAddress(String anAddress) {
    if (anAddress == null)
      return;
    address = anAddress;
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

  public void doSetGeoCode(String aGeoCode) {
    if (aGeoCode == null)
      return;
    geoCode = aGeoCode;
  }

  public void doSetDefaultTaxRate(Double aDefaultTaxRate) {
    if (aDefaultTaxRate == null)
      return;
    defaultTaxRate = aDefaultTaxRate;
  }

  public void doSetDefaultRegionalTaxRate(Double aDefaultRegionalTaxRate) {
    if (aDefaultRegionalTaxRate == null)
      return;
    defaultRegionalTaxRate = aDefaultRegionalTaxRate;
  }

  public void doSetPassword(String aPassword) {
    if (aPassword == null)
      return;
    password = aPassword;
  }

  public void doSetOpeningPhysicalDate(Date anOpeningPhysicalDate) {
    if (anOpeningPhysicalDate == null)
      return;
    openingPhysicalDate = anOpeningPhysicalDate;
  }

  /**
   * Unlike the opening date, this accepts null. That makes it the only way to return the closing
   * date to its initial unset state.
   */
  public void doSetClosingPhysicalDate(Date aClosingPhysicalDate) {
    closingPhysicalDate = aClosingPhysicalDate;
  }

  public void doSetRegionalManagerId(String aRegionalManagerId) {
    if (aRegionalManagerId == null)
      return;
    regionalManagerId = aRegionalManagerId;
  }

  public void doSetDistrictManagerId(String aDistrictManagerId) {
    if (aDistrictManagerId == null)
      return;
    districtManagerId = aDistrictManagerId;
  }

  public void doSetManagerId(String aManagerId) {
    if (aManagerId == null)
      return;
    managerId = aManagerId;
  }

  public void doSetAsstManagerId(String anAsstManagerId) {
    if (anAsstManagerId == null)
      return;
    asstManagerId = anAsstManagerId;
  }

  public void doSetDefaultConsultantId(String aDefaultConsultantId) {
    if (aDefaultConsultantId == null)
      return;
    defaultConsultantId = aDefaultConsultantId;
  }

  public void doSetCompanyNameForFranking(String aCompanyNameForFranking) {
    if (aCompanyNameForFranking == null)
      return;
    companyNameForFranking = aCompanyNameForFranking;
  }

  public void doSetCompanyAccountNumberForFranking(String aCompanyAccountNumberForFranking) {
    if (aCompanyAccountNumberForFranking == null)
      return;
    companyAccountNumberForFranking = aCompanyAccountNumberForFranking;
  }

  public void doSetCurrencyType(CurrencyType aCurrencyType) {
    if (aCurrencyType == null)
      return;
    currencyType = aCurrencyType;
  }

  public void doSetPreferredISOLanguage(String aString) {
    if (aString == null)
      return;
    preferredISOLanguage = aString;
  }

  public void doSetPreferredISOCountry(String aString) {
    if (aString == null)
      return;
    preferredISOCountry = aString;
  }

  public void doSetGroupIdentifier(String aString) {
    if (aString == null)
      return;
    groupIdentifier = aString;
  }

  public void doSetTaxLabel(String aString) {
    if (aString == null)
      return;
    taxLabel = aString;
  }

  public void doSetRegionalTaxLabel(String aString) {
    if (aString == null)
      return;
    regionalTaxLabel = aString;
  }

  public void doSetUsesRegionalTaxCalculationsFlag(boolean aBoolean) {
    usesRegionalTaxCalculationsFlag = aBoolean;
  }

  /**
   * Stores the caller's array by reference. A null array would make the next holiday query throw
   * when it reads length.
   */
  public void doSetHolidaysForHourlyEmployees(String[] holidaysForHourlyEmployees) {
    this.holidaysForHourlyEmployees = holidaysForHourlyEmployees;
  }

  public void doSetHolidaysForSalariedEmployees(String[] holidaysForSalariedEmployees) {
    this.holidaysForSalariedEmployees = holidaysForSalariedEmployees;
  }

  public void doSetOvertimeHolidays(String[] overtimeHolidays) {
    this.overtimeHolidays = overtimeHolidays;
  }

  /**
   * Any int is accepted, including values other than the two pay-cycle constants.
   */
  public void doSetPayCycle(int payCycle) {
    this.payCycle = payCycle;
  }

  /**
   * Shows only the name and id, for example "Store: Main\nid: 42". The initial capacity of 30
   * grows as needed.
   */
  public String toString() {
    StringBuffer buffy = new StringBuffer(30);
    buffy.append("Store: " + name);
    buffy.append("\nid: " + id);
    return buffy.toString();
  }

  /**
   * Turns the rule's outcome into a boolean. A thrown BusinessRuleException means end of day is
   * required, and a rule that passes means it is not. The exception's details are discarded.
   */
  public boolean isEndOfDayRequired(Date processDate) {
    try {
      this.testEndOfDayRequired(processDate);
    } catch (BusinessRuleException bre) {
      return true;
    }

    return false;
  }

  /**
   * For callers that need the rule's exception and its message rather than the boolean from
   * isEndOfDayRequired.
   */
  public void testEndOfDayRequired(Date processDate) throws BusinessRuleException {
    executeRule("testEndOfDayRequired", processDate);
  }

  /**
   * Any two Store instances, even of different subclasses, are equal when their ids match. For
   * example, a store with id "7" and name "A" equals one with id "7" and name "B". Null and
   * non-Store objects return false.
   */
  public boolean equals(Object anObject) {
    if (anObject instanceof Store) {
      Store other = (Store) anObject;
      if (!this.id.equals(other.id)) return false;
      return true;
    }
    return false;
  }

  /**
   * Uses the same single field as equals, so equal stores always hash alike. The hash changes if
   * doSetId replaces the id while the store is held in a hash-based collection.
   */
  public int hashCode() {
    return id.hashCode();
  }
}
