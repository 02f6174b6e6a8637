/*
 * Converts a layaway transaction to and from a map value object. The inherited POS transaction
 * marshaller handles the common entries, and this class adds the six layaway entries under the
 * keys below. Subclasses supply the new transaction instance and the conversion of the attached
 * layaway.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.layaway.Layaway;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: LayawayTransactionMarshaller</p>
 * <p>Description: Contains the layaway specific marshaller properties and
 *					implementation details.</p>
 */
public abstract class LayawayTransactionMarshaller extends POSTransactionMarshaller {
    /**
     * Both directions read and write the map through these keys, so renaming one stops maps
     * written under the old name from being read back.
     */
    public static final String DEPOSITPERCENT_KEY = "depositPercent";
    public static final String PAYMENTFREQUENCY_KEY = "paymentFrequency";
    public static final String RESTOCKINGFREE_KEY = "restockingFree";
    public static final String RESTOCKINGFEEPERCENT_KEY = "restockingFeePercent";
    public static final String DESIREDTOTALAMOUNTDUE_KEY = "desiredTotalAmountDue";
    public static final String LAYAWAY_KEY = "layaway";

   	/**
     * @param LayawayTransaction Business Object
     * @return HashMap
     */
  	public Map toValueObject(LayawayTransaction layawayTransaction) {
	   	Map valueObject = new HashMap(16);
	   	valueObject = super.toValueObject(valueObject, layawayTransaction);
	   	// The layaway entries are added after the parent has filled the map, so a parent entry
	   	// under the same key would be overwritten.
	   	valueObject.put(DEPOSITPERCENT_KEY, new Double(layawayTransaction.getDepositPercent()));
	   	valueObject.put(PAYMENTFREQUENCY_KEY, layawayTransaction.getPaymentFrequency());
      	valueObject.put(RESTOCKINGFREE_KEY, new Boolean(layawayTransaction.isRestockingFree()));
      	valueObject.put(RESTOCKINGFEEPERCENT_KEY, new Double(layawayTransaction.getRestockingPercent()));
      	valueObject.put(DESIREDTOTALAMOUNTDUE_KEY, layawayTransaction.getDesiredTotalAmountDue());

      	// The layaway entry is written only when a layaway is attached, so readers find no key
      	// rather than a null value.
      	if (layawayTransaction.getLayaway() != null) {
         	valueObject.put(LAYAWAY_KEY, toLayawayValueObject(layawayTransaction.getLayaway()));
      	}
	   	return valueObject;
   	}

   	/**
    * @param HashMap valueObject
    * @param CompositePOSTransaction owning composite transaction
    * @return LayawayTransaction Business Object
    */
   	public LayawayTransaction toBusinessObject(Map valueObject, CompositePOSTransaction compositePOSTransaction) {
	   	LayawayTransaction layawayTransaction = createBusinessObjectInstance(compositePOSTransaction);
	   	layawayTransaction = (LayawayTransaction) super.toBusinessObject(valueObject, layawayTransaction);
	   	// The deposit percent, restocking-free and restocking-percent entries are unboxed
	   	// directly, so a map missing any of them throws NullPointerException. A missing payment
	   	// frequency or desired total is ignored by its doSet method, which keeps the defaults.
	   	layawayTransaction.doSetDepositPercent(((Double) valueObject.get(DEPOSITPERCENT_KEY)).doubleValue());
	   	layawayTransaction.doSetPaymentFrequency((Integer) valueObject.get(PAYMENTFREQUENCY_KEY));
      	layawayTransaction.doSetRestockingFree(((Boolean) valueObject.get(RESTOCKINGFREE_KEY)).booleanValue());
      	layawayTransaction.doSetRestockingFeePercent(((Double) valueObject.get(RESTOCKINGFEEPERCENT_KEY)).doubleValue());
      	layawayTransaction.doSetDesiredTotalAmountDue((ArmCurrency) valueObject.get(DESIREDTOTALAMOUNTDUE_KEY));
      	// When the map has no layaway entry, toLayawayBusinessObject receives null.
      	layawayTransaction.doSetLayaway(toLayawayBusinessObject((Map) valueObject.get(LAYAWAY_KEY)));
      	return layawayTransaction;
   	}

   	protected abstract Map toLayawayValueObject(Layaway aLayaway);
   	protected abstract Layaway toLayawayBusinessObject(Map aLayaway);

  	protected abstract LayawayTransaction createBusinessObjectInstance(CompositePOSTransaction compositePOSTransaction);
}
