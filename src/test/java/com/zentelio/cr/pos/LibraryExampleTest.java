package com.zentelio.cr.pos;

import static org.junit.Assert.assertEquals;

import com.zentelio.cr.discount.DiscountMgr;
import com.zentelio.cr.pos.Shop.Cash;
import com.zentelio.cr.pos.Shop.Posted;
import com.zentelio.cr.pos.Shop.Txn;

import org.junit.Test;

/**
 * The README's library example: a caller rings up two items, gives the employee discount, takes
 * cash and posts the sale. Shop holds the caller's concrete classes.
 */
public class LibraryExampleTest {

    @Test
    public void ringDiscountTenderAndPost() throws Exception {
        TransactionPOSServices old = TransactionPOSServices.getCurrent();
        Posted posted = new Posted();
        TransactionPOSServices.setCurrent(posted);
        try {
            CompositePOSTransaction sale = new Txn(Shop.store());
            sale.addSaleItem(Shop.item("SHIRT", 40.00));
            sale.addSaleItem(Shop.item("TIE", 20.00));
            sale.addDiscount(DiscountMgr.createDiscount("EMPLOYEE"));   // 10% off each line
            sale.addPayment(new Cash(sale.getCompositeTotalAmountDue().doubleValue()));
            sale.post();
            assertEquals(54.00, sale.getTotalPaymentAmount().doubleValue(), 0.001);
            assertEquals(1, posted.submitted.size());
        } finally {
            TransactionPOSServices.setCurrent(old);
        }
    }
}
