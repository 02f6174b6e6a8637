/*
 * Round-trips a composite sale through the library's map marshallers and checks that writing the
 * read-back sale gives an equal map. Sales handles the composite and hands the sale, return and
 * layaway parts to SaleTxns, ReturnTxns and LayawayTxns; SaleTxns hands each line to SaleLines,
 * which hands details to SaleDetails, while discounts go through the library's factory and
 * payments through CreditCardMarshaller or Cashes. Items are written as their id only and found
 * again in the static catalog, so every item in a sale must be created through item() before it is
 * read back. Reading relies on state kept inside the marshallers, so a new SaleLines is made per
 * line.
 */
package com.zentelio.cr.pos;

import static com.zentelio.cr.pos.SaleTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.discount.DiscountMarshallerFactory;
import com.zentelio.cr.discount.DiscountMgr;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.layaway.Layaway;
import com.zentelio.cr.layaway.LayawayPaymentTransaction;
import com.zentelio.cr.layaway.LayawayPaymentTransactionMarshaller;
import com.zentelio.cr.payment.Amex;
import com.zentelio.cr.payment.AmexMarshaller;
import com.zentelio.cr.payment.CreditCard;
import com.zentelio.cr.payment.CreditCardMarshaller;
import com.zentelio.cr.payment.Payment;
import com.zentelio.cr.payment.PaymentMarshaller;
import com.zentelio.cr.pos.Shop.Cash;
import com.zentelio.cr.pos.Shop.Txn;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A sale with a card, cash and the employee discount goes to a map and back through the library's
 * marshallers; the caller's marshallers below fill their hooks for the shop's sale lines.
 */
public class MarshalTest {

    /** The shop's items, looked up by id when a sale is read back. */
    static final Map catalog = new HashMap();

    /**
     * Registers the item under its id so toItemBusinessObject can resolve the id written by
     * toItemValueObject; the catalog is static and shared by all tests.
     */
    static Item item(String id, double retail) throws Exception {
        Item item = Shop.item(id, retail);
        catalog.put(id, item);
        return item;
    }

    /**
     * The factory picks a marshaller per discount, so each entry may be written by a different
     * marshaller.
     */
    static Map[] discounts(Discount[] discounts) {
        Map[] maps = new Map[discounts.length];
        for (int i = 0; i < discounts.length; i++) {
            maps[i] = DiscountMarshallerFactory.getMarshaller(discounts[i]).toValueObject(discounts[i]);
        }
        return maps;
    }

    /**
     * On reading, the factory chooses the marshaller from the map's own content.
     */
    static Discount discount(Map map) {
        return DiscountMarshallerFactory.getMarshaller(map).toBusinessObject(map);
    }

    static Map[] saleLines(POSLineItem[] lines) {
        Map[] maps = new Map[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // A null maker is enough here: only reading calls createBusinessObjectInstance, which
            // is where the maker is used.
            maps[i] = new SaleLines(null).toValueObject((SaleLineItem) lines[i]);
        }
        return maps;
    }

    /** This shop's sales carry no return, layaway or shipping lines. */
    static Map[] none(Object[] items) {
        // Fails the test if such a line appears instead of dropping it unnoticed.
        assertEquals(0, items.length);
        return new Map[0];
    }

    static class SaleDetails extends SaleLineItemDetailMarshaller {
        /**
         * The line a detail belongs to; null when only writing.
         */
        private final POSLineItem line;

        SaleDetails(POSLineItem line) {
            this.line = line;
        }

        protected SaleLineItemDetail createBusinessObjectInstance() {
            // The owning line makes the detail, so it is tied to that line from the start.
            return (SaleLineItemDetail) line.createLineItemDetail();
        }

        /** A detail is kept by its line. */
        protected Map toLineItemValueObject(POSLineItem aLineItem) {
            return null;
        }

        protected Map toReturnLineItemDetailValueObject(ReturnLineItemDetail detail) {
            return null;
        }

        protected ReturnLineItemDetail toReturnLineItemDetailBusinessObject(Map map) {
            return null;
        }
    }

    /** Sale lines are made by a transaction apart from the one read back, which then adds them. */
    static class SaleLines extends SaleLineItemMarshaller {
        /**
         * The transaction that makes lines; null when this marshaller only writes.
         */
        private final POSTransaction maker;
        /**
         * Kept from toBusinessObject because createBusinessObjectInstance takes no argument and
         * needs the item entry.
         */
        private Map map;
        /**
         * Set when the line is created and used to build its details; a detail read before
         * createBusinessObjectInstance has run would get a null line.
         */
        private POSLineItem line;

        SaleLines(POSTransaction maker) {
            this.maker = maker;
        }

        public SaleLineItem toBusinessObject(Map aMap) {
            // Stored before delegating, so the item entry is at hand when the line is created.
            map = aMap;
            return super.toBusinessObject(aMap);
        }

        protected SaleLineItem createBusinessObjectInstance() {
            // The item is resolved by id through the catalog, so an item never passed to item()
            // yields null here.
            line = maker.createLineItem(toItemBusinessObject((Map) map.get(ITEM_KEY)));
            return (SaleLineItem) line;
        }

        protected Map toItemValueObject(Item item) {
            // Only the id is written; price and other data come back from the catalog.
            return Collections.singletonMap("id", item.getId());
        }

        protected Item toItemBusinessObject(Map m) {
            return (Item) catalog.get(m.get("id"));
        }

        protected Map[] toLineItemDetailsValueObject(POSLineItemDetail[] details) {
            Map[] maps = new Map[details.length];
            for (int i = 0; i < details.length; i++) {
                maps[i] = new SaleDetails(null).toValueObject((SaleLineItemDetail) details[i]);
            }
            return maps;
        }

        protected POSLineItemDetail toLineItemDetailBusinessObject(Map m) {
            // Each detail is made by the line created for this map, not by a fresh line.
            return new SaleDetails(line).toBusinessObject(m);
        }

        protected Map[] toDiscountsValueObject(Discount[] items) {
            return discounts(items);
        }

        protected Discount toDiscountBusinessObject(Map m) {
            return discount(m);
        }

        protected Map toAdditionalConsultantValueObject(Employee employee) {
            return null;
        }

        protected Employee toAdditionalConsultantBusinessObject(Map m) {
            return null;
        }

        /** The transaction makes a line's grouping when it adds the line. */
        protected Map toLineItemGroupingValueObject(POSLineItemGrouping grouping) {
            return null;
        }

        protected POSLineItemGrouping toLineItemGroupingBusinessObject(Map m) {
            return null;
        }

        protected Map toShippingRequestValueObject(ShippingRequest request) {
            return null;
        }

        protected ShippingRequest toShippingRequestBusinessObject(Map m) {
            return null;
        }
    }

    static class SaleTxns extends SaleTransactionMarshaller {
        private POSTransaction maker;

        protected SaleTransaction createBusinessObjectInstance(CompositePOSTransaction composite) {
            // maker must be set here, before any line is read, since toLineItemBusinessObject
            // passes it to each new SaleLines.
            maker = composite.createSaleTransaction();
            return composite.createSaleTransaction();
        }

        protected Map[] toLineItemGroupingsValueObject(POSLineItemGrouping[] groupings) {
            // Groupings are written as an empty array and read back as null.
            return new Map[0];
        }

        protected Map[] toLineItemsValueObject(POSLineItem[] items) {
            return saleLines(items);
        }

        protected Map[] toDeletedLineItemsValueObject(POSLineItem[] items) {
            // Deleted lines use the same format as live lines and are read back the same way.
            return saleLines(items);
        }

        protected POSLineItemGrouping toLineItemGroupingBusinessObject(Map map) {
            return null;
        }

        protected POSLineItem toLineItemBusinessObject(Map map) {
            // A new SaleLines per line, since it keeps the map and line of the line being read.
            return new SaleLines(maker).toBusinessObject(map);
        }

        protected POSLineItem toDeletedLineItemBusinessObject(Map map) {
            return toLineItemBusinessObject(map);
        }
    }

    static class ReturnTxns extends ReturnTransactionMarshaller {
        protected ReturnTransaction createBusinessObjectInstance(CompositePOSTransaction composite) {
            // The return part is still created from the composite, but it must hold no lines;
            // none() checks that on writing.
            return composite.createReturnTransaction();
        }

        protected Map[] toLineItemGroupingsValueObject(POSLineItemGrouping[] groupings) {
            return new Map[0];
        }

        protected Map[] toLineItemsValueObject(POSLineItem[] items) {
            return none(items);
        }

        protected Map[] toDeletedLineItemsValueObject(POSLineItem[] items) {
            return none(items);
        }

        protected POSLineItemGrouping toLineItemGroupingBusinessObject(Map map) {
            return null;
        }

        protected POSLineItem toLineItemBusinessObject(Map map) {
            return null;
        }

        protected POSLineItem toDeletedLineItemBusinessObject(Map map) {
            return null;
        }
    }

    static class LayawayTxns extends LayawayTransactionMarshaller {
        protected LayawayTransaction createBusinessObjectInstance(CompositePOSTransaction composite) {
            // Like the return part: created from the composite, no lines, and the layaway itself
            // written as null.
            return composite.createLayawayTransaction();
        }

        protected Map toLayawayValueObject(Layaway layaway) {
            return null;
        }

        protected Layaway toLayawayBusinessObject(Map map) {
            return null;
        }

        protected Map[] toLineItemGroupingsValueObject(POSLineItemGrouping[] groupings) {
            return new Map[0];
        }

        protected Map[] toLineItemsValueObject(POSLineItem[] items) {
            return none(items);
        }

        protected Map[] toDeletedLineItemsValueObject(POSLineItem[] items) {
            return none(items);
        }

        protected POSLineItemGrouping toLineItemGroupingBusinessObject(Map map) {
            return null;
        }

        protected POSLineItem toLineItemBusinessObject(Map map) {
            return null;
        }

        protected POSLineItem toDeletedLineItemBusinessObject(Map map) {
            return null;
        }
    }

    static class Cashes extends PaymentMarshaller {
        public Payment toBusinessObject(Map map) {
            // Starts from a zero cash payment and lets the base marshaller fill it from the map.
            return toBusinessObject(map, new Cash(0));
        }
    }

    static class Sales extends CompositePOSTransactionMarshaller {
        protected CompositePOSTransaction createBusinessObjectInstance(Map map) {
            // The store entry is read first because a Txn needs its store at construction.
            return new Txn(toStoreBusinessObject((Map) map.get(STORE_KEY)));
        }

        protected Map toStoreValueObject(Store store) {
            // The store is written as its id alone and read back as a new ShopStore with that id,
            // not the original instance.
            return Collections.singletonMap("id", store.getId());
        }

        protected Store toStoreBusinessObject(Map map) {
            return new ShopStore((String) map.get("id"));
        }

        protected Map toTheOperatorValueObject(Employee employee) {
            // Operator, consultant and customer are not carried; they read back as null.
            return null;
        }

        protected Employee toTheOperatorBusinessObject(Map map) {
            return null;
        }

        protected Map toConsultantValueObject(Employee consultant) {
            return null;
        }

        protected Employee toConsultantBusinessObject(Map map) {
            return null;
        }

        protected Map toCustomerValueObject(Customer customer) {
            return null;
        }

        protected Customer toCustomerBusinessObject(Map map) {
            return null;
        }

        /**
         * Line-level and settlement discounts use the same factory-based helpers.
         */
        protected Map[] toDiscountsValueObject(Discount[] items) {
            return discounts(items);
        }

        protected Map[] toSettlementDiscountsValueObject(Discount[] items) {
            return discounts(items);
        }

        protected Discount toDiscountBusinessObject(Map map) {
            return discount(map);
        }

        protected Discount toSettlementDiscountBusinessObject(Map map) {
            return discount(map);
        }

        protected Map toSaleTransactionValueObject(SaleTransaction txn) {
            return new SaleTxns().toValueObject(txn);
        }

        protected SaleTransaction toSaleTransactionBusinessObject(Map map, CompositePOSTransaction parent) {
            return new SaleTxns().toBusinessObject(map, parent);
        }

        protected Map toReturnTransactionValueObject(ReturnTransaction txn) {
            return new ReturnTxns().toValueObject(txn);
        }

        protected ReturnTransaction toReturnTransactionBusinessObject(Map map, CompositePOSTransaction parent) {
            return new ReturnTxns().toBusinessObject(map, parent);
        }

        protected Map toLayawayTransactionValueObject(LayawayTransaction txn) {
            return new LayawayTxns().toValueObject(txn);
        }

        protected LayawayTransaction toLayawayTransactionBusinessObject(Map map, CompositePOSTransaction parent) {
            return new LayawayTxns().toBusinessObject(map, parent);
        }

        protected Map[] toShippingRequestsValueObject(ShippingRequest[] requests) {
            return none(requests);
        }

        protected ShippingRequest toShippingRequestBusinessObject(Map map) {
            return null;
        }

        protected Map[] toPaymentsValueObject(Payment[] payments) {
            Map[] maps = new Map[payments.length];
            for (int i = 0; i < payments.length; i++) {
                // Card payments go through CreditCardMarshaller, all others through Cashes; each
                // gets a fresh map to fill.
                maps[i] = payments[i] instanceof CreditCard
                    ? new CreditCardMarshaller().toValueObject(new HashMap(), (CreditCard) payments[i])
                    : new Cashes().toValueObject(new HashMap(), payments[i]);
            }
            return maps;
        }

        protected Payment toPaymentBusinessObject(Map map) {
            // The class name stored under CLASS_KEY picks the reader: the CreditCard class name
            // means a card, anything else is read as cash. In the test the card comes first and is
            // read back as a card at index 0.
            return (CreditCard.class.getName().equals(map.get(CLASS_KEY)) ? new CreditCardMarshaller() : new Cashes())
                .toBusinessObject(map);
        }
    }

    /** The map with its arrays as lists, so that equal maps compare equal. */
    static Object plain(Object value) {
        // Arrays compare by identity, so nested arrays become lists; maps are copied with their
        // values converted, so a map whose lines value is an array of maps becomes one whose lines
        // value is a List of maps.
        if (value instanceof Object[]) {
            List list = new ArrayList();
            for (int i = 0; i < ((Object[]) value).length; i++) {
                list.add(plain(((Object[]) value)[i]));
            }
            return list;
        }
        if (value instanceof Map) {
            Map map = new HashMap();
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        return value;
    }

    @Test
    public void saleWithCardCashAndDiscountToAMapAndBack() throws Exception {
        CompositePOSTransaction sale = new Txn(Shop.store());
        sale.addSaleItem(item("SHIRT", 40.00));
        sale.addSaleItem(item("TIE", 20.00));
        sale.addDiscount(DiscountMgr.createDiscount("EMPLOYEE"));
        CreditCard card = new CreditCard("VISA");
        card.setAccountNumber("4111111111111111");
        // 40.00 + 20.00 less 10% is 54.00, paid as 30.00 by card and 24.00 in cash.
        card.doSetAmount(new ArmCurrency(30.00));
        sale.addPayment(card);
        sale.addPayment(new Cash(24.00));
        sale.doSetId("T200");

        Sales marshaller = new Sales();
        Map map = marshaller.toValueObject(sale);
        // Reading back uses the catalog filled by item() above.
        CompositePOSTransaction back = marshaller.toBusinessObject(map);

        // Writing the read-back sale must give a map equal to the first, once arrays are turned
        // into lists.
        assertEquals(plain(map), plain(marshaller.toValueObject(back)));
        assertEquals("T200", back.getId());
        assertEquals(2, back.getSaleTransaction().getLineItemsArray().length);
        money(54.00, back.getCompositeTotalAmountDue());
        money(54.00, back.getTotalPaymentAmount());
        assertEquals("4111111111111111", ((CreditCard) back.getPaymentsArray()[0]).getAccountNumber());
    }

    @Test
    public void amexKeepsItsCardDataThroughAMap() throws Exception {
        Amex amex = new Amex("AMEX");
        amex.setAccountNumber("371449635398431");
        amex.doSetAmount(new ArmCurrency(30.00));
        amex.setCidNumber("1234");
        // The card subclass has its own marshaller, which also keeps the CID number.
        Amex back = (Amex) new AmexMarshaller().toBusinessObject(new AmexMarshaller().toValueObject(amex));
        assertEquals("371449635398431", back.getAccountNumber());
        money(30.00, back.getAmount());
        assertEquals("1234", back.getCidNumber());
    }

    @Test
    public void discountKeepsItsEmployeeThroughAMap() throws Exception {
        Discount discount = DiscountMgr.createDiscount("EMPLOYEE");
        Employee employee = new ShopEmployee("E1");
        discount.doSetEmployee(employee);
        // assertSame: the read-back discount holds the very same employee instance, not a copy.
        assertSame(employee, discount(discounts(new Discount[] {discount})[0]).getEmployee());
    }

    @Test
    public void layawayPaymentKeepsItsLayawayIdThroughAMap() throws Exception {
        LayawayPaymentTransactionMarshaller marshaller = new LayawayPaymentTransactionMarshaller() {
            // Only the hooks this test needs are given; payments, operator and store are written
            // as empty or null.
            protected LayawayPaymentTransaction createBusinessObjectInstance(Map map) { return new TenderTest.LayawayPayment(Shop.store()); }
            protected Map[] toPaymentsValueObject(Payment[] payments) { return new Map[0]; }
            protected Payment toPaymentBusinessObject(Map map) { return null; }
            protected Map toTheOperatorValueObject(Employee employee) { return null; }
            protected Map toStoreValueObject(Store store) { return null; }
            protected Employee toTheOperatorBusinessObject(Map map) { return null; }
            protected Store toStoreBusinessObject(Map map) { return null; }
        };
        LayawayPaymentTransaction payment = new TenderTest.LayawayPayment(Shop.store());
        payment.doSetOriginalLayaway("L1");
        // The original layaway id survives the round trip even with those parts left out.
        assertEquals("L1", marshaller.toBusinessObject(marshaller.toValueObject(payment)).getOriginalLayawayId());
    }
}
