package com.zentelio.cr.xml;

import com.zentelio.cr.rules.RulesRepository;
import com.zentelio.cr.xml.tags.RuleXMLTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class allows for transformations between RuleRepository objects and XML
 * representations of those objects.
 */
public class RuleXML extends XMLStore implements RuleXMLTags {

	protected String getThisTagName() {
		return ruleTag;
	}

	/**
	 * Appends the XML element for the given RulesRepository to the parent.
	 * 
	 * @param doc
	 * @param parent
	 * @param obj
	 * 
	 * @exception Exception
	 */
	protected void addObject(Document doc, Element parent, Object obj)
			throws Exception {
		RulesRepository rules = (RulesRepository) obj;
		Element element = doc.createElement(ruleTag);

		XMLUtil.addItem(doc, element, ruleExecutionLoggingRequestedTag, rules
				.isExecutionLoggingRequested());
		XMLUtil.addItem(doc, element, ruleFailureLoggingRequestedTag, rules
				.isFailureLoggingRequested());

		Object[] keys = rules.keySet().toArray();
		// Keys must be Strings: sorting needs mutually comparable keys and the cast below needs
		// String. Sorting keeps the output order stable between saves.
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			Element aElement = doc.createElement(ruleAssignmentTag);
			aElement.setAttribute(ruleAssignmentNameAttribute, (String) keys[i]);
			// Each value must be a List; its position in the list is written as the index
			// attribute.
			List list = (List) rules.get(keys[i]);
			int size = list.size();
			for (int j = 0; j < size; j++) {
				Element rElement = XMLUtil.addItem(doc, aElement,
						ruleAssignmentRuleClassTag, list.get(j));
				// index is not read back; getObject rebuilds each list in document order.
				rElement.setAttribute(ruleAssignmentRuleClassIndexAttribute, Integer.toString(j));
			}
			// only assignments that hold rules are added to the repository element
			if (size > 0) {
				element.appendChild(aElement);
			}
		}

		parent.appendChild(element);
	}

	/**
	 * Builds a RulesRepository from the given element.
	 * 
	 * @param element
	 * 
	 * @return
	 * 
	 * @exception Exception
	 */
	protected Object getObject(Element element) throws Exception {
		RulesRepository rules = new RulesRepository();

		rules.setExecutionLoggingRequested(XMLUtil.getValueAs_boolean(element,
				ruleExecutionLoggingRequestedTag));
		rules.setFailureLoggingRequested(XMLUtil.getValueAs_boolean(element,
				ruleFailureLoggingRequestedTag));

		// Matches RULE_ASSIGNMENT elements at any depth, in document order.
		NodeList nList = element.getElementsByTagName(ruleAssignmentTag);
		if (nList != null) {
			for (int i = 0; i < nList.getLength(); i++) {
				Element aElement = (Element) nList.item(i);
				String key = aElement.getAttribute(ruleAssignmentNameAttribute);
				ArrayList list = new ArrayList();
				NodeList hList = aElement
						.getElementsByTagName(ruleAssignmentRuleClassTag);
				if (hList != null) {
					for (int j = 0; j < hList.getLength(); j++) {
						Element rElement = (Element) hList.item(j);
						NodeList cList = rElement.getChildNodes();
						if (cList != null && cList.getLength() > 0) {
							String aRule = cList.item(0).getNodeValue();
							list.add(aRule);
						}
					}
				}
				// A key whose list was empty is never written, so it does not survive a save and
				// load; a key read with no rule classes still gets an empty list.
				rules.put(key, list);
			}
		}

		return rules;
	}
}
