/*
 * Converts a ShippingRequest to a string-keyed map and back. toValueObject starts from whatever
 * the superclass puts in the map, adds each text field under its key constant and hands the
 * transaction and line items to abstract hooks that a subclass supplies. toBusinessObject asks a
 * subclass hook for a fresh instance, loads the text fields through the doSet methods and rebuilds
 * each line item from its nested map.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: ShippingRequestMarshaller</p>
 *
 */
public abstract class ShippingRequestMarshaller extends DefaultObjectMarshaller {
	// Key constants
	public static final String FIRSTNAME_KEY = "firstName";
	/**
	 * The same constants are used for writing and for reading, so renaming one changes the map
	 * format in both directions.
	 */
	public static final String LASTNAME_KEY = "lastName";
	public static final String ADDRESS_KEY = "address";
	public static final String APARTMENT_KEY = "apartment";
	public static final String CITY_KEY = "city";
	public static final String STATE_KEY = "state";
	public static final String ZIPCODE_KEY = "zipCode";
	public static final String COUNTRY_KEY = "country";
	public static final String PHONE_KEY = "phone";
	public static final String SPECIALINSTRUCTIONS_KEY = "specialInstructions";
	public static final String GIFTMESSAGE_KEY = "giftMessage";
	public static final String COMPOSITETRANSACTION_KEY = "compositeTransaction";
	public static final String LINEITEMS_KEY = "lineItems";

	public ShippingRequestMarshaller() {
	}

	/**
	 * Create a value object from the incoming business object.
	 */
	public Map toValueObject(ShippingRequest shippingRequest) {
		// The map returned by super.toValueObject replaces this one, because the superclass may
		// return a different map; the initial capacity only sizes the table.
		Map valueObject = new HashMap(19);
		// Fill'er up
		valueObject = super.toValueObject(valueObject, shippingRequest);
		valueObject.put(FIRSTNAME_KEY, shippingRequest.getFirstName());
		valueObject.put(LASTNAME_KEY, shippingRequest.getLastName());
		valueObject.put(ADDRESS_KEY, shippingRequest.getAddress());
		valueObject.put(APARTMENT_KEY, shippingRequest.getApartment());
		valueObject.put(CITY_KEY, shippingRequest.getCity());
		valueObject.put(STATE_KEY, shippingRequest.getState());
		valueObject.put(ZIPCODE_KEY, shippingRequest.getZipCode());
		valueObject.put(COUNTRY_KEY, shippingRequest.getCountry());
		valueObject.put(PHONE_KEY, shippingRequest.getPhone());
		valueObject.put(SPECIALINSTRUCTIONS_KEY, shippingRequest.getSpecialInstructions());
		valueObject.put(GIFTMESSAGE_KEY, shippingRequest.getGiftMessage());
		// The transaction and line items are stored as nested maps built by the subclass hooks,
		// not as the business objects themselves.
		valueObject.put(COMPOSITETRANSACTION_KEY, this.toCompositeTransactionValueObject(shippingRequest.getCompositeTransaction()));
		valueObject.put(LINEITEMS_KEY, this.toLineItemsValueObject(shippingRequest.getLineItemsArray()));

		return valueObject;
	}

	/**
	 * Create an instance of ShippingRequest and load it from the incoming value object.
	 */
	public ShippingRequest toBusinessObject(Map valueObject) {
		// The subclass builds the instance from the whole map; the composite transaction entry is
		// not read anywhere else in this method.
		ShippingRequest shippingRequest = this.createBusinessObjectInstance(valueObject);

		// These doSet calls skip trimming and rules, and a key missing from the map yields null,
		// which the doSet methods ignore, so that field keeps its empty default.
		shippingRequest.doSetFirstName((String)valueObject.get(FIRSTNAME_KEY));
		shippingRequest.doSetLastName((String)valueObject.get(LASTNAME_KEY));
		shippingRequest.doSetAddress((String)valueObject.get(ADDRESS_KEY));
		shippingRequest.doSetApartment((String)valueObject.get(APARTMENT_KEY));
		shippingRequest.doSetCity((String)valueObject.get(CITY_KEY));
		shippingRequest.doSetState((String)valueObject.get(STATE_KEY));
		shippingRequest.doSetZipCode((String)valueObject.get(ZIPCODE_KEY));
		shippingRequest.doSetCountry((String)valueObject.get(COUNTRY_KEY));
		shippingRequest.doSetPhone((String)valueObject.get(PHONE_KEY));
		shippingRequest.doSetSpecialInstructions((String)valueObject.get(SPECIALINSTRUCTIONS_KEY));
		shippingRequest.doSetGiftMessage((String)valueObject.get(GIFTMESSAGE_KEY));

		// Expects a Map array under the line item key, one map per item; each item rebuilt by the
		// hook is appended through doAddLineItem.
		Map lineItems[] = (Map[])valueObject.get(LINEITEMS_KEY);
		for (int i = 0; i < lineItems.length; i++)
			shippingRequest.doAddLineItem(this.toLineItemBusinessObject(lineItems[i]));

		return shippingRequest;
	}

	// The following methods will be implemented by the vendor package that is responsible
	// for the given object in question.  This also applies to the foreign key objects 
	protected abstract Map toCompositeTransactionValueObject(CompositePOSTransaction aCompositeTransaction);

	protected abstract Map[] toLineItemsValueObject(POSLineItem[] aLineItemArray);

	protected abstract CompositePOSTransaction toCompositeTransactionBusinessObject(Map valueObject);

	protected abstract SaleLineItem toLineItemBusinessObject(Map valueObject);

	/**
	 * There are two factory hooks: one builds an instance from a value map, as toBusinessObject
	 * uses, and one from an existing transaction.
	 */
	protected abstract ShippingRequest createBusinessObjectInstance(Map valueObject);

	protected abstract ShippingRequest createBusinessObjectInstance(CompositePOSTransaction aCompositeTransaction);
}
