/*
 * Converts between a fixed-width text log with one record per line and a nested map form, in both
 * directions. Writing starts at toRtLogFileText: it emits the file header, then for each
 * transaction its header, an optional customer line followed by attribute lines, item lines each
 * followed by their discount lines, tax lines, tender lines and a transaction trailer, and finally
 * the file trailer. Every writer takes the next line number from one counter on the instance.
 * Reading starts at toRtLogValueObject, which feeds newline-separated lines through a peekable
 * tokenizer. Each parse method consumes its own line, peeks at the next line's prefix to decide
 * which child records follow, and cuts fields at the same fixed widths the writers use.
 */
package com.zentelio.cr.resa.transform.file;

import com.zentelio.cr.resa.RtLog;
import com.zentelio.cr.resa.RtLogCustomer;
import com.zentelio.cr.resa.RtLogCustomerAttribute;
import com.zentelio.cr.resa.RtLogDiscount;
import com.zentelio.cr.resa.RtLogHeader;
import com.zentelio.cr.resa.RtLogItem;
import com.zentelio.cr.resa.RtLogMarshaller;
import com.zentelio.cr.resa.RtLogTax;
import com.zentelio.cr.resa.RtLogTender;
import com.zentelio.cr.resa.RtLogTrailer;
import com.zentelio.cr.resa.RtLogTransactionHeader;
import com.zentelio.cr.resa.RtLogTransactionTrailer;
import com.zentelio.cr.util.IncrementingSubstringPosition;
import com.zentelio.cr.util.PeekableStringTokenizer;
import com.zentelio.cr.util.StringFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtLogFileTransform {

  /**
   * Last line number handed out. getNextFileLineNumberField pre-increments it, so after a reset
   * the first line written is number 1. Every writer on this instance shares it, and only
   * toRtLogFileText resets it, so calling a protected writer directly continues from wherever the
   * previous run stopped.
   */
  private long fileLineNumberCounter;

  public RtLogFileTransform() {
  }

  /**
   * Returns one string per record, with no line terminators, in the order toRtLogValueObject
   * expects when reading back. TRANSACTIONS_KEY must map to a non-null array; an empty array
   * yields just the header and trailer lines.
   */
  public String[] toRtLogFileText(Map valueObject) {
    // Reset so each file numbers its lines from 1; without it a second call on the same instance
    // would carry on from the previous file's last number.
    fileLineNumberCounter = 0;
    List rtLogFileText = new ArrayList();
    // The header is formatted first so it takes line number 1. The trailer is formatted after all
    // transactions, so it takes the highest number.
    rtLogFileText.add(toFileHeader((Map) valueObject.get(RtLogMarshaller.HEADER_KEY)));
    Map[] rtLogTransactions = (Map[]) valueObject.get(RtLogMarshaller.TRANSACTIONS_KEY);
    for (int i = 0; i < rtLogTransactions.length; i++) {
      rtLogFileText.addAll(toTransaction(rtLogTransactions[i]));
    }
    rtLogFileText.add(toFileTrailer((Map) valueObject.get(RtLogMarshaller.TRAILER_KEY)));
    return (String[]) rtLogFileText.toArray(new String[rtLogFileText.size()]);
  }

  /**
   * Expects the writer's lines joined with "\n". Line numbers are read from the text into each map
   * under "fileLineNumber" and are not checked against their actual position.
   */
  public Map toRtLogValueObject(String rtLogFileText) throws ParseException {
    PeekableStringTokenizer fileLineTokenizer = new PeekableStringTokenizer(
        rtLogFileText, "\n");
    Map rtLog = new HashMap();
    rtLog.put(RtLogMarshaller.HEADER_KEY, parseFileHeader(fileLineTokenizer));
    List rtLogTransactions = new ArrayList();
    // Each line starting with the transaction-header descriptor begins a transaction. The loop
    // stops at the first line that does not, and that line is then read as the file trailer. With
    // no transactions, an empty array is stored.
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogTransactionHeader.TYPE_RECORD_DESCRIPTOR))
      rtLogTransactions.add(parseTransaction(fileLineTokenizer));
    rtLog.put(RtLogMarshaller.TRANSACTIONS_KEY, rtLogTransactions.toArray(new Map[rtLogTransactions.size()]));
    rtLog.put(RtLogMarshaller.TRAILER_KEY, parseFileTrailer(fileLineTokenizer));
    return rtLog;
  }

  /**
   * Returns the customer line followed by one line per customer attribute. "customerAttributes"
   * must be a non-null array, though it may be empty. The attribute lines take the line numbers
   * right after the customer line's number.
   */
  protected List toCustomer(Map customer) {
    List customerText = new ArrayList();
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogCustomer.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    // These widths must match the offsets parseCustomer cuts at: 16, 6, 40, 40, 40, 30, 3, 10, 3,
    // 20, 20, 100 and 8 characters after the line number. Changing one width here without changing
    // it there shifts every later field.
    sb.append(StringFormat.leftJustify((String) customer.get("customerId"), ' ', 16));
    sb.append(StringFormat.leftJustify((String) customer.get("customerIdType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) customer.get("customerName"), ' ', 40));
    sb.append(StringFormat.leftJustify((String) customer.get("address1"), ' ', 40));
    sb.append(StringFormat.leftJustify((String) customer.get("address2"), ' ', 40));
    sb.append(StringFormat.leftJustify((String) customer.get("city"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) customer.get("state"), ' ', 3));
    sb.append(StringFormat.leftJustify((String) customer.get("zipCode"), ' ', 10));
    sb.append(StringFormat.leftJustify((String) customer.get("country"), ' ', 3));
    sb.append(StringFormat.leftJustify((String) customer.get("homePhone"), ' ', 20));
    sb.append(StringFormat.leftJustify((String) customer.get("workPhone"), ' ', 20));
    sb.append(StringFormat.leftJustify((String) customer.get("email"), ' ', 100));
    Date birthDate = (Date) customer.get("birthDate");
    // A missing birth date becomes eight spaces. parseCustomer trims that to "" and leaves
    // "birthDate" out of its map.
    sb.append(birthDate != null ? RtLog.SHORT_DATE_FORMAT.format(birthDate) : StringFormat.leftJustify(
        "", ' ', 8));
    customerText.add(sb.toString());
    Map[] customerAttributes = (Map[]) customer.get("customerAttributes");
    for (int i = 0; i < customerAttributes.length; i++)
      customerText.add(toCustomerAttribute(customerAttributes[i]));
    return customerText;
  }

  /**
   * Produces one attribute line with a 6-character type and a 6-character value, read back by
   * parseCustomerAttribute.
   */
  protected String toCustomerAttribute(Map customerAttribute) {
    StringBuffer sb = new StringBuffer();
    // This five-character literal fills the record-type slot that the parse methods skip by
    // starting at offset 5. It must begin with RtLogCustomerAttribute.TYPE_RECORD_DESCRIPTOR, or
    // parseCustomer's peek would not collect the line as an attribute.
    sb.append("CATT ");
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat
        .leftJustify((String) customerAttribute.get("attributeType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) customerAttribute.get("attributeValue"), ' ',
        6));
    return sb.toString();
  }

  /**
   * Produces a discount line. "quantity" and "unitDiscountAmount" must be present because they are
   * converted with toString; "discountReferenceNumber" may be absent.
   */
  protected String toDiscount(Map rtLogDiscount) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogDiscount.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("rmsPromotionNumber"),
        ' ', 6));
    // A missing reference number becomes 10 spaces. parseDiscount trims that to "" and omits the
    // key, so absence survives the round trip.
    Long discountReferenceNumber = (Long) rtLogDiscount.get("discountReferenceNumber");
    sb.append(StringFormat.leftJustify(discountReferenceNumber != null ? discountReferenceNumber.toString() : "", ' ', 10));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("discountType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("couponNumber"), ' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("couponReferenceNumber"),
        ' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("quantitySign"), ' ', 1));
    // Numbers are zero-padded on the left while the sign is kept separately in quantitySign. For
    // example, a quantity of 3 becomes "000000000003", and parseDiscount turns it back into the
    // Long 3.
    sb.append(StringFormat.rightJustify(((Long) rtLogDiscount.get("quantity")).toString(),
        '0', 12));
    sb.append(StringFormat.rightJustify(((Long) rtLogDiscount.get("unitDiscountAmount"))
        .toString(), '0', 20));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("referenceNumber13"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("referenceNumber14"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("referenceNumber15"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogDiscount.get("referenceNumber16"), ' ',
        30));
    return sb.toString();
  }

  /**
   * Produces the single file header line. "fileCreateDate" and "businessDate" must be present,
   * since both are formatted directly.
   */
  protected String toFileHeader(Map header) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogHeader.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    // parseFileHeader skips exactly four characters at this point, so this constant must stay four
    // characters long or every later header field is misread.
    sb.append(RtLog.TYPE_DEFINITION);
    // The long format must produce exactly 14 characters and the short format exactly 8, because
    // those are the widths parseFileHeader reads back.
    sb.append(RtLog.LONG_DATE_FORMAT.format((Date) header.get("fileCreateDate")));
    sb.append(RtLog.SHORT_DATE_FORMAT.format((Date) header.get("businessDate")));
    sb.append(StringFormat.leftJustify((String) header.get("locationNumber"), ' ', 10));
    sb.append(StringFormat.leftJustify((String) header.get("referenceNumber"), ' ', 30));
    return sb.toString();
  }

  /**
   * Produces the file trailer. The record count is written as given in the map; this class does
   * not count records itself. For example, 42 becomes "0000000042".
   */
  protected String toFileTrailer(Map trailer) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogTrailer.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.rightJustify(((Long) trailer.get("fileRecordCounter"))
        .toString(), '0', 10));
    return sb.toString();
  }

  /**
   * Returns the item line followed by one line per discount. "quantity" and "unitRetail" are
   * required; department, class, subclass, voucher, original retail and expiration date may be
   * absent. The field order and widths here must match parseItem exactly.
   */
  protected List toItem(Map rtLogItem) {
    List rtLogItemText = new ArrayList();
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogItem.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("itemStatus"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("itemType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("itemNumberType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("formatId"), ' ', 1));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("item"), ' ', 25));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("referenceItem"), ' ', 25));
    sb
        .append(StringFormat.leftJustify((String) rtLogItem.get("nonMerchandiseItem"),
            ' ', 25));
    String voucher = (String) rtLogItem.get("voucher");
    // A missing or empty voucher becomes 16 spaces, which read back as "". A set voucher is
    // zero-padded instead: "123" is written as "0000000000000123", and parseItem keeps those zeros
    // in the string it returns.
    if (voucher == null || voucher.equals("")) {
      sb.append("                ");
    } else {
      sb.append(StringFormat.rightJustify(voucher, '0', 16));
    }
    Integer department = (Integer) rtLogItem.get("department");
    // Department, class and subclass are right-aligned with spaces rather than zeros. For example,
    // 7 becomes "   7", which parseItem trims to "7" and reads as the Integer 7. A null becomes
    // four spaces, and the key is then omitted on reading.
    sb.append(StringFormat.rightJustify(department != null ? department.toString() : "",' ', 4));
    Integer itemClass = (Integer) rtLogItem.get("itemClass");
    sb.append(StringFormat.rightJustify(itemClass != null ? itemClass.toString() : "",' ', 4));
    Integer itemSubClass = (Integer) rtLogItem.get("itemSubClass");
    sb.append(StringFormat.rightJustify(itemSubClass != null ? itemSubClass.toString() : "",' ', 4));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("quantitySign"), ' ', 1));
    sb.append(StringFormat.rightJustify(((Long) rtLogItem.get("quantity")).toString(),'0', 12));
    sb.append(StringFormat.leftJustify(
        (String) rtLogItem.get("sellingUnitOfMeasure"), ' ', 4));
    sb.append(StringFormat.rightJustify(((Long) rtLogItem.get("unitRetail")).toString(), '0', 20));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("overrideReason"), ' ', 6));
    // An absent original retail becomes 20 spaces so the fields after it keep their offsets;
    // parseItem then leaves the key out.
    Long originalUnitRetail = (Long) rtLogItem.get("originalUnitRetail");
    if (originalUnitRetail != null) {
      sb.append(StringFormat.rightJustify(originalUnitRetail.toString(), '0', 20));
    } else {
      sb.append("                    ");
    }
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("taxableIndicator"), ' ', 1));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("pump"), ' ', 8));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("referenceNumber5"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("referenceNumber6"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("referenceNumber7"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("referenceNumber8"), ' ',
        30));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("itemSwipedInd"), ' ', 1));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("returnReasonCode"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("salesPerson"), ' ', 10));
    Date expirationDate = (Date) rtLogItem.get("expirationDate");
    // A missing expiration date becomes eight blanks and is omitted on reading. A present date
    // must format to exactly eight characters.
    sb.append(expirationDate != null ? RtLog.SHORT_DATE_FORMAT.format(expirationDate) : StringFormat.leftJustify("", ' ', 8));
    sb.append(StringFormat.leftJustify((String) rtLogItem.get("dropShipInd"), ' ', 1));
    rtLogItemText.add(sb.toString());
    // The discount lines come directly after their item line, because parseItem collects them by
    // peeking right after reading the item. "rtLogDiscounts" must be a non-null array, though it
    // may be empty.
    Map[] rtLogDiscounts = (Map[]) rtLogItem.get("rtLogDiscounts");
    for (int i = 0; i < rtLogDiscounts.length; i++)
      rtLogItemText.add(toDiscount(rtLogDiscounts[i]));
    return rtLogItemText;
  }

  /**
   * Produces one tax line. "taxAmount" is required and zero-padded to 20 digits, with its sign
   * held in the separate one-character taxSign field.
   */
  protected String toTax(Map tax) {
    StringBuffer sb = new StringBuffer();
    // This literal takes the five-character record-type slot. It must begin with
    // RtLogTax.TYPE_RECORD_DESCRIPTOR for parseTransaction's tax loop to pick the line up.
    sb.append("TTAX ");
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.leftJustify((String) tax.get("taxCode"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) tax.get("taxSign"), ' ', 1));
    sb.append(StringFormat.rightJustify(((Long) tax.get("taxAmount")).toString(), '0', 20));
    sb.append(StringFormat.leftJustify((String) tax.get("referenceNumber17"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) tax.get("referenceNumber18"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) tax.get("referenceNumber19"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) tax.get("referenceNumber20"), ' ', 30));
    return sb.toString();
  }

  /**
   * Produces one tender line. "tenderTypeId" and "tenderAmount" are required. The seven card
   * fields occupy 53 characters after the card number whether or not a card is present, so the
   * later voucher, coupon and reference fields always sit at the same offsets.
   */
  protected String toTender(Map rtLogTender) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogTender.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("tenderTypeGroup"), ' ', 6));
    // The type id is left-aligned with spaces, unlike the zero-padded amounts. parseTender trims
    // it and reads it back as an Integer.
    sb.append(StringFormat.leftJustify(((Integer) rtLogTender.get("tenderTypeId"))
            .toString(), ' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("tenderSign"), ' ', 1));
    sb.append(StringFormat.rightJustify(((Long) rtLogTender.get("tenderAmount"))
        .toString(), '0', 20));
    Long creditCardNumber = (Long) rtLogTender.get("creditCardNumber");
    // A null card number becomes 16 spaces. When parseTender finds that blank, it skips all seven
    // following card fields, so values in those map entries are not read back without a card
    // number.
    sb.append(StringFormat.leftJustify(creditCardNumber != null ? creditCardNumber.toString() : "", ' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardAuthorizationNumber"),' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardAuthorizationSource"),' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardCardHolderVerification"),' ', 6));
    // The expiration date is written only when a card number is present, and in that case the date
    // must be non-null. Otherwise eight blanks are written.
    sb.append(creditCardNumber != null ? RtLog.SHORT_DATE_FORMAT.format((Date) rtLogTender.get("creditCardExpirationDate")) : StringFormat.leftJustify("", ' ', 8));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardEntryMode"),' ', 6));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardTerminalId"),' ', 5));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("creditCardSpecialCondition"),' ', 6));
    String voucherNumber = (String) rtLogTender.get("voucherNumber");
    // Same blank-or-zero-padded rule as the item voucher: an empty value becomes 16 spaces, and a
    // set value is read back with its leading zeros.
    if (voucherNumber == null || voucherNumber.equals("")) {
      sb.append("                ");
    } else {
      sb.append(StringFormat.rightJustify(voucherNumber, '0', 16));
    }
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("couponNumber"), ' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("couponReferenceNumber"),
        ' ', 16));
    sb.append(StringFormat.leftJustify((String) rtLogTender.get("referenceNumber9"), ' ', 30));
    sb.append(StringFormat
        .leftJustify((String) rtLogTender.get("referenceNumber10"), ' ', 30));
    sb.append(StringFormat
        .leftJustify((String) rtLogTender.get("referenceNumber11"), ' ', 30));
    sb.append(StringFormat
        .leftJustify((String) rtLogTender.get("referenceNumber12"), ' ', 30));
    return sb.toString();
  }

  /**
   * Returns the lines of one transaction, in the order header, optional customer and its
   * attributes, items each with their discounts, taxes, tenders, then trailer. parseTransaction
   * loops over each group only while the next line matches that group, so this order must be kept.
   * For example, a tax line placed after a tender would end the tender loop and then be read as
   * the trailer.
   */
  protected List toTransaction(Map transaction) {
    List transactionText = new ArrayList();
    transactionText.add(toTransactionHeader((Map) transaction.get("transactionHeader")));
    // The customer is optional. When "customer" is absent, no customer or attribute lines are
    // written, and parseTransaction stores no "customer" entry.
    if (transaction.get("customer") != null) {
      transactionText.addAll(toCustomer((Map) transaction.get("customer")));
    }
    // "items", "taxes" and "tenders" must each be a non-null array, though each may be empty,
    // because their lengths are read directly.
    Map[] items = (Map[]) transaction.get("items");
    for (int i = 0; i < items.length; i++)
      transactionText.addAll(toItem(items[i]));
    Map[] taxes = (Map[]) transaction.get("taxes");
    for (int i = 0; i < taxes.length; i++)
      transactionText.add(toTax(taxes[i]));
    Map[] tenders = (Map[]) transaction.get("tenders");
    for (int i = 0; i < tenders.length; i++)
      transactionText.add(toTender(tenders[i]));
    transactionText
        .add(toTransactionTrailer((Map) transaction.get("transactionTrailer")));
    return transactionText;
  }

  /**
   * Produces the transaction header line. "transactionDate" is required and must format to the 14
   * characters parseTransactionHeader reads. The transaction number, original transaction number
   * and value may each be absent.
   */
  protected String toTransactionHeader(Map transactionHeader) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogTransactionHeader.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("register"), ' ', 5));
    sb.append(RtLog.LONG_DATE_FORMAT.format((Date) transactionHeader.get("transactionDate")));
    Long transactionNumber = (Long) transactionHeader.get("transactionNumber");
    // A present transaction number is zero-padded to 10 digits: 57 becomes "0000000057" and reads
    // back as the Long 57. A null becomes 10 spaces, and the key is then omitted on reading.
    if (transactionNumber != null) {
      sb.append(StringFormat.rightJustify(transactionNumber.toString(), '0', 10));
    }else{
      sb.append("          ");
    }
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("cashier"), ' ', 10));
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("salesPerson"), ' ',
        10));
    sb.append(StringFormat
        .leftJustify((String) transactionHeader.get("transactionType"), ' ', 6));
    sb.append(StringFormat.leftJustify((String) transactionHeader
        .get("subTransactionType"), ' ', 6));
    // A String in RtLogTransactionHeader; zero-padded like the voucher and read back with the zeros.
    String originalTransactionNumber = (String) transactionHeader
        .get("originalTransactionNumber");
    if (originalTransactionNumber != null) {
      sb.append(StringFormat.rightJustify(originalTransactionNumber.toString(),'0', 10));
    }else{
      sb.append("          ");
    }
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("originalRegisterNumber"),' ', 5));
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("reasonCode"), ' ',
        6));
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("vendorNumber"), ' ',
        10));
    sb.append(StringFormat.leftJustify((String) transactionHeader
        .get("vendorInvoiceNumber"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) transactionHeader
        .get("paymentReferenceNumber"), ' ', 16));
    sb.append(StringFormat.leftJustify((String) transactionHeader
        .get("proofOfDeliveryNumber"), ' ', 30));
    sb
        .append(StringFormat
            .leftJustify((String) transactionHeader.get("referenceNumber1"), ' ', 30));
    sb
        .append(StringFormat
            .leftJustify((String) transactionHeader.get("referenceNumber2"), ' ', 30));
    sb
        .append(StringFormat
            .leftJustify((String) transactionHeader.get("referenceNumber3"), ' ', 30));
    sb
        .append(StringFormat
            .leftJustify((String) transactionHeader.get("referenceNumber4"), ' ', 30));
    sb.append(StringFormat.leftJustify((String) transactionHeader.get("valueSign"), ' ', 1));
    // An absent value becomes 20 spaces, which keeps the line length fixed. parseTransactionHeader
    // then leaves "value" out of its map.
    if (transactionHeader.get("value") != null) {
      sb.append(StringFormat.rightJustify(((Long) transactionHeader.get("value"))
          .toString(), '0', 20));
    } else {
      sb.append("                    ");
    }
    return sb.toString();
  }

  /**
   * Produces the transaction trailer. The record count comes from the map as given and is
   * zero-padded to 10 digits; "transactionRecordCounter" must be present.
   */
  protected String toTransactionTrailer(Map transactionTrailer) {
    StringBuffer sb = new StringBuffer();
    sb.append(RtLogTransactionTrailer.TYPE_RECORD_DESCRIPTOR);
    sb.append(getNextFileLineNumberField());
    sb.append(StringFormat.rightJustify(
        ((Long) transactionTrailer.get("transactionRecordCounter")).toString(),
        '0', 10));
    return sb.toString();
  }

  /**
   * Reads one customer line and then any attribute lines directly after it. It throws
   * ParseException only for a non-blank birth date that the short date format rejects.
   */
  protected Map parseCustomer(PeekableStringTokenizer fileLineTokenizer)
      throws ParseException {
    // <TCUST/>
    Map customer = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    // Offset 5 skips the five-character record type. The next 10 characters hold the line number,
    // so the first customer field starts at offset 15.
    IncrementingSubstringPosition substringPos = new IncrementingSubstringPosition(5);
    customer.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    customer.put("customerId", parseSubstring(fileLine, substringPos, 16));
    customer.put("customerIdType", parseSubstring(fileLine, substringPos, 6));
    customer.put("customerName", parseSubstring(fileLine, substringPos, 40));
    customer.put("address1", parseSubstring(fileLine, substringPos, 40));
    customer.put("address2", parseSubstring(fileLine, substringPos, 40));
    customer.put("city", parseSubstring(fileLine, substringPos, 30));
    customer.put("state", parseSubstring(fileLine, substringPos, 3));
    customer.put("zipCode", parseSubstring(fileLine, substringPos, 10));
    customer.put("country", parseSubstring(fileLine, substringPos, 3));
    customer.put("homePhone", parseSubstring(fileLine, substringPos, 20));
    customer.put("workPhone", parseSubstring(fileLine, substringPos, 20));
    customer.put("email", parseSubstring(fileLine, substringPos, 100));
    String birthDate = parseSubstring(fileLine, substringPos, 8);
    // A blank date field trims to "", so the key is left out, matching what toCustomer writes for
    // a null birth date.
    if (!birthDate.equals("")) {
      customer.put("birthDate", RtLog.SHORT_DATE_FORMAT.parse(birthDate));
    }
    List customerAttributes = new ArrayList();
    // Attribute lines are gathered while the next line carries the attribute descriptor. With
    // none, an empty array is stored rather than leaving the key out, which is what toCustomer
    // needs.
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogCustomerAttribute.TYPE_RECORD_DESCRIPTOR))
      customerAttributes.add(parseCustomerAttribute(fileLineTokenizer));
    customer.put("customerAttributes", customerAttributes.toArray(new Map[customerAttributes.size()]));
    return customer;
  }

  /**
   * Reads one attribute line: a 10-character line number, then a 6-character type and a
   * 6-character value, each trimmed.
   */
  protected Map parseCustomerAttribute(PeekableStringTokenizer fileLineTokenizer) {
    // <CATT/>
    Map customerAttribute = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = new IncrementingSubstringPosition(5);
    customerAttribute.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    customerAttribute.put("attributeType", parseSubstring(fileLine, substringPos, 6));
    customerAttribute.put("attributeValue", parseSubstring(fileLine, substringPos, 6));
    return customerAttribute;
  }

  /**
   * Reads one discount line. The quantity and unit amount must be non-blank digits, since new Long
   * throws NumberFormatException on "". Only the reference number may be blank.
   */
  protected Map parseDiscount(PeekableStringTokenizer fileLineTokenizer) {
    // <IDISC/>
    Map discount = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    discount.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    discount.put("rmsPromotionNumber", parseSubstring(fileLine, substringPos, 6));
    String discountReferenceNumber = parseSubstring(fileLine, substringPos, 10);
    if (!discountReferenceNumber.equals("")) {
      discount.put("discountReferenceNumber", new Long(discountReferenceNumber));
    }
    discount.put("discountType", parseSubstring(fileLine, substringPos, 6));
    discount.put("couponNumber", parseSubstring(fileLine, substringPos, 16));
    discount.put("couponReferenceNumber", parseSubstring(fileLine, substringPos, 16));
    discount.put("quantitySign", parseSubstring(fileLine, substringPos, 1));
    discount.put("quantity", new Long(parseSubstring(fileLine, substringPos, 12)));
    discount.put("unitDiscountAmount", new Long(parseSubstring(fileLine, substringPos, 20)));
    discount.put("referenceNumber13", parseSubstring(fileLine, substringPos, 30));
    discount.put("referenceNumber14", parseSubstring(fileLine, substringPos, 30));
    discount.put("referenceNumber15", parseSubstring(fileLine, substringPos, 30));
    discount.put("referenceNumber16", parseSubstring(fileLine, substringPos, 30));
    return discount;
  }

  /**
   * Reads the first line of the file. Both dates are parsed with their formats, so a blank or
   * malformed date throws ParseException.
   */
  protected Map parseFileHeader(PeekableStringTokenizer fileLineTokenizer)
      throws ParseException {
    // <FHEAD/>
    Map fileHeader = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = new IncrementingSubstringPosition(5);
    fileHeader.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    // This skips the four-character RtLog.TYPE_DEFINITION that toFileHeader writes. The value is
    // not checked against the constant.
    substringPos.incPosBy(4); //skip type
    fileHeader.put("fileCreateDate", RtLog.LONG_DATE_FORMAT.parse(parseSubstring(fileLine,
        substringPos, 14)));
    fileHeader.put("businessDate", RtLog.SHORT_DATE_FORMAT.parse(parseSubstring(fileLine,
        substringPos, 8)));
    fileHeader.put("locationNumber", parseSubstring(fileLine, substringPos, 10));
    fileHeader.put("referenceNumber", parseSubstring(fileLine, substringPos, 30));
    return fileHeader;
  }

  /**
   * Reads the file trailer: its line number and record count, both required as digits.
   */
  protected Map parseFileTrailer(PeekableStringTokenizer fileLineTokenizer) {
    // <FTAIL/>
    Map fileTrailer = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    fileTrailer.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    fileTrailer.put("fileRecordCounter", new Long(parseSubstring(fileLine, substringPos, 10)));
    return fileTrailer;
  }

  /**
   * Reads one item line and its following discount lines, mirroring toItem field by field.
   * Optional numeric and date fields are left out of the map when blank, while "quantity" and
   * "unitRetail" must hold digits.
   */
  protected Map parseItem(PeekableStringTokenizer fileLineTokenizer) throws ParseException {
    // <TITEM/>
    Map item = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    item.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    item.put("itemStatus", parseSubstring(fileLine, substringPos, 6));
    item.put("itemType", parseSubstring(fileLine, substringPos, 6));
    item.put("itemNumberType", parseSubstring(fileLine, substringPos, 6));
    item.put("formatId", parseSubstring(fileLine, substringPos, 1));
    item.put("item", parseSubstring(fileLine, substringPos, 25));
    item.put("referenceItem", parseSubstring(fileLine, substringPos, 25));
    item.put("nonMerchandiseItem", parseSubstring(fileLine, substringPos, 25));
    // The voucher stays a String, so the zero padding added by toItem is kept in the value
    // returned here.
    item.put("voucher", parseSubstring(fileLine, substringPos, 16));
    String department = parseSubstring(fileLine, substringPos, 4);
    if (!department.equals("")) {
      item.put("department", new Integer(department));
    }
    String itemClass = parseSubstring(fileLine, substringPos, 4);
    if (!itemClass.equals("")) {
      item.put("itemClass", new Integer(itemClass));
    }
    String itemSubClass = parseSubstring(fileLine, substringPos, 4);
    if (!itemSubClass.equals("")) {
      item.put("itemSubClass", new Integer(itemSubClass));
    }
    item.put("quantitySign", parseSubstring(fileLine, substringPos, 1));
    item.put("quantity", new Long(parseSubstring(fileLine, substringPos, 12)));
    item.put("sellingUnitOfMeasure", parseSubstring(fileLine, substringPos, 4));
    item.put("unitRetail", new Long(parseSubstring(fileLine, substringPos, 20)));
    item.put("overrideReason", parseSubstring(fileLine, substringPos, 6));
    String originalUnitRetail = parseSubstring(fileLine, substringPos, 20);
    if (!originalUnitRetail.equals("")) {
      item.put("originalUnitRetail", new Long(originalUnitRetail));
    }
    item.put("taxableIndicator", parseSubstring(fileLine, substringPos, 1));
    item.put("pump", parseSubstring(fileLine, substringPos, 8));
    item.put("referenceNumber5", parseSubstring(fileLine, substringPos, 30));
    item.put("referenceNumber6", parseSubstring(fileLine, substringPos, 30));
    item.put("referenceNumber7", parseSubstring(fileLine, substringPos, 30));
    item.put("referenceNumber8", parseSubstring(fileLine, substringPos, 30));
    item.put("itemSwipedInd", parseSubstring(fileLine, substringPos, 1));
    item.put("returnReasonCode", parseSubstring(fileLine, substringPos, 6));
    item.put("salesPerson", parseSubstring(fileLine, substringPos, 10));
    String expirationDate = parseSubstring(fileLine, substringPos, 8);
    if (!expirationDate.equals("")) {
      item.put("expirationDate", RtLog.SHORT_DATE_FORMAT.parse(expirationDate));
    }
    item.put("dropShipInd", parseSubstring(fileLine, substringPos, 1));
    List rtLogDiscounts = new ArrayList();
    // Discount lines belong to the item just read for as long as they follow it. The first other
    // line ends the loop and is left for parseTransaction.
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogDiscount.TYPE_RECORD_DESCRIPTOR))
      rtLogDiscounts.add(parseDiscount(fileLineTokenizer));
    item.put("rtLogDiscounts", rtLogDiscounts.toArray(new Map[rtLogDiscounts.size()]));
    return item;
  }

  /**
   * Reads one tax line. "taxAmount" must be digits; the sign arrives separately as a one-character
   * string.
   */
  protected Map parseTax(PeekableStringTokenizer fileLineTokenizer) {
    // <TTAX/>
    Map tax = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    tax.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    tax.put("taxCode", parseSubstring(fileLine, substringPos, 6));
    tax.put("taxSign", parseSubstring(fileLine, substringPos, 1));
    tax.put("taxAmount", new Long(parseSubstring(fileLine, substringPos, 20)));
    tax.put("referenceNumber17", parseSubstring(fileLine, substringPos, 30));
    tax.put("referenceNumber18", parseSubstring(fileLine, substringPos, 30));
    tax.put("referenceNumber19", parseSubstring(fileLine, substringPos, 30));
    tax.put("referenceNumber20", parseSubstring(fileLine, substringPos, 30));
    return tax;
  }

  /**
   * Reads one tender line. Whether the card fields are read depends on whether the card number
   * field is blank. A non-blank card number requires a parsable expiration date, or ParseException
   * is thrown.
   */
  protected Map parseTender(PeekableStringTokenizer fileLineTokenizer)
      throws ParseException {
    // <TTEND/>
    Map tender = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = new IncrementingSubstringPosition(5);
    tender.put("fileLineNumber", new Long(parseSubstring(fileLine, substringPos, 10)));
    tender.put("tenderTypeGroup", parseSubstring(fileLine, substringPos, 6));
    tender.put("tenderTypeId", new Integer(parseSubstring(fileLine, substringPos, 6)));
    tender.put("tenderSign", parseSubstring(fileLine, substringPos, 1));
    tender.put("tenderAmount", new Long(parseSubstring(fileLine, substringPos, 20)));
    String creditCardNumber = parseSubstring(fileLine, substringPos, 16);
    // When the card number is blank, the else branch advances past the seven card fields,
    // 16+6+6+8+6+5+6 = 53 characters, so that voucherNumber starts at the same offset as it would
    // with a card.
    if (!creditCardNumber.equals("")) {
      tender.put("creditCardNumber", new Long(creditCardNumber));
      tender.put("creditCardAuthorizationNumber", parseSubstring(fileLine, substringPos, 16));
      tender.put("creditCardAuthorizationSource", parseSubstring(fileLine, substringPos, 6));
      tender.put("creditCardCardHolderVerification", parseSubstring(fileLine, substringPos, 6));
      tender.put("creditCardExpirationDate", RtLog.SHORT_DATE_FORMAT.parse(
          parseSubstring(fileLine, substringPos, 8)));
      tender.put("creditCardEntryMode", parseSubstring(fileLine, substringPos, 6));
      tender.put("creditCardTerminalId", parseSubstring(fileLine, substringPos, 5));
      tender.put("creditCardSpecialCondition", parseSubstring(fileLine, substringPos, 6));
    } else {
      // the blank credit card fields are still present in the line
      substringPos.incPosBy(16 + 6 + 6 + 8 + 6 + 5 + 6);
    }
    tender.put("voucherNumber", parseSubstring(fileLine, substringPos, 16));
    tender.put("couponNumber", parseSubstring(fileLine, substringPos, 16));
    tender.put("couponReferenceNumber", parseSubstring(fileLine, substringPos, 16));
    tender.put("referenceNumber9", parseSubstring(fileLine, substringPos, 30));
    tender.put("referenceNumber10", parseSubstring(fileLine, substringPos, 30));
    tender.put("referenceNumber11", parseSubstring(fileLine, substringPos, 30));
    tender.put("referenceNumber12", parseSubstring(fileLine, substringPos, 30));
    return tender;
  }

  /**
   * Builds one transaction map in the same group order toTransaction writes. Each repeated group
   * becomes an array, possibly empty, and "customer" is present only if a customer line follows
   * the header.
   */
  protected Map parseTransaction(PeekableStringTokenizer fileLineTokenizer)
      throws ParseException {
    Map transaction = new HashMap();
    transaction.put("transactionHeader", parseTransactionHeader(fileLineTokenizer));
    // Only one customer line is taken per transaction. Any attribute lines after it are consumed
    // inside parseCustomer.
    if (fileLineTokenizer.peekNextToken().startsWith(RtLogCustomer.TYPE_RECORD_DESCRIPTOR)) {
      transaction.put("customer", parseCustomer(fileLineTokenizer));
    }
    List items = new ArrayList();
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogItem.TYPE_RECORD_DESCRIPTOR))
      items.add(parseItem(fileLineTokenizer));
    transaction.put("items", items.toArray(new Map[items.size()]));
    List taxes = new ArrayList();
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogTax.TYPE_RECORD_DESCRIPTOR))
      taxes.add(parseTax(fileLineTokenizer));
    transaction.put("taxes", taxes.toArray(new Map[taxes.size()]));
    List tenders = new ArrayList();
    while (fileLineTokenizer.peekNextToken().startsWith(RtLogTender.TYPE_RECORD_DESCRIPTOR))
      tenders.add(parseTender(fileLineTokenizer));
    transaction.put("tenders", tenders.toArray(new Map[tenders.size()]));
    // The trailer is read from whatever line follows the tenders, without checking its prefix.
    transaction.put("transactionTrailer", parseTransactionTrailer(fileLineTokenizer));
    return transaction;
  }

  /**
   * Reads a transaction header line. The transaction date is mandatory, so a blank or malformed
   * date throws ParseException. The transaction number and value become Longs only when non-blank.
   */
  protected Map parseTransactionHeader(PeekableStringTokenizer fileLineTokenizer)
      throws ParseException {
    // <THEAD/>
    Map transactionHeader = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    transactionHeader.put("fileLineNumber", new Long(parseSubstring(
        fileLine, substringPos, 10)));
    transactionHeader.put("register", parseSubstring(fileLine, substringPos, 5));
    transactionHeader.put("transactionDate", RtLog.LONG_DATE_FORMAT.parse(parseSubstring(
        fileLine, substringPos, 14)));
    String transactionNumber = parseSubstring(fileLine, substringPos, 10);
    if (!transactionNumber.equals("")) {
      transactionHeader.put("transactionNumber", new Long(transactionNumber));
    }
    transactionHeader.put("cashier", parseSubstring(fileLine, substringPos, 10));
    transactionHeader.put("salesPerson", parseSubstring(fileLine, substringPos, 10));
    transactionHeader.put("transactionType", parseSubstring(fileLine, substringPos, 6));
    transactionHeader.put("subTransactionType", parseSubstring(fileLine, 
        substringPos, 6));
    String originalTransactionNumber =
        parseSubstring(fileLine, substringPos, 10);
    // Unlike transactionNumber, this value is stored as a String, so "0000000057" stays
    // "0000000057" instead of becoming 57.
    if (!originalTransactionNumber.equals("")) {
      transactionHeader.put("originalTransactionNumber", originalTransactionNumber);
    }
    transactionHeader.put("originalRegisterNumber", parseSubstring(fileLine, 
        substringPos, 5));
    transactionHeader.put("reasonCode", parseSubstring(fileLine, substringPos, 6));
    transactionHeader.put("vendorNumber", parseSubstring(fileLine, substringPos, 10));
    transactionHeader.put("vendorInvoiceNumber", parseSubstring(fileLine, 
        substringPos, 30));
    transactionHeader.put("paymentReferenceNumber", parseSubstring(fileLine, 
        substringPos, 16));
    transactionHeader.put("proofOfDeliveryNumber", parseSubstring(fileLine, 
        substringPos, 30));
    transactionHeader.put("referenceNumber1", parseSubstring(fileLine, substringPos, 30));
    transactionHeader.put("referenceNumber2", parseSubstring(fileLine, substringPos, 30));
    transactionHeader.put("referenceNumber3", parseSubstring(fileLine, substringPos, 30));
    transactionHeader.put("referenceNumber4", parseSubstring(fileLine, substringPos, 30));
    transactionHeader.put("valueSign", parseSubstring(fileLine, substringPos, 1));
    String value = parseSubstring(fileLine, substringPos, 20);
    if (!value.equals("")) {
      transactionHeader.put("value", new Long(value));
    }
    return transactionHeader;
  }

  /**
   * Reads the transaction trailer: its line number and the record count that toTransactionTrailer
   * wrote.
   */
  protected Map parseTransactionTrailer(PeekableStringTokenizer fileLineTokenizer) {
    // <TTAIL/>
    Map transactionTrailer = new HashMap();
    String fileLine = fileLineTokenizer.nextToken();
    IncrementingSubstringPosition substringPos = 
      new IncrementingSubstringPosition(5);
    transactionTrailer.put("fileLineNumber", new Long(parseSubstring(fileLine, 
        substringPos, 10)));
    transactionTrailer.put("transactionRecordCounter", new Long(
        parseSubstring(fileLine, substringPos, 10)));
    return transactionTrailer;
  }

  /**
   * Pre-increments the shared counter and zero-pads it to 10 digits. With the counter at 0, the
   * call returns "0000000001" and leaves the counter at 1.
   */
  private String getNextFileLineNumberField() {
    return StringFormat.rightJustify(
        Long.toString(++fileLineNumberCounter), '0', 10);
  }

  // reads the next fixed-width field and advances the position past it
  private String parseSubstring(
      String s,
      IncrementingSubstringPosition ip,
      int length) {
    // Cuts length characters from the current position and moves the position to the end of the
    // field, relying on incPosBy to return the new position. For example, at position 5 with
    // length 10 it returns substring(5, 15) and leaves the position at 15. Trimming turns an
    // all-blank field into "", which the callers test for. A line shorter than the field's end
    // throws StringIndexOutOfBoundsException.
    return s.substring(ip.getPos(), ip.incPosBy(length)).trim();
  }
}
