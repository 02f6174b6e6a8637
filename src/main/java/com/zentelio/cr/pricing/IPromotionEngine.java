package com.zentelio.cr.pricing;

import com.zentelio.cr.pos.CompositePOSTransaction;

/**
 * <p>Title: IPromotionEngine</p>
 * <p>Description: Defines behavior that all promotion engines have.</p>
 */
public interface IPromotionEngine {

    /**
     * Applies the activated promotion's markdown within the given composite transaction.
     */
    void assignPromotionMarkdown(CompositePOSTransaction aCompositeTransaction, IActivatedPromotion anActivatedPromotion);
}
