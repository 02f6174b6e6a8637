/*
 * Holds one pay-in/out configuration record as plain fields with getters and doSet setters that
 * store values unchanged. dump prints the fields and then appends the output of dumpStores,
 * inherited from PoscConfigObject, while toString gives only the class name and id.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscPayInOut extends PoscConfigObject
{
	private long id;
    private String description;
    private String type;
    private String profitCenter;
    private String exportCode;
    private String taxChartCode;
    private String invoiceLink;
    private String displayInd;
    /**
     * The setter keeps the caller's Date reference, so later changes to that Date object show up
     * in this record and in dump.
     */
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
	public String getType()
	{
		return this.type;
	}
	public void doSetType(String type)
	{
		this.type = type;
	}
	public String getProfitCenter()
	{
		return this.profitCenter;
	}
	public void doSetProfitCenter(String profitCenter)
	{
		this.profitCenter = profitCenter;
	}
	public String getExportCode()
	{
		return this.exportCode;
	}
	public void doSetExportCode(String exportCode)
	{
		this.exportCode = exportCode;
	}
	public String getTaxChartCode()
	{
		return this.taxChartCode;
	}
	
	public void doSetTaxChartCode(String taxChartCode)
	{
		this.taxChartCode = taxChartCode;
	}
	public String getInvoiceLink()
	{
		return this.invoiceLink;
	}
	
	public void doSetInvoiceLink(String invoiceLink)
	{
		this.invoiceLink = invoiceLink;
	}
    
	public String getDisplayInd()
	{
		return this.displayInd;
	}
	
	public void doSetDisplayInd(String displayInd)
	{
		this.displayInd = displayInd;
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
     * Shows only the class name and id, for example "com.zentelio.cr.rms.PoscPayInOut[7]".
     */
    public String toString()
    {
        return new StringBuffer(getClass().getName()).append('[').append(this.id).append(']').toString();
    }
    
    /**
     * Prints a header "Pay In/Out (id)" at indent, then each field on its own line two spaces
     * deeper, with status first. With indent "  " and id 7 the header is "  Pay In/Out (7)" and
     * the next line begins "    status = ". Fields never set print as "null".
     */
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Pay In/Out (").append(this.id).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n')
            .append(indent).append("  description = ").append(this.description).append('\n')
            .append(indent).append("  type = ").append(this.type).append('\n')
            .append(indent).append("  effectiveDate = ").append(this.effectiveDate).append('\n')
            .append(indent).append("  profitCenter = ").append(this.profitCenter).append('\n')
            .append(indent).append("  exportCode = ").append(this.exportCode).append('\n')
            .append(indent).append("  taxChartCode = ").append(this.taxChartCode).append('\n')
            .append(indent).append("  invoiceLink = ").append(this.invoiceLink).append('\n')
            .append(indent).append("  displayInd = ").append(this.displayInd).append('\n');
            // Appended after all field lines so the store listing follows the record; it is
            // requested at the field indent.
            buffy.append(dumpStores(indent + "  "));
        return buffy.toString();
    }
}
