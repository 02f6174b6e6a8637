/*
 * Business object with a related-item id and a message, both starting as empty strings; the doSet
 * methods skip null, so the getters never return null.
 */
package com.zentelio.cr.item;

import com.zentelio.cr.business.BusinessObject;

public class RelatedItem extends BusinessObject {

    private static final long serialVersionUID = -5748728073046924227L;
    private String relatedItemId = new String();
    private String message = new String();

    public String getRelatedItemId() {
        return relatedItemId;
    }

    public String getMessage() {
        return message;
    }

    public void doSetRelatedItemId(String aString) {
        if (aString == null)
            return;
        this.relatedItemId = aString;
    }

    public void doSetMessage(String aString) {
        if (aString == null)
            return;
        this.message = aString;
    }

}
