package com.zentelio.cr.xml.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Bean introspection for the XML stores. Stops at Object, so the "class" property is left out.
 * A property with a getter and no setter is written back through doSetX, or, for an array,
 * element by element through addX/doAddX (singular or plural name), as the stored beans declare.
 */
public final class BasicIntrospector {

	private BasicIntrospector() {
	}

	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		final PropertyDescriptor[] descriptors = Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors();
		for (int i = 0; i < descriptors.length; i++) {
			PropertyDescriptor pd = descriptors[i];
			if (pd.getReadMethod() != null && pd.getWriteMethod() == null && pd.getPropertyType() != null) {
				final Method writer = findWriter(beanClass, pd.getName(), pd.getPropertyType());
				if (writer != null) {
					descriptors[i] = new PropertyDescriptor(pd.getName(), pd.getReadMethod(), null) {
						public Method getWriteMethod() {
							return writer;
						}
					};
				}
			}
		}
		return new SimpleBeanInfo() {
			public PropertyDescriptor[] getPropertyDescriptors() {
				return descriptors;
			}
		};
	}

	private static Method findWriter(Class beanClass, String property, Class type) {
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		Method writer = findMethod(beanClass, "doSet" + name, type);
		if (writer == null && type.isArray()) {
			String singular = name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
			String[] names = {"add" + singular, "add" + name, "doAdd" + singular, "doAdd" + name};
			for (int i = 0; writer == null && i < names.length; i++) {
				writer = findMethod(beanClass, names[i], type.getComponentType());
			}
		}
		return writer;
	}

	private static Method findMethod(Class beanClass, String name, Class parameter) {
		try {
			return beanClass.getMethod(name, new Class[] {parameter});
		} catch (NoSuchMethodException ex) {
			return null;
		}
	}
}
