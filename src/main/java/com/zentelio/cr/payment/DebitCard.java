package com.zentelio.cr.payment;

/**
 * <p>Title: DebitCard</p>
 * <p>Description: Debit card tender: a card with a personal identity number.</p>
 */
public class DebitCard extends CreditCard {

    private static final long serialVersionUID = 8143412095838720465L;
    private String personalIdentityNumber = "";

    protected DebitCard() {
        this(null);
    }

    public DebitCard(String transactionPaymentName) {
        super(transactionPaymentName);
    }

    public String getPersonalIdentityNumber() {
        return personalIdentityNumber;
    }

    public void setPersonalIdentityNumber(String personalIdentityNumber) {
        this.personalIdentityNumber = personalIdentityNumber;
    }
}
