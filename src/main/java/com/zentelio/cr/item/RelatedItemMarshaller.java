/*
 * Converts a RelatedItem to and from a map keyed by the two public key constants. toValueObject
 * copies both getters into a new map; toBusinessObject gets an instance from the protected factory
 * and fills it. Subclasses can override the factory to return a RelatedItem subclass.
 */
package com.zentelio.cr.item;

import java.util.HashMap;
import java.util.Map;

public class RelatedItemMarshaller {
    public static final String RELATEDITEMID_KEY = "relatedItemId";
    public static final String MESSAGE_KEY = "message";

    public RelatedItemMarshaller() {
    }

    public Map toValueObject(RelatedItem relatedItem) {
        Map valueObject = new HashMap(3);
        valueObject.put(RELATEDITEMID_KEY, relatedItem.getRelatedItemId());
        valueObject.put(MESSAGE_KEY, relatedItem.getMessage());
        return valueObject;
    }

    /**
     * A missing key yields null, which doSet ignores, so that field stays an empty string; a
     * non-String value under either key throws ClassCastException.
     */
    public RelatedItem toBusinessObject(Map valueObject) {
        RelatedItem relatedItem = createBusinessObjectInstance(valueObject);
        relatedItem.doSetRelatedItemId((String) valueObject.get(RELATEDITEMID_KEY));
        relatedItem.doSetMessage((String) valueObject.get(MESSAGE_KEY));

        return relatedItem;
    }

    protected RelatedItem createBusinessObjectInstance(Map valueObject) {
        return new RelatedItem();
    }

}
