/*
 * Contract for a postable transaction with an id, a submit date and a post date; setting either
 * date may be refused with BusinessRuleException.
 */
package com.zentelio.cr.transaction;

import com.zentelio.cr.rules.BusinessRuleException;

/**
 *  Interface for fully posted Transactions and Transaction Types
 */

public interface ITransaction
{

  public String getId();

  public boolean post() throws Exception;

  public java.util.Date getSubmitDate();

  public java.util.Date getPostDate();

  public void setSubmitDate( java.util.Date dt ) throws BusinessRuleException;

  public void setPostDate( java.util.Date dt ) throws BusinessRuleException;
}
