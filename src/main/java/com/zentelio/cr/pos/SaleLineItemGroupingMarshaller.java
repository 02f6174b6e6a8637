/*
 * Maps a sale line item grouping to and from a Map using only the grouping fields the superclass
 * handles, so this class adds no keys. Subclasses supply the empty grouping that toBusinessObject
 * fills.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class SaleLineItemGroupingMarshaller extends com.zentelio.cr.pos.POSLineItemGroupingMarshaller {

    public Map toValueObject(SaleLineItemGrouping aSaleLineItemGrouping) {
        Map valueObject = new HashMap(6);
        valueObject = super.toValueObject(valueObject, aSaleLineItemGrouping);
        return valueObject;
    }

    public SaleLineItemGrouping toBusinessObject(Map aMap) {
        // The empty grouping is created without the map and handed to the superclass to fill, and
        // the result is cast back.
        SaleLineItemGrouping saleLineItemGrouping = createBusinessObjectInstance();
        saleLineItemGrouping = (SaleLineItemGrouping)super.toBusinessObject(aMap, saleLineItemGrouping);
        return saleLineItemGrouping;
    }

    protected abstract SaleLineItemGrouping createBusinessObjectInstance();
}
