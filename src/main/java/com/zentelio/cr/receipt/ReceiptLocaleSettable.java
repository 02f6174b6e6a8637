package com.zentelio.cr.receipt;

import java.util.Locale;

/** 
* Sets the locales used for a receipt document.
*/
public interface ReceiptLocaleSettable {
	/**
	 * ReceiptLocaleSetter.setLocale calls these in order: customer, store, then EJ.
	 */
	public void setCustomerLocale(Locale locale);
	public void setStoreLocale(Locale locale);
	public void setEJLocale(Locale locale);	
}
