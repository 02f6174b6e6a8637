package com.zentelio.cr.transform.basexml;

import com.zentelio.cr.util.Trace;
import com.zentelio.cr.xml.XMLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Converts between maps and XML: the "class" key names each element, other keys become children,
 * and nested Map and Map[] values recurse.
 */
public class BaseXmlTransform {

	public BaseXmlTransform() {
	}
	/**
	 * Main method to take a hashmap and build it into an XML Element ready
	 * for transmission.
	 * Note this should NOT append the object element
	 *
	 * @param element Element to put the new subelement to.
	 * @param doc XML Doc it belongs to
	 * @param valueObject Hashmap to build the XML Element from.
	 */
	public void populateElement(Element element, Document doc, Map valueObject) {
		Object[] keys = valueObject.keySet().toArray();
		// Sorting keeps child order stable; keys must be mutually comparable, and the cast below
		// requires every key to be a String.
		Arrays.sort(keys);
		for (int i = 0; i<keys.length; i++) {
			// The class name travels as the tag name or a "class" attribute, never as a child
			// element.
			if (!keys[i].equals("class")) {
				addElementForKey((String) keys[i], valueObject, doc, element);
			}
		}
	}
	/**
	 * Main method to take a XML Element and build it into an hashmap ready
	 * for transmission.
	 * Note this should NOT append the object element
	 *
	 * @param valueObject Hashmap to build
	 * @param element Element to build from
	 */
	public void populateValueObject(Map valueObject, Element element) {
		// get class name from attribute or tag
		String className = element.getAttribute("class");
		// DOM getAttribute gives an empty string for an absent attribute, so the tag name is used
		// then.
		if (className==null || className.length()==0) {
			className = element.getTagName();
		}
		if (className==null)
			throw new NullPointerException("unable to parse class name: "+element);
		valueObject.put("class", className);
		// get map items from child nodes
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i<nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType()==Element.ELEMENT_NODE) {
				Element child = (Element)nodeList.item(i);
				String tagName = child.getTagName();
				// Attributes choose the reading: "class" gives a nested map, "length" a Map array,
				// "type" a typed value, none a string.
				if (child.getAttribute("class").length()>0) {
					valueObject.put(tagName, toValueObject(child));
				} else if (child.getAttribute("length").length()>0) {
					valueObject.put(tagName, toValueObjects(child));
				} else {
					String type = child.getAttribute("type");
					if(type.length()>0) {
						try {
						Class typeClass = XMLUtil.parseClass(child.getAttribute("type"));
						// The value is looked up on the parent by tag name; a parse failure is
						// traced and the key left out.
						valueObject.put(tagName, XMLUtil.getValue(element, tagName, typeClass));
						} catch(Exception ex) {
							Trace.ex(ex);
						}
					} else {
						valueObject.put(tagName, XMLUtil.getValueAsString(element, tagName));
					}
				}
			}
		}
	}
	/**
	 * Create a full XML Document including document header.
	 */
	public String xmlForValueObject(Map valueObject) throws IOException {
		Document doc = createDocument();
		Element root = createRootElement(doc);
		addElementForValueObject(root, doc, valueObject, null);
		return XMLUtil.getXMLStringFromDocument(doc);
	}
	/**
	 * Create a full XML Document including document header, for an document full of
	 * hashmap objects
	 */
	public String xmlForValueObjects(Map[] valueObjects) throws IOException {
		Document doc = createDocument();
		Element root = createRootElement(doc);
		addElementsForValueObjects(root, doc, valueObjects, null);
		return XMLUtil.getXMLStringFromDocument(doc);
	}
	
	public void addElementForValueObject(Element parent, Document doc, Map valueObject, String tagName) {
		// Every map written needs a "class" key; without it a NullPointerException names the tag.
		String objectClassName = (String)valueObject.get("class");
		if (objectClassName==null)
            throw new NullPointerException("class name key not specified in map: "+tagName);
        Element element = null;
        // lift class name out as an element
        if (tagName!=null) {
        	element = doc.createElement(tagName);
        	element.setAttribute("class", objectClassName);
        } else {
        	element = doc.createElement(objectClassName);
        }
        populateElement(element, doc, valueObject);
        parent.appendChild(element);
	}
	/**
	 * Turn a bunch of map objects into one collection of elements, tagged with a given
	 * collection name.
	 */
	public void addElementsForValueObjects(Element parent, Document document, Map[] valueObjects, String tagName) {
		Element element = parent;
		if (tagName!=null) {
        	element = document.createElement(tagName);
        	// For example, two maps under key "items" give an items element with length 2 and two
        	// children, read back as Map[]; without a tagName items go straight under the parent.
        	element.setAttribute("length", Integer.toString(valueObjects.length));
        	parent.appendChild(element);
		}
		for (int i = 0; i < valueObjects.length; i++) {
			addElementForValueObject(element, document, valueObjects[i], null);
		}
	}
	/**
	 * translate a full XML package (btoh header and CMS Object) back into the map content of the document
	 */
	public Map[] valueObjectsForXml(String xml) throws IOException, SAXException {
		// Each element child of the root becomes one map, so a single-object document yields a
		// one-element array.
		Element root = getRootElement(xml);
		return toValueObjects(root);
	}

	/**
	 * Builds a map from a single element.
	 */
	public Map toValueObject(Element element) {
		Map valueObject = new HashMap();
		populateValueObject(valueObject, element);
		return valueObject;
	}
	/**
	 * Builds one map per child element.
	 */
	public Map[] toValueObjects(Element element) {
		NodeList nodeList = element.getChildNodes();
        ArrayList elementList = new ArrayList();
        for (int i = 0; i <nodeList.getLength(); i++){
        	if(nodeList.item(i).getNodeType()==Element.ELEMENT_NODE) {
        		Map map = toValueObject((Element)nodeList.item(i));
        		// toValueObject never returns null, so every element child adds an entry.
        		if (map!=null)
        			elementList.add(map);
        	}
        }
		return (Map[])elementList.toArray(new Map[elementList.size()]);
	}


	/**
	 * Overrideable to allow implementations of base transform to generate
	 * elements bound to particular XML packages.
	 *
	 * @return a blank XML Document
	 */
	public Document createDocument() {
		return new DocumentImpl();
	}
	/**
	 * Creates the root element and appends it to the document.
	 *
	 * @param doc Document that the root element belongs to
	 * @return a root element for a CMS_OBJECT
	 */
	public final Element createRootElement(Document doc) {
		// A document takes only one root element, so calling this twice on the same document
		// fails.
		Element root = doc.createElement("CMS_OBJECT");
		doc.appendChild(root);
		return root;
	}

	protected final Element getRootElement(String xml) throws IOException, SAXException {
		Document doc = XMLUtil.getDocumentFromXMLString(xml);
		return doc.getDocumentElement();
	}

	/**
	 * creates an Element for the key, appends it to the collection of elements within the parent element
	 * @param element Element to contain the new element for the key
	 */
	protected final void addElementForKey(String key, Map valueObject, Document doc, Element element) {
		Object value = valueObject.get(key);
		// Null values write nothing and read back as an absent key.
		if (value!=null) {
			if (value instanceof Map) {
				addElementForValueObject(element, doc, (Map)value, key);
			} else if (value instanceof Map[])  {
				addElementsForValueObjects(element, doc, (Map[])value, key);
			} else {
				Element child = XMLUtil.addItem(doc, element, key, value);
				// Records the runtime class name so populateValueObject can restore the value's
				// type.
				child.setAttribute("type", value.getClass().getName());
			}
		}
	}

}
