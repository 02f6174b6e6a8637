package com.zentelio.cr.xml;

import com.zentelio.cr.appmgr.menu.CMSMenu;
import com.zentelio.cr.appmgr.menu.CMSMenuOption;
import com.zentelio.cr.appmgr.menu.MenuManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class allows for transformations between CMSMenu objects and XML
 * representations of those objects.
 */
public class MenuXML extends XMLStore {

	protected String getThisTagName() {
		return menuTag;
	}

	/**
	 * Appends the XML element for the given CMSMenu to the parent.
	 * 
	 * @param doc
	 * @param parent
	 * @param obj
	 * 
	 * @exception Exception
	 */
	protected void addObject(Document doc, Element parent, Object obj)
			throws Exception {
		CMSMenu menu = (CMSMenu) obj;
		Element element = doc.createElement(menuTag);
		element.setAttribute(menuIdAttribute, menu.getName());

		CMSMenuOption[] opts = menu.getAllOptions();
		for (int i = 0; i < opts.length; i++) {
			// Only the command is written; on load the option is fetched from MenuManager by that
			// command.
			Element oElement = XMLUtil.addItem(doc, element,
					menuMenuOptionTag, opts[i].getCommand());
			// index is not read back; getObject adds options in document order.
			oElement.setAttribute(menuIndexAttribute, i + "");
		}

		parent.appendChild(element);
	}

	/**
	 * Builds a CMSMenu from the given element, or returns null if the element
	 * has no id.
	 * 
	 * @param element
	 * 
	 * @return
	 * 
	 * @exception Exception
	 */
	protected Object getObject(Element element) throws Exception {
		String id = element.getAttribute(menuIdAttribute);
		// A menu without an id yields null and is left out of the lists XMLStore returns.
		if (id == null || id.length() == 0) {
			return null;
		}
		CMSMenu menu = new CMSMenu();
		menu.setName(id);

		NodeList nList = element.getElementsByTagName(menuMenuOptionTag);
		if (nList != null) {
			for (int i = 0; i < nList.getLength(); i++) {
				// Only the first child node's value is taken as the command; empty elements are
				// skipped.
				NodeList textList = nList.item(i).getChildNodes();
				if (textList != null && textList.getLength() > 0) {
					String command = textList.item(0).getNodeValue();
					// A command missing from menuoption.xml is left out of the menu.
					CMSMenuOption option = MenuManager.getCMSMenuOption(command);
					if (option != null) {
						menu.addOption(option);
					}
				}
			}
		}

		return menu;
	}
}
