package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

/**
 * Base class defining the messaging operations for all implementations.
 */
public abstract class MessagingServices {
	/**
	 * Shared by every implementation in the process; it stays 0 until setMessageLifetime is
	 * called. QueueConsole sets it from MESSAGE_LIFETIME before init.
	 */
	private static long messageLifetime = 0;
	/**
	 * One instance per process; getCurrent returns null until setCurrent is called.
	 */
	private static MessagingServices current = null;
	/**
	 * Get the message lifetime.
	 * @return long value of the message lifetime
	 */
	public static long getMessageLifetime() {
		return messageLifetime;
	}
	/**
	 * Set the message lifetime.
	 * @param lifetime A long value for message lifetime
	 */
	public static void setMessageLifetime(long lifetime) {
		messageLifetime = lifetime;
	}
	/**
	 * Set current type.
	 * @param messagingServices MessagingService instance to set
	 */
	public static void setCurrent(MessagingServices messagingServices) {
		current = messagingServices;
	}
	/**
	 * Get current type
	 * @return current type
	 */
	public static MessagingServices getCurrent() {
		return current;
	}
	/**
	 * Get the instance of IQueueSender
	 * @param queueName The name of the Queue to send
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 *
	 * @return A IQueueSender instance
	 */
	public IQueueSender getQueueSender(String queueName) throws Exception {
		// The single-argument forms pass a null group, meaning no group.
		return this.getQueueSender(queueName,null);
	}
	public abstract IQueueSender getQueueSender(String queueName, IMessagingGroup grouper) throws Exception;
	/**
	 * Close the QueueSender instance
	 * @param sender The IQueueSender instance to close
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 */
	public abstract void closeQueueSender(IQueueSender sender)throws Exception;
	/**
	 * Get the instance of IQueueReceiver
	 * @param queueName The name of the Queue to listen on
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 *
	 * @return A IQueueReceiver instance
	 */
	public IQueueReceiver getQueueReceiver(String queueName)throws Exception {
		return this.getQueueReceiver(queueName,null);
	}
	public abstract IQueueReceiver getQueueReceiver(String queueName, IMessagingGroup grouper) throws Exception;
	/**
	 * Close the QueueReceiver instance
	 * @param receiver The IQueueReceiver instance to close
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 */
	public abstract void closeQueueReceiver(IQueueReceiver receiver)throws Exception;
	/**
	 * Get the instance of IPublisher
	 * @param topicName The name of the Topic to be published to
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 *
	 * @return A IPublisher instance
	 */
	public IMessagePublisher getPublisher(String topicName)throws Exception{
		return getPublisher(topicName,null);
	}
	public abstract IMessagePublisher getPublisher(String topicName,IMessagingGroup grouper)throws Exception;
	/**
	 * Close the Publisher instance
	 * @param publisher Instance to close
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 */
	public abstract void closePublisher(IMessagePublisher publisher)throws Exception;
	/**
	 * Get an instance of a MessageSubscriber
	 * @param topicName The name of the Topic to listen on
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 *
	 * @return A MessageSubscriber instance
	 */
	public IMessageSubscriber getSubscriber(String topicName) throws Exception {
		return getSubscriber(topicName, null);
	}
	public abstract IMessageSubscriber getSubscriber(String topicName,IMessagingGroup grouper)throws Exception;
	/**
	 * Get an instance of a Durable MessageSubscriber. A Durable subscription guarantees
	 * that messages published while the subscriber is inactive are delivered to the
	 * subscriber.
	 * @param topicName The name of the Topic to listen on
	 * @exception Exception Implementations will throw an exception if they have an
	 *
	 * problem
	 *
	 * @return A Durable MessageSubscriber instance
	 */
	public IMessageSubscriber getDurableSubscriber(String topicName)throws Exception{
		return getDurableSubscriber(topicName,null);
	}
	public abstract IMessageSubscriber getDurableSubscriber(String topicName,IMessagingGroup grouper)throws Exception;
	/**
	 * Close an instance of a MessageSubscriber
	 * @param subscriber MessageSubscriber instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	public abstract void closeSubscriber(IMessageSubscriber subscriber)throws Exception;
	/**
	 * Close and unsubscribe an instance of a MessageSubscriber.
	 * @param subscriber MessageSubscriber instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	public abstract void closeAndUnsubscribeSubscriber(IMessageSubscriber subscriber)throws Exception;
	/**
	 * Final initialization step that applies configuration settings retrieved from the
	 * given config
	 * @param config The MessagingServices configuration
	 */
	public void init(ConfigMgr config){
	}
}
