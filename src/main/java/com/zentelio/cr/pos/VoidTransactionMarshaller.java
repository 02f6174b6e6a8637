package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.store.Store;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: VoidTransactionMarshaller</p>
 * <p>Description: The void transaction marshaller is an abstraction that serves mainly as
 * a base for cash and credit void transaction marshallers.</p>
 */
public abstract class VoidTransactionMarshaller extends DefaultObjectMarshaller {

  public static final String ORIGINALTRANSACTION_KEY = "originalTransaction";
  public static final String REASON_KEY = "reason";
  public static final String VOIDEDAMOUNT_KEY = "voidedAmount";

  public VoidTransactionMarshaller() {
  }

  /**
   * Copy the contents of the specified business object to a new
   * value object.
   * @param aBusinessObject VoidTransaction
   * @return Map
   */
  public Map toValueObject(VoidTransaction aBusinessObject)  {
    Map aTransaction = new HashMap(6);
    // Marshal up the super-class
    aTransaction = super.toValueObject(aTransaction, aBusinessObject);
    // Marshall the transaction properties
    aTransaction.put(ORIGINALTRANSACTION_KEY, this.toOriginalTransactionValueObject((Transaction)aBusinessObject.getOriginalTransaction()));
    aTransaction.put(REASON_KEY, aBusinessObject.getReason());
    aTransaction.put(VOIDEDAMOUNT_KEY, aBusinessObject.getVoidedAmount());
    return aTransaction;
  }

  /**
   * Copy the contents of the Map to a business object, and return
   * the new business object.
   * @param aValueObject Map
   * @param aStore Store
   * @return VoidTransaction
   */
  public VoidTransaction toBusinessObject(Map aValueObject, Store aStore)  {
    VoidTransaction aTransaction;
    // Create a new void transaction business object
    aTransaction = this.createBusinessObjectInstance(aValueObject, aStore);
    // Up-date the transaction properties
    aTransaction.doSetOriginalTransaction(toOriginalTransactionBusinessObject((Map) aValueObject.get(ORIGINALTRANSACTION_KEY)));
    // A missing reason or amount in the map leaves the current value, because both doSet methods
    // ignore null.
    aTransaction.doSetReason((String)aValueObject.get(REASON_KEY));
    aTransaction.doSetVoidedAmount((ArmCurrency)aValueObject.get(VOIDEDAMOUNT_KEY));
    return aTransaction;
  }

  /**
   * Subclasses decide how the original is marshalled and which concrete void type is created.
   */
  protected abstract Map toOriginalTransactionValueObject(Transaction anOriginalTransaction);
  protected abstract Transaction toOriginalTransactionBusinessObject(Map anOriginalTransactionValueObject);
  protected abstract VoidTransaction createBusinessObjectInstance(Map aValueObject, Store aStore);
}
