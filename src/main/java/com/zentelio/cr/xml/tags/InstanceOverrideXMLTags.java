package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: InstanceOverrideXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the InstanceOverride specific XML Tagging.
 *      InstanceOverrideXML writes its tags as literals, so no constants are declared here.</p>
 *
 */

public interface InstanceOverrideXMLTags {
}
