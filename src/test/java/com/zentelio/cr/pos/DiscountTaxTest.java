/*
 * Checks discount, promotion and tax arithmetic on transactions built with the shop's concrete
 * classes, asserting amounts to the cent through SaleTest.money. Rules are edited through a
 * RulesFile created per test and restored afterwards, so a refused rule does not carry into later
 * tests.
 */
package com.zentelio.cr.pos;

import static com.zentelio.cr.pos.SaleTest.money;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.discount.DiscountMgr;
import com.zentelio.cr.discount.EmployeeDiscount;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.pos.Shop.Txn;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RulesFile;

import org.junit.After;
import org.junit.Test;

/**
 * Discounts, promotions and tax through the shop's concrete layer.
 */
public class DiscountTaxTest {

    private final RulesFile rules;

    public DiscountTaxTest() throws Exception {
        rules = new RulesFile();
    }

    @After
    public void restoreRules() throws Exception {
        rules.restore();
    }

    @Test
    public void employeeDiscountFromDiscountCfgOnALineAndOnTheTransaction() throws Exception {
        // Only the EMPLOYEE type is configured, labelled Employee and created as an
        // EmployeeDiscount.
        assertArrayEquals(new String[] {"EMPLOYEE"}, DiscountMgr.getDiscountTypes());
        assertEquals("Employee", DiscountMgr.getLabel("EMPLOYEE"));
        Discount staff = DiscountMgr.createDiscount("EMPLOYEE");
        assertEquals(EmployeeDiscount.class, staff.getClass());

        Txn txn = new Txn(Shop.store());
        SaleLineItem shirt = txn.addSaleItem(Shop.item("S", 100.00));
        txn.addSaleItem(Shop.item("T", 50.00));
        staff.isValid(txn);
        shirt.addDiscount(staff);
        // The 10% line discount on the 100.00 shirt: 100.00 - 10.00 = 90.00, and the sale becomes
        // 90.00 + 50.00 = 140.00.
        money(90.00, shirt.getExtendedNetAmount());
        money(10.00, shirt.getExtendedReductionAmount());
        money(140.00, txn.getCompositeNetAmount());

        // settlement: 10% of the 140.00 left, spread over both lines
        txn.addSettlementDiscount(DiscountMgr.createDiscount("EMPLOYEE"));
        money(126.00, txn.getCompositeNetAmount());
        // The shirt carries its share of the settlement: 10% of 90.00 is 9.00, leaving 81.00.
        money(81.00, shirt.getExtendedNetAmount());

        // Refusing the rule named after EmployeeDiscount.isValid makes that check throw
        // BusinessRuleException; the fail catches a check that no longer runs the rule.
        rules.refuse(EmployeeDiscount.class.getName() + ".isValid");
        try {
            DiscountMgr.createDiscount("EMPLOYEE").isValid(txn);
            fail("the isValid rule was not run");
        } catch (BusinessRuleException expected) {
        }
    }

    @Test
    public void thresholdPromotionAppliesOnceTheSaleReachesIt() throws Exception {
        Txn txn = new Txn(Shop.store());
        txn.addSaleItem(Shop.item("W", 450.00));
        // At 450.00 the sale is below the threshold, so nothing is taken off.
        money(450.00, txn.getCompositeNetAmount());
        txn.addSaleItem(Shop.item("X", 50.00));
        // SPEND500: 10% off from 500.00
        money(450.00, txn.getCompositeNetAmount());
        // The promotion's reduction is recorded on the first detail of the first line, with the
        // promotion name as its reason.
        assertEquals("SPEND500", txn.getSaleLineItemsArray()[0].getLineItemDetailsArray()[0].getReductionsArray()[0].getReason());
    }

    @Test
    public void exemptionsManualTaxAndVat() throws Exception {
        Txn txn = new Txn(Shop.store());
        Item food = Shop.item("F", 10.00);
        food.setNotTaxable();
        SaleLineItem hat = txn.addSaleItem(Shop.item("H", 40.00));
        SaleLineItem scarf = txn.addSaleItem(Shop.item("K", 20.00));
        txn.addSaleItem(food);
        // The food item was marked not taxable, so only the hat and scarf details count.
        assertEquals(2, txn.getTaxableLineItemDetailsArray().length);

        hat.getLineItemDetailsArray()[0].setManualTaxAmount(new ArmCurrency(3.20));
        scarf.getLineItemDetailsArray()[0].setManualTaxAmountFromPercent(new Double(0.05));
        money(3.20, hat.getTaxAmount());
        // Hat 3.20 set directly plus scarf 5% of 20.00 = 1.00 gives 4.20; the amount due is 70.00
        // + 4.20 = 74.20.
        money(4.20, txn.getCompositeTaxAmount());
        money(74.20, txn.getCompositeTotalAmountDue());

        scarf.setTaxExemptId("RESALE-7");
        assertEquals(1, txn.getTaxableLineItemDetailsArray().length);
        // The exempt id is padded with spaces; the transaction-wide exemption still removes the
        // last taxable detail, while all three details stay regionally taxable.
        txn.setTaxExemptId(" CHARITY-1 ");
        assertEquals(0, txn.getTaxableLineItemDetailsArray().length);
        assertEquals(3, txn.getRegionalTaxableLineItemDetailsArray().length);

        Txn vat = new Txn(Shop.store());
        Item coat = Shop.item("V", 120.00);
        coat.setVatRate(new Double(0.2));
        SaleLineItem coatLine = vat.addSaleItem(coat);
        vat.addSaleItem(Shop.item("N", 30.00));
        // The coat's VAT is 20% of 120.00 = 24.00; the composite VAT total stays 0.00 here.
        money(24.00, vat.getOriginalVATAmount(coatLine.getLineItemDetailsArray()[0]));
        money(0.00, vat.getCompositeVatAmount());
    }
}
