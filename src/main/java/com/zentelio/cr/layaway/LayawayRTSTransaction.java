/*
 * An abstract payment transaction for a layaway RTS that holds the original Layaway, a restocking
 * fee and a refund amount. The fee and refund start at zero in the base currency type.
 * setOriginalLayaway runs its rule, stores the layaway and then recalculates the fee and then the
 * refund. The order matters because the refund subtracts the current fee. setRestockingFee
 * recalculates only the refund. The refund is the original transaction amount minus the current
 * amount due minus the fee. The type code is "LAWR", and the voidable amount is the refund.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransaction;
import com.zentelio.cr.pos.PaymentTransactionAppModel;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

public abstract class LayawayRTSTransaction extends PaymentTransaction {

  private static final long serialVersionUID = 4121818561083566871L;
  private Layaway    originalLayaway;

  // Currency
  private ArmCurrency restockingFee;
  private ArmCurrency refundAmount;

  public LayawayRTSTransaction(Store aStore)
  {
    super(aStore);
    // Stays null until a layaway is set; calculateRestockingFee dereferences it, so a layaway must
    // be set before either calculation is called.
    originalLayaway = null;

    // Currency
    restockingFee = new ArmCurrency(this.getBaseCurrencyType(), 0.0d);
    refundAmount = new ArmCurrency(this.getBaseCurrencyType(), 0.0d);
  }

  public Layaway getOriginalLayaway()
  {
    return originalLayaway;
  }

  public ArmCurrency getRestockingFee()
  {
    return restockingFee;
  }

  public ArmCurrency getRefundAmount()
  {
    return refundAmount;
  }

  public void setOriginalLayaway(Layaway aLayaway) throws BusinessRuleException
  {
    checkForNullParameter("setOriginalLayaway", aLayaway);
    executeRule("setOriginalLayaway", aLayaway);
    doSetOriginalLayaway(aLayaway);
    // The fee is computed before the refund, because calculateRefundAmount reads getRestockingFee.
    calculateRestockingFee();
    calculateRefundAmount();
  }

  public void setRestockingFee(ArmCurrency aCurrency) throws BusinessRuleException
  {
    checkForNullParameter("setRestockingFee", aCurrency);
    executeRule("setRestockingFee", aCurrency);
    doSetRestockingFee(aCurrency);
    // Recomputes the refund so that it reflects the fee just set.
    calculateRefundAmount();
  }

  /**
   * Unlike the other doSet methods, this one accepts null and triggers no recalculation.
   */
  public void doSetOriginalLayaway(Layaway aLayaway) { originalLayaway = aLayaway; }

  public void doSetRestockingFee(ArmCurrency aFee)
  {
    if (aFee == null)
    {
      return;
    }
    restockingFee = aFee;
  }

  public void doSetRefundAmount(ArmCurrency aRefundAmount)
  {
    if (aRefundAmount == null)
    {
      return;
    }
    refundAmount = aRefundAmount;
  }

  public void calculateRestockingFee()
  {
    // When the layaway is restocking-free, the fee keeps its current value, which is zero unless
    // it was set earlier.
    if (!originalLayaway.isRestockingFree())
    {
      // Example: a net amount of 200.00 multiplied by a percent value of 0.1 gives 20.00, which is
      // then rounded.
      this.doSetRestockingFee(originalLayaway.getOriginalNetAmount().multiply(originalLayaway.getRestockingFeePercent()).round());
    }
  }

  public void calculateRefundAmount()
  {
    try
    {
      // Example: original transaction 500.00, current amount due 300.00 and fee 20.00 give a
      // refund of 500.00 − 300.00 − 20.00 = 180.00.
      this.doSetRefundAmount(originalLayaway.getOriginalTransactionAmount().subtract(originalLayaway.getCurrentAmountDue()).subtract(this.getRestockingFee()));
    }
    catch (Exception ex)
    {
      // Any exception, including one from an unset layaway, is logged rather than thrown, and the
      // refund keeps its previous value.
      this.logCurrencyException("calculateRestockingFeeAndRefund", ex);
    }
  }

  public String getTransactionType()
  {
    return "LAWR";
  }

  // Currency
  public ArmCurrency getVoidableAmount()
  {
    return this.getRefundAmount();
  }

  public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr)
  {
    return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
  }
}
