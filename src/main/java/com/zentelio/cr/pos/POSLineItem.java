/*
 * Models one line of a POS transaction: which item, how many units, the price each unit sells at,
 * and the per-unit details that carry net, reduction and tax amounts. Public setters run a named
 * business rule before changing state and then call update, which passes on to the transaction;
 * the do-prefixed methods change state directly with no rule. Prices are worked out lazily and
 * cached until a manual unit price resets them. Every extended amount except retail is summed over
 * the details, and doSetQuantityAndInitializeDetails keeps the details in step with the quantity.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One line of a POS transaction: an item, its quantity and one detail per unit. The line registers
 * itself with its transaction when it is constructed. Lines sort by sequence number.
 */
public abstract class POSLineItem extends BusinessObject implements Comparable {

  private static final long serialVersionUID = 4208133545066734611L;
  private POSTransaction transaction;
  private Item item;
  private int sequenceNumber;
  /**
   * Starts at zero; doSetQuantityAndInitializeDetails then sets it with its details.
   */
  private Integer quantity = new Integer(0);
  /**
   * Filled by the details themselves through doAddLineItemDetail; initializeLineItemDetails swaps
   * in a new Vector to drop the old ones.
   */
  private Vector lineItemDetails = new Vector();
  /**
   * Null means "work it out again" from the manual unit price, the grouping's price override or
   * the item.
   */
  private ArmCurrency itemRetailPrice = null;
  /**
   * Cached the same way as itemRetailPrice, but from the item's selling price.
   */
  private ArmCurrency itemSellingPrice = null;
  private ArmCurrency manualUnitPrice = null;
  private ArmCurrency manualMarkdownAmount;
  private String manualMarkdownReason = null;
  private Vector discounts = new Vector();
  private Employee additionalConsultant = null;
  /**
   * An empty string means not exempt; isTaxExempt tests the length, and the setters never store
   * null.
   */
  private String taxExemptId = new String();
  private String regionalTaxExemptId = new String();
  private boolean validNetAmountFlag = true;
  private boolean deletedFlag = false;
  private String miscItemId = null;
  private String miscItemDescription = null;
  /**
   * Null means the item's own flag applies; see isItemTaxable.
   */
  private Boolean miscItemTaxable = null;
  private Boolean miscItemRegionalTaxable = null;
  private String miscItemGLAccount = null;
  private String miscItemComment = null;

  public POSLineItem(POSTransaction aTransaction, Item anItem, int aSequenceNumber) {
    transaction = aTransaction;
    item = anItem;
    sequenceNumber = aSequenceNumber;
    // Needs transaction to be assigned already, since getBaseCurrencyType asks the transaction for
    // its currency; for the same reason the line registers with doAddLineItem only after every
    // field is set.
    manualMarkdownAmount = new ArmCurrency(getBaseCurrencyType(), 0.0);
    transaction.doAddLineItem(this);
  }

  /**
   * Returns a new detail of the right type for this line. The detail's constructor adds it to
   * this line.
   */
  protected abstract POSLineItemDetail createLineItemDetail();

  public POSTransaction getTransaction() {
    return transaction;
  }

  public Item getItem() {
    return item;
  }

  public int getSequenceNumber() {
    return sequenceNumber;
  }

  public Integer getQuantity() {
    return quantity;
  }

  public Enumeration getLineItemDetails() {
    return lineItemDetails.elements();
  }

  public POSLineItemDetail[] getLineItemDetailsArray() {
    return (POSLineItemDetail[])lineItemDetails.toArray(new POSLineItemDetail[0]);
  }

  public CurrencyType getBaseCurrencyType() {
    return getTransaction().getBaseCurrencyType();
  }

  public POSLineItemGrouping getLineItemGrouping() {
    return getTransaction().getLineItemGroupingForItem(getItem());
  }

  public ArmCurrency getItemRetailPrice() {
    if (itemRetailPrice == null) {
      // The first call fixes the price; later changes to the grouping or item are not seen until
      // something resets the cache, such as doSetManualUnitPrice.
      itemRetailPrice = determineItemPrice(getItem().getRetailPrice());
    }
    return itemRetailPrice;
  }

  public ArmCurrency getItemSellingPrice() {
    if (itemSellingPrice == null) {
      itemSellingPrice = determineItemPrice(getItem().getSellingPrice());
    }
    return itemSellingPrice;
  }

  /**
   * A manual unit price wins, then the grouping's price override, then the item's own price.
   */
  private ArmCurrency determineItemPrice(ArmCurrency anItemPrice) {
    // Example: a manual price of 20.00, a grouping override of 15.00 and an item price of 25.00
    // give 20.00; with no manual price the result is 15.00, and with neither it is 25.00. A
    // grouping without the override flag set is passed over.
    if (manualUnitPrice != null) {
      return manualUnitPrice;
    }
    POSLineItemGrouping aLineItemGrouping = getLineItemGrouping();
    if (aLineItemGrouping != null && aLineItemGrouping.isItemPriceOverride()) {
      return aLineItemGrouping.getItemPriceOverride();
    }
    return anItemPrice;
  }

  public ArmCurrency getManualUnitPrice() {
    return manualUnitPrice;
  }

  public ArmCurrency getManualMarkdownAmount() {
    return manualMarkdownAmount;
  }

  public String getManualMarkdownReason() {
    return manualMarkdownReason;
  }

  /**
   * Returns the most recently added discount, or null when there are none.
   */
  public Discount getDiscount() {
    if (discounts.size() > 0) {
      return (Discount)discounts.lastElement();
    }
    return null;
  }

  public Enumeration getDiscounts() {
    return discounts.elements();
  }

  public Discount[] getDiscountsArray() {
    return (Discount[])discounts.toArray(new Discount[0]);
  }

  public Employee getAdditionalConsultant() {
    return additionalConsultant;
  }

  public String getTaxExemptId() {
    return taxExemptId;
  }

  public String getRegionalTaxExemptId() {
    return regionalTaxExemptId;
  }

  public boolean isTaxExempt() {
    return getTaxExemptId().length() != 0;
  }

  public boolean isRegionalTaxExempt() {
    return getRegionalTaxExemptId().length() != 0;
  }

  /**
   * A misc line's own flag wins over the item's.
   */
  public boolean isItemTaxable() {
    if (miscItemTaxable != null) {
      return miscItemTaxable.booleanValue();
    }
    return getItem().isTaxable();
  }

  public boolean isItemRegionalTaxable() {
    // Same precedence as isItemTaxable, applied to the regional tax flag.
    if (miscItemRegionalTaxable != null) {
      return miscItemRegionalTaxable.booleanValue();
    }
    return getItem().isRegionalTaxable();
  }

  public boolean isMiscItem() {
    // A line counts as misc as soon as it has a misc id, whatever the other misc fields hold.
    return miscItemId != null;
  }

  public String getMiscItemId() {
    return miscItemId;
  }

  public String doGetMiscItemDescription() {
    return miscItemDescription;
  }

  public Boolean doGetMiscItemTaxable() {
    return miscItemTaxable;
  }

  public Boolean doGetMiscItemRegionalTaxable() {
    return miscItemRegionalTaxable;
  }

  public String getMiscItemGLAccount() {
    return miscItemGLAccount;
  }

  public String getMiscItemComment() {
    return miscItemComment;
  }

  public String getItemDescription() {
    if (miscItemDescription != null) {
      return miscItemDescription;
    }
    return getItem().getDescription();
  }

  public boolean isNetAmountValid() {
    return validNetAmountFlag;
  }

  public boolean isDeleted() {
    return deletedFlag;
  }

  // State changes through rules

  public void setQuantity(Integer aQuantity) throws BusinessRuleException {
    checkForNullParameter("setQuantity", aQuantity);
    // Setting the same quantity does nothing: no rule runs and the details are kept. Example:
    // going from 2 to 3 runs the rule, discards both details, builds three new ones numbered 1 to
    // 3, then updates the transaction.
    if (!quantity.equals(aQuantity)) {
      // The rule runs before any change, so a BusinessRuleException leaves the quantity and
      // details as they were.
      executeRule("setQuantity", aQuantity);
      doSetQuantityAndInitializeDetails(aQuantity);
      update();
    }
  }

  public void addDiscount(Discount aDiscount) throws BusinessRuleException {
    checkForNullParameter("addDiscount", aDiscount);
    executeRule("addDiscount", aDiscount);
    // Each call appends, so adding the same discount twice lists it twice, and getDiscount returns
    // the newest.
    doAddDiscount(aDiscount);
    update();
  }

  /**
   * The input is trimmed, so a blank string clears the exemption.
   */
  public void setTaxExemptId(String aString) throws BusinessRuleException {
    checkForNullParameter("setTaxExemptId", aString);
    String aTaxExemptId = aString.trim();
    // The comparison is made after trimming, so "  " against a current "" counts as no change and
    // the rule is skipped.
    if (!taxExemptId.equals(aTaxExemptId)) {
      executeRule("setTaxExemptId", aTaxExemptId);
      doSetTaxExemptId(aTaxExemptId);
      update();
    }
  }

  public void delete() throws BusinessRuleException {
    // If the rule throws, the line stays in its transaction and is not flagged as deleted.
    executeRule("delete");
    doDelete();
  }

  // Procedural equivalents for internal callers

  public void doSetItem(Item anItem) {
    // Null is ignored here and in the other do-setters that test for it, so the field keeps its
    // last value.
    if (anItem == null) {
      return;
    }
    item = anItem;
  }

  public void doSetQuantity(Integer aQuantity) {
    if (aQuantity == null) {
      return;
    }
    quantity = aQuantity;
  }

  public void doSetQuantityAndInitializeDetails(Integer aQuantity) {
    doSetQuantity(aQuantity);
    // Reads the field rather than the argument, so a null argument rebuilds the details for the
    // current quantity.
    initializeLineItemDetails(quantity.intValue());
  }

  /**
   * Drops the current details and makes one new detail per unit, numbered from 1.
   */
  public void initializeLineItemDetails(int aQuantity) {
    // The new Vector must be in place before the loop, because each createLineItemDetail call adds
    // its detail to this line; a count of zero or less leaves the line with no details.
    lineItemDetails = new Vector();
    for (int i = 0; i < aQuantity; i++) {
      // Sequence numbers start at 1, so the third unit gets 3.
      createLineItemDetail().doSetSequenceNumber(i + 1);
    }
  }

  public void doAddLineItemDetail(POSLineItemDetail aLineItemDetail) {
    lineItemDetails.addElement(aLineItemDetail);
  }

  public void doSetItemRetailPrice(ArmCurrency aPrice) {
    itemRetailPrice = aPrice;
  }

  public void doSetItemSellingPrice(ArmCurrency aPrice) {
    itemSellingPrice = aPrice;
  }

  /**
   * The unit price is the price each unit of the line sells at.
   */
  public void doSetUnitPrice(ArmCurrency aPrice) {
    // Sets only the selling price cache; the retail price is left as it was.
    doSetItemSellingPrice(aPrice);
  }

  public void doSetManualUnitPrice(ArmCurrency aPrice) {
    manualUnitPrice = aPrice;
    // Clearing both caches makes the next getter recompute through determineItemPrice; passing
    // null removes the manual price, so the grouping or item price applies again.
    itemRetailPrice = null;
    itemSellingPrice = null;
  }

  public void doSetManualMarkdownAmount(ArmCurrency anAmount) {
    if (anAmount == null) {
      return;
    }
    manualMarkdownAmount = anAmount;
  }

  public void doSetManualMarkdownReason(String aReason) {
    manualMarkdownReason = aReason;
  }

  public void doAddDiscount(Discount aDiscount) {
    discounts.addElement(aDiscount);
  }

  public void doSetAdditionalConsultant(Employee anEmployee) {
    additionalConsultant = anEmployee;
  }

  public void doSetTaxExemptId(String aTaxExemptId) {
    if (aTaxExemptId == null) {
      return;
    }
    taxExemptId = aTaxExemptId;
  }

  public void doSetRegionalTaxExemptId(String aRegionalTaxExemptId) {
    if (aRegionalTaxExemptId == null) {
      return;
    }
    regionalTaxExemptId = aRegionalTaxExemptId;
  }

  public void doSetMiscItemId(String anId) {
    miscItemId = anId;
  }

  public void doSetMiscItemDescription(String aDescription) {
    miscItemDescription = aDescription;
  }

  public void doSetMiscItemTaxable(Boolean aTaxable) {
    miscItemTaxable = aTaxable;
  }

  public void doSetMiscItemRegionalTaxable(Boolean aTaxable) {
    miscItemRegionalTaxable = aTaxable;
  }

  public void doSetMiscItemGLAccount(String anAccount) {
    miscItemGLAccount = anAccount;
  }

  public void doSetMiscItemComment(String aComment) {
    miscItemComment = aComment;
  }

  public void doSetValidNetAmountFlag(Boolean aFlag) {
    if (aFlag == null) {
      return;
    }
    validNetAmountFlag = aFlag.booleanValue();
  }

  public void doSetDeletedFlag() {
    deletedFlag = true;
  }

  /**
   * Takes the line out of its transaction, which keeps it among its deleted lines.
   */
  public void doDelete() {
    getTransaction().doRemoveLineItem(this);
    doSetDeletedFlag();
  }

  public void doDeleteWithoutAuditTrail() {
    // Same as doDelete, but uses the transaction's removal call without an audit trail; neither
    // method runs a rule.
    getTransaction().doRemoveLineItemWithoutAuditTrail(this);
    doSetDeletedFlag();
  }

  /**
   * Copies what a user entered on this line (misc item fields, manual prices, exemptions,
   * additional consultant) onto another line of the same item.
   */
  public void transferInformationTo(POSLineItem aLineItem) {
    // Goes through the do-setters, so no rules run; the target ignores a null markdown amount or
    // exempt id and keeps its own. The item, quantity, discounts and details are not copied.
    aLineItem.doSetMiscItemId(miscItemId);
    aLineItem.doSetMiscItemDescription(miscItemDescription);
    aLineItem.doSetMiscItemTaxable(miscItemTaxable);
    aLineItem.doSetMiscItemRegionalTaxable(miscItemRegionalTaxable);
    aLineItem.doSetMiscItemGLAccount(miscItemGLAccount);
    aLineItem.doSetMiscItemComment(miscItemComment);
    // This also clears the target's cached prices.
    aLineItem.doSetManualUnitPrice(manualUnitPrice);
    aLineItem.doSetManualMarkdownAmount(manualMarkdownAmount);
    aLineItem.doSetManualMarkdownReason(manualMarkdownReason);
    aLineItem.doSetTaxExemptId(taxExemptId);
    aLineItem.doSetRegionalTaxExemptId(regionalTaxExemptId);
    aLineItem.doSetAdditionalConsultant(additionalConsultant);
  }

  public void update() {
    getTransaction().update();
  }

  // Amounts

  public ArmCurrency getExtendedRetailAmount() {
    // Uses the unit retail price, not the details. Example: 12.50 times a quantity of 3 gives
    // 37.50.
    return getItemRetailPrice().multiply(getQuantity().intValue());
  }

  public ArmCurrency getExtendedNetAmount() {
    try {
      // Starts from zero in the base currency, so a line with no details totals zero. If any add
      // throws a CurrencyException, it is logged and null is returned, so callers must handle
      // null. The other extended totals below follow the same pattern.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getNetAmount());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getExtendedNetAmount", anException);
      return null;
    }
  }

  public ArmCurrency getExtendedReductionAmount() {
    try {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getReductionAmount());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getExtendedReductionAmount", anException);
      return null;
    }
  }

  public ArmCurrency getExtendedTaxAmount() {
    try {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getTaxAmount());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getExtendedTaxAmount", anException);
      return null;
    }
  }

  public ArmCurrency getExtendedRegionalTaxAmount() {
    try {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getRegionalTaxAmount());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getExtendedRegionalTaxAmount", anException);
      return null;
    }
  }

  public ArmCurrency getExtendedVatAmount() {
    try {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getVatAmount());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getExtendedVatAmount", anException);
      return null;
    }
  }

  public ArmCurrency getTotalAmountDue() {
    try {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aList = getLineItemDetails(); aList.hasMoreElements(); ) {
        total = total.add(((POSLineItemDetail)aList.nextElement()).getTotalAmountDue());
      }
      return total;
    } catch (CurrencyException anException) {
      logCurrencyException("getTotalAmountDue", anException);
      return null;
    }
  }

  public ArmCurrency getTaxAmount() {
    // Same value as getExtendedTaxAmount, the sum over all units.
    return getExtendedTaxAmount();
  }

  public ArmCurrency getRegionalTaxAmount() {
    return getExtendedRegionalTaxAmount();
  }

  public int compareTo(Object anObject) {
    // Orders by ascending sequence number: 3 against 7 gives -4. The argument must be a
    // POSLineItem, or the cast throws ClassCastException.
    return sequenceNumber - ((POSLineItem)anObject).sequenceNumber;
  }
}
