/*
 * An abstract payment transaction that records the id of the layaway being paid on and the amount
 * paid. The public setters first reject null, then run the business rule named after the setter,
 * and then call the matching doSet method. The doSet methods skip the rules and ignore null, so a
 * marshaller can use them to rebuild a transaction. The transaction type code is "LAWP", and the
 * voidable amount is the payment amount.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransaction;
import com.zentelio.cr.pos.PaymentTransactionAppModel;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

public abstract class LayawayPaymentTransaction extends PaymentTransaction {

  private static final long serialVersionUID = -4579329050831540825L;
  private String     originalLayawayId;

  // Currency
  private ArmCurrency amount;

  public LayawayPaymentTransaction(Store aStore)
  {
    super(aStore);
    // Starts as an empty string; because doSetOriginalLayaway ignores null, this field never
    // becomes null.
    this.originalLayawayId = new String();
    // Starts at zero in the store's base currency type, so getAmount returns a value before any
    // payment is set.
    this.amount = new ArmCurrency(this.getBaseCurrencyType(), 0.0d);
  }

  public String getOriginalLayawayId()
  {
    return originalLayawayId;
  }

  public ArmCurrency getAmount()
  {
    return amount;
  }

  public void setOriginalLayaway(Layaway aLayaway) throws BusinessRuleException
  {
    checkForNullParameter("setOriginalLayaway", aLayaway);
    executeRule("setOriginalLayaway", aLayaway);
    // Only the layaway's id is kept, not the Layaway object itself.
    doSetOriginalLayaway(aLayaway.getId());
  }

  public void setAmount(ArmCurrency aCurrency) throws BusinessRuleException
  {
    checkForNullParameter("setAmount", aCurrency);
    executeRule("setAmount", aCurrency);
    doSetAmount(aCurrency);
  }

  public void doSetOriginalLayaway(String id)
  {
    // Null leaves the previous id in place instead of clearing it.
    if (id == null)
    {
      return;
    }
    originalLayawayId = id;
  }

  public void doSetAmount(ArmCurrency aCurrency)
  {
    // Null keeps the previous amount, so the amount stays non-null.
    if (aCurrency == null)
    {
      return;
    }
    amount = aCurrency;
  }

  public String getTransactionType()
  {
    return "LAWP";
  }

  // Currency
  public ArmCurrency getVoidableAmount()
  {
    return this.getAmount();
  }

  public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr)
  {
    return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
  }
}
