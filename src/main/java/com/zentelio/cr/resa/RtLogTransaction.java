/*
 * Groups the records of one transaction: a header, a trailer, an optional customer, and ordered
 * lists of item, tax and tender records. Records are attached one at a time through the doSet and
 * doAdd methods. The getters return the single records, or new arrays copied from the lists.
 * getRtLogElementCount adds up the counts that the header, the trailer and the contained records
 * report, and skips null single records.
 */
package com.zentelio.cr.resa;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for <code>RtLogTransaction</code> types;
 * an <code>RtLogTransaction</code> holds a
 * <code>RtLogTransactionHeader</code> record, a
 * <code>RtLogTransactionTrailer</code> record, optionally a single
 * <code>RtLogCustomer</code> record, and lists of <code>RtLogItem</code>,
 * <code>RtLogTax</code> and <code>RtLogTender</code> records.
 */

public abstract class RtLogTransaction {

  private RtLogTransactionHeader rtLogTransactionHeader;
  private RtLogTransactionTrailer rtLogTransactionTrailer;
  private RtLogCustomer rtLogCustomer;
  /**
   * ArrayList keeps insertion order and accepts the same record twice. A record added twice is
   * then counted twice in getContainedRtLogElementCount.
   */
  private List rtLogItems=new ArrayList();
  private List rtLogTaxes=new ArrayList();
  private List rtLogTenders=new ArrayList();

  public void doSetTransactionHeader(RtLogTransactionHeader rtLogTransactionHeader) {
  	this.rtLogTransactionHeader = rtLogTransactionHeader;
  }

  public void doSetTransactionTrailer(RtLogTransactionTrailer rtLogTransactionTrailer) {
  	this.rtLogTransactionTrailer = rtLogTransactionTrailer;
  }

  public void doSetCustomer(RtLogCustomer rtLogCustomer) {
  	this.rtLogCustomer = rtLogCustomer;
  }

  public void doAddItem(RtLogItem rtLogItem) {
  	rtLogItems.add(rtLogItem);
  }

  public void doAddTax(RtLogTax rtLogTax) {
  	rtLogTaxes.add(rtLogTax);
  }

  public void doAddTender(RtLogTender rtLogTender) {
  	rtLogTenders.add(rtLogTender);
  }

  public RtLogTransactionHeader getTransactionHeader() {
  	return rtLogTransactionHeader;
  }

  public RtLogTransactionTrailer getTransactionTrailer() {
  	return rtLogTransactionTrailer;
  }

  public RtLogCustomer getCustomer() {
  	return rtLogCustomer;
  }

  public RtLogItem[] getItems() {
  	// Each call returns a new array, so changing the array leaves the list alone. The records
  	// inside are the same objects.
  	return (RtLogItem[])rtLogItems.toArray(new RtLogItem[rtLogItems.size()]);
  }

  public RtLogTax[] getTaxes() {
  	return (RtLogTax[])rtLogTaxes.toArray(new RtLogTax[rtLogTaxes.size()]);
  }

  public RtLogTender[] getTenders() {
  	return (RtLogTender[])rtLogTenders.toArray(new RtLogTender[rtLogTenders.size()]);
  }

  /**
   * Counts the header, the trailer and all contained records.
   */
  public long getRtLogElementCount() {
  	// Example: with a header, a trailer, no customer, two items and one tender, each reporting 1,
  	// the total is 1 + 1 + (0 + 2 + 0 + 1) = 5.
  	long count = 0;
  	if (rtLogTransactionHeader != null)
  		count += rtLogTransactionHeader.getRtLogElementCount();
  	if (rtLogTransactionTrailer != null)
  		count += rtLogTransactionTrailer.getRtLogElementCount();
  	count += getContainedRtLogElementCount();
  	return count;
  }

  /**
   * Counts the customer, item, tax and tender records.
   */
  public long getContainedRtLogElementCount() {
  	long count = 0;
  	if (rtLogCustomer != null)
  		count += rtLogCustomer.getRtLogElementCount();
  	for (int index = 0; index < rtLogItems.size(); ++index)
  		count += ((RtLogItem)rtLogItems.get(index)).getRtLogElementCount();
  	for (int index = 0; index < rtLogTaxes.size(); ++index)
  		count += ((RtLogTax)rtLogTaxes.get(index)).getRtLogElementCount();
  	for (int index = 0; index < rtLogTenders.size(); ++index)
  		count += ((RtLogTender)rtLogTenders.get(index)).getRtLogElementCount();
  	return count;
  }

}
