package com.zentelio.cr.pricing;

import com.zentelio.cr.business.BusinessObject;

import java.util.HashSet;

/**
 * <p>Title: ActivatedPromotion</p>
 * <p>Description: Wrapper for a promotion that also keeps track
 * of all line items associated with the promotion.</p>
 */
public class ActivatedPromotion extends BusinessObject implements IActivatedPromotion {

    private static final long serialVersionUID = 8775301399831579876L;
    private IPromotion wrappedPromotion;
    /**
     * Because this is a set, adding the same id twice keeps one entry, and removing an absent id
     * does nothing.
     */
    private HashSet itemIds = new HashSet();

    public ActivatedPromotion(IPromotion aPromotion) {
        wrappedPromotion = aPromotion;
    }

    public String getId() {
        return wrappedPromotion.getId();
    }

    public IPromotion getPromotion() {
        return wrappedPromotion;
    }

    public String[] getItemIdsArray() {
        // This returns a new array whose order is unspecified, since it comes from a HashSet.
        return (String[])this.itemIds.toArray(new String[0]);
    }

    public void addItemId(String anId) {
        itemIds.add(anId);
    }

    public void removeItemId(String anId) {
        itemIds.remove(anId);
    }

    public IPromotionEngine getPromotionEngine() {
        return wrappedPromotion.getPromotionEngine();
    }

    /**
     * Tests for value equality.
     * @param anObject Object
     * @return boolean true if anObject is an activated promotion whose
     * wrapped promotion equals this object's wrapped promotion.
     */
    public boolean equals(Object anObject) {
        // Equality ignores the tracked item ids. Two wrappers of the same promotion are equal
        // whatever items they hold.
        if (anObject instanceof IActivatedPromotion) {
            IActivatedPromotion other = (IActivatedPromotion)anObject;
            if (!this.getPromotion().equals(other.getPromotion())) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Provide hash code to support value equality.
     * @return An integer.
     */
    public int hashCode() {
        // This stays consistent with equals by hashing only the wrapped promotion.
        return this.getPromotion().hashCode();
    }
}
