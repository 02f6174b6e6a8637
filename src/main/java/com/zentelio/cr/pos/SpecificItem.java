package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 * <p>Title: SpecificItem</p>
 *
 *
 */
public abstract class SpecificItem extends BusinessObject {
	static final long serialVersionUID = -7554477830743411259L;

	private Item item = null;
	private ArmCurrency unitPrice = null;
	/**
	 * A null here means no preset value. transferInformationTo skips null fields.
	 */
	private String giftCertificateId = null;

	public SpecificItem(Item anItem) {
		this.item = anItem;
	}  // end of non-default contructor

	public Item getItem() {
		return this.item;
	}  // end of Method

	public ArmCurrency getUnitPrice() {
		return this.unitPrice;
	}  // end of Method

	public String getGiftCertificateId() {
		return this.giftCertificateId;
	}  // end of Method

	public void setUnitPrice(ArmCurrency aCurrency) throws BusinessRuleException {
		this.checkForNullParameter("setUnitPrice", aCurrency);
		this.executeRule("setUnitPrice", aCurrency);
		this.doSetUnitPrice(aCurrency);
	}  // end of Method

	/**
	 * Stores null directly, which goes around the null check in setUnitPrice, but only after the
	 * "clearUnitPrice" rule passes.
	 */
	public void clearUnitPrice() throws BusinessRuleException {
		this.executeRule("clearUnitPrice");
		this.doSetUnitPrice(null);
	}  // end of Method

	/**
	 * The value is trimmed before the rule sees it, so " GC1 " is checked and stored as "GC1".
	 */
	public void setGiftCertificateId(String aString) throws BusinessRuleException {
		this.checkForNullParameter("setGiftCertificateId", aString);
		String aGiftCertificateId = aString.trim();
		this.executeRule("setGiftCertificateId", aGiftCertificateId);
		this.doSetGiftCertificateId(aGiftCertificateId);
	}  // end of Method

	public void clearGiftCertificateId() throws BusinessRuleException {
		this.executeRule("clearGiftCertificateId");
		this.doSetGiftCertificateId(null);
	}  // end of Method

	// Mutators "do" Methods
	public void doSetUnitPrice(ArmCurrency aCurrency) {
		this.unitPrice = aCurrency;
	}  // end of Method

	public void doSetGiftCertificateId(String aGiftCertificateId) {
		this.giftCertificateId = aGiftCertificateId;
	}  // end of Method

	// Copies the preset unit price and gift certificate id, if any, onto the line item.
	public void transferInformationTo(POSLineItem aLineItem) {
		if (this.getUnitPrice() != null)
			aLineItem.doSetManualUnitPrice(this.getUnitPrice());
		if (this.getGiftCertificateId() != null)
			aLineItem.getLineItemDetailsArray()[0].doSetGiftCertificateId(this.getGiftCertificateId());
	}  // end of Method
}  // end of Class
