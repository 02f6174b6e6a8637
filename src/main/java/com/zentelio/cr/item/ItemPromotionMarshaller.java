/*
 * Declares an abstract base with only a no-argument constructor.
 */
package com.zentelio.cr.item;

public abstract class ItemPromotionMarshaller {

    public ItemPromotionMarshaller() {
    }
}
