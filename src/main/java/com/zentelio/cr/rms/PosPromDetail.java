/*
 * Holds one promotion detail row as a serializable bean: numeric ids, type codes, buy, get and
 * threshold amounts, and a start and end time. PosPromDetailMarshaller.toBusinessObject fills the
 * fields one at a time through the doSet methods after its subclass creates the instance. When the
 * marshaller builds a map, it reads the values back through the getters. toString renders every
 * field for logging and passes both times through formatting helpers that accept unset dates.
 */
package com.zentelio.cr.rms;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements Serializable without an explicit serialVersionUID, so the JVM computes one from the
 * class shape; adding or removing members changes it, and instances serialized before the change
 * can no longer be read.
 */
public class PosPromDetail implements java.io.Serializable {
	
	private long promotion;
	private long store;
	private String promTranType;
	/**
	 * Both times may be null, and nothing in this class checks that startTime comes before
	 * endTime.
	 */
	private Date startTime;
	private Date endTime;
	private long mixMatchNo;
	private long thresholdNo;
	private String applyTo;
	private String buyType;
	private double buyAmt;
	private String getType;
	private double getAmt;
	private String sellingUom;
	private double thresholdAmt;
	private double discountAmt;
	private String discountType;
	

	public long getPromotion() {
		return promotion;
	}

	public void doSetPromotion(long promotion) {
		this.promotion = promotion;
	}

	public long getStore() {
		return store;
	}

	public void doSetStore(long store) {
		this.store = store;
	}

	public String getPromTranType() {
		return promTranType;
	}

	public void doSetPromTranType(String promTranType) {
		this.promTranType = promTranType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void doSetStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void doSetEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public long getMixMatchNo() {
		return mixMatchNo;
	}

	public void doSetMixMatchNo(long mixMatchNo) {
		this.mixMatchNo = mixMatchNo;
	}

	public long getThresholdNo() {
		return thresholdNo;
	}

	public void doSetThresholdNo(long thresholdNo) {
		this.thresholdNo = thresholdNo;
	}

	public String getApplyTo() {
		return applyTo;
	}

	public void doSetApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getBuyType() {
		return buyType;
	}

	public void doSetBuyType(String buyType) {
		this.buyType = buyType;
	}

	public double getBuyAmt() {
		return buyAmt;
	}

	public void doSetBuyAmt(double buyAmt) {
		this.buyAmt = buyAmt;
	}

	public String getGetType() {
		return getType;
	}

	public void doSetGetType(String getType) {
		this.getType = getType;
	}

	public double getGetAmt() {
		return getAmt;
	}

	public void doSetGetAmt(double getAmt) {
		this.getAmt = getAmt;
	}

	public String getSellingUom() {
		return sellingUom;
	}

	public void doSetSellingUom(String sellingUom) {
		this.sellingUom = sellingUom;
	}

	public double getThresholdAmt() {
		return thresholdAmt;
	}

	public void doSetThresholdAmt(double thresholdAmt) {
		this.thresholdAmt = thresholdAmt;
	}

	public double getDiscountAmt() {
		return discountAmt;
	}

	public void doSetDiscountAmt(double discountAmt) {
		this.discountAmt = discountAmt;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void doSetDiscountType(String discountType) {
		this.discountType = discountType;
	}

	/**
	 * Starts from Object's class-name-and-hash text, then appends all sixteen fields in
	 * alphabetical order of their names, comma separated inside square brackets. The two times go
	 * through the formatting helpers below, so a missing date prints as null instead of failing.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer(super.toString());
		buff.append("[");
		buff.append("ApplyTo=" + getApplyTo() + ",");
		buff.append("BuyAmt=" + getBuyAmt() + ",");
		buff.append("BuyType=" + getBuyType() + ",");
		buff.append("DiscountAmt=" + getDiscountAmt() + ",");
		buff.append("DiscountType=" + getDiscountType() + ",");
		buff.append("EndTime=" + getEndTimeFormatted() + ",");
		buff.append("GetAmt=" + getGetAmt() + ",");
		buff.append("GetType=" + getGetType() + ",");
		buff.append("MixMatchNo=" + getMixMatchNo() + ",");
		buff.append("Promotion=" + getPromotion() + ",");
		buff.append("PromTranType=" + getPromTranType() + ",");
		buff.append("SellingUom=" + getSellingUom() + ",");
		buff.append("StartTime=" + getStartTimeFormatted() + ",");
		buff.append("Store=" + getStore() + ",");
		buff.append("ThresholdAmt=" + getThresholdAmt() + ",");
		buff.append("ThresholdNo=" + getThresholdNo() );
		buff.append("]");
		return buff.toString();
	} 

	/**
	 * Builds a new SimpleDateFormat on each call because that class is not thread-safe, so no
	 * formatter is shared between threads; when endTime is unset it returns the literal text null.
	 */
	protected String getEndTimeFormatted() {
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy/dd/MM HH:mm ss");
		return (endTime != null) ? df.format(endTime) : "null";
	}
	/**
	 * Works like getEndTimeFormatted with the same pattern, so start and end times read alike in
	 * toString output.
	 */
	protected String getStartTimeFormatted() {
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy/dd/MM HH:mm ss");
		return (startTime != null) ? df.format(startTime) : "null";
	}	

}
