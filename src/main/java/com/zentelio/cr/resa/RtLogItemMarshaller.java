/*
 * Converts an item record to and from a flat map keyed by the string constants below, so item data
 * can move as plain maps. toValueObject lets the superclass write the shared element fields first.
 * It then copies every getter of RtLogItem into the map and turns the discounts into an array of
 * maps. toBusinessObject reverses this: it creates the instance through a subclass hook, lets the
 * superclass restore shared fields, calls each doSet method and adds the discounts one by one.
 * Subclasses decide the concrete item type and how a single discount is mapped, in both
 * directions.
 */
package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class RtLogItemMarshaller extends RtLogElementMarshaller {

    public RtLogItemMarshaller() {
    }

    public Map toValueObject(RtLogItem rtLogItem) {
        // 27 is only the starting capacity; HashMap grows as needed for the 29 entries put below
        // plus whatever the superclass adds.
        Map valueObject = new HashMap(27);
        // The map returned by the superclass is the one used from here on, so the item fields land
        // in whatever map it hands back.
        valueObject = super.toValueObject(rtLogItem, valueObject);
        // HashMap accepts null values, so an unset field still appears as a key mapped to null
        // rather than being left out.
        valueObject.put(ITEM_STATUS_KEY, rtLogItem.getItemStatus());
        valueObject.put(ITEM_TYPE_KEY, rtLogItem.getItemType());
        valueObject.put(ITEM_NUMBER_TYPE_KEY, rtLogItem.getItemNumberType());
        valueObject.put(FORMAT_ID_KEY, rtLogItem.getFormatId());
        valueObject.put(ITEM_KEY, rtLogItem.getItem());
        valueObject.put(REFERENCE_ITEM_KEY, rtLogItem.getReferenceItem());
        valueObject.put(NON_MERCHANDISE_ITEM_KEY, rtLogItem
                .getNonMerchandiseItem());
        valueObject.put(VOUCHER_KEY, rtLogItem.getVoucher());
        valueObject.put(DEPARTMENT_KEY, rtLogItem.getDepartment());
        valueObject.put(ITEM_CLASS_KEY, rtLogItem.getItemClass());
        valueObject.put(ITEM_SUBCLASS_KEY, rtLogItem.getItemSubClass());
        valueObject.put(QUANTITY_SIGN_KEY, rtLogItem.getQuantitySign());
        valueObject.put(QUANTITY_KEY, rtLogItem.getQuantity());
        valueObject.put(SELLING_UNIT_OF_MEASURE_KEY, rtLogItem
                .getSellingUnitOfMeasure());
        valueObject.put(UNIT_RETAIL_KEY, rtLogItem.getUnitRetail());
        valueObject.put(OVERRIDE_REASON_KEY, rtLogItem.getOverrideReason());
        valueObject.put(TAXABLE_IND_KEY, rtLogItem.getTaxableIndicator());
        valueObject.put(ORIGINAL_UNIT_RETAIL_KEY, rtLogItem
                .getOriginalUnitRetail());
        valueObject.put(PUMP_KEY, rtLogItem.getPump());
        valueObject.put(REFERENCE_NUMBER_5_KEY, rtLogItem
                .getReferenceNumber5());
        valueObject.put(REFERENCE_NUMBER_6_KEY, rtLogItem
                .getReferenceNumber6());
        valueObject.put(REFERENCE_NUMBER_7_KEY, rtLogItem
                .getReferenceNumber7());
        valueObject.put(REFERENCE_NUMBER_8_KEY, rtLogItem
                .getReferenceNumber8());
        valueObject.put(ITEM_SWIPED_IND_KEY, rtLogItem.getItemSwipedInd());
        valueObject.put(RETURNED_REASON_CODE_KEY, rtLogItem
                .getReturnReasonCode());
        valueObject.put(SALES_PERSON_KEY, rtLogItem.getSalesPerson());
        valueObject.put(EXPIRATION_DATE_KEY, rtLogItem.getExpirationDate());
        valueObject.put(DROP_SHIP_IND_KEY, rtLogItem.getDropShipInd());
        // Discounts go in as the array of maps from the subclass hook; an item without discounts
        // passes an empty array to it.
        valueObject.put(DISCOUNTS_KEY,
                toDiscountValueObjects(rtLogItem.getDiscounts()));
        return valueObject;
    }

    public RtLogItem toBusinessObject(Map valueObject) {
        // The subclass makes the instance; the superclass then fills the shared fields, and its
        // result must be an RtLogItem or the cast throws ClassCastException.
        RtLogItem rtLogItem = createBusinessObjectInstance();
        rtLogItem = (RtLogItem) super.toBusinessObject(rtLogItem, valueObject);
        // Each value is cast to the type its setter takes, so an entry of another type, such as an
        // Integer under QUANTITY_KEY, throws ClassCastException; a missing key gives null, which
        // every setter accepts.
        rtLogItem.doSetItemStatus((String) valueObject.get(ITEM_STATUS_KEY));
        rtLogItem.doSetItemType((String) valueObject.get(ITEM_TYPE_KEY));
        rtLogItem.doSetItemNumberType((String)valueObject.get(ITEM_NUMBER_TYPE_KEY));
        rtLogItem.doSetFormatId((String) valueObject.get(FORMAT_ID_KEY));
        rtLogItem.doSetItem((String) valueObject.get(ITEM_KEY));
        rtLogItem.doSetReferenceItem((String) valueObject.get(REFERENCE_ITEM_KEY));
        rtLogItem.doSetNonMerchandiseItem((String) valueObject.get(NON_MERCHANDISE_ITEM_KEY));
        rtLogItem.doSetVoucher((String) valueObject.get(VOUCHER_KEY));
        rtLogItem.doSetDepartment((Integer) valueObject.get(DEPARTMENT_KEY));
        rtLogItem.doSetItemClass((Integer) valueObject.get(ITEM_CLASS_KEY));
        rtLogItem.doSetItemSubClass((Integer) valueObject.get(ITEM_SUBCLASS_KEY));
        rtLogItem.doSetQuantitySign((String) valueObject.get(QUANTITY_SIGN_KEY));
        rtLogItem.doSetQuantity((Long) valueObject.get(QUANTITY_KEY));
        rtLogItem.doSetSellingUnitOfMeasure((String) valueObject.get(SELLING_UNIT_OF_MEASURE_KEY));
        rtLogItem.doSetUnitRetail((Long) valueObject.get(UNIT_RETAIL_KEY));
        rtLogItem.doSetOverrideReason((String) valueObject.get(OVERRIDE_REASON_KEY));
        rtLogItem.doSetTaxableIndicator((String) valueObject.get(TAXABLE_IND_KEY));
        rtLogItem.doSetOriginalUnitRetail((Long) valueObject.get(ORIGINAL_UNIT_RETAIL_KEY));
        rtLogItem.doSetPump((String) valueObject.get(PUMP_KEY));
        rtLogItem.doSetReferenceNumber5((String) valueObject.get(REFERENCE_NUMBER_5_KEY));
        rtLogItem.doSetReferenceNumber6((String) valueObject.get(REFERENCE_NUMBER_6_KEY));
        rtLogItem.doSetReferenceNumber7((String) valueObject.get(REFERENCE_NUMBER_7_KEY));
        rtLogItem.doSetReferenceNumber8((String) valueObject.get(REFERENCE_NUMBER_8_KEY));
        rtLogItem.doSetItemSwipedInd((String) valueObject.get(ITEM_SWIPED_IND_KEY));
        rtLogItem.doSetReturnReasonCode((String) valueObject.get(RETURNED_REASON_CODE_KEY));
        rtLogItem.doSetSalesPerson((String) valueObject.get(SALES_PERSON_KEY));
        rtLogItem.doSetExpirationDate((Date) valueObject.get(EXPIRATION_DATE_KEY));
        rtLogItem.doSetDropShipInd((String) valueObject.get(DROP_SHIP_IND_KEY));
        // The discounts entry must be present and be a Map array, possibly empty: a missing key
        // gives null and the length check throws NullPointerException, and an Object array holding
        // maps still fails the cast. Maps built by toValueObject meet this, since
        // toDiscountValueObjects returns Map[].
        Map discountsValue[] = (Map[]) valueObject.get(DISCOUNTS_KEY);
        // Discounts are added in array order, so the item's discount order matches the map's.
        for (int rec = 0; rec < discountsValue.length; rec++)
            rtLogItem.doAddDiscount(toDiscountBusinessObject(discountsValue[rec]));
        return rtLogItem;
    }

    /**
     * Must return the concrete item to fill; toBusinessObject adds discounts to it without
     * clearing it first.
     */
    protected abstract RtLogItem createBusinessObjectInstance();

    /**
     * Converts all discounts of an item at once; its result is stored as is under DISCOUNTS_KEY
     * and read back by toBusinessObject as Map[].
     */
    protected abstract Map[] toDiscountValueObjects(
            RtLogDiscount rtLogDiscount[]);

    /**
     * Turns one discount map back into a discount; called once per array element.
     */
    protected abstract RtLogDiscount toDiscountBusinessObject(
            Map discountValueObject);

    /**
     * The key strings match the RtLogItem field names, and both methods here read and write
     * through these constants, so changing a string changes the map format for anything that
     * stores or reads these maps.
     */
    public static final String DISCOUNTS_KEY = "rtLogDiscounts";
    public static final String ITEM_STATUS_KEY = "itemStatus";
    public static final String ITEM_TYPE_KEY = "itemType";
    public static final String ITEM_NUMBER_TYPE_KEY = "itemNumberType";
    public static final String FORMAT_ID_KEY = "formatId";
    public static final String ITEM_KEY = "item";
    public static final String REFERENCE_ITEM_KEY = "referenceItem";
    public static final String NON_MERCHANDISE_ITEM_KEY = "nonMerchandiseItem";
    public static final String VOUCHER_KEY = "voucher";
    public static final String DEPARTMENT_KEY = "department";
    public static final String ITEM_CLASS_KEY = "itemClass";
    public static final String ITEM_SUBCLASS_KEY = "itemSubClass";
    public static final String QUANTITY_SIGN_KEY = "quantitySign";
    public static final String QUANTITY_KEY = "quantity";
    public static final String SELLING_UNIT_OF_MEASURE_KEY = "sellingUnitOfMeasure";
    public static final String UNIT_RETAIL_KEY = "unitRetail";
    public static final String OVERRIDE_REASON_KEY = "overrideReason";
    public static final String TAXABLE_IND_KEY = "taxableIndicator";
    public static final String ORIGINAL_UNIT_RETAIL_KEY = "originalUnitRetail";
    public static final String PUMP_KEY = "pump";
    public static final String REFERENCE_NUMBER_5_KEY = "referenceNumber5";
    public static final String REFERENCE_NUMBER_6_KEY = "referenceNumber6";
    public static final String REFERENCE_NUMBER_7_KEY = "referenceNumber7";
    public static final String REFERENCE_NUMBER_8_KEY = "referenceNumber8";
    public static final String ITEM_SWIPED_IND_KEY = "itemSwipedInd";
    /**
     * The constant's name differs from its string, which is returnReasonCode like the field it
     * carries.
     */
    public static final String RETURNED_REASON_CODE_KEY = "returnReasonCode";
    public static final String SALES_PERSON_KEY = "salesPerson";
    public static final String EXPIRATION_DATE_KEY = "expirationDate";
    public static final String DROP_SHIP_IND_KEY = "dropShipInd";
}
