package com.zentelio.cr.payment;

/**
 * <p>Title: DueBillIssue</p>
 * <p>Description: A due bill (store credit) given out as a tender. It takes the id of the
 * transaction that issues it.</p>
 */
public class DueBillIssue extends Payment {

    private static final long serialVersionUID = 4526519011874416329L;
    private String id = "";

    public DueBillIssue(String transactionPaymentName) {
        super(transactionPaymentName);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
