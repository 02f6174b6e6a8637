/*
 * Checks that transfers are posted through the current TransferServices and that a received
 * transfer is compared with what was sent. Shop subclasses of the out, in and void transfers build
 * their line items as ShopLine. A recording service is installed before each test and the previous
 * one is restored after. One test sends two shirts and a tie, then builds the received side step
 * by step and checks which items are reported as missing or as not sent. The other voids a sent
 * transfer and checks that the transfer cannot be voided again and that the void itself cannot be
 * voided.
 */
package com.zentelio.cr.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopItem;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransferTest {

    public static class ShopLine extends TransferLineItem {
        public ShopLine(Transfer transfer, Item item) {
            super(transfer, item);
        }
    }

    /**
     * Each shop transfer only supplies createTransferLineItem, which addItem is expected to call
     * to build its lines.
     */
    public static class ShopTransferOut extends TransferOut {
        public ShopTransferOut(Store store) {
            super(store);
        }

        public TransferLineItem createTransferLineItem(Item item) {
            return new ShopLine(this, item);
        }
    }

    public static class ShopTransferIn extends TransferIn {
        public ShopTransferIn(Store store) {
            super(store);
        }

        public TransferLineItem createTransferLineItem(Item item) {
            return new ShopLine(this, item);
        }
    }

    public static class ShopVoidTransfer extends VoidTransfer {
        public ShopVoidTransfer(Store store) {
            super(store);
        }

        public TransferLineItem createTransferLineItem(Item item) {
            return new ShopLine(this, item);
        }
    }

    /** The caller's transfer service: records what is submitted. */
    static class SubmittedTransfers extends TransferServices {
        /**
         * A new list for each test instance, so index 0 is always the first transfer posted in
         * that test.
         */
        final List submitted = new ArrayList();

        public boolean submit(Transfer t) { return submitted.add(t); }
        public TransferOut findTransferOutById(String id) { return null; }
        public TransferIn findTransferInById(String id) { return null; }
        public TransferOut[] findByFromStoreIdAndDate(String s, Date a, Date b) { return null; }
        public TransferOut[] findByToStoreIdAndDate(String s, Date a, Date b) { return null; }
        public TransferOut[] findPendingByFromStoreId(String s) { return null; }
        public TransferOut[] findPendingByToStoreId(String s) { return null; }
        public TransferOut[] findPendingByFromStoreIdAndDate(String s, Date a, Date b) { return null; }
        public TransferOut[] findPendingByToStoreIdAndDate(String s, Date a, Date b) { return null; }
        /**
         * Returns a fixed id; the transfer built below sets "T1" itself.
         */
        public String getNextTransferId() { return "T1"; }
    }

    private final Store sender = new ShopStore("S1");
    private final Store receiver = new ShopStore("S2");
    private Item shirt;
    private Item tie;
    private TransferServices before;
    private SubmittedTransfers services;

    @Before
    public void setUp() throws Exception {
        shirt = new ShopItem("SHIRT");
        // Prices are 10 for a shirt and 5 for a tie, which gives the 25 retail total checked
        // later.
        shirt.setRetailPrice(new ArmCurrency(10));
        tie = new ShopItem("TIE");
        tie.setRetailPrice(new ArmCurrency(5));
        // The current service is saved so restoreServices can put it back after each test.
        before = TransferServices.getCurrent();
        services = new SubmittedTransfers();
        TransferServices.setCurrent(services);
    }

    @After
    public void restoreServices() {
        TransferServices.setCurrent(before);
    }

    /**
     * The shirt is added twice and the tie once, giving a quantity of 3 from S1 to S2.
     */
    private TransferOut sendTwoShirtsAndATie() throws Exception {
        TransferOut out = new ShopTransferOut(sender);
        out.setId("T1");
        out.setFromStore(sender);
        out.setToStore(receiver);
        out.addItem(shirt);
        out.addItem(shirt);
        out.addItem(tie);
        return out;
    }

    @Test
    public void receivedTransferIsComparedWithWhatWasSent() throws Exception {
        TransferOut out = sendTwoShirtsAndATie();
        assertEquals(3, out.getTotalQuantityOfItems().intValue());
        // 10 + 10 + 5 = 25, checked with a tolerance because the amount is read as a double.
        assertEquals(25, out.getRetailAmount().doubleValue(), 0.001);
        assertTrue(out.post());
        assertEquals("XFRO", ((Transfer) services.submitted.get(0)).getTransactionType());

        TransferIn in = new ShopTransferIn(receiver);
        // addItem returns the new line, so the quantity of 2 shirts is set on it directly.
        in.addItem(shirt).setQuantity(new Integer(2));
        in.setTransferOut(out);
        // With both shirts received but no tie, the transfer out shows a discrepancy.
        assertTrue(out.hasDiscrepancies());
        TransferItem[] missing = out.getItemsNotReceived();
        assertEquals(1, missing.length);
        assertEquals(tie, missing[0].getItem());
        // The one tie sent is the only item not received, with a quantity of 1.
        assertEquals(1, missing[0].getQuantity());

        in.addItem(tie);
        assertFalse(out.hasDiscrepancies());
        // A second tie line is added and then deleted; the deleted line must not count, so there
        // is still no discrepancy.
        in.addItem(tie).delete();
        assertFalse(out.hasDiscrepancies());

        // Socks were received but never sent, so they are listed as not sent, while nothing sent
        // is missing.
        in.addItem(new ShopItem("SOCKS"));
        assertEquals("SOCKS", out.getItemsNotSent()[0].getItem().getId());
        assertEquals(0, out.getItemsNotReceived().length);
        assertTrue(in.post());
        // The received transfer is the second one submitted, after the transfer out.
        assertSame(in, services.submitted.get(1));
    }

    @Test
    public void voidTransferVoidsItsOriginalOnce() throws Exception {
        TransferOut out = sendTwoShirtsAndATie();
        VoidTransfer voiding = new ShopVoidTransfer(sender);
        // Linking the void to its original marks the original as voided right away, before the
        // void is posted.
        voiding.setOriginalTransaction(out);
        voiding.setReason(" keyed twice ");
        assertTrue(out.isVoided());
        // The void's destination store is taken from the original, which is the receiver S2.
        assertSame(receiver, voiding.getToStore());
        assertTrue(voiding.post());
        assertEquals("VOID", ((Transfer) services.submitted.get(0)).getTransactionType());

        try {
            // A second void of the same original is refused with this exact message.
            new ShopVoidTransfer(sender).setOriginalTransaction(out);
            fail("voided twice");
        } catch (BusinessRuleException expected) {
            assertEquals("Transaction already voided", expected.getMessage());
        }
        try {
            // A void transaction cannot itself be voided; only the exception type is checked.
            new ShopVoidTransfer(sender).setOriginalTransaction(voiding);
            fail("a void voided");
        } catch (BusinessRuleException expected) {
        }
    }
}
