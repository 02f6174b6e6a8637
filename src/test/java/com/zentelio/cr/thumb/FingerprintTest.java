/*
 * Runs fingerprint enrolment and matching against files. The print is read from the file named by
 * the FP_PRINT_FILE property. Capture reads an employee id from System.in and writes a
 * UserAuthInfo record into the thumbs folder, and FingerPrintReader.validateFingerprint returns
 * the matching user's id, or null when nothing matches. setUp and tearDown save and restore the
 * system properties and System.in, then delete the print and both records so that runs don't see
 * each other's files.
 */
package com.zentelio.cr.thumb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zentelio.cr.user.UserAuthInfo;
import com.zentelio.cr.util.ObjectStore;

/**
 * Enrolment and matching through the fingerprint SDK stand-in, which reads the print from the
 * file named by FP_PRINT_FILE (needs a display: Capture's reader makes a Frame).
 */
public class FingerprintTest {

    /**
     * Both paths are relative to the working directory, one level above it.
     */
    private final File print = new File("../files/prod/tmp/finger.print");
    private final File thumbs = new File("../files/prod/thumbs");
    private Properties saved;
    private InputStream in;

    @Before
    public void setUp() {
        // The properties are copied because the test sets USER_CONFIG and FP_PRINT_FILE, and
        // setProperties in tearDown puts the copy back.
        saved = (Properties) System.getProperties().clone();
        in = System.in;
        System.setProperty("USER_CONFIG", "client_master.cfg");
        System.setProperty("FP_PRINT_FILE", print.getPath());
        // The print's folder must exist before Files.write can create the print file in it.
        print.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        System.setProperties(saved);
        System.setIn(in);
        print.delete();
        new File(thumbs, "E77").delete();
        new File(thumbs, "E78").delete();
    }

    /**
     * Capture reads the id and its newline from standard input, and the test treats its
     * construction as the whole enrolment.
     */
    private static void enrol(String id) {
        System.setIn(new ByteArrayInputStream((id + "\n").getBytes()));
        new Capture();
    }

    @Test
    public void captureEnrolsAndALivePrintFindsTheUser() throws Exception {
        byte[] finger = "ridges-and-whorls-of-E77".getBytes();
        Files.write(print.toPath(), finger);
        enrol("E77");
        UserAuthInfo info = (UserAuthInfo) new ObjectStore(new File(thumbs, "E77").getPath()).read();
        assertEquals("E77", info.getEmpId());
        assertArrayEquals(finger, info.getPrimary());
        Vector users = new Vector();
        users.add(info);
        // The stored primary equals the print bytes, so E77 is found; after the file is rewritten
        // with other bytes, the same user list must give null.
        assertEquals("E77", new FingerPrintReader(new java.awt.Panel()).validateFingerprint(users));
        Files.write(print.toPath(), "someone-else".getBytes());
        assertNull(new FingerPrintReader(new java.awt.Panel()).validateFingerprint(users));
    }

    @Test
    public void noPrintMeansNoRecord() throws Exception {
        // With no print file present, Capture must not write any record for the id.
        print.delete();
        enrol("E78");
        assertFalse(new File(thumbs, "E78").exists());
    }
}
