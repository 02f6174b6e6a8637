/*
 * Runs the node package's command-line tools in child JVMs and checks their exit codes, output
 * files or printed figures. One test pings an open and a closed local port, one serializes a
 * container tuning and converts it to XML, and one reads process and machine figures for a JVM
 * started here.
 */
package com.zentelio.cr.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.RMINamingService;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.util.ChildJava;
import com.zentelio.cr.util.ObjectStore;
import com.zentelio.cr.xml.ContainerTuningXML;
import com.zentelio.cr.xml.DefaultObjectXML;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The command-line tools of the node package, each run in its own JVM.
 */
public class NodeToolsTest {

    /**
     * Finds the first "name: number" in the output, so "PID: 1234" gives 1234.0; a missing figure
     * fails with the whole output as the message.
     */
    private static double figure(String output, String name) {
        Matcher matcher = Pattern.compile(Pattern.quote(name) + ": ([0-9.]+)").matcher(output);
        assertTrue(output, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void ipPingerExitsOneWhenThePortAnswersAndZeroWhenNot() throws Exception {
        ServerSocket open = new ServerSocket(0);
        // A port that was bound and then closed is most likely free, so connections to it are
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        try {
            List<String> none = new ArrayList<String>();
            // The expected exit code is 1 when the port answers and 0 when it does not.
            assertEquals(1, ChildJava.start(none, IPPinger.class, "localhost", String.valueOf(open.getLocalPort())).waitFor());
            assertEquals(0, ChildJava.start(none, IPPinger.class, "localhost", String.valueOf(closed.getLocalPort())).waitFor());
        } finally {
            open.close();
        }
    }

    @Test
    public void containerTuningXMLConvertsASerializedTuningIntoTheContainersFile() throws Exception {
        ContainerTuning tuning = new ContainerTuning("ToolsTestContainer");
        tuning.addCommandLineArg("-DSTATS_CLASS=com.zentelio.cr.node.LinuxProcessStats");
        ComponentTuning component = new ComponentTuning("TestComp");
        component.setComponentClassName(TestCompImpl.class.getName());
        component.setProperty("CONFIG_FILE", "test_comp.cfg");
        tuning.addComponentTuning(component);
        // Both files sit in the local tuning directory; the tool is given only the file name and
        // is expected to write the XML under the same base name.
        File serialized = new File(FileMgr.getLocalFile("tuning", "ToolsTestContainer.ser"));
        File xml = new File(FileMgr.getLocalFile("tuning", "ToolsTestContainer.xml"));
        new ObjectStore(serialized).write(tuning);
        try {
            ChildJava.run(ContainerTuningXML.class, "-read", serialized.getName());
            ContainerTuning read = (ContainerTuning) new DefaultObjectXML().getObjectsFromFile(xml.getPath()).get(0);
            assertEquals("ToolsTestContainer", read.getContainerName());
            assertArrayEquals(tuning.getCommandLineArgs(), read.getCommandLineArgs());
            assertEquals("test_comp.cfg", read.getComponentTunings()[0].getProperty("CONFIG_FILE"));
            assertEquals(TestCompImpl.class.getName(), read.getComponentTunings()[0].getComponentClassName());
        } finally {
            serialized.delete();
            xml.delete();
        }
    }

    @Test
    public void statsPrintTheFiguresOfARunningJvmAndOfThisMachine() throws Exception {
        int port = ChildJava.freePort();
        String uid = "StatsTest" + System.currentTimeMillis();
        // The UID property names the JVM that LinuxProcessStats is asked about.
        Process jvm = ChildJava.start(Arrays.asList("-DUID=" + uid, "-DNS_PORT=" + port, "-DNS_REDIRECT=false"), RMINamingService.class);
        try {
            // The one-second pause gives the child JVM time to start before its figures are read.
            Thread.sleep(1000);
            String output = ChildJava.run(LinuxProcessStats.class, uid);
            assertTrue(figure(output, "PID") > 0);
            assertTrue(figure(output, "Memory") > 0);
            double free = figure(ChildJava.run(UnixServerStats.class), "CPU");
            // The CPU figure must be a percentage above 0 and at most 100.
            assertTrue(free > 0 && free <= 100);
        } finally {
            jvm.destroy();
        }
    }
}
