package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

import java.util.Date;

/**
 * Summary record for a transaction, as returned by the TransactionPOSServices searches.
 */
public abstract class TransactionHeader extends BusinessObject {
    private static final long serialVersionUID = 1143705912143761603L;

    private String id = new String();
    private String theOperatorId = "";
    private String consultantId = "";
    private String consultantLastName = "";
    private String consultantFirstName = "";
    private String customerId = "";
    private String storeId = "";
    /**
     * Both dates default to the time the object was created. processDate is protected, so
     * subclasses can assign it without the setter.
     */
    protected java.util.Date processDate = new java.util.Date();
    private java.util.Date submitDate = new java.util.Date();
    /**
     * Amounts start at zero rather than null, so reading a new header is safe.
     */
    private ArmCurrency retailAmount = new ArmCurrency(0.0d);
    private ArmCurrency markdownAmount = new ArmCurrency(0.0d);
    private ArmCurrency totalAmountDue = new ArmCurrency(0.0d);
    private String transactionType = new String();

    /**
     * The id is set only here and has no setter; it is stored as given, without any check.
     */
    public TransactionHeader(String anId) {
        this.id = anId;
    } // end of non-default contructor

    // Accessors
    public String getId() {
        return this.id;
    } // end of Method

    public String getTheOperatorId() {
        return this.theOperatorId;
    } // end of Method

    public String getConsultantId() {
        return this.consultantId;
    } // end of Method

    public String getConsultantLastName() {
        return this.consultantLastName;
    } // end of Method

    public String getConsultantFirstName() {
        return this.consultantFirstName;
    } // end of Method

    public String getCustomerId() {
        return this.customerId;
    } // end of Method

    public String getStoreId() {
        return this.storeId;
    } // end of Method

    public java.util.Date getSubmitDate() {
        return this.submitDate;
    } // end of Method

    public java.util.Date getProcessDate() {
        return this.processDate;
    } // end of Method

    public ArmCurrency getRetailAmount() {
        return this.retailAmount;
    } // end of Method

    public ArmCurrency getMarkdownAmount() {
        return this.markdownAmount;
    } // end of Method

    public ArmCurrency getTotalAmountDue() {
        return this.totalAmountDue;
    } // end of Method

    public String getTransactionType() {
        return this.transactionType;
    } // end of Method

    // Mutators "do" Methods
    public void doSetTheOperatorId(String theOperatorId) {
        this.theOperatorId = theOperatorId;
    } // end of Method

    public void doSetConsultantId(String aConsultantId) {
        this.consultantId = aConsultantId;
    } // end of Method

    public void doSetConsultantLastName(String aConsultantLastName) {
        this.consultantLastName = aConsultantLastName;
    } // end of Method

    public void doSetConsultantFirstName(String aConsultantFirstName) {
        this.consultantFirstName = aConsultantFirstName;
    } // end of Method

    public void doSetCustomerId(String aCustomerId) {
        this.customerId = aCustomerId;
    } // end of Method

    public void doSetStoreId(String aStoreId) {
        this.storeId = aStoreId;
    } // end of Method

    /**
     * Stores the caller's Date reference, so later changes to that Date show up here and in
     * getSubmitDate.
     */
    public void doSetSubmitDate(java.util.Date theDate) {
        this.submitDate = theDate;
    } // end of Method

    public void doSetProcessDate(java.util.Date aProcessDate) {
        this.processDate = aProcessDate;
    } // end of Method

    public void doSetRetailAmount(ArmCurrency aRetailAmount) {
        this.retailAmount = aRetailAmount;
    } // end of Method

    public void doSetMarkdownAmount(ArmCurrency aMarkdownAmount) {
        this.markdownAmount = aMarkdownAmount;
    } // end of Method

    public void doSetTotalAmountDue(ArmCurrency aTotalAmountDue) {
        this.totalAmountDue = aTotalAmountDue;
    } // end of Method

    public void doSetTransactionType(String aTransactionType) {
        this.transactionType = aTransactionType;
    } // end of Method



} // end of Class
