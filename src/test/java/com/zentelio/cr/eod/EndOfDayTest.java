/*
 * Exercises end-of-day counting, its marshalling, check reconciliation, readings and the store
 * summaries. Where the code reaches a service through a static getCurrent/setCurrent slot, the
 * test installs a stub and restores the previous one in a finally block. posted() makes the shared
 * input of two cash sales, 40.00 and 60.00, by capturing what the sales submit when posted. The
 * readings test builds a trial balance from those captured sales, and the summary checks fold the
 * same sales into day, currency and media totals.
 */
package com.zentelio.cr.eod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.PaymentTransaction;
import com.zentelio.cr.pos.Shop;
import com.zentelio.cr.pos.TransactionPOSServices;
import com.zentelio.cr.readings.ReadingsServices;
import com.zentelio.cr.readings.TrialBalance;
import com.zentelio.cr.txnposter.CurrencySummary;
import com.zentelio.cr.txnposter.TxnTypeSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/**
 * End of day, readings and the store summaries, from a shop's posted sales.
 */
public class EndOfDayTest {

    /** Two cash sales of 40.00 and 60.00, posted to the shop's TransactionPOSServices. */
    private static List posted() throws Exception {
        // The previous service is saved so that sale.post() goes to the capturing Shop.Posted only
        // for the length of this method.
        TransactionPOSServices old = TransactionPOSServices.getCurrent();
        Shop.Posted posted = new Shop.Posted();
        TransactionPOSServices.setCurrent(posted);
        try {
            for (int i = 1; i <= 2; i++) {
                CompositePOSTransaction sale = new Shop.Txn(Shop.store());
                // 20.00 * i + 20.00 gives 40.00 for i = 1 and 60.00 for i = 2, 100.00 in all.
                sale.addSaleItem(Shop.item("SKU" + i, 20.00 * i + 20.00));
                // Paying exactly the amount due in cash leaves each sale fully paid before it is
                // posted.
                sale.addPayment(new Shop.Cash(sale.getCompositeTotalAmountDue().doubleValue()));
                sale.post();
            }
            return posted.submitted;
        } finally {
            TransactionPOSServices.setCurrent(old);
        }
    }

    @Test
    public void endOfDayCountsArePostedThroughItsServices() throws Exception {
        final List submitted = new ArrayList();
        TransactionEODServices old = TransactionEODServices.getCurrent();
        // The stub's submit returns the result of List.add, which is true, so post() should report
        // success, and findById always answers null.
        TransactionEODServices.setCurrent(new TransactionEODServices() {
            public boolean submit(TransactionEOD eod) {
                return submitted.add(eod);
            }

            public TransactionEOD findById(String id) {
                return null;
            }
        });
        try {
            TransactionEOD eod = new TransactionEOD(Shop.store()) {
            };
            eod.addMgrSaysCash(new ArmCurrency(80.00));
            eod.addMgrSaysCash(new ArmCurrency(20.00));
            eod.setMgrSaysBcrd(new ArmCurrency(35.00));
            assertTrue(eod.post());
            assertSame(eod, submitted.get(0));
            // The two cash counts stay as two separate entries rather than being summed into one.
            assertEquals(2, eod.getMgrSaysCash().length);
            assertEquals(35.00, eod.getMgrSaysBcrd().doubleValue(), 0.001);
        } finally {
            TransactionEODServices.setCurrent(old);
        }
    }

    @Test
    public void endOfDayCountsRoundTripThroughTheMarshaller() throws Exception {
        // Only the conversions for cash and checks carry data; register, operator and store map to
        // null both ways. Amounts go out as one {"amount": value} map each and come back through
        // the map's values().
        TransactionEODMarshaller marshaller = new TransactionEODMarshaller() {
            protected Map[] toMgrSaysCashValueObject(Vector cash) {
                return amounts(cash);
            }

            protected Map[] toMgrSaysCheckValueObject(Vector checks) {
                return amounts(checks);
            }

            protected Vector toMgrSaysCashBusinessObject(Map valueObject) {
                return new Vector(valueObject.values());
            }

            protected Vector toMgrSaysCheckBusinessObject(Map valueObject) {
                return new Vector(valueObject.values());
            }

            protected Map toRegisterValueObject(com.zentelio.cr.register.Register register) {
                return null;
            }

            protected com.zentelio.cr.register.Register toRegisterBusinessObject(Map valueObject) {
                return null;
            }

            protected TransactionEOD createBusinessObjectInstance(Map valueObject) {
                return new TransactionEOD(Shop.store()) {
                };
            }

            protected Map toTheOperatorValueObject(com.zentelio.cr.employee.Employee employee) {
                return null;
            }

            protected Map toStoreValueObject(com.zentelio.cr.store.Store store) {
                return null;
            }

            protected com.zentelio.cr.employee.Employee toTheOperatorBusinessObject(Map valueObject) {
                return null;
            }

            protected com.zentelio.cr.store.Store toStoreBusinessObject(Map valueObject) {
                return null;
            }
        };
        TransactionEOD eod = new TransactionEOD(Shop.store()) {
        };
        // The do-prefixed adders are used here, while the previous test uses addMgrSaysCash.
        eod.doAddMgrSaysCash(new ArmCurrency(80.00));
        eod.doAddMgrSaysCash(new ArmCurrency(20.00));
        eod.doAddMgrSaysCheck(new ArmCurrency(45.00));
        TransactionEOD back = marshaller.toBusinessObject(marshaller.toValueObject(eod));
        assertEquals(2, back.getMgrSaysCash().length);
        // Index 1 still holds 20.00, so the order of the entries survives the round trip.
        assertEquals(20.00, back.getMgrSaysCash()[1].doubleValue(), 0.001);
        assertEquals(45.00, back.getMgrSaysCheck()[0].doubleValue(), 0.001);
    }

    /**
     * Builds one single-entry map per element, in order, each under the key "amount"; an empty
     * vector gives an empty array.
     */
    private static Map[] amounts(Vector amounts) {
        Map[] maps = new Map[amounts.size()];
        for (int i = 0; i < maps.length; i++) {
            maps[i] = Collections.singletonMap("amount", amounts.get(i));
        }
        return maps;
    }

    @Test
    public void checkReconReplacesTheMediaListChecks() throws Exception {
        MediaList media = new MediaList("S1", new Date());
        media.addMediaEntry(new MediaEntry(MediaList.CHECK, "Ann", new ArmCurrency(50.00), "ACCT9"));
        media.addMediaEntry(new MediaEntry(MediaList.BCRD, "Bob", new ArmCurrency(70.00), "ACCT9"));
        CheckRecon recon = new CheckRecon("S1", new Date());
        // A check entered at 50.00 and corrected to 45.00.
        CheckReconLineItem miskeyed = new CheckReconLineItem("T1", "Ann", "101", new ArmCurrency(50.00), new ArmCurrency(50.00));
        miskeyed.setNewAmt(new ArmCurrency(45.00));
        recon.addLineItem(miskeyed);
        recon.addLineItem(new CheckReconLineItem("102", new ArmCurrency(20.00)));
        CheckReconLineItem bounced = new CheckReconLineItem("T2", "Cy", "103", new ArmCurrency(15.00), new ArmCurrency(15.00));
        recon.addLineItem(bounced);
        // The bounced check is added and then deleted, so it must not count: 45.00 + 20.00 =
        // 65.00.
        recon.deleteLineItem(bounced);
        assertEquals(65.00, recon.getManagerSaysAmount().doubleValue(), 0.001);

        media.correctForCheckRecon(recon);
        Vector checks = media.getEntries(MediaList.CHECK);
        // After correction the media list is expected to hold three check entries. The first
        // carries the corrected 45.00, the second keeps the store account ACCT9, and the BCRD
        // entry is left alone.
        assertEquals(3, checks.size());
        assertEquals(45.00, ((MediaEntry) checks.get(0)).getAmount().doubleValue(), 0.001);
        assertEquals("ACCT9", ((MediaEntry) checks.get(1)).getStoreAccountNumber());
        assertEquals(1, media.getEntries(MediaList.BCRD).size());
    }

    @Test
    public void readingsAndSummariesFromPostedSales() throws Exception {
        final List sales = posted();
        ReadingsServices old = ReadingsServices.getCurrent();
        ReadingsServices.setCurrent(new ReadingsServices() {
            public TrialBalance getTrialBalance(com.zentelio.cr.store.Store s, Date d) {
                TrialBalance balance = new TrialBalance() {
                };
                for (int i = 0; i < sales.size(); i++) {
                    // Each posted sale's payment total becomes one cash-tendered entry, in posting
                    // order: 40.00, then 60.00.
                    balance.doAddCashTendered(((PaymentTransaction) sales.get(i)).getTotalPaymentAmount());
                }
                return balance;
            }

            public com.zentelio.cr.readings.EmployeeSales[] getSales(com.zentelio.cr.store.Store s, com.zentelio.cr.employee.Employee e) {
                return null;
            }

            public com.zentelio.cr.readings.EmployeeSales[] getSales(com.zentelio.cr.store.Store s, com.zentelio.cr.employee.Employee e, Date d) {
                return null;
            }

            public com.zentelio.cr.readings.MerchandiseSales[] getSales(com.zentelio.cr.store.Store s) {
                return null;
            }

            public com.zentelio.cr.readings.MerchandiseSales[] getSales(com.zentelio.cr.store.Store s, Date d) {
                return null;
            }

            public com.zentelio.cr.employee.Employee[] findEmployeesForReadings(com.zentelio.cr.store.Store s, Date d) {
                return null;
            }

            public com.zentelio.cr.readings.Commissions[] getCommissions(com.zentelio.cr.employee.Employee e) {
                return null;
            }

            public TrialBalance getOperatorTrialBalance(com.zentelio.cr.store.Store s, Date d, com.zentelio.cr.employee.Employee e) {
                return null;
            }
        });
        try {
            ArmCurrency[] cash = ReadingsServices.getCurrent().getTrialBalance(Shop.store(), new Date()).getCashTendered();
            assertEquals(2, cash.length);
            assertEquals(60.00, cash[1].doubleValue(), 0.001);
        } finally {
            // The stub is removed before the summary checks, which do not use the readings
            // service.
            ReadingsServices.setCurrent(old);
        }

        TxnTypeSummary day = new TxnTypeSummary();
        CurrencySummary currency = new CurrencySummary();
        com.zentelio.cr.txnposter.MediaEntry cashEntry = null;
        for (int i = 0; i < sales.size(); i++) {
            CompositePOSTransaction sale = (CompositePOSTransaction) sales.get(i);
            TxnTypeSummary one = new TxnTypeSummary();
            one.doSetTotal(sale.getCompositeTotalAmountDue());
            one.doSetTransactionCount(1);
            // add returns a new summary rather than changing day, so the result must be assigned
            // back.
            day = day.add(one);
            currency.addAmount(sale.getTotalPaymentAmount());
            if (cashEntry == null) {
                // The media entry is built from the first sale's payment only to fix its payment
                // ID. The expected 100.00 total (40 + 60) shows that the amounts come only from
                // the addAmount calls, including the one for the first sale.
                cashEntry = new com.zentelio.cr.txnposter.MediaEntry(sale.getPaymentsArray()[0]);
            }
            cashEntry.addAmount(sale.getPaymentsArray()[0].getAmount());
        }
        assertEquals(2, day.getTransactionCount());
        assertEquals(100.00, day.getNetTotal().doubleValue(), 0.001);
        // Subtracting a summary from itself must give a zero count and a DISCOUNTS reduction of
        // 0.00, not null.
        TxnTypeSummary voided = day.subtract(day);
        assertEquals(0, voided.getTransactionCount());
        assertEquals(0.00, ((ArmCurrency) voided.getReductions().get(TxnTypeSummary.DISCOUNTS)).doubleValue(), 0.001);
        // Both sales fall in the current day and week, so day-to-date and week-to-date each total
        // 100.00.
        assertEquals(100.00, currency.getDTDTotal().doubleValue(), 0.001);
        assertEquals(100.00, currency.getWTDTotal().doubleValue(), 0.001);
        assertEquals(100.00, cashEntry.getTotalAmount().doubleValue(), 0.001);
        assertEquals("CASH", cashEntry.getPaymentID());
    }
}
