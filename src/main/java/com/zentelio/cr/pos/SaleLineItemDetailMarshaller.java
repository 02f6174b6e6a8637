/*
 * Converts a sale line item detail to and from a Map, adding the returned flag and the linked
 * return detail as a nested map to the superclass's shared detail fields. Subclasses supply the
 * nested converters and the empty instance.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class SaleLineItemDetailMarshaller extends com.zentelio.cr.pos.POSLineItemDetailMarshaller {
	
    public static final String RETURNED_KEY = "returned";
    public static final String RETURNLINEITEMDETAIL_KEY = "returnLineItemDetail";

    public Map toValueObject(SaleLineItemDetail aSaleLineItemDetail) {
        Map valueObject = new HashMap(22);
        valueObject = super.toValueObject(valueObject, aSaleLineItemDetail);
        // The flag is stored on its own, beside the nested return detail, so a rebuilt detail can
        // keep a flag that differs from what setting the link would imply.
        valueObject.put(RETURNED_KEY, new Boolean(aSaleLineItemDetail.isReturned()));
        valueObject.put(RETURNLINEITEMDETAIL_KEY, toReturnLineItemDetailValueObject(aSaleLineItemDetail.getReturnLineItemDetail()));
        return valueObject;
    }

    public SaleLineItemDetail toBusinessObject(Map aMap) {
        // The subclass creates the empty detail, the superclass fills the shared fields, and the
        // cast restores the subtype.
        SaleLineItemDetail saleLineItemDetail = createBusinessObjectInstance();
        saleLineItemDetail = (SaleLineItemDetail)super.toBusinessObject(aMap, saleLineItemDetail);
        // The nested map under RETURNLINEITEMDETAIL_KEY is turned into a detail by the subclass.
        // Setting it marks the detail returned, so the stored flag is set after it.
        saleLineItemDetail.doSetReturnLineItemDetail(toReturnLineItemDetailBusinessObject((Map)aMap.get(RETURNLINEITEMDETAIL_KEY)));
        // RETURNED_KEY must hold a Boolean, since it is unboxed here; its value overrides the true
        // set by doSetReturnLineItemDetail just above.
        saleLineItemDetail.doSetReturned(((Boolean)aMap.get(RETURNED_KEY)).booleanValue());
        return saleLineItemDetail;
    }

    protected abstract Map toReturnLineItemDetailValueObject(ReturnLineItemDetail returnLineItemDetail);
    protected abstract ReturnLineItemDetail toReturnLineItemDetailBusinessObject(Map map);
    protected abstract SaleLineItemDetail createBusinessObjectInstance();
}
