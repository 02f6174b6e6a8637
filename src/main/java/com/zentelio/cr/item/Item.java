package com.zentelio.cr.item;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The root class object that will represent an item.  This class will represent an abstract
 * concept of a base item.  An item is simply an abstract concept that all items will be derived from.
 * It is a conceptual way to represent attributes that an item might have such as description,
 * retail price, etc.
 */

public abstract class Item extends BusinessObject implements Comparable {

    /**
     * Items are Serializable through the parent class, so changing this value breaks reading
     * previously stored items.
     */
    private static final long serialVersionUID = 4221336816807522680L;

    /**
     * Fields start non-null so the setters' equals checks and the toString output never meet a
     * null; only the id comes from outside.
     */
    private String id = new String();
    private ArmCurrency retailPrice = new ArmCurrency(0.0);
    private ArmCurrency markdownAmount = new ArmCurrency(0.0);
    private ArmCurrency loyaltyMarkdownAmount = new ArmCurrency(0.0);
    private Vector promotions = new Vector(1);
    private String description = new String();
    private Integer defaultQuantity = new Integer(1);
    private boolean taxable = true;
    private boolean regionalTaxable = true;
    private String department = new String();
    private boolean requiresManualUnitPrice = false;
    private boolean manualPriceEntryProhibited = false;
    private String redeemableType = new String();
    private Vector relatedItems = new Vector();
    private Double vatRate = new Double(0.0);

    // List of strings (which are promotion IDs) associated with this item
    private ArrayList promotionIds = new ArrayList();
    // Map of promotion IDs to arrays of int, where the values of the array of int
    // represent component indexes of the promotion
    private Hashtable promotionComponents = new Hashtable();

    /**
     * The id is set only here and has no setter. equals, hashCode and compareTo all dereference
     * it, so it must not be null.
     */
    public Item(String anId) {
        id = anId;
    }

    // Accessor methods
    public String getId() {
        return id;
    }

    public ArmCurrency getRetailPrice() {
        return retailPrice;
    }

    // This method returns the markdown amount
    public ArmCurrency getMarkdownAmount() {
        return markdownAmount;
    }

    // This method returns the markdown amount for customer loyalty
    public ArmCurrency getLoyaltyMarkdownAmount() {
        return loyaltyMarkdownAmount;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDefaultQuantity() {
        return defaultQuantity;
    }

    public Enumeration getPromotions() {
        return promotions.elements();
    }

    public String getDepartment() {
        return department;
    }

    public String getRedeemableType() {
        return redeemableType;
    }

    public Enumeration getRelatedItems() {
        return relatedItems.elements();
    }

    // This method returns the VatRate
    public Double getVatRate() {
        return vatRate;
    }

    // Returns an iterator over the promotion IDs associated with this item
    public Iterator getPromotionIds() {
        // The iterator walks the live list, so the list must not be changed while iterating.
        return promotionIds.iterator();
    }

    // Returns an array that contains the indices of the component items of a promotion
    // that this item is associated with. If this item is not associated with the
    // specified promotion, or if the promotion has no components, an empty array is returned.
    public int[] getPromotionComponents(String promotionId) {
        // A promotion counts only if its id is in promotionIds; components stored for an id
        // missing from that list are ignored.
        if (!promotionIds.contains(promotionId)) {
            return new int[0];
        }
        int[] array = (int[]) promotionComponents.get(promotionId);
        if (array == null || array.length == 0) {
            return new int[0];
        }
        // The stored array itself is returned, so a caller that changes it changes this item's
        // components.
        return array;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public boolean isRegionalTaxable() {
        return regionalTaxable;
    }

    public boolean requiresManualUnitPrice() {
        return requiresManualUnitPrice;
    }

    public boolean isManualPriceEntryProhibited() {
        return manualPriceEntryProhibited;
    }

    // Business Methods
    public void setRetailPrice(ArmCurrency aRetailPrice) throws BusinessRuleException {

        // Null is rejected before the rule runs.
        checkForNullParameter("setRetailPrice", aRetailPrice);

        try {

            // The rule runs even when the price is unchanged, so it can veto a no-op. A
            // BusinessRuleException leaves the field as it was.
            executeRule("setRetailPrice", aRetailPrice);

            // If the values are the same, do nothing
            if (retailPrice.equals(aRetailPrice))
                return;

            doSetRetailPrice(aRetailPrice);

        } catch (com.zentelio.cr.currency.CurrencyException anException) {
            // A CurrencyException from this block is logged and swallowed: the caller gets no
            // error and the price stays unchanged.
            logCurrencyException("setRetailPrice", anException);
        }
    }

    /**
     * Same order as setRetailPrice: null check, rule, skip if equal, then assign.
     * setLoyaltyMarkdownAmount follows it too.
     */
    public void setMarkdownAmount(ArmCurrency aMarkdownAmount) throws BusinessRuleException {

        checkForNullParameter("setMarkdownAmount", aMarkdownAmount);

        try {

            executeRule("setMarkdownAmount", aMarkdownAmount);

            // If the values are the same, do nothing
            if (markdownAmount.equals(aMarkdownAmount))
                return;

            doSetMarkdownAmount(aMarkdownAmount);

        } catch (com.zentelio.cr.currency.CurrencyException anException) {
            logCurrencyException("setMarkdownAmount", anException);
        }
    }

    public void setLoyaltyMarkdownAmount(ArmCurrency aLoyaltyMarkdownAmount) throws BusinessRuleException {

        checkForNullParameter("setLoyaltyMarkdownAmount", aLoyaltyMarkdownAmount);

        try {

            executeRule("setLoyaltyMarkdownAmount", aLoyaltyMarkdownAmount);

            // If the values are the same, do nothing
            if (loyaltyMarkdownAmount.equals(aLoyaltyMarkdownAmount))
                return;

            doSetLoyaltyMarkdownAmount(aLoyaltyMarkdownAmount);

        } catch (com.zentelio.cr.currency.CurrencyException anException) {
            logCurrencyException("setLoyaltyMarkdownAmount", anException);
        }
    }

    /**
     * Trims before the rule and the comparison, so "  Shirt " is checked and stored as "Shirt";
     * padding alone never counts as a change.
     */
    public void setDescription(String aString) throws BusinessRuleException {

        checkForNullParameter("setDescription", aString);

        String aDescription = aString.trim();

        executeRule("setDescription", aDescription);

        // If the values are the same, do nothing
        if (description.equals(aDescription))
            return;

        doSetDescription(aDescription);

    }

    public void setDefaultQuantity(Integer aDefaultQuantity) throws BusinessRuleException {

        checkForNullParameter("setDefaultQuantity", aDefaultQuantity);

        executeRule("setDefaultQuantity", aDefaultQuantity);

        // If the values are the same, do nothing
        if (defaultQuantity.equals(aDefaultQuantity))
            return;

        doSetDefaultQuantity(aDefaultQuantity);
    }

    /**
     * Trimmed the same way as setDescription, as is the redeemable type.
     */
    public void setDepartment(String aString) throws BusinessRuleException {

        checkForNullParameter("setDepartment", aString);

        String aDepartment = aString.trim();

        executeRule("setDepartment", aDepartment);

        // If the values are the same, do nothing
        if (department.equals(aDepartment))
            return;

        doSetDepartment(aDepartment);
    }

    public void setRedeemableType(String aString) throws BusinessRuleException {

        checkForNullParameter("setRedeemableType", aString);

        String aRedeemableType = aString.trim();

        executeRule("setRedeemableType", aRedeemableType);

        // If the values are the same, do nothing
        if (redeemableType.equals(aRedeemableType))
            return;

        doSetRedeemableType(aRedeemableType);

    }

    // This method is used to set the VatRate
    public void setVatRate(Double aVatRate) throws BusinessRuleException {
        checkForNullParameter("setVatRate", aVatRate);
        executeRule("setVatRate", aVatRate);
        // If the values are the same, do nothing
        if (vatRate.equals(aVatRate))
            return;
        doSetVatRate(aVatRate);
    }

    /**
     * As in every flag setter below, the rule runs first even when the flag already holds the
     * wanted value.
     */
    public void setTaxable() throws BusinessRuleException {

        executeRule("setTaxable");

        if (taxable)
            return;

        doSetTaxable(true);
    }

    public void setRegionalTaxable() throws BusinessRuleException {

        executeRule("setRegionalTaxable");

        if (regionalTaxable)
            return;

        doSetRegionalTaxable(true);
    }

    public void setNotTaxable() throws BusinessRuleException {

        executeRule("setNotTaxable");

        if (!taxable)
            return;

        doSetTaxable(false);
    }

    public void setNotRegionalTaxable() throws BusinessRuleException {

        executeRule("setNotRegionalTaxable");

        if (!regionalTaxable)
            return;

        doSetRegionalTaxable(false);
    }

    public void setRequiresManualUnitPrice() throws BusinessRuleException {

        executeRule("setRequiresManualUnitPrice");

        if (requiresManualUnitPrice)
            return;

        doSetRequiresManualUnitPrice(true);
    }

    public void clearRequiresManualUnitPrice() throws BusinessRuleException {

        executeRule("clearRequiresManualUnitPrice");

        if (!requiresManualUnitPrice)
            return;

        doSetRequiresManualUnitPrice(false);
    }

    public void setManualPriceEntryProhibited() throws BusinessRuleException {

        executeRule("setManualPriceEntryProhibited");

        if (manualPriceEntryProhibited)
            return;

        doSetManualPriceEntryProhibited(true);
    }

    public void clearManualPriceEntryProhibited() throws BusinessRuleException {

        executeRule("clearManualPriceEntryProhibited");

        if (!manualPriceEntryProhibited)
            return;

        doSetManualPriceEntryProhibited(false);
    }

    /**
     * The doSet methods bypass null checks and rules. A null argument is ignored and keeps the
     * current value, which lets the marshaller load maps with absent keys.
     */
    public void doSetRetailPrice(ArmCurrency aRetailPrice) {

        if (aRetailPrice == null)
            return;

        retailPrice = aRetailPrice;
    }

    public void doSetMarkdownAmount(ArmCurrency aMarkdownAmount) {

        if (aMarkdownAmount == null)
            return;

        markdownAmount = aMarkdownAmount;
    }

    public void doSetLoyaltyMarkdownAmount(ArmCurrency aLoyaltyMarkdownAmount) {
        if (aLoyaltyMarkdownAmount == null)
            return;
        loyaltyMarkdownAmount = aLoyaltyMarkdownAmount;
    }

    public void doSetDescription(String aDescription) {

        if (aDescription == null)
            return;

        description = aDescription;
    }

    public void doSetDefaultQuantity(Integer aDefaultQuantity) {

        if (aDefaultQuantity == null)
            return;

        defaultQuantity = aDefaultQuantity;
    }

    public void doSetTaxable(boolean isTaxable) {

        taxable = isTaxable;
    }

    public void doSetRegionalTaxable(boolean isTaxable) {

        regionalTaxable = isTaxable;
    }

    public void doSetDepartment(String aDepartment) {

        if (aDepartment == null)
            return;

        department = aDepartment;
    }

    public void doSetRequiresManualUnitPrice(boolean requiresManualUnitPriceFlag) {

        requiresManualUnitPrice = requiresManualUnitPriceFlag;
    }

    public void doSetManualPriceEntryProhibited(boolean manualPriceEntryProhibitedFlag) {

        manualPriceEntryProhibited = manualPriceEntryProhibitedFlag;
    }

    public void doSetRedeemableType(String aRedeemableType) {

        if (aRedeemableType == null)
            return;

        redeemableType = aRedeemableType;
    }

    public void doSetVatRate(Double aVatRate) {
        if (aVatRate == null)
            return;

        vatRate = aVatRate;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void doSetPromotionIds(ArrayList anArrayList) {
        if (anArrayList == null)
            return;
        promotionIds = anArrayList;
    }

    public void doSetPromotionComponents(Hashtable table) {
        if (table == null)
            return;
        // Keeps the given table itself, not a copy.
        promotionComponents = table;
    }

    public void doAddRelatedItem(RelatedItem aRelatedItem) {

        if (aRelatedItem == null)
            return;

        // Appends, so the same related item can end up in the list more than once.
        relatedItems.addElement(aRelatedItem);
    }

    // Adds an array of int that represent the indexes of the component items
    // of a promotion that this item is associated with
    public void doAddPromotionComponents(String promotionId, int[] components) {
        // Replaces any earlier components for this id. The id must also be in promotionIds for
        // getPromotionComponents to return them. Hashtable rejects a null id or array with
        // NullPointerException.
        promotionComponents.put(promotionId, components);
    }

    public String toString() {

        StringBuffer buffy = new StringBuffer(30);

        buffy.append("Item: " + description);
        buffy.append("\nid: " + id);
        return buffy.toString();
    }

    /**
     * Identity is the id alone: two items with the same id are equal whatever their prices or
     * descriptions.
     */
    public boolean equals(Object anObject) {
        if (anObject instanceof Item) {
            Item other = (Item) anObject;

            if (!this.id.equals(other.id))
                return false;
            else
                return true;
        }
        return false;
    }

    public int hashCode() {

        // Hashes only the id, matching equals.
        return this.id.hashCode();
    }

    /**
     * Compares two objects for order
     *
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than
     * the specified object.
     * @param o the Object to be compared.
     */
    public int compareTo(Object o) {
        // Orders by id in String order; comparing with a non-Item throws ClassCastException.
        return id.compareTo(((Item) o).id);
    }

    // Business methods
    public boolean isRedeemable() {
        // True for any non-empty type. setRedeemableType trims, so a blank type set that way
        // counts as not redeemable.
        return this.getRedeemableType().length() != 0;
    }

    public ArmCurrency getSellingPrice() {

        try {
            // Retail minus markdown only; the loyalty markdown is not subtracted. For example
            // 20.00 retail and 5.00 markdown give 15.00.
            return (this.getRetailPrice().subtract(this.getMarkdownAmount()));

        } catch (com.zentelio.cr.currency.CurrencyException anException) {
            logCurrencyException("getSellingPrice", anException);
        }

        // Reached only when the subtraction fails, so callers must handle a null price.
        return null;
    }
}
