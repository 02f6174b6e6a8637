/*
 * Writes INI-style configuration files in a temporary folder, then reads, changes and rereads
 * them. It checks section.key values, defaults for missing entries, and that written entries and
 * the file's comment survive a reread.
 */
package com.zentelio.cr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INIFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsChangesAndWritesBackADisplayConfig() throws Exception {
        File cfg = folder.newFile("displaymgr.cfg");
        // The file is written as ISO-8859-1; the value "Ask^about^socks" is expected to read back
        // with spaces in place of the carets.
        Files.write(cfg.toPath(), ("# customer display\n"
                + "FILES_DIR=display\n"
                + "SUGGESTIONS=S1\n"
                + "S1.TEXT=Ask^about^socks\n").getBytes(StandardCharsets.ISO_8859_1));

        INIFile ini = new INIFile(cfg, false);
        assertEquals("display", ini.getValue("FILES_DIR"));
        assertEquals("Ask about socks", ini.getValue("S1", "TEXT", ""));
        // There is no BEGIN section, so the given default, an empty string, is returned.
        assertEquals("", ini.getValue("BEGIN", "AUDIO", ""));

        // No save call follows; the file is reread from disk directly, so writeEntry is expected
        // to write through to the file.
        ini.writeEntry("S1", "TEXT", "Try the new ties");
        ini.writeEntry("IDLE_MOVIES", "I1");

        String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.ISO_8859_1);
        // Rewriting the file keeps the leading comment line.
        assertTrue(text.startsWith("# customer display"));
        INIFile reread = new INIFile(cfg, false);
        assertEquals("Try the new ties", reread.getValue("S1", "TEXT", ""));
        assertEquals("I1", reread.getValue("IDLE_MOVIES"));
        assertEquals("display", reread.getValue("FILES_DIR"));
    }

    @Test
    public void aKeyWithASpaceReadsBackWithTheDefaultingGetValue() throws Exception {
        File cfg = folder.newFile("monitor.cfg");
        INIFile ini = new INIFile(cfg, false);
        ini.writeEntry("DISK", "FREE SPACE", "10");

        // The two-argument getValue takes a "section.key" name and must find a key that contains a
        // space, just as the three-argument form does.
        assertEquals("10", ini.getValue("DISK.FREE SPACE", "0"));
        assertEquals("10", ini.getValue("DISK", "FREE SPACE", "0"));
    }
}
