/*
 * Runs the message monitor in a child JVM against an in-process, non-persistent ActiveMQ broker
 * and a child naming service, both reached over loopback. Setup points the shared network,
 * messaging and monitor configuration at those endpoints and keeps the shipped values in an array,
 * which teardown writes back, so startServices must run before the test and stopServices must
 * restore the files afterwards. The test finds the monitor over RMI and stores a repeating
 * EXCEPTION template. It then checks that the template is published at once and again on schedule,
 * reads the received-message tree through recursive node walks, and restarts the monitor to see
 * what survives the purge.
 */
package com.zentelio.cr.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.IPing;
import com.belnovio.naming.NamingService;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.IMessageSubscriber;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.util.ChildJava;
import com.zentelio.cr.util.schedule.DelayBasedRepeatingSchedule;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The message monitor and a naming service in their own JVMs, with a broker started here; both on
 * free loopback ports.
 */
public class MessageMonitorTest {

    private static BrokerService broker;
    private static Process naming;
    private static int port;
    private static ConfigMgr network;
    private static ConfigMgr messaging;
    private static ConfigMgr monitorConfig;
    /**
     * Holds the shipped MASTER_NODE, BROKER and RECEIVED_MESSAGE_PURGE_INTERVAL values in that
     * order; stopServices writes index 0 back to both MASTER_NODE and APPLICATION_NODE.
     */
    private static String[] shipped;
    private static MessagingServices services;

    @BeforeClass
    public static void startServices() throws Exception {
        // One free port serves as the naming service port and as the node address written into
        // network.cfg, so every JVM here looks names up at the same place.
        port = ChildJava.freePort();
        broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the broker take any free port; the publishable connect string reports the
        // one actually bound.
        String uri = broker.addConnector("tcp://localhost:0").getPublishableConnectString();
        broker.start();
        network = new ConfigMgr("network.cfg");
        messaging = new ConfigMgr("messaging.cfg");
        monitorConfig = new ConfigMgr("message_monitor.cfg");
        shipped = new String[] {network.getString("MASTER_NODE"), messaging.getString("BROKER"),
                monitorConfig.getString("RECEIVED_MESSAGE_PURGE_INTERVAL")};
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        messaging.setString("BROKER", uri.substring(uri.indexOf("://") + 3));
        // A one-minute purge interval lets the restart later in the test drop messages older than
        // a minute.
        monitorConfig.setString("RECEIVED_MESSAGE_PURGE_INTERVAL", "1");
        // The client implementation comes from the CLIENT_IMPL entry, is initialised with the
        // edited messaging config, and is made current so that code in this JVM uses it.
        services = (MessagingServices) messaging.getObject("CLIENT_IMPL");
        services.init(messaging);
        MessagingServices.setCurrent(services);
        naming = ChildJava.startNamingService(port);
    }

    @AfterClass
    public static void stopServices() throws Exception {
        // Teardown stops the processes and the broker before restoring the config files, so later
        // test classes read the shipped values.
        naming.destroy();
        MessagingServices.setCurrent(null);
        broker.stop();
        network.setString("MASTER_NODE", shipped[0]);
        network.setString("APPLICATION_NODE", shipped[0]);
        messaging.setString("BROKER", shipped[1]);
        monitorConfig.setString("RECEIVED_MESSAGE_PURGE_INTERVAL", shipped[2]);
    }

    /**
     * Polls the naming service every 500 ms for up to 60 seconds because the monitor JVM binds
     * itself some time after it starts; the ping confirms the stub reaches a live object, and the
     * last failure is rethrown once the deadline passes.
     */
    private static IMessageMonitor lookup() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                IMessageMonitor monitor = (IMessageMonitor) NamingService.lookup("rmi://localhost:" + port + "/MessageMonitor");
                ((IPing) monitor).ping();
                return monitor;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(500);
            }
        }
    }

    private static Properties message(String device) {
        Properties message = new Properties();
        message.setProperty("DEVICE", device);
        return message;
    }

    /**
     * Full names of the devices under the node.
     */
    private static Set<String> devices(IMessageMonitor monitor, IReceivedMessageGroup node) throws Exception {
        Set<String> devices = new HashSet<String>();
        // A null node, as on a monitor with no received messages, gives an empty set.
        if (node == null) {
            return devices;
        }
        // Walks the tree depth first, descending into every child, so ReceivedMessageContainer
        // nodes are collected at any depth.
        for (Iterator i = monitor.loadReceivedMessagesNodeChildren(node).iterator(); i.hasNext(); ) {
            IReceivedMessageGroup child = (IReceivedMessageGroup) i.next();
            if (child instanceof ReceivedMessageContainer) {
                devices.add(child.getFullName());
            }
            devices.addAll(devices(monitor, child));
        }
        return devices;
    }

    /**
     * Re-reads the whole tree every 250 ms until at least count devices appear or 20 seconds pass;
     * a timeout returns the smaller set for the caller's assertion to report.
     */
    private static Set<String> waitForDevices(IMessageMonitor monitor, int count) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Set<String> devices = devices(monitor, monitor.getReceivedMessagesRootNode());
        while (devices.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(250);
            devices = devices(monitor, monitor.getReceivedMessagesRootNode());
        }
        return devices;
    }

    /**
     * Collects messages in 500 ms waits until count arrive or millis elapse; one wait can hand
     * back several messages, so the result may exceed count, which the exact size assertions would
     * catch.
     */
    private static List<Object> receive(IMessageSubscriber subscriber, int count, long millis) {
        List<Object> received = new ArrayList<Object>();
        long end = System.currentTimeMillis() + millis;
        while (received.size() < count && System.currentTimeMillis() < end) {
            received.addAll(subscriber.waitForMessage(500));
        }
        return received;
    }

    @Test
    public void monitorPublishesItsTemplateNowAndOnScheduleAndKeepsRecentMessagesPerDevice() throws Exception {
        // Deleting the stored holders and received messages makes the first run start empty, which
        // the null root assertion checks.
        new File(FileMgr.getLocalFile("tmp", "messageHolders.ser")).delete();
        new File(FileMgr.getLocalFile("tmp", "receivedMessages.ser")).delete();
        Process process = ChildJava.start(Arrays.asList("-DREDIRECT=false"), MessageMonitor.class);
        try {
            IMessageMonitor monitor = lookup();
            assertNull(monitor.getReceivedMessagesRootNode());
            IMessageSubscriber exceptions = services.getSubscriber("EXCEPTION");
            IMessagePublisher vmInfo = services.getPublisher("VM_INFO");
            // The VM_INFO message is sent before the alert so it is the older of the two; its send
            // time sets how long to wait before the restart.
            vmInfo.sendMessage(message("CMS.STORE1.REG1"));
            long sent = System.currentTimeMillis();

            MessageHolder alert = new MessageHolder("ALERT");
            alert.setTopic("EXCEPTION");
            // an EXCEPTION message carries HAS_EXCEPTION, as the exception sender's do
            Properties alertMessage = message("CMS.MONITOR.ALERT");
            alertMessage.setProperty("HAS_EXCEPTION", "true");
            alert.setProperties(alertMessage);
            // Starts now and repeats every 60 seconds.
            alert.setSchedule(new DelayBasedRepeatingSchedule(new Date(), 60000));
            monitor.addMessage(alert);
            assertArrayEquals(new String[] {"ALERT"}, monitor.getMessageList());
            monitor.publishMessage("ALERT");
            // The subscriber was opened before publishing, so the immediate run is not missed.
            assertEquals(1, receive(exceptions, 1, 10000).size());
            assertEquals(new HashSet<String>(Arrays.asList("CMS.STORE1.REG1", "CMS.MONITOR.ALERT")), waitForDevices(monitor, 2));

            // the scheduled run, at the next whole minute
            assertEquals(1, receive(exceptions, 1, 70000).size());
            services.closeSubscriber(exceptions);
            services.closePublisher(vmInfo);
            // Sleeps until at least 62 seconds after the VM_INFO send, and for at least 2 seconds;
            // with 15 seconds already gone it waits 47, so that message is older than the
            // one-minute purge interval when the monitor restarts.
            Thread.sleep(Math.max(2000, sent + 62000 - System.currentTimeMillis()));
            process.destroy();
            // waitFor blocks until the old JVM has exited, before the second one starts and binds
            // under the same name.
            process.waitFor();

            // a restart purges what came in more than RECEIVED_MESSAGE_PURGE_INTERVAL minutes ago
            process = ChildJava.start(Arrays.asList("-DREDIRECT=false"), MessageMonitor.class);
            monitor = lookup();
            // The template list is kept across the restart.
            assertArrayEquals(new String[] {"ALERT"}, monitor.getMessageList());
            Set<String> devices = devices(monitor, monitor.getReceivedMessagesRootNode());
            assertTrue(devices.contains("CMS.MONITOR.ALERT"));
            assertFalse(devices.contains("CMS.STORE1.REG1"));

            // the stored template is scheduled again: a run within the two wakes after the start
            IMessageSubscriber again = services.getSubscriber("EXCEPTION");
            // 130 seconds covers two one-minute wakes after the restart.
            assertEquals(1, receive(again, 1, 130000).size());
            services.closeSubscriber(again);
        } finally {
            process.destroy();
        }
    }
}
