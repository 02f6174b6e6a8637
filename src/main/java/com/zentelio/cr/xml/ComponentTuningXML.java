/*
 * Converts a ComponentTuning to and from one COMPONENT_TUNING element. The element holds a name
 * attribute, the component class name, the default maximum and minimum counts, a wrapper of keyed
 * property elements, and one INSTANCE_OVERRIDE child per override, each handled by
 * InstanceOverrideXML. addObject writes and getObject reads the same literal tag names, so a
 * renamed tag must be changed in both methods.
 */
package com.zentelio.cr.xml;

public class ComponentTuningXML extends com.zentelio.cr.xml.XMLStore
        implements com.zentelio.cr.xml.tags.ComponentTuningXMLTags {


    public ComponentTuningXML() {
        super();
    }

    protected String getThisTagName() {
        return "COMPONENT_TUNING";
    }

    protected void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent, Object obj)
            throws Exception {
        com.zentelio.cr.node.ComponentTuning ct = (com.zentelio.cr.node.ComponentTuning) obj;
        org.w3c.dom.Element element = doc.createElement("COMPONENT_TUNING");
        element.setAttribute("name", ct.getName());
        // The counts are written as decimal text with String.valueOf, and getObject reads them
        // back with getValueAs_int.
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "componentTuningComponentClassNameTag", ct.getComponentClassName());
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "componentTuningDefaultMaximumTag", String.valueOf(ct.getDefaultMaxCount()));
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "componentTuningDefaultMinimumTag", String.valueOf(ct.getDefaultMinCount()));
        // The properties wrapper is appended before the overrides, so a written element lists
        // class name, counts, properties and then overrides.
        element.appendChild(this.createPropertiesElement(doc, ct.getProperties()));
        com.zentelio.cr.xml.InstanceOverrideXML ioXml = new com.zentelio.cr.xml.InstanceOverrideXML();
        com.zentelio.cr.node.InstanceOverride[] ios = ct.getInstanceOverrides();
        for (int i = 0; i < ios.length; i++) {
            ioXml.addObject(doc, element, ios[i]);
        }
        parent.appendChild(element);
    }

    protected Object getObject(org.w3c.dom.Element element)
            throws Exception {
        com.zentelio.cr.node.ComponentTuning ct = new com.zentelio.cr.node.ComponentTuning(element.getAttribute("name"));
        ct.setComponentClassName(com.zentelio.cr.xml.XMLUtil.getValueAsString(element, "componentTuningComponentClassNameTag"));
        ct.setDefaultMaxCount(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "componentTuningDefaultMaximumTag"));
        ct.setDefaultMinCount(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "componentTuningDefaultMinimumTag"));
        // getElementsByTagName matches descendants at any depth, so property elements are found
        // through the componentTuningPropertiesTag wrapper without reading the wrapper itself.
        org.w3c.dom.NodeList nList = element.getElementsByTagName("propetiesPropertyTag");
        if (nList != null) {
            for (int i = 0; i < nList.getLength(); i++) {
                org.w3c.dom.Element propertyElement = (org.w3c.dom.Element) nList.item(i);
                String key = propertyElement.getAttribute("propetiesKeyAttribute");
                // A property element with no child node gets the value "" instead of failing on a
                // null first child.
                String value = propertyElement.getFirstChild() == null ? "" : propertyElement.getFirstChild().getNodeValue();
                ct.setProperty(key, value);
            }
        }
        // Overrides are read with the same InstanceOverrideXML class that addObject writes them
        // with, in document order.
        org.w3c.dom.NodeList aList = element.getElementsByTagName("INSTANCE_OVERRIDE");
        if (aList != null) {
            com.zentelio.cr.xml.InstanceOverrideXML ioXml = new com.zentelio.cr.xml.InstanceOverrideXML();
            for (int i = 0; i < aList.getLength(); i++) {
                ct.addInstanceOverride((com.zentelio.cr.node.InstanceOverride) ioXml.getObject((org.w3c.dom.Element) aList.item(i)));
            }
        }
        return ct;
    }

    private org.w3c.dom.Element createPropertiesElement(org.w3c.dom.Document doc, java.util.Properties props) {
        org.w3c.dom.Element propertiesElement = doc.createElement("componentTuningPropertiesTag");
        // Properties.keys enumerates the hashtable, so the written order of properties follows
        // hash order, not insertion order.
        java.util.Enumeration enm = props.keys();
        while (enm.hasMoreElements()) {
            // The cast requires every key to be a String, and a key of another type throws
            // ClassCastException.
            String key = (String) enm.nextElement();
            org.w3c.dom.Element element = com.zentelio.cr.xml.XMLUtil.addItem(doc, propertiesElement, "propetiesPropertyTag", props.getProperty(key));
            // The key is stored as an attribute on the element that addItem returns, so getObject
            // can pair each key with the element's text.
            element.setAttribute("propetiesKeyAttribute", key);
        }
        return propertiesElement;
    }

}
