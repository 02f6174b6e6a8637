/*
 * Converts a return line item to and from a Map. On top of the superclass's line item fields, it
 * adds the originating sale line item as a nested map, plus the return reason id and comments.
 * Subclasses supply the nested sale line item converters and the empty instance.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class ReturnLineItemMarshaller extends com.zentelio.cr.pos.POSLineItemMarshaller {
	
    public static final String SALELINEITEM_KEY = "saleLineItem";
    public static final String REASONID_KEY = "reasonId";
    public static final String COMMENTS_KEY = "comments";

    public Map toValueObject(ReturnLineItem aReturnLineItem) {
        Map valueObject = new HashMap(37);
        valueObject = super.toValueObject(valueObject, aReturnLineItem);
        valueObject.put(SALELINEITEM_KEY, toSaleLineItemValueObject(aReturnLineItem.getSaleLineItem()));
        valueObject.put(REASONID_KEY, aReturnLineItem.getReasonId());
        valueObject.put(COMMENTS_KEY, aReturnLineItem.getComments());
        return valueObject;
    }

    public ReturnLineItem toBusinessObject(Map aMap) {
        ReturnLineItem returnLineItem = createBusinessObjectInstance();
        returnLineItem = (ReturnLineItem)super.toBusinessObject(aMap, returnLineItem);
        // The nested sale line item map is rebuilt by the subclass. Reason id and comments must be
        // Strings or absent; an absent key yields null.
        returnLineItem.doSetSaleLineItem(toSaleLineItemBusinessObject((Map)aMap.get(SALELINEITEM_KEY)));
        returnLineItem.doSetReasonId((String)aMap.get(REASONID_KEY));
        returnLineItem.doSetComments((String)aMap.get(COMMENTS_KEY));
        return returnLineItem;
    }

    protected abstract Map toSaleLineItemValueObject(SaleLineItem saleLineItem);
    protected abstract SaleLineItem toSaleLineItemBusinessObject(Map map);
    protected abstract ReturnLineItem createBusinessObjectInstance();
}
