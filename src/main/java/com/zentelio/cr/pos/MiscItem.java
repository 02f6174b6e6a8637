package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 *
 * <p>Title: MiscItem</p>
 * <p>Description: This business object is used to allow the merchant to free-form an item
            based on the following properties:
    od - Unit Price
    d - Description
    od - Taxable
    od - GL Account
 */
 public abstract class MiscItem extends BusinessObject {

  	static final long serialVersionUID = -4126764229860422725L;
  	/**
  	 * Every property starts null. Null means the line item keeps its own value, since
  	 * transferInformationTo copies only non-null ones.
  	 */
  	private Item item = null;
  	private String id = null;
  	private ArmCurrency unitPrice = null;
  	private Integer defaultQuantity = null;
  	private String description = null;
  	private Boolean taxable = null;
  	private Boolean regionalTaxable = null;
  	private String glAccount = null;
  	private String comment = null;

  	/**
  	 * The item may be null; determineDefaultQuantity then falls back to 1.
  	 */
  	public MiscItem(String aMiscItemId, Item anItem) {
     	this.id = aMiscItemId;
     	this.item = anItem;
  	}

  	/**
   	 * ID accessor.
   	 */
  	public String getId() {
     	return this.id;
  	}

  	/**
   	 * ITEM accessor.
   	 */
  	public Item getItem() {
     	return this.item;
  	}

  	/**
   	 * UNIT PRICE accessor.
   	 */
  	public ArmCurrency getUnitPrice() {
     	return this.unitPrice;
  	}

  	/**
   	 * DefaultQuanity accessor.
   	 */
  	public Integer getDefaultQuantity() {
     	return this.defaultQuantity;
  	}

  	/**
   	 * DESCRIPTION accessor.
   	 */
  	public String getDescription() {
     	return this.description;
  	}

  	/**
   	 * TAXABLE accessor.
   	 */
  	public Boolean getTaxable() {
     	return this.taxable;
  	}

	/**
      * RegionalTAXABLE accessor.
      */
  	public Boolean getRegionalTaxable() {
     	return this.regionalTaxable;
  	}

  	/**
   	 * GLACCOUNT accessor.
   	 */
  	public String getGLAccount() {
     	return this.glAccount;
  	}

  	/**
   	 * COMMENT accessor.
   	 */
  	public String getComment() {
     	return this.comment;
  	}

  	/**
	 * Sets unit price. Unit price is the base amount to sell an item at. With a MiscItem this
     * unit price will reflect the exact amount to sell the item for.
     */
   	public void setUnitPrice(ArmCurrency aCurrency) throws BusinessRuleException {
      	// Null is refused here; use clearUnitPrice to remove the value. The rule runs before
      	// storing, so a rejected price leaves the old one.
      	checkForNullParameter("setUnitPrice", aCurrency);
      	executeRule("setUnitPrice", aCurrency);
      	doSetUnitPrice(aCurrency);
   	}

   	/**
	 * Clears unit price.
   	 */
  	public void clearUnitPrice() throws BusinessRuleException {
     	// Clearing bypasses the null check and stores null, so transferInformationTo no longer
     	// overrides the line item's price.
     	executeRule("clearUnitPrice");
     	doSetUnitPrice(null);
  	}

  	/**
	 * Sets default quantity. Default quantity is the base quantity to sell an item at.
     */
   	public void setDefaultQuantity(Integer anInteger) throws BusinessRuleException {
      	// Null is refused; clearDefaultQuantity is the way to drop back to the item's own
      	// quantity.
      	checkForNullParameter("setDefaultQuantity", anInteger);
      	executeRule("setDefaultQuantity", anInteger);
      	doSetDefaultQuantity(anInteger);
   	}

   	/**
	 * Clears default quantity.
   	 */
  	public void clearDefaultQuantity() throws BusinessRuleException {
     	executeRule("clearDefaultQuantity");
     	doSetDefaultQuantity(null);
  	}

  	/**
	 * Sets description. Description is the baseline text for the description of the line item.
     * By setting this value, it will override the item's description, which effectively changes
     * the text for only the line item. The description is automatically trimmed of leading and
     * trailing whitespace.
     */
   	public void setDescription(String aString) throws BusinessRuleException {
      	checkForNullParameter("setDescription", aString);
      	// Trimmed before the rule runs, so rules see and store the trimmed text. An all-blank
      	// string becomes empty, not null.
      	String aDescription = aString.trim();
      	executeRule("setDescription", aDescription);
      	doSetDescription(aDescription);
   	}

   	/**
	 * Clears description.
   	 */
  	public void clearDescription() throws BusinessRuleException {
     	executeRule("clearDescription");
     	doSetDescription(null);
  	}

  	/**
	 * Sets taxable.
     */
   	public void setTaxable(Boolean aBoolean) throws BusinessRuleException {
      	checkForNullParameter("setTaxable", aBoolean);
      	// Takes a Boolean object so that null, set through clearTaxable, means "not set" and stays
      	// distinct from false.
      	executeRule("setTaxable", aBoolean);
      	doSetTaxable(aBoolean);
   	}

   	/**
	 * Clears taxable.
   	 */
  	public void clearTaxable() throws BusinessRuleException {
     	executeRule("clearTaxable");
     	doSetTaxable(null);
  	}

  	/**
	 * Sets regional taxable.
     */
   	public void setRegionalTaxable(Boolean aBoolean) throws BusinessRuleException {
      	checkForNullParameter("setRegionalTaxable", aBoolean);
      	executeRule("setRegionalTaxable", aBoolean);
      	doSetRegionalTaxable(aBoolean);
   	}

   	/**
	 * Clears regional taxable.
   	 */
  	public void clearRegionalTaxable() throws BusinessRuleException {
     	executeRule("clearRegionalTaxable");
     	doSetRegionalTaxable(null);
  	}

  	/**
	 * Sets GL account.
     */
   	public void setGLAccount(String aString) throws BusinessRuleException {
      	checkForNullParameter("setGLAccount", aString);
      	// Trimmed before the rule check, as with the description.
      	String aGLAccount = aString.trim();
      	executeRule("setGLAccount", aGLAccount);
      	doSetGLAccount(aGLAccount);
   	}

   	/**
	 * Clears GL account.
   	 */
  	public void clearGLAccount() throws BusinessRuleException {
     	executeRule("clearGLAccount");
     	doSetGLAccount(null);
  	}

  	/**
	 * Sets Comment.
     */
   	public void setComment(String aString) throws BusinessRuleException {
      	checkForNullParameter("setComment", aString);
      	// Trimmed before the rule check. An all-blank comment is stored as an empty string and is
      	// still transferred.
      	String aComment = aString.trim();
      	executeRule("setComment", aComment);
      	doSetComment(aComment);
   	}

   	/**
	 * Clears Comment.
   	 */
  	public void clearComment() throws BusinessRuleException {
     	executeRule("clearComment");
     	doSetComment(null);
  	}

  	/**
   	 * Notifies object to set the internal unitprice variable.
   	 */
  	public void doSetUnitPrice(ArmCurrency aCurrency) {
     	// Bypasses the null check and business rules, so null is accepted.
     	this.unitPrice = aCurrency;
  	}

	/**
	 * Notifies object to set the internal default quantity variable.
   	 */
  	public void doSetDefaultQuantity(Integer anInteger) {
     	this.defaultQuantity = anInteger;
  	}

  	/**
   	 * Notifies object to set the internal description variable.
   	 */
  	public void doSetDescription(String aString) {
     	this.description = aString;
  	}

  	/**
   	 * Notifies object to set the internal taxable variable.
   	 */
  	public void doSetTaxable(Boolean aBoolean) {
     	this.taxable = aBoolean;
  	}

	/**
	 * Notifies object to set the internal regional taxable variable.
   	 */
  	public void doSetRegionalTaxable(Boolean aBoolean) {
     	this.regionalTaxable = aBoolean;
  	}

  	/**
   	 * Notifies object to set the internal GL account variable.
   	 */
  	public void doSetGLAccount(String aString) {
     	this.glAccount = aString;
  	}

  	/**
   	 * Notifies object to set the internal comment variable.
   	 */
  	public void doSetComment(String aString) {
     	this.comment = aString;
  	}

  	/**
     * Transfers information of this MiscItem to another line item.
     *
     * @param aLineItem <code>POSLineItem</code>.
     */
   	public void transferInformationTo(POSLineItem aLineItem) {
      	// Each property is copied only when set, so cleared values leave the line item's own data
      	// untouched. Default quantity and the item are not copied here.
      	if (getId() != null) {
         	aLineItem.doSetMiscItemId(getId());
      	}

      	if (getUnitPrice() != null) {
         	aLineItem.doSetManualUnitPrice(getUnitPrice());
      	}
      	if (getDescription() != null) {
         	aLineItem.doSetMiscItemDescription(getDescription());
      	}

      	if (getTaxable() != null) {
         	aLineItem.doSetMiscItemTaxable(getTaxable());
      	}

		if (getRegionalTaxable() != null) {
         	aLineItem.doSetMiscItemRegionalTaxable(getRegionalTaxable());
      	}

      	if (getGLAccount() != null) {
         	aLineItem.doSetMiscItemGLAccount(getGLAccount());
      	}

      	if (getComment() != null) {
         	aLineItem.doSetMiscItemComment(getComment());
      	}
  	}

	/**
     * Returns default quantity, if present, else the actual default quantity
     * of the item.
     *
     * @return Integer
     */
 	public Integer determineDefaultQuantity() {
      	// The order is: this object's own quantity, then the item's, then 1. When an item is
      	// present, its value is returned as is, even if null, without falling back to 1.
      	if (getDefaultQuantity() != null) {
         	return getDefaultQuantity();
      	}

      	if (getItem() != null) {
         	return getItem().getDefaultQuantity();
      	}
      	return new Integer(1);
   	}
}
