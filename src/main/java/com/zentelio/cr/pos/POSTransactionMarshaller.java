/*
 * Converts a POS transaction's groupings, line items and deleted line items into three arrays of
 * maps and adds them back onto an existing transaction. In both directions a subclass hook handles
 * each element. Rebuilding adds the groupings first, then the line items, then the deleted line
 * items, each in array order.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Map;

public abstract class POSTransactionMarshaller
    extends DefaultObjectMarshaller {

  public static final String COMPOSITETRANSACTION_KEY = "compositeTransaction";
  public static final String LINEITEMGROUPINGS_KEY = "lineItemGroupings";
  public static final String LINEITEMS_KEY = "lineItems";
  public static final String DELETEDLINEITEMS_KEY = "deletedLineItems";

  public POSTransactionMarshaller() {
    super();
  }

  public Map toValueObject(Map valueObject, POSTransaction businessObject) {
    valueObject = super.toValueObject(valueObject, businessObject);
    valueObject.put(LINEITEMGROUPINGS_KEY,
                    this.toLineItemGroupingsValueObject(businessObject.
        getLineItemGroupingsArray()));
    valueObject.put(LINEITEMS_KEY,
                    this.toLineItemsValueObject(businessObject.getLineItemsArray()));
    valueObject.put(DELETEDLINEITEMS_KEY,
                    this.toDeletedLineItemsValueObject(businessObject.
        getDeletedLineItemsArray()));
    return valueObject;
  }

  public POSTransaction toBusinessObject(Map valueObject,
                                         POSTransaction businessObject) {
    // All three keys must hold non-null arrays. Groupings are stored by item id, so two maps for
    // the same item keep only the later one.
    Map[] maps = (Map[]) valueObject.get(LINEITEMGROUPINGS_KEY);
    for (int ii = 0; ii < maps.length; ii++) {
      businessObject.doAddLineItemGrouping(this.
                                           toLineItemGroupingBusinessObject(maps[
         ii]));
    }
    // Groupings go in before line items because doAddLineItem puts each line item into the
    // grouping already stored for its item. It creates a new grouping and notifies the composite
    // transaction's price engine only when no grouping exists.
    maps = (Map[]) valueObject.get(LINEITEMS_KEY);
    for (int ii = 0; ii < maps.length; ii++) {
      businessObject.doAddLineItem(this.toLineItemBusinessObject(maps[ii]));
    }
    // Deleted line items go only into the deleted list, so they stay out of the groupings and out
    // of every total summed over the line items.
    maps = (Map[]) valueObject.get(DELETEDLINEITEMS_KEY);
    for (int ii = 0; ii < maps.length; ii++) {
      businessObject.doAddDeletedLineItem(this.
                                          toDeletedLineItemBusinessObject(maps[
         ii]));
    }
    return businessObject;
  }

  protected abstract Map[] toLineItemGroupingsValueObject(
      POSLineItemGrouping[] items);

  protected abstract Map[] toLineItemsValueObject(POSLineItem[] items);

  protected abstract Map[] toDeletedLineItemsValueObject(POSLineItem[] items);

  protected abstract POSLineItemGrouping toLineItemGroupingBusinessObject(Map
      map);

  protected abstract POSLineItem toLineItemBusinessObject(Map map);

  protected abstract POSLineItem toDeletedLineItemBusinessObject(Map map);

}
