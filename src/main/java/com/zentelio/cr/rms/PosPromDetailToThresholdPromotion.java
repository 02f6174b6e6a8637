package com.zentelio.cr.rms;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pricing.IPromotion;
import com.zentelio.cr.pricing.IPromotionEngine;
import com.zentelio.cr.pricing.ThresholdPromotion;

/**
 * Maps a prom detail to a threshold promotion: id "<promotion>_<thresholdNo>", the threshold
 * amount, the start and end times, and the discount: a percent (discount type P, given in whole
 * percent) or an amount off.
 */
public class PosPromDetailToThresholdPromotion extends PosPromDetailToPromotion {

    public IPromotion map(PosPromDetail detail) {
        Promotion promotion = new Promotion();
        promotion.doSetId(detail.getPromotion() + "_" + detail.getThresholdNo());
        promotion.doSetThresholdAmount(new ArmCurrency(detail.getThresholdAmt()));
        promotion.doSetStartDate(detail.getStartTime());
        promotion.doSetEndDate(detail.getEndTime());
        if (PosPromDetailConstants.DISCOUNT_TYPE_PERCENT_OFF.equals(detail.getDiscountType())) {
            promotion.doSetPercentOff(new Double(detail.getDiscountAmt() / 100));
            promotion.doSetPercentOffFlag(true);
        } else {
            promotion.doSetAmountOff(new ArmCurrency(detail.getDiscountAmt()));
        }
        return promotion;
    }

    /** A downloaded threshold promotion; pricing applies it itself. */
    public static class Promotion extends ThresholdPromotion implements IPromotion {
        public IPromotionEngine getPromotionEngine() {
            return null;
        }
    }
}
