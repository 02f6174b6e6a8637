/*
 * Replaces the current end-of-store-day and start-of-day services and the remote employee service
 * with stubs that add whatever is submitted to one shared list. It then posts a start-of-day, an
 * end-of-day and an employee auth-info transaction and checks the list in posting order for each
 * one's type and content. It also refuses the setRegister rule and checks that the register is
 * left as it was. The finally block restores the rules and all three services. A second test
 * passes an auth-info transaction through a map-based marshaller and back.
 */
package com.zentelio.cr.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.EmployeeServices;
import com.zentelio.cr.employee.JobCode;
import com.zentelio.cr.employee.TransactionEmployeeAuthInfo;
import com.zentelio.cr.employee.TransactionEmployeeAuthInfoMarshaller;
import com.zentelio.cr.eos.TransactionEOS;
import com.zentelio.cr.eos.TransactionEOSServices;
import com.zentelio.cr.register.Register;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RulesFile;
import com.zentelio.cr.sos.TransactionSOS;
import com.zentelio.cr.sos.TransactionSOSServices;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopRegister;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;
import com.zentelio.cr.user.UserAuthInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StoreDayTransactionsTest {

    /**
     * Static and shared by all three stubs, so the entries from different services land in one
     * list in the order they were posted; it is cleared at the start of the test.
     */
    static final List posted = new ArrayList();

    /**
     * End-of-day stub: submit records the transaction and returns the result of add, which is
     * true, so post can succeed; find is not used here.
     */
    static class EOSDesk extends TransactionEOSServices {
        public boolean submit(TransactionEOS t) { return posted.add(t); }
        public TransactionEOS find(String id) { return null; }
    }

    static class SOSDesk extends TransactionSOSServices {
        public boolean submit(TransactionSOS t) { return posted.add(t); }
    }

    /** The caller's remote employee service; only the auth-info submit is used here. */
    static class HeadOffice extends EmployeeServices {
        public boolean submitAuthInfo(TransactionEmployeeAuthInfo t) { return posted.add(t); }
        /**
         * Every lookup and the other submits return null or false, because the test never calls
         * them.
         */
        public Employee findById(String id) { return null; }
        public Employee findByShortName(String shortName) { return null; }
        public Employee findBySSN(String ssn) { return null; }
        public Employee[] findByStore(Store store) { return null; }
        public Employee[] findCommissionedByStore(Store store) { return null; }
        public JobCode[] findJobCodes() { return null; }
        public JobCode findJobCode(String id) { return null; }
        public UserAuthInfo findAuthInfo(String lastFour, Store store) { return null; }
        public UserAuthInfo[] findAuthInfo(Store store) { return null; }
        public boolean submit(Employee employee) { return false; }
        public boolean submitLocalEmployee(Employee employee) { return false; }
    }

    @Test
    public void storeDayTransactionsPostThroughTheirServices() throws Exception {
        // The current services are kept before the stubs replace them, so the finally block can
        // put them back.
        TransactionEOSServices eos = TransactionEOSServices.getCurrent();
        TransactionSOSServices sos = TransactionSOSServices.getCurrent();
        EmployeeServices remote = EmployeeServices.getRemote();
        TransactionEOSServices.setCurrent(new EOSDesk());
        TransactionSOSServices.setCurrent(new SOSDesk());
        EmployeeServices.setRemote(new HeadOffice());
        // Created before the try so the finally block can always call restore, even if setup
        // inside the try fails.
        RulesFile rules = new RulesFile();
        try {
            // The list is static, so entries left by an earlier run are removed first; otherwise
            // the size and index checks below would be off.
            posted.clear();
            Store store = new ShopStore("S1");
            Register register = new ShopRegister("2", "S1");

            TransactionSOS start = new TransactionSOS(store) {
            };
            start.setRegister(register);
            // With the stub installed, post should reach SOSDesk.submit, which adds the
            // transaction as entry 0.
            assertTrue(start.post());

            TransactionEOS end = new TransactionEOS(store);
            assertTrue(end.post());

            UserAuthInfo auth = new UserAuthInfo();
            auth.setPrimary(new byte[] {1, 2});
            assertTrue(new TransactionEmployeeAuthInfo(auth, store).post());

            // Exactly three entries are expected: start of day at 0, end of day at 1 and auth info
            // at 2.
            assertEquals(3, posted.size());
            assertEquals("SOFD", ((TransactionSOS) posted.get(0)).getTransactionType());
            assertSame(register, ((TransactionSOS) posted.get(0)).getRegister());
            assertEquals("EOFS", ((TransactionEOS) posted.get(1)).getTransactionType());
            // The primary bytes set on the UserAuthInfo must come back unchanged from the posted
            // auth-info transaction.
            assertArrayEquals(new byte[] {1, 2},
                    ((TransactionEmployeeAuthInfo) posted.get(2)).getEmployeeAuthInfo().getPrimary());

            // The rule key is the fully qualified class name plus ".setRegister"; once it is
            // refused, the next setRegister call is expected to throw.
            rules.refuse(TransactionSOS.class.getName() + ".setRegister");
            try {
                start.setRegister(new ShopRegister("3", "S1"));
                fail("register rule not run");
            } catch (BusinessRuleException expected) {
                // A refused set must leave the first register in place.
                assertSame(register, start.getRegister());
            }
        } finally {
            // The rules are restored first, then the three saved services, so the next test sees
            // the setup it started with.
            rules.restore();
            TransactionEOSServices.setCurrent(eos);
            TransactionSOSServices.setCurrent(sos);
            EmployeeServices.setRemote(remote);
        }
    }

    @Test
    public void authInfoTransactionKeepsItsAuthInfoThroughAMap() {
        // The value-object form is a map, and here the UserAuthInfo is stored in it by reference
        // under "auth", so it can be returned as the same instance.
        TransactionEmployeeAuthInfoMarshaller marshaller = new TransactionEmployeeAuthInfoMarshaller() {
            protected Map toEmpAuthInfoValueObject(UserAuthInfo authInfo) { return Collections.singletonMap("auth", authInfo); }
            protected UserAuthInfo toEmpAuthInfoBusinessObject(Map m) { return m == null ? null : (UserAuthInfo) m.get("auth"); }
            protected TransactionEmployeeAuthInfo createBusinessObjectInstance(Map m) {
                // Reads the nested auth map stored under EMPAUTHINFO_KEY and builds a new
                // transaction for a fresh store S1.
                return new TransactionEmployeeAuthInfo(toEmpAuthInfoBusinessObject((Map) m.get(EMPAUTHINFO_KEY)), new ShopStore("S1"));
            }
            // The operator and store conversions return null because only the auth info is
            // checked.
            protected Map toTheOperatorValueObject(Employee employee) { return null; }
            protected Map toStoreValueObject(Store store) { return null; }
            protected Employee toTheOperatorBusinessObject(Map m) { return null; }
            protected Store toStoreBusinessObject(Map m) { return null; }
        };
        UserAuthInfo auth = new UserAuthInfo();
        TransactionEmployeeAuthInfo back = marshaller.toBusinessObject(marshaller.toValueObject(new TransactionEmployeeAuthInfo(auth, new ShopStore("S1"))));
        // assertSame passes only if neither direction copies the UserAuthInfo.
        assertSame(auth, back.getEmployeeAuthInfo());
    }
}
