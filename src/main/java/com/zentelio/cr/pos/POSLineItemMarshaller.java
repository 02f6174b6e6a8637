/*
 * Converts a POS line item into a map of plain values keyed by the string constants below, and
 * fills a line item from such a map. toValueObject starts from the map the parent marshaller
 * builds, stores scalar fields as they are, and wraps the boolean and int fields. It passes the
 * item, details, discounts, additional consultant and grouping to abstract hooks that a subclass
 * supplies. toBusinessObject works on a line item the caller already holds: it reads each key,
 * casts the value and calls the item's do-setters, rebuilding details and discounts one map at a
 * time.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Map;

public abstract class POSLineItemMarshaller extends DefaultObjectMarshaller
{

    public static final String TRANSACTION_KEY = "transaction";
    /**
     * toValueObject writes every key from here down, and toBusinessObject reads most of them back
     * under the same string, so renaming one changes what a map made by one method must hold for
     * the other.
     */
    public static final String ITEM_KEY = "item";
    public static final String ITEMRETAILPRICE_KEY = "itemRetailPrice";
    public static final String ITEMSELLINGPRICE_KEY = "itemSellingPrice";
    public static final String QUANTITY_KEY = "quantity";
    public static final String LINEITEMDETAILS_KEY = "lineItemDetails";
    public static final String VALIDNETAMOUNTFLAG_KEY = "validNetAmountFlag";
    public static final String MANUALMARKDOWNAMOUNT_KEY = "manualMarkdownAmount";
    public static final String MANUALMARKDOWNREASON_KEY = "manualMarkdownReason";
    public static final String DISCOUNTS_KEY = "discounts";
    public static final String MANUALUNITPRICE_KEY = "manualUnitPrice";
    public static final String ADDITIONALCONSULTANT_KEY = "additionalConsultant";
    public static final String SEQUENCENUMBER_KEY = "sequenceNumber";
    public static final String TAXEXEMPTID_KEY = "taxExemptId";
    public static final String REGIONALTAXEXEMPTID_KEY = "regionalTaxExemptId";
    public static final String DELETEDFLAG_KEY = "deletedFlag";
    public static final String MISCITEMID_KEY = "miscItemId";
    public static final String MISCITEMDESCRIPTION_KEY = "miscItemDescription";
    public static final String MISCITEMTAXABLE_KEY = "miscItemTaxable";
    public static final String MISCITEMREGIONALTAXABLE_KEY =
        "miscItemRegionalTaxable";
    public static final String MISCITEMGLACCOUNT_KEY = "miscItemGLAccount";
    public static final String MISCITEMCOMMENT_KEY = "miscItemComment";
    public static final String LINEITEMGROUPING_KEY = "lineItemGrouping";

    public Map toValueObject(Map valueObject, POSLineItem businessObject)
    {
        // The map the parent returns replaces the argument, so the fields below go into whatever
        // map the parent chose to return.
        valueObject = super.toValueObject(valueObject, businessObject);
        // Nested objects go through the subclass hooks, so the map holds what those hooks produce
        // rather than the objects themselves.
        valueObject.put(ITEM_KEY, this.toItemValueObject(businessObject.getItem()));
        valueObject.put(ITEMRETAILPRICE_KEY, businessObject.getItemRetailPrice());
        valueObject.put(ITEMSELLINGPRICE_KEY, businessObject.getItemSellingPrice());
        valueObject.put(QUANTITY_KEY, businessObject.getQuantity());
        valueObject.put(LINEITEMDETAILS_KEY, this.toLineItemDetailsValueObject(businessObject.getLineItemDetailsArray()));
        // Primitive boolean and int values are wrapped as Boolean and Integer so they can be map
        // values; toBusinessObject casts the booleans back to Boolean.
        valueObject.put(VALIDNETAMOUNTFLAG_KEY, new Boolean(businessObject.isNetAmountValid()));
        valueObject.put(MANUALMARKDOWNAMOUNT_KEY, businessObject.getManualMarkdownAmount());
        valueObject.put(
            MANUALMARKDOWNREASON_KEY,
            businessObject.getManualMarkdownReason());
        valueObject.put(DISCOUNTS_KEY, this.toDiscountsValueObject(businessObject.getDiscountsArray()));
        valueObject.put(MANUALUNITPRICE_KEY, businessObject.getManualUnitPrice());
        valueObject.put(ADDITIONALCONSULTANT_KEY, this.toAdditionalConsultantValueObject(businessObject.getAdditionalConsultant()));
        valueObject.put(SEQUENCENUMBER_KEY, new Integer(businessObject.getSequenceNumber()));
        valueObject.put(TAXEXEMPTID_KEY, businessObject.getTaxExemptId());
        valueObject.put(REGIONALTAXEXEMPTID_KEY, businessObject.getRegionalTaxExemptId());
        valueObject.put(DELETEDFLAG_KEY, new Boolean(businessObject.isDeleted()));
        valueObject.put(MISCITEMID_KEY, businessObject.getMiscItemId());
        valueObject.put(MISCITEMDESCRIPTION_KEY, businessObject.doGetMiscItemDescription());
        valueObject.put(MISCITEMTAXABLE_KEY, businessObject.doGetMiscItemTaxable());
        valueObject.put(MISCITEMREGIONALTAXABLE_KEY, businessObject.doGetMiscItemRegionalTaxable());
        valueObject.put(MISCITEMGLACCOUNT_KEY, businessObject.getMiscItemGLAccount());
        valueObject.put(MISCITEMCOMMENT_KEY, businessObject.getMiscItemComment());
        valueObject.put(LINEITEMGROUPING_KEY, this.toLineItemGroupingValueObject(businessObject.getLineItemGrouping()));
        return valueObject;
    }

    /**
     * Fills the given line item rather than creating one. Each key must hold a value of the type
     * it is cast to, or a ClassCastException is thrown partway through and leaves the item partly
     * filled.
     */
    public POSLineItem toBusinessObject(Map valueObject, POSLineItem businessObject)
    {
        businessObject.doSetItem(this.toItemBusinessObject((Map)valueObject.get(ITEM_KEY)));
        businessObject.doSetItemRetailPrice((ArmCurrency)valueObject.get(ITEMRETAILPRICE_KEY));
        businessObject.doSetItemSellingPrice((ArmCurrency)valueObject.get(ITEMSELLINGPRICE_KEY));
        businessObject.doSetQuantity((Integer)valueObject.get(QUANTITY_KEY));
        // Details are rebuilt one at a time in array order. An empty array adds none. Each detail's
        // constructor adds it to its line, so the hook makes it on this line and it is not added again.
        Map[] maps = (Map[])valueObject.get(LINEITEMDETAILS_KEY);
        // The map must hold an array here, even an empty one; null fails with a
        // NullPointerException at maps.length.
        for (int ii = 0; ii < maps.length; ii++)
        {
            this.toLineItemDetailBusinessObject(maps[ii]);
        }
        businessObject.doSetValidNetAmountFlag((Boolean)valueObject.get(VALIDNETAMOUNTFLAG_KEY));
        businessObject.doSetManualMarkdownAmount((ArmCurrency)valueObject.get(MANUALMARKDOWNAMOUNT_KEY));
        businessObject.doSetManualMarkdownReason((String)valueObject.get(MANUALMARKDOWNREASON_KEY));
        // Discounts are added in the order of the array, and the same rule about a non-null array
        // applies.
        maps = (Map[])valueObject.get(DISCOUNTS_KEY);
        for (int ii = 0; ii < maps.length; ii++)
        {
            businessObject.doAddDiscount(this.toDiscountBusinessObject(maps[ii]));
        }
        businessObject.doSetManualUnitPrice((ArmCurrency)valueObject.get(MANUALUNITPRICE_KEY));
        businessObject.doSetAdditionalConsultant(this.toAdditionalConsultantBusinessObject((Map)valueObject.get(ADDITIONALCONSULTANT_KEY)));
        businessObject.doSetTaxExemptId((String)valueObject.get(TAXEXEMPTID_KEY));
        businessObject.doSetRegionalTaxExemptId((String)valueObject.get(REGIONALTAXEXEMPTID_KEY));
        // The flag is only ever set here, never cleared, so a line item marked as deleted stays
        // deleted.
        if (((Boolean)valueObject.get(DELETEDFLAG_KEY)).booleanValue())
        {
            businessObject.doSetDeletedFlag();
        }
        businessObject.doSetMiscItemId((String)valueObject.get(MISCITEMID_KEY));
        businessObject.doSetMiscItemDescription((String)valueObject.get(MISCITEMDESCRIPTION_KEY));
        businessObject.doSetMiscItemTaxable((Boolean)valueObject.get(MISCITEMTAXABLE_KEY));
        businessObject.doSetMiscItemRegionalTaxable(
            (Boolean)valueObject.get(MISCITEMREGIONALTAXABLE_KEY));
        businessObject.doSetMiscItemGLAccount((String)valueObject.get(MISCITEMGLACCOUNT_KEY));
        businessObject.doSetMiscItemComment((String)valueObject.get(MISCITEMCOMMENT_KEY));
        return businessObject;
    }

    /**
     * Subclass hooks for the outgoing direction, each turning one nested object into a map, or
     * into an array of maps for the detail and discount arrays.
     */
    protected abstract Map toItemValueObject(Item item);

    protected abstract Map[] toLineItemDetailsValueObject(POSLineItemDetail[] items);

    protected abstract Map[] toDiscountsValueObject(Discount[] items);

    protected abstract Map toAdditionalConsultantValueObject(Employee item);

    protected abstract Map toLineItemGroupingValueObject(POSLineItemGrouping item);

    /**
     * Subclass hooks for the reverse direction, each building one nested object from one map;
     * toBusinessObject calls the detail and discount hooks once per array element.
     */
    protected abstract Item toItemBusinessObject(Map m);

    protected abstract POSLineItemDetail toLineItemDetailBusinessObject(Map m);

    protected abstract Discount toDiscountBusinessObject(Map m);

    protected abstract Employee toAdditionalConsultantBusinessObject(Map m);

    protected abstract POSLineItemGrouping toLineItemGroupingBusinessObject(Map m);

}
