/*
 * Converts a MasterModel to and from a MASTER_MODEL element, filling XMLStore's hooks, which
 * XMLStore calls for each object when writing and for each matching element when reading. Writing
 * records the home applet, then one MASTER_APPLET_HOLDER per applet, in sorted name order, whose
 * masterAppletHolderApplet children carry each connect's class name and index. Reading rebuilds
 * the home and holders from those elements.
 */
package com.zentelio.cr.xml;

import com.zentelio.cr.appmgr.state.ConnectHolder;
import com.zentelio.cr.appmgr.state.MasterAppletHolder;
import com.zentelio.cr.appmgr.state.MasterModel;
import com.zentelio.cr.xml.tags.MasterModelXMLTags;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class allows for transformations between MasterModel objects that
 * represent application states and XML representations of those objects.
 */
public class MasterModelXML extends XMLStore implements MasterModelXMLTags {

	/**
	 * XMLStore finds elements to read by this name, so it must equal the element created in
	 * addObject.
	 */
	protected String getThisTagName() {
		return "MASTER_MODEL";
	}

	/**
	 * Appends the XML element for the given MasterModel to the parent.
	 * 
	 * @param doc
	 * @param parent
	 * @param obj
	 * 
	 * @exception Exception
	 */
	protected void addObject(Document doc, Element parent, Object obj)
			throws Exception {
		MasterModel model = (MasterModel) obj;
		Element element = doc.createElement("MASTER_MODEL");

		XMLUtil.addItem(doc, element, "masterModelHomeAppletTag", model
				.getHome());

		String[] applets = model.getAllApplets();
		// Sorting fixes the holder order in the output whatever order the model returns names in.
		Arrays.sort(applets);
		for (int i = 0; i < applets.length; i++) {
			Element holderElement = doc
					.createElement("MASTER_APPLET_HOLDER");
			holderElement.setAttribute("name", applets[i]);
			MasterAppletHolder holder = model.getAppletHolder(applets[i]);
			ConnectHolder[] connects = holder.getConnectHolders();
			for (int j = 0; j < connects.length; j++) {
				Element appletElement = XMLUtil.addItem(doc, holderElement,
						"masterAppletHolderApplet", connects[j]
								.getCMSAppletClassName());
				// getObject does not read this index back; connects are re-added in child order
				// instead.
				appletElement.setAttribute("index", connects[j].getIndex()
						+ "");
			}
			element.appendChild(holderElement);
		}

		parent.appendChild(element);
	}

	/**
	 * Builds a MasterModel from the given element.
	 * 
	 * @param element
	 * 
	 * @return
	 * 
	 * @exception Exception
	 */
	protected Object getObject(Element element) throws Exception {
		MasterModel model = new MasterModel();

		model.setHome(XMLUtil.getValueAsString(element,
				"masterModelHomeAppletTag"));

		// getElementsByTagName matches descendants at any depth, not only direct children.
		NodeList nList = element
				.getElementsByTagName("MASTER_APPLET_HOLDER");
		if (nList != null) {
			for (int i = 0; i < nList.getLength(); i++) {
				Element holderElement = (Element) nList.item(i);
				String className = holderElement.getAttribute("name");

				MasterAppletHolder holder = new MasterAppletHolder(className);

				NodeList hList = holderElement
						.getElementsByTagName("masterAppletHolderApplet");
				if (hList != null) {
					for (int j = 0; j < hList.getLength(); j++) {
						Element childElement = (Element) hList.item(j);
						NodeList aList = childElement.getChildNodes();
						// An applet element with no child node, such as an empty element, adds no
						// connect.
						if (aList != null && aList.getLength() > 0) {
							String childApplet = aList.item(0).getNodeValue();
							holder.addConnect(childApplet);
						}
					}
				}
				model.addAppletHolder(className, holder);

			}
		}

		return model;
	}
}
