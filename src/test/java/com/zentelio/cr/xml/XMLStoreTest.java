/*
 * Checks that four XML stores write an object and read it back unchanged. The first two tests
 * write to a file in a fresh temporary folder and read it back with getFirstObjectFromFile. The
 * last two turn the object into a string with toXML and parse it with getFirstObjectFromString.
 * Each test then compares the fields it set, or the whole object, with what came back, including
 * characters that need escaping.
 */
package com.zentelio.cr.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.appmgr.menu.CMSMenuOption;
import com.zentelio.cr.node.ComponentTuning;
import com.zentelio.cr.rules.RulesRepository;

import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLStoreTest {

    /**
     * JUnit makes a new empty folder before each test and deletes it afterwards, so files written
     * by different tests never clash.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void beanWrittenByDefaultObjectXMLReadsBackEqual() throws Exception {
        Shelf shelf = new Shelf();
        // The ampersand must be escaped in the XML and come back as written.
        shelf.setName("Socks & ties");
        shelf.setSlots(12);
        shelf.setOpen(true);
        shelf.setHeight(new Double(1.75));
        // The trailing 123 checks that milliseconds survive, since Date equality compares
        // milliseconds.
        shelf.setChecked(new Date(1234567890123L));
        shelf.setLabels(new String[] { "left", "right" });
        String file = folder.newFile("shelf.xml").getPath();

        new DefaultObjectXML().writToFile(file, shelf);
        Shelf back = (Shelf) new DefaultObjectXML().getFirstObjectFromFile(file);

        assertEquals("Socks & ties", back.getName());
        assertEquals(12, back.getSlots());
        assertTrue(back.isOpen());
        assertEquals(new Double(1.75), back.getHeight());
        assertEquals(new Date(1234567890123L), back.getChecked());
        assertArrayEquals(new String[] { "left", "right" }, back.getLabels());
    }

    @Test
    public void rulesRepositoryWrittenByRuleXMLReadsBackEqual() throws Exception {
        RulesRepository rules = new RulesRepository();
        rules.setExecutionLoggingRequested(true);
        rules.put("com.shop.Order.ship", Arrays.asList("com.shop.StockRule", "com.shop.CreditRule"));
        rules.put("com.shop.Order.cancel", Arrays.asList("com.shop.ShippedRule"));
        String file = folder.newFile("rules.xml").getPath();

        new RuleXML().writToFile(file, rules);
        RulesRepository back = (RulesRepository) new RuleXML().getFirstObjectFromFile(file);

        assertEquals(rules, back);
        assertTrue(back.isExecutionLoggingRequested());
        // Failure logging is never set, so it must still read back false.
        assertFalse(back.isFailureLoggingRequested());
    }

    @Test
    public void componentTuningWithAnEmptyPropertyReadsBack() throws Exception {
        ComponentTuning tuning = new ComponentTuning("TestComp");
        tuning.setProperty("REMOTE_NAME", "TestComp");
        // An empty value must come back as the empty string, not as null.
        tuning.setProperty("MESSAGING_GROUP", "");
        ComponentTuningXML xml = new ComponentTuningXML();

        ComponentTuning back = (ComponentTuning) xml.getFirstObjectFromString(xml.toXML(tuning));

        assertEquals("TestComp", back.getProperty("REMOTE_NAME"));
        assertEquals("", back.getProperty("MESSAGING_GROUP"));
    }

    @Test
    public void menuOptionLabelWithABackslashReadsBack() throws Exception {
        CMSMenuOption option = new CMSMenuOption("RETURNS");
        // The Java literal holds one backslash and one newline, and both must survive writing and
        // parsing.
        option.setLabel("Returns\\Exchanges\nTwo lines");
        MenuOptionXML xml = new MenuOptionXML();

        CMSMenuOption back = (CMSMenuOption) xml.getFirstObjectFromString(xml.toXML(option));

        assertEquals("Returns\\Exchanges\nTwo lines", back.getLabel());
    }
}
