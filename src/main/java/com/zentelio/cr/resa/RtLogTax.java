/*
 * Holds one tax record of a transaction as a mutable object, filled through the doSet methods and
 * read through the getters; every field is a reference type, so null stands for a value never set.
 */
package com.zentelio.cr.resa;

public abstract class RtLogTax extends RtLogElement
{

    /**
     * The source line number goes only to the superclass.
     */
    public RtLogTax(long fileLineNumber)
    {
	super(fileLineNumber);
    }
    
    public void doSetTaxCode(String taxCode)
    {
	this.taxCode = taxCode;
    }

    public void doSetTaxSign(String taxSign)
    {
	this.taxSign = taxSign;
    }

    /**
     * The amount is kept apart from taxSign; this class does not combine them.
     */
    public void doSetTaxAmount(Long taxAmount)
    {
	this.taxAmount = taxAmount;
    }

    public void doSetReferenceNumber17(String referenceNumber17)
    {
	this.referenceNumber17 = referenceNumber17;
    }

    public void doSetReferenceNumber18(String referenceNumber18)
    {
	this.referenceNumber18 = referenceNumber18;
    }

    public void doSetReferenceNumber19(String referenceNumber19)
    {
	this.referenceNumber19 = referenceNumber19;
    }

    public void doSetReferenceNumber20(String referenceNumber20)
    {
	this.referenceNumber20 = referenceNumber20;
    }

    public String getTaxCode()
    {
	return taxCode;
    }

    public String getTaxSign()
    {
	return taxSign;
    }

    public Long getTaxAmount()
    {
	return taxAmount;
    }

    public String getReferenceNumber17()
    {
	return referenceNumber17;
    }

    public String getReferenceNumber18()
    {
	return referenceNumber18;
    }

    public String getReferenceNumber19()
    {
	return referenceNumber19;
    }

    public String getReferenceNumber20()
    {
	return referenceNumber20;
    }

    /**
     * Lets subclasses build a tax record with no source line, using 0 as the line number.
     */
    protected RtLogTax()
    {
	this(0L);
    }

    public static final String TYPE_RECORD_DESCRIPTOR = "TTAX";
    private String taxCode;
    private String taxSign;
    private Long taxAmount;
    private String referenceNumber17;
    private String referenceNumber18;
    private String referenceNumber19;
    private String referenceNumber20;
}
