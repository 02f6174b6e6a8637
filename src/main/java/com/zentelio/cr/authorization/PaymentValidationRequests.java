package com.zentelio.cr.authorization;

import com.zentelio.cr.payment.Amex;
import com.zentelio.cr.payment.BankCheck;
import com.zentelio.cr.payment.CreditCard;

/**
 * Each get method builds a request for one payment, and the set method with the matching name
 * writes the response back onto that same payment object. For example, getDCCRequest pairs with
 * setDCC and getCancelRequest with setAuthCancelled. Requests and responses are plain Objects, so
 * only the subclass knows their real types. A response must be handed to a subclass that can read
 * what its own request produced.
 */
public abstract class PaymentValidationRequests {

    /**
     * This method returns CreditCard Validation Request for the amextan object
     * @param anAmextan
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getAmexCreditCardValidationRequest(Amex anAmextan, String aStoreId, String aCouponId);

    /**
     * This method returns Check Validation Request for the check object
     * @param aCheck
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getBankCheckValidationRequest(BankCheck aCheck, String aStoreId, String aCouponId);

    /**
     * This method returns CreditCard Validation Request for the creditCard object
     * @param aCreditCard
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getCreditCardValidationRequest(CreditCard aCreditCard, String aStoreId, String aCouponId);

    /**
     * This method returns DCC Request for the the creditCard object
     * @param aCreditCard
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getDCCRequest(CreditCard aCreditCard, String aStoreId, String aCouponId);

    /**
     * This method returns a Signature validation request
     * @param card
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getSignatureValidationRequest(CreditCard card, String aStoreId, String aCouponId);

    /**
     * This method returns a Cancellation Request for the creditCard object
     * @param aCreditCard
     * @param aStoreId
     * @param aCouponId
     * @return
     */
    public abstract Object getCancelRequest(CreditCard aCreditCard, String aStoreId, String aCouponId);

    /**
     * Converts response to CreditCardValidation of Creditcard object
     * @param anAuthorizationResponse
     * @param aCreditCard
     */
    public abstract void setCreditCardAuthorization(Object anAuthorizationResponse, CreditCard aCreditCard);

    /**
     * This method converts response to CheckValidation of check object
     * @param anAuthorizationResponse
     * @param aCheck
     */
    public abstract void setCheckAuthorization(Object anAuthorizationResponse, BankCheck aCheck);

    /**
     * This method converts response to DCCValidation of Creditcard object
     * @param anAuthorizationResponse
     * @param aCreditCard
     */
    public abstract void setDCC(Object anAuthorizationResponse, CreditCard aCreditCard);

    /**
     * This method converts response to SignatureValidation of Creditcard object
     * @param anAuthorizationResponse
     * @param aCreditCard
     */
    public abstract void setSignatureValidation(Object anAuthorizationResponse, CreditCard aCreditCard);

    /**
     * This method converts response to AuthCancellation of Creditcard object
     * @param anAuthorizationResponse
     * @param aCreditCard
     */
    public abstract void setAuthCancelled(Object anAuthorizationResponse, CreditCard aCreditCard);
}
