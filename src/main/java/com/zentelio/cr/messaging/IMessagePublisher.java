package com.zentelio.cr.messaging;

/**
 * Publishes messages to a single topic.
 */

public interface IMessagePublisher {

	public String getTopicName();
	/**
	 * Failures propagate to the caller; runSender() catches and logs them.
	 */
	public void sendMessage(Object aMessage) throws Exception;

}
