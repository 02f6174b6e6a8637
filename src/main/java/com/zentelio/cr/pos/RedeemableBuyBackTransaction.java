/*
 * Transaction that records the buy-back of a redeemable for an amount, with a free-text comment.
 * Public setters reject null, run the matching business rule and then store the value through the
 * do* methods. The do* methods skip rules, and marshallers call them directly. Setting the
 * redeemable also copies its remaining balance into the amount.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.payment.Redeemable;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

/**
 * <p>Title: StoreSolutions</p>
 * <p>Description: Buying back of a redeemable</p>
 */
public class RedeemableBuyBackTransaction extends PaymentTransaction {

  private static final long serialVersionUID = -4285882699050125352L;

  // Properties
  private ArmCurrency amount = new ArmCurrency(getBaseCurrencyType(), 0.0);
  private String comment = new String();
  private Redeemable redeemable = null;

  public RedeemableBuyBackTransaction(Store aStore) {
    super(aStore);
  }

  // Simple properties
  public ArmCurrency getAmount() {
    return amount;
  }

  public String getComment() {
    return comment;
  }

  public Redeemable getRedeemable() {
    return redeemable;
  }

  // BuyBackRedeemable properties
  public void setAmount(ArmCurrency aCurrency) throws BusinessRuleException {
    checkForNullParameter("setAmount", aCurrency);
    executeRule("setAmount", aCurrency);
    doSetAmount(aCurrency);
  }

  public void setComment(String aComment) throws BusinessRuleException  {
    checkForNullParameter("setComment", aComment);
    executeRule("setComment", aComment);
    doSetComment(aComment);
  }

  public void setRedeemable(Redeemable aRedeemable) throws BusinessRuleException  {
    checkForNullParameter("setRedeemable", aRedeemable);
    executeRule("setRedeemable", aRedeemable);
    doSetRedeemable(aRedeemable);
    // The amount is set from the redeemable's remaining balance through doSetAmount, so no
    // setAmount rule runs. If reading the balance throws CurrencyException, it is logged and the
    // previous amount stays.
    try {
      doSetAmount(aRedeemable.getRemainingBalance());
    }
    catch(CurrencyException anException) {
      logCurrencyException("setRedeemable", anException);
    }
  }

  // Sets the properties in any order
  public void doSetAmount(ArmCurrency anAmount) {
    // Null is ignored and the previous value is kept; a new transaction starts at zero in the base
    // currency type.
    if (anAmount == null) {
      return;
    }
    amount = anAmount;
  }

  public void doSetComment(String aComment) { 
    if (aComment == null) {
      return;
    }
    comment = aComment;
  }

  public void doSetRedeemable(Redeemable aRedeemable) {
    redeemable = aRedeemable;
  }

  public boolean post() throws Exception {
    return TransactionPOSServices.getCurrent().submit(this);
  }

  /**
   * The voidable amount is the whole buy-back amount.
   */
  public ArmCurrency getVoidableAmount() {
    return getAmount();
  }

  /**
   * Fixed type code that identifies this kind of transaction.
   */
  public String getTransactionType() {
    return "RBBT";
  }

  public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
    return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
  }
}
