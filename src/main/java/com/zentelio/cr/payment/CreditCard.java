/*
 * Holds one card tender's request data and host-response data, and turns the response status into
 * the text a receipt or screen shows. Construction loads a PaymentValidationRequests object from
 * config. getValidationRequest hands this card to that object to build a request for a store and
 * terminal. setCreditAuthorization hands it the host's response to apply to this card, then reads
 * respStatusCode back. getRespStatusCodeDesc maps that status to display text and consults
 * PaymentMgr for the call-center cases; most other members are plain accessors over the fields the
 * request and response carry.
 */
package com.zentelio.cr.payment;

import com.zentelio.cr.authorization.PaymentValidationRequests;
import com.zentelio.cr.config.ConfigMgr;

import java.util.Date;

/**
 * <p>Title: CreditCard</p>
 * <p>Description: Credit card tender. The host's answer comes back through the validation
 * requests named by credit_auth.cfg VALIDATION_REQUESTS.</p>
 */
public class CreditCard extends Payment implements IAuthRequired {

    private static final long serialVersionUID = -5147312474049727213L;
    /**
     * Loaded from credit_auth.cfg each time a CreditCard is constructed.
     */
    protected PaymentValidationRequests validationRequest;
    /**
     * The string fields start as empty strings rather than null, so the length and equals calls on
     * them, as in isManuallyKeyed and getRespStatusCodeDesc, work before any setter runs.
     */
    protected String messageIdentifier = "";
    protected String messageType = "";
    protected String tenderType = "";
    protected String accountNumber = "";
    private Date expirationDate = null;
    protected String trackNumber = "";
    protected String trackData = "";
    protected String respId = "";
    /**
     * Defaults to the moment this card was constructed until setApprovalDate replaces it.
     */
    private Date approvalDate = new Date();
    protected String respHostActionCode = "";
    protected String respStatusCode = "";
    /**
     * Holds the text last produced by getRespStatusCodeDesc; CALL CENTER stands only until the
     * first call with a non-negative amount overwrites it.
     */
    protected String respStatusCodeDesc = new String("CALL CENTER");
    protected String respAuthorizationCode = "";
    protected String respAuthorizationResponseCode = "";
    protected String respPOSEntryMode = "";
    protected String respAuthorizationSource = "";
    protected String respAddressVerification = "";
    protected String respPaymentServiceIndicator = "";
    protected String respTransactionIdentifier = "";
    protected String respValidationCode = "";
    protected String creditCardHolderName = "";
    protected String creditCardCompanyName = "";
    protected String cv2SecurityCode = "";
    /**
     * Public and also reachable through setAuthRequired; it starts true, so a new card asks for
     * authorization unless this is turned off.
     */
    public boolean authRequired = true;
    public boolean manualOverride = false;
    private DigitalSignature digitalSignature = new DigitalSignature();
    /**
     * A Boolean rather than a boolean, so it can stay null, apart from true and false, until
     * setProcessAsDCC is called.
     */
    private Boolean processAsDCC = null;
    private boolean signatureValidationRequired = false;
    private boolean signatureValid = false;

    public CreditCard() {
        // Passes a null payment name on to Payment; the config lookup in the other constructor
        // still runs.
        this(null);
    }

    public CreditCard(String transactionPaymentName) {
        super(transactionPaymentName);
        // Builds a fresh ConfigMgr and reads VALIDATION_REQUESTS on every construction, so each
        // card gets whatever object the config hands back; the cast throws ClassCastException if
        // that entry is of another type.
        validationRequest = (PaymentValidationRequests)
            new ConfigMgr("credit_auth.cfg").getObject("VALIDATION_REQUESTS");
    }

    public boolean isAuthRequired() {
        // Overrides Payment's fixed false and satisfies IAuthRequired by returning the field.
        return authRequired;
    }

    public void setAuthRequired(boolean isAuthRequired) {
        authRequired = isAuthRequired;
    }

    /**
     * A card is signed for.
     */
    public boolean isSignatureRequired() {
        // Overrides Payment's false; DebitCard inherits this.
        return true;
    }

    public String getMessageIdentifier() {
        return messageIdentifier;
    }

    public void setMessageIdentifier(String messageIdentifier) {
        this.messageIdentifier = messageIdentifier;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTenderType() {
        return tenderType;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public String getTrackData() {
        return trackData;
    }

    public String getRespId() {
        return respId;
    }

    public void setRespId(String respId) {
        this.respId = respId;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date apprDate) {
        this.approvalDate = apprDate;
    }

    public String getRespHostActionCode() {
        return respHostActionCode;
    }

    public void setRespHostActionCode(String respHostActionCode) {
        this.respHostActionCode = respHostActionCode;
    }

    public String getRespStatusCode() {
        return respStatusCode;
    }

    public void setRespStatusCode(String respStatusCode) {
        this.respStatusCode = respStatusCode;
    }

    /**
     * "01" shows the authorization code, "02" DECLINED, "03" to "05" the call-center display,
     * anything else PENDING POST. A negative amount (a refund) shows nothing.
     */
    public String getRespStatusCodeDesc() {
        // A refund returns the empty string before the field is touched, so respStatusCodeDesc
        // keeps what it held; the default amount of 0.0 is not negative, so it goes on to the
        // mapping.
        if (amount.getDoubleValue() < 0.0)
            return "";
        // equals is called on respStatusCode, so it must not be null here; its initial empty
        // string falls through to PENDING POST. Example: status "04" on a card named AMEX asks
        // PaymentMgr for AMEX.CALL_CENTER_DISPLAY and gets CALL CENTER when the config lacks that
        // key.
        if (respStatusCode.equals("01"))
            respStatusCodeDesc = respAuthorizationCode;
        else if (respStatusCode.equals("02"))
            respStatusCodeDesc = new String("DECLINED");
        else if (respStatusCode.equals("03") || respStatusCode.equals("04") || respStatusCode.equals("05"))
            respStatusCodeDesc = PaymentMgr.getDefaultCallCenterDisplay(getTransactionPaymentName());
        else
            respStatusCodeDesc = "PENDING POST";
        // The result is also stored in the field; nothing else in this class reads the field.
        return respStatusCodeDesc;
    }

    public String getRespAuthorizationCode() {
        return respAuthorizationCode;
    }

    public void setRespAuthorizationCode(String respAuthorizationCode) {
        this.respAuthorizationCode = respAuthorizationCode;
    }

    public String getRespAuthorizationResponseCode() {
        return respAuthorizationResponseCode;
    }

    public void setRespAuthorizationResponseCode(String respAuthorizationResponseCode) {
        this.respAuthorizationResponseCode = respAuthorizationResponseCode;
    }

    public String getRespPOSEntryMode() {
        return respPOSEntryMode;
    }

    public void setRespPOSEntryMode(String respPOSEntryMode) {
        this.respPOSEntryMode = respPOSEntryMode;
    }

    public String getRespAuthorizationSource() {
        return respAuthorizationSource;
    }

    public void setRespAuthorizationSource(String respAuthorizationSource) {
        this.respAuthorizationSource = respAuthorizationSource;
    }

    public String getRespAddressVerification() {
        return respAddressVerification;
    }

    public void setRespAddressVerification(String respAddressVerification) {
        this.respAddressVerification = respAddressVerification;
    }

    public String getRespPaymentServiceIndicator() {
        return respPaymentServiceIndicator;
    }

    public void setRespPaymentServiceIndicator(String respPaymentServiceIndicator) {
        this.respPaymentServiceIndicator = respPaymentServiceIndicator;
    }

    public String getRespTransactionIdentifier() {
        return respTransactionIdentifier;
    }

    public void setRespTransactionIdentifier(String respTransactionIdentifier) {
        this.respTransactionIdentifier = respTransactionIdentifier;
    }

    public String getRespValidationCode() {
        return respValidationCode;
    }

    public void setRespValidationCode(String respValidationCode) {
        this.respValidationCode = respValidationCode;
    }

    public String getCreditCardHolderName() {
        return creditCardHolderName;
    }

    public void setCreditCardHolderName(String creditCardHolderName) {
        this.creditCardHolderName = creditCardHolderName;
    }

    public String getCreditCardCompanyName() {
        return creditCardCompanyName;
    }

    public void setCreditCardCompanyName(String creditCardCompanyName) {
        this.creditCardCompanyName = creditCardCompanyName;
    }

    public String getCv2SecurityCode() {
        return cv2SecurityCode;
    }

    public void setCv2SecurityCode(String cv2SecurityCode) {
        this.cv2SecurityCode = cv2SecurityCode;
    }

    public boolean getManualOverride() {
        return manualOverride;
    }

    public DigitalSignature getDigitalSignature() {
        return digitalSignature;
    }

    public void setDigitalSignature(DigitalSignature aSignature) {
        digitalSignature = aSignature;
    }

    /**
     * A card read without track data was keyed in by hand.
     */
    public boolean isManuallyKeyed() {
        // An empty track string counts as keyed by hand; trackData has no setter here, so only
        // subclasses or code in this package can fill it.
        return trackData.length() == 0;
    }

    public Boolean getProcessAsDCC() {
        return processAsDCC;
    }

    public void setProcessAsDCC(Boolean aFlag) {
        processAsDCC = aFlag;
    }

    public boolean isSignatureValidationRequired() {
        return signatureValidationRequired;
    }

    public boolean isSignatureValid() {
        return signatureValid;
    }

    /**
     * Request for validation
     */
    public Object getValidationRequest(String store, String terminal) {
        // Passes this card itself, so the validation requests object can read its fields; the
        // store and terminal are handed through as given.
        return validationRequest.getCreditCardValidationRequest(this, store, terminal);
    }

    /**
     * Applies the host's response and returns the status it leaves.
     */
    public String setCreditAuthorization(Object response) {
        // The status is read only after the response has been applied, so it reflects whatever
        // status that call left on this card.
        validationRequest.setCreditCardAuthorization(response, this);
        return this.respStatusCode;
    }
}
