/*
 * Keeps one shared JMS queue sender for each queue, client id and group, and sends persistent
 * messages through it. getQueueSender returns the sender registered under an identifier or builds
 * one. createQueueSender adds new senders to the static map and is only called while instancesLock
 * is held. sendMessage converts an object through the queue receiver's shared service, tags it
 * with the group name and commits the transacted session after each send. reconnect replaces every
 * registered sender after a connection loss, and closeQueueSender ends one and drops it from the
 * map.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.IMessagingGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

public class JMSQueueSender implements IQueueSender {

	static MessagingJMSServices service = null;
	/**
	 * Registry of live senders keyed by buildIdentifier's result; every access to it happens while
	 * instancesLock is held.
	 */
	static HashMap instances = new HashMap();
	private static Object instancesLock = new Object();

	/**
	 * Recreates each sender on the new connection. Old senders are neither closed nor marked
	 * disconnected, and earlier references still point at them. If one recreation throws, the
	 * old sender stays registered and the rest are still recreated.
	 */
	static void reconnect(QueueConnection queueConnection) throws Exception {
		synchronized (instancesLock) {
			// Iterating a copy lets createQueueSender put fresh entries into the cleared map
			// during the loop.
			Map instancesClone = (Map) instances.clone();
			instances.clear();
			Iterator instanceIterator = instancesClone.values().iterator();
			Exception failure = null;
			while (instanceIterator.hasNext()) {
				JMSQueueSender instance = (JMSQueueSender) instanceIterator.next();
				String queueName = instance.queueName;
				IMessagingGroup messagingGroup = instance.messagingGroup;
				try {
					JMSQueueSender.createQueueSender(queueName, messagingGroup, queueConnection);
				} catch (Exception e) {
					// Keep the old sender registered so a later reconnect can recreate it.
					instances.put(instance.getIdentifier(), instance);
					// Only the first failure is rethrown, and only after every sender has been
					// tried.
					if (failure == null) {
						failure = e;
					}
				}
			}
			if (failure != null) {
				throw failure;
			}
		}
	}

	static boolean hasInstances() {
		synchronized (instancesLock) {
			return !instances.isEmpty();
		}
	}

	/**
	 * The connection is used only when no sender is registered for the identifier; an existing
	 * sender is returned whatever connection was passed. Lookup and creation share one lock, so
	 * concurrent callers get the same instance.
	 */
	static JMSQueueSender getQueueSender(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		String identifier = JMSQueueSender.buildIdentifier(queueName, messagingGroup);
		JMSQueueSender queueSender = null;
		synchronized (instancesLock) {
			queueSender = (JMSQueueSender) instances.get(identifier);
			if (queueSender == null) {
				queueSender = JMSQueueSender.createQueueSender(queueName, messagingGroup, queueConnection);
			}
		}
		return queueSender;
	}

	/**
	 * If close throws, the remove is skipped and the sender stays registered for the next
	 * reconnect.
	 */
	static void closeQueueSender(JMSQueueSender queueSender) throws Exception {
		synchronized (instancesLock) {
			queueSender.close();
			instances.remove(queueSender.getIdentifier());
		}
	}

	/**
	 * The constructor throws before the put, so a failed creation registers nothing. Callers must
	 * hold instancesLock.
	 */
	private static JMSQueueSender createQueueSender(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		JMSQueueSender queueSender = new JMSQueueSender(queueName, messagingGroup, queueConnection);
		instances.put(queueSender.getIdentifier(), queueSender);
		return queueSender;
	}

	/**
	 * Requires JMSSubscriber.service to be set. Example: queue "orders.out", client id "c1", group
	 * "eu" gives "orders-out:c1:eu"; with no group it is "orders-out:c1".
	 */
	private static String buildIdentifier(String queueName, IMessagingGroup messagingGroup) {
		StringBuffer buffy = new StringBuffer(queueName);
		buffy.append(':');
		buffy.append(JMSSubscriber.service.getClientId());
		if (messagingGroup != null) {
			buffy.append(":");
			buffy.append(messagingGroup.getFullName());
		}
		return buffy.toString().replace('.', '-');
	}

	protected String queueName = null;
	protected IMessagingGroup messagingGroup = null;
	protected QueueSession queueSession = null;
	protected QueueSender jmsQueueSender = null;
	protected String identifier;
	protected boolean connected = false;

	private JMSQueueSender(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		this.queueName = queueName;
		this.messagingGroup = messagingGroup;
		this.identifier = JMSQueueSender.buildIdentifier(queueName, messagingGroup);
		// Always transacted, so every send below is followed by its own commit.
		this.queueSession = queueConnection.createQueueSession(true, Session.CLIENT_ACKNOWLEDGE);
		try {
			Queue jmsQueue = this.queueSession.createQueue(queueName);
			this.jmsQueueSender = this.queueSession.createSender(jmsQueue);
		} catch (Exception e) {
			// Closes the half-built session so a failed queue or sender creation does not leave it
			// open.
			try {
				this.queueSession.close();
			} catch (Exception closeFailure) {
				// The original failure is reported below.
			}
			throw e;
		}
		// Set last, so connected is true only once both session and sender exist.
		this.connected = true;
	}

	public String getQueueName() {
		return queueName;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * A closed sender is rejected before conversion; conversion needs JMSQueueReceiver.service to
	 * be set.
	 */
	public void sendMessage(Object theMessage) throws Exception {
		if (!this.connected) {
			throw new MessagingConnectionException("Queue sender not connected.");
		}
		Message message = JMSQueueReceiver.service.convertObjectToMessage(theMessage, this.queueSession);
		sendMessage(message);
	}

	protected void sendMessage(Message message) throws Exception {
		if (this.messagingGroup != null) {
			// Queue receivers select on this property, so a message tagged "eu" is taken by
			// receivers in group "eu" or its subgroups, but not by ungrouped ones.
			message.setStringProperty(IMessagingConstants.GROUP_KEY, messagingGroup.getFullName());
		}
		// The time-to-live is read from MessagingServices on every send.
		this.jmsQueueSender.send(message, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, MessagingServices.getMessageLifetime());
		// If we are publishing in a transaction, we must commit.
		if (this.queueSession.getTransacted()) {
			this.queueSession.commit();
		}
	}

	/**
	 * Closing the session also closes the sender made from it; a second call does nothing.
	 */
	private void close() throws Exception {
		if (this.connected) {
			this.queueSession.close();
			this.connected = false;
		}
	}

}
