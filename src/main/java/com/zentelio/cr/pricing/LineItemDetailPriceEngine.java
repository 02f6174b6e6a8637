package com.zentelio.cr.pricing;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.POSLineItem;
import com.zentelio.cr.pos.POSLineItemDetail;
import com.zentelio.cr.pos.POSTransaction;
import com.zentelio.cr.pos.Reduction;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: LineItemDetailPriceEngine</p>
 * <p>Description: Base class that defines the steps to be followed
 * when pricing a line item detail of a transaction.</p>
 */
public abstract class LineItemDetailPriceEngine extends PricingObject {

    private static final long serialVersionUID = -6749871327218169006L;
    /**
     * These fields are derived in doSetLineItemDetail and stay null until it runs, so the
     * no-argument assignPricing and the calc methods require it first.
     */
    private POSLineItemDetail lineItemDetail = null;
    private POSLineItem lineItem = null;
    private Item item = null;
    private POSTransaction transaction = null;
    private CompositePOSTransaction compositeTransaction = null;

    public LineItemDetailPriceEngine() {
    }

    public POSLineItemDetail getLineItemDetail() {
        return lineItemDetail;
    }

    public POSLineItem getLineItem() {
        return lineItem;
    }

    public Item getItem() {
        return item;
    }

    public POSTransaction getTransaction() {
        return transaction;
    }

    public CompositePOSTransaction getCompositeTransaction() {
        return compositeTransaction;
    }

    //delegates to PriceEngine.getTaxRate()
    public double getTaxRate() {
        // The rate is one static value shared with PriceEngine, not a per-item rate.
        return PriceEngine.getTaxRate();
    }

    //delegates to lineItem.getItemRetailPrice()
    public ArmCurrency getItemRetailPrice() {
        return lineItem.getItemRetailPrice();
    }

    //delegates to lineItem.getItemSellingPrice()
    public ArmCurrency getItemSellingPrice() {
        return lineItem.getItemSellingPrice();
    }

    /**
     * Each link must be present: a detail without a line item, or a transaction without a
     * composite, fails with a NullPointerException here.
     */
    public void doSetLineItemDetail(POSLineItemDetail aLineItemDetail) {
        lineItemDetail = aLineItemDetail;
        lineItem = lineItemDetail.getLineItem();
        item = lineItem.getItem();
        transaction = lineItem.getTransaction();
        compositeTransaction = transaction.getCompositeTransaction();
    }

    /**
     * Assigns pricing for the given line item detail.
     * <br>PostCondition: The line item detail has been assigned a price.</br>
     * @param aLineItemDetail POSLineItemDetail
     */
    public void assignPricing(POSLineItemDetail aLineItemDetail) {
        // A null detail is rejected before the chain of references is derived.
        checkForNullParameter("assignPricing", aLineItemDetail);
        doSetLineItemDetail(aLineItemDetail);
        assignPricing();
    }

    /**
     * Assigns pricing for the current line item detail.
     * <br>PreCondition: The line item detail has been set.</br>
     * <br>PostCondition: Line item detail has been markdown if necessary.</br>
     */
    public void assignPricing() {
        //Reductions applied during the pricing process.
        Vector appliedReductions = new Vector();

        //Reduced amount to assign to line item detail.
        ArmCurrency aUnitPrice;

        try {

            //Get total reduction amount.
            ArmCurrency aTotalReduction = calcTotalReduction(appliedReductions);

            //Only create reductions if there is a total reduction amount.
            if (aTotalReduction != null && aTotalReduction.greaterThan(new ArmCurrency(0.0))) {
                //Iterate over enumeration of applied reductions.
                for (Enumeration aReductionsList = appliedReductions.elements(); aReductionsList.hasMoreElements(); ) {
                    //Add reduction to line item detail.
                    lineItemDetail.doAddReduction(((Reduction)aReductionsList.nextElement()));
                }
            }

            //Calc unit price.
            aUnitPrice = aTotalReduction == null ? null : getItemRetailPrice().subtract(aTotalReduction);

        } catch (CurrencyException anException) {
            logCurrencyException("assignPricing", anException);
            // On a currency failure the net amount is still set, to null.
            aUnitPrice = null;
        }

        lineItemDetail.doSetNetAmount(aUnitPrice);
    }

    /** Calculate the total applicable reductions.
     * @param appliedReductions receives the reductions of the chosen amount
     * @return ArmCurrency
     */
    public ArmCurrency calcTotalReduction(Vector appliedReductions) {
        //Temporary reduction lists for the different types of
        //discounts being calculated. Once the amount is
        //calculated, then the discount with the most money
        //will then be added to the total applied reduction.
        Vector appliedReductions1 = new Vector();
        // Separate vectors ensure that only the winning candidate's reductions reach the caller.
        Vector appliedReductions2 = new Vector();
        Vector appliedReductions3 = new Vector();

        //Three potential markdowns.
        ArmCurrency reduction1 = getBaseMarkdownAmount(appliedReductions1);
        // Both discounts receive the base markdown and its reductions so that an in-addition
        // discount can stack on top of it.
        ArmCurrency reduction2 = calcReductionAmountForCompositeTransactionDiscount(appliedReductions2, reduction1, appliedReductions1);
        ArmCurrency reduction3 = calcReductionAmountForLineItemDiscount(appliedReductions3, reduction1, appliedReductions1);

        try {

            //Base markdown is greater than the composite transaction discount.
            if (reduction1.greaterThan(reduction2)) {
                //Base markdown is greater than the line item discount.
                if (reduction1.greaterThan(reduction3)) {
                    appliedReductions.addAll(appliedReductions1);
                    //base markdown is the most worth
                    return reduction1;
                } else {
                    appliedReductions.addAll(appliedReductions3);
                    //line item discount is the most worth
                    return reduction3;
                }
            } else {
                if (reduction2.greaterThan(reduction3)) {
                    appliedReductions.addAll(appliedReductions2);
                    //composite transaction discount is the most worth
                    return reduction2;
                } else {
                    appliedReductions.addAll(appliedReductions3);
                    //line item discount is the most worth
                    return reduction3;
                }
            }
        } catch (CurrencyException anException) {
            logCurrencyException("calcTotalReduction", anException);
        }

        // This is reached only when a currency comparison fails.
        return null;
    }

    /** Return the greatest markdown amount: item markdown, manual markdown, deal markdown, loyalty markdown.
     * @param appliedReductions receives the reduction of the chosen markdown
     * @return ArmCurrency
     */
    public ArmCurrency getBaseMarkdownAmount(Vector appliedReductions) {
        try {
            //Lower bound for each markdown.
            ArmCurrency zeroCurrency = new ArmCurrency(0.0);

            //Get item markdown from retail and selling price.
            ArmCurrency itemMarkdown = calcItemMarkdown();
            itemMarkdown = itemMarkdown.greaterThan(zeroCurrency) ? itemMarkdown : zeroCurrency;

            //Get manual markdown from line item.
            ArmCurrency manualMarkdown = lineItem.getManualMarkdownAmount();
            manualMarkdown = manualMarkdown.greaterThan(zeroCurrency) ? manualMarkdown : zeroCurrency;

            //Get deal markdown from line item detail.
            ArmCurrency dealMarkdown = lineItemDetail.getDealMarkdownAmount();
            dealMarkdown = dealMarkdown.greaterThan(zeroCurrency) ? dealMarkdown : zeroCurrency;

            //Calculate the customer loyalty markdown for the item.
            ArmCurrency loyaltyMarkdown = calcLoyaltyMarkdown();
            loyaltyMarkdown = loyaltyMarkdown.greaterThan(zeroCurrency) ? loyaltyMarkdown : zeroCurrency;

            //Pick the largest of the four markdowns. In the last case a loyalty
            //reduction is only recorded if it is above zero.
            if (itemMarkdown.greaterThan(manualMarkdown)) {
                if (itemMarkdown.greaterThan(dealMarkdown)) {
                    if (itemMarkdown.greaterThan(loyaltyMarkdown)) {
                        appliedReductions.add(new Reduction(itemMarkdown, "Item Markdown"));
                        return itemMarkdown;
                    } else {
                        appliedReductions.add(new Reduction(loyaltyMarkdown, "Loyalty Markdown"));
                        return loyaltyMarkdown;
                    }
                } else {
                    if (dealMarkdown.greaterThan(loyaltyMarkdown)) {
                        appliedReductions.add(new Reduction(dealMarkdown, "Deal Markdown"));
                        return dealMarkdown;
                    } else {
                        appliedReductions.add(new Reduction(loyaltyMarkdown, "Loyalty Markdown"));
                        return loyaltyMarkdown;
                    }
                }
            } else {
                if (manualMarkdown.greaterThan(dealMarkdown)) {
                    if (manualMarkdown.greaterThan(loyaltyMarkdown)) {
                        appliedReductions.add(new Reduction(manualMarkdown, "Manual Markdown"));
                        return manualMarkdown;
                    } else {
                        appliedReductions.add(new Reduction(loyaltyMarkdown, "Loyalty Markdown"));
                        return loyaltyMarkdown;
                    }
                } else {
                    if (dealMarkdown.greaterThan(loyaltyMarkdown)) {
                        appliedReductions.add(new Reduction(dealMarkdown, "Deal Markdown"));
                        return dealMarkdown;
                    } else if (loyaltyMarkdown.greaterThan(zeroCurrency)) {
                        appliedReductions.add(new Reduction(loyaltyMarkdown, "Loyalty Markdown"));
                    }

                    return loyaltyMarkdown;
                }
            }
        } catch (CurrencyException anException) {
            logCurrencyException("getBaseMarkdownAmount", anException);
            return null;
        }
    }

    /**
     * Returns the default price markdown.
     * @return An ArmCurrency.
     */
    public ArmCurrency calcItemMarkdown() {
        try {
            //The markdown amount is the difference (if any) between the retail price and the
            //selling price of the item.
            return getItemRetailPrice().subtract(getItemSellingPrice());
        } catch (CurrencyException anException) {
            logCurrencyException("calcItemMarkdown", anException);
        }

        return null;
    }

    public ArmCurrency calcLoyaltyMarkdown() {
        // With no customer or a non-member, the loyalty markdown is zero.
        Customer customer = compositeTransaction.getCustomer();

        if (customer != null && customer.isLoyaltyMember()) {
            //Return the loyalty markdown for the current item.
            return item.getLoyaltyMarkdownAmount();
        }

        //Not a loyalty member: zero markdown.
        return new ArmCurrency(0.0);
    }

    /** Get the amount to discount a transaction.
     * <br>PostCondition: If the discount is 'in addition to markdown' then the base markdown
     * is subtracted from the itemPrice before the discount amount is calculated.</br>
     */
    public ArmCurrency calcReductionAmountForCompositeTransactionDiscount(Vector appliedReductions, ArmCurrency baseMarkdown, Vector baseMarkdownReductions) {
        Discount aDiscount = compositeTransaction.getDiscount();

        //No discount assigned
        if (aDiscount == null) {
            return new ArmCurrency(0.0);
        }

        // Only percent discounts count here, so a fixed-amount discount contributes zero.
        if (!aDiscount.isDiscountPercent()) {
            return new ArmCurrency(0.0);
        }

        try {
            ArmCurrency aDiscountAmount = createDiscountPriceEngine(aDiscount).calculateDiscountAmount(lineItem, baseMarkdown);

            // A zero discount records no reduction.
            if (aDiscountAmount.equals(new ArmCurrency(0.0))) {
                return new ArmCurrency(0.0);
            }

            // The label is the discount type followed by " Discount".
            appliedReductions.add(new Reduction(aDiscountAmount, aDiscount.getType() + " Discount"));

            // The discount is computed on the marked-down price, then the markdown is added back
            // with its reductions. For example, retail 100 and markdown 20 with a discount worth 8
            // on the remaining 80 give a total of 28.
            if (isCompositeTransactionDiscountInAdditionToMarkdown()) {
                aDiscountAmount = aDiscountAmount.add(baseMarkdown);
                appliedReductions.addAll(baseMarkdownReductions);
            }

            return aDiscountAmount;
        } catch (CurrencyException anException) {
            logCurrencyException("calcReductionAmountForCompositeTransactionDiscount", anException);
            return null;
        }
    }

    /**
     * Subclasses choose the engine, which controls how the percent is derived.
     */
    public abstract DiscountPriceEngine createDiscountPriceEngine(Discount aDiscount);

    public boolean isCompositeTransactionDiscountInAdditionToMarkdown() {
        Discount aDiscount = compositeTransaction.getDiscount();
        if (aDiscount != null) {
            return aDiscount.isInAdditionToMarkdown();
        } else {
            return false;
        }
    }

    /** Calculate additional amounts to discount a line item detail.
     * <br>PostCondition: If the discount is 'in addition to markdown' then the itemPrice
     * is subtracted by the basemarkdown before the discount amount is calculated.</br>
     */
    public ArmCurrency calcReductionAmountForLineItemDiscount(Vector appliedReductions, ArmCurrency baseMarkdown, Vector baseMarkdownReductions) {
        // This mirrors the composite discount but uses the line item's own discount.
        Discount aDiscount = lineItem.getDiscount();

        //No discount assigned.
        if (aDiscount == null) {
            return new ArmCurrency(0.0);
        }

        if (!aDiscount.isDiscountPercent()) {
            return new ArmCurrency(0.0);
        }

        try {
            ArmCurrency aDiscountAmount = createDiscountPriceEngine(aDiscount).calculateDiscountAmount(lineItem, baseMarkdown);

            if (aDiscountAmount.equals(new ArmCurrency(0.0))) {
                return new ArmCurrency(0.0);
            }

            appliedReductions.add(new Reduction(aDiscountAmount, aDiscount.getType() + " Discount"));

            if (isLineItemDiscountInAdditionToMarkdown()) {
                aDiscountAmount = aDiscountAmount.add(baseMarkdown);
                appliedReductions.addAll(baseMarkdownReductions);
            }

            return aDiscountAmount;
        } catch (CurrencyException anException) {
            logCurrencyException("calcReductionAmountForLineItemDiscount", anException);
            return null;
        }
    }

    public boolean isLineItemDiscountInAdditionToMarkdown() {
        Discount aDiscount = lineItem.getDiscount();
        if (aDiscount != null) {
            return aDiscount.isInAdditionToMarkdown();
        } else {
            return false;
        }
    }

}
