package com.zentelio.cr.appmgr.mask;

/**
 * This serves as an interface that is used for those Masks that extend the
 * MaskGenericRenderer and require an init() method
 */
public interface IInitializedMask extends IMask {
    /**
     * In the init, sub classes can do initialization for the validateMask and
     * the getRenderedValue methods.
     */
    public void init();
}
