/*
 * Holds one tender type configuration record made of an id, descriptive codes, two long amounts,
 * an effective date and a long run of indicator Strings. Values go in only through the doSet
 * methods and come out through the getters; nothing here validates, converts or links one field to
 * another. The id is a String rather than a long, so it can be null. dump lists every field and
 * then the output of dumpStores, inherited from PoscConfigObject, while toString gives only the
 * class name and id.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscTenderType extends PoscConfigObject
{
    /**
     * Unlike the long ids of the money order, pay in/out and product restriction records, this id
     * is a String, and toString and dump print it as given.
     */
    private String id;
    private String description;
    private String group;
    /**
     * effectiveDate keeps the caller's Date reference; changing that Date object later changes
     * this record too.
     */
    private Date effectiveDate;
    private String currencyCode;
    /**
     * presetAmount and authorizeMinimum are plain longs that read 0 until set; no unit or limit is
     * applied here, and dump prints the raw number.
     */
    private long presetAmount;
    private long authorizeMinimum;
    /**
     * The indicator fields from openDrawerInd through showInBreakdownInd, and displayInd, are
     * stored exactly as given; no allowed values are enforced, so every caller has to agree on
     * their encoding.
     */
    private String openDrawerInd;
    private String exactChangeInd;
    private String accumulateCashInd;
    private String nextDollarInd;
    private String depositInBankInd;
    private String depositOverrideInd;
    private String automaticDepositInd;
    private String payInDepositInd;
    private String askForInvoiceInd;
    private String imprintInd;
    /**
     * imprintTenderType is a String of its own; nothing here checks that it matches the id of any
     * tender type.
     */
    private String imprintTenderType;
    private String showInBreakdownInd;
    private String displayInd;
    /**
     * The remaining type and code fields are free Strings that dump prints in declaration order
     * after displayInd.
     */
    private String discrepencyDisplayType;
    private String processorType;
    private String exportCode;
    private String profitCenter;
    private String phoneAuthorizationType;
    private String status;

	public String getId()
	{
		return this.id;
	}
	/**
	 * Accepts null or any String; an empty id makes toString end in "[]".
	 */
	public void doSetId(String id)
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
	public String getGroup()
	{
		return this.group;
	}
	public void doSetGroup(String group)
	{
		this.group = group;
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
	public long getPresetAmount()
	{
		return this.presetAmount;
	}
	public void doSetPresetAmount(long presetAmount)
	{
		this.presetAmount = presetAmount;
	}
	public long getAuthorizeMinimum()
	{
		return this.authorizeMinimum;
	}
	public void doSetAuthorizeMinimum(long authorizeMinimum)
	{
		this.authorizeMinimum = authorizeMinimum;
	}
	public String getOpenDrawerInd()
	{
		return this.openDrawerInd;
	}
	public void doSetOpenDrawerInd(String openDrawerInd)
	{
		this.openDrawerInd = openDrawerInd;
	}
	
	public String getExactChangeInd()
	{
		return this.exactChangeInd;
	}
	public void doSetExactChangeInd(String exactChangeInd)
	{
		this.exactChangeInd = exactChangeInd;
	}

	public String getAccumulateCashInd()
	{
		return this.accumulateCashInd;
	}
	public void doSetAccumulateCashInd(String accumulateCashInd)
	{
		this.accumulateCashInd = accumulateCashInd;
	}
	public String getNextDollarInd()
	{
		return this.nextDollarInd;
	}
	public void doSetNextDollarInd(String nextDollarInd)
	{
		this.nextDollarInd = nextDollarInd;
	}
	public String getDepositInBankInd()
	{
		return this.depositInBankInd;
	}
	public void doSetDepositInBankInd(String depositInBankInd)
	{
		this.depositInBankInd = depositInBankInd;
	}
	public String getDepositOverrideInd()
	{
		return this.depositOverrideInd;
	}
	public void doSetDepositOverrideInd(String depositOverrideInd)
	{
		this.depositOverrideInd = depositOverrideInd;
	}

	public String getAutomaticDepositInd()
	{
		return this.automaticDepositInd;
	}
	public void doSetAutomaticDepositInd(String automaticDepositInd)
	{
		this.automaticDepositInd = automaticDepositInd;
	}
	public String getPayInDepositInd()
	{
		return this.payInDepositInd;
	}
	public void doSetPayInDepositInd(String payInDepositInd)
	{
		this.payInDepositInd = payInDepositInd;
	}
	public String getAskForInvoiceInd()
	{
		return this.askForInvoiceInd;
	}
	public void doSetAskForInvoiceInd(String askForInvoiceInd)
	{
		this.askForInvoiceInd = askForInvoiceInd;
	}
	public String getImprintInd()
	{
		return this.imprintInd;
	}
	public void doSetImprintInd(String imprintInd)
	{
		this.imprintInd = imprintInd;
	}
	public String getImprintTenderType()
	{
		return this.imprintTenderType;
	}
	public void doSetImprintTenderType(String imprintTenderType)
	{
		this.imprintTenderType = imprintTenderType;
	}
	public String getShowInBreakdownInd()
	{
		return this.showInBreakdownInd;
	}
	public void doSetShowInBreakdownInd(String showInBreakdownInd)
	{
		this.showInBreakdownInd = showInBreakdownInd;
	}
	
	public String getDisplayInd()
	{
		return this.displayInd;
	}
	public void doSetDisplayInd(String displayInd)
	{
		this.displayInd = displayInd;
	}
	public String getDiscrepencyDisplayType()
	{
		return this.discrepencyDisplayType;
	}
	public void doSetDiscrepencyDisplayType(String discrepencyDisplayType)
	{
		this.discrepencyDisplayType = discrepencyDisplayType;
	}
	public String getProcessorType()
	{
		return this.processorType;
	}
	public void doSetProcessorType(String processorType)
	{
		this.processorType = processorType;
	}
	public String getExportCode()
	{
		return this.exportCode;
	}
	public void doSetExportCode(String exportCode)
	{
		this.exportCode = exportCode;
	}
	public String getProfitCenter()
	{
		return this.profitCenter;
	}
	public void doSetProfitCenter(String profitCenter)
	{
		this.profitCenter = profitCenter;
	}
	public String getPhoneAuthorizationType()
	{
		return this.phoneAuthorizationType;
	}
	public void doSetPhoneAuthorizationType(String phoneAuthorizationType)
	{
		this.phoneAuthorizationType = phoneAuthorizationType;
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
     * With id "T1" this gives "com.zentelio.cr.rms.PoscTenderType[T1]". With an unset id it
     * gives "com.zentelio.cr.rms.PoscTenderType[null]".
     */
    public String toString()
    {
        return new StringBuffer(getClass().getName()).append('[').append(this.id).append(']').toString();
    }
    /**
     * Writes the header "Tender Type (id)" at indent, then one line per field two spaces deeper.
     * The order starts with status, description and effectiveDate, then group and currencyCode,
     * and from there follows the field declarations down to phoneAuthorizationType. For indent ""
     * and id "T1" the first lines are "Tender Type (T1)" and "  status = ...". Unset Strings and
     * the Date print "null", and unset longs print 0.
     */
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Tender Type (").append(this.id).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n')
            .append(indent).append("  description = ").append(this.description).append('\n')
            .append(indent).append("  effectiveDate = ").append(this.effectiveDate).append('\n')
            .append(indent).append("  group = ").append(this.group).append('\n')
            .append(indent).append("  currencyCode = ").append(this.currencyCode).append('\n')
            .append(indent).append("  presetAmount = ").append(this.presetAmount).append('\n')
            .append(indent).append("  authorizeMinimum = ").append(this.authorizeMinimum).append('\n')
            .append(indent).append("  openDrawerInd = ").append(this.openDrawerInd).append('\n')
            .append(indent).append("  exactChangeInd = ").append(this.exactChangeInd).append('\n')
            .append(indent).append("  accumulateCashInd = ").append(this.accumulateCashInd).append('\n')
            .append(indent).append("  nextDollarInd = ").append(this.nextDollarInd).append('\n')
            .append(indent).append("  depositInBankInd = ").append(this.depositInBankInd).append('\n')
            .append(indent).append("  depositOverrideInd = ").append(this.depositOverrideInd).append('\n')
            .append(indent).append("  automaticDepositInd = ").append(this.automaticDepositInd).append('\n')
            .append(indent).append("  payInDepositInd = ").append(this.payInDepositInd).append('\n')
            .append(indent).append("  askForInvoiceInd = ").append(this.askForInvoiceInd).append('\n')
            .append(indent).append("  imprintInd = ").append(this.imprintInd).append('\n')
            .append(indent).append("  imprintTenderType = ").append(this.imprintTenderType).append('\n')
            .append(indent).append("  showInBreakdownInd = ").append(this.showInBreakdownInd).append('\n')
            .append(indent).append("  displayInd = ").append(this.displayInd).append('\n')
            .append(indent).append("  discrepencyDisplayType = ").append(this.discrepencyDisplayType).append('\n')
            .append(indent).append("  processorType = ").append(this.processorType).append('\n')
            .append(indent).append("  exportCode = ").append(this.exportCode).append('\n')
            .append(indent).append("  profitCenter = ").append(this.profitCenter).append('\n')
            .append(indent).append("  phoneAuthorizationType = ").append(this.phoneAuthorizationType).append('\n');
            // Store details follow the last field line and are requested at the field indent, two
            // spaces deeper than the header.
            buffy.append(dumpStores(indent + "  "));
        return buffy.toString();
    }
}
