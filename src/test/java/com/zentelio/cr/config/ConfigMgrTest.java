/*
 * The tests write config files through FileMgr.getLocalFile("config", name) and read them back
 * with ConfigMgr, NetworkMgr or ConfigXML. They cover text configs, where values are read, classes
 * are created from values, and changes are written back in place. They also check that a change to
 * network.cfg is seen by a new process, with the file restored afterwards. Finally they check that
 * NetworkMgr refuses a config without an application node and that XML configs are read, written
 * and not created over an existing file.
 */
package com.zentelio.cr.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.logging.LoggingMemoryServices;
import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigMgrTest {

    /**
     * Creates the config folder if needed and overwrites any file of the same name.
     */
    private static File write(String name, String text) throws Exception {
        File file = new File(FileMgr.getLocalFile("config", name));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void textConfigReadsKeysCreatesClassesAndWritesChangesBack() throws Exception {
        File file = write("configmgr_test.cfg", "# register settings\nLOGGING_IMPL=com.zentelio.cr.logging.LoggingMemoryServices\n"
                + "SCRIPT_PATH=c:\\scripts\\run.bat\nLOGGING_LEVEL=3\n");
        ConfigMgr config = new ConfigMgr("configmgr_test.cfg");

        // The backslashes come back as written, unlike java.util.Properties, which treats a
        // backslash as an escape.
        assertEquals("c:\\scripts\\run.bat", config.getString("SCRIPT_PATH"));
        assertEquals(3, config.getInt("LOGGING_LEVEL"));
        assertNull(config.getString("NOT_THERE"));
        assertNull(config.getInteger("NOT_THERE"));
        assertTrue(config.getObject("LOGGING_IMPL") instanceof LoggingMemoryServices);
        // A value that names no class gives null from getObject instead of an exception.
        assertNull(config.getObject("SCRIPT_PATH"));

        config.setInteger("LOGGING_LEVEL", "2");
        config.setString("LOGGING_PAUSE", "5000");
        try {
            // A non-integer value throws ValueException and is not written; the file check below
            // still shows LOGGING_LEVEL=2.
            config.setInteger("LOGGING_LEVEL", "two");
            fail("not an integer");
        } catch (ValueException expected) {
        }
        // The comment line and key order are kept, the changed value is rewritten in place, and
        // the new key is appended last. Line separators are normalised so the check holds on any
        // platform.
        assertEquals("# register settings\nLOGGING_IMPL=com.zentelio.cr.logging.LoggingMemoryServices\n"
                + "SCRIPT_PATH=c:\\scripts\\run.bat\nLOGGING_LEVEL=2\nLOGGING_PAUSE=5000\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
    }

    @Test
    public void aSetValueIsReadByANewProcess() throws Exception {
        File network = new File(FileMgr.getLocalFile("config", "network.cfg"));
        byte[] shipped = Files.readAllBytes(network.toPath());
        try {
            new ConfigMgr("network.cfg").setString("APPLICATION_NODE", "localhost:2099");
            // The version set here appears later as the query ?version=7.
            new NetworkMgr("network.cfg").updateVersion("7");

            // A child JVM reads network.cfg afresh, so the printed node address proves the change
            // reached the file and was not only held in memory.
            String printed = ChildJava.run(NetworkMgr.class);
            assertTrue(printed, printed.contains("mgr.getAppNodeAddress()->localhost:2099"));
            assertTrue(printed, printed.contains("Master Node: rmi://localhost:13330/"));
            assertEquals("?version=7", new NetworkMgr("network.cfg").getQuery());
        } finally {
            Files.write(network.toPath(), shipped);
        }
    }

    @Test
    public void aNetworkConfigWithoutItsApplicationNodeIsRefused() throws Exception {
        // The file has MASTER_NODE, MAX_CONNECT_ATTEMPTS and VERSION but no APPLICATION_NODE, so
        // the constructor must throw.
        write("networkmgr_test.cfg", "MASTER_NODE=localhost:13330\nMAX_CONNECT_ATTEMPTS=3\nVERSION=1\n");
        try {
            new NetworkMgr("networkmgr_test.cfg");
            fail("no application node");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("Application Node entry not found"));
        }
    }

    @Test
    public void xmlConfigReadsAndWritesKeys() throws Exception {
        File file = write("configmgr_test.xml", "<CMS_CONFIG title=\"Test\" desc=\"Register\"><KEYS>"
                + "<REMOTE_NAME>Update</REMOTE_NAME><SCHEDULE_DELAY>5</SCHEDULE_DELAY></KEYS></CMS_CONFIG>");
        ConfigMgr config = new ConfigMgr("configmgr_test.xml");
        assertEquals("Update", config.getString("REMOTE_NAME"));
        assertEquals(5, config.getInt("SCHEDULE_DELAY"));
        assertNull(config.getString("NOT_THERE"));

        config.setString("REMOTE_NAME", "Updates");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<REMOTE_NAME>Updates</REMOTE_NAME>"));
        // A separate ConfigXML reads the file from disk, confirming that setString wrote the
        // change.
        assertEquals("Updates", new ConfigXML(file.getPath()).getString("REMOTE_NAME"));
    }

    @Test
    public void creatingAnXmlConfigOverAnExistingFileThrows() throws Exception {
        File file = write("configmgr_existing.xml", "<CMS_CONFIG title=\"Test\" desc=\"Register\"><KEYS/></CMS_CONFIG>");
        try {
            // The four-argument constructor creates a new config, so with the file already present
            // it must throw.
            new ConfigXML(file.getPath(), "KEYS", "Test", "Register");
            fail("made over an existing file");
        } catch (RuntimeException expected) {
        }
    }
}
