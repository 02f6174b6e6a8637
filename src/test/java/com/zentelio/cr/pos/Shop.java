/*
 * Supplies the concrete classes the point-of-sale tests build on: store and item factories, a Txn,
 * line and detail types, a cash payment and a recording TransactionPOSServices. Txn overrides the
 * composite's factory hooks to create its sale, return and layaway parts and its price engine.
 * Each part makes lines of its own kind, and each line makes details of its own kind. Engine gives
 * every detail kind a price engine whose discounts are priced by Discounts. Loading Shop first has
 * a child process store the SpendAndSave promotion.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.payment.Payment;
import com.zentelio.cr.pricing.DiscountPriceEngine;
import com.zentelio.cr.pricing.IPromotion;
import com.zentelio.cr.pricing.IPromotionEngine;
import com.zentelio.cr.pricing.LayawayLineItemDetailPriceEngine;
import com.zentelio.cr.pricing.PriceEngine;
import com.zentelio.cr.pricing.PromotionServices;
import com.zentelio.cr.pricing.ReturnLineItemDetailPriceEngine;
import com.zentelio.cr.pricing.SaleLineItemDetailPriceEngine;
import com.zentelio.cr.pricing.SimplePriceEngine;
import com.zentelio.cr.pricing.ThresholdPromotion;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopItem;
import com.zentelio.cr.store.StoreDomainTest.ShopStore;
import com.zentelio.cr.txnposter.PaymentSummary;
import com.zentelio.cr.txnposter.SalesSummary;
import com.zentelio.cr.txnposter.TxnTypeSummary;
import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The caller's concrete point-of-sale layer: a shop's transactions, lines, details, groupings,
 * price engine, cash tender and a TransactionPOSServices that keeps what is posted.
 */
public class Shop {

    /** Spend 500.00 or more, get 10% off: a shop's threshold promotion, kept in PromotionServices. */
    public static class SpendAndSave extends ThresholdPromotion implements IPromotion {
        /**
         * Sets a 500.00 threshold and a 10% reduction, and turns on the percent-off flag.
         */
        public SpendAndSave() {
            doSetId("SPEND500");
            doSetThresholdAmount(new ArmCurrency(500.00));
            doSetPercentOff(new Double(0.10));
            doSetPercentOffFlag(true);
        }

        public IPromotionEngine getPromotionEngine() {
            return null;
        }
    }

    /**
     * Another process (the promotions receiver) stores the shop's promotion; pricing reads the
     * stored threshold promotions once, on its first repricing.
     */
    public static class Receiver {
        /**
         * Gets the PromotionServices implementation named CLIENT_IMPL in promotion.cfg, stores one
         * SpendAndSave and exits; the System.exit call is why this runs in its own process and not
         * in the test JVM.
         */
        public static void main(String[] args) throws Exception {
            ((PromotionServices) new ConfigMgr("promotion.cfg").getObject("CLIENT_IMPL")).insert(new SpendAndSave());
            System.exit(0);
        }
    }

    static {
        // Runs once, on Shop's first use: the receiver stores the promotion from a child process,
        // then Class.forName loads and initializes ThresholdPromotion, and only after that is the
        // stored SPEND500 file deleted from the local promotions directory; any exception becomes
        // an ExceptionInInitializerError, so Shop fails to load.
        try {
            ChildJava.run(Receiver.class);
            Class.forName(ThresholdPromotion.class.getName());
            new File(FileMgr.getLocalDirectory("promotions"), "SPEND500").delete();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each call returns a new store object built from S1.
     */
    public static Store store() {
        return new ShopStore("S1");
    }

    /**
     * Builds an item with the given retail price and a description made from its id, for example
     * "Item A"; any markdown is left to the caller, as SaleTest sets one.
     */
    public static Item item(String id, double retail) throws Exception {
        Item item = new ShopItem(id);
        item.setRetailPrice(new ArmCurrency(retail));
        item.setDescription("Item " + id);
        return item;
    }

    /**
     * Its overrides make the composite's parts the Sale, Return and Layaway below and send pricing
     * through Engine.
     */
    public static class Txn extends CompositePOSTransaction {
        public Txn(Store aStore) {
            super(null, aStore);
        }

        public SaleTransaction createSaleTransaction() {
            return new Sale(this);
        }

        public ReturnTransaction createReturnTransaction() {
            return new Return(this);
        }

        public LayawayTransaction createLayawayTransaction() {
            return new Layaway(this);
        }

        public ShippingRequest createShippingRequest(CompositePOSTransaction aTransaction) {
            return null;
        }

        public PriceEngine createPriceEngine(CompositePOSTransaction aTransaction) {
            return new Engine(aTransaction);
        }
    }

    /**
     * Each part makes lines of its own kind and wraps each line in an empty anonymous subclass of
     * the matching grouping; Return and Layaway below follow the same pattern.
     */
    public static class Sale extends SaleTransaction {
        Sale(CompositePOSTransaction c) {
            super(c);
        }

        public POSLineItem createLineItem(Item anItem) {
            return new SaleLine(this, anItem);
        }

        public POSLineItemGrouping createLineItemGrouping(POSLineItem aLineItem) {
            return new SaleLineItemGrouping(aLineItem) {
            };
        }
    }

    public static class Return extends ReturnTransaction {
        Return(CompositePOSTransaction c) {
            super(c);
        }

        public POSLineItem createLineItem(Item anItem) {
            return new ReturnLine(this, anItem);
        }

        public POSLineItemGrouping createLineItemGrouping(POSLineItem aLineItem) {
            return new ReturnLineItemGrouping(aLineItem) {
            };
        }
    }

    public static class Layaway extends LayawayTransaction {
        Layaway(CompositePOSTransaction c) {
            super(c);
        }

        public POSLineItem createLineItem(Item anItem) {
            return new LayawayLine(this, anItem);
        }

        public POSLineItemGrouping createLineItemGrouping(POSLineItem aLineItem) {
            return new LayawayLineItemGrouping(aLineItem) {
            };
        }
    }

    /**
     * Details come from createLineItemDetail; SaleTest's quantity of 3 yields three details, one
     * per unit.
     */
    public static class SaleLine extends SaleLineItem {
        SaleLine(POSTransaction t, Item i) {
            super(t, i);
        }

        protected POSLineItemDetail createLineItemDetail() {
            return new SaleLineItemDetail(this) {
            };
        }
    }

    public static class ReturnLine extends ReturnLineItem {
        ReturnLine(POSTransaction t, Item i) {
            super(t, i);
        }

        /**
         * ReturnLayawayTest reads this detail's link back to the sale detail it was returned from.
         */
        protected POSLineItemDetail createLineItemDetail() {
            return new ReturnLineItemDetail(this);
        }
    }

    public static class LayawayLine extends LayawayLineItem {
        LayawayLine(POSTransaction t, Item i) {
            super(t, i);
        }

        protected POSLineItemDetail createLineItemDetail() {
            return new LayawayLineItemDetail(this) {
            };
        }
    }

    /**
     * One DiscountPriceEngine kind serves sale, return and layaway details alike.
     */
    static class Discounts extends DiscountPriceEngine {
        Discounts(Discount d) {
            super(d);
        }
    }

    public static class Engine extends SimplePriceEngine {
        Engine(CompositePOSTransaction c) {
            super(c);
        }

        /**
         * Sets one detail price engine for each of sale, return and layaway details, and each of
         * them turns a Discount into a Discounts engine.
         */
        protected void assignLineItemDetailPriceEngines() {
            setSaleLineItemDetailPriceEngine(new SaleLineItemDetailPriceEngine() {
                public DiscountPriceEngine createDiscountPriceEngine(Discount d) {
                    return new Discounts(d);
                }
            });
            setReturnLineItemDetailPriceEngine(new ReturnLineItemDetailPriceEngine() {
                public DiscountPriceEngine createDiscountPriceEngine(Discount d) {
                    return new Discounts(d);
                }
            });
            setLayawayLineItemDetailPriceEngine(new LayawayLineItemDetailPriceEngine() {
                public DiscountPriceEngine createDiscountPriceEngine(Discount d) {
                    return new Discounts(d);
                }
            });
        }
    }

    /**
     * A payment of type CASH for the given amount; TenderTest pays 60.00 of its sale this way.
     */
    public static class Cash extends Payment {
        public Cash(double amount) {
            super("CASH");
            doSetAmount(new ArmCurrency(amount));
        }
    }

    /** Keeps every submitted transaction; the look-ups are not used by the shop's tests. */
    public static class Posted extends TransactionPOSServices {
        /**
         * Public and kept in submission order, so a test can compare it with the transactions it
         * posted.
         */
        public final List submitted = new ArrayList();

        /**
         * Records the transaction and returns true on every call.
         */
        public boolean submit(PaymentTransaction t) {
            submitted.add(t);
            return true;
        }

        public PaymentTransaction findById(String id) {
            return null;
        }

        public PaymentTransaction[] findByCustomerId(String id) {
            return null;
        }

        public TransactionHeader[] findByCustomerIdHeader(String id) {
            return null;
        }

        public TransactionHeader[] findByDate(String s, Date a, Date b) {
            return null;
        }

        public TransactionHeader[] findByExactAmount(String s, Date a, Date b, ArmCurrency c) {
            return null;
        }

        public TransactionHeader[] findByPaymentType(String s, Date a, Date b, String t) {
            return null;
        }

        public TransactionHeader[] findByCreditPaymentType(String s, Date a, Date b, String[] t) {
            return null;
        }

        public TransactionHeader[] findByDiscountType(String s, Date a, Date b, String t) {
            return null;
        }

        public TransactionHeader[] findByTransactionType(String s, Date a, Date b, String t) {
            return null;
        }

        public TransactionHeader[] findByConsultantID(String s, Date a, Date b, String t) {
            return null;
        }

        public TransactionHeader[] findByOperatorID(String s, Date a, Date b, String t) {
            return null;
        }

        public TransactionHeader[] findByShippingRequested(String s, Date a, Date b) {
            return null;
        }

        public TransactionHeader[] findByAdHocQueryConstraints(AdHocQueryConstraints c) {
            return null;
        }

        public PaymentSummary[] getStorePaymentSummary(String s, Date d) {
            return null;
        }

        public TxnTypeSummary[] getStoreTxnTypeSummary(String s, Date d) {
            return null;
        }

        public TxnTypeSummary[] getStoreTxnTypeSummary(String s, Date d, String t) {
            return null;
        }

        public SalesSummary[] getStoreSalesSummary(String s, Date d) {
            return null;
        }

        public SalesSummary[] getStoreSalesSummary(String s, Date a, Date b) {
            return null;
        }
    }
}
