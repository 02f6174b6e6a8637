/*
 * Holds one coupon configuration record together with the stores it applies to, kept in the map
 * inherited from PoscConfigObject. The doSet methods fill the fields and the getters read them.
 * dump lists every field under the caller's indent, followed by the stores in id order. toString
 * shows only the class name and coupon id.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscCoupon extends PoscConfigObject {
  private long id;
  private String description;
  private String currencyCode;
  /**
   * Both amounts are held as longs, so they carry no fractional part; any fractional value must be
   * scaled before it is set.
   */
  private long maxDiscountAmt;
  private long amount;
  private String percentInd;
  private String profitCenter;
  private String taxClass;
  private String exportCode;
  /**
   * The effective and expiration dates are not checked against each other or against the current
   * time anywhere in this class.
   */
  private Date effectiveDate;
  private Date expirationDate;
  private String promptedInd;
  private String displayInd;
  private String status;

  public PoscCoupon() {
  }

  public long getId() {
    return id;
  }

  public void doSetId( long id ) {
    this.id = id;
  }

  public String getDescription() {
    return description;
  }

  public void doSetDescription( String description ) {
    this.description = description;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void doSetCurrencyCode( String currencyCode ) {
    this.currencyCode = currencyCode;
  }

  public long getMaxDiscountAmt() {
    return maxDiscountAmt;
  }

  public void doSetMaxDiscountAmt( long maxDiscountAmt ) {
    this.maxDiscountAmt = maxDiscountAmt;
  }

  public long getAmount() {
    return amount;
  }

  public void doSetAmount( long amount ) {
    this.amount = amount;
  }

  public String getPercentInd() {
    return percentInd;
  }

  public void doSetPercentInd( String percentInd ) {
    this.percentInd = percentInd;
  }

  public String getProfitCenter() {
    return profitCenter;
  }

  public void doSetProfitCenter( String profitCenter ) {
    this.profitCenter = profitCenter;
  }

  public String getTaxClass() {
    return taxClass;
  }

  public void doSetTaxClass( String taxClass ) {
    this.taxClass = taxClass;
  }

  public String getExportCode() {
    return exportCode;
  }

  public void doSetExportCode( String exportCode ) {
    this.exportCode = exportCode;
  }

  public Date getEffectiveDate() {
    return effectiveDate;
  }

  public void doSetEffectiveDate( Date effectiveDate ) {
    this.effectiveDate = effectiveDate;
  }

  public Date getExpirationDate() {
    return expirationDate;
  }

  public void doSetExpirationDate( Date expirationDate ) {
    this.expirationDate = expirationDate;
  }

  public String getPromptedInd() {
    return promptedInd;
  }

  public void doSetPromptedInd( String promptedInd ) {
    this.promptedInd = promptedInd;
  }

  public String getDisplayInd() {
    return displayInd;
  }

  public void doSetDisplayInd( String displayInd ) {
    this.displayInd = displayInd;
  }

  public String getStatus() {
    return status;
  }

  public void doSetStatus( String status ) {
    this.status = status;
  }

  /**
   * Prints only the coupon id, for example com.zentelio.cr.rms.PoscCoupon[42] for id 42; because
   * getClass is used, a subclass shows its own name.
   */
  public String toString() {
    return new StringBuffer(getClass().getName()).append('[').append(id).append(']').toString();
  }

  /**
   * Lists the fields in a fixed order that differs from their declaration, with status first. Each
   * field is on its own line, prefixed by the indent plus two spaces, and null strings and dates
   * print as null through StringBuffer.append.
   */
  public String dump( String indent ) {
    StringBuffer buffy = new StringBuffer(indent).append("Coupon (").append(id).append(")\n").append(indent).append("  status = ").append(status).append('\n').
        append(indent).append("  description = ").append(description).append('\n').
        append(indent).append("  effectiveDate = ").append(effectiveDate).append('\n').
        append(indent).append("  profitCenter = ").append(profitCenter).append('\n').
        append(indent).append("  exportCode = ").append(exportCode).append('\n').
        append(indent).append("  displayInd = ").append(displayInd).append('\n').
        append(indent).append("  currencyCode = ").append(currencyCode).append('\n').
        append(indent).append("  maxDiscountAmt = ").append(maxDiscountAmt).append('\n').
        append(indent).append("  amount = ").append(amount).append('\n').
        append(indent).append("  percentInd = ").append(percentInd).append('\n').
        append(indent).append("  taxClass = ").append(taxClass).append('\n').
        append(indent).append("  expirationDate = ").append(expirationDate).append('\n').
        append(indent).append("  promptedInd = ").append(promptedInd).append('\n');
    // The stores follow, indented two more spaces and sorted by numeric id; nothing is added when
    // the coupon has no stores.
    buffy.append(dumpStores(indent + "  "));
    return buffy.toString();
  }
}
