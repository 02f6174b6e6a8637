/*
 * Converts PosMod objects to and from XML in two stages. The marshaller turns each object into a
 * value-object Map and back, and the transform turns an array of those Maps into one XML string
 * and back. Both helpers are static and are shared by every instance.
 */
package com.zentelio.cr.rms.transform.basexml;

import com.zentelio.cr.rms.PosMod;
import com.zentelio.cr.rms.PosModMarshaller;
import com.zentelio.cr.rms.PosModXmlServices;

import java.util.Map;

/**
 * PosModXmlServices through PosModMarshaller and PosModXmlTransform: one PosMod element per mod
 * under a CMS_OBJECT root.
 */
public class PosModBaseXmlServices extends PosModXmlServices implements java.io.Serializable {

    private static final PosModMarshaller marshaller = new PosModMarshaller() {
        // Supplies the empty PosMod that toBusinessObject then fills from the map.
        protected PosMod createBusinessObjectInstance(Map valueObject) {
            return new PosMod();
        }
    };

    private static final PosModXmlTransform transform = new PosModXmlTransform() {
    };

    public String toXml(PosMod posMod) throws Exception {
        // A single mod goes out as a one-element array, so its XML has the same form as a batch.
        return toXml(new PosMod[] {posMod});
    }

    public String toXml(PosMod[] posMods) throws Exception {
        Map[] valueObjects = new Map[posMods.length];
        for (int i = 0; i < posMods.length; i++) {
            valueObjects[i] = marshaller.toValueObject(posMods[i]);
        }
        return transform.xmlForValueObjects(valueObjects);
    }

    public PosMod[] toObjects(String xmlStr) throws Exception {
        Map[] valueObjects = transform.valueObjectsForXml(xmlStr);
        PosMod[] posMods = new PosMod[valueObjects.length];
        // Maps are converted in the order the transform parsed them.
        for (int i = 0; i < valueObjects.length; i++) {
            posMods[i] = marshaller.toBusinessObject(valueObjects[i]);
        }
        return posMods;
    }
}
