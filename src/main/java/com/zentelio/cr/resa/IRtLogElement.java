package com.zentelio.cr.resa;

/**
 * Defines the base behavior for all Rt Log elements.
 * 
 */
public interface IRtLogElement
{

    /**
     * Get the file line number that this element represents.
     *
     * @return the file line number of this element
     */
    public long getFileLineNumber();
}
