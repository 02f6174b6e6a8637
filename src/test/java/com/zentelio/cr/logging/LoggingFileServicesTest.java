/*
 * Exercises three logging paths: a file-backed logger that keeps entries up to its filter level
 * and writes severity-tagged lines, an in-memory logger that prints the entries it kept, and the
 * shared current logger when none has been set. The file test polls because the lines may reach
 * the file only after logMsg has returned.
 */
package com.zentelio.cr.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingFileServicesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesFilteredSeverityTaggedLinesToItsFile() throws Exception {
        File log = new File(folder.getRoot(), "logs/error.log");
        LoggingFileServices logging = new LoggingFileServices();
        logging.setLogFile(log.getPath());
        logging.setPause(50);
        // Filter level 2 keeps the severity 1 and severity 2 entries and drops the severity 4 one,
        // so exactly two lines are expected.
        logging.setFilterLevel(2);

        logging.logMsg("Register", "open", "drawer jammed", "call support", 1);
        logging.logMsg("Register", "close", "slow close", "none", 2, new IllegalStateException("sensor"));
        logging.logMsg("Register", "count", "counted", "none", 4);

        // Polls every 50 ms, for at most 10 seconds, until the file exists and holds two lines.
        long end = System.currentTimeMillis() + 10000;
        while ((!log.exists() || Files.readAllLines(log.toPath()).size() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).contains("|drawer jammed|CRITICAL|"));
        assertTrue(lines.get(1).contains("|MAJOR|"));
        assertTrue(lines.get(1).contains("IllegalStateException: sensor"));
    }

    @Test
    public void memoryServicesKeepEntriesUpToTheirLevel() {
        // Level 3 keeps the level 3 entry and drops the level 4 one, so exactly one line should be
        // printed.
        LoggingMemoryServices logging = new LoggingMemoryServices(3);
        logging.logMsg("Register", "open", "kept entry", "none", 3);
        logging.logMsg("Register", "open", "dropped entry", "none", 4);

        // System.out is swapped for a buffer so the printed text can be compared; the finally
        // block puts it back even if processLogInfo throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            logging.processLogInfo();
        } finally {
            System.setOut(out);
        }
        assertEquals("Error Message -> kept entry", printed.toString().trim());
    }

    @Test
    public void memoryServicesKeepAnEntryWithoutMessage() {
        // An exception built without a message returns null from getMessage, so this passes only
        // if logMsg accepts a null message without throwing.
        new LoggingMemoryServices().logMsg(new IllegalStateException().getMessage());
    }

    @Test
    public void logsBeforeAnyComponentSetsALogger() {
        // Clearing the current logger makes getCurrent run with nothing set; the test passes if
        // logging through it does not throw.
        LoggingServices.setCurrent(null);
        LoggingServices.getCurrent().logMsg("Register", "open", "logged before any component started", "none", 4);
    }
}
