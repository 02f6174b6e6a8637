/*
 * Holds a store's id and status together with an ordered list of PoscItem objects. dump renders
 * the store and then each item's own dump beneath it.
 */
package com.zentelio.cr.rms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoscStore
{
    private long id;
    private String status;
    /**
     * Raw list kept in insertion order; addItem appends without checking for duplicates or null,
     * and subclasses can reach the list directly.
     */
    protected List items = new ArrayList();

    public void addItem(PoscItem item)
    {
        items.add(item);
    }
    public PoscItem[] getItems()
    {
        // Returns a new array sized to the current count, so replacing entries in it leaves the
        // store's list unchanged.
        return (PoscItem[]) items.toArray(new PoscItem[items.size()]);
    }

    public long getId()
    {
        return id;
    }

    public void doSetId(long id)
    {
        this.id = id;
    }

    public String getStatus()
    {
        return status;
    }

    public void doSetStatus(String status)
    {
        this.status = status;
    }

    public String toString()
    {
        return new StringBuffer(getClass().getName()).append('[').append(this.id).append(']').toString();
    }
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Store (").append(this.id).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n');
        // With no items the dump ends after the status line and has no "Items:" heading.
        if( items.size() > 0 )
        {
            buffy.append(indent);
            buffy.append("Items:\n");
            // items are dumped sorted by id, leaving the stored order untouched
            ArrayList itemList = new ArrayList(items);
            Collections.sort(itemList, new Comparator()
            {
                public int compare( Object o1, Object o2 )
                {
                    return ((PoscItem) o1).getId().compareTo(((PoscItem) o2).getId());
                }
            });
            for( int index = 0; index < itemList.size(); index++ )
            {
                PoscItem poscItem = (PoscItem) itemList.get(index);
                // Each item is dumped two spaces deeper than the store header.
                buffy.append(poscItem.dump(indent + "  "));
            }
        }
        return buffy.toString();
    }
}
