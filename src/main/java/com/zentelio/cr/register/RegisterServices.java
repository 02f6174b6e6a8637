/*
 * Holds one process-wide instance set through setCurrent, and getCurrent returns null until then.
 * Subclasses fetch the next register for a store and save a register.
 */
package com.zentelio.cr.register;

import com.zentelio.cr.store.Store;

public abstract class RegisterServices {
	
	private static RegisterServices current;
	
	public static void setCurrent(RegisterServices svcs){
		current = svcs;
		
	}

	public static RegisterServices getCurrent() {
		return current;
	}

	public abstract Register getNextRegister(Store store)
			throws Exception;

	public abstract void updateRegister(Register register)
			throws Exception;



}
