package com.zentelio.cr.swing;

/**
 * Implemented by components whose input verifier can be set and looked up.
 */
public interface IValidatable {

	/**
	 * sets the verifier for this component. Passing null will result in the verifier
	 * being set to default system verifier.
	 **/
	public void setVerifier(CMSInputVerifier verifier);

	/**
	 * returns the first non-<CODE>InputVerifier.NULL_VERIFIER</CODE> <CODE>InputVerifier</CODE>
	 * in the hierarchy of the component and its ancestor containers.
	 **/
	public CMSInputVerifier getVerifier();
}
