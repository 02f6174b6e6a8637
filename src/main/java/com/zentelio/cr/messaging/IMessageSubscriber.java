package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.IMessagingGroup;

/**
 * Buffers messages from a particular topic
 * so they can be processed at a later time.
 * <P>
 * An IMessageSubscriber object need not be durable, but in some
 * circumstances, its connection will persist at the server regardless
 * until it is closed by a call to <tt>MessagingServices.closeSubscriber()</tt>.
 * <P>
 * This interface only provides behavior for managing the buffered list
 * of messages.  It does not inherently provide behavior for invoking
 * the callback or retrieving the buffered messages.
 *
 * @see #setMessageCacheListener()
 */
public interface IMessageSubscriber extends IMessageCache {

	/**
	 * The subscriber was created to be durable, so this
	 * subscription should persist regardless of whether
	 * the client is actively connected to the server.
	 *
	 * @return true iff this JMS connection should remain active
	 * 		   regardless of whether the client is not.
	 */
	public boolean isDurable();

    /**
     * Return the subscription topic name
     */
    public String getTopicName();

	/**
	 * @return the subscription group from which these messages will be sent
	 */
	public IMessagingGroup getMessagingGroup();

}
