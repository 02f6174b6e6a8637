package com.zentelio.cr.pricing;

/**
 * <p>Title: LayawayLineItemDetailPriceEngine</p>
 * <p>Description: Price engine to be used for layaway transactions.</p>
 */
public abstract class LayawayLineItemDetailPriceEngine extends LineItemDetailPriceEngine {

    private static final long serialVersionUID = 3234430193939088534L;

   /**
     * Constructor.
     */
    public LayawayLineItemDetailPriceEngine() {
        // This adds no behaviour; subclasses must still supply createDiscountPriceEngine.
        super();
    }
}
