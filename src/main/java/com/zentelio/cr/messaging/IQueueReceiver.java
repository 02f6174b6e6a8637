package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.IMessagingGroup;

/**
 * Buffers messages from a the client's incoming queue
 * so they can be processed at a later time.
 *
 * @see #setMessageCacheListener()
 */
public interface IQueueReceiver extends IMessageCache {

	/**
	 * @return the incoming queue for this device
	 */
	public String getQueueName();

	/**
	 * @return the group for which message queueing services are provided
	 */
	public IMessagingGroup getMessagingGroup();

}
