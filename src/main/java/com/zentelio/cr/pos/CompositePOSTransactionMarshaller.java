/*
 * Converts a composite point-of-sale transaction to a map of plain values and back, adding its own
 * keys on top of those the parent payment marshaller handles. toValueObject lets the parent fill
 * the base entries first, then adds consultant, customer, both discount lists, the sale, return
 * and layaway parts, tax-exemption ids, the not-returnable reason and shipping requests.
 * toBusinessObject runs the same steps in reverse. The three sub-transactions are merged rather
 * than replaced: a temporary copy is rebuilt from its map and its contents are moved into the one
 * the composite already holds. Subclasses supply each per-part conversion through the abstract
 * hooks.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.employee.Employee;

import java.util.HashMap;
import java.util.Map;

public abstract class CompositePOSTransactionMarshaller extends PaymentTransactionMarshaller {
	public static final String CONSULTANT_KEY = "consultant";
	public static final String CUSTOMER_KEY = "customer";
	public static final String DISCOUNTS_KEY = "discounts";
	public static final String SETTLEMENTDISCOUNTS_KEY = "settlementDiscounts";
	public static final String SALETRANSACTION_KEY = "saleTransaction";
	public static final String RETURNTRANSACTION_KEY = "returnTransaction";
	public static final String LAYAWAYTRANSACTION_KEY = "layawayTransaction";
	public static final String TAXEXEMPTID_KEY = "taxExemptId";
	public static final String REGIONALTAXEXEMPTID_KEY = "regionalTaxExemptId";	
	public static final String ISNOTRETURNABLEREASON_KEY = "isNotReturnableReason";
	public static final String SHIPPINGREQUESTS_KEY = "shippingRequests";

	/** Constructors. **/
	public CompositePOSTransactionMarshaller() {
		super();
	}
	/**
	 * Starts from a map sized for about 30 entries. The parent call's return value is assigned
	 * back, so whatever map the parent returns is the one filled and returned here.
	 */
	public Map toValueObject(CompositePOSTransaction businessObject) {
		// Initialize
		Map valueObject = new HashMap(30);

		// Convert base objects
		valueObject = super.toValueObject(valueObject, businessObject);

		// Convert employee
		Employee employee = businessObject.getConsultant();
		// Consultant and customer are written only when present. On the way back, a missing key
		// yields null from get, and that null is passed to the matching business-object hook.
		if(employee != null)
			valueObject.put(CONSULTANT_KEY, toConsultantValueObject(employee));
		
		// Convert customer
		Customer customer = businessObject.getCustomer();
		if(customer != null)
			valueObject.put(CUSTOMER_KEY, toCustomerValueObject(customer));
		
		// Convert discounts
		valueObject.put(DISCOUNTS_KEY, toDiscountsValueObject(businessObject.getDiscountsArray()));

		// Convert settlement discounts
		valueObject.put(SETTLEMENTDISCOUNTS_KEY, toSettlementDiscountsValueObject(businessObject.getSettlementDiscountsArray()));

		// Convert sale transaction
		valueObject.put(SALETRANSACTION_KEY, toSaleTransactionValueObject(businessObject.getSaleTransaction()));

		// Convert return transaction
		valueObject.put(RETURNTRANSACTION_KEY,	toReturnTransactionValueObject(businessObject.getReturnTransaction()));

		// Convert layaway transaction
		valueObject.put(LAYAWAYTRANSACTION_KEY,	toLayawayTransactionValueObject(businessObject.getLayawayTransaction()));

		// Copy simple values
		valueObject.put(TAXEXEMPTID_KEY, businessObject.getTaxExemptId());
		valueObject.put(REGIONALTAXEXEMPTID_KEY, businessObject.getRegionalTaxExemptId());
		// Simple values are copied as-is, including nulls. HashMap accepts null values, so these
		// keys are always present.
		valueObject.put(ISNOTRETURNABLEREASON_KEY, businessObject.getIsNotReturnableReason());

		// Convert shipping requests
		valueObject.put(SHIPPINGREQUESTS_KEY, toShippingRequestsValueObject(businessObject.getShippingRequestsArray()));
	
		return valueObject;
	}
	/**
	 * Order matters here. The subclass creates the instance from the whole map before anything is
	 * populated, and the parent fills the base fields next. Only then are this class's parts
	 * added, so the sale, return and layaway parts the composite already holds exist when the
	 * reconstruct methods merge into them.
	 */
	public CompositePOSTransaction toBusinessObject(Map valueObject) {
		// Initialize
		CompositePOSTransaction businessObject = createBusinessObjectInstance(valueObject);

		// Populate base object
		super.toBusinessObject(valueObject, businessObject);
		
		// Convert consultant
		businessObject.doSetConsultant(toConsultantBusinessObject((Map)valueObject.get(CONSULTANT_KEY)));
		
		// Convert customer
		businessObject.doSetCustomer(toCustomerBusinessObject((Map)valueObject.get(CUSTOMER_KEY)));

		// Convert discounts
		Map[] discounts = (Map[])valueObject.get(DISCOUNTS_KEY);
		// The discount, settlement-discount and shipping-request arrays are read without a null
		// check. The map must hold an array, possibly empty, under each key. toValueObject always
		// writes these keys, so a map it produced satisfies this as long as the hooks return
		// non-null arrays.
		for (int i = 0; i < discounts.length; i++) {
			businessObject.doAddDiscount(toDiscountBusinessObject(discounts[i]));
		}
		
		// Convert settlement discounts 
		Map[] settlementDiscounts = (Map[])valueObject.get(SETTLEMENTDISCOUNTS_KEY);
		for (int i = 0; i < settlementDiscounts.length; i++) {
			businessObject.doAddSettlementDiscount(toSettlementDiscountBusinessObject(settlementDiscounts[i]));
		}
		
		// Reconstruct sale transaction
		reconstructSaleTransaction(valueObject, businessObject);
		
		// Reconstruct return transaction
		reconstructReturnTransaction(valueObject, businessObject);
		
		// Reconstruct layaway transaction
		reconstructLayawayTransaction(valueObject, businessObject);
		
		// Copy simple values
		businessObject.doSetTaxExemptId((String)valueObject.get(TAXEXEMPTID_KEY));
		businessObject.doSetRegionalTaxExemptId((String)valueObject.get(REGIONALTAXEXEMPTID_KEY));
		// Both ids and the reason are cast to String. Any other value type under these keys throws
		// ClassCastException.
		businessObject.doSetIsNotReturnableReason((String)valueObject.get(ISNOTRETURNABLEREASON_KEY));

		// Convert shipping requests
		Map[] shippingRequests = (Map[])valueObject.get(SHIPPINGREQUESTS_KEY);
		for (int i = 0; i < shippingRequests.length; i++) {
			businessObject.doAddShippingRequest(toShippingRequestBusinessObject(shippingRequests[i]));
		}
		
		return businessObject;
	}
	/**
	 * The rebuilt source is given the composite as its parent, but only its collections are kept.
	 * Each element is passed in array order to the matching doAdd method on the composite's own
	 * sale transaction. For example, a source with 3 line items, 1 deleted item and 2 groupings
	 * makes 3, 1 and 2 calls on the target.
	 */
	protected void reconstructSaleTransaction(Map valueObject, CompositePOSTransaction businessObject) {
		// Reconstitute and merge all of the lineItems, lineItemGroupings, and deletedLineItems of the sale transaction
		SaleTransaction source = toSaleTransactionBusinessObject((Map)valueObject.get(SALETRANSACTION_KEY), businessObject);
		// target is whatever getSaleTransaction returns after the parent has populated the
		// composite. Any field of source other than the three collections is dropped.
		SaleTransaction target = businessObject.getSaleTransaction();
		
		// Add the related objects to the composite transaction's sale transaction
		POSLineItem[] lineItems = source.getLineItemsArray();
		for (int i = 0; i < lineItems.length; i++) {
			target.doAddLineItem(lineItems[i]);
		}
		POSLineItem[] deletedLineItems = source.getDeletedLineItemsArray();
		for (int i = 0; i < deletedLineItems.length; i++) {
			target.doAddDeletedLineItem(deletedLineItems[i]);
		}
		POSLineItemGrouping[] lineItemGroupings = source.getLineItemGroupingsArray();
		for (int i = 0; i < lineItemGroupings.length; i++) {
			target.doAddLineItemGrouping(lineItemGroupings[i]);
		}
	}
	/**
	 * Follows the same merge as the sale part, applied to the return transaction.
	 */
	protected void reconstructReturnTransaction(Map valueObject, CompositePOSTransaction businessObject) {
		// Reconstitute and merge all of the lineItems, lineItemGroupings, and deletedLineItems of the return transaction
		ReturnTransaction source = toReturnTransactionBusinessObject((Map)valueObject.get(RETURNTRANSACTION_KEY), businessObject);
		ReturnTransaction target = businessObject.getReturnTransaction();
		
		// Add the related objects to the composite transaction's return transaction
		POSLineItem[] lineItems = source.getLineItemsArray();
		for (int i = 0; i < lineItems.length; i++) {
			target.doAddLineItem(lineItems[i]);
		}
		POSLineItem[] deletedLineItems = source.getDeletedLineItemsArray();
		for (int i = 0; i < deletedLineItems.length; i++) {
			target.doAddDeletedLineItem(deletedLineItems[i]);
		}
		POSLineItemGrouping[] lineItemGroupings = source.getLineItemGroupingsArray();
		for (int i = 0; i < lineItemGroupings.length; i++) {
			target.doAddLineItemGrouping(lineItemGroupings[i]);
		}
	}
	/**
	 * Unlike the sale and return parts, layaway also carries scalar settings. These six values are
	 * copied onto the target before the collections are merged.
	 */
	protected void reconstructLayawayTransaction(Map valueObject, CompositePOSTransaction businessObject) {
		// Reconstitute and merge all of the lineItems, lineItemGroupings, and deletedLineItems of the layawayItems
		LayawayTransaction source = toLayawayTransactionBusinessObject((Map)valueObject.get(LAYAWAYTRANSACTION_KEY), businessObject);
		LayawayTransaction target = businessObject.getLayawayTransaction();
		
		// get the simple values
		target.doSetDepositPercent(source.getDepositPercent());
		// The restocking fee percent is taken from getRestockingPercent. The restocking-free flag
		// is copied separately on the next line.
		target.doSetRestockingFeePercent(source.getRestockingPercent());
		target.doSetRestockingFree(source.isRestockingFree());
		target.doSetDesiredTotalAmountDue(source.getDesiredTotalAmountDue());
		target.doSetPaymentFrequency(source.getPaymentFrequency());
		target.doSetLayaway(source.getLayaway());
		
		// Add all of the related objects to the composite transaction's layaway transaction
		POSLineItem[] lineItems = source.getLineItemsArray();
		for (int i = 0; i < lineItems.length; i++) {
			target.doAddLineItem(lineItems[i]);
		}
		POSLineItem[] deletedLineItems = source.getDeletedLineItemsArray();
		for (int i = 0; i < deletedLineItems.length; i++) {
			target.doAddDeletedLineItem(deletedLineItems[i]);
		}
		POSLineItemGrouping[] lineItemGroupings = source.getLineItemGroupingsArray();
		for (int i = 0; i < lineItemGroupings.length; i++) {
			target.doAddLineItemGrouping(lineItemGroupings[i]);
		}
	}
	/**
	 * The value-side hooks must produce maps and arrays in the shape their business-side
	 * counterparts below read back. Consultant and customer maps are cast to Map, and the list
	 * hooks to Map[].
	 */
	protected abstract Map toConsultantValueObject(Employee consultant);
	protected abstract Map toCustomerValueObject(Customer customer);
	protected abstract Map[] toDiscountsValueObject(Discount[] discount);
	protected abstract Map[] toSettlementDiscountsValueObject(Discount[] settlementDiscounts);
	protected abstract Map toSaleTransactionValueObject(SaleTransaction saleTransaction);
	protected abstract Map toReturnTransactionValueObject(ReturnTransaction returnTransaction);
	protected abstract Map toLayawayTransactionValueObject(LayawayTransaction layawayTransaction);
	protected abstract Map[] toShippingRequestsValueObject(ShippingRequest[] requests);
	
	protected abstract Employee toConsultantBusinessObject(Map valueObject);
	protected abstract Customer toCustomerBusinessObject(Map valueObject);
	protected abstract Discount toDiscountBusinessObject(Map valueObject);
	protected abstract Discount toSettlementDiscountBusinessObject(Map valueObject);
	/**
	 * The sub-transaction hooks receive the composite being built, so the temporary parts they
	 * return are tied to it even though only their contents survive the merge.
	 */
	protected abstract SaleTransaction toSaleTransactionBusinessObject(Map valueObject, CompositePOSTransaction parentTransaction);
	protected abstract ReturnTransaction toReturnTransactionBusinessObject(Map valueObject, CompositePOSTransaction parentTransaction);
	protected abstract LayawayTransaction toLayawayTransactionBusinessObject(Map valueObject, CompositePOSTransaction parentTransaction);
	protected abstract ShippingRequest toShippingRequestBusinessObject(Map valueObject);
	
	/**
	 * Called first in toBusinessObject with the full value map, before the parent or any hook has
	 * populated the returned instance.
	 */
	protected abstract CompositePOSTransaction createBusinessObjectInstance(Map valueObject);
}
