/*
 * Round-trips RTLOG data through RtLogFileTransform. A customer record with one attribute and a
 * tax record are written as text and parsed back into Maps keyed by field name. A whole RtLog is
 * turned into Maps by a chain of marshallers, written as text lines to a file, then read back and
 * rebuilt. The marshallers are anonymous subclasses that only create empty business-object
 * subclasses and pass child records on to the marshaller for their type. RTLOG sits on top and
 * reaches header, transactions and trailer; TRANSACTION reaches the transaction header and
 * trailer, customer, items, taxes and tenders.
 */
package com.zentelio.cr.resa.transform.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zentelio.cr.resa.*;
import com.zentelio.cr.util.PeekableStringTokenizer;

/**
 * RTLOG records written by RtLogFileTransform and read back by it.
 */
public class RtLogFileTransformTest {

    /**
     * Shared by all three tests; it both writes and parses the record text.
     */
    private final RtLogFileTransform transform = new RtLogFileTransform();

    /**
     * Ends every line with a newline and adds a final TTAIL line, so the text given to
     * parseCustomer does not stop right after the customer's records; splitting on newline makes
     * each token one record line.
     */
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
        // Child records go under customerAttributes as an array of Maps, here holding one
        // attribute.
        customer.put("customerAttributes", new Map[] {attribute});
        // toCustomer returns a list of record lines, which lines() turns into a tokenizer before
        // parsing.
        Map read = transform.parseCustomer(lines(transform.toCustomer(customer)));
        assertEquals("C1001", read.get("customerId"));
        assertEquals("ann@example.com", read.get("email"));
        // No birth date was given, and the map read back has no birthDate key at all rather than
        // an empty value.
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
        // toTax returns the record text as one string, which is tokenized directly with no TTAIL
        // line after it.
        Map read = transform.parseTax(new PeekableStringTokenizer(transform.toTax(tax), "\n"));
        assertEquals("STATE", read.get("taxCode"));
        assertEquals("P", read.get("taxSign"));
        // The amount comes back as a Long equal to 1234, not as text.
        assertEquals(new Long(1234), read.get("taxAmount"));
        assertEquals("R20", read.get("referenceNumber20"));
    }

    // The caller's wiring: bare subclasses of the RtLog classes and their marshallers.
    private static final RtLogCustomerMarshaller CUSTOMER = new RtLogCustomerMarshaller() {
        // Attributes have their own marshaller, and the customer marshaller maps each attribute in
        // the array through it, keeping their order.
        private final RtLogCustomerAttributeMarshaller attributes = new RtLogCustomerAttributeMarshaller() {
            protected RtLogCustomerAttribute createBusinessObjectInstance() { return new RtLogCustomerAttribute() {}; }
        };
        protected Map[] toCustomerAttributeValueObjects(RtLogCustomerAttribute[] a) { return Arrays.stream(a).map(attributes::toValueObject).toArray(Map[]::new); }
        protected RtLogCustomerAttribute toCustomerAttributeBusinessObject(Map m) { return attributes.toBusinessObject(m); }
        protected RtLogCustomer createBusinessObjectInstance() { return new RtLogCustomer() {}; }
    };
    private static final RtLogItemMarshaller ITEM = new RtLogItemMarshaller() {
        // Items pass their discounts to a nested discount marshaller in the same way.
        private final RtLogDiscountMarshaller discounts = new RtLogDiscountMarshaller() {
            protected RtLogDiscount createBusinessObjectInstance() { return new RtLogDiscount() {}; }
        };
        protected Map[] toDiscountValueObjects(RtLogDiscount[] a) { return Arrays.stream(a).map(discounts::toValueObject).toArray(Map[]::new); }
        protected RtLogDiscount toDiscountBusinessObject(Map m) { return discounts.toBusinessObject(m); }
        protected RtLogItem createBusinessObjectInstance() { return new RtLogItem() {}; }
    };
    /**
     * Tax, tender and the transaction header and trailer have no child records, so these
     * marshallers only supply the instance to fill.
     */
    private static final RtLogTaxMarshaller TAX = new RtLogTaxMarshaller() {
        protected RtLogTax createBusinessObjectInstance() { return new RtLogTax() {}; }
    };
    private static final RtLogTenderMarshaller TENDER = new RtLogTenderMarshaller() {
        protected RtLogTender createBusinessObjectInstance() { return new RtLogTender() {}; }
    };
    private static final RtLogTransactionHeaderMarshaller THEAD = new RtLogTransactionHeaderMarshaller() {
        protected RtLogTransactionHeader createBusinessObjectInstance() { return new RtLogTransactionHeader() {}; }
    };
    private static final RtLogTransactionTrailerMarshaller TTAIL = new RtLogTransactionTrailerMarshaller() {
        protected RtLogTransactionTrailer createBusinessObjectInstance() { return new RtLogTransactionTrailer() {}; }
    };
    /**
     * Joins the record marshallers above into one transaction in both directions: business object
     * to Map for writing, and Map to business object for reading.
     */
    private static final RtLogTransactionMarshaller TRANSACTION = new RtLogTransactionMarshaller() {
        protected Map toTransactionHeaderValueObject(RtLogTransactionHeader h) { return THEAD.toValueObject(h); }
        protected RtLogTransactionHeader toTransactionHeaderBusinessObject(Map m) { return THEAD.toBusinessObject(m); }
        protected Map toTransactionTrailerValueObject(RtLogTransactionTrailer t) { return TTAIL.toValueObject(t); }
        protected RtLogTransactionTrailer toTransactionTrailerBusinessObject(Map m) { return TTAIL.toBusinessObject(m); }
        protected Map toCustomerValueObject(RtLogCustomer c) { return CUSTOMER.toValueObject(c); }
        protected RtLogCustomer toCustomerBusinessObject(Map m) { return CUSTOMER.toBusinessObject(m); }
        protected Map[] toItemValueObjects(RtLogItem[] a) { return Arrays.stream(a).map(ITEM::toValueObject).toArray(Map[]::new); }
        protected Map[] toTaxValueObjects(RtLogTax[] a) { return Arrays.stream(a).map(TAX::toValueObject).toArray(Map[]::new); }
        protected Map[] toTenderValueObjects(RtLogTender[] a) { return Arrays.stream(a).map(TENDER::toValueObject).toArray(Map[]::new); }
        protected RtLogItem toItemBusinessObject(Map m) { return ITEM.toBusinessObject(m); }
        protected RtLogTax toTaxBusinessObject(Map m) { return TAX.toBusinessObject(m); }
        protected RtLogTender toTenderBusinessObject(Map m) { return TENDER.toBusinessObject(m); }
        protected RtLogTransaction createBusinessObjectInstance() { return new RtLogTransaction() {}; }
    };
    /**
     * The file level: the file header, the transactions through TRANSACTION, and the file trailer.
     */
    private static final RtLogMarshaller RTLOG = new RtLogMarshaller() {
        private final RtLogHeaderMarshaller header = new RtLogHeaderMarshaller() {
            protected RtLogHeader createBusinessObjectInstance() { return new RtLogHeader() {}; }
        };
        private final RtLogTrailerMarshaller trailer = new RtLogTrailerMarshaller() {
            protected RtLogTrailer createBusinessObjectInstance() { return new RtLogTrailer() {}; }
        };
        protected RtLog createBusinessObjectInstance() { return new RtLog() {}; }
        protected Map toHeaderValueObject(RtLogHeader h) { return header.toValueObject(h); }
        protected RtLogHeader toHeaderBusinessObject(Map m) { return header.toBusinessObject(m); }
        protected Map[] toTransactionValueObjects(RtLogTransaction[] a) { return Arrays.stream(a).map(TRANSACTION::toValueObject).toArray(Map[]::new); }
        protected RtLogTransaction toTransactionBusinessObject(Map m) { return TRANSACTION.toBusinessObject(m); }
        protected Map toTrailerValueObject(RtLogTrailer t) { return trailer.toValueObject(t); }
        protected RtLogTrailer toTrailerBusinessObject(Map m) { return trailer.toBusinessObject(m); }
    };

    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rtLogWrittenToItsFileReadsBackEqual() throws Exception {
        // The day and time are parsed with RtLog's own short and long formats, so they hold only
        // what those formats write and can compare equal after the round trip.
        Date day = RtLog.SHORT_DATE_FORMAT.parse("20240315");
        Date time = RtLog.LONG_DATE_FORMAT.parse("20240315143005");
        RtLog log = new RtLog() {};
        RtLogHeader header = new RtLogHeader() {};
        header.doSetFileCreateDate(time);
        header.doSetBusinessDate(day);
        header.doSetLocationNumber("0042");
        log.doSetHeader(header);
        RtLogTransaction txn = new RtLogTransaction() {};
        RtLogTransactionHeader thead = new RtLogTransactionHeader() {};
        thead.doSetRegister("R1");
        thead.doSetTransactionDate(time);
        thead.doSetTransactionNumber(new Long(417));
        thead.doSetTransactionType("RETURN");
        // The original transaction number is a string, so its leading zeros have to survive the
        // round trip, which is checked below.
        thead.doSetOriginalTransactionNumber("0000000311");
        thead.doSetValueSign("N");
        thead.doSetValue(new Long(1890));
        txn.doSetTransactionHeader(thead);
        RtLogCustomer customer = new RtLogCustomer() {};
        customer.doSetCustomerId("C1001");
        customer.doSetBirthDate(day);
        RtLogCustomerAttribute attribute = new RtLogCustomerAttribute() {};
        attribute.doSetAttributeType("VIP");
        attribute.doSetAttributeValue("GOLD");
        customer.doAddCustomerAttribute(attribute);
        txn.doSetCustomer(customer);
        RtLogItem item = new RtLogItem() {};
        item.doSetItem("SKU123");
        item.doSetDepartment(new Integer(12));
        item.doSetQuantity(new Long(1));
        item.doSetUnitRetail(new Long(2000));
        item.doSetDropShipInd("N");
        RtLogDiscount discount = new RtLogDiscount() {};
        discount.doSetDiscountReferenceNumber(new Long(5));
        discount.doSetQuantity(new Long(1));
        discount.doSetUnitDiscountAmount(new Long(110));
        discount.doSetReferenceNumber16("R16");
        item.doAddDiscount(discount);
        txn.doAddItem(item);
        RtLogTax tax = new RtLogTax() {};
        tax.doSetTaxAmount(new Long(123));
        tax.doSetReferenceNumber20("R20");
        txn.doAddTax(tax);
        RtLogTender tender = new RtLogTender() {};
        tender.doSetTenderTypeId(new Integer(3000));
        tender.doSetTenderAmount(new Long(2013));
        tender.doSetCreditCardNumber(new Long(4111111111111111L));
        tender.doSetCreditCardExpirationDate(day);
        tender.doSetReferenceNumber12("R12");
        txn.doAddTender(tender);
        RtLogTransactionTrailer ttail = new RtLogTransactionTrailer() {};
        txn.doSetTransactionTrailer(ttail);
        // The trailer is attached and all of the transaction's records are added before this count
        // is taken; the counter is checked again after reading back.
        ttail.doSetTransactionRecordCounter(new Long(txn.getContainedRtLogElementCount()));
        log.doAddTransaction(txn);
        RtLogTrailer trailer = new RtLogTrailer() {};
        log.doSetTrailer(trailer);
        // Likewise, the file counter is taken only after the transaction and the file trailer are
        // in place.
        trailer.doSetFileRecordCounter(new Long(log.getContainedRtLogElementCount()));

        // Marshals the log to Maps and then to one text line per element, so the line count must
        // equal the log's element count.
        String[] lines = transform.toRtLogFileText(RTLOG.toValueObject(log));
        assertEquals(log.getRtLogElementCount(), lines.length);
        // The log derives the file name from the creation time.
        File file = new File(folder.getRoot(), log.getFileName(time));
        // Files.write writes each line followed by the line separator, in UTF-8.
        Files.write(file.toPath(), Arrays.asList(lines));
        // Reads the file back as UTF-8 text, parses it into Maps and rebuilds the business objects
        // through RTLOG.
        RtLog back = RTLOG.toBusinessObject(transform.toRtLogValueObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));

        assertEquals("0042", back.getHeader().getLocationNumber());
        assertEquals(time, back.getHeader().getFileCreateDate());
        assertEquals(day, back.getHeader().getBusinessDate());
        RtLogTransaction t = back.getTransactions()[0];
        assertEquals(new Long(417), t.getTransactionHeader().getTransactionNumber());
        assertEquals("0000000311", t.getTransactionHeader().getOriginalTransactionNumber());
        assertEquals(new Long(1890), t.getTransactionHeader().getValue());
        assertEquals("C1001", t.getCustomer().getCustomerId());
        assertEquals(day, t.getCustomer().getBirthDate());
        assertEquals("GOLD", t.getCustomer().getCustomerAttributes()[0].getAttributeValue());
        assertEquals("SKU123", t.getItems()[0].getItem());
        assertEquals(new Integer(12), t.getItems()[0].getDepartment());
        assertEquals("N", t.getItems()[0].getDropShipInd());
        // Child records come back as well: the item's discount here and the customer's attribute
        // above.
        assertEquals(new Long(110), t.getItems()[0].getDiscounts()[0].getUnitDiscountAmount());
        assertEquals("R16", t.getItems()[0].getDiscounts()[0].getReferenceNumber16());
        assertEquals(new Long(123), t.getTaxes()[0].getTaxAmount());
        assertEquals("R20", t.getTaxes()[0].getReferenceNumber20());
        assertEquals(new Long(2013), t.getTenders()[0].getTenderAmount());
        assertEquals(day, t.getTenders()[0].getCreditCardExpirationDate());
        assertEquals("R12", t.getTenders()[0].getReferenceNumber12());
        // The counters written in the two trailers read back unchanged.
        assertEquals(new Long(6), t.getTransactionTrailer().getTransactionRecordCounter());
        assertEquals(new Long(8), back.getTrailer().getFileRecordCounter());
    }
}
