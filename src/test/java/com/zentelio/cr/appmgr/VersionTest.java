/*
 * A single test first sends System.out into a buffer while Version.main runs, and restores the
 * real stream in a finally block even if main throws. It then checks the one printed version line
 * and the system properties that Version.applyVersion sets.
 */
package com.zentelio.cr.appmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

    @Test
    public void printsTheVersionAndAppliesVersionKeys() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("RPOS Version: 3.0.1.30", printed.toString().trim());

        Version.applyVersion();
        assertEquals(Version.VERSION, System.getProperty(Version.VERSION_PROPERTY_KEY));
        assertEquals("4.2", System.getProperty("store.version"));
        assertNull(System.getProperty("store.build"));
    }
}
