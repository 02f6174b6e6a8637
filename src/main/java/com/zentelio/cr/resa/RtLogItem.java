/*
 * Holds one item record from a transaction log as a mutable object: callers fill it through the
 * doSet methods and doAddDiscount, and read the values back through the matching getters. Every
 * scalar field uses a wrapper or reference type, so null means the value was never set. Discounts
 * attached to the item are kept in insertion order in a list private to the class. They are
 * exposed only as an array built on each call, and getRtLogElementCount counts them together with
 * the item. The class is abstract and concrete subclasses supply the rest.
 */
package com.zentelio.cr.resa;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RtLogItem extends RtLogElement {

    /**
     * The line number is passed straight to the superclass; this class keeps no copy of its own.
     */
    public RtLogItem(long fileLineNumber) {
	super(fileLineNumber);
    }
    
    /**
     * Appends to the end of the discount list, so getDiscounts and the element count see discounts
     * in call order; the same discount added twice is held and counted twice.
     */
    public void doAddDiscount(RtLogDiscount rtLogDiscount) {
	rtLogDiscounts.add(rtLogDiscount);
    }

    public void doSetItemStatus(String itemStatus) {
	this.itemStatus = itemStatus;
    }

    public void doSetItemType(String itemType) {
	this.itemType = itemType;
    }
    
    public void doSetItemNumberType(String itemNumberType) {
	this.itemNumberType = itemNumberType;
    }
    
    public void doSetFormatId(String formatId) {
	this.formatId = formatId;
    }

    public void doSetItem(String item) {
	this.item = item;
    }
    
    public void doSetReferenceItem(String referenceItem) {
	this.referenceItem = referenceItem;
    }
    
    public void doSetNonMerchandiseItem(String nonMerchandiseItem) {
	this.nonMerchandiseItem = nonMerchandiseItem;
    }
    
    public void doSetVoucher(String voucher) {
	this.voucher = voucher;
    }

    /**
     * Department, class and subclass are boxed Integers, so null can be stored and read back to
     * mean absent.
     */
    public void doSetDepartment(Integer department) {
	this.department = department;
    }

    public void doSetItemClass(Integer itemClass) {
	this.itemClass = itemClass;
    }
    
    public void doSetItemSubClass(Integer itemSubClass) {
	this.itemSubClass = itemSubClass;
    }

    public void doSetQuantitySign(String quantitySign) {
	this.quantitySign = quantitySign;
    }

    /**
     * Quantity is stored apart from quantitySign; nothing in this class combines the two.
     */
    public void doSetQuantity(Long quantity) {
	this.quantity = quantity;
    }
    
    public void doSetSellingUnitOfMeasure(String sellingUnitOfMeasure) {
	this.sellingUnitOfMeasure = sellingUnitOfMeasure;
    }

    public void doSetUnitRetail(Long unitRetail) {
	this.unitRetail = unitRetail;
    }
    
    public void doSetOverrideReason(String overrideReason) {
	this.overrideReason = overrideReason;
    }
    
    public void doSetOriginalUnitRetail(Long originalUnitRetail) {
	this.originalUnitRetail = originalUnitRetail;
    }
    
    public void doSetTaxableIndicator(String taxableIndicator) {
	this.taxableIndicator = taxableIndicator;
    }
    
    public void doSetPump(String pump) {
	this.pump = pump;
    }
    
    public void doSetReferenceNumber5(String referenceNumber5) {
	this.referenceNumber5 = referenceNumber5;
    }

    public void doSetReferenceNumber6(String referenceNumber6) {
	this.referenceNumber6 = referenceNumber6;
    }
    
    public void doSetReferenceNumber7(String referenceNumber7) {
	this.referenceNumber7 = referenceNumber7;
    }

    public void doSetReferenceNumber8(String referenceNumber8) {
	this.referenceNumber8 = referenceNumber8;
    }

    public void doSetItemSwipedInd(String itemSwipedInd) {
	this.itemSwipedInd = itemSwipedInd;
    }

    public void doSetReturnReasonCode(String returnReasonCode) {
	this.returnReasonCode = returnReasonCode;
    }

    public void doSetSalesPerson(String salesPerson) {
	this.salesPerson = salesPerson;
    }

    /**
     * The Date is kept by reference, so later changes to the caller's Date object show through
     * getExpirationDate.
     */
    public void doSetExpirationDate(Date expirationDate) {
	this.expirationDate = expirationDate;
    }

    public void doSetDropShipInd(String dropShipInd) {
        this.dropShipInd = dropShipInd;
    }

    /**
     * Builds a new array on each call from the list; replacing entries in the returned array
     * leaves the item's own list unchanged, though the discount objects themselves are shared. An
     * item with no discounts gives an empty array, not null.
     */
    public RtLogDiscount[] getDiscounts() {
	return (RtLogDiscount[]) rtLogDiscounts
		.toArray(new RtLogDiscount[rtLogDiscounts.size()]);
    }

    public String getItemStatus() {
	return itemStatus;
    }

    public String getItemType() {
	return itemType;
    }

    public String getItemNumberType() {
	return itemNumberType;
    }
    
    public String getFormatId() {
	return formatId;
    }

    public String getItem() {
	return item;
    }
    
    public String getReferenceItem() {
	return referenceItem;
    }
    
    public String getNonMerchandiseItem() {
	return nonMerchandiseItem;
    }
    
    public String getVoucher() {
	return voucher;
    }

    public Integer getDepartment() {
	return department;
    }

    public Integer getItemClass() {
	return itemClass;
    }
    
    public Integer getItemSubClass() {
	return itemSubClass;
    }

    public String getQuantitySign() {
	return quantitySign;
    }

    public Long getQuantity() {
	return quantity;
    }
    
    public String getSellingUnitOfMeasure() {
	return sellingUnitOfMeasure;
    }

    public Long getUnitRetail() {
	return unitRetail;
    }
    
    public String getOverrideReason() {
	return overrideReason;
    }
    
    public Long getOriginalUnitRetail() {
	return originalUnitRetail;
    }
    
    public String getTaxableIndicator() {
	return taxableIndicator;
    }

    public String getPump() {
	return pump;
    }

    public String getReferenceNumber5() {
	return referenceNumber5;
    }

    public String getReferenceNumber6() {
	return referenceNumber6;
    }
    
    public String getReferenceNumber7() {
	return referenceNumber7;
    }

    public String getReferenceNumber8() {
	return referenceNumber8;
    }

    public String getItemSwipedInd() {
	return itemSwipedInd;
    }

    public String getReturnReasonCode() {
	return returnReasonCode;
    }

    public String getSalesPerson() {
	return salesPerson;
    }

    public Date getExpirationDate() {
	return expirationDate;
    }

    public String getDropShipInd() {
	return dropShipInd;
    }

    /**
     * Counts this item as one element and adds each discount's own count, so an item whose two
     * discounts each report 1 returns 3, and an item with no discounts returns 1.
     */
    public long getRtLogElementCount() {
	long count = 1;
	for (int rec = 0; rec < rtLogDiscounts.size(); rec++)
	    count += ((RtLogDiscount) rtLogDiscounts.get(rec))
		    .getRtLogElementCount();
	return count;
    }

    /**
     * Lets subclasses build an item with no known source line, using 0 as the line number.
     */
    protected RtLogItem() {
	this(0L);
    }
    
    public static final String TYPE_RECORD_DESCRIPTOR = "TITEM";
    /**
     * Raw list; the casts in getDiscounts and getRtLogElementCount hold because doAddDiscount is
     * the only code that adds to it, and it takes only RtLogDiscount.
     */
    private List rtLogDiscounts = new ArrayList();
    private String itemStatus;
    private String itemType;
    private String itemNumberType;
    private String formatId;
    private String item;
    private String referenceItem;
    private String nonMerchandiseItem;
    private String voucher;
    private Integer department;
    private Integer itemClass;
    private Integer itemSubClass;
    private String quantitySign;
    private Long quantity;
    private String sellingUnitOfMeasure;
    private Long unitRetail;
    private String overrideReason;
    private Long originalUnitRetail;
    private String taxableIndicator;
    private String pump;
    private String referenceNumber5;
    private String referenceNumber6;
    private String referenceNumber7;
    private String referenceNumber8;
    private String itemSwipedInd;
    private String returnReasonCode;
    private String salesPerson;
    private Date expirationDate;
    private String dropShipInd;

}
