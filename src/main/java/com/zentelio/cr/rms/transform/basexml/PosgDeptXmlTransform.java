package com.zentelio.cr.rms.transform.basexml;

import com.zentelio.cr.transform.basexml.BaseXmlTransform;
import com.zentelio.cr.xml.XMLUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract XML transform implementation class for PosgDept objects
 */
public abstract class PosgDeptXmlTransform extends BaseXmlTransform {

  /** tag name constant for this xml element */
  public static final String TAG_NAME = "PosgDept";

  public PosgDeptXmlTransform() {
  }

  /**
   * getTag which is used to name the xml object
   * @return String
   */
  public String getTagName() {
    // Element name for PosgDept records. Writers and readers must use the same tag.
    return TAG_NAME;
  }

  /**
   * Expects Map of attribute key/Objects.
   * @param element Element
   * @param doc Document
   * @param valueObject Map
   */
  public void populateElement(Element element, Document doc, Map valueObject) {
    // Base class content is written first, then group and dept.
    super.populateElement(element, doc, valueObject);
    // add attributes and sub elements
    addElementForKey("group",valueObject,doc,element);
    addElementForKey("dept",valueObject,doc,element);

  }

  /**
   * Expects Element. Returns Map with attribute key/Objects
   * @param valueObject Map
   * @param element Element
   */
  public void populateValueObject(Map valueObject, Element element){
    super.populateValueObject(valueObject, element);
    // add attributes
    valueObject.put("group", XMLUtil.getValueAsString(element, "group"));
    valueObject.put("dept", XMLUtil.getValueAsString(element, "dept"));

  }

}
