/*
 * Converts a PosPromDetail into a map of boxed values keyed by the string constants below, and
 * converts such a map back. toValueObject first seeds the map through the inherited
 * DefaultObjectMarshaller method and then puts every field. toBusinessObject asks a subclass for
 * the instance and sets each field from the same keys. Both directions must agree on keys and
 * value types, or a round trip fails.
 */
package com.zentelio.cr.rms;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class PosPromDetailMarshaller extends DefaultObjectMarshaller {

	/**
	 * These key strings are what both methods write and read; renaming one means maps built with
	 * the old name no longer load.
	 */
	public static final String PROMOTION_KEY = "promotion";
	public static final String STORE_KEY = "store";
	public static final String PROM_TRAN_TYPE_KEY = "promTranType";
	public static final String START_TIME_KEY = "startTime";
	public static final String END_TIME_KEY = "endTime";
	public static final String MIX_MATCH_NO_KEY = "mixMatchNo";
	public static final String THRESHOLD_NO_KEY = "thresholdNo";
	public static final String APPLY_TO_KEY = "applyTo";
	public static final String BUY_TYPE_KEY = "buyType";
	public static final String BUY_AMT_KEY = "buyAmt";
	public static final String GET_TYPE_KEY = "getType";
	public static final String GET_AMT_KEY = "getAmt";
	public static final String SELLING_UOM_KEY = "sellingUom";
	public static final String THRESHOLD_AMT_KEY = "thresholdAmt";
	public static final String DISCOUNT_AMT_KEY = "disountAmt";
	public static final String DISCOUNT_TYPE_KEY = "discountType";
	


	public Map toValueObject(PosPromDetail posPromDetail) {
		Map valueObject = new HashMap(24);
		// The base class receives the map and the bean first, and its return value replaces the
		// local reference, so the fields below go into whichever map it hands back.
		valueObject = super.toValueObject(valueObject, posPromDetail);

		// Primitive longs and doubles are boxed as Long and Double because the map holds objects;
		// toBusinessObject casts back to exactly these types.
		valueObject.put(PROMOTION_KEY, new Long(posPromDetail.getPromotion()));
		valueObject.put(STORE_KEY, new Long(posPromDetail.getStore()));
		valueObject.put(PROM_TRAN_TYPE_KEY, posPromDetail.getPromTranType());
		// Dates and strings are put in as held, including null.
		valueObject.put(START_TIME_KEY, posPromDetail.getStartTime());
		valueObject.put(END_TIME_KEY, posPromDetail.getEndTime());
		valueObject.put(MIX_MATCH_NO_KEY, new Long(posPromDetail.getMixMatchNo()));
		valueObject.put(THRESHOLD_NO_KEY, new Long(posPromDetail.getThresholdNo()));
		valueObject.put(APPLY_TO_KEY, posPromDetail.getApplyTo());
		valueObject.put(BUY_TYPE_KEY, posPromDetail.getBuyType());
		valueObject.put(BUY_AMT_KEY, new Double(posPromDetail.getBuyAmt()));
		valueObject.put(GET_TYPE_KEY, posPromDetail.getGetType());
		valueObject.put(GET_AMT_KEY, new Double(posPromDetail.getGetAmt()));
		valueObject.put(SELLING_UOM_KEY, posPromDetail.getSellingUom());
		valueObject.put(THRESHOLD_AMT_KEY, new Double(posPromDetail.getThresholdAmt()));
		valueObject.put(DISCOUNT_AMT_KEY, new Double(posPromDetail.getDiscountAmt()));
		valueObject.put(DISCOUNT_TYPE_KEY, posPromDetail.getDiscountType());
		return valueObject;
	}


	public PosPromDetail toBusinessObject(Map valueObject) {
		PosPromDetail posPromDetail = createBusinessObjectInstance(valueObject);
		// Each numeric key must be present and hold a Long or Double, as toValueObject writes
		// them. A missing entry unboxes null and throws NullPointerException, and another type,
		// such as an Integer, throws ClassCastException.
		posPromDetail.doSetPromotion(((Long) valueObject.get(PROMOTION_KEY)).longValue());
		posPromDetail.doSetStore(((Long) valueObject.get(STORE_KEY)).longValue());
		// String and Date entries may be absent; in that case the field is simply set to null.
		posPromDetail.doSetPromTranType((String) valueObject.get(PROM_TRAN_TYPE_KEY));
		posPromDetail.doSetStartTime((Date) valueObject.get(START_TIME_KEY));
		posPromDetail.doSetEndTime((Date) valueObject.get(END_TIME_KEY));
		posPromDetail.doSetMixMatchNo(((Long) valueObject.get(MIX_MATCH_NO_KEY)).longValue());
		posPromDetail.doSetThresholdNo(((Long) valueObject.get(THRESHOLD_NO_KEY)).longValue());
		posPromDetail.doSetApplyTo((String) valueObject.get(APPLY_TO_KEY));
		posPromDetail.doSetBuyType((String) valueObject.get(BUY_TYPE_KEY));
		posPromDetail.doSetBuyAmt(((Double) valueObject.get(BUY_AMT_KEY)).doubleValue());
		posPromDetail.doSetGetType((String) valueObject.get(GET_TYPE_KEY));
		posPromDetail.doSetGetAmt(((Double) valueObject.get(GET_AMT_KEY)).doubleValue());
		posPromDetail.doSetSellingUom((String) valueObject.get(SELLING_UOM_KEY));
		posPromDetail.doSetThresholdAmt(((Double) valueObject.get(THRESHOLD_AMT_KEY)).doubleValue());
		posPromDetail.doSetDiscountAmt(((Double) valueObject.get(DISCOUNT_AMT_KEY)).doubleValue());
		posPromDetail.doSetDiscountType((String) valueObject.get(DISCOUNT_TYPE_KEY));
		return posPromDetail;
	}

	/**
	 * Subclasses supply the PosPromDetail instance, whose fields toBusinessObject then overwrites.
	 * The method receives the whole map, which a subclass may use when choosing what to create.
	 */
	protected abstract PosPromDetail createBusinessObjectInstance(Map valueObject);

}
