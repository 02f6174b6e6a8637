/*
 * Holds one record of item, price and tax values as a serializable bean. Each column lives in a
 * private field, read through a getX method and written through a doSetX method, with no checks,
 * conversions or links between fields. A caller creates an instance with the no-argument
 * constructor and then fills it one field at a time. Any field that is never set keeps its Java
 * default: 0 or 0.0 for numbers, null for strings and dates. Because the writers are named doSetX
 * rather than setX, JavaBeans introspection sees these as read-only properties.
 */
package com.zentelio.cr.rms;

import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class's declared members. Adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to read back
 * with an InvalidClassException.
 */
public class PosMod implements java.io.Serializable {

	/**
	 * Numeric codes are primitives, so a value that was never set reads back as 0 and cannot be
	 * told apart from a stored 0.
	 */
	private long tranType;
	private String item;
	private String itemNumberType;
	private String formatId;
	private long prefix;
	private String itemLongDesc;
	private String itemShortDesc;
	private String refItem;
	private String refItemNumberType;
	private String refFormatId ;
	private long refPrefix;
	private long dept;
	/**
	 * The class column is held as itemClass because class is a reserved word in Java.
	 */
	private long itemClass;
	private long subclass;
	private long store;
	/**
	 * Prices are plain doubles, not the long scaled by ten thousand that DataUtility.toLong
	 * produces. For example, 1.2345 is held here as 1.2345 but would be 12345 in scaled form, so
	 * do not pass these values to DataUtility.toCurrency(long) as they are.
	 */
	private double newPrice; //amtLocalCurrency
	private String newSellingUom;
	private double oldPrice; //amtLocalCurrency
	private String oldSellingUom;
	/**
	 * Date fields keep the reference passed in, and the getters return that same object, so a
	 * caller that mutates it also changes this record.
	 */
	private Date startDate;
	private double newMultiUnits;
	private double oldMultiUnits;
	private double newMultiUnitRetail; //amtLocalCurrency
	private String newMultiSellingUom;
	private double oldMultiUnitRetail; //amtLocalCurrency
	private String oldMultiSellingUom;
	/**
	 * Status is a free string; the setter accepts any value, including null.
	 */
	private String status;
	/**
	 * Indicator fields are plain strings. PosModConstants lists the expected letters, Y and N for
	 * this one, but nothing here enforces them.
	 */
	private String taxableInd;
	private long promotion;
	private long mixMatchNo;
	/**
	 * PosModConstants lists B and G for this field.
	 */
	private String mixMatchType;
	private long thresholdNo;
	/**
	 * startTime and endTime are independent; nothing checks that the end falls after the start.
	 */
	private Date startTime;
	private Date endTime;
	private Date launchDate;
	private String qtyKeyOptions;
	/**
	 * PosModConstants lists R, P and O for this field. R and P are also used for qtyKeyOptions, so
	 * compare each field only against its own constants.
	 */
	private String manualPriceEntry;
	private String depositCode;
	private String foodStampInd;
	private String wicInd;
	private double proportionalTarePct;
	private double fixedTareValue;
	private String fixedTareUom;
	private String rewardEligibleInd;
	private String electMtkClubs;
	private String returnPolicy;
	private String stopSaleInd;
	private String returnableInd;
	private String refundableInd;
	private String backOrderInd;
	private String vatCode;
	/**
	 * vatRate and vatCode are set separately, and neither is checked against the other.
	 */
	private double vatRate;
	private String classVatInd;
	private Date createDatetime ;
	private Date lastUpdateDatetime;
	private String lastUpdateId;

	/**
	 * The constructor sets nothing. Deserialization does not call it either, because Java
	 * serialization runs only the no-argument constructor of the first superclass that is not
	 * Serializable, which is Object here.
	 */
	public PosMod ()  {}
//	tran_type
  public long getTranType(){
    return tranType;
  }
  /**
   * Every doSet method stores the argument unchanged and returns void, so the calls cannot be
   * chained.
   */
  public void doSetTranType(long tranType){
    this.tranType = tranType;
  }

//	item
  public String getItem(){
    return item;
  }
  public void doSetItem(String item){
    // The item identifier may be stored as null or empty; nothing here rejects either.
    this.item = item;
  }

//	item_number_type
  public String getItemNumberType(){
    return itemNumberType;
  }
  public void doSetItemNumberType(String itemNumberType){
    this.itemNumberType = itemNumberType;
  }

//	format_id
  public String getFormatId(){
    return formatId;
  }
  public void doSetFormatId(String formatId){
    this.formatId = formatId;
  }

//	prefix
  public long getPrefix(){
    return prefix;
  }
  public void doSetPrefix(long prefix){
    this.prefix = prefix;
  }

//	item_long_desc
  public String getItemLongDesc(){
    return itemLongDesc;
  }
  public void doSetItemLongDesc(String itemLongDesc){
    this.itemLongDesc = itemLongDesc;
  }

//	item_short_desc
  public String getItemShortDesc(){
    return itemShortDesc;
  }
  public void doSetItemShortDesc(String itemShortDesc){
    this.itemShortDesc = itemShortDesc;
  }

//	ref_item
  public String getRefItem(){
    return refItem;
  }
  public void doSetRefItem(String refItem){
    this.refItem = refItem;
  }

//	ref_item_number_type
  public String getRefItemNumberType(){
    return refItemNumberType;
  }
  public void doSetRefItemNumberType(String refItemNumberType){
    this.refItemNumberType = refItemNumberType;
  }

//	ref_format_id
  public String getRefFormatId(){
    return refFormatId;
  }
  public void doSetRefFormatId(String refFormatId){
    this.refFormatId = refFormatId;
  }

//	ref_prefix
  public long getRefPrefix(){
    return refPrefix;
  }
  public void doSetRefPrefix(long refPrefix){
    this.refPrefix = refPrefix;
  }

//	dept
  public long getDept(){
    return dept;
  }
  public void doSetDept(long dept){
    this.dept = dept;
  }

//	class
  public long getItemClass(){
    return itemClass;
  }
  public void doSetItemClass(long itemClass){
    this.itemClass = itemClass;
  }

//	subclass
  public long getSubclass(){
    return subclass;
  }
  public void doSetSubclass(long subclass){
    this.subclass = subclass;
  }

//	store
  public long getStore(){
    return store;
  }
  public void doSetStore(long store){
    this.store = store;
  }

//	new_price
  public double getNewPrice(){
    return newPrice;
  }
  public void doSetNewPrice(double newPrice){
    // Any double is accepted, including negative values and NaN, and no rounding to four decimals
    // is done, unlike DataUtility.toLong.
    this.newPrice = newPrice;
  }

//	new_selling_uom
  public String getNewSellingUom(){
    return newSellingUom;
  }
  public void doSetNewSellingUom(String newSellingUom){
    this.newSellingUom = newSellingUom;
  }

//	old_price
  public double getOldPrice(){
    return oldPrice;
  }
  public void doSetOldPrice(double oldPrice){
    this.oldPrice = oldPrice;
  }

//	old_selling_uom
  public String getOldSellingUom(){
    return oldSellingUom;
  }
  public void doSetOldSellingUom(String oldSellingUom){
    this.oldSellingUom = oldSellingUom;
  }

//	start_date
  public Date getStartDate(){
    return startDate;
  }
  public void doSetStartDate(Date startDate){
    // The caller's Date object is kept as is, so changing it later also changes the start date
    // here.
    this.startDate = startDate;
  }

//	new_multi_units
  public double getNewMultiUnits(){
    return newMultiUnits;
  }
  public void doSetNewMultiUnits(double newMultiUnits){
    // Multi-unit counts are doubles, so fractional quantities can be stored.
    this.newMultiUnits = newMultiUnits;
  }

//	old_multi_units
  public double getOldMultiUnits(){
    return oldMultiUnits;
  }
  public void doSetOldMultiUnits(double oldMultiUnits){
    this.oldMultiUnits = oldMultiUnits;
  }

//	new_multi_unit_retail
  public double getNewMultiUnitRetail(){
    return newMultiUnitRetail;
  }
  public void doSetNewMultiUnitRetail(double newMultiUnitRetail){
    this.newMultiUnitRetail = newMultiUnitRetail;
  }

//	new_multi_selling_uom
  public String getNewMultiSellingUom(){
    return newMultiSellingUom;
  }
  public void doSetNewMultiSellingUom(String newMultiSellingUom){
    this.newMultiSellingUom = newMultiSellingUom;
  }

//	old_multi_unit_retail
  public double getOldMultiUnitRetail(){
    return oldMultiUnitRetail;
  }
  public void doSetOldMultiUnitRetail(double oldMultiUnitRetail){
    this.oldMultiUnitRetail = oldMultiUnitRetail;
  }

//	old_multi_selling_uom
  public String getOldMultiSellingUom(){
    return oldMultiSellingUom;
  }
  public void doSetOldMultiSellingUom(String oldMultiSellingUom){
    this.oldMultiSellingUom = oldMultiSellingUom;
  }

//	status
  public String getStatus(){
    return status;
  }
  public void doSetStatus(String status){
    this.status = status;
  }

//	taxable_ind
  public String getTaxableInd(){
    return taxableInd;
  }
  public void doSetTaxableInd(String taxableInd){
    this.taxableInd = taxableInd;
  }
//      promotion
  public long getPromotion()  {
    return promotion;
  }
  public void doSetPromotion(long promotion) {
    this.promotion = promotion;
  }
//      mix_match_no
  public long getMixMatchNo()  {
    return mixMatchNo;
  }
  public void doSetMixMatchNo(long mixMatchNo) {
    this.mixMatchNo = mixMatchNo;
  }
//	mix_match_type
  public String getMixMatchType()  {
    return mixMatchType;
  }
  public void doSetMixMatchType(String mixMatchType) {
    this.mixMatchType = mixMatchType;
  }

//      thresold_no
  public long getThresholdNo()  {
    return thresholdNo;
  }
  public void doSetThresholdNo(long thresholdNo) {
    // The column comment spells it thresold_no, but the field and its accessors use thresholdNo.
    this.thresholdNo = thresholdNo;
  }

//	start_time
  public Date getStartTime(){
    return startTime;
  }
  public void doSetStartTime(Date startTime){
    // Only the reference is stored, with no check against endTime.
    this.startTime = startTime;
  }

//	end_time
  public Date getEndTime(){
    return endTime;
  }
  public void doSetEndTime(Date endTime){
    this.endTime = endTime;
  }

//	launch_date
  public Date getLaunchDate(){
    return launchDate;
  }
  public void doSetLaunchDate(Date launchDate){
    this.launchDate = launchDate;
  }

//	qty_key_options
  public String getQtyKeyOptions(){
    return qtyKeyOptions;
  }
  public void doSetQtyKeyOptions(String qtyKeyOptions){
    this.qtyKeyOptions = qtyKeyOptions;
  }

//	manual_price_entry
  public String getManualPriceEntry(){
    return manualPriceEntry;
  }
  public void doSetManualPriceEntry(String manualPriceEntry){
    this.manualPriceEntry = manualPriceEntry;
  }

//	deposit_code
  public String getDepositCode(){
    return depositCode;
  }
  public void doSetDepositCode(String depositCode){
    this.depositCode = depositCode;
  }

//	food_stamp_ind
  public String getFoodStampInd(){
    return foodStampInd;
  }
  public void doSetFoodStampInd(String foodStampInd){
    this.foodStampInd = foodStampInd;
  }

//	wic_ind
  public String getWicInd(){
    return wicInd;
  }
  public void doSetWicInd(String wicInd){
    this.wicInd = wicInd;
  }

//	proportional_tare_pct
  public double getProportionalTarePct(){
    return proportionalTarePct;
  }
  public void doSetProportionalTarePct(double proportionalTarePct){
    this.proportionalTarePct = proportionalTarePct;
  }

//	fixed_tare_value
  public double getFixedTareValue(){
    return fixedTareValue;
  }
  public void doSetFixedTareValue(double fixedTareValue){
    this.fixedTareValue = fixedTareValue;
  }

//	fixed_tare_uom
  public String getFixedTareUom(){
    return fixedTareUom;
  }
  public void doSetFixedTareUom(String fixedTareUom){
    this.fixedTareUom = fixedTareUom;
  }

//	reward_eligible_ind
  public String getRewardEligibleInd(){
    return rewardEligibleInd;
  }
  public void doSetRewardEligibleInd(String rewardEligibleInd){
    this.rewardEligibleInd = rewardEligibleInd;
  }

//	elect_mtk_clubs
  public String getElectMtkClubs(){
    return electMtkClubs;
  }
  public void doSetElectMtkClubs(String electMtkClubs){
    this.electMtkClubs = electMtkClubs;
  }

//	return_policy
  public String getReturnPolicy(){
    return returnPolicy;
  }
  public void doSetReturnPolicy(String returnPolicy){
    this.returnPolicy = returnPolicy;
  }

//	stop_sale_ind
  public String getStopSaleInd(){
    return stopSaleInd;
  }
  public void doSetStopSaleInd(String stopSaleInd){
    this.stopSaleInd = stopSaleInd;
  }

//	returnable_ind
  public String getReturnableInd(){
    return returnableInd;
  }
  public void doSetReturnableInd(String returnableInd){
    this.returnableInd = returnableInd;
  }

//	refundable_ind
  public String getRefundableInd(){
    return refundableInd;
  }
  public void doSetRefundableInd(String refundableInd){
    this.refundableInd = refundableInd;
  }

//	back_order_ind
  public String getBackOrderInd(){
    return backOrderInd;
  }
  public void doSetBackOrderInd(String backOrderInd){
    this.backOrderInd = backOrderInd;
  }

//	vat_code
  public String getVatCode(){
    return vatCode;
  }
  public void doSetVatCode(String vatCode){
    this.vatCode = vatCode;
  }

//	vat_rate
  public double getVatRate(){
    return vatRate;
  }
  public void doSetVatRate(double vatRate){
    this.vatRate = vatRate;
  }

//	class_vat_ind
  public String getClassVatInd(){
    return classVatInd;
  }
  public void doSetClassVatInd(String classVatInd){
    this.classVatInd = classVatInd;
  }

//	create_datetime
  public Date getCreateDatetime(){
    return createDatetime;
  }
  public void doSetCreateDatetime(Date createDatetime){
    // The creation and last-update times are set by the caller like any other field; nothing here
    // fills them in automatically.
    this.createDatetime = createDatetime;
  }

//	last_update_datetime
  public Date getLastUpdateDatetime(){
    return lastUpdateDatetime;
  }
  public void doSetLastUpdateDatetime(Date lastUpdateDatetime){
    this.lastUpdateDatetime = lastUpdateDatetime;
  }

//	last_update_id
  public String getLastUpdateId(){
    return lastUpdateId;
  }
  public void doSetLastUpdateId(String lastUpdateId){
    // The last-update id is stored as given, with no length or format check.
    this.lastUpdateId = lastUpdateId;
  }
}
