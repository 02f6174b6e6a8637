package com.zentelio.cr.resa;

/**
 * This is the base class for all reference transaction discount objects.  It is used to
 * provide discount information for discounts belonging to an item in a reference transaction.
 * 
 */
public abstract class RtLogDiscount extends RtLogElement
{

    /** Defines the literal that is used to describe this object in a log file. */
    public static final String TYPE_RECORD_DESCRIPTOR = "IDISC";

    /**
     * The promotion number for the RMS system.
     */
    private String rmsPromotionNumber;
    /**
     * The sequence number of this discount for this transaction.
     */
    private Long discountReferenceNumber;
    /**
     * The discount type.
     */
    private String discountType;
    /**
     * The coupon number for this discount.
     */
    private String couponNumber;
    /**
     * The sequence number for the coupon for this discount.
     */
    private String couponReferenceNumber;
    /**
     * The sign of the quantity for this discount.
     */
    private String quantitySign;
    /**
     * The quantity affected by this discount.
     */
    private Long quantity;
    /**
     * The unit discount value for each item affected.
     */
    private Long unitDiscountAmount;
    /**
     * Reference Number 13.
     */
    private String referenceNumber13;
    /**
     * Reference Number 14.
     */
    private String referenceNumber14;
    /**
     * Reference Number 15.
     */
    private String referenceNumber15;
    /**
     * Reference Number 16.
     */
    private String referenceNumber16;

    /**
     * No-arg constructor.
     */
    protected RtLogDiscount()
    {
        // A discount made this way reports file line 0 until doSetFileLineNumber is called.
        this(0);
    }

    /**
     * Constructor that takes the file line number.
     *
     * @param aFileLineNumber the file line number of this line item
     */
    public RtLogDiscount(long aFileLineNumber)
    {
        // This class does not override getRtLogElementCount. A discount therefore counts as one
        // element unless a subclass changes that.
        super(aFileLineNumber);
    }

    /**
     * This method sets the RMS Promotion Number of this discount in
     * the reference transaction.
     *
     * @param aRMSPromotionNumber the RMS Promotion Number.
     */
    public void doSetRMSPromotionNumber(String aRMSPromotionNumber)
    {
        // Stored as given, with no null or format check. The same holds for every setter in this
        // class.
        rmsPromotionNumber = aRMSPromotionNumber;
    }

    /**
     * This method sets the sequence number of this discount in
     * the reference transaction.
     *
     * @param aDiscountReferenceNumber the sequence number.
     */
    public void doSetDiscountReferenceNumber(Long aDiscountReferenceNumber)
    {
        // Numeric fields are Long rather than long, so a value that was never set stays null
        // instead of reading as 0.
        discountReferenceNumber = aDiscountReferenceNumber;
    }

    /**
     * This method sets the discount type of this discount in
     * the reference transaction.
     *
     * @param aDiscountType the discount type.
     */
    public void doSetDiscountType(String aDiscountType)
    {
        discountType = aDiscountType;
    }

    /**
     * This method sets the coupon number for this discount in
     * the reference transaction.
     *
     * @param couponNumber the coupon number.
     */
    public void doSetCouponNumber(String couponNumber)
    {
        // Coupon number and coupon reference number are separate Strings, and either may be set
        // without the other.
        this.couponNumber = couponNumber;
    }

    /**
     * This method sets the coupon reference number for this discount in
     * the reference transaction.
     *
     * @param couponReferenceNumber the coupon reference number for this discount.
     */
    public void doSetCouponReferenceNumber(String couponReferenceNumber)
    {
        this.couponReferenceNumber = couponReferenceNumber;
    }

    /**
     * This method sets the quantity sign for this discount in
     * the reference transaction.
     *
     * @param quantitySign the quantity sign for this discount.
     */
    public void doSetQuantitySign(String quantitySign)
    {
        // The sign is held apart from the quantity. This class never combines the two, and it does
        // not reject a negative quantity.
        this.quantitySign = quantitySign;
    }

    /**
     * This method sets the quantity for this discount in
     * the reference transaction.
     *
     * @param quantity the quantity for this discount.
     */
    public void doSetQuantity(Long quantity)
    {
        this.quantity = quantity;
    }

    /**
     * This method sets the unit discount amount for this discount in
     * the reference transaction.
     *
     * @param unitDiscountAmount the unit discount amount for this discount.
     */
    public void doSetUnitDiscountAmount(Long unitDiscountAmount)
    {
        // Stored as a whole Long. This class applies no scale to it and does not multiply it by
        // the quantity.
        this.unitDiscountAmount = unitDiscountAmount;
    }

    /**
     * This method sets the reference number 13 for this discount in
     * the reference transaction.
     *
     * @param referenceNumber13 the reference number 13 for this discount.
     */
    public void doSetReferenceNumber13(String referenceNumber13)
    {
        // Reference numbers 13 to 16 are free Strings, with no format or length check here.
        this.referenceNumber13 = referenceNumber13;
    }

    /**
     * This method sets the reference number 14 for this discount in
     * the reference transaction.
     *
     * @param referenceNumber14 the reference number 14 for this discount.
     */
    public void doSetReferenceNumber14(String referenceNumber14)
    {
        this.referenceNumber14 = referenceNumber14;
    }

    /**
     * This method sets the reference number 15 for this discount in
     * the reference transaction.
     *
     * @param referenceNumber15 the reference number 15 for this discount.
     */
    public void doSetReferenceNumber15(String referenceNumber15)
    {
        this.referenceNumber15 = referenceNumber15;
    }

    /**
     * This method sets the referenceNumber16 for this discount in
     * the reference transaction.
     *
     * @param referenceNumber16 the reference number 16 for this discount.
     */
    public void doSetReferenceNumber16(String referenceNumber16)
    {
        this.referenceNumber16 = referenceNumber16;
    }

    /**
     * This method gets the RMS Promotion Number for this discount.
     *
     * @return the RMS Promotion Number of this discount
     */
    public String getRMSPromotionNumber()
    {
        return rmsPromotionNumber;
    }

    /**
     * This method gets the sequence number of this discount in the reference transaction.
     *
     * @return the sequence number of the discount in the reference transaction.
     */
    public Long getDiscountReferenceNumber()
    {
        // Returns null if never set, and unboxing that result throws NullPointerException. The
        // quantity and unit discount amount getters behave the same way.
        return discountReferenceNumber;
    }

    /**
     * This method gets the discount type of this discount in the reference transaction.
     *
     * @return the discount type of this discount.
     */
    public String getDiscountType()
    {
        return discountType;
    }

    /**
     * This method gets the coupon number of this discount in the reference transaction.
     *
     * @return the coupon number of the discount.
     */
    public String getCouponNumber()
    {
        return couponNumber;
    }

    /**
     * This method gets the coupon reference number for this disocunt in the reference
     * transaction.
     *
     * @return the coupon reference number for this discount.
     */
    public String getCouponReferenceNumber()
    {
        return couponReferenceNumber;
    }

    /**
     * This method gets the quantity sign for this disocunt in the reference
     * transaction.
     *
     * @return the quantity sign for this discount.
     */
    public String getQuantitySign()
    {
        return quantitySign;
    }

    /**
     * This method gets the quantity for this disocunt in the reference
     * transaction.
     *
     * @return the quantity for this discount.
     */
    public Long getQuantity()
    {
        return quantity;
    }

    /**
     * This method gets the unit discount amount for this disocunt in the reference
     * transaction.
     *
     * @return the unit discount amount for this discount.
     */
    public Long getUnitDiscountAmount()
    {
        return unitDiscountAmount;
    }

    /**
     * This method gets the reference number 13 for this disocunt in the reference
     * transaction.
     *
     * @return the reference number 13 for this discount.
     */
    public String getReferenceNumber13()
    {
        return referenceNumber13;
    }

    /**
     * This method gets the reference number 14 for this disocunt in the reference
     * transaction.
     *
     * @return the reference number 14 for this discount.
     */
    public String getReferenceNumber14()
    {
        return referenceNumber14;
    }

    /**
     * This method gets the reference number 15 for this disocunt in the reference
     * transaction.
     *
     * @return the reference number 15 for this discount.
     */
    public String getReferenceNumber15()
    {
        return referenceNumber15;
    }

    /**
     * This method gets the reference number 16 for this disocunt in the reference
     * transaction.
     *
     * @return the reference number 16 for this discount.
     */
    public String getReferenceNumber16()
    {
        return referenceNumber16;
    }
}
