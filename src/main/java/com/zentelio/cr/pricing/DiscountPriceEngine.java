package com.zentelio.cr.pricing;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.pos.POSLineItem;

/**
 * <p>Title: DiscountPriceEngine </p>
 * <p>Description: Defines basic behavior of all discount price engines.</p>
 */
public abstract class DiscountPriceEngine extends PricingObject {

    private static final long serialVersionUID = 3496895959500465349L;
    protected Discount discount = null;

    public DiscountPriceEngine(Discount aDiscount) {
        discount = aDiscount;
    }

    /**
     * Returns null if a currency operation fails.
     */
    public ArmCurrency calculateDiscountAmount(POSLineItem aLineItem, ArmCurrency aBaseMarkdownAmount) {
        ArmCurrency base = aLineItem.getItemRetailPrice();
        try {

            //If discount is allowed on markdown amounts then subtract the markdown first.
            if (discount.isInAdditionToMarkdown()) {
                // With an in-addition discount the base is the marked-down price. For example,
                // retail 100 with markdown 20 gives a base of 80.
                base = base.subtract(aBaseMarkdownAmount);
            }

            //If the discount is a percent, multiply the base amount by the percent.
            if (discount.isDiscountPercent()) {
                return base.multiply(getDiscountPercent(aLineItem)).round();
            } else {
                //If the discount is less than the base, then just return the discount dollar amount.
                if (discount.getAmount().lessThan(base)) {
                    return discount.getAmount();
                } else {
                //The discount is more than the base so just return the base.
                    return base;
                }
            }
        } catch (CurrencyException anException) {
            logCurrencyException("calcDiscountAmount", anException);
        }

        return null;
    }

    /**
     * Subclasses can override this to vary the percent per line item.
     */
    protected double getDiscountPercent(POSLineItem aLineItem) {
        return discount.getPercent();
    }
}
