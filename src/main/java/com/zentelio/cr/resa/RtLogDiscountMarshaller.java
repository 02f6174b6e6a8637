package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the marshaller class for all reference transaction discount objects.  It is used to
 * provide discount information for discounts belonging to an item in a reference transaction.
 *
 */
public abstract class RtLogDiscountMarshaller extends RtLogElementMarshaller
{
    /** The key to be used when extracting promotion Number's from a value object. */
    public static final String RMS_PROMOTION_NUMBER_KEY = "rmsPromotionNumber";
    /** The key to be used when extracting sequence Number's from a value object. */
    public static final String DISCOUNT_REFERENCE_NUMBER_KEY = "discountReferenceNumber";
    /** The key to be used when extracting discount types from a value object. */
    public static final String DISCOUNT_TYPE_KEY = "discountType";
    /** The key to be used when extracting coupon numbers from a value object. */
    public static final String COUPON_NUMBER_KEY = "couponNumber";
    /** The key to be used when extracting coupon reference numbers from a value object. */
    public static final String COUPON_REFERENCE_NUMBER_KEY = "couponReferenceNumber";
    /** The key to be used when extracting quantity sign's from a value object. */
    public static final String QUANTITY_SIGN_KEY = "quantitySign";
    /** The key to be used when extracting quantity's from a value object. */
    public static final String QUANTITY_KEY = "quantity";
    /** The key to be used when extracting unit discount amount from a value object. */
    public static final String UNIT_DISCOUNT_AMOUNT_KEY = "unitDiscountAmount";
    /** The key to be used when extracting reference number 13's from a value object. */
    public static final String REFERENCE_NUMBER_13_KEY = "referenceNumber13";
    /** The key to be used when extracting reference number 14's from a value object. */
    public static final String REFERENCE_NUMBER_14_KEY = "referenceNumber14";
    /** The key to be used when extracting reference number 15's from a value object. */
    public static final String REFERENCE_NUMBER_15_KEY = "referenceNumber15";
    /** The key to be used when extracting reference number 16's from a value object. */
    public static final String REFERENCE_NUMBER_16_KEY = "referenceNumber16";

    /**
     * This method implements the transfer of data from the reference transaction log discount
     * object to a value object.
     *
     * @param aRtLogDiscount the discount object to convert to a value object.
     * @return the object represented in value object form.
     */
    public Map toValueObject(RtLogDiscount aRtLogDiscount)
    {
        // Thirteen entries go in: the line number plus twelve fields. Capacity 18 rounds up to 32
        // with threshold 24, so the map does not resize. The super call adds the line number and
        // returns this same map.
        Map valueObject = new HashMap(18);
        //handle super class...
        valueObject = super.toValueObject(aRtLogDiscount, valueObject);

        //put this object's information in the value object...
        //RMS Promotion Number
        valueObject.put(RMS_PROMOTION_NUMBER_KEY, aRtLogDiscount.getRMSPromotionNumber());
        //discount sequence number
        valueObject.put(DISCOUNT_REFERENCE_NUMBER_KEY, aRtLogDiscount.getDiscountReferenceNumber());
        //discount type
        valueObject.put(DISCOUNT_TYPE_KEY, aRtLogDiscount.getDiscountType());
        //coupon number
        valueObject.put(COUPON_NUMBER_KEY, aRtLogDiscount.getCouponNumber());
        //coupon reference number
        valueObject.put(COUPON_REFERENCE_NUMBER_KEY, aRtLogDiscount.getCouponReferenceNumber());
        //quantity sign
        valueObject.put(QUANTITY_SIGN_KEY, aRtLogDiscount.getQuantitySign());
        //quantity
        valueObject.put(QUANTITY_KEY, aRtLogDiscount.getQuantity());
        //unit discount amount
        valueObject.put(UNIT_DISCOUNT_AMOUNT_KEY, aRtLogDiscount.getUnitDiscountAmount());
        //reference number 13
        valueObject.put(REFERENCE_NUMBER_13_KEY, aRtLogDiscount.getReferenceNumber13());
        //reference number 14
        valueObject.put(REFERENCE_NUMBER_14_KEY, aRtLogDiscount.getReferenceNumber14());
        //reference number 15
        valueObject.put(REFERENCE_NUMBER_15_KEY, aRtLogDiscount.getReferenceNumber15());
        //reference number 16
        valueObject.put(REFERENCE_NUMBER_16_KEY, aRtLogDiscount.getReferenceNumber16());

        // Unset fields are stored as null entries, so all thirteen keys are present in the result.
        return valueObject;
    }

    /**
     * This method implements the transfer of data from the reference transaction log discount
     * value object to a business object.
     *
     * @param aValueObject the value object to convert to a business object.
     * @return the object represented in business object form.
     */
    public RtLogDiscount toBusinessObject(Map aValueObject)
    {
        // The superclass sets the line number on this same instance and returns it, so the cast
        // back holds. That step needs a Long under FILE_LINE_NUMBER_KEY. Below, discount reference
        // number, quantity and unit discount amount must be Long, and an Integer there throws
        // ClassCastException. The other fields must be String. A missing key only leaves that
        // field null.
        RtLogDiscount rtLogDiscount = createBusinessObjectInstance();
        //handle super class...
        rtLogDiscount = (RtLogDiscount)super.toBusinessObject(rtLogDiscount, aValueObject);

        //set this object's information from the value object...
        //RMS Promotion Number
        rtLogDiscount.doSetRMSPromotionNumber((String)aValueObject.get(RMS_PROMOTION_NUMBER_KEY));
        //discount sequence number
        rtLogDiscount.doSetDiscountReferenceNumber((Long)aValueObject.get(DISCOUNT_REFERENCE_NUMBER_KEY));
        //discount type
        rtLogDiscount.doSetDiscountType((String)aValueObject.get(DISCOUNT_TYPE_KEY));
        //coupon number
        rtLogDiscount.doSetCouponNumber((String)aValueObject.get(COUPON_NUMBER_KEY));
        //coupon reference number
        rtLogDiscount.doSetCouponReferenceNumber((String)aValueObject.get(COUPON_REFERENCE_NUMBER_KEY));
        //quantity sign
        rtLogDiscount.doSetQuantitySign((String)aValueObject.get(QUANTITY_SIGN_KEY));
        //quantity
        rtLogDiscount.doSetQuantity((Long)aValueObject.get(QUANTITY_KEY));
        //unit discount amount
        rtLogDiscount.doSetUnitDiscountAmount((Long)aValueObject.get(UNIT_DISCOUNT_AMOUNT_KEY));
        //reference number 13
        rtLogDiscount.doSetReferenceNumber13((String)aValueObject.get(REFERENCE_NUMBER_13_KEY));
        //reference number 14
        rtLogDiscount.doSetReferenceNumber14((String)aValueObject.get(REFERENCE_NUMBER_14_KEY));
        //reference number 15
        rtLogDiscount.doSetReferenceNumber15((String)aValueObject.get(REFERENCE_NUMBER_15_KEY));
        //reference number 16
        rtLogDiscount.doSetReferenceNumber16((String)aValueObject.get(REFERENCE_NUMBER_16_KEY));

        // This is the instance createBusinessObjectInstance supplied, now filled from the map.
        return rtLogDiscount;
    }

    /**
     * Create and return the specific instance to be used for this marshaller.
     *
     * @return The specific instance to be used for this marshaller
     */
    protected abstract RtLogDiscount createBusinessObjectInstance();
}
