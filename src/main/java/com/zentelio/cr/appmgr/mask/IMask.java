package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

/**
 * Contract for one entry mask. The character-set constants are shared by implementations such as
 * ClassMask.
 */
public  interface IMask {

    static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
    static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final String ALPHA = LOWERCASE + UPPERCASE;
    static final String NUMERIC = "0123456789";
    static final String ALPHA_NUMERIC = ALPHA + NUMERIC;

    /**
     * <p/>
     * This method is the method that the mask classes overwrite
     * to validate the user's enty with that mask.  The theAppMgr
     * object is passed in so as to show errors and facilitate with
     * displaying error messages.
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue);
    
    /**
     * Reports whether an initial value has a type this mask can render and validate.
     */
    public boolean validateInitialValueType(Object initialValue);


/**
 * <p/>
 * This function is used when we want to render the original
 * object into a String format that will be used by the
 * mask routines out in the BLL world.
 */
public String getRenderedValue(Object initialValue);
}
