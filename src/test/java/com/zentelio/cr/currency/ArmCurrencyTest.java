/*
 * Checks the money value type ArmCurrency end to end: arithmetic, rounding, comparison,
 * formatting, parsing, mixing currency types and conversion. Amounts with no currency type given
 * are in the base currency, which the tests treat as US dollars. The conversion test depends on an
 * in-memory exchange-rate service being the current one, with a USD to CAD rate and no CAD to EUR
 * rate.
 */
package com.zentelio.cr.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;

public class ArmCurrencyTest {

    private static final CurrencyType CAD = CurrencyType.CANADIAN_DOLLARS;

    @Test
    public void addsRoundsComparesAndFormatsMoney() throws Exception {
        // As doubles, 0.1 + 0.2 is not exactly 0.3, so equality and an equal hash code show that
        // amounts are compared as money rather than as raw doubles.
        ArmCurrency total = new ArmCurrency(0.1).add(new ArmCurrency(0.2));
        assertTrue(total.equals(new ArmCurrency(0.3)));
        assertEquals(new ArmCurrency(0.3).hashCode(), total.hashCode());

        // 1234.5 - 0.005 = 1234.495, and multiplying by -1 gives -1234.495. Rounding gives
        // -1234.50, and both string forms show two decimals.
        ArmCurrency price = new ArmCurrency(1234.5).subtract(new ArmCurrency(0.005)).multiply(-1);
        assertEquals(-1234.495, price.doubleValue(), 0);
        assertEquals(new ArmCurrency(-1234.5), price.round());
        assertEquals("-$1,234.50", price.formattedStringValue());
        assertEquals("-1234.50", price.stringValue());
        assertTrue(price.lessThan(total) && total.greaterThan(price) && total.greaterThanOrEqualTo(total));

        // Lire carry no decimals, so 1234.5 rounds up to a whole 1235.
        assertEquals(new ArmCurrency(CurrencyType.ITALIAN_LIRE, 1235), new ArmCurrency(CurrencyType.ITALIAN_LIRE, 1234.5).round());
        String marks = new ArmCurrency(CurrencyType.DEUTSCHE_MARKS, 2.5).formattedStringValue();
        assertTrue(marks, marks.contains("2,50") && marks.contains("DM"));

        // Double.toString(0.0001) is "1.0E-4", so the parser must accept the code "CAD" followed
        // by scientific notation.
        ArmCurrency parsed = new ArmCurrency("CAD" + 0.0001);
        assertEquals(new ArmCurrency(CAD, 0.0001), parsed);
        assertEquals(parsed, new ArmCurrency(parsed.toString()));
    }

    @Test
    public void mixingCurrencyTypesThrows() throws Exception {
        ArmCurrency usd = new ArmCurrency(5.0);
        ArmCurrency cad = new ArmCurrency(CAD, 5.0);
        // The Object overload of equals answers false, but the ArmCurrency overload on the next
        // lines throws for a different currency type.
        assertFalse(usd.equals((Object)cad));
        try {
            usd.add(cad);
            fail("added CAD to USD");
        } catch (CurrencyException expected) {
        }
        try {
            usd.equals(cad);
            fail("compared CAD with USD");
        } catch (CurrencyException expected) {
        }
        try {
            new ArmCurrency("XYZ2.5");
            fail("unknown code parsed");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void convertsWithTheConfiguredRates() throws Exception {
        assertTrue(ExchangeRateServices.getCurrent() instanceof ExchangeRateMemoryServices);

        ArmCurrency usd = new ArmCurrency(10.0);
        ArmCurrency cad = usd.convertTo(CAD);
        // 10 USD becoming 13.5 CAD means the configured rate is 1.35. The result keeps a reference
        // to its source, and an amount that was never converted reports itself as its source.
        assertEquals(new ArmCurrency(CAD, 13.5), cad);
        assertSame(usd, cad.getConvertedFrom());
        assertSame(usd, usd.getConvertedFrom());
        assertEquals(usd, new ArmCurrency(CAD, 13.5).convertTo(ArmCurrency.getBaseCurrencyType()));

        try {
            cad.convertTo(CurrencyType.EURO_DOLLARS);
            fail("no CAD.EUR rate");
        } catch (MissingExchangeRateException expected) {
        }
        try {
            // An anonymous CurrencyType with code XTS is not known to the rate service, so it is
            // reported as unsupported rather than as a missing rate.
            usd.convertTo(new CurrencyType("XTS", "Testing", 2, Locale.US) {});
            fail("converted to an unknown type");
        } catch (UnsupportedCurrencyTypeException expected) {
        }
    }
}
