/*
 * Runs a naming service and the node monitor in child JVMs, plus a non-persistent broker in this
 * JVM, all addressed through one free loopback port written into network.cfg. The tests expect the
 * node monitor to hold exactly one TestContainer. They count event-log entries by action and
 * reason to tell the starts and stops the monitor made on its own from those requested through
 * NodeMonitorCmd or startContainer. Setup saves the shipped config values; teardown shuts the node
 * down, waits for each container to stop answering pings, and writes the values back.
 */
package com.zentelio.cr.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.NamingService;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.ChildJava;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A naming service and the node monitor in their own JVMs on a free loopback port; the node
 * monitor starts the containers of files/prod/tuning (TestContainer), which use a broker started
 * here.
 */
public class NodeMonitorTest {

    private static String node;
    private static Process naming;
    private static Process monitor;
    private static BrokerService broker;
    private static ConfigMgr network;
    private static ConfigMgr messaging;
    private static ConfigMgr nodeConfig;
    /**
     * Holds the shipped MASTER_NODE, BROKER and CONTAINER_INSTANCE_PAUSE values in that order.
     */
    private static String[] shipped;

    @BeforeClass
    public static void startNode() throws Exception {
        int port = ChildJava.freePort();
        broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        String uri = broker.addConnector("tcp://localhost:0").getPublishableConnectString();
        broker.start();
        network = new ConfigMgr("network.cfg");
        messaging = new ConfigMgr("messaging.cfg");
        nodeConfig = new ConfigMgr("node_monitor.cfg");
        shipped = new String[] {network.getString("MASTER_NODE"), messaging.getString("BROKER"),
                nodeConfig.getString("CONTAINER_INSTANCE_PAUSE")};
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        messaging.setString("BROKER", uri.substring(uri.indexOf("://") + 3));
        // CONTAINER_INSTANCE_PAUSE is set to 5; the 10 and 15 second sleeps in the tests give the
        // node monitor time to act after a start or stop.
        nodeConfig.setString("CONTAINER_INSTANCE_PAUSE", "5");
        naming = ChildJava.startNamingService(port);
        monitor = ChildJava.start(Arrays.<String>asList(), NodeMonitorImpl.class);
        // The binding path serves both the lookups here and the node argument passed to
        // NodeMonitorCmd.
        node = "localhost:" + port + "/NodeMonitor";
    }

    @AfterClass
    public static void stopNode() throws Exception {
        try {
            // The container list is taken before shutdown, since the monitor is gone afterwards.
            ICMSContainer[] containers = monitor().getAllContainers();
            monitor().shutdownNode();
            assertTrue(monitor.waitFor(30, TimeUnit.SECONDS));
            for (int i = 0; i < containers.length; i++) {
                long end = System.currentTimeMillis() + 30000;
                try {
                    // Each container is polled until ping gives false, throws, or 30 seconds pass;
                    // an exception means it is unreachable, so it counts as stopped.
                    while (containers[i].ping() && System.currentTimeMillis() < end) {
                        Thread.sleep(500);
                    }
                } catch (Exception stopped) {
                }
            }
        } finally {
            // Kills the processes and restores the config even when the shutdown checks fail.
            monitor.destroy();
            naming.destroy();
            broker.stop();
            network.setString("MASTER_NODE", shipped[0]);
            network.setString("APPLICATION_NODE", shipped[0]);
            messaging.setString("BROKER", shipped[1]);
            nodeConfig.setString("CONTAINER_INSTANCE_PAUSE", shipped[2]);
        }
    }

    /**
     * Looks the monitor up afresh on every call, retrying every 500 ms for up to 60 seconds while
     * the node monitor JVM starts and binds.
     */
    private static INodeMonitor monitor() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return (INodeMonitor) NamingService.lookup("rmi://" + node);
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Waits until exactly one TestContainer is bound, and gives it.
     */
    private static ICMSContainer onlyContainer() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        ICMSContainer[] containers = monitor().getContainers("TestContainer");
        // A count other than one is tolerated for up to 60 seconds while the monitor adds or
        // removes containers; after that the assertion fails the test.
        while (containers.length != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
            containers = monitor().getContainers("TestContainer");
        }
        assertEquals(1, containers.length);
        return containers[0];
    }

    /**
     * Reads the full log on each call and counts entries whose action and reason both match
     * exactly, so callers compare counts before and after an action rather than absolute numbers.
     */
    private static int count(String action, String reason) throws Exception {
        int count = 0;
        EventLogEntry[] entries = monitor().getLogEntries();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getActionString().equals(action) && entries[i].getReasonString().equals(reason)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void nodeMonitorKeepsTheTunedCountAndCmdStartsAndStops() throws Exception {
        String first = onlyContainer().getUID();
        // The first container exists because the monitor found the count below the minimum.
        assertTrue(count("Add", "Below Minimum") > 0);
        // Baseline counts in order: user add, above-maximum remove, user remove, below-minimum
        // add.
        int[] before = {count("Add", "User Requested"), count("Remove", "Above Maximum"),
                count("Remove", "User Requested"), count("Add", "Below Minimum")};

        ChildJava.run(NodeMonitorCmd.class, node, "start", "TestContainer");
        // The command runs to completion in its own JVM before the count is read, so the user add
        // is already logged.
        assertEquals(before[0] + 1, count("Add", "User Requested"));
        Thread.sleep(10000);
        // With two running, the monitor removes one as above the maximum, and the assertion
        // requires the one left to differ from the first.
        String second = onlyContainer().getUID();
        assertNotEquals(first, second);
        assertEquals(before[1] + 1, count("Remove", "Above Maximum"));

        ChildJava.run(NodeMonitorCmd.class, node, "stop", "TestContainer");
        assertEquals(before[2] + 1, count("Remove", "User Requested"));
        Thread.sleep(10000);
        // Stopping the only container drops below the minimum, so the monitor starts a new one
        // with a new UID.
        assertNotEquals(second, onlyContainer().getUID());
        assertEquals(before[3] + 1, count("Add", "Below Minimum"));
    }

    @Test
    public void twoExcessContainersAreTwoDifferentOnesStopped() throws Exception {
        onlyContainer();
        int removed = count("Remove", "Above Maximum");
        // Two extra starts leave three running; one container left and the count rising by exactly
        // 2 show two distinct removals.
        monitor().startContainer("TestContainer");
        monitor().startContainer("TestContainer");
        Thread.sleep(15000);
        onlyContainer();
        assertEquals(removed + 2, count("Remove", "Above Maximum"));
    }
}
