/*
 * Static helpers for the marshaller code generator. They classify type names by text, check a
 * class's superclass and modifiers by reflection, and format a method's parameter list for
 * TransformGenerator. They also build the option for the XML transform.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.transform.basexml.BaseXmlTransform;
import com.zentelio.cr.util.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Utilities {

	public static boolean isSimple(String type) {
		// Matching is by prefix, so "Integer[]" or "Date[]" also count as simple.
		return type.startsWith("long") ||
			type.startsWith("Long") ||
			type.startsWith("int") ||
			type.startsWith("Integer") ||
			type.startsWith("double") ||
			type.startsWith("Double") ||
			type.startsWith("boolean") ||
			type.startsWith("Boolean") ||
			type.startsWith("char") ||
			type.startsWith("Character") ||
			type.startsWith("String") ||
			type.startsWith("Date") ||
			type.startsWith("Currency");
	}

	public static boolean isArray(String type) {
		// "Vector" must match exactly. Any name ending in "List" or "]" (e.g. "int[]") counts as
		// an array.
		return type.equals("Vector") || type.endsWith("List") || type.endsWith("]");
	}

	public static boolean isBusinessObjectSuperClass(Class aClass) {
		return (aClass.getSuperclass() == BusinessObject.class);
	}

	public static boolean isClassAbstract(Class aClass) {
		return Modifier.isAbstract(aClass.getModifiers());
	}

	public static String getFormattedParameters(Class aClass, String methodName) {
		StringBuffer buff = new StringBuffer();
		Method[] methods = aClass.getMethods();
		// Scans from the end and stops at the first name match, so with overloads only one
		// signature is used. If nothing matches, the result is an empty string.
		for (int i = methods.length - 1; i >= 0; i--) {
			if (methods[i].getName().equals(methodName)) {
				Class[] parameters = methods[i].getParameterTypes();
				for (int j = 0; j < parameters.length; j++) {
					String clsname = StringUtils.getDequalifiedClassName(parameters[j].getName());
					// Each parameter is named after its lowercased simple type, e.g. Element
					// becomes "Element element". The caller relies on this, since its uppercase
					// test tells types from names.
					buff.append(clsname + " " + clsname.toLowerCase());
					if (j < parameters.length - 1) {
						buff.append(", ");
					}
				}
				break;
			}
		}
		return buff.toString();
	}

	/**
	 * In the XML option, blank import entries separate groups. It has no per-key method templates:
	 * BaseXmlTransform already writes every key and reads each back with its recorded type.
	 */
	public static TransformOption createNewBaseXMLTransformOption() {
		return new TransformOption(
			"Xml",
			BaseXmlTransform.class,
			new String[] {"java.util.Map", "", "org.w3c.dom.Element", "org.w3c.dom.Document", "", "com.zentelio.cr.xml.XMLUtil"},
			new String[0]);
	}
}
