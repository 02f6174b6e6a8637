package com.zentelio.cr.receipt;

import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.util.LocaleManager;

import java.util.Locale;

/** 
* Sets appropriate Locales for the Receipt Documents.
*/
public class ReceiptLocaleSetter {
	/**
	 * Each constructor sets either customer or employee; setLocale does not read employee.
	 */
	Customer customer;
	Store store;
	Employee employee;

	/**
	 * With no store or customer, every locale resolves to the default locale.
	 */
	public ReceiptLocaleSetter() {}
	
    /** 
       Constructor method to set employee and store for a sales receipt like document.
    */
	public ReceiptLocaleSetter(Store store, Employee employee) {
		this.store = store;
		this.employee = employee;
	}
    
	/** 
       Constructor method to set customer and store for a sales receipt like document.
    */
	public ReceiptLocaleSetter(Store store, Customer customer) {
		this.store = store;
		this.customer = customer;
	}
	
	/** 
       Assigns the customer, store and EJ locales to the given receipt factory.
       The EJ locale is currently the same as the store locale.
	*/	
	public void setLocale(ReceiptLocaleSettable receiptFactory) {
		
		Locale storeLocale, customerLocale, ejLocale;
		Locale defaultLocale = LocaleManager.getInstance().getDefaultLocale();

		// The store locale needs both language and country; if either is missing, the default
		// locale is used.
		if (store == null)
			storeLocale = defaultLocale;
		else if (store.getPreferredISOCountry() != null && store.getPreferredISOLanguage() != null)
	    	storeLocale = new Locale(store.getPreferredISOLanguage(), store.getPreferredISOCountry());
		else  // somehow no locale is set, use default locale.
			storeLocale = defaultLocale;

		// This must follow the store step, because a customer without a full locale falls back to
		// the store locale, which may itself be the default.
		if (customer == null)
			customerLocale = storeLocale;
		else if (customer.getPreferredISOCountry() != null && customer.getPreferredISOLanguage() != null)
	    	customerLocale = new Locale(customer.getPreferredISOLanguage(), customer.getPreferredISOCountry());
		else  // somehow no locale is set, use store locale.
			customerLocale = storeLocale;

		// The EJ locale is the store locale.
		ejLocale = storeLocale; 
	
		receiptFactory.setCustomerLocale(customerLocale);
		receiptFactory.setStoreLocale(storeLocale);
		receiptFactory.setEJLocale(ejLocale);
	}
	
}
