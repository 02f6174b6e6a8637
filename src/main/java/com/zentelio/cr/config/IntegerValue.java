package com.zentelio.cr.config;

/**
 * Config value holding an Integer parsed from a String.
 */

public class IntegerValue implements IValue{

    private Integer value = null;

    /**
     * Sets the value from the given string
     * @param	value		The String value of the object
     * @exception	ValueException	Throws ValueException if the string is not valid
     */
    public void setValue(String value) throws ValueException
    {
        // Any parse failure, including null or a number outside the int range, becomes
        // ValueException, and the previous value is kept.
        try {
            this.value = new Integer(value);
        }
        catch(Exception ex) {
            throw new ValueException("Value is not a integer");
        }
    }

    /**
     * Returns the value of this object.
     *
     * @return Object the value of this object
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * Returns a String that represents the value of this object.
     *
     * @return a string representation of the value of this object
     */
    public String toString()
    {
        // Needs a successful setValue first, since value is null until then.
        return value.toString();
    }
}
