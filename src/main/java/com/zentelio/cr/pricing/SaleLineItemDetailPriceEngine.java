/*
 * Adds nothing to its parent; SimplePriceEngine holds one to price each sale transaction detail.
 */
package com.zentelio.cr.pricing;

/**
 * Title: SaleLineItemDetailPriceEngine
 * @see SimplePriceEngine
 */
public abstract class SaleLineItemDetailPriceEngine extends LineItemDetailPriceEngine {
	private static final long serialVersionUID = -7470853938992599116L;

  public SaleLineItemDetailPriceEngine() {
  }
}
