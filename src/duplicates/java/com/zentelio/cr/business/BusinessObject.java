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
 * This class is intended to be used as a super class to each business
 * object.
 *
 */

public abstract class BusinessObject implements Serializable, Cloneable, IRuleEngine {
	private static final long serialVersionUID = 5067515273280038462L;

	/**
     * Default constructor
     *
     */
    public BusinessObject() {
    }


    /**
     * Executes a rule.
     *
     * @param methodName The business rule method to execute.
     * @param valueObjects An array of Object parameters to supply to the rule.
     * @throws BusinessRuleException if the execution failed.
     */
    public void executeRule(String methodName, Object[] valueObjects) throws BusinessRuleException {

        //Pass the request onto the RuleEngine
        RuleEngine.execute(this.getClass().getName(),methodName,this,valueObjects);

    }


    /**
     * Executes a rule.
     *
     * @param methodName The business rule method to execute.
     * @param object An Object supplied as a parameter to the rule.
     * @throws BusinessRuleException if the execution failed.
     */
    public void executeRule(String methodName, Object object) throws BusinessRuleException {

        //Create an object array from the Object
        Object[] valueObjects = { object };

        //Pass the request onto the RuleEngine
        RuleEngine.execute(this.getClass().getName(),methodName,this,valueObjects);

    }


    /**
     * Executes a rule.
     *
     * @param methodName The business rule method to execute.
     * @throws BusinessRuleException if the execution failed.
     */
    public void executeRule(String methodName) throws BusinessRuleException {

        //Pass the request onto the RuleEngine
        RuleEngine.execute(this.getClass().getName(),methodName,this,new Object[0]);

    }


    /**
     * common place to log any information
     * @param 	aMethodName		Method name where the exception occured.
     * @param 	aMessage			The message describing the problem.
     * @param 	aFix					The suggested fix.
     * @param 	aSeverity			The severity level as defined by LoggingServices.
     * @param	anException		The exception to log.
     */
    public void logIt(String aMethodName,String aMessage,String aFix, int aSeverity, Exception anException ) {
	    LoggingServices.getCurrent().logMsg(
	    	this.getClass().getName(),
	    	aMethodName,
			    aMessage,
			    aFix,
				  aSeverity,
			    anException);
    }


    /**
     * common place to log any currency translation exceptions found on purchase
     * @param 	aMethodName		Method name where the exception occured.
     * @param	anException		The exception to log.
     */
    public void logCurrencyException(String aMethodName,Exception anException) {
    	// This always logs at severity 2 with a fixed message; the exception passed in carries the
    	// detail.
    	LoggingServices.getCurrent().logMsg(
    		this.getClass().getName(),
    		aMethodName,
	       	"Tried to compare dissimilar currency types.",
   			"The two currencies are of different type.",
   			2,
	      anException);
    }


	/**
	 * throws a null pointer if given parameter is null
	 * @param	aMethodName		Method where called.
	 * @param	aParameter		Parameter to check for null.
	 */
    public void checkForNullParameter(String aMethodName,Object aParameter) throws NullPointerException {
    	// A non-null parameter returns at once; only the null case builds, logs and throws an
    	// exception.
    	if (aParameter != null) {
	    	return;
    	}

    	// The same exception is logged at severity 2 and then thrown, so the log entry exists even
    	// when a caller catches it.
    	NullPointerException anException = new NullPointerException(aMethodName + " was passed a null parameter");
    	logIt(
    		aMethodName,
		 		"Tried to pass a parameter with the value of null.",
		 		"Make sure parameter is not null.",
    		2,
	    	anException);

    	throw anException;

    }

	/**
	 * Creates and returns a copy of this object.
	 *
	 * If any problems occur while cloning it logs them and returns null.
	 */
	public Object clone() {

	   // Copying by serializing gives a deep copy, so every field reachable from this object must
	   // be Serializable. Any failure is logged and the method returns null instead of throwing.
	   try {
  			// serialize and deserialize instead of clone members... (recursive)
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
	    	ObjectOutputStream out = new ObjectOutputStream(byteOut);
	    	out.writeObject(this);
	    	// Closing flushes the object stream's buffer into byteOut; calling toByteArray before
	    	// this could miss the tail of the data.
	    	out.close();

	    	ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
	    	ObjectInputStream in = new ObjectInputStream(byteIn);
	    	// readObject builds a new object graph, so the copy shares no mutable fields with this
	    	// object.
	    	Object obj = in.readObject();
	    	in.close();
	    	return obj;
		} catch (Exception ex) {
			logIt("clone()", "Error in cloning " + this.getClass().getName(), "Call support", 2, ex);
		}
		return null;
	}


}
