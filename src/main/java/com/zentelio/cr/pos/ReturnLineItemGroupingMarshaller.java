/*
 * Maps a return line item grouping to and from a Map using only the grouping fields the superclass
 * handles, so this class adds no keys of its own. Subclasses supply the empty grouping that
 * toBusinessObject passes on to be filled.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class ReturnLineItemGroupingMarshaller extends com.zentelio.cr.pos.POSLineItemGroupingMarshaller {

    public Map toValueObject(ReturnLineItemGrouping aReturnLineItemGrouping) {
        Map valueObject = new HashMap(6);
        valueObject = super.toValueObject(valueObject, aReturnLineItemGrouping);
        return valueObject;
    }

    public ReturnLineItemGrouping toBusinessObject(Map aMap) {
        // An instance has to exist first because the superclass is handed this object to fill, and
        // its result is cast back to ReturnLineItemGrouping.
        ReturnLineItemGrouping returnLineItemGrouping = createBusinessObjectInstance(aMap);
        returnLineItemGrouping = (ReturnLineItemGrouping)super.toBusinessObject(aMap, returnLineItemGrouping);
        return returnLineItemGrouping;
    }

    protected abstract ReturnLineItemGrouping createBusinessObjectInstance(Map map);
}
