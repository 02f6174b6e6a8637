/*
 * Fills the store's employee forms (W4, I9, vacation request, employment application) through
 * empty concrete subclasses. It checks their trimming, validation and business-rule hooks, with a
 * RulesFile that can refuse named setters and is restored after each test. It also drives a
 * new-hire record through its field checks and through a map-backed NewHireServices stub, whose
 * create, approve and addPay steps stamp the record and re-store it under its SSN. The stub is
 * installed through the static current slot and restored in a finally block.
 */
package com.zentelio.cr.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.JobCode;
import com.zentelio.cr.newhire.NewHireInfo;
import com.zentelio.cr.newhire.NewHireServices;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RulesFile;
import com.zentelio.cr.rules.RulesInfo;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class FormsTest {

    /**
     * Empty subclasses give the form classes concrete types that can be instantiated.
     */
    public static class ShopW4 extends W4 {
    }

    public static class ShopI9 extends I9 {
    }

    public static class ShopVacationRequest extends VacationRequest {
    }

    public static class ShopApplication extends EmploymentApplication {
        /**
         * The application's id is its SSN, so the trimmed SSN should come back as the id.
         */
        public String getId() {
            return getSocialSecurityNumber();
        }
    }

    /** The caller's new-hire service: keeps the records and stamps each step. */
    public static class NewHireDesk extends NewHireServices {
        /**
         * Records keyed by getSSN(); storing a record again under the same SSN replaces the
         * earlier one.
         */
        final Map records = new HashMap();

        /**
         * Shared by every state change: it stamps the status code, stores the record again and
         * always reports success.
         */
        private boolean step(String status, NewHireInfo nhi) {
            nhi.setStatus(status);
            records.put(nhi.getSSN(), nhi);
            return true;
        }

        public boolean create(Employee e, NewHireInfo nhi) {
            nhi.setCreatedBy(e);
            nhi.setCreateDate(new Date());
            return step("C", nhi);
        }

        public boolean deny(Employee e, NewHireInfo nhi) { return step("D", nhi); }

        public boolean approve(Employee e, NewHireInfo nhi) {
            nhi.setApprovedBy(e);
            nhi.setApprovedDate(new Date());
            return step("A", nhi);
        }

        public boolean addPay(Employee e, NewHireInfo nhi) {
            nhi.setPayEntryBy(e);
            nhi.setPayEntryDate(new Date());
            return step("P", nhi);
        }

        /**
         * Returns true only when a record existed under that SSN.
         */
        public boolean delete(String s) { return records.remove(s) != null; }
        public NewHireInfo find(String s) { return (NewHireInfo) records.get(s); }
        /**
         * Returns every record, whatever employee is passed.
         */
        public NewHireInfo[] findMany(Employee e) { return (NewHireInfo[]) records.values().toArray(new NewHireInfo[0]); }
        /**
         * Each check returns a fresh RulesInfo, which the test expects to report no error.
         */
        public RulesInfo checkAdd(Employee e) { return new RulesInfo(); }
        public RulesInfo checkUpdatePay(Employee e, String s) { return new RulesInfo(); }
        public RulesInfo checkApprove(Employee e, String s) { return new RulesInfo(); }
        public RulesInfo checkDeny(Employee e, String s) { return new RulesInfo(); }
        public RulesInfo checkRead(Employee e, String s) { return new RulesInfo(); }
        public RulesInfo checkDelete(Employee e) { return new RulesInfo(); }
        public JobCode[] findJobCodes(Employee e) { return new JobCode[0]; }
        public RulesInfo isValidStore(Employee e, Store s) { return new RulesInfo(); }
    }

    private final RulesFile rules;

    public FormsTest() throws Exception {
        // A new RulesFile per test instance; restoreRules undoes any refusals after each test.
        rules = new RulesFile();
    }

    @After
    public void restoreRules() throws Exception {
        rules.restore();
    }

    @Test
    public void fillsTheEmployeeForms() throws Exception {
        Employee emp = new ShopEmployee("E1");
        Store store = new ShopStore("S1");

        W4 w4 = new ShopW4();
        w4.setSSN("123456789");
        w4.setEmployee(emp);
        w4.setEmployer(store);
        w4.setTotalAllowances(2);
        w4.setAdditionalAmount(new ArmCurrency(25));
        w4.setSignedDate(new Date());
        assertEquals("123456789", w4.getId());
        assertEquals("w4", w4.getFormType());
        assertSame(store, w4.getStore());
        assertTrue(w4.isFormSigned());

        I9 i9 = new ShopI9();
        i9.setSSN("123456789");
        // Citizenship option 2 with an alien id that has surrounding spaces; the id is expected
        // back trimmed.
        i9.setCitizenship(2, " A123 ", null);
        i9.setIdentificationPrimary(new IdentityDocument(0));
        assertEquals("A123", i9.getAlienId());
        assertTrue(i9.getIdentificationPrimary().isValidAsEmploymentEligibility());
        try {
            // A document type of 3000 lies outside the known range and is expected to throw
            // IndexOutOfBoundsException.
            new IdentityDocument(3000);
            fail("unknown document type taken");
        } catch (IndexOutOfBoundsException expected) {
        }

        VacationRequest request = new ShopVacationRequest();
        request.setLeaveType(FormConstants.SICK_LEAVE);
        // A single addTimeOff call with two dates is expected to yield a time-off array of length
        // 2.
        request.addTimeOff(new Date(0), new Date(86400000L));
        request.setTotalHoursRequested(8);
        assertEquals("Sick Leave", FormConstants.leaveTypes[request.getLeaveType()]);
        assertEquals(2, request.getTimeOff().length);
        try {
            // leaveTypes.length is one past the last valid index, so it is rejected and the
            // earlier SICK_LEAVE stays.
            request.setLeaveType(FormConstants.leaveTypes.length);
            fail("unknown leave type taken");
        } catch (BusinessRuleException expected) {
            assertEquals(FormConstants.SICK_LEAVE, request.getLeaveType());
        }

        EmploymentApplication application = new ShopApplication();
        application.setSocialSecurityNumber(" 987654321 ");
        // An age of exactly 15 does not count as over fifteen.
        application.setAge(15);
        application.setHighestMilitaryRank("Sergeant");
        assertEquals("987654321", application.getId());
        assertFalse(application.isOverFifteen());
        assertTrue(application.isMilitaryExperienced());

        // Rules are named as the declaring class name, a dot and the setter name. setSignedDate is
        // refused through Form, so the refusal applies to the application as well.
        rules.refuse(EmploymentApplication.class.getName() + ".setHighestMilitaryRank",
                Form.class.getName() + ".setSignedDate");
        try {
            application.setHighestMilitaryRank("Captain");
            fail("military rank rule not run");
        } catch (BusinessRuleException expected) {
            // A refused setter leaves the old value in place.
            assertEquals("Sergeant", application.getHighestMilitaryRank());
        }
        try {
            application.setSignedDate(new Date());
            fail("signing rule not run");
        } catch (BusinessRuleException expected) {
            assertFalse(application.isFormSigned());
        }
    }

    @Test
    public void newHireRecordChecksItsFieldsAndGoesThroughItsSteps() throws Exception {
        NewHireInfo hire = new NewHireInfo();
        // Dashes are accepted in an SSN only in the 3-2-4 grouping; "12-345-678" fails.
        assertTrue(hire.setSSN("123-45-6789"));
        assertFalse(hire.setSSN("12-345-678"));
        // State codes are uppercased before validation. An unknown code returns false and leaves
        // the previous state.
        assertTrue(hire.setState("ny"));
        assertEquals("NY", hire.getState());
        assertFalse(hire.setState("ZZ"));
        assertEquals("NY", hire.getState());
        // "x" is accepted as a federal exemption, while "2a" is rejected as a state exemption.
        assertTrue(hire.setFederalExemption("x"));
        assertFalse(hire.setStateExemption("2a"));
        assertTrue(hire.setHireDate("7/1/24"));
        // A letter in the ZIP makes it invalid.
        assertFalse(hire.setZip("1001A"));

        NewHireServices before = NewHireServices.getCurrent();
        NewHireServices.setCurrent(new NewHireDesk());
        try {
            Employee manager = new ShopEmployee("M1");
            NewHireServices desk = NewHireServices.getCurrent();
            assertFalse(desk.checkAdd(manager).isError());
            // The record moves through the steps C, A and P. Each call looks the record up again
            // under the dashed SSN, so getSSN is expected to keep the dashes.
            desk.create(manager, hire);
            desk.approve(manager, desk.find("123-45-6789"));
            desk.addPay(manager, desk.find("123-45-6789"));
            NewHireInfo found = desk.find("123-45-6789");
            assertEquals("P", found.getStatus());
            assertSame(manager, found.getApprovedBy());
            assertTrue(desk.delete("123-45-6789"));
            assertNull(desk.find("123-45-6789"));
        } finally {
            NewHireServices.setCurrent(before);
        }
    }
}
