/*
 * These tests replace the shipped rules repository with a single assignment for Order's ship
 * method and then reset the repository file name so the engine reads it again. The shipped bytes
 * are saved before each test and written back after it, and CountingRule's static counter is
 * reset. Two test rules drive the cases: one passes and counts its runs, the other always refuses
 * with "Out of stock".
 */
package com.zentelio.cr.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.Rule;
import com.zentelio.cr.rules.RuleEngine;
import com.zentelio.cr.rules.RulesInfo;
import com.zentelio.cr.rules.RulesRepository;
import com.zentelio.cr.xml.RuleXML;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BusinessObjectRulesTest {

    public static class Order extends BusinessObject {
    }

    public static class SpecialOrder extends Order {
    }

    public static class CountingRule extends Rule {
        /**
         * Static, so the count is shared by every instance the engine creates; keepShippedRules
         * resets it.
         */
        static int runs;

        public RulesInfo execute(Object theParent, Object[] args) {
            runs++;
            // An empty RulesInfo lets the next rule run, as the null refusal in the tests shows.
            return new RulesInfo();
        }

        public String getName() {
            return "Counting";
        }

        public String getDesc() {
            return "Counts its runs";
        }
    }

    public static class OutOfStockRule extends Rule {
        public RulesInfo execute(Object theParent, Object[] args) {
            // A RulesInfo carrying a message refuses, and the message becomes the
            // BusinessRuleException text.
            return new RulesInfo("Out of stock");
        }

        public String getName() {
            return "Out of stock";
        }

        public String getDesc() {
            return "Refuses every order";
        }
    }

    /**
     * Rules are keyed by class name, a dot and the method name.
     */
    private static final String KEY = Order.class.getName() + ".ship";

    private Path rulesFile;
    private byte[] shipped;

    @Before
    public void keepShippedRules() throws Exception {
        rulesFile = Paths.get(RuleEngine.getRepositoryFileName());
        shipped = Files.readAllBytes(rulesFile);
        CountingRule.runs = 0;
    }

    @After
    public void restoreShippedRules() throws Exception {
        Files.write(rulesFile, shipped);
        RuleEngine.setRepositoryFileName(rulesFile.toString());
    }

    private void assign(String... ruleClasses) throws Exception {
        // The written repository holds only this key, replacing every shipped assignment until
        // restoreShippedRules runs.
        RulesRepository rules = new RulesRepository();
        rules.put(KEY, Arrays.asList(ruleClasses));
        new RuleXML().writToFile(rulesFile.toString(), rules);
        // makes the engine read the file again
        RuleEngine.setRepositoryFileName(rulesFile.toString());
    }

    /**
     * Returns null when every assigned rule passes, otherwise the refusing rule's message.
     */
    private static String refusal(BusinessObject order) {
        try {
            order.executeRule("ship", new Object[] { "sku-1" });
            return null;
        } catch (BusinessRuleException ex) {
            return ex.getMessage();
        }
    }

    @Test
    public void runsTheAssignedRulesUntilOneRefuses() throws Exception {
        // Nothing is assigned to the key in the shipped rules, so the first order passes.
        assertNull(refusal(new Order()));

        assign(CountingRule.class.getName());
        assertNull(refusal(new Order()));
        assertEquals(1, CountingRule.runs);

        assign(CountingRule.class.getName(), OutOfStockRule.class.getName());
        assertEquals("Out of stock", refusal(new Order()));
        // a subclass also runs the rules assigned to its superclass's method
        assertEquals("Out of stock", refusal(new SpecialOrder()));
        // The count is 1 from the single-rule run, plus 1 for Order and 1 for SpecialOrder. In
        // both orders Counting runs before Out of stock refuses.
        assertEquals(3, CountingRule.runs);
    }

    @Test
    public void ruleEngineWalksUpFromTheNamedClassAndReportsAMissingRule() throws Exception {
        assign(OutOfStockRule.class.getName());
        try {
            // Called with SpecialOrder's name and a parent that is not a BusinessObject, the
            // engine still reaches the rule assigned to Order.
            RuleEngine.execute(SpecialOrder.class.getName(), "ship", "a parent that is no BusinessObject", null);
            throw new AssertionError("not refused");
        } catch (BusinessRuleException ex) {
            assertEquals("Out of stock", ex.getMessage());
        }

        assign("com.zentelio.cr.business.NoSuchRule");
        // An unloadable class name is reported with the key in the message instead of a
        // class-loading error.
        assertEquals("Unable to load rules for " + KEY, refusal(new Order()));
    }

    @Test
    public void aPriorityPastTheEndKeepsTheRuleAssigned() throws Exception {
        assign(CountingRule.class.getName(), OutOfStockRule.class.getName());
        try {
            // With two rules assigned, priority 2 lies past the end, and the list must stay in its
            // assigned order after the exception.
            RuleEngine.assignPriority(KEY, CountingRule.class.getName(), 2);
            throw new AssertionError("priority 2 taken");
        } catch (IndexOutOfBoundsException expected) {
        }
        assertEquals(Arrays.asList(CountingRule.class.getName(), OutOfStockRule.class.getName()), Arrays.asList(RuleEngine.getRules(KEY)));
    }
}
