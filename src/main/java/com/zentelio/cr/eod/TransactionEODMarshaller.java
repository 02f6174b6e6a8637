/*
 * Converts a TransactionEOD to a flat Map and back, using the key constants below. toValueObject
 * lets the superclass fill the shared transaction fields. It then adds the manager's cash and
 * check lists as arrays of maps built by subclass hooks, the four other tender amounts as they
 * are, and the register as a map. toBusinessObject asks the subclass for a new instance, then
 * restores each field through the do methods, so no business rules run on the way back. Subclasses
 * must make each to...ValueObject and to...BusinessObject pair inverse for a round trip to return
 * the same values.
 */
package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.TransactionMarshaller;
import com.zentelio.cr.register.Register;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * <p>Title: TransactionEODMarshaller</p>
 * <p>Description: This Class allows shuttling of the TransactionEOD between UI/Middle/Data Tiers</p>
 */
public abstract class TransactionEODMarshaller extends TransactionMarshaller {
    public static final String MGRSAYSCASH_KEY = "mgrSaysCash";
    public static final String MGRSAYSCHECK_KEY = "mgrSaysCheck";
    public static final String MGRSAYSBCRD_KEY = "mgrSaysBcrd";
    public static final String MGRSAYSAMEX_KEY = "mgrSaysAmex";
    public static final String MGRSAYSDISC_KEY = "mgrSaysDisc";
    public static final String MGRSAYSTRAVELERSCHECKS_KEY = "mgrSaysTravelersChecks";
    public static final String MGRSAYSMONEYORDERS_KEY = "mgrSaysMoneyOrders";
    public static final String REGISTER_KEY = "register";

    public TransactionEODMarshaller() {
        super();
    }

    public Map toValueObject(TransactionEOD transactionEOD) {
        Map valueObject = new HashMap(11);
        // The superclass call returns the map to use, so its result replaces the local reference
        // instead of being discarded.
        valueObject = super.toValueObject(valueObject, transactionEOD);
        // The arrays from the getters are wrapped in new Vectors for the subclass hooks; for
        // example, three cash amounts become a three-element Vector, which the hook turns into a
        // Map array.
        valueObject.put(MGRSAYSCASH_KEY, toMgrSaysCashValueObject(new Vector(Arrays.asList(transactionEOD.getMgrSaysCash()))));
        valueObject.put(MGRSAYSCHECK_KEY, toMgrSaysCheckValueObject(new Vector(Arrays.asList(transactionEOD.getMgrSaysCheck()))));
        valueObject.put(MGRSAYSBCRD_KEY, transactionEOD.getMgrSaysBcrd());
        valueObject.put(MGRSAYSAMEX_KEY, transactionEOD.getMgrSaysAmex());
        valueObject.put(MGRSAYSDISC_KEY, transactionEOD.getMgrSaysDisc());
        valueObject.put(MGRSAYSTRAVELERSCHECKS_KEY, transactionEOD.getMgrSaysTravelersChecks());
        valueObject.put(MGRSAYSMONEYORDERS_KEY, transactionEOD.getMgrSaysMoneyOrders());
        valueObject.put(REGISTER_KEY, toRegisterValueObject(transactionEOD.getRegister()));
        return valueObject;
    }

    public TransactionEOD toBusinessObject(Map valueObject) {
        TransactionEOD transactionEOD = createBusinessObjectInstance(valueObject);
        // The map must contain both the cash and check arrays, as toValueObject puts them.
        Map[] mgrSaysCash = (Map[]) valueObject.get(MGRSAYSCASH_KEY);
        // Each map may decode to several amounts, so the inner loop appends every element in
        // order; doAddMgrSaysCash silently drops any null among them.
        for (int i = 0; i < mgrSaysCash.length; i++) {
            Vector cash = toMgrSaysCashBusinessObject(mgrSaysCash[i]);
            for (int j = 0; j < cash.size(); j++)
                transactionEOD.doAddMgrSaysCash((ArmCurrency) cash.elementAt(j));
        }
        Map[] mgrSaysCheck = (Map[]) valueObject.get(MGRSAYSCHECK_KEY);
        for (int i = 0; i < mgrSaysCheck.length; i++) {
            Vector check = toMgrSaysCheckBusinessObject(mgrSaysCheck[i]);
            for (int j = 0; j < check.size(); j++)
                transactionEOD.doAddMgrSaysCheck((ArmCurrency) check.elementAt(j));
        }
        // The doSet methods ignore null, so a missing or null tender value leaves whatever amount
        // the created instance already holds.
        transactionEOD.doSetMgrSaysBcrd((ArmCurrency) valueObject.get(MGRSAYSBCRD_KEY));
        transactionEOD.doSetMgrSaysAmex((ArmCurrency) valueObject.get(MGRSAYSAMEX_KEY));
        transactionEOD.doSetMgrSaysDisc((ArmCurrency) valueObject.get(MGRSAYSDISC_KEY));
        transactionEOD.doSetMgrSaysTravelersChecks((ArmCurrency) valueObject.get(MGRSAYSTRAVELERSCHECKS_KEY));
        transactionEOD.doSetMgrSaysMoneyOrders((ArmCurrency) valueObject.get(MGRSAYSMONEYORDERS_KEY));
        // Unlike the tender amounts, the register is set even when the hook returns null.
        transactionEOD.doSetRegister(toRegisterBusinessObject((Map) valueObject.get(REGISTER_KEY)));
        return transactionEOD;
    }

    protected abstract Map[] toMgrSaysCashValueObject(Vector mgrSaysCash);
    protected abstract Map[] toMgrSaysCheckValueObject(Vector mgrSaysCheck);
    protected abstract Map toRegisterValueObject(Register register);
    protected abstract Vector toMgrSaysCashBusinessObject(Map valueObject);
    protected abstract Vector toMgrSaysCheckBusinessObject(Map valueObject);
    protected abstract Register toRegisterBusinessObject(Map valueObject);
    protected abstract TransactionEOD createBusinessObjectInstance(Map valueObject);

}
