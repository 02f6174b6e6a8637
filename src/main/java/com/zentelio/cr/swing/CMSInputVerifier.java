package com.zentelio.cr.swing;

import javax.swing.JComponent;

/**
 * This is the base class for Input Validation to be implemented by text component validators.
 * The verify method returns true or false depending upon the validation test, and therefore
 * can be used for real time verification.
 *
 */
public abstract class CMSInputVerifier 
{
   /**
   * An abstract verification method to perform validation against the text of JComponent.
   **/
    public abstract boolean verify(JComponent input);    
    /**
     * By default, focus may leave only when verify passes. Override this to allow leaving with
     * invalid input.
     */
    public boolean shouldYieldFocus(JComponent input)    
    {
        return verify( input );
    }
}
