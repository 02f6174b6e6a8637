/*
 * Checked exception for mapping failures, able to carry a wrapped throwable.
 */
package com.zentelio.cr.marshal;

public class MappingException extends Exception {

    /**
     * Kept in this field rather than passed to the Exception superclass, so callers read it
     * through getDetail, not getCause.
     */
    Throwable detail = null;

    public MappingException() {
        super();
    }

    public MappingException(String message) {
        super(message);
    }

    public MappingException(Throwable detail) {
        super();
        this.detail = detail;
    }

    public MappingException(String message, Throwable detail) {
        super(message);
        this.detail = detail;
    }

    public boolean hasDetail() {
        return (detail != null);
    }

    public Throwable getDetail() {
        return detail;
    }
}
