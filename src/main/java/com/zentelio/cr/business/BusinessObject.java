/*
 * Gives subclasses shared helpers: rule execution through RuleEngine, logging through the current
 * LoggingServices, a null-parameter guard that logs before it throws, and a deep copy made by
 * serializing to memory and reading back. Each helper names its source by the runtime subclass
 * from getClass(), not BusinessObject.
 */
package com.zentelio.cr.business;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.IRuleEngine;
import com.zentelio.cr.rules.RuleEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base class for business objects. Any class extending BussinessObject may
 * execute rules and log messages.
 */

public abstract class BusinessObject implements Serializable, Cloneable, IRuleEngine {

	 private static final long serialVersionUID=5067515273280038462L;

  public void executeRule(String aMethodName, Object[] aValueArray) throws BusinessRuleException {
    // Rules are looked up under the concrete subclass name.
    RuleEngine.execute(getClass().getName(), aMethodName, this, aValueArray);
  }

  public void executeRule(String aMethodName, Object aValue) throws BusinessRuleException {
    // The value is wrapped in a one-element array, so a null value is still passed as one
    // argument.
    RuleEngine.execute(getClass().getName(), aMethodName, this, new Object[] { aValue });
  }
  public void executeRule(String aMethodName) throws BusinessRuleException {
    // An empty array, not null, stands for no arguments.
    RuleEngine.execute(getClass().getName(), aMethodName, this, new Object[] {});
  }

  public void logIt(String aMethodName, String aMessage, String aFix, int aSeverity, Exception anException) {
    LoggingServices.getCurrent().logMsg(getClass().getName(), aMethodName, aMessage, aFix, aSeverity, anException);
  }

  public void logCurrencyException(String aMethodName, Exception anException) {
    // Fixed severity 2, as for the null-parameter and clone errors.
    LoggingServices.getCurrent().logMsg(getClass().getName(), aMethodName,
                    "Tried to compare dissimilar currency types.",
                    "The two currencies are of different type.", 2, anException);
  }
  
  public void checkForNullParameter(String aMethodName, Object aParameter)
    throws NullPointerException {
    if (aParameter == null) {
      NullPointerException exception = new NullPointerException(
          aMethodName + " was passed a null parameter");
      logIt(aMethodName, "Tried to pass a parameter with the value of null.",
        "Make sure parameter is not null.", 2, exception);
      // Logged first, so the error is recorded even when a caller catches it.
      throw exception;
    }
  }

    public Object clone() {

        // Any failure, such as a field whose type is not serializable, is caught below, so the
        // caller gets null rather than an exception.
        try {
          // Will convert Object to ByteArray and then back to object
          ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

          ObjectOutputStream out = new ObjectOutputStream(byteOut);
          // This just writes out the object.
          out.writeObject(this);
          // Closing flushes buffered stream data; reading toByteArray before this could miss the
          // end of the object.
          out.close();
          // Creates object as a byte array for current object
          ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
          ObjectInputStream in = new ObjectInputStream(byteIn);
          // Now Create the new Object and will return it back
          Object obj = in.readObject();
          in.close();

          return obj;
        }
        catch(Exception ex) {
           logIt("clone()", "Error in cloning " + getClass().getName(), "Call support", 2, ex);
           return null;
        }
    }

}
