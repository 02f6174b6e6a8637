/*
 * Keeps one process-wide StoreServices instance in a static field and declares the store lookups
 * an implementation provides, returning either full Store objects or store id strings.
 */
package com.zentelio.cr.store;

public abstract class StoreServices {

	/**
	 * Null until setCurrent is called, so getCurrent returns null before then. Each setCurrent
	 * call replaces the instance for every caller.
	 */
	private static StoreServices current;

	/**
	 * setCurrent
	 * 
	 * @param aStoreService
	 *            StoreServices
	 */
	public static void setCurrent(StoreServices aStoreService) {
		current = aStoreService;
	}

	/**
	 * getCurrent
	 * 
	 * @return StoreServices
	 */
	public static StoreServices getCurrent() {
		return (current);
	}

	public abstract Store findById(String id) throws Exception;

	public abstract Store[] findByCity(String city) throws Exception;

	public abstract Store[] findByState(String state) throws Exception;

	public abstract Store[] findByCityAndState(String city, String state) throws Exception;

	public abstract Store[] findAll() throws Exception;

	public abstract String[] findIdsByCity(String city) throws Exception;

	public abstract String[] findIdsByState(String state) throws Exception;

	public abstract String[] findIdsByCityAndState(String city, String state) throws Exception;

	public abstract String[] findAllIds() throws Exception;
}
