package com.zentelio.cr.xml;

import com.zentelio.cr.appmgr.menu.CMSMenuOption;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class allows for transformations between CMSMenuOption objects and XML
 * representations of those objects.
 */
public class MenuOptionXML extends XMLStore {

	protected String getThisTagName() {
		return menuoptionTag;
	}

	/**
	 * Appends the XML element for the given CMSMenuOption to the parent.
	 * 
	 * @param doc
	 * @param parent
	 * @param obj
	 * 
	 * @exception Exception
	 */
	protected void addObject(Document doc, Element parent, Object obj)
			throws Exception {
		CMSMenuOption opt = (CMSMenuOption) obj;
		Element element = doc.createElement(menuoptionTag);
		element.setAttribute(menuoptionIdAttribute, opt.getCommand());
		// Line breaks are escaped before storing; unconvertLabelUnicode reverses this on read.
		String label = this.convertLabelUnicode(opt.getLabel());
		XMLUtil.addItem(doc, element, menuoptionLabelTag, label);
		XMLUtil.addItem(doc, element, menuoptionOffLineTag, opt.isOffLine());
		XMLUtil.addItem(doc, element, menuoptionAssignedRolesTag, opt
				.getAssignedRoles());
		parent.appendChild(element);
	}

	/**
	 * Builds a CMSMenuOption from the given element, or returns null if the
	 * element has no id.
	 * 
	 * @param element
	 * 
	 * @return
	 * 
	 * @exception Exception
	 */
	protected Object getObject(Element element) throws Exception {
		String id = element.getAttribute(menuoptionIdAttribute);
		// getAttribute returns an empty string for a missing attribute, so the length check is
		// what rejects it; XMLStore leaves the null result out of its lists.
		if (id == null || id.length() == 0) {
			return null;
		}
		CMSMenuOption opt = new CMSMenuOption(id);
		String label = this.unconvertLabelUnicode(XMLUtil.getValueAsString(
				element, menuoptionLabelTag));
		opt.setLabel(label);
		opt.setOffLine(XMLUtil.getValueAs_boolean(element,
				menuoptionOffLineTag));
		opt.setAssignedRoles(XMLUtil.getValueAs_long(element,
				menuoptionAssignedRolesTag));
		return opt;
	}

	private String convertLabelUnicode(String text) {
		StringBuffer buff = new StringBuffer();
		// A null label throws NullPointerException here.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// CR and LF each become a backslash followed by n, so a CR LF pair is stored as two
			// escapes and read back as two newlines.
			if (chars[i] == '\r' || chars[i] == '\n') {
				buff.append("\\n");
			} else if (chars[i] == '\\') {
				buff.append("\\\\");
			} else
				buff.append(chars[i]);
		}
		return buff.toString();
	}

	private String unconvertLabelUnicode(String text) {
		StringBuffer buff = new StringBuffer();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// A backslash followed by n becomes one newline. A backslash followed by anything else
			// is dropped and the next character kept, so a doubled backslash reads back as one.
			// Both characters are consumed; a backslash at the very end is kept.
			if (chars[i] == '\\' && i + 1 < chars.length) {
				buff.append(chars[i + 1] == 'n' ? '\n' : chars[i + 1]);
				i++;
			} else {
				buff.append(chars[i]);
			}
		}
		return buff.toString();
	}
}
