/*
 * Rings a three-line sale on Shop's Txn, changes one quantity and deletes one line, then checks
 * line and transaction totals; the money helper is also imported by the other point-of-sale tests
 * for currency asserts.
 */
package com.zentelio.cr.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.pos.Shop.Txn;

import org.junit.Test;

/**
 * Ringing up a sale through the shop's concrete layer.
 */
public class SaleTest {

    /**
     * Compares currency as a double within 0.001, so an error of half a cent still fails.
     */
    static void money(double expected, ArmCurrency actual) {
        assertEquals(expected, actual.doubleValue(), 0.001);
    }

    @Test
    public void ringASaleRepricesLinesAndTotals() throws Exception {
        Txn txn = new Txn(Shop.store());
        Item shoes = Shop.item("A", 20.00);
        Item socks = Shop.item("B", 5.50);
        socks.setMarkdownAmount(new ArmCurrency(0.50));
        SaleLineItem a = txn.addSaleItem(shoes);
        SaleLineItem b = txn.addSaleItem(socks);
        SaleLineItem c = txn.addSaleItem(Shop.item("C", 9.99));
        a.setQuantity(new Integer(3));
        // The deleted line stays on the deleted list but counts in none of the totals below.
        c.delete();

        money(60.00, a.getExtendedNetAmount());
        assertEquals(3, a.getLineItemDetailsArray().length);
        money(5.00, b.getExtendedNetAmount());
        money(0.50, b.getExtendedReductionAmount());
        // Retail is 3 × 20.00 + 5.50 = 65.50; the 0.50 markdown brings net to 65.00; quantity is 3
        // + 1 = 4.
        money(65.50, txn.getCompositeRetailAmount());
        money(65.00, txn.getCompositeNetAmount());
        money(65.00, txn.getCompositeTotalAmountDue());
        assertEquals(4, txn.getCompositeTotalQuantityOfItems());
        assertEquals(2, txn.getLineItemsArray().length);
        assertSame(c, txn.getDeletedLineItemsArray()[0]);
        assertTrue(c.isDeleted());
        assertEquals("SALE", txn.getTransactionType());
    }
}
