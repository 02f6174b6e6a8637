package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;

/**
 * Base interface for all messengers.
 * Takes a context object when initialized,
 * so that the messenger can perform
 * context-specific behavior.
 * <p>
 * This interface assures that an adapter class can be
 * instantiated and passed the context object before the
 * adapter's init() method is invoked.
 */
public interface IMessenger {

	/**
	 * Set the BrowserManager to be used in this run of
	 * the application.
	 */
	public void setBrowserManager(IBrowserManager appMgr);

	/**
	 * Set the object that serves as the context adapter
	 * for running this application in various ways.
	 */
	public void setContextObject(Object contextObject) throws IllegalArgumentException;

	/**
	 * Set the messaging manager that initializes messaging services
	 * and starts the messengers that send and receive messages.
	 */
	public void setMessageManager(MessageManager msgMgr);

	/**
	 * Set the messaging manager that initializes messaging services
	 * and starts the messengers that send and receive messages.
	 */
	public void setMessageManager(IMessageManager msgMgr);

	/**
	 * Initialize any local resources required to send or receive messages.
	 */
	public void init();

	/**
	 * Start sending or receiving messages.
	 */
	public void start();

}
