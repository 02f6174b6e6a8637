/*
 * Converts PosMod objects to and from flat maps keyed by the string constants declared here.
 * toValueObject first lets the superclass add its own entries to a presized map. It then puts each
 * PosMod property under its key, wrapping numeric values in Long or Double. toBusinessObject goes
 * the other way: a subclass supplies the instance through createBusinessObjectInstance, and each
 * entry is cast back and passed to the matching doSet method. Both directions use the same
 * constants, so a map built by one can be read by the other.
 */
package com.zentelio.cr.rms;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class PosModMarshaller extends DefaultObjectMarshaller {
    /**
     * Map keys used by both conversions. The string value is the only link between an entry
     * written in toValueObject and its read in toBusinessObject, so changing one leaves maps built
     * earlier unreadable under the new key. Match entries by the string value, not by the
     * constant's identifier.
     */
    public static final String TRAN_TYPE_KEY = "tranType";
    public static final String ITEM_KEY = "item";
    public static final String ITEM_NUMBER_TYPE_KEY = "itemNumberType";
    public static final String FORMAT_ID_KEY = "formatId";
    public static final String PREFIX_KEY = "prefix";
    public static final String LONG_DESC_KEY = "itemLongDesc";
    public static final String SHORT_DESC_KEY = "itemShortDesc";
    public static final String REF_ITEM_KEY = "refItem";
    public static final String REF_ITEM_NUMBER_TYPE_KEY = "refItemNumberType";
    public static final String REF_FORMAT_ID_KEY = "refFormatId";
    public static final String REF_PREFIX_KEY = "refPrefix";
    public static final String DEPT_KEY = "dept";
    public static final String ITEM_CLASS_KEY = "itemClass";
    public static final String SUB_CLASS_KEY = "subclass";
    public static final String STORE_KEY = "store";
    public static final String NEW_PRICE_KEY = "newPrice";
    public static final String NEW_SELLING_UOM_KEY = "newSellingUom";
    public static final String OLD_PRICE_KEY = "oldPrice";
    public static final String OLD_SELLING_UOM_KEY = "oldSellingUom";
    public static final String START_DATE_KEY = "startDate";
    public static final String NEW_MULTI_UNITS_KEY = "newMultiUnits";
    public static final String OLD_MULTI_UNITS_KEY = "oldMultiUnits";
    public static final String NEW_MULTI_UNIT_RETAIL_KEY = "newMultiUnitRetail";
    public static final String NEW_MULTI_SELLING_UOM_KEY = "newMultiSellingUom";
    public static final String OLD_MULTI_UNIT_RETAIL_KEY = "oldMultiUnitRetail";
    public static final String OLD_MULTI_SELLING_UOM_KEY = "oldMultiSellingUom";
    public static final String STATUS_KEY = "status";
    public static final String TAXABLE_IND_KEY = "taxableInd";
    public static final String PROMOTION_KEY = "promotion";
    public static final String MIX_MATCH_NO_KEY = "mixMatchNo";
    public static final String MIX_MATCH_TYPE_KEY = "mixMatchType";
    public static final String THRESHOLD_NO_KEY = "thresholdNo";
    public static final String START_TIME_KEY = "startTime";
    public static final String END_TIME_KEY = "endTime";
    public static final String LAUNCH_DATE_KEY = "launchDate";
    public static final String QTY_KEY_OPTIONS_KEY = "qtyKeyOptions";
    public static final String MANUAL_PRICE_ENTRY_KEY = "manualPriceEntry";
    public static final String DEPOSIT_CODE_KEY = "depositCode";
    public static final String FOOD_STAMP_IND_KEY = "foodStampInd";
    public static final String WIC_IND_KEY = "wicInd";
    public static final String PROPORTIONAL_TARE_PCT_KEY = "proportionalTarePct";
    public static final String FIXED_TARE_VALUE_KEY = "fixedTareValue";
    public static final String FIXED_TARE_UOM_KEY = "fixedTareUom";
    public static final String REWARD_ELIGIBLE_IND_KEY = "rewardEligibleInd";
    public static final String ELECT_MTK_CLUBS_KEY = "electMtkClubs";
    public static final String RETURN_POLICY_KEY = "returnPolicy";
    public static final String STOP_SALE_IND_KEY = "stopSaleInd";
    public static final String RETURNABLE_IND_KEY = "returnableInd";
    public static final String REFUNDABLE_IND_KEY = "refundableInd";
    public static final String BACK_ORDER_IND_KEY = "backOrderInd";
    public static final String VAT_CODE_KEY = "vatCode";
    public static final String VAT_RATE_KEY = "vatRate";
    /**
     * Its string value is classVatInd, and both conversions reach that entry only through this
     * constant.
     */
    public static final String CLASS_VAD_INT_KEY = "classVatInd";
    public static final String CREATE_DATE_TIME_KEY = "createDatetime";
    public static final String LAST_UPDATE_TIME_KEY = "lastUpdateDatetime";
    public static final String LAST_UPDATE_ID_KEY = "lastUpdateId";
    
    /**
     * Sets nothing up. Subclasses still have to supply createBusinessObjectInstance.
     */
    public PosModMarshaller() {}
    
    /**
     * Builds the map for one PosMod. A null argument throws NullPointerException by the
     * getTranType call at the latest.
     */
    public Map toValueObject(PosMod posMod) {
        // A capacity of 81 makes HashMap size its table to 128 buckets, with a resize threshold of
        // 96 at the default load factor. That is above the 56 entries put below, so those puts
        // alone cause no rehash.
        Map valueObject = new HashMap(81);
        // The superclass result replaces the local reference, so the entries below go into
        // whatever map it returns. It must return a non-null map, or the next put throws
        // NullPointerException.
        valueObject = super.toValueObject(valueObject, posMod);
        // Numeric properties are wrapped in Long here, and in Double for prices, multi-unit
        // values, tare and VAT rate below. toBusinessObject casts them back to exactly those
        // wrapper types, so changing the type on one side only causes a ClassCastException on
        // read.
        valueObject.put(TRAN_TYPE_KEY, new Long(posMod.getTranType()));
        // Object-valued properties such as strings and dates go in exactly as the getter returns
        // them, including null, which HashMap accepts as a value.
        valueObject.put(ITEM_KEY, posMod.getItem());
        valueObject.put(ITEM_NUMBER_TYPE_KEY, posMod.getItemNumberType());
        valueObject.put(FORMAT_ID_KEY, posMod.getFormatId());
        valueObject.put(PREFIX_KEY, new Long(posMod.getPrefix()));
        valueObject.put(LONG_DESC_KEY, posMod.getItemLongDesc());
        valueObject.put(SHORT_DESC_KEY, posMod.getItemShortDesc());
        valueObject.put(REF_ITEM_KEY, posMod.getRefItem());
        valueObject.put(REF_ITEM_NUMBER_TYPE_KEY, posMod.getRefItemNumberType());
        valueObject.put(REF_FORMAT_ID_KEY, posMod.getRefFormatId());
        valueObject.put(REF_PREFIX_KEY, new Long(posMod.getRefPrefix()));
        valueObject.put(DEPT_KEY, new Long(posMod.getDept()));
        valueObject.put(ITEM_CLASS_KEY, new Long(posMod.getItemClass()));
        valueObject.put(SUB_CLASS_KEY, new Long(posMod.getSubclass()));
        valueObject.put(STORE_KEY, new Long(posMod.getStore()));
        valueObject.put(NEW_PRICE_KEY, new Double(posMod.getNewPrice()));
        valueObject.put(NEW_SELLING_UOM_KEY, posMod.getNewSellingUom());
        valueObject.put(OLD_PRICE_KEY, new Double(posMod.getOldPrice()));
        valueObject.put(OLD_SELLING_UOM_KEY, posMod.getOldSellingUom());
        valueObject.put(START_DATE_KEY, posMod.getStartDate());
        valueObject.put(NEW_MULTI_UNITS_KEY, new Double(posMod.getNewMultiUnits()));
        valueObject.put(OLD_MULTI_UNITS_KEY, new Double(posMod.getOldMultiUnits()));
        valueObject.put(NEW_MULTI_UNIT_RETAIL_KEY, new Double(posMod.getNewMultiUnitRetail()));
        valueObject.put(NEW_MULTI_SELLING_UOM_KEY, posMod.getNewMultiSellingUom());
        valueObject.put(OLD_MULTI_UNIT_RETAIL_KEY, new Double(posMod.getOldMultiUnitRetail()));
        valueObject.put(OLD_MULTI_SELLING_UOM_KEY, posMod.getOldMultiSellingUom());
        valueObject.put(STATUS_KEY, posMod.getStatus());
        valueObject.put(TAXABLE_IND_KEY, posMod.getTaxableInd());
        valueObject.put(PROMOTION_KEY, new Long(posMod.getPromotion()));
        valueObject.put(MIX_MATCH_NO_KEY, new Long(posMod.getMixMatchNo()));
        valueObject.put(MIX_MATCH_TYPE_KEY, posMod.getMixMatchType());
        valueObject.put(THRESHOLD_NO_KEY, new Long(posMod.getThresholdNo()));
        valueObject.put(START_TIME_KEY, posMod.getStartTime());
        valueObject.put(END_TIME_KEY, posMod.getEndTime());
        valueObject.put(LAUNCH_DATE_KEY, posMod.getLaunchDate());
        valueObject.put(QTY_KEY_OPTIONS_KEY, posMod.getQtyKeyOptions());
        valueObject.put(MANUAL_PRICE_ENTRY_KEY, posMod.getManualPriceEntry());
        valueObject.put(DEPOSIT_CODE_KEY, posMod.getDepositCode());
        valueObject.put(FOOD_STAMP_IND_KEY, posMod.getFoodStampInd());
        valueObject.put(WIC_IND_KEY, posMod.getWicInd());
        valueObject.put(PROPORTIONAL_TARE_PCT_KEY, new Double(posMod.getProportionalTarePct()));
        valueObject.put(FIXED_TARE_VALUE_KEY, new Double(posMod.getFixedTareValue()));
        valueObject.put(FIXED_TARE_UOM_KEY, posMod.getFixedTareUom());
        valueObject.put(REWARD_ELIGIBLE_IND_KEY, posMod.getRewardEligibleInd());
        valueObject.put(ELECT_MTK_CLUBS_KEY, posMod.getElectMtkClubs());
        valueObject.put(RETURN_POLICY_KEY, posMod.getReturnPolicy());
        valueObject.put(STOP_SALE_IND_KEY, posMod.getStopSaleInd());
        valueObject.put(RETURNABLE_IND_KEY, posMod.getReturnableInd());
        valueObject.put(REFUNDABLE_IND_KEY, posMod.getRefundableInd());
        valueObject.put(BACK_ORDER_IND_KEY, posMod.getBackOrderInd());
        valueObject.put(VAT_CODE_KEY, posMod.getVatCode());
        valueObject.put(VAT_RATE_KEY, new Double(posMod.getVatRate()));
        valueObject.put(CLASS_VAD_INT_KEY, posMod.getClassVatInd());
        valueObject.put(CREATE_DATE_TIME_KEY, posMod.getCreateDatetime());
        valueObject.put(LAST_UPDATE_TIME_KEY, posMod.getLastUpdateDatetime());
        // Last of the 56 puts. The returned map may also hold superclass entries, so its size can
        // be larger.
        valueObject.put(LAST_UPDATE_ID_KEY, posMod.getLastUpdateId());
        return valueObject;
    }
    
    /**
     * Rebuilds a PosMod from a map shaped like toValueObject's output. A missing key yields null
     * from get, and that null passes through the cast to the setter. An entry of another type, for
     * example an Integer under TRAN_TYPE_KEY, throws ClassCastException at its cast.
     */
    public PosMod toBusinessObject(Map valueObject) {
        // The subclass chooses the concrete PosMod and receives the whole map, so it can read
        // entries written by the superclass step of toValueObject. Every property below is then
        // set on the object it returns, which must not be null.
        PosMod posMods = createBusinessObjectInstance(valueObject);
        // Each doSet method is handed the cast wrapper object directly, so whether a null entry is
        // accepted depends on PosMod.
        posMods.doSetTranType((Long) valueObject.get(TRAN_TYPE_KEY));
        posMods.doSetItem((String) valueObject.get(ITEM_KEY));
        posMods.doSetItemNumberType((String) valueObject.get(ITEM_NUMBER_TYPE_KEY));
        posMods.doSetFormatId((String) valueObject.get(FORMAT_ID_KEY));
        posMods.doSetPrefix((Long) valueObject.get(PREFIX_KEY));
        posMods.doSetItemLongDesc((String) valueObject.get(LONG_DESC_KEY));
        posMods.doSetItemShortDesc((String) valueObject.get(SHORT_DESC_KEY));
        posMods.doSetRefItem((String) valueObject.get(REF_ITEM_KEY));
        posMods.doSetRefItemNumberType((String) valueObject.get(REF_ITEM_NUMBER_TYPE_KEY));
        posMods.doSetRefFormatId((String) valueObject.get(REF_FORMAT_ID_KEY));
        posMods.doSetRefPrefix((Long) valueObject.get(REF_PREFIX_KEY));
        posMods.doSetDept((Long) valueObject.get(DEPT_KEY));
        posMods.doSetItemClass((Long) valueObject.get(ITEM_CLASS_KEY));
        posMods.doSetSubclass((Long) valueObject.get(SUB_CLASS_KEY));
        posMods.doSetStore((Long) valueObject.get(STORE_KEY));
        // Entries put as Double in toValueObject are read back as Double. Keys match only through
        // the shared constants, so both methods must list the same keys for a full round trip.
        posMods.doSetNewPrice((Double) valueObject.get(NEW_PRICE_KEY));
        posMods.doSetNewSellingUom((String) valueObject.get(NEW_SELLING_UOM_KEY));
        posMods.doSetOldPrice((Double) valueObject.get(OLD_PRICE_KEY));
        posMods.doSetOldSellingUom((String) valueObject.get(OLD_SELLING_UOM_KEY));
        posMods.doSetStartDate((Date) valueObject.get(START_DATE_KEY));
        posMods.doSetNewMultiUnits((Double) valueObject.get(NEW_MULTI_UNITS_KEY));
        posMods.doSetOldMultiUnits((Double) valueObject.get(OLD_MULTI_UNITS_KEY));
        posMods.doSetNewMultiUnitRetail((Double) valueObject.get(NEW_MULTI_UNIT_RETAIL_KEY));
        posMods.doSetNewMultiSellingUom((String) valueObject.get(NEW_MULTI_SELLING_UOM_KEY));
        posMods.doSetOldMultiUnitRetail((Double) valueObject.get(OLD_MULTI_UNIT_RETAIL_KEY));
        posMods.doSetOldMultiSellingUom((String) valueObject.get(OLD_MULTI_SELLING_UOM_KEY));
        posMods.doSetStatus((String) valueObject.get(STATUS_KEY));
        posMods.doSetTaxableInd((String) valueObject.get(TAXABLE_IND_KEY));
        posMods.doSetPromotion((Long) valueObject.get(PROMOTION_KEY));
        posMods.doSetMixMatchNo((Long) valueObject.get(MIX_MATCH_NO_KEY));
        posMods.doSetMixMatchType((String) valueObject.get(MIX_MATCH_TYPE_KEY));
        posMods.doSetThresholdNo((Long) valueObject.get(THRESHOLD_NO_KEY));
        posMods.doSetStartTime((Date) valueObject.get(START_TIME_KEY));
        posMods.doSetEndTime((Date) valueObject.get(END_TIME_KEY));
        posMods.doSetLaunchDate((Date) valueObject.get(LAUNCH_DATE_KEY));
        posMods.doSetQtyKeyOptions((String) valueObject.get(QTY_KEY_OPTIONS_KEY));
        posMods.doSetManualPriceEntry((String) valueObject.get(MANUAL_PRICE_ENTRY_KEY));
        posMods.doSetDepositCode((String) valueObject.get(DEPOSIT_CODE_KEY));
        posMods.doSetFoodStampInd((String) valueObject.get(FOOD_STAMP_IND_KEY));
        posMods.doSetWicInd((String) valueObject.get(WIC_IND_KEY));
        posMods.doSetProportionalTarePct((Double) valueObject.get(PROPORTIONAL_TARE_PCT_KEY));
        posMods.doSetFixedTareValue((Double) valueObject.get(FIXED_TARE_VALUE_KEY));
        posMods.doSetFixedTareUom((String) valueObject.get(FIXED_TARE_UOM_KEY));
        posMods.doSetRewardEligibleInd((String) valueObject.get(REWARD_ELIGIBLE_IND_KEY));
        posMods.doSetElectMtkClubs((String) valueObject.get(ELECT_MTK_CLUBS_KEY));
        posMods.doSetReturnPolicy((String) valueObject.get(RETURN_POLICY_KEY));
        posMods.doSetStopSaleInd((String) valueObject.get(STOP_SALE_IND_KEY));
        posMods.doSetReturnableInd((String) valueObject.get(RETURNABLE_IND_KEY));
        posMods.doSetRefundableInd((String) valueObject.get(REFUNDABLE_IND_KEY));
        posMods.doSetBackOrderInd((String) valueObject.get(BACK_ORDER_IND_KEY));
        posMods.doSetVatCode((String) valueObject.get(VAT_CODE_KEY));
        posMods.doSetVatRate((Double) valueObject.get(VAT_RATE_KEY));
        // Uses the same constant as the put in toValueObject, so this value round-trips under the
        // string classVatInd.
        posMods.doSetClassVatInd((String) valueObject.get(CLASS_VAD_INT_KEY));
        posMods.doSetCreateDatetime((Date) valueObject.get(CREATE_DATE_TIME_KEY));
        posMods.doSetLastUpdateDatetime((Date) valueObject.get(LAST_UPDATE_TIME_KEY));
        posMods.doSetLastUpdateId((String) valueObject.get(LAST_UPDATE_ID_KEY));
        // Returns the object from createBusinessObjectInstance, now holding every property listed
        // above.
        return posMods;
    }
    
    /**
     * Factory hook for toBusinessObject. Each concrete marshaller decides which PosMod to build
     * and may look at the map to do so. It must return a non-null instance whose doSet methods
     * accept the values above.
     */
    protected abstract PosMod createBusinessObjectInstance(Map valueObject);
}
