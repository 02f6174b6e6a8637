/*
 * Turns a Layaway into a Map of its fields and builds a Layaway back from such a Map, using the
 * KEY constants as keys in both directions. The base marshaller adds its own entries first, and
 * then each Layaway field is copied. Customer, store, consultant and payments go through abstract
 * router methods that subclasses supply. So does createBusinessObjectInstance, which creates the
 * concrete Layaway. toBusinessObject fills the new object only through the doSet methods and
 * doAddPayment, so no business rules run while it loads.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.store.Store;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * <p/>
 * Converts <code>Layaway</code> objects to and from value objects.
 */
public abstract class LayawayMarshaller extends DefaultObjectMarshaller {
    public static final String ID_KEY = "id";
    public static final String CUSTOMER_KEY = "customer";
    public static final String ORIGINALTRANSACTIONID_KEY = "originalTransactionId";
    public static final String ORIGINALTRANSACTIONDATE_KEY = "originalTransactionDate";
    public static final String ORIGINALTRANSACTIONAMOUNT_KEY = "originalTransactionAmount";
    public static final String ORIGINALNETAMOUNT_KEY = "originalNetAmount";
    public static final String RESTOCKINGFEEPERCENT_KEY = "restockingFeePercent";
    public static final String ISRESTOCKINGFREE_KEY = "isRestockingFree";
    public static final String CURRENTAMOUNTDUE_KEY = "currentAmountDue";
    public static final String STORE_KEY = "store";
    public static final String CONSULTANT_KEY = "consultant";
    public static final String LAYAWAYPAYMENTINFOS_KEY = "layawayPaymentInfos";
    public static final String AUDITFLAG_KEY = "auditFlag";


    /**
     * Converts a business object to a value object.
     *
     * @param layaway - <code>Layaway</code>
     * @return Map - value object that represents the <code>Layaway</code> object
     */
    public Map toValueObject(Layaway layaway) {
        Map valueObject = new HashMap(19);
        // The map the base class returns replaces the local one, and the Layaway fields are put
        // afterwards, so a base entry under the same key would be overwritten.
        valueObject = super.toValueObject(valueObject, layaway);
        valueObject.put(ID_KEY, layaway.getId());
        valueObject.put(CUSTOMER_KEY, toCustomerValueObject(layaway.getCustomer()));
        valueObject.put(ORIGINALTRANSACTIONID_KEY, layaway.getOriginalTransactionId());
        valueObject.put(ORIGINALTRANSACTIONDATE_KEY, layaway.getOriginalTransactionDate());
        valueObject.put(ORIGINALTRANSACTIONAMOUNT_KEY, layaway.getOriginalTransactionAmount());
        valueObject.put(ORIGINALNETAMOUNT_KEY, layaway.getOriginalNetAmount());
        // The primitive fee percentage and restocking flag are boxed because the map holds only
        // objects; toBusinessObject unboxes them again through casts to Double and Boolean.
        valueObject.put(RESTOCKINGFEEPERCENT_KEY, new Double(layaway.getRestockingFeePercent()));
        valueObject.put(ISRESTOCKINGFREE_KEY, new Boolean(layaway.isRestockingFree()));
        valueObject.put(CURRENTAMOUNTDUE_KEY, layaway.getCurrentAmountDue());
        valueObject.put(STORE_KEY, toStoreValueObject(layaway.getStore()));
        valueObject.put(CONSULTANT_KEY, toConsultantValueObject(layaway.getConsultant()));
        // Hands the live payment Vector to the router, which turns it into the Map array that
        // toBusinessObject reads back under the same key.
        valueObject.put(LAYAWAYPAYMENTINFOS_KEY, toLayawayPaymentInfosValueObject(layaway.getLayawyaPaymentInfos()));
        valueObject.put(AUDITFLAG_KEY, layaway.getAuditFlag());
        return valueObject;
    }


    /**
     * Converts a value object to a business object
     *
     * @param valueObject - Map that represents the <code>Layaway</code> object.
     * @return businessObject - <code>Layaway</code> object
     */
    public Layaway toBusinessObject(Map valueObject) {
        // The subclass creates the concrete Layaway from the map before any field is set.
        Layaway layaway = createBusinessObjectInstance(valueObject);
        layaway.doSetId((String) valueObject.get(ID_KEY));
        layaway.doSetCustomer(toCustomerBusinessObject((Map) valueObject.get(CUSTOMER_KEY)));
        layaway.doSetOriginalTransactionId((String) valueObject.get(ORIGINALTRANSACTIONID_KEY));
        layaway.doSetOriginalTransactionDate((Date) valueObject.get(ORIGINALTRANSACTIONDATE_KEY));
        layaway.doSetOriginalTransactionAmount((ArmCurrency) valueObject.get(ORIGINALTRANSACTIONAMOUNT_KEY));
        layaway.doSetOriginalNetAmount((ArmCurrency) valueObject.get(ORIGINALNETAMOUNT_KEY));
        // These two entries are unboxed directly, so a missing key or null value throws
        // NullPointerException, while null object-valued entries just pass to doSet methods that
        // ignore them.
        layaway.doSetRestockingFeePercent(((Double) valueObject.get(RESTOCKINGFEEPERCENT_KEY)).doubleValue());
        layaway.doSetIsRestockingFree(((Boolean) valueObject.get(ISRESTOCKINGFREE_KEY)).booleanValue());
        layaway.doSetCurrentAmountDue((ArmCurrency) valueObject.get(CURRENTAMOUNTDUE_KEY));
        layaway.doSetStore(toStoreBusinessObject((Map) valueObject.get(STORE_KEY)));
        layaway.doSetConsultant(toConsultantBusinessObject((Map) valueObject.get(CONSULTANT_KEY)));
        // The entry must be a Map array, and a missing entry throws NullPointerException in the
        // loop; payments are added in array order, which is the order getLastPaymentInfo relies
        // on.
        Map[] layawayPaymentInfos = (Map[]) valueObject.get(LAYAWAYPAYMENTINFOS_KEY);
        for (int i = 0; i < layawayPaymentInfos.length; i++)
            layaway.doAddPayment(toLayawayPaymentInfoBusinessObject(layawayPaymentInfos[i]));

        layaway.doSetAuditFlag((String) valueObject.get(AUDITFLAG_KEY));
        return layaway;
    }

    /**********************
     * Marshaller routers *
     **********************/
    protected abstract Map toCustomerValueObject(Customer customer);

    protected abstract Map toStoreValueObject(Store store);

    protected abstract Map toConsultantValueObject(Employee consultant);

    protected abstract Map[] toLayawayPaymentInfosValueObject(Vector layawayPaymentInfos);

    protected abstract Customer toCustomerBusinessObject(Map valueObject);

    protected abstract Store toStoreBusinessObject(Map valueObject);

    protected abstract Employee toConsultantBusinessObject(Map valueObject);

    protected abstract LayawayPaymentInfo toLayawayPaymentInfoBusinessObject(Map valueObject);

    /**
     * Called first by toBusinessObject; the object it returns receives every field that method
     * sets.
     */
    protected abstract Layaway createBusinessObjectInstance(Map valueObject);

}
