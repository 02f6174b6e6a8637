package com.zentelio.cr.messaging;

/**
 * Sends messages to a single queue,
 * on behalf of a single device acting as a sender.
 */
public interface IQueueSender {

    /**
     * Return the queue to which messages will be sent
     */
    public String getQueueName();

	/**
	 * Failures propagate to the caller, which must handle them.
	 */
	public void sendMessage(Object aMessage) throws Exception;

}
