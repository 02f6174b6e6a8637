/*
 * Pays and posts transactions while a Posted recorder and StandInCreditAuthServices are the
 * current services; install sets both before each test and restore puts the old ones back. One
 * test authorizes a card and a check, adds cash and a negative due bill, then posts the sale.
 * Another sends three requests that the host declines. The last builds the other payment
 * transactions, mostly small subclasses whose post submits to the current TransactionPOSServices,
 * and checks that each one is recorded in order.
 */
package com.zentelio.cr.pos;

import static com.zentelio.cr.pos.SaleTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.authorization.bankcard.CreditAuthServices;
import com.zentelio.cr.authorization.bankcard.StandInCreditAuthServices;
import com.zentelio.cr.collection.CollectionTransaction;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.layaway.Layaway;
import com.zentelio.cr.layaway.LayawayPaymentTransaction;
import com.zentelio.cr.layaway.LayawayRTSTransaction;
import com.zentelio.cr.paidout.PaidOutTransaction;
import com.zentelio.cr.payment.BankCheck;
import com.zentelio.cr.payment.CreditCard;
import com.zentelio.cr.payment.DueBillIssue;
import com.zentelio.cr.payment.Redeemable;
import com.zentelio.cr.pos.Shop.Cash;
import com.zentelio.cr.pos.Shop.Posted;
import com.zentelio.cr.pos.Shop.Txn;
import com.zentelio.cr.store.Store;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tenders with authorization through the stand-in host, and the other payment transactions.
 */
public class TenderTest {

    /**
     * The services that were current before the test; restore puts them back so later tests see
     * them unchanged.
     */
    private TransactionPOSServices oldPosted;
    private CreditAuthServices oldHost;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty submitted
     * list.
     */
    private final Posted posted = new Posted();

    @Before
    public void install() {
        oldPosted = TransactionPOSServices.getCurrent();
        oldHost = CreditAuthServices.getCurrent();
        TransactionPOSServices.setCurrent(posted);
        CreditAuthServices.setCurrent(new StandInCreditAuthServices());
    }

    @After
    public void restore() {
        TransactionPOSServices.setCurrent(oldPosted);
        CreditAuthServices.setCurrent(oldHost);
    }

    @Test
    public void tendersPayTheSaleWithCardAndCheckAuthorized() throws Exception {
        Txn txn = new Txn(Shop.store());
        txn.addSaleItem(Shop.item("A", 300.00));
        txn.addSaleItem(Shop.item("B", 100.00));

        CreditCard card = new CreditCard("VISA");
        card.setAccountNumber("4111111111111111");
        card.doSetAmount(new ArmCurrency(250.00));
        // getAuth takes an array of requests and answers in the same positions, so a single
        // request gets its answer at index 0.
        Object answer = CreditAuthServices.getCurrent().getAuth(new Object[] {card.getValidationRequest("S1", "2")})[0];
        assertEquals("01", card.setCreditAuthorization(answer));
        assertEquals("A1111", card.getRespStatusCodeDesc());
        // Once approved, the card no longer needs authorization.
        assertFalse(card.isAuthRequired());
        txn.addPayment(card);

        BankCheck check = new BankCheck("CHECK");
        check.setAccountNumber("12345678");
        check.doSetAmount(new ArmCurrency(100.00));
        assertEquals("PENDING POST", check.getRespStatusCodeDesc());
        answer = CreditAuthServices.getCurrent().getAuth(new Object[] {check.getValidationRequest("S1", "2")})[0];
        assertEquals("01", check.setCreditAuthorization((String) answer));
        assertEquals("A5678", check.getRespStatusCodeDesc());
        txn.addPayment(check);
        // The tenders come to 250.00 + 100.00 + 60.00 − 10.00 change = 400.00, the same as the
        // 300.00 + 100.00 due.
        txn.addPayment(new Cash(60.00));
        DueBillIssue change = new DueBillIssue("DUE_BILL_ISSUE");
        change.doSetAmount(new ArmCurrency(-10.00));
        txn.addPayment(change);
        // The id has spaces around it yet reads back as T100 on the due bill added earlier, so
        // setId trims it and passes it on to the payments.
        txn.setId(" T100 ");

        // 400.00 is below SpendAndSave's 500.00 threshold, and the total due is the plain sum of
        // the two items.
        money(400.00, txn.getCompositeTotalAmountDue());
        money(400.00, txn.getTotalPaymentAmount());
        assertEquals("T100", change.getId());
        // post submits through the current TransactionPOSServices, so the Posted recorder holds
        // this Txn first.
        assertTrue(txn.post());
        assertSame(txn, posted.submitted.get(0));
    }

    @Test
    public void theHostDeclinesOverItsLimitExpiredCardsAndEmptyAccounts() throws Exception {
        // All three requests go to the host in one getAuth call, and each answer is matched to its
        // tender by index.
        CreditCard big = new CreditCard("VISA");
        big.setAccountNumber("4111111111111111");
        big.doSetAmount(new ArmCurrency(1000.01));
        CreditCard expired = new CreditCard("VISA");
        expired.setAccountNumber("4111111111111111");
        // The expiration date is set one day (86 400 000 ms) before now.
        expired.setExpirationDate(new Date(System.currentTimeMillis() - 86400000L));
        expired.doSetAmount(new ArmCurrency(10.00));
        // This check has no account number.
        BankCheck blank = new BankCheck("CHECK");
        blank.doSetAmount(new ArmCurrency(10.00));
        Object[] answers = CreditAuthServices.getCurrent().getAuth(new Object[] {big.getValidationRequest("S1", "2"),
                expired.getValidationRequest("S1", "2"), blank.getValidationRequest("S1", "2")});
        assertEquals("02", big.setCreditAuthorization(answers[0]));
        assertEquals("DECLINED", big.getRespStatusCodeDesc());
        // A declined card still needs authorization.
        assertTrue(big.isAuthRequired());
        assertEquals("02", expired.setCreditAuthorization(answers[1]));
        assertEquals("02", blank.setCreditAuthorization((String) answers[2]));
    }

    /**
     * NoSale keeps the base post, while the subclasses below override post to submit themselves to
     * the current TransactionPOSServices, which here is the Posted recorder.
     */
    static class NoSale extends NoSaleTransaction {
        NoSale(Store s) {
            super(s);
        }
    }

    static class PaidOut extends PaidOutTransaction {
        PaidOut(Store s) {
            super("PDOT", s);
        }

        public boolean post() throws Exception {
            return TransactionPOSServices.getCurrent().submit(this);
        }
    }

    static class Collection extends CollectionTransaction {
        Collection(Store s) {
            super("COLL", s);
        }

        public boolean post() throws Exception {
            return TransactionPOSServices.getCurrent().submit(this);
        }
    }

    static class Void extends VoidTransaction {
        Void(Store s) {
            super(s);
        }

        public boolean post() throws Exception {
            return TransactionPOSServices.getCurrent().submit(this);
        }
    }

    /**
     * Issued 50.00 and used 35.00, so the buy-back below pays out the 15.00 left.
     */
    static class GiftCertificate extends Redeemable {
        GiftCertificate(double issued, double used) {
            super("GC1", new ArmCurrency(issued), new ArmCurrency(used));
        }
    }

    /**
     * The layaway account is built through this empty subclass and filled in with its doSet
     * methods below.
     */
    static class Account extends Layaway {
    }

    static class LayawayPayment extends LayawayPaymentTransaction {
        LayawayPayment(Store s) {
            super(s);
        }

        public boolean post() throws Exception {
            return TransactionPOSServices.getCurrent().submit(this);
        }
    }

    static class ReturnToStock extends LayawayRTSTransaction {
        ReturnToStock(Store s) {
            super(s);
        }

        public boolean post() throws Exception {
            return TransactionPOSServices.getCurrent().submit(this);
        }
    }

    @Test
    public void otherTransactionsArePostedThroughTransactionPOSServices() throws Exception {
        Store store = Shop.store();
        NoSale noSale = new NoSale(store);
        noSale.setComment("drawer check");
        PaidOut paidOut = new PaidOut(store);
        paidOut.setAmount(new ArmCurrency(12.50));
        Collection collection = new Collection(store);
        collection.setAmount(new ArmCurrency(40.00));

        Txn sale = new Txn(store);
        sale.addSaleItem(Shop.item("A", 30.00));
        Void voided = new Void(store);
        voided.setOriginalTransaction(sale);
        // Voiding reads the 30.00 amount from the original sale and marks that sale voided.
        money(30.00, voided.getVoidedAmount());
        assertTrue(sale.isVoided());

        RedeemableBuyBackTransaction buyBack = new RedeemableBuyBackTransaction(store);
        buyBack.setRedeemable(new GiftCertificate(50.00, 35.00));
        money(15.00, buyBack.getAmount());

        Account account = new Account();
        account.doSetId("L1");
        account.doSetOriginalTransactionAmount(new ArmCurrency(500.00));
        account.doSetOriginalNetAmount(new ArmCurrency(500.00));
        account.doSetCurrentAmountDue(new ArmCurrency(300.00));
        account.doSetRestockingFeePercent(0.10);
        LayawayPayment payment = new LayawayPayment(store);
        payment.setOriginalLayaway(account);
        payment.setAmount(new ArmCurrency(100.00));
        ReturnToStock rts = new ReturnToStock(store);
        rts.setOriginalLayaway(account);
        // The 50.00 fee is 10% of the 500.00 original; the 150.00 refund equals the 200.00 paid so
        // far (500.00 − 300.00 still due) less that fee.
        money(50.00, rts.getRestockingFee());
        money(150.00, rts.getRefundAmount());

        PaymentTransaction[] all = {noSale, paidOut, collection, voided, buyBack, payment, rts};
        for (int i = 0; i < all.length; i++) {
            assertTrue(all[i].post());
        }
        // List equality also compares order, so the transactions must be recorded exactly in the
        // order they were posted.
        assertEquals(java.util.Arrays.asList(all), posted.submitted);
        // The payment reports the id of the layaway it was attached to.
        assertEquals("L1", payment.getOriginalLayawayId());
    }
}
