/*
 * Describes JCMSMoveableJApplet to bean tools. It names its four editable properties with their
 * accessors, offers optional icons, and chains the superclass's bean info so inherited JApplet
 * properties also appear.
 */
package com.zentelio.cr.swing.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JCMSMoveableJAppletBeanInfo extends SimpleBeanInfo {

	// Bean descriptor information
	Class beanClass = JCMSMoveableJApplet.class;
	/**
	 * Icon resource names start unset, and a kind whose name is null yields no icon.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	/**
	 * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each descriptor binds a property name to explicitly named accessors. If any accessor
			// is missing, the constructor throws and null is returned, which makes the
			// Introspector fall back to reflection.
			PropertyDescriptor _move = new PropertyDescriptor("move", beanClass, "isMove", "setMove");
			PropertyDescriptor _moveRange = new PropertyDescriptor("moveRange", beanClass, "getMoveRange", "setMoveRange");
			PropertyDescriptor _XAxisEnabled = new PropertyDescriptor("XAxisEnabled", beanClass, "isXAxisEnabled", "setXAxisEnabled");
			PropertyDescriptor _YAxisEnabled = new PropertyDescriptor("YAxisEnabled", beanClass, "isYAxisEnabled", "setYAxisEnabled");

			PropertyDescriptor[] pds = { _move, _moveRange, _XAxisEnabled, _YAxisEnabled };
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * @see java.beans.SimpleBeanInfo#getIcon(int)
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			// loadImage resolves the name as a resource relative to this class.
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}

	/**
	 * @see java.beans.SimpleBeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// The superclass is JApplet, so its properties are offered alongside the four declared
		// here.
		Class superclass = beanClass.getSuperclass();

		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] { superBeanInfo };
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
