/*
 * Converts a PosPromDetail record between a Map of named values and a DOM element tagged
 * "PosPromDetail". populateElement writes the superclass content and then one child per key.
 * populateValueObject calls the superclass and then reads the same keys back with typed XMLUtil
 * getters. The two key lists match in content and order, and any key added must go in both methods
 * for values to survive a round trip.
 */
package com.zentelio.cr.rms.transform.basexml;

import com.zentelio.cr.transform.basexml.BaseXmlTransform;
import com.zentelio.cr.xml.XMLUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract XML transform implementation class for PosPromDetail objects
 */
public abstract class PosPromDetailXmlTransform extends BaseXmlTransform {

  /** tag name constant for this xml element */
  public static final String TAG_NAME = "PosPromDetail";

  public PosPromDetailXmlTransform() {
  }

  /**
   * getTag which is used to name the xml object
   * @return String
   */
  public String getTagName() {
    return TAG_NAME;
  }

  /**
   * Expects Map of attribute key/Objects.
   * @param element Element
   * @param doc Document
   * @param valueObject Map
   */
  public void populateElement(Element element, Document doc, Map valueObject) {
    super.populateElement(element, doc, valueObject);
    // add attributes and sub elements
    addElementForKey("promotion",valueObject,doc,element);
    addElementForKey("store",valueObject,doc,element);
    addElementForKey("promTranType",valueObject,doc,element);
    addElementForKey("startTime",valueObject,doc,element);
    addElementForKey("endTime",valueObject,doc,element);
    addElementForKey("mixMatchNo",valueObject,doc,element);
    addElementForKey("thresholdNo",valueObject,doc,element);
    addElementForKey("applyTo",valueObject,doc,element);
    addElementForKey("buyType",valueObject,doc,element);
    addElementForKey("buyAmt",valueObject,doc,element);
    addElementForKey("getType",valueObject,doc,element);
    addElementForKey("getAmt",valueObject,doc,element);
    addElementForKey("sellingUom",valueObject,doc,element);
    addElementForKey("thresholdAmt",valueObject,doc,element);
    // The key is spelled disountAmt here and in populateValueObject, so writing and reading agree.
    // Renaming it on only one side would drop the value on the round trip.
    addElementForKey("disountAmt",valueObject,doc,element);
    addElementForKey("discountType",valueObject,doc,element);

  }

  /**
   * Expects Element. Returns Map with attribute key/Objects
   * @param valueObject Map
   * @param element Element
   */
  public void populateValueObject(Map valueObject, Element element){
    super.populateValueObject(valueObject, element);
    // add attributes
    valueObject.put("promotion", XMLUtil.getValueAsLong(element, "promotion"));
    valueObject.put("store", XMLUtil.getValueAsLong(element, "store"));
    valueObject.put("promTranType", XMLUtil.getValueAsString(element, "promTranType"));
    valueObject.put("startTime", XMLUtil.getValueAsDate(element, "startTime"));
    valueObject.put("endTime", XMLUtil.getValueAsDate(element, "endTime"));
    valueObject.put("mixMatchNo", XMLUtil.getValueAsLong(element, "mixMatchNo"));
    valueObject.put("thresholdNo", XMLUtil.getValueAsLong(element, "thresholdNo"));
    valueObject.put("applyTo", XMLUtil.getValueAsString(element, "applyTo"));
    valueObject.put("buyType", XMLUtil.getValueAsString(element, "buyType"));
    // buyAmt, getAmt, thresholdAmt and disountAmt are Doubles, while their matching type keys
    // (buyType, getType, discountType) stay Strings.
    valueObject.put("buyAmt", XMLUtil.getValueAsDouble(element, "buyAmt"));
    valueObject.put("getType", XMLUtil.getValueAsString(element, "getType"));
    valueObject.put("getAmt", XMLUtil.getValueAsDouble(element, "getAmt"));
    valueObject.put("sellingUom", XMLUtil.getValueAsString(element, "sellingUom"));
    valueObject.put("thresholdAmt", XMLUtil.getValueAsDouble(element, "thresholdAmt"));
    valueObject.put("disountAmt", XMLUtil.getValueAsDouble(element, "disountAmt"));
    valueObject.put("discountType", XMLUtil.getValueAsString(element, "discountType"));

  }

}
