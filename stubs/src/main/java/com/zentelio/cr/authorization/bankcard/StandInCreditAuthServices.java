package com.zentelio.cr.authorization.bankcard;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the card and check authorization host; it reads the requests of
 * authorization.StandInValidationRequests. Its rule: an authorization is approved ("01", code
 * "A" + the last four characters of the account) when the account is not empty, the amount is
 * above 0 and at most 1000.00, and a card's expiration date, if given, has not passed; anything
 * else is declined ("02"). Currency conversion (DCC) is never offered, a cancellation is always
 * taken, and a signature is always accepted.
 */
public class StandInCreditAuthServices extends CreditAuthServices {

    public static final double LIMIT = 1000.00;

    private static String answer(boolean approved, String account) {
        return approved ? "01 A" + account.substring(Math.max(0, account.length() - 4)) : "02";
    }

    public Object[] getAuth(Object[] theRequests) throws Exception {
        Object[] responses = new Object[theRequests.length];
        for (int i = 0; i < theRequests.length; i++) {
            Map request = (Map) theRequests[i];
            String account = (String) request.get("account");
            double amount = ((Double) request.get("amount")).doubleValue();
            Date expires = (Date) request.get("expires");
            boolean approved = account != null && account.length() > 0 && amount > 0 && amount <= LIMIT
                    && (expires == null || !expires.before(new Date()));
            responses[i] = answer(approved, account);
        }
        return responses;
    }

    public Object getDCC(Object theRequest) throws Exception {
        return answer(false, "");
    }

    public Object setSignatureValidation(Object theRequest) throws Exception {
        return answer(true, (String) ((Map) theRequest).get("account"));
    }

    public Object setAuthCancelled(Object theRequest) throws Exception {
        return answer(true, (String) ((Map) theRequest).get("account"));
    }
}
