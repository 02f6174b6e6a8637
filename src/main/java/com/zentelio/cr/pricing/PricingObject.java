package com.zentelio.cr.pricing;

import com.zentelio.cr.logging.LoggingServices;

import java.io.Serializable;

/**
 * <p>Title: PricingObject</p>
 * <p>Description: Parent class of all objects employed in the
 * pricing process. This class simply provides logging
 * and exception handling behavior so that any sub-class
 * will have these utilities available to it.<p>
 */
public abstract class PricingObject implements Serializable {

    private static final long serialVersionUID = 4822283916374960047L;

   /**
     * Log it.
     * @param aMethodName name of the method
     * @param aMessage is for the technicians.
     * @param aFix how the error can be fixed.
     * @param aSeverity level of the error
     * @param anException the exception to log
     */
    public void logIt(String aMethodName, String aMessage,
                      String aFix, int aSeverity,
                      Exception anException) {
        // Logs under the runtime class name, so the subclass appears as the source.
        LoggingServices.getCurrent().
        logMsg(this.getClass().getName(), aMethodName, aMessage,
               aFix, aSeverity, anException);
    }

    /**
     * Log a currency exception.
     * @param aMethodName String
     * @param anException Exception
     */
    public void logCurrencyException(String aMethodName,
                                     Exception anException) {
        // The fixed text assumes any CurrencyException comes from mismatched currency types. The
        // severity is always 2.
        LoggingServices.getCurrent().
        logMsg(this.getClass().getName(), aMethodName,
               "Tried to compare dissimilar currency types.",
               "The two currencies are of different type.",
               2, anException);
    }

    /**
     * Check for a null parameter.
     * <br>PostCondition: An exception is logged and thrown if the parameter is null.</br>
     * @param aMethodName name of the method associated with the parameter.
     * @param aParameter the parameter value to check
     * @throws NullPointerException
     */
    public void checkForNullParameter(String aMethodName, Object aParameter) throws NullPointerException {
        // The exception is logged before it is thrown, so the failure is recorded even if a caller
        // catches it.
        if (aParameter == null) {
            // The message names the method so the failing call can be found in the log.
            NullPointerException anException = new NullPointerException(aMethodName + " was passed a null parameter");
            this.logIt(aMethodName, "Tried to pass a parameter with the value of null.", "Make sure parameter is not null.", 2, anException);
            throw anException;
        }
    }
}
