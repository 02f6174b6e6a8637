package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: HelpXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the Help specific XML Tagging.
 *      HelpXML writes its tags as literals, so no constants are declared here.</p>
 *
 */

public interface HelpXMLTags {
}
