package com.zentelio.cr.pricing;

/**
 * <p>Title: IActivatedPromotion</p>
 * <p>Description: Wrapper for a promotion that also keeps track
 * of all line items associated with the promotion.</p>
 */
public interface IActivatedPromotion extends IPromotion {
    /**
     * Line item ids are tracked per promotion, and the wrapper can stand in wherever an IPromotion
     * is expected.
     */
    void addItemId(String anId);
    void removeItemId(String anId);
    String[] getItemIdsArray();
    IPromotion getPromotion();
}
