package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: ComponentTuningXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the ComponentTuning specific XML Tagging.
 *      ComponentTuningXML writes its tags as literals, so no constants are declared here.</p>
 *
 */

public interface ComponentTuningXMLTags {
}
