package com.zentelio.cr.download.update;

/**
 * Defined for abnormal manifest update failures.
 */
public class ManifestUpdateException extends IllegalStateException {

    public ManifestUpdateException() {
        super();
    }

    public ManifestUpdateException(String msg) {
        super(msg);
    }
}
