/*
 * Checks returns and layaways on Shop's Txn: returning one unit of a sale line, returning a whole
 * sale, and a layaway whose deposit and paid-down amount are priced before it is turned into a
 * sale.
 */
package com.zentelio.cr.pos;

import static com.zentelio.cr.pos.SaleTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.Shop.Txn;

import org.junit.Test;

/**
 * Returns and layaways through the shop's concrete layer.
 */
public class ReturnLayawayTest {

    @Test
    public void saleLinesComeBackAsReturnsLinkedToTheirSaleDetails() throws Exception {
        Txn sale = new Txn(Shop.store());
        SaleLineItem jacket = sale.addSaleItem(Shop.item("J", 80.00));
        jacket.setQuantity(new Integer(2));
        SaleLineItem belt = sale.addSaleItem(Shop.item("B", 15.00));

        Txn refund = new Txn(Shop.store());
        // Returning from a quantity-2 line takes one unit: the return detail points at the sale
        // line's first detail, one unit stays returnable, and the refund is −80.00.
        ReturnLineItem oneJacket = refund.addSaleLineItemAsReturn(jacket);
        ReturnLineItemDetail detail = (ReturnLineItemDetail) oneJacket.getLineItemDetailsArray()[0];
        assertSame(jacket.getLineItemDetailsArray()[0], detail.getSaleLineItemDetail());
        assertEquals(1, jacket.getQuantityAvailableForReturn());
        money(-80.00, refund.getCompositeTotalAmountDue());

        Txn whole = new Txn(Shop.store());
        whole.addEntireSaleTransactionAsReturn(sale.getSaleTransaction());
        // the jacket already returned is left out
        assertEquals(2, whole.getReturnLineItemsArray().length);
        // Only the remaining jacket (−80.00) and the belt (−15.00) come back, for −95.00.
        money(-95.00, whole.getCompositeTotalAmountDue());
        assertEquals("RETN", whole.getTransactionType());
        assertTrue(belt.hasItemsThatHaveBeenReturned());
    }

    @Test
    public void aLayawayTakesItsDepositAndBecomesASale() throws Exception {
        Txn txn = new Txn(Shop.store());
        LayawayLineItem coat = txn.addLayawayItem(Shop.item("C", 200.00));
        LayawayTransaction layaway = txn.getLayawayTransaction();
        assertEquals(0.2, layaway.getDepositPercent(), 0.0001);
        // the deposit (20% of 200.00) is the minimum due; more may be paid down
        money(40.00, coat.getExtendedNetAmount());
        money(40.00, txn.getCompositeTotalAmountDue());
        // Paying down 100.00 of the 200.00 coat leaves a remaining balance of 200.00 − 100.00 =
        // 100.00.
        layaway.setDesiredTotalAmountDue(new ArmCurrency(100.00));
        money(100.00, layaway.getTotalAmountDue());
        money(100.00, layaway.getRemainingBalance());
        // A desired amount above the price is held at the full 200.00.
        layaway.setDesiredTotalAmountDue(new ArmCurrency(500.00));
        money(200.00, layaway.getTotalAmountDue());

        // Turning the layaway into sales moves its one line to the sale lines, so the full 200.00
        // is due and the type becomes SALE.
        layaway.makeSaleLineItems();
        assertEquals(0, txn.getLayawayLineItemsArray().length);
        assertEquals(1, txn.getSaleLineItemsArray().length);
        money(200.00, txn.getCompositeTotalAmountDue());
        assertEquals("SALE", txn.getTransactionType());
    }
}
