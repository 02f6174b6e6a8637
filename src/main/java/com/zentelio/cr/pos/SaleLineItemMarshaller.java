package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts a sale line item to and from a Map, adding its shipping request as a nested map under
 * SHIPPINGREQUEST_KEY to the superclass's line item fields. Subclasses supply the shipping request
 * converters and the empty instance.
 */
public abstract class SaleLineItemMarshaller extends com.zentelio.cr.pos.POSLineItemMarshaller {
	
    public static final String SHIPPINGREQUEST_KEY = "shippingRequest";

    public Map toValueObject(SaleLineItem aSaleLineItem) {
        Map valueObject = new HashMap(36);
        valueObject = super.toValueObject(valueObject, aSaleLineItem);
        valueObject.put(SHIPPINGREQUEST_KEY, toShippingRequestValueObject(aSaleLineItem.getShippingRequest()));
        return valueObject;
    }

    public SaleLineItem toBusinessObject(Map aMap) {
        SaleLineItem saleLineItem = createBusinessObjectInstance();
        saleLineItem = (SaleLineItem)super.toBusinessObject(aMap, saleLineItem);
        // doSetShippingRequest sets only the line item's field and runs no rule, so the rebuilt
        // request's own line item list is left to the subclass converter.
        saleLineItem.doSetShippingRequest(toShippingRequestBusinessObject((Map)aMap.get(SHIPPINGREQUEST_KEY)));
        return saleLineItem;
    }

    protected abstract Map toShippingRequestValueObject(ShippingRequest shippingRequest);
    protected abstract ShippingRequest toShippingRequestBusinessObject(Map map);
    protected abstract SaleLineItem createBusinessObjectInstance();
}
