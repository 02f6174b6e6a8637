/*
 * Holds one new-hire record: personal and contact details, store, pay type and rate, several
 * commission amounts, tax exemptions and job code. It also records who created, approved and
 * entered pay for the record and when, plus a status and record type. Setters that take raw text
 * check it first, return false and leave the field unchanged when it is rejected. The typed
 * overloads and the full constructor store values with no checks. stateList, used by setState,
 * comes from INewHireConst.
 */
package com.zentelio.cr.newhire;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.JobCode;
import com.zentelio.cr.store.Store;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class NewHireInfo implements Serializable, INewHireConst {
	
	/**
	 * Every non-transient object field (Store, JobCode, Employee, Date) is serialized with the
	 * record, so a non-null value of a type that is not Serializable makes serialization fail.
	 */
	private static final long serialVersionUID = 6992368723857943361L;
	
    private	String SSN, lastName, firstName, middleName, nickName, address, city, state,
	       zip, county, phoneNo;
	private Store store;
	private int sex, payType;		
	private double payRate,regCommission, over500Commission, promoteCommission, shoeCommission,tuxCommission;
	private int EEOcode;
	private Date hireDate, birthDate;
	private JobCode jobCode;
	private int W2Status;
	private String federalExemption, stateExemption;
    private Date createDate, approvedDate, payEntryDate;
    private Employee createdBy, approvedBy, payEntryBy;  
	/**
	 * The only field given a starting value; every other field starts as null or zero until it is
	 * set.
	 */
	private String status="";
    private int recType;

    public NewHireInfo() {
	}

    /**
     * Stores every argument as given, skipping all the validation done by the boolean setters.
     */
    public NewHireInfo(String SSN, String lastName, String firstName, 
					   String middleName, String nickName, String address,
					   String city, String state, String zip, String county,
					   String phoneNo, Store store, int sex, int payType,  
					   double payRate, double regCommission, double over500Commission,
					   double promoteCommission,double shoeCommission,double tuxCommission,
					   int EEOcode, Date hireDate, Date birthDate, JobCode jobCode,
					   int W2Status, String federalExemption, String stateExemption,
					   Date createDate, Date approvedDate, Date payEntryDate, Employee createdBy, Employee approvedBy, 
					   Employee payEntryBy, String status, int recType) {
		this.SSN = SSN;
		this.lastName = lastName;
		this.firstName = firstName;
		this.middleName = middleName;
		this.nickName = nickName;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.county = county;
		this.phoneNo = phoneNo;
		this.store = store;
		this.sex = sex;
		this.payType = payType;
		this.payRate = payRate;
		this.regCommission = regCommission;
		this.over500Commission = over500Commission;
		this.promoteCommission = promoteCommission;
		this.shoeCommission = shoeCommission;
		this.tuxCommission = tuxCommission;
		this.EEOcode = EEOcode;
		this.hireDate = hireDate;
		this.birthDate = birthDate;
		this.jobCode = jobCode;
		this.W2Status = W2Status;
		this.federalExemption = federalExemption;
		this.stateExemption = stateExemption;
        this.createDate = createDate;        
        this.approvedDate = approvedDate;
		this.payEntryDate = payEntryDate;
		this.createdBy = createdBy;        
        this.approvedBy = approvedBy;
		this.payEntryBy = payEntryBy;
		this.status =  status;
        this.recType = recType;
    }
    public String getSSN() {
        return this.SSN; 
	}
    public String getLastName() {
        return this.lastName;
	}
    public String getFirstName() {
        return this.firstName;
	}
    public String getMiddleName() {
		return this.middleName;
	}
    public String getNickName() {
		return this.nickName;
	}
    public String getAddress() {
		return this.address;
	}
    public String getCity() {
		return this.city;
	}
    public String getState() {
		return this.state;
	}
    public String getZip() {
		return this.zip;
	}
    public String getCounty() {
		return this.county;
	}
    public String getPhoneNo() {
		return this.phoneNo;
	}
    public Store getStore() {
		return this.store;
	}
    public int getSex() {
		return this.sex;
	}
    public int getPayType() {
		return this.payType;
	}
    public double getPayRate() {
		return this.payRate;
	}
    public double getRegCommission() {
      return this.regCommission;
	}
    public double getOver500Commission() {
      return this.over500Commission;
	}
    public double getPromoteCommission() {
      return this.promoteCommission;
	}
    public double getShoeCommission() {
      return this.shoeCommission;
	}
    public double getTuxCommission() {
      return this.tuxCommission;
	}
    public int getEEOcode() {
        return this.EEOcode;
	}
    public Date getHireDate() {
		return this.hireDate;
	}
    public Date getBirthDate() {
		return this.birthDate;
	}	
    public JobCode getJobCode() {
		return this.jobCode;
	}
    public int getW2Status() {
		return this.W2Status;
	}
    public String getFederalExemption() {
		return this.federalExemption;
	}
    public String getStateExemption() {
		return this.stateExemption;
	}
    public Date getCreateDate() {
		return this.createDate;
	}
    public Date getApprovedDate() {
		return this.approvedDate;
	}
    public Date getPayEntryDate() {
		return this.payEntryDate;
	}
    public Employee getCreatedBy() {
		return this.createdBy;
	}
    public Employee getApprovedBy() {
		return this.approvedBy;
	}
    public Employee getPayEntryBy() {
		return this.payEntryBy;
	}
    public String getStatus() {
		return this.status;
	}
    public int getRecType() {
		return this.recType;
	}
    /**
     * Accepts only digits, hyphens and spaces, and needs exactly nine digits: "123-45-6789" is
     * stored, while "123-45-678" (eight digits) or "123.45.6789" returns false and keeps the old
     * value. A null argument throws NullPointerException.
     */
    public boolean setSSN(String SSN) {
	int digitCounter = 0;
	for (int i=0; i<SSN.length(); i++) {
	    char ch = SSN.charAt(i);
	    if (!Character.isDigit(ch) && (ch != '-') && (ch != ' ')) {
		return false;
	    }
	    if (Character.isDigit(ch)) {
		digitCounter = digitCounter + 1;
	    }
	}
	if (digitCounter != 9) {
	    return false;
	}
	this.SSN = SSN;
	return true;
    }
    /**
     * Rejects only the empty string; a value made only of spaces, such as " ", has length 1 and is
     * stored. setFirstName below follows the same rule.
     */
    public boolean setLastName(String lastName) {
	if (lastName.length() > 0) {
	    this.lastName = lastName;
	    return true;
	}
	else {
	    return false;
	}
    }
    public boolean setFirstName(String firstName) {
	if (firstName.length() > 0) {
	    this.firstName = firstName;
	    return true;
	}
	else {
	    return false;
	}
    }
    public void setMiddleName(String middleName) {
	this.middleName = middleName;
    }
    public void setNickName(String nickName) {
	this.nickName = nickName;
    }
    public void setAddress(String address) {
		this.address = address;
    }
    /**
     * new String copies the text, so a null city throws NullPointerException here, unlike the
     * other plain setters, which store null.
     */
    public void setCity(String city) {
		this.city = new String(city);
    }
    /**
     * Linear, case-insensitive search of stateList. On a match the uppercased input is stored: if
     * "ab" matches an entry, "AB" is kept. With no match, false is returned and the field is
     * unchanged.
     */
    public boolean setState(String state) {
	for (int i=0; i<stateList.length; i++) {
	    if (state.equalsIgnoreCase(stateList[i])) {
		this.state = new String(state.toUpperCase());
		return true;
	    }
	}
	return false;
    } 
    /**
     * Checks characters only, with no length check: "12345-6789" and "1 2" pass, and an empty
     * string also passes and is stored.
     */
    public boolean setZip(String zip) {
	for (int i=0; i<zip.length(); i++) {
	    char ch=zip.charAt(i);
	    if (!Character.isDigit(ch) && (ch != '-') && (ch != ' ')) {
		return false;
	    }
	}
	this.zip = zip;
	return true;
    }
    public void setCounty(String county) { 
	this.county = county;
    }
    /**
     * Like setZip but parentheses are also allowed, so "(12) 34-56" is stored; letters, dots and
     * plus signs return false.
     */
    public boolean setPhoneNo(String phoneNo) {
	for (int i=0; i<phoneNo.length(); i++) {
	    char ch=phoneNo.charAt(i);
	    if (!Character.isDigit(ch) && (ch != '-') && (ch != ' ') && (ch!=')') && (ch!='(')) {
		return false;
	    }
	}
	this.phoneNo = phoneNo;
	return true;
    }
    public void setStore(Store store) {
		this.store = store;
    }
    public void setSex(int sex) {
		this.sex = sex;
    }
    public void setPayType(int payType) {
		this.payType = payType;
    }
    /**
     * Typed overload with no checks; negative or zero values are stored as given. The other double
     * commission setters behave the same.
     */
    public void setPayRate(double payRate) {
  		this.payRate = payRate;
	}
    /**
     * Two stages: a character filter that allows digits, '.', ',', '+' and '-', then
     * Double.valueOf. "12.50" passes both and stores 12.5. Text that passes the filter but does
     * not parse, such as "1-2", reaches the catch and returns false, leaving payRate unchanged.
     */
    public boolean setPayRate(String payRate) {
	for (int i=0; i<payRate.trim().length(); i++) {
	    char ch=payRate.charAt(i);
	    if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
		return false;
	    }
 	}
	// Double.valueOf throws NumberFormatException for anything it cannot parse, including an empty
	// string, so empty input ends here and returns false.
	try {
	    this.payRate = Double.valueOf(payRate).doubleValue();
	}
	catch (java.lang.NumberFormatException nfe) {
	    return false;
	}
	return true;
    }
	  public void setRegCommission(double regCommission) {
		  this.regCommission = regCommission;
	  }
	  /**
	   * Same filter-then-parse steps as setPayRate(String), applied to regCommission.
	   */
	  public boolean setRegCommission(String regCommission) {
		  for (int i=0; i<regCommission.trim().length(); i++) {
			  char ch=regCommission.charAt(i);
			  if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
				  return false;
			  }
		  }
		  try {
			  this.regCommission = Double.valueOf(regCommission).doubleValue();
		  }
		  catch (java.lang.NumberFormatException nfe) {
			  return false;
		  }
		  return true;
	  }
	  public void setOver500Commission(double over500Commission) {
		  this.over500Commission = over500Commission;
	  }
	  /**
	   * Same filter-then-parse steps as setPayRate(String), applied to over500Commission.
	   */
	  public boolean setOver500Commission(String over500Commission) {
		  for (int i=0; i<over500Commission.trim().length(); i++) {
			  char ch=over500Commission.charAt(i);
			  if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
				  return false;
			  }
		  }
		  try {
			  this.over500Commission = Double.valueOf(over500Commission).doubleValue();
		  }
		  catch (java.lang.NumberFormatException nfe) {
			  return false;
		  }
		  return true;
	  }
	  public void setPromoteCommission(double promoteCommission) {
		  this.promoteCommission = promoteCommission;
	  }
	  /**
	   * Same filter-then-parse steps as setPayRate(String), applied to promoteCommission.
	   */
	  public boolean setPromoteCommission(String promoteCommission) {
		  for (int i=0; i<promoteCommission.trim().length(); i++) {
			  char ch=promoteCommission.charAt(i);
			  if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
				  return false;
			  }
		  }
		  try {
			  this.promoteCommission = Double.valueOf(promoteCommission).doubleValue();
		  }
		  catch (java.lang.NumberFormatException nfe) {
			  return false;
		  }
		  return true;
	  }	  
	  public void setShoeCommission(double shoeCommission) {
		  this.shoeCommission = shoeCommission;
	  }
	  /**
	   * Same filter-then-parse steps as setPayRate(String), applied to shoeCommission.
	   */
	  public boolean setShoeCommission(String shoeCommission) {
		  for (int i=0; i<shoeCommission.trim().length(); i++) {
			  char ch=shoeCommission.charAt(i);
			  if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
				  return false;
			  }
		  }
		  try {
			  this.shoeCommission = Double.valueOf(shoeCommission).doubleValue();
		  }
		  catch (java.lang.NumberFormatException nfe) {
			  return false;
		  }
		  return true;
	  }
	  public void setTuxCommission(double tuxCommission) {
		  this.tuxCommission = tuxCommission;
	  }
	  /**
	   * Same filter-then-parse steps as setPayRate(String), applied to tuxCommission.
	   */
	  public boolean setTuxCommission(String tuxCommission) {
		  for (int i=0; i<tuxCommission.trim().length(); i++) {
			  char ch=tuxCommission.charAt(i);
			  if (!Character.isDigit(ch) && (ch != '.') && (ch != ',') && (ch!='+') && (ch!='-')){
				  return false;
			  }
		  }
		  try {
			  this.tuxCommission = Double.valueOf(tuxCommission).doubleValue();
		  }
		  catch (java.lang.NumberFormatException nfe) {
			  return false;
		  }
		  return true;
	  }	  
    public void setEEOcode(int EEOcode) {
        this.EEOcode = EEOcode;
	}
    public void setHireDate(Date hireDate) {
		this.hireDate = hireDate;
    }
    /**
     * Parses with the US short date style (month/day/two-digit year). A new formatter is made on
     * each call, because DateFormat instances are not thread-safe. The formatter is lenient by
     * default, so an out-of-range month or day rolls over instead of failing. Text that does not
     * parse returns false and keeps the old date.
     */
    public boolean setHireDate(String hireDate) {
		try {
			DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.SHORT,Locale.US);
			this.hireDate = dateFmt.parse(hireDate);
		} catch (ParseException e) {
	    	return false;
		}
		return true;
	}
    public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
	/**
	 * Same parsing rules as setHireDate(String), applied to birthDate.
	 */
	public boolean setBirthDate(String birthDate) {
		try {
			DateFormat dateFmt = DateFormat.getDateInstance(DateFormat.SHORT,Locale.US);
			this.birthDate = dateFmt.parse(birthDate);
		} catch (ParseException e) {
	    	return false;
		}
		return true;
	}
	public void setJobCode(JobCode jobCode) {
		this.jobCode = jobCode;
	}
	/**
	 * Always creates a new JobCode from the given text, with the literal "Unknown" as its second
	 * argument; there is no validation and no return value.
	 */
	public void setJobCode(String jobCode) {
		this.jobCode = new JobCode(jobCode,"Unknown");		
	}
    public void setW2Status(int W2Status) {
		this.W2Status = W2Status;
	}
    /**
     * A single "X" in either case is stored as "X". Any other value must be all digits: "02" is
     * stored, "2a" returns false. An empty string passes the loop and is stored as empty.
     */
    public boolean setFederalExemption(String federalExemption) {
	if (federalExemption.equalsIgnoreCase("X")) {
	    this.federalExemption = new String(federalExemption.toUpperCase());
	    return true;
	}
	// Reached only when the value is not "X", so any letter here, including an X within a longer
	// string, is rejected.
	for (int i=0; i<federalExemption.length(); i++) {
	    char ch = federalExemption.charAt(i);
	    if (!Character.isDigit(ch)) {
		return false;
	    }
	}
	this.federalExemption = new String(federalExemption.toUpperCase());
	return true;
    }
    /**
     * Same rules as setFederalExemption, applied to stateExemption.
     */
    public boolean setStateExemption(String stateExemption) {
	if (stateExemption.equalsIgnoreCase("X")) {
	    this.stateExemption = new String(stateExemption.toUpperCase());
	    return true;
	}
	for (int i=0; i<stateExemption.length(); i++) {
	    char ch = stateExemption.charAt(i);
	    if (!Character.isDigit(ch)) {
		return false;
	    }
	}
	this.stateExemption = new String(stateExemption.toUpperCase());
	return true;
    }
    /**
     * The audit dates and Employee setters below store whatever they receive, including null.
     */
    public void setApprovedDate(Date d) {
        this.approvedDate = d;
    }
    public void setCreateDate(Date d) {
         this.createDate = d;
    }
    public void setPayEntryDate(Date d) {
        this.payEntryDate = d;
    }
    public void setCreatedBy(Employee createdBy) {
        this.createdBy = createdBy;
    }
    public void setApprovedBy(Employee approvedBy) {
        this.approvedBy = approvedBy;
    }
    public void setPayEntryBy(Employee payEntryBy) {
        this.payEntryBy = payEntryBy;
    }
    /**
     * Stores the value without checks, so status may become null even though it starts as an empty
     * string.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public void setRecType(int recType) {
        this.recType = recType;
    }
}
