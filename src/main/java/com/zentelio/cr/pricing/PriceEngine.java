package com.zentelio.cr.pricing;

import com.zentelio.cr.pos.CompositePOSTransaction;

/**
 * <p>Title: PriceEngine</p>
 * <p>Description: Defines basic behavior of all price engines.</p>
 */
public abstract class PriceEngine extends PricingObject {
    private static final long serialVersionUID = -5827020086934450193L;
    /**
     * One static rate is shared by every engine. Nothing in this class changes it after
     * initialisation.
     */
    private static double taxRate = 0.0825;
    public static double getTaxRate() {
        return taxRate;
    }

    protected CompositePOSTransaction compositeTransaction = null;

    /**
     * Constructor.
     * @param aCompositeTransaction CompositePOSTransaction
     */
    public PriceEngine(CompositePOSTransaction aCompositeTransaction) {
        // This is the transaction the engine prices; it is fixed at construction.
        compositeTransaction = aCompositeTransaction;
    }


    /** Perform actions if any state change occurs in the associated transaction.
     * This default implementation does nothing.
     * @param aMessage String
     * @param anObject Object
     */
    public void update(String aMessage, Object anObject) {
    }

    /** Price the transaction.
     * <br>PostCondition: Transaction markdown and reductions have been assigned.</br>
     */
    public abstract void run();
}
