package com.zentelio.cr.pricing;

import com.zentelio.cr.item.Item;
import com.zentelio.cr.pos.CompositePOSTransaction;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Price engine that applies the activated promotions of the transaction's
 * items before the simple pricing.
 */
public abstract class PromotionBasedPriceEngine extends SimplePriceEngine {
  private static final long serialVersionUID = 1210323596186209580L;

  // ---- activated promotions keyed by promotion ID
  protected HashMap cachedActivatedPromotions = new HashMap();

  public  PromotionBasedPriceEngine(CompositePOSTransaction aCompositeTransaction) {
    super(aCompositeTransaction);
  }

  /**
   * Promotion markdowns are assigned before super.assignPricing, so the line pricing, settlement
   * discount and threshold promotions that follow all run after them. run() has already zeroed the
   * detail amounts before this is called.
   */
  protected void assignPricing() {
    if (shouldRunPromotionEngine()) {
      // rank the promotions
      Iterator rankedActivatedPromotions = rankActivatedPromotions();

      // run the activated promotions in order
      while (rankedActivatedPromotions.hasNext()) {
        IActivatedPromotion activatedPromotion = (IActivatedPromotion) rankedActivatedPromotions.next();

        IPromotionEngine promotionEngine = activatedPromotion.getPromotionEngine();
        promotionEngine.assignPromotionMarkdown(compositeTransaction, activatedPromotion);
      }
    }
    super.assignPricing();
  }

  /**
   * Subclasses return false to skip promotion markdowns; the simple pricing in super still runs.
   */
  protected boolean shouldRunPromotionEngine() {
    return true;
  }

  /**
   * Get the IPromotion with the corresponding promotion ID
   * given.
   *
   * @param promotionId
   * @return the IPromotion, or null if none is found
   */
  protected abstract IPromotion getPromotionById(String promotionId);

  /**
   * Create the IActivatedPromotion to use in this PriceEngine
   * instance.
   * @param promotion IPromotion
   * @return IActivatedPromotion
   */
  protected abstract IActivatedPromotion createActivationPromotion(IPromotion promotion);


  public void update(String aMessage, Object anObject) {
    // Messages match ignoring case; any other message goes to super.update.
    if ("addeditem".equalsIgnoreCase(aMessage)) {
      addedItem((Item) anObject);
      return;
    }
    if ("removeditem".equalsIgnoreCase(aMessage)) {
      removedItem((Item) anObject);
      return;
    }
    super.update(aMessage, anObject);
  }

  /**
   * Check the newly added Item for any promotions
   * it should be associated with, then update
   * IActivatedPromotions with the added item ID.
   *
   * @param anItem the Item added
   */
  protected void addedItem(Item anItem) {
    String itemId = anItem.getId();
    Iterator promotionIds = anItem.getPromotionIds();
    while (promotionIds.hasNext()) {
      String promotionId = (String) promotionIds.next();
      // A promotion is looked up and activated only for the first item carrying its ID, and later
      // items join the cached instance. When the lookup returns null, nothing is cached, so the
      // lookup is repeated for each later item with that ID.
      if (!cachedActivatedPromotions.containsKey(promotionId)) {
        IPromotion promotion = getPromotionById(promotionId);
        if (promotion == null) {
          continue;
        } else {
          cachedActivatedPromotions.put(promotionId, createActivationPromotion(promotion));
        }
      }
      ((IActivatedPromotion) cachedActivatedPromotions.get(promotionId)).addItemId(itemId);
    }
  }

  protected void removedItem(Item anItem) {
    String itemId = anItem.getId();
    Iterator promotionIds = anItem.getPromotionIds();
    while (promotionIds.hasNext()) {
      String promotionId = (String) promotionIds.next();
      if (cachedActivatedPromotions.containsKey(promotionId)) {
        IActivatedPromotion activatedPromotion = (IActivatedPromotion)cachedActivatedPromotions.get(promotionId);
        if (activatedPromotion == null) {
          continue;
        } else {
          activatedPromotion.removeItemId(itemId);

          // if no more items, clear from cache
          if (activatedPromotion.getItemIdsArray().length == 0) {
            cachedActivatedPromotions.remove(promotionId);
          }
        }
      }
    }
  }

  /**
   * The order is HashMap iteration order, which is unspecified. Subclasses override this to impose
   * a real ranking.
   */
  protected Iterator rankActivatedPromotions() {
    return cachedActivatedPromotions.values().iterator();
  }
}
