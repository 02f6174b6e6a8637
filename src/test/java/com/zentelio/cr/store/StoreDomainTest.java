/*
 * Tests store-domain records through concrete Shop subclasses. The rules file is snapshotted per
 * test instance and restored after each test, so a rule refused in one test never reaches another.
 * The tests cover setters that trim, compute and mark records modified, and setters that a refused
 * rule stops. They also cover misc item templates, employee and store holiday rules, and
 * marshaller round trips through maps, where the telephone hooks use the two phone helpers.
 */
package com.zentelio.cr.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.customer.CustomerMarshaller;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.EmployeeMarshaller;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.item.ItemMarshaller;
import com.zentelio.cr.item.MiscItemManager;
import com.zentelio.cr.item.MiscItemTemplate;
import com.zentelio.cr.item.RelatedItem;
import com.zentelio.cr.item.RelatedItemMarshaller;
import com.zentelio.cr.register.Register;
import com.zentelio.cr.register.RegisterMarshaller;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RulesFile;
import com.zentelio.cr.telephone.Telephone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The caller's concrete customers, employees, stores, items and registers, and their marshallers.
 */
public class StoreDomainTest {

    public static class ShopCustomer extends Customer {
        public ShopCustomer() {
        }

        public ShopCustomer(String id) {
            super(id);
        }
    }

    public static class ShopEmployee extends Employee {
        public ShopEmployee() {
        }

        public ShopEmployee(String id) {
            super(id);
        }
    }

    public static class ShopStore extends Store {
        public ShopStore(String id) {
            super(id);
        }
    }

    public static class ShopItem extends Item {
        public ShopItem(String id) {
            super(id);
        }
    }

    public static class ShopRegister extends Register {
        public ShopRegister(String id, String storeId) {
            super(id, storeId);
        }
    }

    /**
     * Wraps a telephone in a single-entry map; the other overload unwraps it.
     */
    private static Map phone(Telephone t) {
        Map m = new HashMap();
        m.put("telephone", t);
        return m;
    }

    private static Telephone phone(Map m) {
        // A null map gives a null telephone, so a record without a phone round-trips as without
        // one.
        return m == null ? null : (Telephone) m.get("telephone");
    }

    private final RulesFile rules;

    /**
     * JUnit creates a fresh instance for each test, so each test snapshots the rules file before
     * it changes anything.
     */
    public StoreDomainTest() throws Exception {
        rules = new RulesFile();
    }

    @After
    public void restoreRules() throws Exception {
        rules.restore();
    }

    static Date day(int year, int month, int date) {
        // Takes a 1-based month, so day(2024, 7, 4) is July 4, and fixes the time at 15:30.
        return new GregorianCalendar(year, month - 1, date, 15, 30).getTime();
    }

    @Test
    public void settersChangeRecordsAndRulesRefuseChanges() throws Exception {
        Customer customer = new ShopCustomer("C1");
        // The setter trims the value, so "  Ann " is stored as "Ann".
        customer.setFirstName("  Ann ");
        assertEquals("Ann", customer.getFirstName());
        assertTrue(customer.isModified());

        Item item = new ShopItem("I1");
        item.setRetailPrice(new ArmCurrency(20.00));
        item.setMarkdownAmount(new ArmCurrency(5.00));
        // The selling price is the retail price less the markdown: 20.00 − 5.00 = 15.00.
        assertEquals(15.00, item.getSellingPrice().doubleValue(), 0.001);

        Register register = new ShopRegister("2", "S1");
        register.setDrawerFund(new ArmCurrency(150));
        assertEquals(150, register.getDrawerFund().doubleValue(), 0.001);

        Store store = new ShopStore("S1");
        store.setCity(" Springfield ");
        assertEquals("Springfield", store.getCity());

        // Rule keys are the declaring class name, a dot and the setter name.
        rules.refuse(Customer.class.getName() + ".setLastName", Item.class.getName() + ".setRetailPrice",
                Register.class.getName() + ".setDrawerFund", Store.class.getName() + ".setCity");
        try {
            customer.setLastName("Lee");
            fail("customer rule not run");
        } catch (BusinessRuleException expected) {
            // The message is the text that Refused returns.
            assertEquals("Refused", expected.getMessage());
        }
        try {
            item.setRetailPrice(new ArmCurrency(30.00));
            fail("item rule not run");
        } catch (BusinessRuleException expected) {
        }
        try {
            register.setDrawerFund(new ArmCurrency(10));
            fail("register rule not run");
        } catch (BusinessRuleException expected) {
        }
        try {
            store.setCity("Shelbyville");
            fail("store rule not run");
        } catch (BusinessRuleException expected) {
        }
        // Each refused setter leaves the old value: the last name was never set, and the price,
        // fund and city are unchanged.
        assertEquals("", customer.getLastName());
        assertEquals(20.00, item.getRetailPrice().doubleValue(), 0.001);
        assertEquals(150, register.getDrawerFund().doubleValue(), 0.001);
        assertEquals("Springfield", store.getCity());
    }

    @Test
    public void miscItemTemplatesComeFromItemCfg() {
        // The templates are looked up by the code "9999", and exactly one is expected.
        MiscItemTemplate[] wraps = MiscItemManager.getInstance().getMiscItemsArray("9999");
        assertEquals(1, wraps.length);
        assertArrayEquals(new String[] {"Small", "Large"}, wraps[0].getDescription());
        assertEquals("Gift Wrap", wraps[0].getMiscItemDescription());
        assertTrue(wraps[0].getCanOverrideAmount());
        // An ordinary item id is not a misc item.
        assertFalse(MiscItemManager.getInstance().isMiscItem("I1"));
    }

    @Test
    public void employeeSettersRunTheRuleOfTheirOwnName() throws Exception {
        Employee employee = new ShopEmployee("E1");
        // the hourly and part-time rules must not stop the salaried and under-20-hours setters
        rules.refuse(Employee.class.getName() + ".setWagesHourly", Employee.class.getName() + ".setPartTime",
                Employee.class.getName() + ".setExternalID");
        // These setters succeed while their opposites are refused, which shows that each setter
        // checks only the rule under its own name.
        employee.setWagesSalaried();
        employee.setLessThan20HoursPartTime();
        try {
            employee.setWagesHourly();
            fail("hourly rule not run");
        } catch (BusinessRuleException expected) {
        }
        try {
            employee.setExternalID("X1");
            fail("external id rule not run");
        } catch (BusinessRuleException expected) {
        }
        assertTrue(employee.isWagesSalaried());
        assertTrue(employee.isLessThan20HoursPartTime());

        // This call replaces the whole file, so hourly and part-time are allowed again while their
        // opposites are refused.
        rules.refuse(Employee.class.getName() + ".setWagesSalaried",
                Employee.class.getName() + ".setLessThan20HoursPartTime");
        employee.setWagesHourly();
        employee.setPartTime();
        try {
            employee.setWagesSalaried();
            fail("salaried rule not run");
        } catch (BusinessRuleException expected) {
        }
        try {
            employee.setLessThan20HoursPartTime();
            fail("under-20-hours rule not run");
        } catch (BusinessRuleException expected) {
        }
        assertTrue(employee.isWagesHourly());
        assertTrue(employee.isPartTime());
    }

    @Test
    public void holidaysAndHolidayHoursDependOnTheEmployee() throws Exception {
        Store store = new ShopStore("S1");
        // Holiday dates are given as yyyyMMdd strings.
        store.doSetHolidaysForHourlyEmployees(new String[] {"20240704"});
        store.doSetOvertimeHolidays(new String[] {"20240704"});
        assertTrue(store.isHolidayForHourlyEmployees(day(2024, 7, 4)));
        assertFalse(store.isHolidayForHourlyEmployees(day(2024, 7, 5)));
        // No salaried holidays were set, so July 4 is not one.
        assertFalse(store.isHolidayForSalariedEmployees(day(2024, 7, 4)));

        Employee hourly = new ShopEmployee("E1");
        hourly.setHireDate(day(2024, 5, 4)); // 61 days before the holiday
        // Eight hours for a full-time hourly employee hired more than 60 days before the holiday.
        assertEquals(8, hourly.getEligibleHolidayHours(day(2024, 7, 4)));
        assertTrue(store.isHWK(day(2024, 7, 4), hourly));
        hourly.setPartTime();
        // Part-time halves this to 4 hours.
        assertEquals(4, hourly.getEligibleHolidayHours(day(2024, 7, 4)));
        hourly.setHireDate(day(2024, 5, 5)); // 60 days: not yet
        assertEquals(0, hourly.getEligibleHolidayHours(day(2024, 7, 4)));
        hourly.setTemporary();
        // A temporary employee is not eligible on the overtime holiday.
        assertFalse(store.isHWK(day(2024, 7, 4), hourly));

        Employee salaried = new ShopEmployee("E2");
        salaried.setWagesSalaried();
        salaried.setHireDate(day(2024, 7, 1));
        // A salaried employee hired three days before the holiday still gets 8 hours.
        assertEquals(8, salaried.getEligibleHolidayHours(day(2024, 7, 4)));
        assertFalse(store.isHWK(day(2024, 7, 4), salaried));
    }

    @Test
    public void recordsSurviveAMapRoundTrip() throws Exception {
        Telephone tel = new Telephone(com.zentelio.cr.telephone.TelephoneType.CUSTOMER_HOME, "1", "212", "5551234");

        Customer customer = new ShopCustomer("C1");
        customer.setLastName("Lee");
        customer.setTelephone(tel);
        // Overrides the telephone conversions with the map helpers and creates ShopCustomer
        // instances when a record is rebuilt.
        CustomerMarshaller customers = new CustomerMarshaller() {
            protected Map toTelephoneValueObject(Telephone t) { return phone(t); }
            protected Map toAlternateTelephoneValueObject(Telephone t) { return phone(t); }
            protected Telephone toTelephoneBusinessObject(Map m) { return phone(m); }
            protected Telephone toAlternateTelephoneBusinessObject(Map m) { return phone(m); }
            protected Customer createBusinessObjectInstance() { return new ShopCustomer(); }
        };
        // Converts to a map and back; the id, last name and phone must survive.
        Customer customerBack = customers.toBusinessObject(customers.toValueObject(customer));
        assertEquals("C1", customerBack.getId());
        assertEquals("Lee", customerBack.getLastName());
        assertEquals(tel, customerBack.getTelephone());

        EmployeeMarshaller employees = new EmployeeMarshaller() {
            protected Map toTelephoneValueObject(Telephone t) { return phone(t); }
            protected Telephone toTelephoneBusinessObject(Map m) { return phone(m); }
            protected Employee createBusinessObjectInstance() { return new ShopEmployee(); }
        };
        Employee employee = new ShopEmployee("E1");
        employee.setWagesSalaried();
        employee.setShortName("ann");
        Employee employeeBack = employees.toBusinessObject(employees.toValueObject(employee));
        assertEquals("E1", employeeBack.getId());
        assertEquals("ann", employeeBack.getShortName());
        assertTrue(employeeBack.isWagesSalaried());

        StoreMarshaller stores = new StoreMarshaller() {
            protected Map toTelephoneValueObject(Telephone t) { return phone(t); }
            protected Map toAlternateTelephoneValueObject(Telephone t) { return phone(t); }
            protected Map toFacsimileValueObject(Telephone t) { return phone(t); }
            protected Telephone toTelephoneBusinessObject(Map m) { return phone(m); }
            protected Telephone toAlternateTelephoneBusinessObject(Map m) { return phone(m); }
            protected Telephone toFacsimileBusinessObject(Map m) { return phone(m); }
            // The instance starts with a null id. The S1 asserted below must therefore be read
            // back from the map.
            protected Store createBusinessObjectInstance(Map m) { return new ShopStore(null); }
        };
        Store store = new ShopStore("S1");
        store.setName("Main Street");
        store.setTelephone(tel);
        store.doSetHolidaysForHourlyEmployees(new String[] {"20240704"});
        store.doSetHolidaysForSalariedEmployees(new String[] {"20241225"});
        store.doSetOvertimeHolidays(new String[] {"20240902"});
        Store storeBack = stores.toBusinessObject(stores.toValueObject(store));
        assertEquals("S1", storeBack.getId());
        assertEquals("Main Street", storeBack.getName());
        assertEquals(tel, storeBack.getTelephone());
        // Each of the three holiday lists survives the round trip; isHWK with only a date string
        // checks the overtime list.
        assertTrue(storeBack.isHolidayForHourlyEmployees("20240704"));
        assertTrue(storeBack.isHolidayForSalariedEmployees("20241225"));
        assertTrue(storeBack.isHWK("20240902"));

        ItemMarshaller items = new ItemMarshaller() {
            // Converts each related item with its own marshaller into an array of maps.
            protected Map[] toRelatedItemsValueObject(Enumeration related) {
                ArrayList maps = new ArrayList();
                while (related.hasMoreElements()) {
                    maps.add(new RelatedItemMarshaller().toValueObject((RelatedItem) related.nextElement()));
                }
                return (Map[]) maps.toArray(new Map[0]);
            }
            protected RelatedItem toRelatedItemBusinessObject(Map m) { return new RelatedItemMarshaller().toBusinessObject(m); }
            protected ArrayList toPromotionIdsArrayList(Iterator ids) {
                ArrayList list = new ArrayList();
                while (ids.hasNext()) {
                    list.add(ids.next());
                }
                return list;
            }
            // Builds the item from the id stored under ID_KEY.
            protected Item createBusinessObjectInstance(Map m) { return new ShopItem((String) m.get(ID_KEY)); }
        };
        Item item = new ShopItem("I1");
        item.setRetailPrice(new ArmCurrency(20.00));
        item.setMarkdownAmount(new ArmCurrency(5.00));
        RelatedItem tie = new RelatedItem();
        tie.doSetRelatedItemId("I2");
        item.doAddRelatedItem(tie);
        Item itemBack = items.toBusinessObject(items.toValueObject(item));
        assertEquals("I1", itemBack.getId());
        // The selling price of 15.00 comes back, showing that both the retail price and the
        // markdown survive.
        assertEquals(15.00, itemBack.getSellingPrice().doubleValue(), 0.001);
        assertEquals("I2", ((RelatedItem) itemBack.getRelatedItems().nextElement()).getRelatedItemId());

        RegisterMarshaller registers = new RegisterMarshaller() {
            protected Register createBusinessObjectInstance(Map m) {
                // Builds the register from its id and store id in the map.
                return new ShopRegister((String) m.get(ID_KEY), (String) m.get(STOREID_KEY));
            }
        };
        Register register = new ShopRegister("2", "S1");
        register.setDrawerFund(new ArmCurrency(150));
        Register registerBack = registers.toBusinessObject(registers.toValueObject(register));
        assertEquals(register, registerBack);
        assertEquals(150, registerBack.getDrawerFund().doubleValue(), 0.001);
    }

    @Test
    public void storedCustomerAndEmployeeStayStoredThroughAMap() throws Exception {
        CustomerMarshaller customers = new CustomerMarshaller() {
            protected Map toTelephoneValueObject(Telephone t) { return phone(t); }
            protected Map toAlternateTelephoneValueObject(Telephone t) { return phone(t); }
            protected Telephone toTelephoneBusinessObject(Map m) { return phone(m); }
            protected Telephone toAlternateTelephoneBusinessObject(Map m) { return phone(m); }
            protected Customer createBusinessObjectInstance() { return new ShopCustomer(); }
        };
        // A record rebuilt from a map reports that it is not new, even though the original was
        // only built in memory.
        assertFalse(customers.toBusinessObject(customers.toValueObject(new ShopCustomer("C1"))).isNew());

        EmployeeMarshaller employees = new EmployeeMarshaller() {
            protected Map toTelephoneValueObject(Telephone t) { return phone(t); }
            protected Telephone toTelephoneBusinessObject(Map m) { return phone(m); }
            protected Employee createBusinessObjectInstance() { return new ShopEmployee(); }
        };
        assertFalse(employees.toBusinessObject(employees.toValueObject(new ShopEmployee("E1"))).isNew());
    }
}
