/*
 * Converts a PosMod record between a Map of named values and a DOM element tagged "PosMod", in
 * both directions. populateElement lets the superclass write first and then adds one child per
 * key. populateValueObject reads the same keys back, each through a type-specific XMLUtil getter,
 * so the Map ends up holding Long, String, Double or Date values. Both methods list the same keys
 * in the same order. A key added to one method and not the other is written but never read back,
 * or read but never written. The class is abstract, so only a concrete subclass can be
 * instantiated.
 */
package com.zentelio.cr.rms.transform.basexml;

import com.zentelio.cr.transform.basexml.BaseXmlTransform;
import com.zentelio.cr.xml.XMLUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract XML transform implementation class for PosMod objects
 */
public abstract class PosModXmlTransform extends BaseXmlTransform {

  /** tag name constant for this xml element */
  public static final String TAG_NAME = "PosMod";

  public PosModXmlTransform() {
  }

  /**
   * getTag which is used to name the xml object
   * @return String
   */
  public String getTagName() {
    // A constant, so every subclass reports the same tag unless it overrides this method.
    return TAG_NAME;
  }

  /**
   * Expects Map of attribute key/Objects.
   * @param element Element
   * @param doc Document
   * @param valueObject Map
   */
  public void populateElement(Element element, Document doc, Map valueObject) {
    // The superclass writes its content before any of the children below, so its output comes
    // first in document order.
    super.populateElement(element, doc, valueObject);
    // add attributes and sub elements
    addElementForKey("tranType",valueObject,doc,element);
    // Each call adds content for one key from the map. The call order here fixes the order of the
    // children in the produced element.
    addElementForKey("item",valueObject,doc,element);
    addElementForKey("itemNumberType",valueObject,doc,element);
    addElementForKey("formatId",valueObject,doc,element);
    addElementForKey("prefix",valueObject,doc,element);
    addElementForKey("itemLongDesc",valueObject,doc,element);
    addElementForKey("itemShortDesc",valueObject,doc,element);
    addElementForKey("refItem",valueObject,doc,element);
    addElementForKey("refItemNumberType",valueObject,doc,element);
    addElementForKey("refFormatId",valueObject,doc,element);
    addElementForKey("refPrefix",valueObject,doc,element);
    // The classification keys dept, itemClass, subclass and store are written here and read back
    // as Long values.
    addElementForKey("dept",valueObject,doc,element);
    addElementForKey("itemClass",valueObject,doc,element);
    addElementForKey("subclass",valueObject,doc,element);
    addElementForKey("store",valueObject,doc,element);
    // Price and unit-of-measure keys alternate, new before old, and populateValueObject reads the
    // prices as Double and the units as String.
    addElementForKey("newPrice",valueObject,doc,element);
    addElementForKey("newSellingUom",valueObject,doc,element);
    addElementForKey("oldPrice",valueObject,doc,element);
    addElementForKey("oldSellingUom",valueObject,doc,element);
    // startDate, and further down startTime, endTime, launchDate and the two datetime keys, are
    // read back as Date values rather than as text.
    addElementForKey("startDate",valueObject,doc,element);
    addElementForKey("newMultiUnits",valueObject,doc,element);
    addElementForKey("oldMultiUnits",valueObject,doc,element);
    addElementForKey("newMultiUnitRetail",valueObject,doc,element);
    addElementForKey("newMultiSellingUom",valueObject,doc,element);
    addElementForKey("oldMultiUnitRetail",valueObject,doc,element);
    addElementForKey("oldMultiSellingUom",valueObject,doc,element);
    addElementForKey("status",valueObject,doc,element);
    addElementForKey("taxableInd",valueObject,doc,element);
    addElementForKey("promotion",valueObject,doc,element);
    addElementForKey("mixMatchNo",valueObject,doc,element);
    addElementForKey("mixMatchType",valueObject,doc,element);
    addElementForKey("thresholdNo",valueObject,doc,element);
    addElementForKey("startTime",valueObject,doc,element);
    addElementForKey("endTime",valueObject,doc,element);
    addElementForKey("launchDate",valueObject,doc,element);
    addElementForKey("qtyKeyOptions",valueObject,doc,element);
    addElementForKey("manualPriceEntry",valueObject,doc,element);
    addElementForKey("depositCode",valueObject,doc,element);
    addElementForKey("foodStampInd",valueObject,doc,element);
    addElementForKey("wicInd",valueObject,doc,element);
    addElementForKey("proportionalTarePct",valueObject,doc,element);
    addElementForKey("fixedTareValue",valueObject,doc,element);
    addElementForKey("fixedTareUom",valueObject,doc,element);
    addElementForKey("rewardEligibleInd",valueObject,doc,element);
    // The key is spelled electMtkClubs on both sides, so the element name and the map key match
    // and the value survives a round trip.
    addElementForKey("electMtkClubs",valueObject,doc,element);
    addElementForKey("returnPolicy",valueObject,doc,element);
    addElementForKey("stopSaleInd",valueObject,doc,element);
    addElementForKey("returnableInd",valueObject,doc,element);
    addElementForKey("refundableInd",valueObject,doc,element);
    addElementForKey("backOrderInd",valueObject,doc,element);
    addElementForKey("vatCode",valueObject,doc,element);
    addElementForKey("vatRate",valueObject,doc,element);
    addElementForKey("classVatInd",valueObject,doc,element);
    addElementForKey("createDatetime",valueObject,doc,element);
    addElementForKey("lastUpdateDatetime",valueObject,doc,element);
    // Last key written. It pairs with the final put in populateValueObject.
    addElementForKey("lastUpdateId",valueObject,doc,element);


  }

  /**
   * Expects Element. Returns Map with attribute key/Objects
   * @param valueObject Map
   * @param element Element
   */
  public void populateValueObject(Map valueObject, Element element){
    // Runs first, so any key the superclass puts that shares a name with one below is overwritten
    // by the value read here, because Map.put replaces an existing entry.
    super.populateValueObject(valueObject, element);
    // add attributes
    valueObject.put("tranType", XMLUtil.getValueAsLong(element, "tranType"));
    valueObject.put("item", XMLUtil.getValueAsString(element, "item"));
    valueObject.put("itemNumberType", XMLUtil.getValueAsString(element, "itemNumberType"));
    valueObject.put("formatId", XMLUtil.getValueAsString(element, "formatId"));
    // prefix and refPrefix are read as Long, while the neighbouring formatId and refFormatId are
    // read as String, so the two pairs need different casts downstream.
    valueObject.put("prefix", XMLUtil.getValueAsLong(element, "prefix"));
    valueObject.put("itemLongDesc", XMLUtil.getValueAsString(element, "itemLongDesc"));
    valueObject.put("itemShortDesc", XMLUtil.getValueAsString(element, "itemShortDesc"));
    valueObject.put("refItem", XMLUtil.getValueAsString(element, "refItem"));
    valueObject.put("refItemNumberType", XMLUtil.getValueAsString(element, "refItemNumberType"));
    valueObject.put("refFormatId", XMLUtil.getValueAsString(element, "refFormatId"));
    valueObject.put("refPrefix", XMLUtil.getValueAsLong(element, "refPrefix"));
    valueObject.put("dept", XMLUtil.getValueAsLong(element, "dept"));
    valueObject.put("itemClass", XMLUtil.getValueAsLong(element, "itemClass"));
    valueObject.put("subclass", XMLUtil.getValueAsLong(element, "subclass"));
    valueObject.put("store", XMLUtil.getValueAsLong(element, "store"));
    // Monetary and quantity values are read as Double, including newPrice, oldPrice and the
    // multi-unit counts and retails.
    valueObject.put("newPrice", XMLUtil.getValueAsDouble(element, "newPrice"));
    valueObject.put("newSellingUom", XMLUtil.getValueAsString(element, "newSellingUom"));
    valueObject.put("oldPrice", XMLUtil.getValueAsDouble(element, "oldPrice"));
    valueObject.put("oldSellingUom", XMLUtil.getValueAsString(element, "oldSellingUom"));
    valueObject.put("startDate", XMLUtil.getValueAsDate(element, "startDate"));
    valueObject.put("newMultiUnits", XMLUtil.getValueAsDouble(element, "newMultiUnits"));
    valueObject.put("oldMultiUnits", XMLUtil.getValueAsDouble(element, "oldMultiUnits"));
    valueObject.put("newMultiUnitRetail", XMLUtil.getValueAsDouble(element, "newMultiUnitRetail"));
    valueObject.put("newMultiSellingUom", XMLUtil.getValueAsString(element, "newMultiSellingUom"));
    valueObject.put("oldMultiUnitRetail", XMLUtil.getValueAsDouble(element, "oldMultiUnitRetail"));
    valueObject.put("oldMultiSellingUom", XMLUtil.getValueAsString(element, "oldMultiSellingUom"));
    valueObject.put("status", XMLUtil.getValueAsString(element, "status"));
    // Indicator keys such as taxableInd, foodStampInd, wicInd and stopSaleInd are kept as String,
    // with no conversion to boolean.
    valueObject.put("taxableInd", XMLUtil.getValueAsString(element, "taxableInd"));
    valueObject.put("promotion", XMLUtil.getValueAsLong(element, "promotion"));
    valueObject.put("mixMatchNo", XMLUtil.getValueAsLong(element, "mixMatchNo"));
    valueObject.put("mixMatchType", XMLUtil.getValueAsString(element, "mixMatchType"));
    valueObject.put("thresholdNo", XMLUtil.getValueAsLong(element, "thresholdNo"));
    // startTime and endTime use the Date getter, the same as startDate, so a time-only value
    // depends on how XMLUtil parses dates.
    valueObject.put("startTime", XMLUtil.getValueAsDate(element, "startTime"));
    valueObject.put("endTime", XMLUtil.getValueAsDate(element, "endTime"));
    valueObject.put("launchDate", XMLUtil.getValueAsDate(element, "launchDate"));
    valueObject.put("qtyKeyOptions", XMLUtil.getValueAsString(element, "qtyKeyOptions"));
    valueObject.put("manualPriceEntry", XMLUtil.getValueAsString(element, "manualPriceEntry"));
    valueObject.put("depositCode", XMLUtil.getValueAsString(element, "depositCode"));
    valueObject.put("foodStampInd", XMLUtil.getValueAsString(element, "foodStampInd"));
    valueObject.put("wicInd", XMLUtil.getValueAsString(element, "wicInd"));
    // Both tare values are Double, while fixedTareUom next to them stays a String.
    valueObject.put("proportionalTarePct", XMLUtil.getValueAsDouble(element, "proportionalTarePct"));
    valueObject.put("fixedTareValue", XMLUtil.getValueAsDouble(element, "fixedTareValue"));
    valueObject.put("fixedTareUom", XMLUtil.getValueAsString(element, "fixedTareUom"));
    valueObject.put("rewardEligibleInd", XMLUtil.getValueAsString(element, "rewardEligibleInd"));
    valueObject.put("electMtkClubs", XMLUtil.getValueAsString(element, "electMtkClubs"));
    valueObject.put("returnPolicy", XMLUtil.getValueAsString(element, "returnPolicy"));
    valueObject.put("stopSaleInd", XMLUtil.getValueAsString(element, "stopSaleInd"));
    valueObject.put("returnableInd", XMLUtil.getValueAsString(element, "returnableInd"));
    valueObject.put("refundableInd", XMLUtil.getValueAsString(element, "refundableInd"));
    valueObject.put("backOrderInd", XMLUtil.getValueAsString(element, "backOrderInd"));
    valueObject.put("vatCode", XMLUtil.getValueAsString(element, "vatCode"));
    // vatRate is the only VAT key read as Double. vatCode and classVatInd stay String.
    valueObject.put("vatRate", XMLUtil.getValueAsDouble(element, "vatRate"));
    valueObject.put("classVatInd", XMLUtil.getValueAsString(element, "classVatInd"));
    // Both audit timestamps are Date values, and lastUpdateId is a String.
    valueObject.put("createDatetime", XMLUtil.getValueAsDate(element, "createDatetime"));
    valueObject.put("lastUpdateDatetime", XMLUtil.getValueAsDate(element, "lastUpdateDatetime"));
    valueObject.put("lastUpdateId", XMLUtil.getValueAsString(element, "lastUpdateId"));

  }

}
