package com.zentelio.cr.zipcode;

import java.io.Serializable;
import java.util.Vector;

public class ZipCode implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible class
     * changes.
     */
    private static final long		serialVersionUID = 478413053108251779L;

   /**
     * The zip code.
     */
    private String id;
    /**
     * The zip code's city and state names.
     */
    private Vector  cityStates;
    /**
     * Creates a zip Code object.
     */
    public ZipCode(String Id, Vector cityStates)
    {
        id     = Id;
        // The vector is kept by reference, so later changes by the caller show through
        // getCityStates.
        this.cityStates = cityStates;
    }
    /**
     * getId.
     *
     * Returns the zip code id.
     * @return the zip code id.
     */
    public String getId()
    {
        return id;
    }
    /**
     * setId.
     *
     * Sets the zip code.
     * @param Id the id to set.
     */
    public void setId(String Id)
    {
        id = Id;
    }
    /**
     * getCityStates.
     *
     * @return the city states.
     */
    public Vector getCityStates()
    {
        return cityStates;
    }
}
