package com.zentelio.cr.pricing;

import com.zentelio.cr.pos.Reduction;
import com.zentelio.cr.pos.ReturnLineItemDetail;
import com.zentelio.cr.pos.SaleLineItemDetail;

/**
 * Title: ReturnLineItemDetailPriceEngine
 * Description:
 *  <p>
 *  Prices a return line item detail from its associated sale line item detail.
 *  <p>
 * @see SimplePriceEngine
 */
public abstract class ReturnLineItemDetailPriceEngine extends LineItemDetailPriceEngine {
	private static final long serialVersionUID = 2455780865866630638L;

	/**
   * Description: assignPricing
   *   Copies the amounts and reductions of the "SaleLineItemDetail" associated
   *   with this return.  If that SaleLineItemDetail doesn't exist, the
   *   default line item detail pricing is used.
   */
  public void assignPricing() {
    // The cast assumes this engine is only handed return details; any other detail type throws
    // ClassCastException.
    ReturnLineItemDetail aReturnLineItemDetail = (ReturnLineItemDetail)getLineItemDetail();
    SaleLineItemDetail aSaleLineItemDetail = aReturnLineItemDetail.getSaleLineItemDetail();
    // With no originating sale detail, the return is priced like any other detail. Otherwise it
    // mirrors the amounts and reductions recorded on that sale.
    if (aSaleLineItemDetail == null) {
      super.assignPricing();
    } else {
      aReturnLineItemDetail.doSetNetAmount(aSaleLineItemDetail.getNetAmount());
      aReturnLineItemDetail.doSetTaxAmount(aSaleLineItemDetail.doGetTaxAmount());
      aReturnLineItemDetail.doSetRegionalTaxAmount(aSaleLineItemDetail.doGetRegionalTaxAmount());
      aReturnLineItemDetail.doSetManualTaxAmount(aSaleLineItemDetail.getManualTaxAmount());
      aReturnLineItemDetail.doSetManualRegionalTaxAmount(aSaleLineItemDetail.getManualRegionalTaxAmount());
      aReturnLineItemDetail.doSetVatAmount(aSaleLineItemDetail.getVatAmount());
      aReturnLineItemDetail.doSetDealMarkdownAmount(aSaleLineItemDetail.getDealMarkdownAmount());
      aReturnLineItemDetail.doSetDealId(aSaleLineItemDetail.getDealId());
      aReturnLineItemDetail.doSetGiftCertificateId(aSaleLineItemDetail.getGiftCertificateId());
      Reduction[] aReductionsArray = aSaleLineItemDetail.getReductionsArray();
      // Each reduction is copied into a new Reduction with the same amount and reason, so the
      // return never holds the sale's Reduction objects.
      for (int i = 0; i < aReductionsArray.length; i++) {
        aReturnLineItemDetail.doAddReduction(new Reduction(aReductionsArray[i].getAmount(), aReductionsArray[i].getReason()));
      }
    }
  }
}
