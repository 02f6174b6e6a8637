/*
 * Converts a rules repository to and from XML. addObject writes one RULE_REPOSITORY element
 * holding the two logging flags and one assignment element per key, each listing that key's rule
 * class names in order. getObject rebuilds a new repository from such an element, and XMLStore
 * calls both methods under its own root element.
 */
package com.zentelio.cr.xml;

import com.zentelio.cr.rules.RulesRepository;
import com.zentelio.cr.xml.tags.RuleXMLTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleXML extends XMLStore implements RuleXMLTags {

  public RuleXML() {
  }

  /**
   * XMLStore searches parsed documents for elements with this name and passes each one to
   * getObject.
   */
  protected String getThisTagName() {
      return ruleTag;
  }

  protected void addObject(Document doc,
                           Element parent,
                           Object obj) throws
      Exception {

      RulesRepository rules = (RulesRepository)obj;
      Element element = doc.createElement(ruleTag);
      XMLUtil.addItem(doc,element,ruleExecutionLoggingRequestedTag,rules.isExecutionLoggingRequested());
      XMLUtil.addItem(doc,element,ruleFailureLoggingRequestedTag,rules.isFailureLoggingRequested());
      // Keys are sorted so the written order is the same on every save; Arrays.sort needs the keys
      // to be mutually comparable, and the cast below needs each key to be a String.
      Object[] keys = rules.keySet().toArray();
      Arrays.sort(keys);
      for(int i=0; i<keys.length; i++)
      {
        Element assignElement = doc.createElement(ruleAssignmentTag);
        assignElement.setAttribute(ruleAssignmentNameAttribute,(String)keys[i]);
        List list = (List)rules.get(keys[i]);
        int size = list.size();
        for(int j=0; j<size; j++)
        {
          Element nameElement = XMLUtil.addItem(doc,assignElement,ruleAssignmentRuleClassTag,list.get(j));
          // The index records list position, e.g. 0, 1 and 2 for a three-entry list; getObject
          // does not read it and relies on document order instead.
          nameElement.setAttribute(ruleAssignmentRuleClassIndexAttribute,Integer.toString(j));
        }
        // A key whose list is empty is not written, so after a round trip that key is absent
        // rather than mapped to an empty list.
        if(size > 0)
          element.appendChild(assignElement);
      }
      parent.appendChild(element);
  }

  protected Object getObject(Element element) throws Exception{
      RulesRepository rules = new RulesRepository();
      rules.setExecutionLoggingRequested(XMLUtil.getValueAs_boolean(element, ruleExecutionLoggingRequestedTag));
      rules.setFailureLoggingRequested(XMLUtil.getValueAs_boolean(element,ruleFailureLoggingRequestedTag));
      // getElementsByTagName matches descendants at any depth, not only direct children.
      NodeList nList = element.getElementsByTagName(ruleAssignmentTag);
      if(nList != null){
         for(int i=0; i<nList.getLength(); i++)
         {
          Element assignElement = (Element)nList.item(i);
          String key = assignElement.getAttribute(ruleAssignmentNameAttribute);
          ArrayList list = new ArrayList();
          NodeList hList = assignElement.getElementsByTagName(ruleAssignmentRuleClassTag);
          if(hList != null)
            for(int j=0; j<hList.getLength(); j++)
            {
              Element ruleElement = (Element)hList.item(j);
              NodeList cList = ruleElement.getChildNodes();
              if(cList != null && cList.getLength() > 0)
              {
                // The value of the first child node is taken as the class name; an element with no
                // child nodes adds nothing to the list.
                String aRule = cList.item(0).getNodeValue();
                list.add(aRule);
              }
            }
          rules.put(key,list);
         }
         return rules;

      }
      else
        return rules;
  }


}
