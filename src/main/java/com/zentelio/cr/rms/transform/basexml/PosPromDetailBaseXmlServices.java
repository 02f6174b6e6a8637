/*
 * Converts PosPromDetail objects to and from XML by chaining two shared static helpers. Going out,
 * the marshaller turns each detail into a value-object Map and the transform writes all the Maps
 * as one XML string. Coming in, the transform parses the string into Maps and the marshaller
 * builds a detail from each.
 */
package com.zentelio.cr.rms.transform.basexml;

import com.zentelio.cr.rms.PosPromDetail;
import com.zentelio.cr.rms.PosPromDetailMarshaller;
import com.zentelio.cr.rms.PosPromDetailXmlServices;

import java.util.Map;

/**
 * PosPromDetailXmlServices through PosPromDetailMarshaller and PosPromDetailXmlTransform: one
 * PosPromDetail element per detail under a CMS_OBJECT root.
 */
public class PosPromDetailBaseXmlServices extends PosPromDetailXmlServices implements java.io.Serializable {

    private static final PosPromDetailMarshaller marshaller = new PosPromDetailMarshaller() {
        // The fresh detail that toBusinessObject fills from each map.
        protected PosPromDetail createBusinessObjectInstance(Map valueObject) {
            return new PosPromDetail();
        }
    };

    private static final PosPromDetailXmlTransform transform = new PosPromDetailXmlTransform() {
    };

    public String toXml(PosPromDetail posPromDetail) throws Exception {
        // Wrapped in a one-element array so one detail and a batch produce the same XML form.
        return toXml(new PosPromDetail[] {posPromDetail});
    }

    public String toXml(PosPromDetail[] posPromDetails) throws Exception {
        Map[] valueObjects = new Map[posPromDetails.length];
        for (int i = 0; i < posPromDetails.length; i++) {
            valueObjects[i] = marshaller.toValueObject(posPromDetails[i]);
        }
        return transform.xmlForValueObjects(valueObjects);
    }

    public PosPromDetail[] toObjects(String xml) throws Exception {
        Map[] valueObjects = transform.valueObjectsForXml(xml);
        // The result has one detail per parsed map, in the same order.
        PosPromDetail[] posPromDetails = new PosPromDetail[valueObjects.length];
        for (int i = 0; i < valueObjects.length; i++) {
            posPromDetails[i] = marshaller.toBusinessObject(valueObjects[i]);
        }
        return posPromDetails;
    }
}
