/*
 * Parks sales with ParkFileServices and takes them back, both locally and through an RMI-exported
 * ParkRMIPeerImpl that works on the same parked sales. The first test makes a file-based
 * ParkServices current and empties the local parked directory. It then parks two one-item sales,
 * recalls one here and the other through the exported peer, and puts the previous services back at
 * the end. The second test puts a plain file where the directory should be and expects suspend to
 * report failure.
 */
package com.zentelio.cr.pos;

import static com.zentelio.cr.pos.SaleTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.park.IParkRmiServer;
import com.zentelio.cr.park.Park;
import com.zentelio.cr.park.ParkFileServices;
import com.zentelio.cr.park.ParkRMIPeerImpl;
import com.zentelio.cr.park.ParkServices;
import com.zentelio.cr.pos.Shop.Txn;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;

import java.io.File;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * Suspending and recalling sales, here and from another register over RMI.
 */
public class ParkTest {

    /**
     * Builds a one-line sale in a fresh Txn and gives it an operator with a short name set, so a
     * parked entry can report who rang it up.
     */
    static Txn sale(String itemId, double price) throws Exception {
        Txn txn = new Txn(Shop.store());
        ShopEmployee cashier = new ShopEmployee("E1");
        cashier.doSetShortName("Ann");
        txn.setTheOperator(cashier);
        txn.addSaleItem(Shop.item(itemId, price));
        return txn;
    }

    @Test
    public void suspendListAndRecallHereAndFromAnotherRegister() throws Exception {
        ParkServices old = ParkServices.getCurrent();
        ParkServices.setCurrent(new ParkFileServices());
        IParkRmiServer peer = null;
        ParkRMIPeerImpl impl = new ParkRMIPeerImpl();
        // Emptying the parked directory first makes the two suspends below the only entries, so
        // the length checks hold; listFiles gives null for a missing directory, and the loop guard
        // allows for that.
        File[] leftovers = new File(FileMgr.getLocalDirectory("parked")).listFiles();
        for (int i = 0; leftovers != null && i < leftovers.length; i++) {
            leftovers[i].delete();
        }
        try {
            ParkServices parking = ParkServices.getCurrent();
            parking.suspend(sale("A", 20.00), "customer went to the car");
            // The 2 ms pause keeps the two suspends from falling in the same clock millisecond.
            Thread.sleep(2);
            parking.suspend(sale("B", 35.00), "price check");
            Park[] parked = parking.recall();
            assertEquals(2, parked.length);
            // The test does not rely on the order recall() returns, so it tells the two entries
            // apart by their comments.
            Park first = parked[0].getComment().startsWith("customer") ? parked[0] : parked[1];
            Park second = first == parked[0] ? parked[1] : parked[0];
            assertEquals("Ann", first.getOperatorName());

            Transaction recalled = parking.recall(first.getId());
            money(20.00, ((CompositePOSTransaction) recalled).getCompositeTotalAmountDue());
            // A second recall of the same id gives null, so recalling by id takes the sale out of
            // the parked set.
            assertNull(parking.recall(first.getId()));

            // Port 0 lets RMI pick any free port; calls on the returned stub reach impl over RMI,
            // and its listing shows only the one sale still parked.
            peer = (IParkRmiServer) UnicastRemoteObject.exportObject(impl, 0);
            assertEquals(1, peer.recall().length);
            CompositePOSTransaction fromPeer = (CompositePOSTransaction) peer.recall(second.getId());
            money(35.00, fromPeer.getCompositeTotalAmountDue());
            assertEquals(0, parking.recall().length);
        } finally {
            // Only an exported object is unexported; true forces the unexport even if calls are
            // still in progress.
            if (peer != null) {
                UnicastRemoteObject.unexportObject(impl, true);
            }
            ParkServices.setCurrent(old);
        }
    }

    @Test
    public void suspendReportsASaleItCouldNotWrite() throws Exception {
        File parked = new File(FileMgr.getLocalDirectory("parked"));
        File[] leftovers = parked.listFiles();
        for (int i = 0; leftovers != null && i < leftovers.length; i++) {
            leftovers[i].delete();
        }
        // delete removes a directory only when it is empty, which is why the loop above runs
        // first; the plain file created in its place makes writing a parked sale fail.
        parked.delete();
        parked.createNewFile();
        try {
            assertFalse(new ParkFileServices().suspend(sale("A", 20.00), "customer went to the car"));
        } finally {
            parked.delete();
        }
    }
}
