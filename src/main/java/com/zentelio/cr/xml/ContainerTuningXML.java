/*
 * Converts a ContainerTuning to and from one CONTAINER_TUNING element. The element holds a name
 * attribute, four integer settings, a wrapper of command-line arguments, nested COMPONENT_TUNING
 * elements written by ComponentTuningXML, and then the container's own INSTANCE_OVERRIDE children.
 * Component tunings carry overrides of their own inside their elements, so when reading, the
 * container keeps only overrides whose direct parent is its own element. main is a command-line
 * round trip: it loads a tuning from a serialized file or an XML file and writes it out again as
 * XML through DefaultObjectXML.
 */
package com.zentelio.cr.xml;

import com.zentelio.cr.node.ContainerTuning;

public class ContainerTuningXML extends com.zentelio.cr.xml.XMLStore
        implements com.zentelio.cr.xml.tags.ContainerTuningXMLTags {


    public ContainerTuningXML() {
        super();
    }


    protected String getThisTagName() {
        return "CONTAINER_TUNING";
    }


    protected void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent, Object obj)
            throws Exception {
        com.zentelio.cr.node.ContainerTuning ct = (com.zentelio.cr.node.ContainerTuning) obj;
        org.w3c.dom.Element element = doc.createElement("CONTAINER_TUNING");
        // The container name goes into the name attribute, and getObject passes that attribute
        // back to the ContainerTuning constructor.
        element.setAttribute("name", ct.getContainerName());
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "containerTuningDefaultInstanceTag", String.valueOf(ct.getDefaultInstanceCount()));
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "containerTuningHoursHistoryTag", String.valueOf(ct.getHoursOfHistory()));
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "containerTuningMinutesVitalsTag", String.valueOf(ct.getMinutesPauseVitals()));
        // The component instance pause is stored under containerTuningMinutesInstanceTag, the tag
        // getObject reads it from.
        com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "containerTuningMinutesInstanceTag", String.valueOf(ct.getComponentInstancePause()));
        element.appendChild(this.createCommandArgumentsElement(doc, ct.getCommandLineArgs()));
        com.zentelio.cr.xml.ComponentTuningXML compXml = new com.zentelio.cr.xml.ComponentTuningXML();
        com.zentelio.cr.node.ComponentTuning[] comps = ct.getComponentTunings();
        // Each component's overrides are nested inside its own COMPONENT_TUNING element, so they
        // stay apart from the container-level overrides appended afterwards.
        for (int i = 0; i < comps.length; i++) {
            compXml.addObject(doc, element, comps[i]);
        }
        com.zentelio.cr.xml.InstanceOverrideXML ioXml = new com.zentelio.cr.xml.InstanceOverrideXML();
        com.zentelio.cr.node.InstanceOverride[] ios = ct.getInstanceOverrides();
        for (int i = 0; i < ios.length; i++) {
            ioXml.addObject(doc, element, ios[i]);
        }
        parent.appendChild(element);
    }


    protected Object getObject(org.w3c.dom.Element element)
            throws Exception {
        com.zentelio.cr.node.ContainerTuning ct = new com.zentelio.cr.node.ContainerTuning(element.getAttribute("name"));
        ct.setDefaultInstanceCount(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "containerTuningDefaultInstanceTag"));
        ct.setHoursOfHistory(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "containerTuningHoursHistoryTag"));
        // Lookups are by tag name, so these fields are read in a different order from the one they
        // were written in.
        ct.setComponentInstancePause(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "containerTuningMinutesInstanceTag"));
        ct.setMinutesPauseVitals(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element, "containerTuningMinutesVitalsTag"));
        // Arguments are matched at any depth, which reaches them inside the
        // containerTuningCommandArgumentsTag wrapper.
        org.w3c.dom.NodeList nList = element.getElementsByTagName("commandArgumentArgumentTag");
        if (nList != null) {
            // Any arguments the new ContainerTuning already holds are cleared, so the list ends up
            // exactly as stored in the element.
            ct.removeAllCommandLineArgs();
            for (int i = 0; i < nList.getLength(); i++) {
                org.w3c.dom.NodeList aList = nList.item(i).getChildNodes();
                // An argument element with no child node is skipped, and for the others only the
                // first child's value is added.
                if (aList != null && aList.getLength() > 0) {
                    ct.addCommandLineArg(aList.item(0).getNodeValue());
                }
            }
        }
        // COMPONENT_TUNING elements are found at any depth, and each one is rebuilt by
        // ComponentTuningXML together with its properties and overrides.
        org.w3c.dom.NodeList nodeList = element.getElementsByTagName("COMPONENT_TUNING");
        if (nodeList != null) {
            com.zentelio.cr.xml.ComponentTuningXML compXml = new com.zentelio.cr.xml.ComponentTuningXML();
            for (int i = 0; i < nodeList.getLength(); i++) {
                ct.addComponentTuning((com.zentelio.cr.node.ComponentTuning) compXml.getObject((org.w3c.dom.Element) nodeList.item(i)));
            }
        }
        // This search also returns the overrides nested under component tunings, which is why the
        // parent check below is needed.
        org.w3c.dom.NodeList aNodeList = element.getElementsByTagName("INSTANCE_OVERRIDE");
        if (aNodeList != null) {
            com.zentelio.cr.xml.InstanceOverrideXML ioXml = new com.zentelio.cr.xml.InstanceOverrideXML();
            for (int i = 0; i < aNodeList.getLength(); i++) {
                org.w3c.dom.Element child = (org.w3c.dom.Element) aNodeList.item(i);
                // only overrides directly under the container; component overrides are read by ComponentTuningXML
                if (child.getParentNode().equals(element)) {
                    ct.addInstanceOverride((com.zentelio.cr.node.InstanceOverride) ioXml.getObject(child));
                }
            }
        }
        return ct;
    }


    /**
     * Each argument becomes one child element in array order, so the order of the arguments
     * survives a round trip.
     */
    private org.w3c.dom.Element createCommandArgumentsElement(org.w3c.dom.Document doc, String[] args) {
        org.w3c.dom.Element commandArgumentElement = doc.createElement("containerTuningCommandArgumentsTag");
        for (int i = 0; i < args.length; i++) {
            com.zentelio.cr.xml.XMLUtil.addItem(doc, commandArgumentElement, "commandArgumentArgumentTag", args[i]);
        }
        return commandArgumentElement;
    }


    /**
     * Expects exactly two arguments, a mode and a file name, and resolves both the input and
     * output files under "tuning" through FileMgr.getLocalFile.
     */
    public static void main(String[] args) {
        try {
            if (args.length == 2) {
                // The output is the DefaultObjectXML file that the container reads.
                com.zentelio.cr.xml.XMLStore xml = new com.zentelio.cr.xml.DefaultObjectXML();
                ContainerTuning ct = null;
                String fileName = null;
                java.io.FileWriter writer = null;
                if (args[0].equals("-read")) {
                    // The -read mode deserializes a ContainerTuning through ObjectStore and names
                    // the output after the container, for example "main" becomes "main.xml".
                    com.zentelio.cr.util.ObjectStore store = new com.zentelio.cr.util.ObjectStore(com.zentelio.cr.config.FileMgr.getLocalFile("tuning", args[1]));
                    ct = (ContainerTuning) store.read();
                    fileName = ct.getContainerName() + ".xml";
                } else if (args[0].equals("-copy")) {
                    // The -copy mode parses the XML file, takes the first object in the result as
                    // the tuning, and writes to "Copy of " followed by the input name.
                    java.util.AbstractList list = xml.toObjects(com.zentelio.cr.config.FileMgr.getLocalFile("tuning", args[1]));
                    ct = (ContainerTuning) list.get(0);
                    fileName = "Copy of " + args[1];
                } else {
                    System.out.println("use -read [serialized file]  or  -copy [xml file]  to test this class");
                    return;
                }
                // Both modes write the XML built from ct by the DefaultObjectXML store.
                writer = new java.io.FileWriter(com.zentelio.cr.config.FileMgr.getLocalFile("tuning", fileName));
                writer.write(xml.toXML(ct));
                writer.close();
            } else {
                System.out.println("use -read [serialized file]  or  -copy [xml file]  to test this class");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // exit(0) runs in finally, so the process ends with status 0 even after a printed
            // exception or the usage message.
            System.exit(0);
        }

    }
}
