package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;

import java.util.Map;

public abstract class POSLineItemGroupingMarshaller {
    public static final String ITEMPRICEOVERRIDE_KEY = "itemPriceOverride";
    public static final String ITEM_KEY = "item";
    public static final String LINEITEMS_KEY = "lineItems";


    public POSLineItemGroupingMarshaller() {
    }

    /**
     * Translate the elements of a POSLineItemGrouping object into
     * key-value pairs added to the given map.
     * @param aProperties the map receiving the key-value pairs
     * @param aLineItemGrouping the business object to be translated
     * @return the modified map.
     */
    public Map toValueObject( Map aProperties, POSLineItemGrouping aLineItemGrouping )
    {
      aProperties.put( ITEMPRICEOVERRIDE_KEY, aLineItemGrouping.getItemPriceOverride() );
      // Subclasses convert the item and the line items.
      aProperties.put( ITEM_KEY, toItemValueObject( aLineItemGrouping.getItem() ) );
      aProperties.put( LINEITEMS_KEY, toLineItemsValueObject( aLineItemGrouping.getLineItemsArray() ) );

      return aProperties;
    }


	/**
	 * rebuild a POSLineItemGrouping instance from a key-value mapping
	 * @param hashtable the mapping of key-value pairs to rebuild the object from
	 * @param aGroupingInstance the instance to fill
	 * @return the POSLineItemGrouping instance rebuilt from the key-value mapping
	 */
	public POSLineItemGrouping toBusinessObject( Map hashtable, POSLineItemGrouping aGroupingInstance )
	{
        // Going through doSetItemPriceOverride also nulls the prices of line items already in the
        // grouping. Line items added below are not reset.
        aGroupingInstance.doSetItemPriceOverride((ArmCurrency) hashtable.get( ITEMPRICEOVERRIDE_KEY ));

        // The item key is not read, so the item stays the one taken from the first line item. A
        // missing line items key throws NullPointerException in the loop.
        Map[] aMappedLineItems = (Map[]) hashtable.get( LINEITEMS_KEY );
        for ( int i = 0; i < aMappedLineItems.length; i++ ) {
            // Rebuilt line items are appended after those the grouping already holds.
            aGroupingInstance.doAddLineItem(toLineItemBusinessObject(aMappedLineItems[i]) );
        }

	    return aGroupingInstance;
	}







    protected abstract Map toItemValueObject( Item anItem );
    protected abstract Map[] toLineItemsValueObject( POSLineItem[] lineItems);


    protected abstract Item toItemBusinessObject( Map hashtable );
    protected abstract POSLineItem toLineItemBusinessObject(Map hashtable);


}
