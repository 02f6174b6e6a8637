package com.zentelio.cr.user;

/**
 * A location identified by a unique id and a group identifier.
 */
public interface Location {

    public abstract String getId();

    /**
     * The group identifier sits beside the unique id.
     */
    public abstract String getGroupIdentifier();
}
