/*
 * Persists arbitrary objects as XML. Subclasses name their element tag and convert one object to
 * or from an element, while this class wraps objects under a single root element, writes the
 * resulting string to a file, and reads files or strings back into lists. Writing goes through
 * toXML and then XMLUtil.writeToFile. Reading parses the document, collects every element with the
 * subclass's tag anywhere in it, and passes each one to getObject in document order.
 */
package com.zentelio.cr.xml;

import java.io.File;
import java.io.FileWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class XMLStore implements XMLCoreConstants{
  /**
   * Tag looked up when reading; it has to match the element that addObject creates, or nothing is
   * read back.
   */
  protected abstract String getThisTagName();
  /**
   * A null result makes the reading methods skip that element.
   */
  protected abstract Object getObject(Element doc) throws Exception;
  protected abstract void addObject(Document doc,Element parentElement,Object obj) throws Exception;

  /**
   * addObject appends each object to the root before the root is attached to the document; an
   * empty list yields a document holding only the empty root element.
   */
  public String toXML(AbstractList objects) throws Exception{
    Document doc = new DocumentImpl();
    Element root = doc.createElement(rootTag);
    for(int i=0; i<objects.size();i++){
      addObject(doc,root,objects.get(i));
    }
    doc.appendChild(root);
    return XMLUtil.getXMLStringFromDocument(doc);
  }

  public String toXML(Object[] objects) throws Exception{
   Document doc = new DocumentImpl();
   Element root = doc.createElement(rootTag);
   for(int i=0; i<objects.length;i++){
     addObject(doc,root,objects[i]);
   }
   doc.appendChild(root);
   return XMLUtil.getXMLStringFromDocument(doc);
  }

  public String toXML(Object object) throws Exception{
   Document doc = new DocumentImpl();
   Element root = doc.createElement(rootTag);
   addObject(doc,root,object);
   doc.appendChild(root);
   return XMLUtil.getXMLStringFromDocument(doc);
  }

  /**
   * A Vector is an AbstractList, so this call uses the AbstractList overload of toXML.
   */
  public void writToFile(String fileName,Vector objects) throws Exception{
    String xml = toXML(objects);
    XMLUtil.writeToFile(fileName,xml);
  }

  public void writToFile(String fileName,Object[] objects) throws Exception{
    String xml = toXML(objects);
    XMLUtil.writeToFile(fileName,xml);
  }

  public void writToFile(String fileName,Object object) throws Exception{
    String xml = toXML(object);
    XMLUtil.writeToFile(fileName,xml);
  }


  public AbstractList toObjects(String fileName) throws Exception{
    return getObjectsFromFile(fileName);
  }

  public AbstractList getObjectsFromFile(String fileName)throws Exception{
      ArrayList objects = new ArrayList();
      File file = new File(fileName);
      // A missing file is created holding an empty root document, and an empty list is returned,
      // so a first read sets up the file for later writes.
      if(!file.exists()) {
         String xml = toXML(objects);
         FileWriter fileWriter = new FileWriter(fileName);
         try {
            fileWriter.write(xml);
         } finally {
            // Closing in finally releases the writer even when write throws.
            fileWriter.close();
         }
         return objects;
      }
      Document document = XMLUtil.getDocumentFromFile(fileName);
      NodeList list = document.getElementsByTagName(getThisTagName());
      // Both branches return the same list, so a document with no matching elements yields an
      // empty list.
      if(list!=null && list.getLength() > 0)
      {
        for(int i=0; i<list.getLength(); i++)
        {
          Element element = (Element) list.item(i);
          Object obj = getObject(element);
          if(obj != null)
              objects.add(obj);
        }
        return objects;
      }
      else
        return objects;
  }

  public AbstractList getObjectsFromString(String xmlString)throws Exception{
      ArrayList objects = new ArrayList();
      Document document = XMLUtil.getDocumentFromXMLString(xmlString);
      NodeList list = document.getElementsByTagName(getThisTagName());
      if(list!=null && list.getLength() > 0)
      {
        for(int i=0; i<list.getLength(); i++)
        {
          Element element = (Element) list.item(i);
          Object obj = getObject(element);
          if(obj != null)
              objects.add(obj);
        }
        return objects;
      }
      else
        return objects;
  }

  /**
   * Returns null when no element matches; because it reads through getObjectsFromFile, a missing
   * file is still created.
   */
  public Object getFirstObjectFromFile(String fileName)throws Exception{
    AbstractList objects = getObjectsFromFile(fileName);
    if(objects == null || objects.size() == 0)
        return null;
    else
        return objects.get(0);
  }

  public Object getFirstObjectFromString(String xmlstring)throws Exception{
   AbstractList objects = getObjectsFromString(xmlstring);
   if(objects == null || objects.size() == 0)
       return null;
   else
       return objects.get(0);
  }

}
