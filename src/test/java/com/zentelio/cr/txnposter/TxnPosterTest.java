package com.zentelio.cr.txnposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.eos.TransactionEOS;
import com.zentelio.cr.eos.TransactionEOSServices;
import com.zentelio.cr.register.Register;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopRegister;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;
import com.zentelio.cr.transaction.ITransaction;
import com.zentelio.cr.txnnumber.TransactionNumberServices;
import com.zentelio.cr.txnnumber.TransactionNumberStore;
import com.zentelio.cr.util.ChildJava;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * A register's posting loop: number a transaction, post it through the caller's poster, and have
 * the listeners named in txnposter.cfg told. The listener list is read once per JVM, so that part
 * runs in a child JVM.
 */
public class TxnPosterTest {

    public static class PrintingListener implements TxnPostedListener {
        public void transactionPosted(TxnPostedEvent event) {
            System.out.println("posted " + event.getTransaction().getId());
        }
    }

    /** The caller's poster: hands each transaction to its own service, then tells the listeners. */
    static class Poster extends TxnPosterServices {
        public boolean post(ITransaction txn) throws Exception {
            if (!txn.post()) {
                return false;
            }
            fireTxnPostedEvent(new TxnPostedEvent(this, txn));
            return true;
        }

        public boolean repostBrokenTransactions() {
            return true;
        }
    }

    /** The caller's numbering: store, register and a sequence kept in a TransactionNumberStore. */
    static class Numbers extends TransactionNumberServices {
        final TransactionNumberStore store = new TransactionNumberStore();

        public String getNextTransactionNumber(Store s, Register r) {
            store.setSequenceNumber(new Integer(store.getSequenceNumber().intValue() + 1));
            return s.getId() + "-" + r.getId() + "-" + peekSequenceNumber();
        }

        public String peekSequenceNumber() {
            return store.getSequenceNumber().toString();
        }

        public void resetSequenceNumber() {
            resetSequenceNumber(0);
        }

        public void resetSequenceNumber(int seq) {
            store.setSequenceNumber(new Integer(seq));
        }
    }

    public static void main(String[] args) throws Exception {
        TransactionNumberServices.setCurrent(new Numbers());
        TxnPosterServices.setCurrent(new Poster());
        TransactionEOSServices.setCurrent(new TransactionEOSServices() {
            public boolean submit(TransactionEOS t) { return true; }
            public TransactionEOS find(String id) { return null; }
        });
        Store store = new ShopStore("S1");
        Register register = new ShopRegister("2", "S1");
        TransactionNumberServices.getCurrent().resetSequenceNumber(41);
        TransactionEOS eos = new TransactionEOS(store);
        eos.setId(TransactionNumberServices.getCurrent().getNextTransactionNumber(store, register));
        System.out.println("result " + TxnPosterServices.getCurrent().post(eos));
    }

    @Test
    public void listenersNamedInTheConfigHearOfPostedTransactions() throws Exception {
        Path cfg = Paths.get(FileMgr.getLocalFile("config", "txnposter.cfg"));
        byte[] shipped = Files.readAllBytes(cfg);
        try {
            Files.write(cfg, ("TXNPOSTED_LISTENERS=" + PrintingListener.class.getName() + "\n").getBytes("UTF-8"));
            String out = ChildJava.run(TxnPosterTest.class);
            assertTrue(out, out.contains("posted S1-2-42\nresult true"));
        } finally {
            Files.write(cfg, shipped);
        }
        // with the shipped, empty list the poster still loads and posts, and no one is told
        assertEquals("result true", ChildJava.run(TxnPosterTest.class).trim());
    }
}
