package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: MasterModelXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the MasterModel specific XML Tagging.
 *      MasterModelXML writes its tags as literals, so no constants are declared here.</p>
 *
 */

public interface MasterModelXMLTags {
}
