package com.zentelio.cr.authorization;

import com.zentelio.cr.payment.Amex;
import com.zentelio.cr.payment.BankCheck;
import com.zentelio.cr.payment.CreditCard;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the card and check authorization host's request and response formats (named by
 * credit_auth.cfg VALIDATION_REQUESTS); pairs with bankcard.StandInCreditAuthServices, the host.
 * A request is a Map of the tender's fields; a response is a String: the status ("01" approved,
 * "02" declined) and, when approved, a space and the authorization code.
 */
public class StandInValidationRequests extends PaymentValidationRequests {

    private static Map request(String kind, String account, Date expires, double amount, String store, String terminal) {
        Map request = new HashMap();
        request.put("kind", kind);
        request.put("account", account);
        request.put("expires", expires);
        request.put("amount", new Double(amount));
        request.put("store", store);
        request.put("terminal", terminal);
        return request;
    }

    public Object getAmexCreditCardValidationRequest(Amex anAmex, String aStoreId, String aTerminalId) {
        return getCreditCardValidationRequest(anAmex, aStoreId, aTerminalId);
    }

    public Object getBankCheckValidationRequest(BankCheck aCheck, String aStoreId, String aTerminalId) {
        return request("AUTH", aCheck.getAccountNumber(), null, aCheck.getAmount().doubleValue(), aStoreId, aTerminalId);
    }

    public Object getCreditCardValidationRequest(CreditCard aCreditCard, String aStoreId, String aTerminalId) {
        return request("AUTH", aCreditCard.getAccountNumber(), aCreditCard.getExpirationDate(),
                aCreditCard.getAmount().doubleValue(), aStoreId, aTerminalId);
    }

    public Object getDCCRequest(CreditCard aCreditCard, String aStoreId, String aTerminalId) {
        return request("DCC", aCreditCard.getAccountNumber(), null, aCreditCard.getAmount().doubleValue(), aStoreId, aTerminalId);
    }

    public Object getSignatureValidationRequest(CreditCard aCreditCard, String aStoreId, String aTerminalId) {
        return request("SIGNATURE", aCreditCard.getAccountNumber(), null, aCreditCard.getAmount().doubleValue(), aStoreId, aTerminalId);
    }

    public Object getCancelRequest(CreditCard aCreditCard, String aStoreId, String aTerminalId) {
        return request("CANCEL", aCreditCard.getAccountNumber(), null, aCreditCard.getAmount().doubleValue(), aStoreId, aTerminalId);
    }

    /**
     * An approval records the code and date and ends the need to authorize.
     */
    public void setCreditCardAuthorization(Object aResponse, CreditCard aCreditCard) {
        String[] response = ((String) aResponse).split(" ");
        aCreditCard.setRespStatusCode(response[0]);
        if ("01".equals(response[0])) {
            aCreditCard.setRespAuthorizationCode(response[1]);
            aCreditCard.setApprovalDate(new Date());
            aCreditCard.setAuthRequired(false);
        }
    }

    public void setCheckAuthorization(Object aResponse, BankCheck aCheck) {
        String[] response = ((String) aResponse).split(" ");
        aCheck.setRespStatusCode(response[0]);
        if ("01".equals(response[0])) {
            aCheck.setRespAuthorizationCode(response[1]);
            aCheck.setApprovalDate(new Date());
            aCheck.setAuthRequired(false);
        }
    }

    public void setDCC(Object aResponse, CreditCard aCreditCard) {
        aCreditCard.setProcessAsDCC(Boolean.valueOf(((String) aResponse).startsWith("01")));
    }

    public void setSignatureValidation(Object aResponse, CreditCard aCreditCard) {
        aCreditCard.setRespStatusCode(((String) aResponse).split(" ")[0]);
    }

    public void setAuthCancelled(Object aResponse, CreditCard aCreditCard) {
        aCreditCard.setRespStatusCode(((String) aResponse).split(" ")[0]);
    }
}
