/*
 * Tests the merchandising download from both ends and in pieces. The end-to-end test starts an
 * in-memory ActiveMQ broker and a naming service on free local ports, and points messaging.cfg and
 * network.cfg at them. It launches the store container of receivers, drops price-change and
 * promotion XML into the host's directories, launches the sender container, and polls until the
 * store's item and promotion files appear. A child JVM then rings up the repriced item. Saved
 * config values are written back and generated files are deleted in a finally block. Two smaller
 * tests check that the receiver writes a whole batch and that sender jobs serialize.
 */
package com.zentelio.cr.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.NamingService;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.node.CMSComponent;
import com.zentelio.cr.node.CMSContainer;
import com.zentelio.cr.node.ICMSContainer;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.Shop;
import com.zentelio.cr.rms.message.PosMessagingComponent;
import com.zentelio.cr.rms.message.PosModsMessageJob;
import com.zentelio.cr.rms.message.PosPromDetailMessageJob;
import com.zentelio.cr.rms.message.RmsDownloadJob;
import com.zentelio.cr.rms.transform.basexml.PosModBaseXmlServices;
import com.zentelio.cr.rms.transform.basexml.PosPromDetailBaseXmlServices;
import com.zentelio.cr.util.ChildJava;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

/**
 * The merchandising download: a container of RMS senders reads the stand-in host's drop files and
 * publishes them per store; a store's container of receivers applies them.
 */
public class RmsDownloadTest {

    /** Rings up the repriced item at the store, in a JVM whose pricing has not yet read the promotions. */
    public static class RepricedSale {
        /**
         * Reads the price change for the item named in args[0] from the store's item files and
         * sells that item at its new price. It prints the net amount and the reason of the first
         * reduction on the first line, which is the promotion the pricing applied.
         */
        public static void main(String[] args) throws Exception {
            PosMod mod = new PosModFileServices().findByItem(args[0]);
            CompositePOSTransaction sale = new Shop.Txn(Shop.store());
            sale.addSaleItem(Shop.item(mod.getItem(), mod.getNewPrice()));
            // The parent test matches this exact "NET <amount> BY <reason>" text in the child's
            // output, so changing the format breaks that assertion.
            System.out.println("NET " + sale.getCompositeNetAmount().doubleValue() + " BY "
                    + sale.getSaleLineItemsArray()[0].getLineItemDetailsArray()[0].getReductionsArray()[0].getReason());
            // Exits explicitly so that threads left running by the POS classes cannot keep the
            // child JVM alive after the answer is printed.
            System.exit(0);
        }
    }

    /**
     * Builds a single price change record for one store and item; the transaction type 11 is
     * passed through unchanged.
     */
    private static PosMod mod(long store, String item, double price) {
        PosMod mod = new PosMod();
        mod.doSetTranType(11);
        mod.doSetStore(store);
        mod.doSetItem(item);
        mod.doSetNewPrice(price);
        return mod;
    }

    /**
     * Looks up the directory configured under key in rms_host.cfg. It writes the XML to a .part
     * file beside that directory, then renames it into the directory as drop1.xml, so a reader
     * polling the directory never sees a half-written file.
     */
    private static void drop(String key, String xml) throws Exception {
        File dir = new File(FileMgr.getLocalDirectory(new ConfigMgr("rms_host.cfg").getString(key)));
        // mkdirs also creates the parent, which the .part file needs on a first run when neither
        // directory exists yet.
        dir.mkdirs();
        File part = new File(dir.getParentFile(), key + ".part");
        Files.write(part.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // The rename returns false rather than throwing, for example when the target cannot be
        // replaced, so the assertion turns that into a test failure.
        assertTrue(part.renameTo(new File(dir, "drop1.xml")));
    }

    private static Process container(String name) throws Exception {
        // Starts CMSContainer in a child JVM under the given name. The name is passed both as the
        // UID property and as the program argument, along with the bootstrap and server messenger
        // class properties.
        return ChildJava.start(Arrays.asList("-DUID=" + name, "-DREDIRECT=false",
                "-Dcom.zentelio.cr.node.bootstraps=com.zentelio.cr.util.ServerResourceBootStrap",
                "-Dcom.zentelio.cr.messaging.messengers.server=com.zentelio.cr.messaging.ExceptionMessageSender"),
                CMSContainer.class, name);
    }

    /**
     * Polls the naming service every 500 ms for up to 90 seconds until the container is bound and
     * each listed component reports exactly one instance. A failed lookup, a remote error or a
     * count other than 1 all count as not yet up. Once the deadline passes, the last such
     * exception is rethrown to the test.
     */
    private static ICMSContainer running(int port, String name, String[] components) throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (true) {
            try {
                ICMSContainer container = (ICMSContainer) NamingService.lookup("rmi://localhost:" + port + "/" + name);
                for (int i = 0; i < components.length; i++) {
                    // A count of 0 means the component has not started yet, and a count of 2 would
                    // mean it was deployed twice; both throw and lead to another poll.
                    if (container.getInstanceCount(components[i]) != 1) {
                        throw new IllegalStateException(components[i] + " not up");
                    }
                }
                return container;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Asks the container to shut down through RMI and ignores any failure, because the process may
     * already have exited. It then waits up to 30 seconds and kills the process forcibly if it is
     * still alive. container is null when running() never succeeded; in that case the process is
     * only waited on or killed.
     */
    private static void stop(ICMSContainer container, Process process) throws Exception {
        try {
            if (container != null) {
                container.requestContainerShutdown();
            }
        } catch (Exception gone) {
        }
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
    }

    @Test
    public void messagingReceiverKeepsEveryMessageOfABatch() throws Exception {
        Properties props = new Properties();
        props.setProperty(CMSComponent.CONFIG_FILE, "pos_mods_receiver.cfg");
        PosMessagingComponent receiver = new PosMessagingComponent(props);
        File output = new File("itemoutput.xml");
        // Deletes any earlier output first so that a stale file from an earlier run cannot satisfy
        // the assertion.
        output.delete();
        try {
            receiver.processMessages(new ArrayList(Arrays.asList("<mod>1</mod>", "<mod>2</mod>")));
            assertEquals("<mod>1</mod><mod>2</mod>", new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
        } finally {
            output.delete();
        }
    }

    @Test
    public void storeGetsItsPriceChangeAndPromotionAndTheRepricedSaleSeesIt() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        String uri = broker.addConnector("tcp://localhost:0").getPublishableConnectString();
        broker.start();
        ConfigMgr messaging = new ConfigMgr("messaging.cfg");
        String shippedBroker = messaging.getString("BROKER");
        messaging.setString("BROKER", uri.substring(uri.indexOf("://") + 3));
        int port = ChildJava.freePort();
        ConfigMgr network = new ConfigMgr("network.cfg");
        String masterNode = network.getString("MASTER_NODE");
        String appNode = network.getString("APPLICATION_NODE");
        // Both node settings point at the naming service started just below, so both child
        // containers bind and look up their names there.
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        Process naming = ChildJava.startNamingService(port);
        Process store = null;
        Process rms = null;
        ICMSContainer storeContainer = null;
        ICMSContainer rmsContainer = null;
        PosModFileServices items = new PosModFileServices();
        // The promotion file is named after the promotion and threshold numbers set below, 700 and
        // 1.
        File promotion = new File(FileMgr.getLocalDirectory("promotions"), "700_1");
        try {
            // The store container is started and awaited first, so its receivers are up before any
            // sender reads the drop files.
            store = container("StoreRMSContainer");
            storeContainer = running(port, "StoreRMSContainer", new String[] {"PosModsReceiver", "PosPromDetailReceiver"});

            // Drops two changes, one for store 1 and one for store 2. Only store 1's change is
            // expected to reach this store.
            drop("POS_MODS_DIRECTORY", new PosModBaseXmlServices().toXml(new PosMod[] {mod(1, "RMSSHIRT", 150.00), mod(2, "RMSTIE", 30.00)}));
            PosPromDetail detail = new PosPromDetail();
            detail.doSetPromotion(700);
            detail.doSetThresholdNo(1);
            detail.doSetStore(1);
            detail.doSetThresholdAmt(100.00);
            detail.doSetDiscountType(PosPromDetailConstants.DISCOUNT_TYPE_PERCENT_OFF);
            detail.doSetDiscountAmt(20);
            // The end time is one day ahead, so the promotion is still in force when the child JVM
            // prices the sale.
            detail.doSetEndTime(new Date(System.currentTimeMillis() + 86400000L));
            drop("POS_PROM_DETAIL_DIRECTORY", new PosPromDetailBaseXmlServices().toXml(new PosPromDetail[] {detail}));

            rms = container("RMSContainer");
            // The senders start only after both drop files exist, so their first pass already
            // finds the files.
            rmsContainer = running(port, "RMSContainer", new String[] {"PosModsSender", "PosPromDetailSender"});
            long end = System.currentTimeMillis() + 150000;
            // Waits up to 150 seconds for both the item file and the promotion file. On timeout
            // the loop simply ends, and the missing record surfaces as a failure at the next line.
            while ((items.findByItem("RMSSHIRT") == null || !promotion.exists()) && System.currentTimeMillis() < end) {
                Thread.sleep(500);
            }
            assertEquals(150.00, items.findByItem("RMSSHIRT").getNewPrice(), 0.001);
            // store 2's change went to store 2's group only
            assertNull(items.findByItem("RMSTIE"));
            // 20 percent off the 150.00 price, which passes the 100.00 threshold, gives a net of
            // 120.0, and the reduction's reason names promotion 700 threshold 1.
            assertTrue(ChildJava.run(RepricedSale.class, "RMSSHIRT").contains("NET 120.0 BY 700_1"));
        } finally {
            // The senders are stopped before the receivers. The null checks cover a container()
            // call that threw before its process was assigned.
            if (rms != null) {
                stop(rmsContainer, rms);
            }
            if (store != null) {
                stop(storeContainer, store);
            }
            naming.destroy();
            naming.waitFor();
            // Writes the saved node and broker settings back, because the test rewrote the shared
            // config files.
            network.setString("MASTER_NODE", masterNode);
            network.setString("APPLICATION_NODE", appNode);
            messaging.setString("BROKER", shippedBroker);
            broker.stop();
            // Deletes the item and promotion files the store wrote, so the next run's wait cannot
            // be satisfied by stale files.
            new File(FileMgr.getLocalDirectory("items"), "RMSSHIRT").delete();
            promotion.delete();
        }
    }

    /** What a remote get() or getNextScheduled() on a sender hands back. */
    @Test
    public void senderJobsCanBeSentToARemoteCaller() throws Exception {
        // Each job is configured from its sender config first, so any state that initConfig loads
        // is part of what gets written.
        RmsDownloadJob mods = new PosModsMessageJob();
        mods.initConfig(new ConfigMgr("pos_mods_sender.cfg"));
        RmsDownloadJob details = new PosPromDetailMessageJob();
        details.initConfig(new ConfigMgr("pos_prom_detail_sender.cfg"));
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        // writeObject throws NotSerializableException if anything reachable from the job cannot be
        // serialized, and that exception fails the test; the bytes themselves are discarded.
        out.writeObject(mods);
        out.writeObject(details);
    }
}
