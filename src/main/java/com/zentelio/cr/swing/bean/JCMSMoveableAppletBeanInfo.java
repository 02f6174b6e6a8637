/*
 * Describes JCMSMoveableApplet to bean tools. It exposes the move flag, the move range and the two
 * axis flags as properties. It supplies an icon only for kinds whose file name field is set. It
 * also chains to the BeanInfo of the applet's superclass, so inherited properties still appear.
 */
package com.zentelio.cr.swing.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JCMSMoveableAppletBeanInfo extends SimpleBeanInfo {
    
    // Bean class
    Class beanClass = JCMSMoveableApplet.class; 
    
    // Bean Icons
    String iconColor16x16Filename; 
    String iconColor32x32Filename; 
    String iconMono16x16Filename; 
    String iconMono32x32Filename;  
    
    // Property identification 
    public PropertyDescriptor[] getPropertyDescriptors() {
      try {
        // Each descriptor names its getter and setter explicitly. If any of them cannot be found,
        // the constructor throws IntrospectionException, and the method prints it and returns
        // null, the same value SimpleBeanInfo returns by default.
        PropertyDescriptor _move = new PropertyDescriptor ( "move", beanClass, "isMove", "setMove" );
        PropertyDescriptor _moveRange = new PropertyDescriptor ( "moveRange", beanClass, "getMoveRange", "setMoveRange" );
        PropertyDescriptor _XAxisEnabled = new PropertyDescriptor ( "XAxisEnabled", beanClass, "isXAxisEnabled", "setXAxisEnabled" );      
        PropertyDescriptor _YAxisEnabled = new PropertyDescriptor ( "YAxisEnabled", beanClass, "isYAxisEnabled", "setYAxisEnabled" );      
        PropertyDescriptor[] pds = new PropertyDescriptor[] {_move,_moveRange,_XAxisEnabled,_YAxisEnabled};
        return pds; 
      } catch(IntrospectionException ex) {
          ex.printStackTrace();
          return null;
      } 
    } 
    
    // method returning bean icon
    public Image getIcon(int iconKind) {
      // An icon is loaded through loadImage only when the matching file name is set; this class
      // assigns none of the four names, and unlisted kinds return null.
      switch ( iconKind ) {
        case BeanInfo.ICON_COLOR_16x16:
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
    
    // reference to super methods 
    public BeanInfo[] getAdditionalBeanInfo() { 
        // The superclass is JApplet, so its introspected info, including inherited properties, is
        // returned alongside the four properties above; on failure the error is printed and null
        // is returned.
        Class superclass = beanClass.getSuperclass();
      try  {
        BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
        return new BeanInfo[] { superBeanInfo };
      } catch ( IntrospectionException ex )  {
          ex.printStackTrace();
          return null;
      } 
    }
    
    public JCMSMoveableAppletBeanInfo() { } 
    
}
