package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: ContainerTuningXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the ContainerTuning specific XML Tagging.
 *      ContainerTuningXML writes its tags as literals, so no constants are declared here.</p>
 *
 */

public interface ContainerTuningXMLTags {
}
