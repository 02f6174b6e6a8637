/*
 * Keeps one shared JMS topic publisher for each topic, client id and group, and publishes
 * persistent messages through it. getPublisher looks the identifier up in a static map and builds
 * a publisher only when none is registered. createPublisher adds new instances to that map and is
 * only called while instancesLock is held. sendMessage converts an object through the queue
 * receiver's shared service, tags it with the group name and commits the transacted session after
 * each publish. After a connection loss, reconnect replaces every registered publisher with one on
 * the new connection, and closePublisher ends one and drops it from the map.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.IMessagingGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public class JMSPublisher implements IMessagePublisher {

	static MessagingJMSServices service = null;
	/**
	 * Registry of live publishers keyed by buildIdentifier's result; every access to it happens
	 * while instancesLock is held.
	 */
	static HashMap instances = new HashMap();
	private static Object instancesLock = new Object();

	/**
	 * Rebuilds every registered publisher on the new connection. The old objects leave the map
	 * without being closed, and references handed out earlier still point at them. If one
	 * recreation throws, the old publisher stays in the map and the rest are still rebuilt.
	 */
	static void reconnect(TopicConnection topicConnection) throws Exception {
		synchronized (instancesLock) {
			// Iterating a copy lets createPublisher put fresh entries into the cleared map during
			// the loop without disturbing the iteration.
			Map instancesClone = (Map) instances.clone();
			instances.clear();
			Iterator instanceIterator = instancesClone.values().iterator();
			Exception failure = null;
			while (instanceIterator.hasNext()) {
				JMSPublisher instance = (JMSPublisher) instanceIterator.next();
				String topicName = instance.topicName;
				IMessagingGroup messagingGroup = instance.messagingGroup;
				try {
					JMSPublisher.createPublisher(topicName, messagingGroup, topicConnection);
				} catch (Exception e) {
					// Keep the old publisher registered so a later reconnect can recreate it.
					instances.put(instance.getIdentifier(), instance);
					// Later failures are dropped; only the first is rethrown, and only once every
					// publisher has been tried.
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
	 * The connection is used only when nothing is registered for the identifier; an existing
	 * publisher is returned whatever connection was passed. Lookup and creation share one lock, so
	 * two callers asking for the same identifier get the same instance.
	 */
	static JMSPublisher getPublisher(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection) throws Exception {
		String identifier = JMSPublisher.buildIdentifier(topicName, messagingGroup);
		JMSPublisher publisher = null;
		synchronized (instancesLock) {
			publisher = (JMSPublisher) instances.get(identifier);
			if (publisher == null) {
				publisher = JMSPublisher.createPublisher(topicName, messagingGroup, topicConnection);
			}
		}
		return publisher;
	}

	/**
	 * If close throws, the remove is skipped and the publisher stays registered, so the next
	 * reconnect rebuilds it.
	 */
	static void closePublisher(JMSPublisher publisher) throws Exception {
		synchronized (instancesLock) {
			publisher.close();
			instances.remove(publisher.getIdentifier());
		}
	}

	/**
	 * The constructor throws before the put, so a failed creation leaves no entry behind. Callers
	 * must hold instancesLock.
	 */
	private static JMSPublisher createPublisher(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection) throws Exception {
		JMSPublisher publisher = new JMSPublisher(topicName, messagingGroup, topicConnection);
		instances.put(publisher.getIdentifier(), publisher);
		return publisher;
	}

	/**
	 * Requires JMSSubscriber.service to be set. Example: topic "price.feed", client id "c1", group
	 * "eu.north" gives "price-feed:c1:eu-north"; with no group it is "price-feed:c1". Because dots
	 * become dashes, names differing only in a dot versus a dash share one identifier and so one
	 * instance.
	 */
	private static String buildIdentifier(String topicName, IMessagingGroup messagingGroup) {
		StringBuffer buffy = new StringBuffer(topicName);
		buffy.append(':');
		buffy.append(JMSSubscriber.service.getClientId());
		if (messagingGroup != null) {
			buffy.append(":");
			buffy.append(messagingGroup.getFullName());
		}
		return buffy.toString().replace('.', '-');
	}

	protected String topicName = null;
	protected IMessagingGroup messagingGroup = null;
	protected TopicSession topicSession = null;
	protected TopicPublisher topicPublisher = null;
	protected String identifier;
	protected boolean connected = false;

	private JMSPublisher(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection) throws Exception {
		this.topicName = topicName;
		this.messagingGroup = messagingGroup;
		this.identifier = JMSPublisher.buildIdentifier(topicName, messagingGroup);
		// Sessions here are always transacted, so every send below ends with its own commit.
		this.topicSession = topicConnection.createTopicSession(true, Session.CLIENT_ACKNOWLEDGE);
		try {
			Topic topic = this.topicSession.createTopic(topicName);
			this.topicPublisher = this.topicSession.createPublisher(topic);
		} catch (Exception e) {
			// Closes the half-built session so a failed topic or publisher creation does not leave
			// it open on the connection.
			try {
				this.topicSession.close();
			} catch (Exception closeException) {
				// Keep the original failure.
			}
			throw e;
		}
		// Set last, so connected is true only once both session and publisher exist.
		this.connected = true;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * A closed publisher is rejected before conversion; conversion needs JMSQueueReceiver.service
	 * to be set.
	 */
	public void sendMessage(Object theMessage) throws Exception {
		if (!this.connected) {
			throw new MessagingConnectionException("Publisher not connected.");
		}
		Message message = JMSQueueReceiver.service.convertObjectToMessage(theMessage, this.topicSession);
		sendMessage(message);
	}

	protected void sendMessage(Message message) throws Exception {
		if (this.messagingGroup != null) {
			// Receivers select on this property: a message tagged "eu" reaches receivers in group
			// "eu" and in "eu.north", but not those with no group, which only take untagged
			// messages.
			message.setStringProperty(IMessagingConstants.GROUP_KEY, messagingGroup.getFullName());
		}
		// The time-to-live is read from MessagingServices on every send.
		this.topicPublisher.publish(message, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, MessagingServices.getMessageLifetime());
		// If we are publishing in a transaction, we must commit.
		if (this.topicSession.getTransacted()) {
			this.topicSession.commit();
		}
	}

	/**
	 * Closing the session also closes the publisher made from it; a second call does nothing
	 * because connected is already false.
	 */
	private void close() throws Exception {
		if (this.connected) {
			this.topicSession.close();
			this.connected = false;
		}
	}

}
