/*
 * Detail of a return line item that can be paired with one sale line item detail. When paired, its
 * net, tax and regional tax amounts are copied from the sale detail instead of the value passed
 * in, and it is kept out of deals. When unpaired, it behaves as a misc return detail. Connect and
 * disconnect update both sides of the pair, while cleanup clears only the sale side.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: StoreSolutions</p>
 * <p>Description: Base for the return line item details</p>
 */
public class ReturnLineItemDetail extends POSLineItemDetail {

  private static final long serialVersionUID = 3469585642768464665L;

  // Properties
  private SaleLineItemDetail saleLineItemDetail = null;

  // Constructors
  public ReturnLineItemDetail(POSLineItem aLineItem) {
    super(aLineItem);
  }

  // Public
  // Simple properties
  public SaleLineItemDetail getSaleLineItemDetail() {
    return saleLineItemDetail;
  }

  // Amounts follow the connected sale line item detail unless this is a misc return
  public void doSetNetAmount(ArmCurrency aNetAmount) {
    if (aNetAmount == null) {
      return;
    }
    // Null is ignored. When linked, the argument only triggers the copy: passing 5.00 while the
    // sale detail's net amount is 12.00 stores 12.00.
    if (isMiscReturn())
      super.doSetNetAmount(aNetAmount);
    else
      super.doSetNetAmount(saleLineItemDetail.getNetAmount());
  }

  public void doSetTaxAmount(ArmCurrency aTaxAmount) {
    if (aTaxAmount == null) {
      return;
    }
    if (isMiscReturn())
      super.doSetTaxAmount(aTaxAmount);
    else
      super.doSetTaxAmount(saleLineItemDetail.getTaxAmount());
  }

  public void doSetRegionalTaxAmount(ArmCurrency aRegionalTaxAmount) {
    if (aRegionalTaxAmount == null) {
      return;
    }
    if (isMiscReturn())
      super.doSetRegionalTaxAmount(aRegionalTaxAmount);
    else
      super.doSetRegionalTaxAmount(saleLineItemDetail.getRegionalTaxAmount());
  }

  public void doSetSaleLineItemDetail(SaleLineItemDetail aSaleLineItemDetail) {
    saleLineItemDetail = aSaleLineItemDetail;
  }

  public void doRemoveSaleLineItemDetail(SaleLineItemDetail aSaleLineItemDetail) {
    saleLineItemDetail = null;
  }

  // General business logic
  public boolean isMiscReturn() {
    return (getSaleLineItemDetail() == null);
  }

  public boolean isAvailableForDeal() {
    // Details tied to a sale are never available for deals; misc return details use the base rule.
    if (!isMiscReturn()) {
      return false;
    }
    return super.isAvailableForDeal();
  }

  // Bi-directional relationships
  public void connectSaleLineItemDetail(SaleLineItemDetail aSaleLineItemDetail) {
    if (aSaleLineItemDetail == null) {
      return;
    }

    doSetSaleLineItemDetail(aSaleLineItemDetail);
    // Both sides are set so that each detail can reach the other.
    aSaleLineItemDetail.doSetReturnLineItemDetail(this);
  }

  public void disconnectSaleLineItemDetail(SaleLineItemDetail aSaleLineItemDetail) {
    if (aSaleLineItemDetail == null) {
      return;
    }

    doRemoveSaleLineItemDetail(aSaleLineItemDetail);
    aSaleLineItemDetail.doRemoveReturnLineItemDetail(this);
  }

  // Locked or deleted line item detail
  public void cleanup() {
    // Only the sale detail's back-reference is removed; this detail keeps its own link.
    SaleLineItemDetail aSaleLineItemDetail = getSaleLineItemDetail();

    if (aSaleLineItemDetail != null) {
      aSaleLineItemDetail.doRemoveReturnLineItemDetail(this);
    }
  }
}
