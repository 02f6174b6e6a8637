package com.zentelio.cr.xml;

import com.zentelio.cr.xml.tags.MenuOptionXMLTags;
import com.zentelio.cr.xml.tags.MenuXMLTags;

/**
 *
 * <p>Title: XMLCoreConstants</p>
 *
 * <p>Description: An interface utilized for the specification of the Universal Constants within the XML Package.</p>
 *
 */

public interface XMLCoreConstants extends MenuXMLTags, MenuOptionXMLTags{

  //  Universal XML Document Markers
  public static final String rootTag = "CMS_OBJECT";

  //  Universal XML Document Marker Attributes
  public static final String classAttributeTag  = "class";
  /**
   * A name declared in two inherited interfaces becomes ambiguous where it is used, so new names
   * must differ from the menu ones.
   */
  public static final String lengthAttributeTag = "length";
  public static final String typeAttributeTag = "type";

}
