/*
 * Prices a composite transaction in fixed stages: run first zeroes the amounts of every line item
 * detail in its sale, return and layaway transactions, then assignPricing hands each detail to the
 * detail engine for its transaction kind. After that it applies the transaction's settlement
 * discount, if any, and then the one threshold promotion with the largest amount off. Both
 * discounts are turned into a percent and an amount and spread over the sale and layaway details,
 * each adding a Reduction.
 */
package com.zentelio.cr.pricing;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.POSLineItemDetail;
import com.zentelio.cr.pos.POSLineItemGrouping;
import com.zentelio.cr.pos.POSTransaction;
import com.zentelio.cr.pos.Reduction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Title: SimplePriceEngine
 * Description:
 *  <p>
 *  <b>See Also:</b>
 *  <br>LineItemDetailPriceEngine
 *  <br>SaleLineItemDetailPriceEngine
 *  <br>ReturnLineItemDetailPriceEngine
 *  <p>
 */
public abstract class SimplePriceEngine extends PriceEngine {
	private static final long serialVersionUID = 992685227533688898L;

  /**
   * One detail engine per transaction kind; subclasses must set all three in
   * assignLineItemDetailPriceEngines, since assignPricingForTransaction calls the engine it is
   * given for every detail without a null check.
   */
  private SaleLineItemDetailPriceEngine saleLineItemDetailPriceEngine;
  private ReturnLineItemDetailPriceEngine returnLineItemDetailPriceEngine;
  private LayawayLineItemDetailPriceEngine layawayLineItemDetailPriceEngine;

  public SimplePriceEngine(CompositePOSTransaction aCompositeTransaction) {
    super(aCompositeTransaction);
    // Called from the constructor, so an override runs before the subclass's own field
    // initializers and constructor body; it must set the engines through the setters below.
    assignLineItemDetailPriceEngines();
  }

  protected abstract void assignLineItemDetailPriceEngines();

  protected SaleLineItemDetailPriceEngine getSaleLineItemDetailPriceEngine() {
    return saleLineItemDetailPriceEngine;
  }

  protected ReturnLineItemDetailPriceEngine getReturnLineItemDetailPriceEngine() {
    return returnLineItemDetailPriceEngine;
  }

  protected LayawayLineItemDetailPriceEngine getLayawayLineItemDetailPriceEngine() {
    return layawayLineItemDetailPriceEngine;
  }

  protected void setSaleLineItemDetailPriceEngine(SaleLineItemDetailPriceEngine aSaleLineItemDetailPriceEngine) {
    saleLineItemDetailPriceEngine = aSaleLineItemDetailPriceEngine;
  }

  protected void setReturnLineItemDetailPriceEngine(ReturnLineItemDetailPriceEngine aReturnLineItemDetailPriceEngine) {
    returnLineItemDetailPriceEngine = aReturnLineItemDetailPriceEngine;
  }

  protected void setLayawayLineItemDetailPriceEngine(LayawayLineItemDetailPriceEngine aLayawayLineItemDetailPriceEngine) {
    layawayLineItemDetailPriceEngine = aLayawayLineItemDetailPriceEngine;
  }

  public void run() {
    // Zeroing first means each run prices from cleared amounts instead of building on those left
    // by an earlier run.
    clearAllLineItemDetailAmounts();
    assignPricing();
  }

  /**
   * Description: clearAllLineItemDetailAmounts
   */
  protected void clearAllLineItemDetailAmounts() {
    clearAllLineItemDetailAmountsForTransaction(compositeTransaction.getSaleTransaction());
    clearAllLineItemDetailAmountsForTransaction(compositeTransaction.getReturnTransaction());
    clearAllLineItemDetailAmountsForTransaction(compositeTransaction.getLayawayTransaction());
  }

  /**
   * Description: clearAllLineItemDetailAmountsForTransaction
   * @param aTransaction POSTransaction
   */
  protected void clearAllLineItemDetailAmountsForTransaction(POSTransaction aTransaction) {
    POSLineItemGrouping aLineItemGrouping;
    POSLineItemDetail[] aLineItemDetailsArray;
    Iterator aLineItemGroupingList = aTransaction.getLineItemGroupings();
    while (aLineItemGroupingList.hasNext()) {
      aLineItemGrouping = (POSLineItemGrouping)aLineItemGroupingList.next();
      aLineItemDetailsArray = aLineItemGrouping.getLineItemDetailsArray();
      for (int i = 0; i < aLineItemDetailsArray.length; i++) {
        aLineItemDetailsArray[i].zeroAllAmounts();
      }
    }
  }


  /**
   * Description: assignPricing
   */
  protected void assignPricing() {
    // The settlement discount and threshold promotion run after all three kinds, so they reduce
    // the net amounts the detail engines have just set.
    assignPricingForTransaction(compositeTransaction.getSaleTransaction(), saleLineItemDetailPriceEngine);
    assignPricingForTransaction(compositeTransaction.getReturnTransaction(), returnLineItemDetailPriceEngine);
    assignPricingForTransaction(compositeTransaction.getLayawayTransaction(), layawayLineItemDetailPriceEngine);
    // When both apply, each detail's share of the threshold promotion, except the last detail's,
    // is taken from a net amount already lowered by the settlement discount.
    applySettlementDiscount();
    applyThresholdPromotions();
  }


  /**
   * Description: assignPricingForTransaction
   * @param aTransaction POSTransaction
   * @param aLineItemDetailPriceEngine LineItemDetailPriceEngine
   */
  protected void assignPricingForTransaction(POSTransaction aTransaction, LineItemDetailPriceEngine aLineItemDetailPriceEngine){
    POSLineItemGrouping aLineItemGrouping;
    POSLineItemDetail aLineItemDetail;
    Iterator aLineItemGroupingList = aTransaction.getLineItemGroupings();
    while (aLineItemGroupingList.hasNext()) {
      aLineItemGrouping = (POSLineItemGrouping)aLineItemGroupingList.next();
      ArrayList lineItemDetails = aLineItemGrouping.getLineItemDetailsArrayList();
      for (Iterator iterator = lineItemDetails.iterator(); iterator.hasNext(); ) {
        aLineItemDetail = (POSLineItemDetail)iterator.next();
        aLineItemDetailPriceEngine.assignPricing(aLineItemDetail);
      }
    } //while
  }


/**
 * Description: applySettlementDiscount
 */
protected void applySettlementDiscount() {
  Discount theDiscount = compositeTransaction.getSettlementDiscount();
  if (theDiscount == null) {
    return;
  }
  ArmCurrency actualAmountOff;
  double percentReduced; 
  // Both cases derive a percent and an amount from the threshold total. Percent: 0.25 on a total
  // of 80.00 gives 20.00 off, rounded, and a percent above 1.0 is capped at 1.0. Amount: 100.00 on
  // a total of 80.00 is capped to 80.00, giving a percent of 1.0.
  double compositeTotalThresholdAmount = compositeTransaction.getCompositeTotalThresholdAmount().doubleValue();
  if (theDiscount.isDiscountPercent()) {
    percentReduced = Math.min(theDiscount.getPercent(), 1.0);
    actualAmountOff = new ArmCurrency(compositeTotalThresholdAmount * percentReduced).round();
  } else {
    actualAmountOff = new ArmCurrency(Math.min(theDiscount.getAmount().getDoubleValue(), compositeTotalThresholdAmount));
    percentReduced = actualAmountOff.doubleValue() / compositeTotalThresholdAmount;
  }
  // The discount's type becomes the reason recorded on each Reduction.
  applyPromotionAcrossCompositeTransaction(theDiscount.getType(), percentReduced, actualAmountOff);
}

/**
 * Description: applyThresholdPromotions
 */
  protected void applyThresholdPromotions() {
    //This can be easily changed to a combination of promotion.
    //for now, only one promotion is applied.
    try {
      ThresholdPromotion[] promotions = null;
      int totalNumberOfThresholdPromotions = 0;
      ArmCurrency promotionAmountOff = new ArmCurrency(0.0d);
      ArmCurrency maxPromotionAmountOff = new ArmCurrency(0.0d);
      ThresholdPromotion bestPromotion = null;
      
      // The list is the one ThresholdPromotion loads once, in its static initializer, from the
      // configured promotion service.
      promotions = ThresholdPromotion.getThresholdPromotions();
      // No list is loaded when the promotion service could not be reached: nothing to apply.
      if (promotions == null) {
          return;
      }
      totalNumberOfThresholdPromotions = promotions.length;
      // calcAmountOff yields 0 for a promotion below its threshold or outside its dates; because
      // of greaterThanOrEqualTo a later promotion wins a tie, so offs of 5, 10 and 10 pick the
      // third.
      for (int nCount = 0; nCount < totalNumberOfThresholdPromotions; nCount ++) {
          promotionAmountOff = promotions[nCount].calcAmountOff(this.compositeTransaction);
          if (promotionAmountOff.greaterThanOrEqualTo(maxPromotionAmountOff)) {
              maxPromotionAmountOff = promotionAmountOff;
              bestPromotion = promotions[nCount];
          }
      }
      // An empty list or all-zero results apply nothing.
      if (maxPromotionAmountOff.greaterThan(new ArmCurrency(0.0))) {
          this.applyThresholdPromotion(bestPromotion);
      }
    } catch(CurrencyException anException) {
      // A CurrencyException is logged rather than passed to the caller; pricing already assigned
      // stays in place.
      logCurrencyException("applyPromotion", anException);
    }
  }
  /**
   * Converts the promotion like the settlement discount: percent off is capped at 1.0 and
   * multiplied into the threshold total, while a fixed amount is capped at the total and divided
   * by it, so 50.00 off a 200.00 total gives 0.25. The promotion ID becomes the Reduction reason.
   */
  protected void applyThresholdPromotion(ThresholdPromotion aThresholdPromotion) {
    ArmCurrency actualAmountOff;
    double percentReduced;
    if (aThresholdPromotion.isPercentOff()) {
      percentReduced = Math.min(aThresholdPromotion.getPercentOff().doubleValue(), 1.0);
      actualAmountOff = compositeTransaction.getCompositeTotalThresholdAmount().multiply(percentReduced);
    } else {
      double compositeTotalThresholdAmount = compositeTransaction.getCompositeTotalThresholdAmount().doubleValue();
      actualAmountOff = new ArmCurrency(Math.min(aThresholdPromotion.getAmountOff().doubleValue(), compositeTotalThresholdAmount));
      percentReduced = actualAmountOff.doubleValue() / compositeTotalThresholdAmount;
    }
    applyPromotionAcrossCompositeTransaction(aThresholdPromotion.getId(), percentReduced, actualAmountOff);
  }

  /**
   * Description: applyPromotionAcrossCompositeTransaction
   *   Reduces every sale and layaway line item detail by the given percent;
   *   the last one takes whatever remains of the total amount off.
   * @param aString String reason of the reduction
   * @param aPercentOff double
   * @param aTotalAmountOff ArmCurrency
   */
  protected void applyPromotionAcrossCompositeTransaction(String aString, double aPercentOff, ArmCurrency aTotalAmountOff) {
    try {
      ArrayList saleAndLayawaylineItemDetails = compositeTransaction.getSaleAndLayawayLineItemDetailsArrayList();
      int totalNumberOfLineItems = saleAndLayawaylineItemDetails.size();
      // With no sale or layaway details there is nowhere to put the reduction, so nothing is
      // applied.
      if (totalNumberOfLineItems == 0) {
          return;
      }
      ArmCurrency remainingAmountOff = aTotalAmountOff;
      POSLineItemDetail lineItemDetail;
      Iterator iter = saleAndLayawaylineItemDetails.iterator();
      while (iter.hasNext()) {
          lineItemDetail = (POSLineItemDetail) iter.next();
          // Each detail but the last loses its own net amount times the percent; the last takes
          // whatever is left, so the reductions add up to exactly aTotalAmountOff. Example: 25.00
          // off at 0.25 over nets of 40.00 and 60.00 takes 10.00 from the first and the remaining
          // 15.00 from the second.
          if (iter.hasNext()) {
              ArmCurrency promotionAmount = lineItemDetail.getNetAmount().multiply(aPercentOff);
              lineItemDetail.doSetNetAmount(lineItemDetail.getNetAmount().subtract(promotionAmount));
              lineItemDetail.doAddReduction(new Reduction(promotionAmount, aString));
              remainingAmountOff = remainingAmountOff.subtract(promotionAmount);
          } else {
              lineItemDetail.doSetNetAmount(lineItemDetail.getNetAmount().subtract(remainingAmountOff));
              lineItemDetail.doAddReduction(new Reduction(remainingAmountOff, aString));
          }
      }
    } catch (CurrencyException anException) {
        logCurrencyException("applyPromotionAcrossCompositeTransaction", anException);
    }
  }
}
