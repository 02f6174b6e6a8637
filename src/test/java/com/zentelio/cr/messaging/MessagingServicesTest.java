/*
 * Drives the messaging layer end to end against an ActiveMQ broker running inside the test JVM.
 * Class setup points messaging.cfg's BROKER at that broker, builds the configured services and
 * makes them current; teardown writes the saved BROKER value back. Child JVMs read the same
 * messaging.cfg, so they reach the same broker. Every test shares the one services instance, and
 * tests that initialise other service variants call services.init(config) again in finally.
 */
package com.zentelio.cr.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.jms.QueueConnection;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Messaging through messaging.cfg's GenericJMSServices, against an ActiveMQ broker started here
 * on a free loopback port.
 */
public class MessagingServicesTest {

    private static BrokerService broker;
    private static ConfigMgr config;
    private static String shippedBroker;
    private static MessagingServices services;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the operating system choose a free port, and getPublishableConnectString
        // returns the URI with the port actually chosen.
        String uri = broker.addConnector("tcp://localhost:0").getPublishableConnectString();
        broker.start();
        config = new ConfigMgr("messaging.cfg");
        // Saved so stopBroker can restore it after setString has pointed BROKER at the test
        // broker.
        shippedBroker = config.getString("BROKER");
        config.setString("BROKER", uri.substring(uri.indexOf("://") + 3));
        services = (MessagingServices) config.getObject("CLIENT_IMPL");
        services.init(config);
        MessagingServices.setCurrent(services);
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // The current services are cleared before the broker stops.
        MessagingServices.setCurrent(null);
        config.setString("BROKER", shippedBroker);
        broker.stop();
    }

    private static List<Object> receive(IMessageCache cache, int count) {
        return receive(cache, count, 10000);
    }

    /**
     * Collects messages until count is reached or timeout ms pass. Each waitForMessage waits at
     * most 500 ms and may return several messages, so the result can fall short after a timeout or
     * go over count.
     */
    private static List<Object> receive(IMessageCache cache, int count, long timeout) {
        List<Object> received = new ArrayList<Object>();
        long end = System.currentTimeMillis() + timeout;
        while (received.size() < count && System.currentTimeMillis() < end) {
            received.addAll(cache.waitForMessage(500));
        }
        return received;
    }

    private static Properties sale(String store) {
        Properties sale = new Properties();
        sale.setProperty("STORE", store);
        return sale;
    }

    @Test
    public void subscriberGetsItsGroupAndUngroupedMessagesOnly() throws Exception {
        // This subscriber belongs to group CMS.EAST; the publishers below send to CMS.WEST, to
        // CMS.EAST and to no group.
        IMessageSubscriber subscriber = services.getSubscriber("sales", new MessagingGroup("CMS.EAST"));
        IMessagePublisher west = services.getPublisher("sales", new MessagingGroup("CMS.WEST"));
        IMessagePublisher east = services.getPublisher("sales", new MessagingGroup("CMS.EAST"));
        IMessagePublisher all = services.getPublisher("sales");
        west.sendMessage(sale("west"));
        east.sendMessage(sale("east"));
        all.sendMessage(sale("all"));

        // Asking for three means the wait runs the full 10 seconds, so a wrongly delivered west
        // message would have time to arrive. Only the east and ungrouped messages may come, in the
        // order they were sent.
        List<Object> received = receive(subscriber, 3);
        assertEquals(2, received.size());
        assertEquals("east", ((Properties) received.get(0)).getProperty("STORE"));
        assertEquals("all", ((Properties) received.get(1)).getProperty("STORE"));
        services.closePublisher(west);
        services.closePublisher(east);
        services.closePublisher(all);
        services.closeSubscriber(subscriber);
    }

    @Test
    public void queueCarriesAMessageToItsReceiver() throws Exception {
        IQueueReceiver receiver = services.getQueueReceiver("orders");
        IQueueSender sender = services.getQueueSender("orders");
        sender.sendMessage("reorder socks");
        assertEquals("[reorder socks]", receive(receiver, 1).toString());
        services.closeQueueSender(sender);
        services.closeQueueReceiver(receiver);
    }

    @Test
    public void durableSubscriberGetsWhatWasPublishedWhileItWasAway() throws Exception {
        // Opening and closing a durable subscriber first registers the subscription, so the
        // message published while it is closed is kept for its return.
        services.closeSubscriber(services.getDurableSubscriber("prices"));
        IMessagePublisher publisher = services.getPublisher("prices");
        publisher.sendMessage("socks now 3.99");
        services.closePublisher(publisher);

        IMessageSubscriber subscriber = services.getDurableSubscriber("prices");
        assertEquals("[socks now 3.99]", receive(subscriber, 1).toString());
        services.closeAndUnsubscribeSubscriber(subscriber);
    }

    /** One run of a container (its DEVICE_ID ends in the run's UID) with a durable subscription. */
    public static class ContainerRun {
        public static void main(String[] args) throws Exception {
            ConfigMgr config = new ConfigMgr("messaging.cfg");
            MessagingServices services = (MessagingServices) config.getObject("CLIENT_IMPL");
            services.init(config);
            IMessageSubscriber subscriber = services.getDurableSubscriber("price_changes");
            System.out.println("RECEIVED " + receive(subscriber, 1, Long.parseLong(args[0])));
            services.closeSubscriber(subscriber);
            System.exit(0);
        }
    }

    @Test
    public void containerGetsWhatWasPublishedWhileItWasDown() throws Exception {
        // The first run waits only 1000 ms; it registers the durable subscription and exits before
        // anything is published. The second run has a different UID and DEVICE_ID and must still
        // receive the message published in between.
        ChildJava.start(Arrays.asList("-DUID=1", "-DDEVICE_ID=Store_1"), ContainerRun.class, "1000").waitFor(60, TimeUnit.SECONDS);
        IMessagePublisher publisher = services.getPublisher("price_changes");
        publisher.sendMessage("socks now 2.99");
        services.closePublisher(publisher);

        Process restarted = ChildJava.start(Arrays.asList("-DUID=2", "-DDEVICE_ID=Store_2"), ContainerRun.class, "10000");
        restarted.waitFor(60, TimeUnit.SECONDS);
        assertTrue(ChildJava.printed(restarted), ChildJava.printed(restarted).contains("RECEIVED [socks now 2.99]"));
    }

    @Test
    public void messageGeneratorSendsTheMessagesOfItsFile() throws Exception {
        // Defines one topic message with two properties and one queue message with text contents,
        // each sent once with no delay.
        File file = folder.newFile("messages.xml");
        Files.write(file.toPath(), ("<messages>"
                + "<message name=\"sale\"><topic name=\"generated\"/><to group=\"\"/><contents>"
                + "<property name=\"STORE\" value=\"1101\"/><property name=\"TOTAL\" value=\"12.50\"/></contents>"
                + "<schedule delayFirstSend=\"0\" repeatInterval=\"5\" repeatTimes=\"1\"/></message>"
                + "<message name=\"order\"><queue name=\"generated\"/><to group=\"\"/><contents>reorder socks</contents>"
                + "<schedule delayFirstSend=\"0\" repeatInterval=\"5\" repeatTimes=\"1\"/></message>"
                + "</messages>").getBytes(StandardCharsets.UTF_8));
        // Opened before the generator runs, because a non-durable topic subscriber gets only
        // messages published while it exists.
        IMessageSubscriber subscriber = services.getSubscriber("generated");
        IQueueReceiver receiver = services.getQueueReceiver("generated");

        // The generator runs in a child JVM and reads messaging.cfg, which now names the test
        // broker.
        ChildJava.run(MessageGenerator.class, file.getPath());

        List<Object> published = receive(subscriber, 1);
        assertEquals(1, published.size());
        assertEquals("12.50", ((Properties) published.get(0)).getProperty("TOTAL"));
        assertEquals("[reorder socks]", receive(receiver, 1).toString());
        services.closeSubscriber(subscriber);
        services.closeQueueReceiver(receiver);
    }

    @Test
    public void messageGeneratorSendsOnePropertyWrittenWithoutWhitespace() throws Exception {
        File file = folder.newFile("one_property.xml");
        // The whole file is one line, so a single property with no whitespace around it must still
        // be read.
        Files.write(file.toPath(), ("<messages><message name=\"sale\"><topic name=\"generated1\"/><to group=\"\"/>"
                + "<contents><property name=\"TOTAL\" value=\"7.50\"/></contents>"
                + "<schedule delayFirstSend=\"0\" repeatInterval=\"5\" repeatTimes=\"1\"/></message></messages>").getBytes(StandardCharsets.UTF_8));
        IMessageSubscriber subscriber = services.getSubscriber("generated1");

        ChildJava.run(MessageGenerator.class, file.getPath());

        List<Object> published = receive(subscriber, 1);
        services.closeSubscriber(subscriber);
        assertEquals(1, published.size());
        assertEquals("7.50", ((Properties) published.get(0)).getProperty("TOTAL"));
    }

    @Test(timeout = 10000)
    public void timedWaitReturnsAMessageAlreadyInTheCache() {
        // A timeout of 0 is passed. The test's 10-second limit fails it if the wait blocks instead
        // of returning the message already cached.
        MessageCache cache = new MessageCache(null);
        cache.addMessage("socks");
        assertEquals("[socks]", cache.waitForMessage(0).toString());
    }

    @Test
    public void queueReconnectsAfterItsConnectionWasClosedAsUnused() throws Exception {
        // Opening and closing a sender leaves the queue connection unused. queueReconnect must
        // still leave a connection in place.
        services.closeQueueSender(services.getQueueSender("restock"));
        MessagingJMSServices jms = (MessagingJMSServices) services;
        jms.queueReconnect();
        assertNotNull(jms.queueConnection);
    }

    @Test
    public void seeBeyondServicesCarryAMessageThroughTheirStandIn() throws Exception {
        // Built from the same config as the shared services. The Properties sent must arrive as
        // Properties with their STORE value.
        SeeBeyondJMSServices seeBeyond = new SeeBeyondJMSServices();
        seeBeyond.init(config);
        try {
            IQueueReceiver receiver = seeBeyond.getQueueReceiver("returns");
            IQueueSender sender = seeBeyond.getQueueSender("returns");
            sender.sendMessage(sale("1101"));
            List<Object> received = receive(receiver, 1);
            assertTrue(received.toString(), received.get(0) instanceof Properties);
            assertEquals("1101", ((Properties) received.get(0)).getProperty("STORE"));
            seeBeyond.closeQueueSender(sender);
            seeBeyond.closeQueueReceiver(receiver);
        } finally {
            services.init(config);
        }
    }

    @Test
    public void twoSonicServicesOfOneInstallConnectSideBySide() throws Exception {
        // Two instances built from one config must each connect and subscribe without failing.
        SonicJMSServices first = new SonicJMSServices();
        SonicJMSServices second = new SonicJMSServices();
        first.init(config);
        second.init(config);
        try {
            IMessageSubscriber one = first.getSubscriber("sonic1");
            IMessageSubscriber two = second.getSubscriber("sonic2");
            first.closeSubscriber(one);
            second.closeSubscriber(two);
        } finally {
            services.init(config);
        }
    }

    @Test
    public void sonicAndSeeBeyondQueuesCarryMessagesAgainAfterTheirConnectionDrops() throws Exception {
        try {
            for (MessagingJMSServices jms : new MessagingJMSServices[] {new SonicJMSServices(), new SeeBeyondJMSServices()}) {
                jms.init(config);
                jms.getQueueReceiver("restock_after_drop");
                // onException with an IOException makes the ActiveMQ connection act as if its
                // transport failed. The loop then waits up to 10 seconds for the services to
                // replace queueConnection before the queue is used again.
                QueueConnection dropped = jms.queueConnection;
                ((ActiveMQConnection) dropped).onException(new IOException("connection dropped"));
                for (long end = System.currentTimeMillis() + 10000; jms.queueConnection == dropped && System.currentTimeMillis() < end;) {
                    Thread.sleep(100);
                }
                IQueueSender sender = jms.getQueueSender("restock_after_drop");
                sender.sendMessage("reorder socks");
                IQueueReceiver receiver = jms.getQueueReceiver("restock_after_drop");
                assertEquals(jms.getClass().getName(), "[reorder socks]", receive(receiver, 1).toString());
                jms.closeQueueSender(sender);
                jms.closeQueueReceiver(receiver);
            }
        } finally {
            services.init(config);
        }
    }

    @Test
    public void namingServiceRunsTheServerMessengers() throws Exception {
        // The settings file starts with STORE_NAME=Rome; the configuration change sent later must
        // rewrite it to Milan.
        File settings = new File(FileMgr.getLocalFile("config", "messengers_test.cfg"));
        Files.write(settings.toPath(), "STORE_NAME=Rome\n".getBytes(StandardCharsets.UTF_8));
        IMessageSubscriber exceptions = services.getSubscriber("EXCEPTION");
        IMessageSubscriber information = services.getSubscriber("VM_INFO");
        // The subscribers are opened before the naming service starts, so its first exception and
        // VM information messages are not missed.
        int port = ChildJava.freePort();
        // The system property lists the server messengers the naming service must run: the two
        // senders and the two receivers tested here.
        Process naming = ChildJava.startNamingService(port, "-DNS_REDIRECT=true",
                "-Dcom.zentelio.cr.messaging.messengers.server=com.zentelio.cr.messaging.ExceptionMessageSender,"
                + "com.zentelio.cr.messaging.InformationMessageSender,com.zentelio.cr.messaging.ClearExceptionReceiver,"
                + "com.zentelio.cr.messaging.ConfigurationChangeReceiver");
        try {
            Properties exception = (Properties) receive(exceptions, 1, 60000).get(0);
            assertTrue(exception.toString(), exception.containsKey("HAS_EXCEPTION"));
            Properties vmInfo = (Properties) receive(information, 1, 60000).get(0);
            // The VM information must report the naming service's own port.
            assertEquals(String.valueOf(port), vmInfo.getProperty("PORT"));
            String device = vmInfo.getProperty("DEVICE");
            // The last space-separated word of DEVICE names the error log, so a device ending in
            // "Store_1" uses ../log/Store_1.err.
            File errorLog = new File(FileMgr.getAbsoluteFile("../log/" + device.substring(device.lastIndexOf(' ') + 1) + ".err"));
            Files.write(errorLog.toPath(), "an error line\n".getBytes(StandardCharsets.UTF_8));

            Thread.sleep(3000);
            Properties clear = new Properties();
            clear.setProperty("CLEAR", "true");
            Properties change = new Properties();
            change.setProperty("CONFIG_FILE_NAME", "messengers_test.cfg");
            change.setProperty("KEY", "STORE_NAME");
            change.setProperty("NEW_VALUE", "Milan");
            IMessagePublisher clearPublisher = services.getPublisher("CLEAR_EXCEPTIONS");
            IMessagePublisher changePublisher = services.getPublisher("CONFIGURATION_CHANGE");
            clearPublisher.sendMessage(clear);
            changePublisher.sendMessage(change);
            services.closePublisher(clearPublisher);
            services.closePublisher(changePublisher);

            // Polls every second for up to 2 minutes until the error log is empty and Rome is gone
            // from the settings file.
            long end = System.currentTimeMillis() + 120000;
            while ((errorLog.length() > 0 || new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8).contains("Rome"))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(1000);
            }
            assertEquals(0, errorLog.length());
            assertTrue(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8).contains("STORE_NAME=Milan"));
        } finally {
            naming.destroy();
            services.closeSubscriber(exceptions);
            services.closeSubscriber(information);
        }
    }
}
