/*
 * Holds the settings of one configurable miscellaneous item: selectable descriptions and a default
 * choice index, amount, taxable flag, GL account, comment, display description and default
 * quantity, several with a flag telling whether it may be overridden. MiscItemManager builds one
 * per configuration key through the full constructor. The getters and setters then read or replace
 * single fields without any checks.
 */
package com.zentelio.cr.item;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

public class MiscItemTemplate extends BusinessObject {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    String key;
    /**
     * Description choices, paired with descIdx, which MiscItemManager sets from DESC_CHOICES_IDX
     * or to -1 when that is absent.
     */
    String[] description;
    int descIdx;
    boolean canOverrideDescription;
    ArmCurrency amount;
    boolean canOverrideAmount;
    String baseItemId;
    boolean taxable;
    boolean canOverrideTaxable;
    String glAccount;
    String comment;
    boolean canOverrideComment;
    String miscItemDescription;
    int defaultQty;

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public MiscItemTemplate() {
    }

    /**
     * Argument order differs from field order: the description choices come first and the key and
     * base item id last, matching the call in MiscItemManager.
     */
    public MiscItemTemplate(String[] description,
                     int descIdx,
                     boolean canOverrideDescription,
                     ArmCurrency amount,
                     boolean canOverrideAmount,
                     boolean taxable,
                     boolean canOverrideTaxable,
                     String glAccount,
                     String comment,
                     boolean canOverrideComment,
                     String miscItemDescription,
                     int defaultQty,
                     String key,
                     String baseItemId) {
        // The array is stored as passed, and getDescription returns that same array, so changing
        // one of its elements changes this template.
        this.description = description;
        this.descIdx = descIdx;
        this.canOverrideDescription = canOverrideDescription;
        this.amount = amount;
        this.canOverrideAmount = canOverrideAmount;
        this.taxable = taxable;
        this.canOverrideTaxable = canOverrideTaxable;
        this.glAccount = glAccount;
        this.baseItemId = baseItemId;
        this.comment = comment;
        this.miscItemDescription = miscItemDescription;
        this.defaultQty = defaultQty;
        this.canOverrideComment = canOverrideComment;
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setDescription(String[] description) {
        this.description = description;
    }

    public String[] getDescription() {
        return description;
    }

    public void setCanOverrideDescription(boolean canOverrideDescription) {
        this.canOverrideDescription = canOverrideDescription;
    }

    public boolean getCanOverrideDescription() {
        return canOverrideDescription;
    }

    public void setAmount() {
        this.amount = amount;
    }

    public ArmCurrency getAmount() {
        return amount;
    }

    /**
     * Replaces the amount reference; a null is accepted and later returned by getAmount.
     */
    public void setAmount(ArmCurrency amount) {
        this.amount = amount;
    }

    public void setCanOverrideAmount(boolean canOverrideAmount) {
        this.canOverrideAmount = canOverrideAmount;
    }

    public boolean getCanOverrideAmount() {
        return canOverrideAmount;
    }

    public void setBaseItemId(String baseItemId) {
        this.baseItemId = baseItemId;
    }

    public String getBaseItemId() {
        return baseItemId;
    }

    public void setGLAccount(String glAccount) {
        this.glAccount = glAccount;
    }

    public String getGLaccount() {
        return glAccount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setCanOverrideComment(boolean canOverrideComment) {
        this.canOverrideComment = canOverrideComment;
    }

    public boolean getCanOverrideComment() {
        return canOverrideComment;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public boolean getTaxable() {
        return taxable;
    }

    public void setCanOverrideTaxable(boolean canOverrideTaxable) {
        this.canOverrideTaxable = canOverrideTaxable;
    }

    public boolean getCanOverrideTaxable() {
        return canOverrideTaxable;
    }

    public void setMiscItemDescription(String miscItemDescription) {
        this.miscItemDescription = miscItemDescription;
    }

    public String getMiscItemDescription() {
        return miscItemDescription;
    }

    /**
     * No range check: any int is stored, including -1 or an index past the end of the description
     * array.
     */
    public void setDescIdx(int descIdx) {
        this.descIdx = descIdx;
    }

    public int getDescIdx() {
        return descIdx;
    }

    /**
     * Any int is accepted; MiscItemManager passes the DEFAULT_QTY value, or 1 when it is absent.
     */
    public void setDefaultQty(int defaultQty) {
        this.defaultQty = defaultQty;
    }

    public int getDefaultQty() {
        return defaultQty;
    }
}
