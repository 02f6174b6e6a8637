/*
 * Abstract converter from one PosPromDetail to a pricing IPromotion, implemented by subclasses.
 */
package com.zentelio.cr.rms;

import com.zentelio.cr.pricing.IPromotion;

public abstract class PosPromDetailToPromotion {
	public abstract IPromotion map(PosPromDetail detail);
}
