/*
 * Gives the whole program one replaceable factory that builds a PaymentTransactionAppModel for
 * each kind of payment-related transaction, paired with an IApplicationManager. A concrete
 * subclass implements the eight creation overloads. Startup code installs it with
 * setAppModelFactory, and callers then fetch it with getInstance. The installed instance is shared
 * by every caller, and getInstance returns null until one has been installed.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.collection.CollectionTransaction;
import com.zentelio.cr.layaway.LayawayPaymentTransaction;
import com.zentelio.cr.layaway.LayawayRTSTransaction;
import com.zentelio.cr.paidout.PaidOutTransaction;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.NoSaleTransaction;
import com.zentelio.cr.pos.PaymentTransactionAppModel;
import com.zentelio.cr.pos.RedeemableBuyBackTransaction;
import com.zentelio.cr.pos.VoidTransaction;

public abstract class AppModelFactory {

    /**
     * Package-visible and null when the class loads, so code in this package can also assign it
     * directly without going through setAppModelFactory.
     */
    static AppModelFactory appModelFactory = null;

    /**
     * Returns the factory implementation currently installed.
     *
     * @return AppModelFactory
     */

    public static AppModelFactory getInstance() {
        return appModelFactory;
    }

    /**
     * The overload is picked from the declared type of the transaction argument at compile time,
     * not from its runtime class.
     */
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            CompositePOSTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            PaidOutTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            CollectionTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            LayawayPaymentTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            LayawayRTSTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            VoidTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            NoSaleTransaction transaction,
            IApplicationManager appMgr)
            ;
    public abstract PaymentTransactionAppModel createPaymentTransactionAppModel(
            RedeemableBuyBackTransaction transaction,
            IApplicationManager appMgr)
            ;

    /**
     * Replaces any factory installed before; passing null makes getInstance return null again.
     */
    public static void setAppModelFactory(AppModelFactory implementationAppModelFactory) {
        appModelFactory = implementationAppModelFactory;
    }

}
