/*
 * Converts between Item objects and flat Map value objects keyed by the string constants below, in
 * both directions. toValueObject reads each property through Item's getters and hands related
 * items and promotion ids to abstract helpers. toBusinessObject asks an abstract factory for an
 * Item instance, then fills it through Item's doSet and doAdd methods. Subclasses supply the
 * concrete item type and the related-item and promotion-id conversions, so both directions depend
 * on those four helpers.
 */
package com.zentelio.cr.item;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ItemMarshaller extends DefaultObjectMarshaller {

    // Value object map keys
    public static final String ID_KEY = "id";
    public static final String RETAILPRICE_KEY = "retailPrice";
    public static final String MARKDOWNAMOUNT_KEY = "markdownAmount";
    public static final String LOYALTYMARKDOWNAMOUNT_KEY = "loyaltyMarkdownAmount";
    public static final String PROMOTIONS_KEY = "promotions";
    public static final String DESCRIPTION_KEY = "description";
    public static final String DEFAULTQUANTITY_KEY = "defaultQuantity";
    public static final String TAXABLE_KEY = "taxable";
    public static final String REGIONALTAXABLE_KEY = "regionalTaxable";
    public static final String DEPARTMENT_KEY = "department";
    public static final String REQUIRESMANUALUNITPRICE_KEY = "requiresManualUnitPrice";
    public static final String REDEEMABLETYPE_KEY = "redeemableType";
    public static final String RELATEDITEMS_KEY = "relatedItems";
    public static final String VATRATE_KEY = "vatRate";
    public static final String PROMOTIONIDS_KEY = "promotionIds";


    public ItemMarshaller() {
    }

    public Map toValueObject(Item item) {

        // Whatever map the superclass call returns is the one filled below and returned; 22 is
        // only the starting capacity.
        Map valueObject = new HashMap(22);

        valueObject = super.toValueObject(valueObject, item);

        valueObject.put(ID_KEY, item.getId());
        valueObject.put(RETAILPRICE_KEY, item.getRetailPrice());
        valueObject.put(MARKDOWNAMOUNT_KEY, item.getMarkdownAmount());
        valueObject.put(LOYALTYMARKDOWNAMOUNT_KEY, item.getLoyaltyMarkdownAmount());
        valueObject.put(DESCRIPTION_KEY, item.getDescription());
        valueObject.put(DEFAULTQUANTITY_KEY, item.getDefaultQuantity());
        // Primitive flags are boxed as Boolean because the map holds objects; toBusinessObject
        // unboxes these same three keys.
        valueObject.put(TAXABLE_KEY, new Boolean(item.isTaxable()));
        valueObject.put(REGIONALTAXABLE_KEY, new Boolean(item.isRegionalTaxable()));
        valueObject.put(DEPARTMENT_KEY, item.getDepartment());
        valueObject.put(REQUIRESMANUALUNITPRICE_KEY, new Boolean(item.requiresManualUnitPrice()));
        valueObject.put(REDEEMABLETYPE_KEY, item.getRedeemableType());

        // Related items and promotion ids go through the subclass helpers, which decide their
        // stored form as a Map array and a list.
        valueObject.put(RELATEDITEMS_KEY, toRelatedItemsValueObject(item.getRelatedItems()));
        valueObject.put(VATRATE_KEY, item.getVatRate());
        valueObject.put(PROMOTIONIDS_KEY, toPromotionIdsArrayList(item.getPromotionIds()));

        return valueObject;
    }

    public Item toBusinessObject(Map valueObject) {

        // Item has no setter for its id, so the id the result carries is whatever the abstract
        // factory gave the instance when building it.
        Item item = createBusinessObjectInstance(valueObject);

        // set the item properties
        item.doSetRetailPrice((ArmCurrency) valueObject.get(RETAILPRICE_KEY));
        // The doSet methods skip the null checks and business rules that Item's set methods run,
        // so loading never raises BusinessRuleException; a null from a missing key leaves that
        // field at its default, so an absent markdownAmount stays at 0.0.
        item.doSetMarkdownAmount((ArmCurrency) valueObject.get(MARKDOWNAMOUNT_KEY));
        item.doSetLoyaltyMarkdownAmount((ArmCurrency) valueObject.get(LOYALTYMARKDOWNAMOUNT_KEY));

        item.doSetDescription((String) valueObject.get(DESCRIPTION_KEY));
        item.doSetDefaultQuantity((Integer) valueObject.get(DEFAULTQUANTITY_KEY));
        // These three keys must hold Boolean values: a missing entry yields null, and unboxing it
        // throws NullPointerException.
        item.doSetTaxable(((Boolean) valueObject.get(TAXABLE_KEY)).booleanValue());
        item.doSetRegionalTaxable(((Boolean) valueObject.get(REGIONALTAXABLE_KEY)).booleanValue());
        item.doSetDepartment((String) valueObject.get(DEPARTMENT_KEY));
        item.doSetRequiresManualUnitPrice(((Boolean) valueObject.get(REQUIRESMANUALUNITPRICE_KEY)).booleanValue());
        item.doSetRedeemableType((String) valueObject.get(REDEEMABLETYPE_KEY));

        // The entry must be a non-null Map array; each element is converted by the subclass helper
        // and appended, so related items already on the instance are kept.
        Map[] relatedItems = (Map[]) valueObject.get(RELATEDITEMS_KEY);
        for (int i = 0; i < relatedItems.length; ++i) {
            item.doAddRelatedItem(toRelatedItemBusinessObject(relatedItems[i]));
        }
        item.doSetVatRate((Double) valueObject.get(VATRATE_KEY));
        // The stored list itself becomes the item's promotion id list; a null entry keeps the
        // item's existing list.
        item.doSetPromotionIds((ArrayList) valueObject.get(PROMOTIONIDS_KEY));

        return item;
    }

    // Helper method that converts a set of related items to a value object
    protected abstract Map[] toRelatedItemsValueObject(Enumeration relatedItems);

    // Helper method that converts a value object to a business object
    protected abstract RelatedItem toRelatedItemBusinessObject(Map valueObject);

    // Helper method that converts an iterator of strings into a list of strings
    protected abstract ArrayList toPromotionIdsArrayList(Iterator promotionIds);

    // Helper method that creates an appropriate instance of a business object
    protected abstract Item createBusinessObjectInstance(Map valueObject);
}
