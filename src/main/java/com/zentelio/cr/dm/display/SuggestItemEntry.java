/*
 * Suggestion entry tied to an item id, adding a sold flag read and written through the overloaded
 * hasBeenSold methods; both constructors pass the display fields up to SuggestEntry.
 */
package com.zentelio.cr.dm.display;

import java.io.Serializable;

public class SuggestItemEntry extends SuggestEntry implements Serializable
{
    private String itemId;
    private boolean hasBeenSold;

    public SuggestItemEntry(String itemId, String text, String imageFile, String audioFile)
    {
        super(text, imageFile, audioFile);
        this.itemId = itemId;
    }

    public SuggestItemEntry(String itemId, String text, String imageFile)
    {
        super(text, imageFile);
        this.itemId = itemId;
    }

    public boolean hasBeenSold()
    {
        return hasBeenSold;
    }

    public void hasBeenSold(boolean value)
    {
        hasBeenSold = value;
    }
}
