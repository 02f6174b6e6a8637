/*
 * Maps business objects to and from XML for subclasses that supply the element tag, the
 * element-to-object conversion and the object-to-element conversion. Objects are written as
 * children of a single root element, and the document is turned into a string and saved through
 * XMLUtil. Reading parses a file or a string and collects every element with the subclass's tag
 * anywhere in the document, in document order, into a Vector.
 */
package com.zentelio.cs.xml;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.xml.XMLUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XMLObject is the abstract parent class
 * of all CMS implemented XML canonical objectification classes.
 */
public abstract class XMLObject {

   /**
    * Same value as the root tag in XMLCoreConstants, so documents from both store hierarchies
    * share one root element name.
    */
   public static final String rootTag = "CMS_OBJECT";

   public XMLObject() {
   }

   protected abstract String getThisTagName();
   /**
    * Returning null causes the element to be left out of the resulting Vector.
    */
   protected abstract BusinessObject getObject(Element doc) throws Exception;
   protected abstract void addBusinessObject(Document doc,Element parentElement,BusinessObject object) throws Exception;

   /**
    * Each entry is cast to BusinessObject, so an entry of any other type throws ClassCastException
    * before the document is finished.
    */
   public String toXML(Vector businessObjects) throws Exception{
     Document doc = new DocumentImpl();
     Element root = doc.createElement(rootTag);
     for(int i=0; i<businessObjects.size();i++){
       addBusinessObject(doc,root,(BusinessObject)businessObjects.get(i));
     }
     doc.appendChild(root);
     return XMLUtil.getXMLStringFromDocument(doc);
   }

   public String toXML(BusinessObject[] businessObjects) throws Exception{
    Document doc = new DocumentImpl();
    Element root = doc.createElement(rootTag);
    for(int i=0; i<businessObjects.length;i++){
      addBusinessObject(doc,root,businessObjects[i]);
    }
    doc.appendChild(root);
    return XMLUtil.getXMLStringFromDocument(doc);
   }

   /**
    * The single object becomes the only child of the root element.
    */
   public String toXML(BusinessObject businessObject) throws Exception{
    Document doc = new DocumentImpl();
    Element root = doc.createElement(rootTag);
    addBusinessObject(doc,root,businessObject);
    doc.appendChild(root);
    return XMLUtil.getXMLStringFromDocument(doc);
   }

   /**
    * The whole string is built before writing, so a conversion failure throws before
    * XMLUtil.writeToFile is reached.
    */
   public void writToFile(String fileName,Vector businessObjects) throws Exception{
     String xml = toXML(businessObjects);
     XMLUtil.writeToFile(fileName,xml);
   }

   public void writToFile(String fileName,BusinessObject[] businessObjects) throws Exception{
     String xml = toXML(businessObjects);
     XMLUtil.writeToFile(fileName,xml);
   }

   public void writToFile(String fileName,BusinessObject businessObject) throws Exception{
     String xml = toXML(businessObject);
     XMLUtil.writeToFile(fileName,xml);
   }


   public Vector toObjects(String fileName) throws Exception{
     return getObjectsFromFile(fileName);
   }

   public Vector getObjectsFromFile(String fileName)throws Exception{
       Vector objects = new Vector();
       File file = new File(fileName);
       // When the file does not exist, it is created with an empty root document and an empty
       // Vector is returned.
       if(!file.exists()) {
          String xml = toXML(objects);
          FileWriter fileWriter = new FileWriter(fileName);
          fileWriter.write(xml);
          fileWriter.close();
          return objects;
       }
       Document document = XMLUtil.getDocumentFromFile(fileName);
       NodeList list = document.getElementsByTagName(getThisTagName());
       // A document with no elements of this tag returns the empty Vector from the else branch.
       if(list!=null && list.getLength() > 0)
       {
         for(int i=0; i<list.getLength(); i++)
         {
           Element element = (Element) list.item(i);
           BusinessObject obj = getObject(element);
           if(obj != null)
               objects.add(obj);
         }
         return objects;
       }
       else
         return objects;
   }

   public Vector getObjectsFromString(String xmlString)throws Exception{
       Vector objects = new Vector();
       Document document = XMLUtil.getDocumentFromXMLString(xmlString);
       NodeList list = document.getElementsByTagName(getThisTagName());
       if(list!=null && list.getLength() > 0)
       {
         for(int i=0; i<list.getLength(); i++)
         {
           Element element = (Element) list.item(i);
           BusinessObject obj = getObject(element);
           if(obj != null)
               objects.add(obj);
         }
         return objects;
       }
       else
         return objects;
   }

   /**
    * Returns null when nothing matches; because it reads through getObjectsFromFile, a missing
    * file is created as a side effect.
    */
   public BusinessObject getFirstObjectFromFile(String fileName)throws Exception{
     Vector objects = getObjectsFromFile(fileName);
     if(objects == null || objects.size() == 0)
         return null;
     else
        return (BusinessObject)objects.get(0);
   }

   /**
    * Works like getFirstObjectFromFile but parses the given string, so it never touches the file
    * system.
    */
   public BusinessObject getFirstObjectFromString(String xmlstring)throws Exception{
    Vector objects = getObjectsFromString(xmlstring);
    if(objects == null || objects.size() == 0)
        return null;
    else
        return (BusinessObject)objects.get(0);
   }
}
