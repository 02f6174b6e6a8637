/*
 * Check payment that needs authorization and carries MICR, account, ID and response data. The
 * constructor loads the validation helper from credit_auth.cfg. getValidationRequest builds a
 * request from this check, and setCreditAuthorization hands the reply back to that helper, which
 * fills the response fields; the status code is then returned. getRespStatusCodeDesc turns the
 * status code into display text. setManualOverride marks the check approved so that no
 * authorization is required. BankCheckMarshaller carries the scanned flags, ID data and approval
 * date.
 */
package com.zentelio.cr.payment;

import com.zentelio.cr.authorization.PaymentValidationRequests;
import com.zentelio.cr.config.ConfigMgr;

import java.util.Date;

/**
 * <p>Title: BankCheck</p>
 * <p>Description: Bank check transaction.</p>
 *
 */
public class BankCheck extends Check implements IAuthRequired {

    /**
     * Set once in the constructor and used for both building the request and applying the reply.
     */
    protected PaymentValidationRequests validationRequest;
    protected String messageIdentifier = "";
    protected String messageType = "";
    protected String tenderType = "";
    protected String checkMICRdata = "";
    protected String accountNumber = "";
    protected String checkNumber = "";
    protected String bankNumber = "";
    protected String transitNumber = "";
    /**
     * Records whether the check data came from a scan rather than manual entry; the marshaller
     * stores it as a Boolean.
     */
    private boolean isCheckScannedIn = false;
    protected String actionDate= "";

    private String stateIdCode = "";
    private String driversLicenseNumber = "";
    private boolean isIDScannedIn = false;
    protected String respId = "";
    /**
     * Defaults to the time of construction; BankCheckMarshaller replaces it with the stored date.
     */
    private Date approvalDate = new Date();

    protected String respHostActionCode = "";
    protected String respStatusCode = "";
    /**
     * This default is overwritten on every call to getRespStatusCodeDesc that has a non-negative
     * amount.
     */
    protected String respStatusCodeDesc = new String("CALL CENTER");
    protected String respAuthorizationCode = "";
    protected String respAuthorizationResponseCode = "";
    /**
     * Starts true; setManualOverride and setAuthRequired can clear it.
     */
    public boolean authRequired = true;
    public boolean manualOverride = false;

    /**
     * Used by BankCheckMarshaller and BusinessCheck to build an instance before its fields are
     * restored.
     */
    protected BankCheck() {
            this(null);
    }

    public BankCheck(String transactionPaymentName)
    {
            super(transactionPaymentName);
            // The configured object must be a PaymentValidationRequests, or construction fails
            // with a ClassCastException.
            validationRequest = (PaymentValidationRequests)
            new ConfigMgr("credit_auth.cfg").getObject("VALIDATION_REQUESTS");
            messageIdentifier = new String ("CK");
            messageType = new String ("0");
            tenderType = new String ("02");	
    }


    public boolean isAuthRequired(){
            return authRequired;
    }

    public void setAuthRequired(boolean isAuthRequired){
            authRequired = isAuthRequired;
    }

  public String getMessageIdentifier()
  {
    return messageIdentifier;
  }

  public void setMessageIdentifier(String messageIdentifier)
  {
    this.messageIdentifier = messageIdentifier;
  }

  public String getMessageType()
  {
    return messageType;
  }

  public void setMessageType(String messageType)
  {
    this.messageType = messageType;
  }

  public String getTenderType()
  {
    return tenderType;
  }

  public void setTenderType(String tenderType)
  {
    this.tenderType = tenderType;
  }

  public String getCheckMICRdata()
  {
    return checkMICRdata;
  }

  public void setCheckMICRdata(String checkMICRdata)
  {
    this.checkMICRdata = checkMICRdata;
  }

  public String getAccountNumber()
  {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber)
  {
    this.accountNumber = accountNumber;
  }

  public String getCheckNumber()
  {
    return checkNumber;
  }

  public void setCheckNumber(String checkNumber)
  {
    this.checkNumber = checkNumber;
  }

  /**
   * @param bankNumber Bank number
   */
  public void setBankNumber(String bankNumber)
  {
    this.bankNumber = bankNumber;
  }

  /**
   * @return bank number
   */
  public String getBankNumber()
  {
    return bankNumber;
  }

  /**
   * @param transitNumber Transit number
   */
  public void setTransitNumber(String transitNumber)
  {
    this.transitNumber = transitNumber;
  }

  /**
   * @return transit number
   */
  public String getTransitNumber()
  {
    return transitNumber;
  }

  /**
   * @return <code>boolean</code>
   */
  public boolean getIsCheckScannedIn()
  {
    return isCheckScannedIn;
  }

  public void setIsCheckScannedIn(boolean b)
  {
    isCheckScannedIn = b;
  }

  public String getActionDate() {
    return actionDate;
  }

  public void setActionDate(String actionDate) {
    this.actionDate = actionDate;
  }

  public String getStateIdCode()
  {
    return stateIdCode;
  }

  public void setStateIdCode(String stateIdCode)
  {
    this.stateIdCode = stateIdCode;
  }

  public String getDriversLicenseNumber()
  {
    return driversLicenseNumber;
  }

  public void setDriversLicenseNumber(String licenseNumber)
  {
    this.driversLicenseNumber = licenseNumber;
  }

  public boolean getIsIDScannedIn()
  {
    return isIDScannedIn;
  }

  public void setIsIDScannedIn(boolean b)
  {
    isIDScannedIn = b;
  }

  public String getRespId()
  {
    return respId;
  }

  public void setRespId(String respId)
  {
    this.respId = respId;
  }

  public Date getApprovalDate()
  {
    return approvalDate;
  }

  public void setApprovalDate(Date apprDate)
  {
    this.approvalDate = apprDate;
  }

  public String getRespHostActionCode()
  {
    return respHostActionCode;
  }

  public void setRespHostActionCode(String respHostActionCode)
  {
    this.respHostActionCode = respHostActionCode;
  }

  public String getRespStatusCode()
  {
    return respStatusCode;
  }

  public void setRespStatusCode(String respStatusCode)
  {
    this.respStatusCode = respStatusCode;
  }

  /**
   * getRespStatusCodeDesc
   * @return String
   */
  public String getRespStatusCodeDesc() {
		// A negative amount gives an empty description whatever the status code; respStatusCode
		// must not be null past this point.
		if(amount.getDoubleValue() < 0.0)
			return "";
    // Status "01" shows the authorization code, "02" shows DECLINED, and "03" to "05" show the
    // call-centre text for this payment name. Anything else, including the initial empty code,
    // gives PENDING POST. For example, a new check with status "" shows PENDING POST.
    if (respStatusCode.equals("01"))
      respStatusCodeDesc = respAuthorizationCode;
    else if (respStatusCode.equals("02"))
      respStatusCodeDesc = new String("DECLINED");
    else if (respStatusCode.equals("03"))
	 respStatusCodeDesc = PaymentMgr.getDefaultCallCenterDisplay(getTransactionPaymentName());
    else if (respStatusCode.equals("04"))
	 respStatusCodeDesc = PaymentMgr.getDefaultCallCenterDisplay(getTransactionPaymentName());
    else if (respStatusCode.equals("05"))
	 respStatusCodeDesc = PaymentMgr.getDefaultCallCenterDisplay(getTransactionPaymentName());
    else
	 respStatusCodeDesc = "PENDING POST";

    return respStatusCodeDesc;
  } // getRespStatusCodeDesc()

  public String getRespAuthorizationCode()
  {
    return respAuthorizationCode;
  }

  public void setRespAuthorizationCode(String respAuthorizationCode)
  {
    this.respAuthorizationCode = respAuthorizationCode;
  }

  public String getRespAuthorizationResponseCode()
  {
    return respAuthorizationResponseCode;
  }

  public void setRespAuthorizationResponseCode(String
      respAuthorizationResponseCode)
  {
    this.respAuthorizationResponseCode = respAuthorizationResponseCode;
  }

      // Manual override of the check authorization
    public boolean getManualOverride(){
  	  return manualOverride;
    }

    /**
     * The approval code becomes both the description and the authorization code, and the status is
     * set to "01". After this, getRespStatusCodeDesc returns the approval code and isAuthRequired
     * returns false.
     */
    public void setManualOverride(String approvalCode){
  	  manualOverride = true;

		this.respStatusCode = "01";
		this.respStatusCodeDesc = approvalCode;
		this.respAuthorizationCode = approvalCode;
		this.authRequired = false;
    }

    /**
     * Request for validation
     */
    public Object getValidationRequest(String store,String terminal) {
        // The request format is decided by the configured helper, not by this class.
        return validationRequest.getBankCheckValidationRequest(this,store,terminal);
    }

    /**
     * set response
     */
    public String setCreditAuthorization(String responce) {
        // The helper is expected to update respStatusCode from the reply before it is returned
        // here.
        validationRequest.setCheckAuthorization(responce,this);
        return this.respStatusCode;
    }

} // BankCheck
