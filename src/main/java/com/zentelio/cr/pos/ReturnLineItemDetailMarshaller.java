/*
 * Converts a return line item detail to and from a Map. The superclass handles the shared detail
 * fields, and this class adds the linked sale line item detail as a nested map under
 * SALELINEITEMDETAIL_KEY. Subclasses supply the instance factory and both nested converters.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class ReturnLineItemDetailMarshaller extends com.zentelio.cr.pos.POSLineItemDetailMarshaller {
	
    public static final String SALELINEITEMDETAIL_KEY = "saleLineItemDetail";

    public Map toValueObject(ReturnLineItemDetail aReturnLineItemDetail) {
        Map valueObject = new HashMap(21);
        // The superclass copies the common detail fields into the given map and hands it back. The
        // sale link is added after it, so this key is always present, even when the nested
        // converter returns null.
        valueObject = super.toValueObject(valueObject, aReturnLineItemDetail);
        valueObject.put(SALELINEITEMDETAIL_KEY, toSaleLineItemDetailValueObject(aReturnLineItemDetail.getSaleLineItemDetail()));
        return valueObject;
    }

    public ReturnLineItemDetail toBusinessObject(Map aMap) {
        // The subclass builds the empty detail from the whole incoming map. The superclass then
        // fills the shared fields into that instance, and its result is cast back.
        ReturnLineItemDetail returnLineItemDetail = createBusinessObjectInstance(aMap);
        returnLineItemDetail = (ReturnLineItemDetail)super.toBusinessObject(aMap, returnLineItemDetail);
        returnLineItemDetail.doSetSaleLineItemDetail(toSaleLineItemDetailBusinessObject((Map)aMap.get(SALELINEITEMDETAIL_KEY)));
        return returnLineItemDetail;
    }

    protected abstract Map toSaleLineItemDetailValueObject(SaleLineItemDetail saleLineItemDetail);
    protected abstract SaleLineItemDetail toSaleLineItemDetailBusinessObject(Map map);
    protected abstract ReturnLineItemDetail createBusinessObjectInstance(Map map);
}
