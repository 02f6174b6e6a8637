package com.zentelio.cr.zipcode;

/**
 * This class encapsulates zipcode-related service calls.
 */
public abstract class ZipCodeServices {

    /** Used to hold an instance of the current ZipCode services. */
    private static ZipCodeServices current = null;

    /**
     * Returns null until setCurrent has been called; one static slot is shared by all callers.
     */
    public static ZipCodeServices getCurrent() {
        return current;
    }
    public static void setCurrent(ZipCodeServices svcs) {
        current = svcs;
    }

    /**
     * Finds a ZipCode with the given id (aka zipcode).
     * @param id is the zip code to use in the find operation.
     * @return the ZipCode object that matches the given id.
     */
    public abstract ZipCode find(String id) throws Exception;
}
