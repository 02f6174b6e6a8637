/*
 * Starts the customer-display host and a POS DisplayManager in one JVM on fresh loopback ports. It
 * does this by rewriting the host's config file and writing a POS config, restoring both in a
 * finally block. A ServerSocketReader forwards replies from the display to the DisplayManager. The
 * test pushes a two-item discounted sale and polls the Swing model until the rows and subtotal
 * appear. It then ends the sale and waits for a "You Saved" label.
 */
package com.zentelio.cr.dm.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.discount.DiscountMgr;
import com.zentelio.cr.dm.display.DisplayManager;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.ServerSocketReader;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.Shop;
import com.zentelio.cr.pos.Shop.Txn;
import com.zentelio.cr.util.ChildJava;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Test;

/**
 * The customer display host (DisplayManagerApplet) and the POS client's DisplayManager on
 * loopback: the client finds the display, pushes a sale and ends it. Needs a display (Xvfb).
 */
public class CustomerDisplayTest {

    /**
     * Polls every 200 ms until the condition holds or the deadline passes, then asserts the
     * condition once more, so a condition that turns true just after the deadline still passes.
     */
    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(condition.call());
    }

    /**
     * Walks the component tree depth-first. String.valueOf turns a null label text into "null", so
     * a label with no text does not throw.
     */
    private static boolean shows(Container c, String prefix) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && String.valueOf(((JLabel) k).getText()).startsWith(prefix)) return true;
            if (k instanceof Container && shows((Container) k, prefix)) return true;
        }
        return false;
    }

    @Test
    public void posPushesASaleAndEndsIt() throws Exception {
        File displayCfg = new File(FileMgr.getLocalFile("config", "displaymgr.cfg"));
        File posCfg = new File(FileMgr.getLocalFile("config", "display_pos.cfg"));
        // The original bytes are kept so the finally block can put the host config back exactly as
        // it was.
        byte[] saved = Files.readAllBytes(displayCfg.toPath());
        String rmiHost = System.getProperty("java.rmi.server.hostname");
        String userConfig = System.getProperty("USER_CONFIG");
        int listenPort = ChildJava.freePort();
        int replyPort = ChildJava.freePort();
        JWindow screen = null;
        try {
            // The (?m) flag makes ^ and $ match at line ends, so only the LISTEN_PORT line is
            // replaced and every other setting stays.
            Files.write(displayCfg.toPath(), new String(saved, "UTF-8")
                    .replaceAll("(?m)^LISTEN_PORT=.*$", "LISTEN_PORT=" + listenPort).getBytes("UTF-8"));
            Files.write(posCfg.toPath(), ("TCP_ADDRESS=127.0.0.1\nTCP_PORT=" + replyPort + "\n").getBytes("UTF-8"));
            // USER_CONFIG selects the POS config just written, which points the reply socket at
            // replyPort on loopback.
            System.setProperty("USER_CONFIG", "display_pos.cfg");
            System.setProperty("java.rmi.server.hostname", "127.0.0.1");

            DisplayManagerApplet.main(new String[0]);
            // Takes the showing JWindow; if several are showing, the last one found wins.
            for (Window w : Window.getWindows()) {
                if (w instanceof JWindow && w.isShowing()) screen = (JWindow) w;
            }
            final DisplayApplet display = ((DisplayManagerApplet) screen.getContentPane().getComponent(0)).displayApplet;

            // The client's socket listener hands the DISPLAY_STUB reply to its DisplayManager.
            final DisplayManager[] pos = new DisplayManager[1];
            new ServerSocketReader(new IProcessSocketEvent() {
                public void processEvent(SocketEvent theEvent) {
                    pos[0].processEvent(theEvent);
                }
            }, "127.0.0.1", replyPort).start();
            pos[0] = new DisplayManager("127.0.0.1", listenPort);

            final CompositePOSTransaction sale = new Txn(Shop.store());
            sale.addSaleItem(Shop.item("SHIRT", 40.00));
            sale.addSaleItem(Shop.item("TIE", 20.00));
            sale.addDiscount(DiscountMgr.createDiscount("EMPLOYEE"));
            pos[0].updateTransaction(sale);
            // Up to 30 s is allowed because the sale travels to the display host asynchronously.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return display.model.getRowCount() == 2;
                }
            }, 30000);
            // Row 0 holds TIE, the item added second, so the display lists the most recent item
            // first.
            assertEquals("Item TIE", display.model.getValueAt(0, 0));
            assertEquals(sale.getCompositeNetAmount().formattedStringValue(), display.edtSubTotal.getText());

            pos[0].endTransaction(sale);
            // Ending the sale should bring up a label with the sale's reduction amount in the same
            // format; every showing window is searched for it.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && shows(w, "You Saved " + sale.getCompositeReductionAmount().formattedStringValue())) return true;
                    }
                    return false;
                }
            }, 10000);
        } finally {
            if (screen != null) screen.dispose();
            Files.write(displayCfg.toPath(), saved);
            posCfg.delete();
            // Each property is cleared if it was absent before, because setProperty cannot take a
            // null value.
            if (userConfig == null) System.clearProperty("USER_CONFIG"); else System.setProperty("USER_CONFIG", userConfig);
            if (rmiHost == null) System.clearProperty("java.rmi.server.hostname"); else System.setProperty("java.rmi.server.hostname", rmiHost);
        }
    }
}
