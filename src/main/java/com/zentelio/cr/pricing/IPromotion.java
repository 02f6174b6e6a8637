package com.zentelio.cr.pricing;

import java.io.Serializable;

/**
 * <p>Title: IPromotion</p>
 * <p>Description: Defines an interface for promotions. A promotion
 * can be used generically by the transaction engine so that the
 * transaction engine does not know what type of promotion it is
 * working with.</p>
 */
public interface IPromotion extends Serializable {

    long serialVersionUID = -2523266682365153584L;
    /**
     * The transaction engine relies on the id without knowing the concrete promotion type.
     */
    String getId();
    IPromotionEngine getPromotionEngine();
}
