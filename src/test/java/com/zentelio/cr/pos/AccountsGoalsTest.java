/*
 * Exercises layaway accounts and store goals by installing map-backed service subclasses as the
 * current services, then calling through the static getCurrent accessors as a caller would.
 * Accounts keeps layaways by id and answers store queries by filtering on overdue state; Goals
 * keeps one store goal per store id. The main test swaps both current services and restores the
 * previous ones in finally, since they are process-wide and other tests read them.
 */
package com.zentelio.cr.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.goaling.EmployeeGoal;
import com.zentelio.cr.goaling.GoalingServices;
import com.zentelio.cr.goaling.StoreGoal;
import com.zentelio.cr.layaway.Layaway;
import com.zentelio.cr.layaway.LayawayPaymentInfo;
import com.zentelio.cr.layaway.LayawayServices;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Layaway accounts and store goals through the services a shop hands in: the library dates and
 * pays the accounts, and splits a store goal among its employees.
 */
public class AccountsGoalsTest {

    /**
     * Subclasses with no added members, so the test can create accounts and goals of its own
     * types.
     */
    static class Account extends Layaway {
    }

    static class ShopStoreGoal extends StoreGoal {
    }

    static class ShopEmployeeGoal extends EmployeeGoal {
    }

    /** The shop's layaway accounts, kept in memory. */
    static class Accounts extends LayawayServices {
        /**
         * Layaway id to account; account() puts each new account here, and every finder reads from
         * it.
         */
        final Map byId = new HashMap();

        public Layaway findById(String id) {
            return (Layaway) byId.get(id);
        }

        public Layaway[] findByCustomerId(String id) {
            return null;
        }

        public Layaway[] findCurrentByStoreId(String storeId) {
            return select(storeId, false);
        }

        /**
         * The customer id is ignored: both overdue lookups return every overdue account of the
         * store, and the cut-off date below is ignored as well.
         */
        public Layaway[] findOverDueByStoreId(String storeId, String customerId) {
            return select(storeId, true);
        }

        public Layaway[] findOverDueByStoreId(String storeId, String customerId, Date cutOff) {
            return select(storeId, true);
        }

        /**
         * Returns the accounts of the given store whose isOverDue matches the flag, so current and
         * overdue lists never overlap. Order follows the HashMap and is not fixed, which is why
         * the test only indexes lists holding a single account.
         */
        Layaway[] select(String storeId, boolean overDue) {
            List found = new ArrayList();
            for (Iterator it = byId.values().iterator(); it.hasNext();) {
                Layaway account = (Layaway) it.next();
                if (account.getStore().getId().equals(storeId) && account.isOverDue() == overDue) {
                    found.add(account);
                }
            }
            return (Layaway[]) found.toArray(new Layaway[found.size()]);
        }
    }

    /** The shop's store goals, kept in memory by store. */
    static class Goals extends GoalingServices {
        /**
         * Store id to goal; a later submit for the same store replaces the earlier goal.
         */
        final Map byStore = new HashMap();

        /**
         * The employee argument is not used; the goal is looked up by store alone.
         */
        public StoreGoal getStoreGoal(Store store, Employee employee) {
            return (StoreGoal) byStore.get(store.getId());
        }

        public boolean submit(StoreGoal goal) {
            byStore.put(goal.getStore().getId(), goal);
            return true;
        }
    }

    /**
     * Sets id, store and opening date, then registers the account so finders on the current
     * service can see it.
     */
    static Account account(Accounts accounts, String id, Store store, Date opened) {
        Account account = new Account();
        account.doSetId(id);
        account.doSetStore(store);
        account.doSetOriginalTransactionDate(opened);
        accounts.byId.put(id, account);
        return account;
    }

    /**
     * Setting the store goal links the employee goal to it; the test relies on that link, since it
     * never adds the returned goal anywhere itself.
     */
    static EmployeeGoal employeeGoal(StoreGoal storeGoal, String employeeId, int goal) throws Exception {
        EmployeeGoal employeeGoal = new ShopEmployeeGoal();
        employeeGoal.setEmployee(new ShopEmployee(employeeId));
        employeeGoal.setGoal(new Integer(goal));
        employeeGoal.setStoreGoal(storeGoal);
        return employeeGoal;
    }

    @Test
    public void layawayAccountsAndStoreGoalsThroughTheirServices() throws Exception {
        LayawayServices oldAccounts = LayawayServices.getCurrent();
        GoalingServices oldGoals = GoalingServices.getCurrent();
        Accounts accounts = new Accounts();
        LayawayServices.setCurrent(accounts);
        GoalingServices.setCurrent(new Goals());
        try {
            Store store = Shop.store();
            Calendar opened = Calendar.getInstance();
            // Opening the late account 61 days back makes isOverDue true for it, while L2, opened
            // today, stays current.
            opened.add(Calendar.DATE, -61);
            Account late = account(accounts, "L1", store, opened.getTime());
            Account current = account(accounts, "L2", store, new Date());
            current.doAddPayment(new LayawayPaymentInfo(new Date(), new ArmCurrency(20.00), "S1", "P1"));
            current.doAddPayment(new LayawayPaymentInfo(new Date(), new ArmCurrency(15.00), "S1", "P2"));

            assertSame(late, LayawayServices.getCurrent().findOverDueByStoreId("S1", null)[0]);
            Layaway[] open = LayawayServices.getCurrent().findCurrentByStoreId("S1");
            assertEquals(1, open.length);
            // P2 was added after P1, so it is the last payment; both payments, 20.00 and 15.00,
            // are kept.
            assertEquals("P2", open[0].getLastPaymentInfo().getLayawayPaymentTransactionId());
            assertEquals(2, open[0].getPaymentAmounts().size());
            Layaway found = LayawayServices.getCurrent().findById("L1");
            // Marking the found account returned to stock shows up as the RTS audit flag.
            found.setRTS();
            assertEquals("RTS", found.getAuditFlag());

            StoreGoal goal = new ShopStoreGoal();
            goal.setStore(store);
            goal.setGoal(new Integer(1000));
            employeeGoal(goal, "E1", 300);
            employeeGoal(goal, "E2", 200);
            // The deleted goal is left out of the split: leftover is 1000 - 300 - 200 = 500, not
            // 400.
            employeeGoal(goal, "E3", 100).delete();
            assertTrue(GoalingServices.getCurrent().submit(goal));
            StoreGoal back = GoalingServices.getCurrent().getStoreGoal(store, null);
            assertEquals(new Integer(500), back.getLeftoverGoal());
            assertEquals(new Integer(200), back.getEmployeeGoal("E2").getGoal());
            assertTrue(back.isModified());
            // Building and splitting the goal marks it modified and records a single change date.
            assertEquals(1, back.getChangeDatesArray().length);
        } finally {
            // Restored in finally so a failing assertion does not leave these services installed
            // for other tests.
            LayawayServices.setCurrent(oldAccounts);
            GoalingServices.setCurrent(oldGoals);
        }
    }

    @Test
    public void goalsNotYetGivenAStoreOrEmployeeCompareUnequal() throws Exception {
        StoreGoal storeGoal = new ShopStoreGoal();
        storeGoal.setStore(Shop.store());
        assertFalse(new ShopStoreGoal().equals(storeGoal));
        assertFalse(new ShopEmployeeGoal().equals(employeeGoal(storeGoal, "E1", 300)));
    }
}
