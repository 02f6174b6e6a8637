package com.zentelio.cr.resa.transform.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentelio.cr.util.PeekableStringTokenizer;

/**
 * RTLOG records written by RtLogFileTransform and read back by it.
 */
public class RtLogFileTransformTest {

    private final RtLogFileTransform transform = new RtLogFileTransform();

    private static PeekableStringTokenizer lines(List text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.size(); i++) {
            sb.append(text.get(i)).append('\n');
        }
        return new PeekableStringTokenizer(sb.append("TTAIL\n").toString(), "\n");
    }

    @Test
    public void customerWithoutBirthDateAndItsAttributeReadBack() throws Exception {
        Map attribute = new HashMap();
        attribute.put("attributeType", "VIP");
        attribute.put("attributeValue", "GOLD");
        Map customer = new HashMap();
        customer.put("customerId", "C1001");
        customer.put("customerName", "Ann Lee");
        customer.put("email", "ann@example.com");
        customer.put("customerAttributes", new Map[] {attribute});
        Map read = transform.parseCustomer(lines(transform.toCustomer(customer)));
        assertEquals("C1001", read.get("customerId"));
        assertEquals("ann@example.com", read.get("email"));
        assertFalse(read.containsKey("birthDate"));
        Map readAttribute = ((Map[]) read.get("customerAttributes"))[0];
        assertEquals("VIP", readAttribute.get("attributeType"));
        assertEquals("GOLD", readAttribute.get("attributeValue"));
    }

    @Test
    public void taxReadsBackItsCodeAndAmount() {
        Map tax = new HashMap();
        tax.put("taxCode", "STATE");
        tax.put("taxSign", "P");
        tax.put("taxAmount", new Long(1234));
        tax.put("referenceNumber20", "R20");
        Map read = transform.parseTax(new PeekableStringTokenizer(transform.toTax(tax), "\n"));
        assertEquals("STATE", read.get("taxCode"));
        assertEquals("P", read.get("taxSign"));
        assertEquals(new Long(1234), read.get("taxAmount"));
        assertEquals("R20", read.get("referenceNumber20"));
    }
}
