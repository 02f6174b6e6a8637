/*
 * Serves as the source file CodeGeneratorTest copies for the generator, and as the business object
 * its compiled marshaller builds and reads back.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.transaction.ITransaction;

import java.util.Date;

/** A transaction source for the generator: its private fields have getX and doSetX methods. */
public class ShelfCountTransaction extends BusinessObject implements ITransaction {
    private String id;
    private Date submitDate;
    private Date postDate;
    private int quantity;
    private String reason; // why the shelf was counted

    public String getId() { return id; }
    public Date getSubmitDate() { return submitDate; }
    public Date getPostDate() { return postDate; }
    public int getQuantity() { return quantity; }
    public String getReason() { return reason; }
    public void doSetId(String id) { this.id = id; }
    public void doSetSubmitDate(Date date) { submitDate = date; }
    public void doSetPostDate(Date date) { postDate = date; }
    public void doSetQuantity(int quantity) { this.quantity = quantity; }
    public void doSetReason(String reason) { this.reason = reason; }
    /**
     * These write the same fields as doSetSubmitDate and doSetPostDate.
     */
    public void setSubmitDate(Date date) { submitDate = date; }
    public void setPostDate(Date date) { postDate = date; }
    /**
     * Always reports a successful post.
     */
    public boolean post() { return true; }
}
