package com.zentelio.cr.xml;

import java.io.File;
import java.io.FileWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>
 * XMLStore turns arrays, vectors, arraylists or a single object to XML and
 * vice-versa. This is abstract class, subclasses must extend XMLStore and
 * supply getObject(), addObject() and getThisTagName().
 * </p>
 */
public abstract class XMLStore implements XMLCoreConstants {

	/**
	 * Returns the tag name of the elements this store reads and writes.
	 * 
	 * @return String - the class's tag name
	 */
	protected abstract String getThisTagName();

	/**
	 * Method to generate an object from the appropriate Element node.
	 * 
	 * @return the object, or null if the element yields none.
	 */
	protected abstract Object getObject(Element element) throws Exception;

	/**
	 * Method to generate the appropriate Element node for an object and
	 * append it to the parent.
	 */
	protected abstract void addObject(Document doc, Element parent, Object obj)
			throws Exception;

	/**
	 * Method to convert an arraylist of objects to a XML String.
	 * 
	 * @return String..
	 */
	public String toXML(AbstractList objects) throws Exception {
		// Each call builds a fresh document with a single CMS_OBJECT root holding one element per
		// object, added by the subclass.
		Document doc = new DocumentImpl();
		org.w3c.dom.Element root = doc.createElement(rootTag);
		for (int i = 0; i < objects.size(); i++) {
			addObject(doc, root, objects.get(i));
		}
		doc.appendChild(root);
		return XMLUtil.getXMLStringFromDocument(doc);
	}

	/**
	 * Method to convert an array of objects to an XML String.
	 * 
	 * @return String..
	 */
	public String toXML(Object[] objects) throws Exception {
		Document doc = new DocumentImpl();
		org.w3c.dom.Element root = doc.createElement(rootTag);
		for (int i = 0; i < objects.length; i++) {
			addObject(doc, root, objects[i]);
		}
		doc.appendChild(root);
		return XMLUtil.getXMLStringFromDocument(doc);
	}

	/**
	 * Method to convert a single object to an XML string.
	 * 
	 * @return String..
	 */
	public String toXML(Object object) throws Exception {
		// Overloads are chosen by static type: an array or list passed as Object is handled as one
		// object and reaches addObject whole.
		Document doc = new DocumentImpl();
		org.w3c.dom.Element root = doc.createElement(rootTag);
		addObject(doc, root, object);
		doc.appendChild(root);
		return XMLUtil.getXMLStringFromDocument(doc);
	}

	/**
	 * Method to convert a Vector of objects to a XML string and write
	 * to file.
	 */
	public void writToFile(String fileName, Vector objects) throws Exception {
		// Vector extends AbstractList, so this resolves to toXML(AbstractList) and each element
		// gets its own element.
		String xml = toXML(objects);
		XMLUtil.writeToFile(fileName, xml);
	}

	/**
	 * Method to convert an array of objects to a XML string and write
	 * to file.
	 */
	public void writToFile(String fileName, Object[] objects) throws Exception {
		String xml = toXML(objects);
		XMLUtil.writeToFile(fileName, xml);
	}

	/**
	 * Method to convert an object to a XML string and write to file.
	 */
	public void writToFile(String fileName, Object object) throws Exception {
		String xml = toXML(object);
		XMLUtil.writeToFile(fileName, xml);
	}

	/**
	 * Method to convert a XML file to a list of objects.
	 * 
	 * @return AbstractList.
	 */
	public AbstractList toObjects(String fileName) throws Exception {
		return this.getObjectsFromFile(fileName);
	}

	/**
	 * Method to convert a XML file directly to a list of objects. A missing
	 * file is created holding an empty document.
	 * 
	 * @return AbstractList.
	 */
	public AbstractList getObjectsFromFile(String fileName) throws Exception {
		ArrayList objects = new ArrayList();
		Element element = null;

		File file = new File(fileName);
		// A missing file is created holding an empty CMS_OBJECT document and an empty list is
		// returned, so the next read parses that file instead.
		if (!file.exists()) {
			String xml = toXML(objects);
			java.io.FileWriter fileWriter = new FileWriter(fileName);
			try {
				fileWriter.write(xml);
			} finally {
				fileWriter.close();
			}
			return objects;
		}

		org.w3c.dom.Document document = XMLUtil.getDocumentFromFile(fileName);
		// Matches the store's tag at any depth in document order, so elements nested inside other
		// tags are read too.
		NodeList list = document.getElementsByTagName(getThisTagName());
		if (list != null && list.getLength() > 0) {
			for (int i = 0; i < list.getLength(); i++) {
				element = (org.w3c.dom.Element) list.item(i);
				Object obj = this.getObject(element);
				// Subclasses return null for elements they reject, such as those without an id;
				// these are left out rather than added as null entries.
				if (obj != null) {
					objects.add(obj);
				}
			}
		}
		return objects;
	}

	/**
	 * Method to convert a XML String directly to a list of entity objects.
	 * 
	 * @return AbstractList.
	 */
	public AbstractList getObjectsFromString(String xml) throws Exception {
		ArrayList objects = new ArrayList();
		Element element = null;
		Document document = XMLUtil.getDocumentFromXMLString(xml);
		// Same matching and null handling as getObjectsFromFile.
		NodeList list = document.getElementsByTagName(getThisTagName());
		if (list != null && list.getLength() > 0) {
			for (int i = 0; i < list.getLength(); i++) {
				element = (org.w3c.dom.Element) list.item(i);
				Object obj = this.getObject(element);
				if (obj != null) {
					objects.add(obj);
				}
			}
		}
		return objects;
	}

	/**
	 * Method to get the first entity read from the file.
	 * 
	 * @return Object.
	 */
	public Object getFirstObjectFromFile(String fileName) throws Exception {
		AbstractList objects = this.getObjectsFromFile(fileName);
		// A file with no matching element, or one just created because it was missing, gives null.
		if (objects == null || objects.size() == 0) {
			return null;
		}
		return objects.get(0);
	}

	/**
	 * Method to get the first entity read from the string.
	 * 
	 * @return Object.
	 */
	public Object getFirstObjectFromString(String xml) throws Exception {
		AbstractList objects = this.getObjectsFromString(xml);
		if (objects == null || objects.size() == 0) {
			return null;
		}
		return objects.get(0);
	}
}
