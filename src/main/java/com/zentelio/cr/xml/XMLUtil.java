package com.zentelio.cr.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static helpers over DOM for the XML stores and transforms. Values are looked up by tag at any
 * depth below the given element, and the text of the first match is used. A missing or empty
 * element gives null, 0 or false.
 */
public final class XMLUtil {

	/**
	 * The one format dates are written in by addItem and read back with.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Each primitive type with its wrapper.
	 */
	private static final Class[][] PRIMITIVES = { { boolean.class, Boolean.class },
			{ byte.class, Byte.class }, { char.class, Character.class },
			{ short.class, Short.class }, { int.class, Integer.class },
			{ long.class, Long.class }, { float.class, Float.class },
			{ double.class, Double.class } };

	private XMLUtil() {
	}

	/**
	 * Appends a new element holding the value's text to the parent. A Date is written in the
	 * fixed date format, and null gives an empty element.
	 * 
	 * @return the new element
	 */
	public static Element addItem(Document doc, Element parent, String tag, Object value) {
		Element element = doc.createElement(tag);
		if (value != null) {
			String text = value instanceof Date ? new SimpleDateFormat(DATE_FORMAT)
					.format((Date) value) : value.toString();
			element.appendChild(doc.createTextNode(text));
		}
		parent.appendChild(element);
		return element;
	}

	public static String getValueAsString(Element parent, String tag) {
		Node node = parent.getElementsByTagName(tag).item(0);
		if (node == null) {
			return null;
		}
		String text = node.getTextContent();
		return text.length() == 0 ? null : text;
	}

	/**
	 * Both kinds of slash become the platform separator.
	 */
	public static String getValueAsFileName(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		if (text == null) {
			return null;
		}
		return text.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}

	public static Integer getValueAsInteger(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		return text == null ? null : Integer.valueOf(text.trim());
	}

	public static int getValueAs_int(Element parent, String tag) {
		Integer value = getValueAsInteger(parent, tag);
		return value == null ? 0 : value.intValue();
	}

	public static Long getValueAsLong(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		return text == null ? null : Long.valueOf(text.trim());
	}

	public static long getValueAs_long(Element parent, String tag) {
		Long value = getValueAsLong(parent, tag);
		return value == null ? 0L : value.longValue();
	}

	public static Double getValueAsDouble(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		return text == null ? null : Double.valueOf(text.trim());
	}

	public static boolean getValueAs_boolean(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		return text != null && Boolean.valueOf(text.trim()).booleanValue();
	}

	/**
	 * Reads a date written by addItem.
	 * 
	 * @return the date, or null when the element is missing or empty
	 * @exception IllegalArgumentException the text is not in the date format
	 */
	public static Date getValueAsDate(Element parent, String tag) {
		String text = getValueAsString(parent, tag);
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(text.trim());
		} catch (ParseException ex) {
			throw new IllegalArgumentException("Bad date in " + tag + ": " + text);
		}
	}

	/**
	 * As getValueAsDate, but text that is not a date also gives null.
	 */
	public static Date getValueAsDateOrNull(Element parent, String tag) {
		try {
			return getValueAsDate(parent, tag);
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}

	/**
	 * Reads the value as the given type, see getValueFromString.
	 * 
	 * @return the value, or null when the element is missing or empty
	 */
	public static Object getValue(Element parent, String tag, Class type) throws Exception {
		String text = getValueAsString(parent, tag);
		return text == null ? null : getValueFromString(type, text);
	}

	/**
	 * Builds a value of the given type from its text: a Date in the fixed date format, a char
	 * from the first character, anything else (primitives through their wrappers) through the
	 * type's String constructor.
	 */
	public static Object getValueFromString(Class type, String value) throws Exception {
		if (type == Date.class) {
			return new SimpleDateFormat(DATE_FORMAT).parse(value.trim());
		}
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i][0] == type) {
				type = PRIMITIVES[i][1];
			}
		}
		if (type == Character.class) {
			return Character.valueOf(value.charAt(0));
		}
		return type.getConstructor(new Class[] { String.class }).newInstance(
				new Object[] { value });
	}

	/**
	 * Primitives, their wrappers, String and Date are written as a single text value.
	 */
	public static boolean isTypeSupported(Class type) {
		if (type == String.class || type == Date.class) {
			return true;
		}
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i][0] == type || PRIMITIVES[i][1] == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Like Class.forName, but also takes the primitive type names such as "int".
	 */
	public static Class parseClass(String name) throws ClassNotFoundException {
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i][0].getName().equals(name)) {
				return PRIMITIVES[i][0];
			}
		}
		return Class.forName(name);
	}

	/**
	 * The tag of each entry of an array is its component type's name.
	 */
	public static String getTagNameFromArrayClass(Class arrayClass) {
		return arrayClass.getComponentType().getName();
	}

	/**
	 * @return the direct child elements with the given tag, in document order
	 */
	public static Element[] getChildElements(Element parent, String tag) {
		ArrayList list = new ArrayList();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE
					&& nodes.item(i).getNodeName().equals(tag)) {
				list.add(nodes.item(i));
			}
		}
		return (Element[]) list.toArray(new Element[list.size()]);
	}

	/**
	 * @return the first child element, or null if there is none
	 */
	public static Element getFirstChildElement(Element parent) {
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return (Element) nodes.item(i);
			}
		}
		return null;
	}

	/**
	 * Removes the first direct child element with the given tag, if any.
	 */
	public static void removeFirstChild(Element parent, String tag) {
		Element[] children = getChildElements(parent, tag);
		if (children.length > 0) {
			parent.removeChild(children[0]);
		}
	}

	public static String getXMLStringFromDocument(Document doc) throws IOException {
		StringWriter out = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
					new StreamResult(out));
		} catch (TransformerException ex) {
			throw new IOException(ex);
		}
		return out.toString();
	}

	public static Document getDocumentFromXMLString(String xml) throws IOException, SAXException {
		return parse(new InputSource(new StringReader(xml)));
	}

	public static Document getDocumentFromFile(String fileName) throws IOException, SAXException {
		return parse(new InputSource(new File(fileName).toURI().toString()));
	}

	public static void writeToFile(String fileName, Document doc) throws IOException {
		writeToFile(fileName, getXMLStringFromDocument(doc));
	}

	/**
	 * Writes the text in UTF-8, the encoding the serialized documents declare.
	 */
	public static void writeToFile(String fileName, String xml) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
		try {
			out.write(xml);
		} finally {
			out.close();
		}
	}

	private static Document parse(InputSource source) throws IOException, SAXException {
		DOMParser parser = new DOMParser();
		// do not resolve external entities
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.parse(source);
		return parser.getDocument();
	}
}
