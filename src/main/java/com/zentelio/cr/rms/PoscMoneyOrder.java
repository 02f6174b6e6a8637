/*
 * Holds one money order configuration record as plain fields, written through doSet methods and
 * read through getters, with no checks or conversions between them. It extends PoscConfigObject,
 * and dump relies on the inherited dumpStores to add store details after the record's own fields.
 * toString names the record by id only, while dump lists every field.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscMoneyOrder extends PoscConfigObject
{
    /**
     * Identifier printed by both toString and dump; as a long it reads 0 until doSetId is called.
     */
    private long id;
    private String description;
    private String currencyCode;
    /**
     * fee, maxFaceValue, maxSaleAmount and packSize are stored and printed as raw long values;
     * nothing here checks their range or relates one to another.
     */
    private long fee;
    private long maxFaceValue;
    private long maxSaleAmount;
    private String taxClass;
    private String cashOnlyInd;
    private String serialInputInd;
    private long packSize;
    private String refundFeeInd;
    /**
     * Both Date fields keep the caller's Date reference, so changing that Date object later also
     * changes what this record returns and dumps.
     */
    private Date expirationDate;
    private Date effectiveDate;
    private String status;

	public long getId()
	{
		return this.id;
	}
	public void doSetId(long id)
	{
		this.id = id;
	}
	public String getDescription()
	{
		return this.description;
	}
	public void doSetDescription(String description)
	{
		this.description = description;
	}
	public String getCurrencyCode()
	{
		return this.currencyCode;
	}
	public void doSetCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}
	public long getFee()
	{
		return this.fee;
	}
	public void doSetFee(long fee)
	{
		this.fee = fee;
	}
	public long getMaxFaceValue()
	{
		return this.maxFaceValue;
	}
	public void doSetMaxFaceValue(long maxFaceValue)
	{
		this.maxFaceValue = maxFaceValue;
	}
	public long getMaxSaleAmount()
	{
		return this.maxSaleAmount;
	}
	public void doSetMaxSaleAmount(long maxSaleAmount)
	{
		this.maxSaleAmount = maxSaleAmount;
	}
	public String getTaxClass()
	{
		return this.taxClass;
	}
	public void doSetTaxClass(String taxClass)
	{
		this.taxClass = taxClass;
	}
	public String getCashOnlyInd()
	{
		return this.cashOnlyInd;
	}
	public void doSetCashOnlyInd(String cashOnlyInd)
	{
		this.cashOnlyInd = cashOnlyInd;
	}
	public String getSerialInputInd()
	{
		return this.serialInputInd;
	}
	public void doSetSerialInputInd(String serialInputInd)
	{
		this.serialInputInd = serialInputInd;
	}
	public long getPackSize()
	{
		return this.packSize;
	}
	public void doSetPackSize(long packSize)
	{
		this.packSize = packSize;
	}
	public String getRefundFeeInd()
	{
		return this.refundFeeInd;
	}
	public void doSetRefundFeeInd(String refundFeeInd)
	{
		this.refundFeeInd = refundFeeInd;
	}
	public Date getExpirationDate()
	{
		return this.expirationDate;
	}
	public void doSetExpirationDate(Date expirationDate)
	{
		this.expirationDate = expirationDate;
	}
	public Date getEffectiveDate()
	{
		return this.effectiveDate;
	}
	public void doSetEffectiveDate(Date effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}
	public String getStatus()
	{
		return this.status;
	}
	public void doSetStatus(String status)
	{
		this.status = status;
	}
    
    /**
     * Shows only the class name and id. For id 42 this gives
     * "com.zentelio.cr.rms.PoscMoneyOrder[42]"; use dump to see the field values.
     */
    public String toString()
    {
        return new StringBuffer(getClass().getName()).append('[').append(this.id).append(']').toString();
    }
    /**
     * Builds a multi-line listing: a header line at indent, then one "name = value" line per field
     * at indent plus two spaces. The fixed order starts with status rather than following the
     * field declarations. Unset String and Date fields print as "null" and unset longs as 0. For
     * indent "" and id 42 the first two lines are "Money Order (42)" and "  status = ...".
     */
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Money Order (").append(this.id).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n')
            .append(indent).append("  description = ").append(this.description).append('\n')
            .append(indent).append("  effectiveDate = ").append(this.effectiveDate).append('\n')
            .append(indent).append("  currencyCode = ").append(this.currencyCode).append('\n')
            .append(indent).append("  fee = ").append(this.fee).append('\n')
            .append(indent).append("  maxFaceValue = ").append(this.maxFaceValue).append('\n')
            .append(indent).append("  maxSaleAmount = ").append(this.maxSaleAmount).append('\n')
            .append(indent).append("  taxClass = ").append(this.taxClass).append('\n')
            .append(indent).append("  cashOnlyInd = ").append(this.cashOnlyInd).append('\n')
            .append(indent).append("  serialInputInd = ").append(this.serialInputInd).append('\n')
            .append(indent).append("  packSize = ").append(this.packSize).append('\n')
            .append(indent).append("  refundFeeInd = ").append(this.refundFeeInd).append('\n')
            .append(indent).append("  expirationDate = ").append(this.expirationDate).append('\n');
            // Store details are requested last, with an indent two spaces deeper than the header,
            // the same depth as the field lines.
            buffy.append(dumpStores(indent + "  "));
        return buffy.toString();
    }

}
