package com.zentelio.cr.rms;

import java.util.Date;

/**
 * Links a supplier to a pay type. Unlike the other records, toString and dump identify it by
 * supplierPaymentTypeId, not by supplier.
 */
public class PoscSupplierPaymentType extends PoscConfigObject
{
	private long supplier;
    private String payType;
    private long supplierPaymentTypeId;
    private Date effectiveDate;
    private String status;

	/**
	 * supplier is a long and reads 0 until set.
	 */
	public long getSupplier()
	{
		return this.supplier;
	}
	public void doSetSupplier(long supplier)
	{
		this.supplier = supplier;
	}

	/**
	 * Access method for the payType property.
	 *
	 * @return   the current value of the payType property
	 */
	public String getPayType()
	{
		return payType;
	}

	/**
	 * Sets the value of the payType property.
	 *
	 * @param aPayType the new value of the payType property
	 */
	public void doSetPayType(String aPayType)
	{
		payType = aPayType;
	}

	/**
	 * Access method for the supplierPaymentTypeId property.
	 *
	 * @return   the current value of the supplierPaymentTypeId property
	 */
	public long getSupplierPaymentTypeId()
	{
		return supplierPaymentTypeId;
	}

	/**
	 * Sets the value of the supplierPaymentTypeId property.
	 *
	 * @param aSupplierPaymentTypeId the new value of the
	 * supplierPaymentTypeId property
	 */
	public void doSetSupplierPaymentTypeId(long aSupplierPaymentTypeId)
	{
		supplierPaymentTypeId = aSupplierPaymentTypeId;
	}

	/**
	 * Access method for the effectiveDate property.
	 *
	 * @return   the current value of the effectiveDate property
	 */
	public Date getEffectiveDate()
	{
		return effectiveDate;
	}

	/**
	 * Sets the value of the effectiveDate property.
	 *
	 * @param aEffectiveDate the new value of the effectiveDate property
	 */
	public void doSetEffectiveDate(Date aEffectiveDate)
	{
		effectiveDate = aEffectiveDate;
	}

	/**
	 * Access method for the status property.
	 *
	 * @return   the current value of the status property
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * Sets the value of the status property.
	 *
	 * @param aStatus the new value of the status property
	 */
	public void doSetStatus(String aStatus)
	{
		status = aStatus;
	}

    public String toString()
    {
        // Uses supplierPaymentTypeId. For 5 this gives
        // "com.zentelio.cr.rms.PoscSupplierPaymentType[5]".
        return new StringBuffer(getClass().getName()).append('[').append(this.supplierPaymentTypeId).append(']').toString();
    }
    /**
     * The header has no space before the parenthesis, for example "Supplier Payment Type(5)". Text
     * matching on dump output must allow for that. Stores follow at indent plus two spaces.
     */
    public String dump( String indent )
    {
        StringBuffer buffy =  new StringBuffer(indent)
            .append("Supplier Payment Type(").append(this.supplierPaymentTypeId).append(")\n")
            .append(indent).append("  status = ").append(this.status).append('\n')
            .append(indent).append("  effectiveDate = ").append(this.effectiveDate).append('\n')
            .append(indent).append("  payType = ").append(this.payType).append('\n')
            .append(indent).append("  supplier = ").append(this.supplier).append('\n');
            buffy.append(dumpStores(indent + "  "));
        return buffy.toString();
    }
}
