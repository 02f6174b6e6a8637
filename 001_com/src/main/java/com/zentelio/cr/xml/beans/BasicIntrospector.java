package com.zentelio.cr.xml.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

/**
 * Bean introspection for the XML stores.
 */
public final class BasicIntrospector {

	private BasicIntrospector() {
	}

	/**
	 * Stops at Object, so the "class" property is left out.
	 */
	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		return Introspector.getBeanInfo(beanClass, Object.class);
	}
}
