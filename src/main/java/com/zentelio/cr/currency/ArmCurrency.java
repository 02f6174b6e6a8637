package com.zentelio.cr.currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * An amount of money in one currency type.
 * This class is immutable: every operation returns a new object.
 */
public class ArmCurrency implements Serializable {

    static final long serialVersionUID = 2795412385342471460L;

    private final CurrencyType currencyType;
    private final double amount;
    /**
     * The amount this one was converted from by convertTo, or null.
     */
    private ArmCurrency convertedFrom = null;


    //**********************************************************************************************************
    /**
     * An amount in the base currency type.
     */
    public ArmCurrency(double amount) {
        this(getBaseCurrencyType(), amount);
    }

    //**********************************************************************************************************
    public ArmCurrency(CurrencyType currencyType, double amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }

    //**********************************************************************************************************
    /**
     * Parses the toString form, a currency code followed by the amount, such as "USD2.5".
     * An unknown code throws IllegalArgumentException.
     */
    public ArmCurrency(String value) {
        int idx = 0;
        while (idx < value.length() && Character.isLetter(value.charAt(idx))) idx++;
        try {
            this.currencyType = CurrencyType.getCurrencyType(value.substring(0, idx));
        } catch (UnsupportedCurrencyTypeException e) {
            throw new IllegalArgumentException("Unsupported currency type: " + value);
        }
        this.amount = Double.parseDouble(value.substring(idx));
    }

    //**********************************************************************************************************
    public static CurrencyType getBaseCurrencyType() {
        return CurrencyType.US_DOLLARS;
    }

    //**********************************************************************************************************
    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    //**********************************************************************************************************
    public double doubleValue() {
        return amount;
    }

    //**********************************************************************************************************
    public double getDoubleValue() {
        return amount;
    }

    //**********************************************************************************************************
    /**
     * Sums are exact on the decimal amounts, so 0.1 + 0.2 gives 0.3.
     */
    public ArmCurrency add(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return new ArmCurrency(currencyType, BigDecimal.valueOf(amount).add(BigDecimal.valueOf(value.amount)).doubleValue());
    }

    //**********************************************************************************************************
    public ArmCurrency subtract(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return new ArmCurrency(currencyType, BigDecimal.valueOf(amount).subtract(BigDecimal.valueOf(value.amount)).doubleValue());
    }

    //**********************************************************************************************************
    /**
     * The product is not rounded; use round for that.
     */
    public ArmCurrency multiply(double factor) {
        return new ArmCurrency(currencyType, BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(factor)).doubleValue());
    }

    //**********************************************************************************************************
    /**
     * Rounds half up (away from zero) to the decimal places of the currency type.
     */
    public ArmCurrency round() {
        return new ArmCurrency(currencyType, rounded().doubleValue());
    }

    //**********************************************************************************************************
    public boolean greaterThan(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return amount > value.amount;
    }

    //**********************************************************************************************************
    public boolean greaterThanOrEqualTo(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return amount >= value.amount;
    }

    //**********************************************************************************************************
    public boolean lessThan(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return amount < value.amount;
    }

    //**********************************************************************************************************
    /**
     * Unlike equals(Object), a value of another currency type throws instead of giving false.
     */
    public boolean equals(ArmCurrency value) throws CurrencyException {
        checkType(value);
        return amount == value.amount;
    }

    //**********************************************************************************************************
    public boolean equals(Object object) {
        if (!(object instanceof ArmCurrency))
            return false;
        ArmCurrency value = (ArmCurrency)object;
        return currencyType.getCode().equals(value.currencyType.getCode()) && amount == value.amount;
    }

    //**********************************************************************************************************
    public int hashCode() {
        // (int) gives 0 for both 0.0 and -0.0, which equals treats as the same amount.
        return currencyType.getCode().hashCode() * 31 + (int)amount;
    }

    //**********************************************************************************************************
    /**
     * Converts with the rate from ExchangeRateServices.getCurrent(). The rate is held in one type
     * of the pair: it is multiplied when held in this amount's type and divided otherwise.
     */
    public ArmCurrency convertTo(CurrencyType aType) throws MissingExchangeRateException, UnsupportedCurrencyTypeException {
        CurrencyType toType = CurrencyType.getCurrencyType(aType.getCode());
        if (toType.getCode().equals(currencyType.getCode()))
            return this;
        ArmCurrency rate = ExchangeRateServices.getCurrent().getExchangeRate(currencyType, toType);
        ArmCurrency result;
        if (rate.getCurrencyType().getCode().equals(currencyType.getCode()))
            result = new ArmCurrency(toType, multiply(rate.amount).amount);
        else
            result = new ArmCurrency(toType, amount / rate.amount);
        result.convertedFrom = this;
        return result;
    }

    //**********************************************************************************************************
    /**
     * The amount convertTo started from, or this amount if it was not made by a conversion.
     */
    public ArmCurrency getConvertedFrom() {
        return (convertedFrom == null) ? this : convertedFrom;
    }

    //**********************************************************************************************************
    /**
     * The rounded amount in the currency format of the type's locale, such as "$1,234.50".
     */
    public String formattedStringValue() {
        NumberFormat format = NumberFormat.getCurrencyInstance(currencyType.getLocale());
        try {
            // The locale's own currency may be another one, e.g. euro for Locale.ITALY.
            format.setCurrency(Currency.getInstance(currencyType.getCode()));
        } catch (IllegalArgumentException e) {
            // not an ISO 4217 code: keep the locale's currency
        }
        format.setMinimumFractionDigits(currencyType.getDecimalPlaces());
        format.setMaximumFractionDigits(currencyType.getDecimalPlaces());
        return format.format(rounded().doubleValue());
    }

    //**********************************************************************************************************
    /**
     * The rounded amount for editing, without symbol or grouping, such as "1234.50".
     */
    public String stringValue() {
        return rounded().toPlainString();
    }

    //**********************************************************************************************************
    /**
     * The form the String constructor parses, such as "USD2.5".
     */
    public String toString() {
        return currencyType.getCode() + amount;
    }

    //**********************************************************************************************************
    private BigDecimal rounded() {
        return BigDecimal.valueOf(amount).setScale(currencyType.getDecimalPlaces(), RoundingMode.HALF_UP);
    }

    //**********************************************************************************************************
    private void checkType(ArmCurrency value) throws CurrencyException {
        if (!currencyType.getCode().equals(value.currencyType.getCode()))
            throw new CurrencyException("Currency types differ: " + currencyType.getCode() + ", " + value.currencyType.getCode());
    }
}
