/*
 * Base class for a store register, identified by register id and store id, that carries the drawer
 * fund amount. setDrawerFund is the checked path: it rejects null, runs the business rule for the
 * change, then stores the value through doSetDrawerFund only if it differs. doSetDrawerFund skips
 * those checks and is the one marshalling uses. Equality and hash code rest only on the two ids,
 * so registers with different drawer funds still compare equal.
 */
package com.zentelio.cr.register;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.user.AccessPoint;

/**
 * A register of a store, identified by its id and store id,
 * holding the drawer fund.
 */
public abstract class Register extends BusinessObject implements AccessPoint {

    private static final long serialVersionUID = -8737435410161991224L;
    private String id = new String();
    private String storeId = new String();
    /**
     * Starts at zero until set.
     */
    private ArmCurrency drawerFund = new ArmCurrency(0.0);

    /**
     * Both ids must be non-null, because equals and hashCode call methods on them.
     */
    public Register(String anId, String aStoreId) {
        id = anId;
        storeId = aStoreId;
    }

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public ArmCurrency getDrawerFund() {
        return drawerFund;
    }

    public void setDrawerFund(ArmCurrency aCurrency)
            throws BusinessRuleException {
        checkForNullParameter("setDrawerFund", aCurrency);
        executeRule("setDrawerFund", aCurrency);

        try {
            // Equal amounts are not stored again. A CurrencyException from the comparison is
            // logged, not thrown, and the old fund is kept.
            if (!drawerFund.equals(aCurrency)) {
                doSetDrawerFund(aCurrency);
            }
        } catch (CurrencyException anException) {
            logCurrencyException("setDrawerFund", anException);
        }
    }

    /**
     * Unchecked setter: no rule runs, and a null is ignored so the current fund is kept.
     */
    public void doSetDrawerFund(ArmCurrency aDrawerFund) {
        if (aDrawerFund == null) {
            return;
        }
        drawerFund = aDrawerFund;
    }

    /**
     * @return a string naming the register and its store.
     */
    public String toString() {
        StringBuffer buffy = new StringBuffer(30);
        buffy.append("Register: " + id + " of Store:" + storeId);
        return buffy.toString();
    }

    public boolean equals(Object anObject) {
        if (anObject instanceof Register) {
            Register other = (Register) anObject;
            if (!id.equals(other.id)) {
                return false;
            }
            if (!storeId.equals(other.storeId)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same ids as equals, so equal registers hash alike: 37 * (37 * 17 + id hash) + store
     * id hash.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + id.hashCode();
        result = 37 * result + storeId.hashCode();
        return result;
    }
}
