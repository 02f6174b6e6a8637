/*
 * Holds one product restriction configuration record as independent fields, each written by a
 * doSet method and read by a getter. None of the setters validates its value or checks it against
 * the others, so any combination of fields, including none at all, can be stored. dump lists the
 * fields and then the inherited dumpStores output, while toString gives only the class name and
 * id.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscProductRestriction extends PoscConfigObject
{
	private long id;
    private String description;
    private String type;
    private Date effectiveDate;
    private String currencyCode;
    /**
     * amount, ageMinimum and maxQtyAmt are longs that read 0 when never set, and dump cannot tell
     * that apart from an explicit 0.
     */
    private long amount;
    private long ageMinimum;
    /**
     * singleDate and effectiveDate keep the caller's Date reference; mutating that Date afterwards
     * changes this record.
     */
    private Date singleDate;
    /**
     * beforeTime and afterTime are kept as Strings and are not parsed or compared here, so their
     * format is whatever the caller stores.
     */
    private String beforeTime;
    private String afterTime;
    /**
     * dayOfWeek is likewise a free String with no range check.
     */
    private String dayOfWeek;
    private long maxQtyAmt;
    private String tenderTypeGroup;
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
	public String getType()
	{
		return this.type;
	}
	public void doSetType(String type)
	{
		this.type = type;
	}
	public Date getEffectiveDate()
	{
		return this.effectiveDate;
	}
	public void doSetEffectiveDate(Date effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}
	public String getCurrencyCode()
	{
		return this.currencyCode;
	}
	public void doSetCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}
	public long getAmount()
	{
		return this.amount;
	}
	public void doSetAmount(long amount)
	{
		this.amount = amount;
	}
	public long getAgeMinimum()
	{
		return this.ageMinimum;
	}
	public void doSetAgeMinimum(long ageMinimum)
	{
		this.ageMinimum = ageMinimum;
	}
	public Date getSingleDate()
	{
		return this.singleDate;
	}
	public void doSetSingleDate(Date singleDate)
	{
		this.singleDate = singleDate;
	}
	public String getBeforeTime()
	{
		return this.beforeTime;
	}
	public void doSetBeforeTime(String beforeTime)
	{
		this.beforeTime = beforeTime;
	}
	public String getAfterTime()
	{
		return this.afterTime;
	}
	public void doSetAfterTime(String afterTime)
	{
		this.afterTime = afterTime;
	}
	public String getDayOfWeek()
	{
		return this.dayOfWeek;
	}
	public void doSetDayOfWeek(String dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}
	public long getMaxQtyAmt()
	{
		return this.maxQtyAmt;
	}
	public void doSetMaxQtyAmt(long maxQtyAmt)
	{
		this.maxQtyAmt = maxQtyAmt;
	}
	public String getTenderTypeGroup()
	{
		return this.tenderTypeGroup;
	}
	public void doSetTenderTypeGroup(String tenderTypeGroup)
	{
		this.tenderTypeGroup = tenderTypeGroup;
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
     * Shows only the class name and id, for example
     * "com.zentelio.cr.rms.PoscProductRestriction[3]".
     */
    public String toString()
    {
        return new StringBuffer(getClass().getName()).append('[').append(this.id).append(']').toString();
    }
    
    /**
     * Writes the header "Product Restriction (id)" at indent, then one line per field two spaces
     * deeper, starting with status. For indent "" and id 3 the first line is "Product Restriction
     * (3)". A Date field prints through Date.toString(), an unset one as "null".
     */
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Product Restriction (").append(this.id).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n')
            .append(indent).append("  description = ").append(this.description).append('\n')
            .append(indent).append("  type = ").append(this.type).append('\n')
            .append(indent).append("  effectiveDate = ").append(this.effectiveDate).append('\n')
            .append(indent).append("  currencyCode = ").append(this.currencyCode).append('\n')
            .append(indent).append("  amount = ").append(this.amount).append('\n')
            .append(indent).append("  ageMinimum = ").append(this.ageMinimum).append('\n')
            .append(indent).append("  singleDate = ").append(this.singleDate).append('\n')
            .append(indent).append("  beforeTime = ").append(this.beforeTime).append('\n')
            .append(indent).append("  afterTime = ").append(this.afterTime).append('\n')
            .append(indent).append("  dayOfWeek = ").append(this.dayOfWeek).append('\n')
            .append(indent).append("  maxQtyAmt = ").append(this.maxQtyAmt).append('\n')
            .append(indent).append("  tenderTypeGroup = ").append(this.tenderTypeGroup).append('\n');
            // Store lines come after the fields and are requested at the field indent.
            buffy.append(dumpStores(indent + "  "));
        return buffy.toString();
    }
    
}
