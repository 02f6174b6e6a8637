package com.zentelio.cr.pricing;

import com.zentelio.cr.store.Store;

/**
 * <p>Title: PromotionServices</p>
 * <p>Description: Abstract class for promotion(markdown) retrieval, interface</p>
 */
public abstract class PromotionServices {
    /**
     * One shared instance for the process. It stays null until setCurrent is called, so getCurrent
     * can return null.
     */
    private static PromotionServices current = null;

    public PromotionServices() {
    }

  /**
   * <p>Put an IPromotion in persistent storage</p>
   * @param promotion IPromotion
   * @throws Exception
   */
  public abstract void insert(IPromotion promotion) throws Exception;
  public static PromotionServices getCurrent() {
    return current;
  }
  public static void setCurrent(PromotionServices svcs) {
    current = svcs;
  }


  public abstract IPromotion findById(String promotionId) throws Exception;
  public abstract IPromotion[] findAllForStore(Store store)  throws Exception;
  public abstract ThresholdPromotion findThresholdPromotionById(String threshId)  throws Exception;
  /**
   * ThresholdPromotion loads its list through this method, passing a null store.
   */
  public abstract ThresholdPromotion[] findThresholdPromotionsForStore(Store store)  throws Exception;
}
