/*
 * Serializes arbitrary objects to XML by reflection and rebuilds them. A top-level object becomes
 * an element named after its full class name, and each readable bean property found by
 * BasicIntrospector becomes a child element: supported simple types go through XMLUtil.addItem,
 * arrays carry a length attribute with one child per item, and other objects recurse with a class
 * attribute. Reading reverses this. The root tag names the class to instantiate, child elements
 * are matched to writable properties by name, and each value is rebuilt from text, from the class
 * attribute or from the length attribute. getObjectsFromFile and getObjectsFromString apply this
 * to every top-level element of a document.
 */
package com.zentelio.cr.xml;

public class DefaultObjectXML extends com.zentelio.cr.xml.XMLStore {


    public DefaultObjectXML() {
        super();
    }

    protected String getThisTagName() {
        return null;
    }

    protected void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent, Object anObject)
            throws Exception {
        // A null top-level object writes nothing, and a null tag marks the call as top-level.
        if (anObject != null) {
            addObject(doc, parent, anObject, null);
        }
    }

    /**
     * tagName is null only for a top-level object, which gets a class-named element. Otherwise
     * tagName is a property name or an array item tag.
     */
    private void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent,
                           Object anObject, String tagName)
            throws Exception {
        if (anObject == null) {
            return;
        }
        String className = anObject.getClass().getName();

        org.w3c.dom.Element element = null;
        if (tagName == null) {
            element = doc.createElement(className);
        } else {
            // A supported value is written as a single item directly under the parent, and no
            // element of its own is created for it.
            if (com.zentelio.cr.xml.XMLUtil.isTypeSupported(anObject.getClass())) {
                com.zentelio.cr.xml.XMLUtil.addItem(doc, parent, tagName, anObject);
                return;
            } else {
                element = doc.createElement(tagName);

                // A three-item array under property "items", for example, becomes an "items"
                // element with length="3" and three children tagged by getTagNameFromArrayClass.
                if (anObject.getClass().isArray()) {
                    int len = java.lang.reflect.Array.getLength(anObject);
                    element.setAttribute(lengthAttributeTag, Integer.toString(len));
                    for (int i = 0; i < len; i++) {
                        addObject(doc, element, java.lang.reflect.Array.get(anObject, i), com.zentelio.cr.xml.XMLUtil.getTagNameFromArrayClass(anObject.getClass()));
                    }
                    parent.appendChild(element);
                    return;
                }
                // The runtime class is recorded so the reader can instantiate it. Because tagName
                // here is a property name, the attribute is written unless that name equals the
                // full class name.
                if (!tagName.equals(className)) {
                    element.setAttribute(classAttributeTag, className);
                }
            }
        }

        java.beans.BeanInfo beanInfo = com.zentelio.cr.xml.beans.BasicIntrospector.getBeanInfo(anObject.getClass());
        java.beans.PropertyDescriptor[] attribs = beanInfo.getPropertyDescriptors();

        for (int i = 0; i < attribs.length; i++) {
            // Properties without a getter are skipped, and those without a setter are still
            // written even though the reader ignores them.
            if (attribs[i].getReadMethod() != null) {

                Class type = attribs[i].getPropertyType();
                Object getterReturnValue = attribs[i].getReadMethod().invoke(anObject);

                String name = attribs[i].getName();
                // The choice rests on the declared property type, not the runtime value: supported
                // types go to addItem even when null, while other null values are left out.
                if (com.zentelio.cr.xml.XMLUtil.isTypeSupported(type)) {
                    com.zentelio.cr.xml.XMLUtil.addItem(doc, element, name, getterReturnValue);
                }
                else if (getterReturnValue != null) {
                    addObject(doc, element, getterReturnValue, name);
                }
            }
        }
        parent.appendChild(element);
    }

    protected Object getObject(org.w3c.dom.Element element)
            throws Exception {
        // A top-level element's tag is the full class name written by addObject, and parseClass
        // turns it back into the Class.
        return getObject(element, com.zentelio.cr.xml.XMLUtil.parseClass(element.getTagName()));
    }


    // protected so that array components can be read through it as well
    protected Object getObject(org.w3c.dom.Element element, Class objectClass)
            throws Exception {

        // A supported type is converted from its first child node's value. With no child nodes,
        // execution continues to the bean path below.
        if (com.zentelio.cr.xml.XMLUtil.isTypeSupported(objectClass)) {
            String value = "";
            org.w3c.dom.NodeList childList = element.getChildNodes();
            for (int i = 0; i < childList.getLength(); i++) {
                value = value.concat(childList.item(i).getNodeValue());
                return com.zentelio.cr.xml.XMLUtil.getValueFromString(objectClass, value);
            }
        }

        java.lang.Object result = null;
        result = instantiateObject(element, objectClass);

        java.beans.BeanInfo beanInfo = com.zentelio.cr.xml.beans.BasicIntrospector.getBeanInfo(objectClass);

        java.util.HashMap hmAttribs = new java.util.HashMap();
        java.beans.PropertyDescriptor[] attribs = beanInfo.getPropertyDescriptors();
        // Filling the map from the last descriptor to the first lets the earlier descriptor win if
        // two share a name.
        for (int i = attribs.length - 1; i >= 0; i--) {
            hmAttribs.put(attribs[i].getName(), attribs[i]);
        }

        org.w3c.dom.NodeList nodeList = element.getChildNodes();

        // Children are visited from last to first. Nodes whose names start with "#", such as text
        // and comments, are skipped, and the cast requires a Xerces DOM.
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            org.apache.xerces.dom.ChildNode propertyElement = (org.apache.xerces.dom.ChildNode) nodeList.item(i);
            if (!propertyElement.getNodeName().startsWith("#")) {
                String nodeName = propertyElement.getNodeName();
                java.beans.PropertyDescriptor pd = (java.beans.PropertyDescriptor) hmAttribs.get(nodeName);
                // Elements that match no property, or a property without a setter, are ignored,
                // and so are property elements with no children, which leave the constructed value
                // in place.
                if (pd != null && pd.getWriteMethod() != null) {
                    org.w3c.dom.NodeList textNodeList = propertyElement.getChildNodes();
                    if (textNodeList != null && textNodeList.getLength() > 0) {
                        Object[] params = new Object[1];
                        if (propertyElement.hasAttributes()) {
                            org.w3c.dom.Node classNameAttribute = propertyElement.getAttributes().getNamedItem(classAttributeTag);
                            if (classNameAttribute != null) {
                                // A class attribute marks a nested object, which is read from the
                                // child element with this name as the class the attribute names.
                                org.w3c.dom.Element[] childElements = com.zentelio.cr.xml.XMLUtil.getChildElements(element, nodeName);
                                params[0] = getObject(childElements[0], com.zentelio.cr.xml.XMLUtil.parseClass(classNameAttribute.getNodeValue()));
                            }
                            else {
                                org.w3c.dom.Node lengthAttribute = propertyElement.getAttributes().getNamedItem(lengthAttributeTag);
                                if (lengthAttribute != null) {

                                    java.util.ArrayList aList = null;
                                    String componentType = null;
                                    // A setter taking an array gets all items at once. Otherwise
                                    // the setter is called once per item in document order, so the
                                    // last call is the one that remains unless the setter
                                    // accumulates.
                                    if (pd.getWriteMethod().getParameterTypes()[0].isArray()) {
                                        aList = new java.util.ArrayList();
                                    }

                                    org.w3c.dom.NodeList arrayNodes = propertyElement.getChildNodes();
                                    for (int j = 0; j < arrayNodes.getLength(); j++) {
                                        if (arrayNodes.item(j) != null && arrayNodes.item(j).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                                            if (aList != null) {
                                                // Each item is read through getObject(Element), so
                                                // its tag must be a class name.
                                                aList.add(getObject((org.w3c.dom.Element) arrayNodes.item(j)));
                                                if (componentType == null) {
                                                    // The first item's tag gives the component type, so
                                                    // items tagged java.lang.Integer produce an
                                                    // Integer[].
                                                    componentType = ((org.w3c.dom.Element) arrayNodes.item(j)).getTagName();
                                                }
                                            }
                                            else {
                                                pd.getWriteMethod().invoke(result, getObject((org.w3c.dom.Element) arrayNodes.item(j)));
                                            }
                                        }
                                    }
                                    // With no element items, componentType stays null and the
                                    // setter is never called. In both array cases params[0] stays
                                    // null, so the call below is skipped.
                                    if (componentType != null) {
                                        Object array = createArray(componentType, aList);
                                        if (array != null) {
                                            pd.getWriteMethod().invoke(result, array);
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            // A plain property takes the first child's text, converted to the
                            // declared property type.
                            String stringValue = textNodeList.item(0).getNodeValue();
                            params[0] = com.zentelio.cr.xml.XMLUtil.getValueFromString(pd.getPropertyType(), stringValue);
                        }
                        // A null conversion result leaves the property unset.
                        if (params[0] != null) {
                            pd.getWriteMethod().invoke(result, params);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Tries the no-argument constructor first, then each public constructor with all-null
     * arguments, keeping the first that succeeds. A constructor with primitive parameters rejects
     * nulls and is passed over.
     */
    private Object instantiateObject(org.w3c.dom.Element element, Class objectClass)
            throws Exception {
        java.lang.Object result = null;
        if (result == null) {
            try {
                result = objectClass.newInstance();
            }
            catch (Exception ex1) {
                java.lang.reflect.Constructor con = null;
                java.lang.reflect.Constructor[] cons = objectClass.getConstructors();
                for (int i = 0; i < cons.length; i++) {
                    try {
                        result = cons[i].newInstance(new Object[cons[i].getParameterTypes().length]);
                        break;
                    }
                    catch (Exception ex2) {
                        // ignore
                    }
                }
            }
        }
        // With no usable constructor the class name is reported in a NullPointerException.
        if (result == null) {
            throw new NullPointerException("no valid constructor found to use ->" + objectClass);
        }
        return result;
    }


    public java.util.AbstractList getObjectsFromFile(String fileName) throws Exception {
        return getObjectsFromDocument(com.zentelio.cr.xml.XMLUtil.getDocumentFromFile(fileName));
    }

    public java.util.AbstractList getObjectsFromString(String xml) throws Exception {
        return getObjectsFromDocument(com.zentelio.cr.xml.XMLUtil.getDocumentFromXMLString(xml));
    }

    private java.util.AbstractList getObjectsFromDocument(org.w3c.dom.Document document) throws Exception {
        java.util.ArrayList objects = new java.util.ArrayList();

        // Only direct element children of the root are converted, and null results are left out of
        // the list.
        org.w3c.dom.NodeList nodeList = document.getDocumentElement().getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                Object obj = getObject((org.w3c.dom.Element) (nodeList.item(i)));
                if (obj != null) {
                    objects.add(obj);
                }
            }
        }

        return objects;
    }


    private void insertConstructorParametersAttribute(org.w3c.dom.Element element, Class cls) throws Exception {
        java.lang.reflect.Constructor con = cls.getConstructor();
        java.lang.reflect.Constructor[] cons = cls.getConstructors();
        for (int i = cons.length - 1; i >= 0; i--) {
            if (con == null) {
                con = cons[i];
            }
            else if (cons[i].getParameterTypes().length > con.getParameterTypes().length) {
                con = cons[i];
            }
        }

        if (con.getParameterTypes().length > 0) {
            StringBuffer sb = new StringBuffer();
            Class[] params = con.getParameterTypes();
            for (int i = 0; i < params.length; i++) {
            }
        }
    }


    /**
     * Builds a typed array from the tag-derived class. Array.set throws IllegalArgumentException
     * if an item does not fit that type.
     */
    private Object createArray(String strComponentType, java.util.List aList) throws Exception {
        Class componentType = com.zentelio.cr.xml.XMLUtil.parseClass(strComponentType);
        Object array = java.lang.reflect.Array.newInstance(componentType, aList.size());
        for (int i = 0; i < aList.size(); i++) {
            java.lang.reflect.Array.set(array, i, aList.get(i));
        }
        return array;
    }

}
