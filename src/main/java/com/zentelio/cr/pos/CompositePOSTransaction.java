/*
 * Models one point-of-sale transaction that holds a sale, a return and a layaway sub-transaction
 * side by side, along with the customer, consultant, discounts, settlement discounts, tax-exempt
 * ids, shipping requests and a post-and-pack charge that belong to the whole transaction. Money
 * and quantity totals are built from the three parts as sale minus return plus layaway, and line
 * items and details are merged from all three. Rule-checked mutators first reject a null argument,
 * then run the named business rule, which can throw BusinessRuleException and stop the change,
 * then call the matching do* method. Several of them then call update(), which reruns the price
 * engine. The do* methods skip both the rules and repricing. A price engine exists only when the
 * transaction is built without an id, so update() fails on transactions built from an existing id.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.logging.LoggingInfo;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.pricing.PriceEngine;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public abstract class CompositePOSTransaction extends PaymentTransaction {

    private static final long serialVersionUID = -261288239559602018L;
    /**
     * Null until a consultant is set. setConsultant compares against it so that an unchanged
     * consultant does not run the rule again.
     */
    private Employee consultant;
    private Customer customer;
    /**
     * Discounts in the order they were added. getDiscount returns the last one added, and
     * removeElement drops only the first equal entry.
     */
    private Vector discounts;
    /**
     * Kept apart from the ordinary discounts and managed by its own add, remove and remove-all
     * methods.
     */
    private Vector settlementDiscounts;
    /**
     * Replaced wholesale by newSaleTransaction or doAddSaleTransaction. All sale getters and
     * totals read through this reference.
     */
    private SaleTransaction saleTransaction;
    private ReturnTransaction returnTransaction;
    private LayawayTransaction layawayTransaction;
    /**
     * Starts at 1. getNextSequenceNumber hands out the current value and then advances it.
     */
    private int sequenceNumber;
    /**
     * Stays null when the constructor receives an id. update() then throws instead of repricing.
     */
    private PriceEngine priceEngine;
    /**
     * An empty string means not exempt. isTaxExempt only checks the length, so any non-empty id
     * counts as an exemption.
     */
    private String taxExemptId;
    private String regionalTaxExemptId;
    /**
     * Set by isReturnable from the failing rule's message. A later check that passes leaves the
     * earlier message in place.
     */
    private String isNotReturnableReason;
    /**
     * Changed only through doAddShippingRequest and doRemoveShippingRequest. hasShippingRequests
     * reports whether it is non-empty.
     */
    private Vector shippingRequests;
    private boolean isPostAndPack;
    /**
     * Starts at zero with the flag false. Both are replaced together by setPostAndPack once its
     * rule passes.
     */
    private ArmCurrency postAndPackAmount = new ArmCurrency(0.0);
    /**
     * Read once when the class is initialized, so later edits to the configuration file take
     * effect only after a restart. A failure here surfaces as a class initialization error.
     */
    public static final double CREDIT_CARD_CHARGE_RATE = (new ConfigMgr("vat.cfg")).getDouble("CREDIT_CARD_CHARGE_RATE");

    /**
     * The three sub-transactions are created before the price engine, so createPriceEngine
     * receives an object whose sale, return and layaway parts already exist. The abstract
     * factories are called from this constructor, so subclass implementations run before the
     * subclass's own field initializers.
     */
    public CompositePOSTransaction(String anId, Store aStore) {
        super(aStore);
        consultant = null;
        customer = null;
        discounts = new Vector();
        settlementDiscounts = new Vector();
        saleTransaction = null;
        returnTransaction = null;
        layawayTransaction = null;
        sequenceNumber = 1;
        priceEngine = null;
        // An empty id marks the transaction as not tax exempt until a setter stores a non-empty
        // one.
        taxExemptId = new String();
        regionalTaxExemptId = new String();
        isNotReturnableReason = null;
        shippingRequests = new Vector();
        newSaleTransaction();
        newReturnTransaction();
        newLayawayTransaction();
        // A null id marks a new transaction, which gets a price engine. A given id is only stored,
        // and no engine is built.
        if(anId == null) {
            newPriceEngine();
        } else {
            doSetId(anId);
        }
    }

    public Employee getConsultant() {
        return consultant;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Enumerates the live vector, so a discount added or removed during iteration affects what the
     * caller sees.
     */
    public Enumeration getDiscounts() {
        return discounts.elements();
    }

    public Enumeration getSettlementsDiscounts() {
        return settlementDiscounts.elements();
    }

    public SaleTransaction getSaleTransaction() {
        return saleTransaction;
    }

    public ReturnTransaction getReturnTransaction() {
        return returnTransaction;
    }

    public LayawayTransaction getLayawayTransaction() {
        return layawayTransaction;
    }

    /**
     * These delegates read from whichever sub-transaction object is current, so calling
     * newSaleTransaction or a similar method switches what they return.
     */
    public Iterator getSaleLineItemGroupings() {
        return saleTransaction.getLineItemGroupings();
    }

    public Iterator getReturnLineItemGroupings() {
        return returnTransaction.getLineItemGroupings();
    }

    public Iterator getLayawayLineItemGroupings() {
        return layawayTransaction.getLineItemGroupings();
    }

    public Enumeration getSaleLineItems() {
        return saleTransaction.getLineItems();
    }

    public Enumeration getReturnLineItems() {
        return returnTransaction.getLineItems();
    }

    public Enumeration getLayawayLineItems() {
        return layawayTransaction.getLineItems();
    }

    public Enumeration getSaleDeletedLineItems() {
        return saleTransaction.getDeletedLineItems();
    }

    public Enumeration getReturnDeletedLineItems() {
        return returnTransaction.getDeletedLineItems();
    }

    public Enumeration getLayawayDeletedLineItems() {
        return layawayTransaction.getDeletedLineItems();
    }

    public Enumeration getShippingRequests() {
        return shippingRequests.elements();
    }

    public POSLineItemGrouping[] getSaleLineItemGroupingsArray() {
        return saleTransaction.getLineItemGroupingsArray();
    }

    public POSLineItemGrouping[] getReturnLineItemGroupingsArray() {
        return returnTransaction.getLineItemGroupingsArray();
    }

    public POSLineItemGrouping[] getLayawayLineItemGroupingsArray() {
        return layawayTransaction.getLineItemGroupingsArray();
    }

    public POSLineItem[] getSaleLineItemsArray() {
        return saleTransaction.getLineItemsArray();
    }

    public POSLineItem[] getReturnLineItemsArray() {
        return returnTransaction.getLineItemsArray();
    }

    public POSLineItem[] getLayawayLineItemsArray() {
        return layawayTransaction.getLineItemsArray();
    }

    public POSLineItem[] getSaleDeletedLineItemsArray() {
        return saleTransaction.getDeletedLineItemsArray();
    }

    public POSLineItem[] getReturnDeletedLineItemsArray() {
        return returnTransaction.getDeletedLineItemsArray();
    }

    public POSLineItem[] getLayawayDeletedLineItemsArray() {
        return layawayTransaction.getDeletedLineItemsArray();
    }

    /**
     * Returns a snapshot array; later changes to the request list do not appear in it.
     */
    public ShippingRequest[] getShippingRequestsArray() {
        return (ShippingRequest[])shippingRequests.toArray(new ShippingRequest[0]);
    }

    public PriceEngine getPriceEngine() {
        return priceEngine;
    }

    public String getTaxExemptId() {
        return taxExemptId;
    }

    public String getRegionalTaxExemptId() {
        return regionalTaxExemptId;
    }

    public String getIsNotReturnableReason() {
        return isNotReturnableReason;
    }

    /**
     * Returns the most recently added discount, or null when there are none.
     */
    public Discount getDiscount() {
        if(discounts.size() > 0)
            return (Discount)discounts.lastElement();
        else
            return null;
    }

    /**
     * Same rule as getDiscount, applied to settlement discounts: the last one added, or null.
     */
    public Discount getSettlementDiscount() {
        if(settlementDiscounts.size() > 0)
            return (Discount)settlementDiscounts.lastElement();
        else
            return null;
    }

    public Discount[] getDiscountsArray() {
        return (Discount[])discounts.toArray(new Discount[0]);
    }

    public Discount[] getSettlementDiscountsArray() {
        return (Discount[])settlementDiscounts.toArray(new Discount[0]);
    }

    /**
     * Merges the sale, return and layaway items into one list. The capacity is 110% of the
     * combined length using integer math; for example, 4 + 2 + 4 = 10 items gives 1100 / 100 = 11.
     * The list is then sorted by natural ordering, so items from the three parts end up
     * interleaved. Each element must be Comparable, or Collections.sort throws ClassCastException.
     */
    public POSLineItem[] getLineItemsArray() {
        POSLineItem aLineItemArray[] = getSaleLineItemsArray();
        POSLineItem returnLineItemArray[] = getReturnLineItemsArray();
        POSLineItem layawayLineItemArray[] = getLayawayLineItemsArray();
        ArrayList aCompositeList = new ArrayList(((aLineItemArray.length + returnLineItemArray.length + layawayLineItemArray.length) * 110) / 100);
        aCompositeList.addAll(Arrays.asList(aLineItemArray));
        aCompositeList.addAll(Arrays.asList(returnLineItemArray));
        aCompositeList.addAll(Arrays.asList(layawayLineItemArray));
        Collections.sort(aCompositeList);
        return (POSLineItem[])aCompositeList.toArray(new POSLineItem[0]);
    }

    /**
     * Same merge and natural-order sort as getLineItemsArray, but applied to the deleted items of
     * each part.
     */
    public POSLineItem[] getDeletedLineItemsArray() {
        ArrayList aCompositeList = new ArrayList();
        aCompositeList.addAll(Arrays.asList(getSaleDeletedLineItemsArray()));
        aCompositeList.addAll(Arrays.asList(getReturnDeletedLineItemsArray()));
        aCompositeList.addAll(Arrays.asList(getLayawayDeletedLineItemsArray()));
        Collections.sort(aCompositeList);
        return (POSLineItem[])aCompositeList.toArray(new POSLineItem[0]);
    }

    /**
     * Gathers the details of sale and layaway items only, leaving out returns. The capacity comes
     * from item quantities rather than detail counts and only presizes the list. For example, 3
     * sale plus 2 layaway gives 5 * 110 / 100 = 5.
     */
    public ArrayList getSaleAndLayawayLineItemDetailsArrayList() {
        ArrayList aCompositeList = new ArrayList(((getSaleTotalQuantityOfItems() + getLayawayTotalQuantityOfItems()) * 110) / 100);
        Enumeration aLineItemList = getSaleLineItems();
        // The do/while with an early break behaves like a while loop on hasMoreElements, so an
        // empty enumeration adds nothing.
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            SaleLineItem aSaleLineItem = (SaleLineItem)aLineItemList.nextElement();
            aCompositeList.addAll(Arrays.asList(aSaleLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getLayawayLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            LayawayLineItem aLayawayLineItem = (LayawayLineItem)aLineItemList.nextElement();
            aCompositeList.addAll(Arrays.asList(aLayawayLineItem.getLineItemDetailsArray()));
        } while(true);
        return aCompositeList;
    }

    /**
     * Unlike the merged line-item array, the details are not sorted. They come in part order:
     * sale, then return, then layaway. Return details are included here as well.
     */
    public ArrayList getLineItemDetailsArrayList() {
        ArrayList aCompositeList = new ArrayList((getCompositeTotalQuantityOfItems() * 110) / 100);
        Enumeration aLineItemList = getSaleLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            SaleLineItem aSaleLineItem = (SaleLineItem)aLineItemList.nextElement();
            aCompositeList.addAll(Arrays.asList(aSaleLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getReturnLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            ReturnLineItem aReturnLineItem = (ReturnLineItem)aLineItemList.nextElement();
            aCompositeList.addAll(Arrays.asList(aReturnLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getLayawayLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            LayawayLineItem aLayawayLineItem = (LayawayLineItem)aLineItemList.nextElement();
            aCompositeList.addAll(Arrays.asList(aLayawayLineItem.getLineItemDetailsArray()));
        } while(true);
        return aCompositeList;
    }

    /**
     * Converts the unsorted detail list to an array, keeping the sale, return, layaway order.
     */
    public POSLineItemDetail[] getLineItemDetailsArray() {
        return (POSLineItemDetail[])getLineItemDetailsArrayList().toArray(new POSLineItemDetail[0]);
    }

    /**
     * A transaction-level exemption returns an empty array at once, whatever the individual items
     * say. Otherwise, each item must be non-exempt and taxable to contribute its details.
     */
    public POSLineItemDetail[] getTaxableLineItemDetailsArray() {
        ArrayList aCompositeList = new ArrayList((getCompositeTotalQuantityOfItems() * 110) / 100);
        if(isTaxExempt())
            return (POSLineItemDetail[])aCompositeList.toArray(new POSLineItemDetail[0]);
        Enumeration aLineItemList = getSaleLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            SaleLineItem aSaleLineItem = (SaleLineItem)aLineItemList.nextElement();
            if(!aSaleLineItem.isTaxExempt() && aSaleLineItem.isItemTaxable())
                aCompositeList.addAll(Arrays.asList(aSaleLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getReturnLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            ReturnLineItem aReturnLineItem = (ReturnLineItem)aLineItemList.nextElement();
            // Return items count only when they are miscellaneous returns, in addition to being
            // non-exempt and taxable. Other returned items contribute no taxable details.
            if(!aReturnLineItem.isTaxExempt() && aReturnLineItem.isMiscReturn() && aReturnLineItem.isItemTaxable())
                aCompositeList.addAll(Arrays.asList(aReturnLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getLayawayLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            LayawayLineItem aLayawayLineItem = (LayawayLineItem)aLineItemList.nextElement();
            if(!aLayawayLineItem.isTaxExempt() && aLayawayLineItem.isItemTaxable())
                aCompositeList.addAll(Arrays.asList(aLayawayLineItem.getLineItemDetailsArray()));
        } while(true);
        return (POSLineItemDetail[])aCompositeList.toArray(new POSLineItemDetail[0]);
    }

    /**
     * The regional version of the taxable filter, using the regional exemption id and the regional
     * flags on each item. As before, return items must also be miscellaneous returns.
     */
    public POSLineItemDetail[] getRegionalTaxableLineItemDetailsArray() {
        ArrayList aCompositeList = new ArrayList((getCompositeTotalQuantityOfItems() * 110) / 100);
        if(isRegionalTaxExempt())
            return (POSLineItemDetail[])aCompositeList.toArray(new POSLineItemDetail[0]);
        Enumeration aLineItemList = getSaleLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            SaleLineItem aSaleLineItem = (SaleLineItem)aLineItemList.nextElement();
            if(!aSaleLineItem.isRegionalTaxExempt() && aSaleLineItem.isItemRegionalTaxable())
                aCompositeList.addAll(Arrays.asList(aSaleLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getReturnLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            ReturnLineItem aReturnLineItem = (ReturnLineItem)aLineItemList.nextElement();
            if(!aReturnLineItem.isRegionalTaxExempt() && aReturnLineItem.isMiscReturn() && aReturnLineItem.isItemRegionalTaxable())
                aCompositeList.addAll(Arrays.asList(aReturnLineItem.getLineItemDetailsArray()));
        } while(true);
        aLineItemList = getLayawayLineItems();
        do {
            if(!aLineItemList.hasMoreElements())
                break;
            LayawayLineItem aLayawayLineItem = (LayawayLineItem)aLineItemList.nextElement();
            if(!aLayawayLineItem.isRegionalTaxExempt() && aLayawayLineItem.isItemRegionalTaxable())
                aCompositeList.addAll(Arrays.asList(aLayawayLineItem.getLineItemDetailsArray()));
        } while(true);
        return (POSLineItemDetail[])aCompositeList.toArray(new POSLineItemDetail[0]);
    }

    public boolean isPostAndPack() {
        return isPostAndPack;
    }

    public ArmCurrency getPostAndPackChargeAmount() {
        return postAndPackAmount;
    }

    // For post-and-pack, VAT is removed and the post-and-pack charge is added
    public ArmCurrency getCompositeNetAmount() {
        if(!isPostAndPack())
            return getCompositeNetPreVatAmount();
        try {
            ArmCurrency amount = getCompositeNetPreVatAmount().subtract(getCompositeVatAmount()).add(getPostAndPackChargeAmount());
            return amount;
        }catch(CurrencyException e) {
            System.out.println(e);
            e.printStackTrace();
            LoggingServices.getCurrent().logMsg(new LoggingInfo("Currency Exception", e));
            throw new RuntimeException("currency exception");
        }
    }

    /**
     * Uses the same formula as getCompositeNetAmount, applied to the total amount due. On the
     * post-and-pack path it also writes the result to standard output. Currency failures are
     * logged and rethrown as a RuntimeException.
     */
    public ArmCurrency getCompositeTotalAmountDue() {
        if(!isPostAndPack())
            return getCompositeTotalPreVatAmountDue();
        try {
            ArmCurrency amount = getCompositeTotalPreVatAmountDue().subtract(getCompositeVatAmount()).add(getPostAndPackChargeAmount());
            System.out.println(" yields: " + amount.formattedStringValue());
            return amount;
        }catch(CurrencyException e) {
            System.out.println(e);
            e.printStackTrace();
            LoggingServices.getCurrent().logMsg(new LoggingInfo("Currency Exception", e));
            throw new RuntimeException("currency exception");
        }
    }

    /**
     * Multiplies the detail's net amount by its item's VAT rate and adds the result to zero,
     * without rounding. For example, a net of 50.00 at rate 0.2 gives 10.00. Currency failures are
     * rethrown as a RuntimeException after logging.
     */
    public ArmCurrency getOriginalVATAmount(POSLineItemDetail lineItemDetail) {
        ArmCurrency total = new ArmCurrency(0.0D);
        double rate = lineItemDetail.getLineItem().getItem().getVatRate();
        try {
            total = total.add(lineItemDetail.getNetAmount().multiply(rate));
        }catch(CurrencyException e) {
            System.out.println(e);
            e.printStackTrace();
            LoggingServices.getCurrent().logMsg(new LoggingInfo("Currency Exception", e));
            throw new RuntimeException("currency exception");
        }

        return total;
    }

    /**
     * The rule sees the boxed flag and the amount before any field changes, so a rejection leaves
     * both values as they were. The amount is only null-checked. No update() call follows, so the
     * price engine is not rerun here.
     */
    public void setPostAndPack(boolean isPostAndPack, ArmCurrency postAndPackAmount)
    throws BusinessRuleException {
        checkForNullParameter("setPostAndPack", postAndPackAmount);
        executeRule("setPostAndPack", new Object[] {
            new Boolean(isPostAndPack), postAndPackAmount
        });
        this.postAndPackAmount = postAndPackAmount;
        this.isPostAndPack = isPostAndPack;
    }

    public void setTaxExemptId(String aString)
    throws BusinessRuleException {
        checkForNullParameter("setTaxExemptId", aString);
        // Trimming makes an id that is only whitespace equal to an empty string, which clears the
        // exemption. An id equal to the current one after trimming skips the rule and repricing
        // entirely.
        String aTaxExemptId = aString.trim();
        if(!taxExemptId.equals(aTaxExemptId)) {
            executeRule("setTaxExemptId", aTaxExemptId);
            doSetTaxExemptId(aTaxExemptId);
            // Repricing follows the change because the taxable-detail methods depend on the
            // exemption id.
            update();
        }
    }

    public void setRegionalTaxExemptId(String aString)
    throws BusinessRuleException {
        checkForNullParameter("setRegionalTaxExemptId", aString);
        String aRegionalTaxExemptId = aString.trim();
        // Same change check as the tax-exempt setter, so only a real change to the regional id
        // runs the rule and reprices.
        if(!regionalTaxExemptId.equals(aRegionalTaxExemptId)) {
            executeRule("setRegionalTaxExemptId", aRegionalTaxExemptId);
            doSetRegionalTaxExemptId(aRegionalTaxExemptId);
            update();
        }
    }

    public void setConsultant(Employee aConsultant)
    throws BusinessRuleException {
        checkForNullParameter("setConsultant", aConsultant);
        // The first assignment always runs the rule. After that, only a consultant that is not
        // equal to the current one does. No repricing follows, unlike setCustomer.
        if(consultant == null || !consultant.equals(aConsultant)) {
            executeRule("setConsultant", aConsultant);
            doSetConsultant(aConsultant);
        }
    }

    public void setCustomer(Customer aCustomer)
    throws BusinessRuleException {
        checkForNullParameter("setCustomer", aCustomer);
        // A new or different customer runs the rule and then reprices, since pricing may depend on
        // the customer.
        if(customer == null || !customer.equals(aCustomer)) {
            executeRule("setCustomer", aCustomer);
            doSetCustomer(aCustomer);
            update();
        }
    }

    /**
     * There is no duplicate check, so adding the same discount twice stores it twice. Each add
     * reprices the transaction.
     */
    public void addDiscount(Discount aDiscount)
    throws BusinessRuleException {
        checkForNullParameter("addDiscount", aDiscount);
        executeRule("addDiscount", aDiscount);
        doAddDiscount(aDiscount);
        update();
    }

    /**
     * Same sequence as addDiscount (null check, rule, append, reprice) but for the separate
     * settlement list.
     */
    public void addSettlementDiscount(Discount aDiscount)
    throws BusinessRuleException {
        checkForNullParameter("addSettlementDiscount", aDiscount);
        executeRule("addSettlementDiscount", aDiscount);
        doAddSettlementDiscount(aDiscount);
        update();
    }

    /**
     * The rule runs on the composite before the item goes to the sale part. No update() is called
     * here, so repricing is left to the sub-transaction or the caller.
     */
    public SaleLineItem addSaleItem(Item anItem)
    throws BusinessRuleException {
        checkForNullParameter("addSaleItem", anItem);
        executeRule("addSaleItem", anItem);
        return (SaleLineItem)saleTransaction.doAddItem(anItem);
    }

    /**
     * Same pattern as addSaleItem, routed to the return part.
     */
    public ReturnLineItem addReturnItem(Item anItem)
    throws BusinessRuleException {
        checkForNullParameter("addReturnItem", anItem);
        executeRule("addReturnItem", anItem);
        return (ReturnLineItem)returnTransaction.doAddItem(anItem);
    }

    /**
     * Same pattern as addSaleItem, routed to the layaway part.
     */
    public LayawayLineItem addLayawayItem(Item anItem)
    throws BusinessRuleException {
        checkForNullParameter("addLayawayItem", anItem);
        executeRule("addLayawayItem", anItem);
        return (LayawayLineItem)layawayTransaction.doAddItem(anItem);
    }

    /**
     * Specific items go through the sub-transaction's doAddSpecificItem after the composite rule
     * passes.
     */
    public SaleLineItem addSaleSpecificItem(SpecificItem aSpecificItem)
    throws BusinessRuleException {
        checkForNullParameter("addSaleSpecificItem", aSpecificItem);
        executeRule("addSaleSpecificItem", aSpecificItem);
        return (SaleLineItem)saleTransaction.doAddSpecificItem(aSpecificItem);
    }

    public ReturnLineItem addReturnSpecificItem(SpecificItem aSpecificItem)
    throws BusinessRuleException {
        checkForNullParameter("addReturnSpecificItem", aSpecificItem);
        executeRule("addReturnSpecificItem", aSpecificItem);
        return (ReturnLineItem)returnTransaction.doAddSpecificItem(aSpecificItem);
    }

    public LayawayLineItem addLayawaySpecificItem(SpecificItem aSpecificItem)
    throws BusinessRuleException {
        checkForNullParameter("addLayawaySpecificItem", aSpecificItem);
        executeRule("addLayawaySpecificItem", aSpecificItem);
        return (LayawayLineItem)layawayTransaction.doAddSpecificItem(aSpecificItem);
    }

    /**
     * Miscellaneous items go through doAddMiscItem. Miscellaneous returns are the only returns
     * that count in the taxable-detail methods.
     */
    public SaleLineItem addSaleMiscItem(MiscItem aMiscItem)
    throws BusinessRuleException {
        checkForNullParameter("addSaleMiscItem", aMiscItem);
        executeRule("addSaleMiscItem", aMiscItem);
        return (SaleLineItem)saleTransaction.doAddMiscItem(aMiscItem);
    }

    public ReturnLineItem addReturnMiscItem(MiscItem aMiscItem)
    throws BusinessRuleException {
        checkForNullParameter("addReturnMiscItem", aMiscItem);
        executeRule("addReturnMiscItem", aMiscItem);
        return (ReturnLineItem)returnTransaction.doAddMiscItem(aMiscItem);
    }

    public LayawayLineItem addLayawayMiscItem(MiscItem aMiscItem)
    throws BusinessRuleException {
        checkForNullParameter("addLayawayMiscItem", aMiscItem);
        executeRule("addLayawayMiscItem", aMiscItem);
        return (LayawayLineItem)layawayTransaction.doAddMiscItem(aMiscItem);
    }

    public ReturnLineItem addSaleLineItemAsReturn(SaleLineItem aSaleLineItem)
    throws BusinessRuleException {
        checkForNullParameter("addSaleLineItemAsReturn", aSaleLineItem);
        executeRule("addSaleLineItemAsReturn", aSaleLineItem);
        // Returns exactly one unit of the sold line. addEntireSaleLineItemAsReturn is the variant
        // that returns the whole line.
        return returnTransaction.addSaleLineItem(aSaleLineItem, 1);
    }

    public ReturnLineItem addEntireSaleLineItemAsReturn(SaleLineItem aSaleLineItem)
    throws BusinessRuleException {
        checkForNullParameter("addEntireSaleLineItemAsReturn", aSaleLineItem);
        executeRule("addEntireSaleLineItemAsReturn", aSaleLineItem);
        // Hands the whole sale line to the return part after the composite rule passes.
        return returnTransaction.addEntireSaleLineItem(aSaleLineItem);
    }

    public void addEntireSaleTransactionAsReturn(SaleTransaction aSaleTransaction)
    throws BusinessRuleException {
        checkForNullParameter("addEntireSaleTransactionAsReturn", aSaleTransaction);
        executeRule("addEntireSaleTransactionAsReturn", aSaleTransaction);
        // Hands a whole earlier sale transaction to the return part. No line item is returned to
        // the caller.
        returnTransaction.addEntireSaleTransaction(aSaleTransaction);
    }

    /**
     * Removes the first equal entry only. A discount that is not present leaves the list
     * unchanged, but the rule and repricing still run.
     */
    public void removeDiscount(Discount aDiscount)
    throws BusinessRuleException {
        checkForNullParameter("removeDiscount", aDiscount);
        executeRule("removeDiscount", aDiscount);
        doRemoveDiscount(aDiscount);
        update();
    }

    public void removeSettlementDiscount(Discount aDiscount)
    throws BusinessRuleException {
        checkForNullParameter("removeSettlementDiscount", aDiscount);
        executeRule("removeSettlementDiscount", aDiscount);
        doRemoveSettlementDiscount(aDiscount);
        update();
    }

    /**
     * Takes no argument, so the rule is called without a subject before the list is emptied and
     * repricing runs.
     */
    public void removeAllDiscounts()
    throws BusinessRuleException {
        executeRule("removeAllDiscounts");
        doRemoveAllDiscounts();
        update();
    }

    /**
     * Same sequence as removeAllDiscounts, applied to the settlement list.
     */
    public void removeAllSettlementDiscounts()
    throws BusinessRuleException {
        executeRule("removeAllSettlementDiscounts");
        doRemoveAllSettlementDiscounts();
        update();
    }

    /**
     * Ignores null, so the stored id never becomes null and isTaxExempt cannot fail on it. Like
     * the other do* methods, it skips rules and repricing.
     */
    public void doSetTaxExemptId(String aTaxExemptId) {
        if(aTaxExemptId == null)
            return;
        else {
            taxExemptId = aTaxExemptId;
            return;
        }
    }

    /**
     * Same null guard as doSetTaxExemptId, for the regional id.
     */
    public void doSetRegionalTaxExemptId(String aRegionalTaxExemptId) {
        if(aRegionalTaxExemptId == null)
            return;
        else {
            regionalTaxExemptId = aRegionalTaxExemptId;
            return;
        }
    }

    /**
     * Accepts null, which leaves getIsNotReturnableReason returning null.
     */
    public void doSetIsNotReturnableReason(String aNotReturnableReason) {
        isNotReturnableReason = aNotReturnableReason;
    }

    public void doSetConsultant(Employee aConsultant) {
        consultant = aConsultant;
    }

    public void doSetCustomer(Customer aCustomer) {
        customer = aCustomer;
    }

    /**
     * Appends without a rule check or repricing. The public addDiscount wraps this with both.
     */
    public void doAddDiscount(Discount aDiscount) {
        discounts.addElement(aDiscount);
    }

    public void doAddSettlementDiscount(Discount aDiscount) {
        settlementDiscounts.addElement(aDiscount);
    }

    /**
     * Replaces the sale part. Items held by the previous sale part no longer appear in any getter
     * or total.
     */
    public void doAddSaleTransaction(SaleTransaction aSaleTransaction) {
        saleTransaction = aSaleTransaction;
    }

    public void doAddReturnTransaction(ReturnTransaction aReturnTransaction) {
        returnTransaction = aReturnTransaction;
    }

    public void doAddLayawayTransaction(LayawayTransaction aLayawayTransaction) {
        layawayTransaction = aLayawayTransaction;
    }

    public void doAddPriceEngine(PriceEngine aPriceEngine) {
        priceEngine = aPriceEngine;
    }

    /**
     * Appends without checks. The same request can be stored more than once.
     */
    public void doAddShippingRequest(ShippingRequest aShippingRequest) {
        shippingRequests.addElement(aShippingRequest);
    }

    public void doRemoveDiscount(Discount aDiscount) {
        discounts.removeElement(aDiscount);
    }

    public void doRemoveSettlementDiscount(Discount aDiscount) {
        settlementDiscounts.removeElement(aDiscount);
    }

    public void doRemoveAllDiscounts() {
        discounts.removeAllElements();
    }

    public void doRemoveAllSettlementDiscounts() {
        settlementDiscounts.removeAllElements();
    }

    public void doRemoveShippingRequest(ShippingRequest aShippingRequest) {
        shippingRequests.removeElement(aShippingRequest);
    }

    /**
     * Adds the sale and layaway amounts and subtracts returns. For example, sale 120.00, return
     * 30.00 and layaway 50.00 give 140.00. On a CurrencyException the failure is logged and null
     * is returned, so callers must handle null.
     */
    public ArmCurrency getCompositeRetailAmount() {
        try {
            return getSaleRetailAmount().subtract(getReturnRetailAmount()).add(getLayawayRetailAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeRetailAmount", anException);
        }
        return null;
    }

    /**
     * The pre-VAT composite used by getCompositeNetAmount. It logs under that public method's name
     * and returns null when currency arithmetic fails.
     */
    private ArmCurrency getCompositeNetPreVatAmount() {
        try {
            return getSaleNetAmount().subtract(getReturnNetAmount()).add(getLayawayNetAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeNetAmount", anException);
        }
        return null;
    }

    /**
     * Uses the same sale minus return plus layaway rule for reductions, and returns null after
     * logging a failure.
     */
    public ArmCurrency getCompositeReductionAmount() {
        try {
            return getSaleReductionAmount().subtract(getReturnReductionAmount()).add(getLayawayReductionAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeReductionAmount", anException);
        }
        return null;
    }

    public ArmCurrency getCompositeTaxAmount() {
        try {
            return getSaleTaxAmount().subtract(getReturnTaxAmount()).add(getLayawayTaxAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeTaxAmount", anException);
        }
        return null;
    }

    public ArmCurrency getCompositeRegionalTaxAmount() {
        try {
            return getSaleRegionalTaxAmount().subtract(getReturnRegionalTaxAmount()).add(getLayawayRegionalTaxAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeRegionalTaxAmount", anException);
        }
        return null;
    }

    /**
     * Feeds getCompositeTotalAmountDue. It logs under that public name and returns null on
     * failure.
     */
    private ArmCurrency getCompositeTotalPreVatAmountDue() {
        try {
            return getSaleTotalAmountDue().subtract(getReturnTotalAmountDue()).add(getLayawayTotalAmountDue());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeTotalAmountDue", anException);
        }
        return null;
    }

    /**
     * The only composite amount that is rounded. The post-and-pack paths subtract this rounded
     * figure.
     */
    public ArmCurrency getCompositeVatAmount() {
        try {
            return getSaleVatAmount().subtract(getReturnVatAmount()).add(getLayawayVatAmount()).round();
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeVatAmount", anException);
        }
        return null;
    }

    /**
     * Sale net plus the layaway's original net; returns are ignored. For example, a sale of 80.00
     * and an original layaway net of 40.00 give 120.00, whatever is being returned.
     */
    public ArmCurrency getCompositeTotalThresholdAmount() {
        try {
            return getSaleNetAmount().add(getLayawayOriginalNetAmount());
        }catch(CurrencyException anException) {
            logCurrencyException("getCompositeTotalThresholdAmount", anException);
        }
        return null;
    }

    /**
     * Quantities are summed across all three parts, returns included rather than subtracted. For
     * example, 2 sold, 1 returned and 3 on layaway give 6.
     */
    public int getCompositeTotalQuantityOfItems() {
        return getSaleTotalQuantityOfItems() + getReturnTotalQuantityOfItems() + getLayawayTotalQuantityOfItems();
    }

    /**
     * The per-part getters below delegate through the current sub-transaction reference for each
     * part.
     */
    public ArmCurrency getSaleRetailAmount() {
        return getSaleTransaction().getRetailAmount();
    }

    public ArmCurrency getSaleNetAmount() {
        return getSaleTransaction().getNetAmount();
    }

    public ArmCurrency getSaleReductionAmount() {
        return getSaleTransaction().getReductionAmount();
    }

    public ArmCurrency getSaleTaxAmount() {
        return getSaleTransaction().getTaxAmount();
    }

    public ArmCurrency getSaleRegionalTaxAmount() {
        return getSaleTransaction().getRegionalTaxAmount();
    }

    public ArmCurrency getSaleTotalAmountDue() {
        return getSaleTransaction().getTotalAmountDue();
    }

    public ArmCurrency getSaleVatAmount() {
        return getSaleTransaction().getVatAmount();
    }

    public int getSaleTotalQuantityOfItems() {
        return getSaleTransaction().getTotalQuantityOfItems();
    }

    public ArmCurrency getReturnRetailAmount() {
        return getReturnTransaction().getRetailAmount();
    }

    public ArmCurrency getReturnNetAmount() {
        return getReturnTransaction().getNetAmount();
    }

    public ArmCurrency getReturnReductionAmount() {
        return getReturnTransaction().getReductionAmount();
    }

    public ArmCurrency getReturnTaxAmount() {
        return getReturnTransaction().getTaxAmount();
    }

    public ArmCurrency getReturnRegionalTaxAmount() {
        return getReturnTransaction().getRegionalTaxAmount();
    }

    public ArmCurrency getReturnTotalAmountDue() {
        return getReturnTransaction().getTotalAmountDue();
    }

    public ArmCurrency getReturnVatAmount() {
        return getReturnTransaction().getVatAmount();
    }

    public int getReturnTotalQuantityOfItems() {
        return getReturnTransaction().getTotalQuantityOfItems();
    }

    public ArmCurrency getLayawayRetailAmount() {
        return getLayawayTransaction().getRetailAmount();
    }

    public ArmCurrency getLayawayNetAmount() {
        return getLayawayTransaction().getNetAmount();
    }

    public ArmCurrency getLayawayReductionAmount() {
        return getLayawayTransaction().getReductionAmount();
    }

    public ArmCurrency getLayawayTaxAmount() {
        return getLayawayTransaction().getTaxAmount();
    }

    public ArmCurrency getLayawayRegionalTaxAmount() {
        return getLayawayTransaction().getRegionalTaxAmount();
    }

    public ArmCurrency getLayawayTotalAmountDue() {
        return getLayawayTransaction().getTotalAmountDue();
    }

    public ArmCurrency getLayawayVatAmount() {
        return getLayawayTransaction().getVatAmount();
    }

    public int getLayawayTotalQuantityOfItems() {
        return getLayawayTransaction().getTotalQuantityOfItems();
    }

    /**
     * The original layaway amounts come from the layaway part's getOriginal* methods, not its
     * current ones. The threshold amount uses the original net.
     */
    public ArmCurrency getLayawayOriginalNetAmount() {
        return getLayawayTransaction().getOriginalNetAmount();
    }

    public ArmCurrency getLayawayOriginalReductionAmount() {
        return getLayawayTransaction().getOriginalReductionAmount();
    }

    public ArmCurrency getLayawayOriginalTaxAmount() {
        return getLayawayTransaction().getOriginalTaxAmount();
    }

    public ArmCurrency getLayawayOriginalRegionalTaxAmount() {
        return getLayawayTransaction().getOriginalRegionalTaxAmount();
    }

    public ArmCurrency getLayawayOriginalTotalAmountDue() {
        return getLayawayTransaction().getOriginalTotalAmountDue();
    }

    /**
     * Looks up the grouping for an item within one part only. The same item in other parts is not
     * considered.
     */
    public POSLineItemGrouping getSaleLineItemGroupingForItem(Item anItem) {
        return getSaleTransaction().getLineItemGroupingForItem(anItem);
    }

    public POSLineItemGrouping getReturnLineItemGroupingForItem(Item anItem) {
        return getReturnTransaction().getLineItemGroupingForItem(anItem);
    }

    public POSLineItemGrouping getLayawayLineItemGroupingForItem(Item anItem) {
        return getLayawayTransaction().getLineItemGroupingForItem(anItem);
    }

    /**
     * Uses the composite total due, so on a post-and-pack transaction the voidable amount has the
     * VAT removed and the charge added.
     */
    public ArmCurrency getVoidableAmount() {
        return getCompositeTotalAmountDue();
    }

    public boolean post()
    throws Exception {
        // Hands this object to the current submission service and returns its result. Any
        // exception it raises reaches the caller.
        return TransactionPOSServices.getCurrent().submit(this);
    }

    public int getNextSequenceNumber() {
        // Post-increment: the first call returns 1 and the second returns 2.
        return sequenceNumber++;
    }

    /**
     * Builds a fresh sale part through the subclass factory and replaces the current one.
     * newReturnTransaction and newLayawayTransaction do the same for their parts.
     */
    public void newSaleTransaction() {
        SaleTransaction aSaleTransaction = createSaleTransaction();
        doAddSaleTransaction(aSaleTransaction);
    }

    public void newReturnTransaction() {
        ReturnTransaction aReturnTransaction = createReturnTransaction();
        doAddReturnTransaction(aReturnTransaction);
    }

    public void newLayawayTransaction() {
        LayawayTransaction aLayawayTransaction = createLayawayTransaction();
        doAddLayawayTransaction(aLayawayTransaction);
    }

    public ShippingRequest newShippingRequest() {
        // Creates a request tied to this transaction but does not store it. doAddShippingRequest
        // must be called for it to appear in getShippingRequests.
        return createShippingRequest(this);
    }

    /**
     * Only called by the constructor for new transactions. Calling it later replaces any engine,
     * which lets update() work on a transaction built with an id.
     */
    public void newPriceEngine() {
        PriceEngine aPriceEngine = createPriceEngine(this);
        doAddPriceEngine(aPriceEngine);
    }

    /**
     * The factory methods below are called from the base constructor and newPriceEngine, so
     * subclasses decide the concrete parts and engine.
     */
    public abstract SaleTransaction createSaleTransaction();

    public abstract ReturnTransaction createReturnTransaction();

    public abstract LayawayTransaction createLayawayTransaction();

    public abstract ShippingRequest createShippingRequest(CompositePOSTransaction aCompositeTransaction);

    public abstract PriceEngine createPriceEngine(CompositePOSTransaction aCompositeTransaction);

    /**
     * Builds a slash-joined code from the non-empty parts, in fixed order. For example, sale and
     * layaway items give "SALE/LAWI", and all three give "SALE/RETN/LAWI". With no items at all it
     * returns "PEND". Each length test rebuilds the part's array.
     */
    public String getTransactionType() {
        StringBuffer buffy = new StringBuffer(20);
        if(getSaleLineItemsArray().length != 0)
            buffy.append("SALE");
        if(getReturnLineItemsArray().length != 0) {
            if(buffy.length() != 0)
                buffy.append("/");
            buffy.append("RETN");
        }
        if(getLayawayLineItemsArray().length != 0) {
            if(buffy.length() != 0)
                buffy.append("/");
            buffy.append("LAWI");
        }
        if(getSaleLineItemsArray().length == 0 && getReturnLineItemsArray().length == 0 && getLayawayLineItemsArray().length == 0)
            buffy.append("PEND");
        return buffy.toString();
    }

    /**
     * True for any non-empty id. A setter trims the id first, so whitespace alone does not count.
     */
    public boolean isTaxExempt() {
        return getTaxExemptId().length() != 0;
    }

    /**
     * Same test applied to the regional exemption id.
     */
    public boolean isRegionalTaxExempt() {
        return getRegionalTaxExemptId().length() != 0;
    }

    public boolean hasItemsThatHaveBeenReturned() {
        return getSaleTransaction().hasItemsThatHaveBeenReturned();
    }

    /**
     * Converts the rule outcome to a boolean and keeps the rejection message for
     * getIsNotReturnableReason.
     */
    public boolean isReturnable() {
        try {
            testIsReturnable();
        }catch(BusinessRuleException anException) {
            doSetIsNotReturnableReason(anException.getMessage());
            return false;
        }
        return true;
    }

    public void testIsReturnable()
    throws BusinessRuleException {
        executeRule("testIsReturnable");
    }

    /**
     * Like isReturnable, but the rule's message is discarded.
     */
    public boolean isSuspendable() {
        try {
            testIsSuspendable();
        }catch(BusinessRuleException anException) {
            return false;
        }
        return true;
    }

    public void testIsSuspendable()
    throws BusinessRuleException {
        executeRule("testIsSuspendable");
    }

    public boolean hasShippingRequests() {
        return shippingRequests.size() != 0;
    }

    /**
     * Runs the price engine synchronously. A transaction built with an id has no engine, so every
     * mutator that calls update() on it fails with this NullPointerException.
     */
    public void update() {
        if(getPriceEngine() == null) {
            throw new NullPointerException("The Price Engine does not exist because this Composite POS Transaction was loaded from storage");
        } else {
            getPriceEngine().run();
            return;
        }
    }

    /**
     * Unlike update(), this is a silent no-op when no engine exists.
     */
    public void updatePriceEngine(String aMessage, Object anObject) {
        if(getPriceEngine() != null)
            getPriceEngine().update(aMessage, anObject);
    }

    /**
     * Delegates to the factory, passing this transaction and the application manager.
     */
    public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
        return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
    }
}
