/*
 * Keeps one shared JMS queue receiver for each queue, client id and group, and buffers each
 * incoming message in a MessageCache that callers read or wait on. getQueueReceiver returns the
 * registered instance for an identifier or builds one. createQueueReceiver registers new receivers
 * and is only called while instancesLock is held. Each receiver's selector admits messages with no
 * group property and messages whose group is its own group or any dot-separated prefix of it.
 * onMessage converts, acknowledges and commits each delivery before adding it to the cache.
 * reconnect replaces all registered receivers after a connection loss, and closeQueueReceiver ends
 * one and removes it.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;

public class JMSQueueReceiver implements MessageListener, IQueueReceiver {

	/**
	 * The publisher and queue sender also use this to convert outgoing objects, so it must be set
	 * before any of them sends.
	 */
	static MessagingJMSServices service = null;
	/**
	 * Registry of live receivers keyed by buildIdentifier's result; every access to it happens
	 * while instancesLock is held.
	 */
	static HashMap instances = new HashMap();
	private static Object instancesLock = new Object();

	/**
	 * Marks each old receiver disconnected so a later close() on it skips the dead session, then
	 * recreates it on the new connection with the old one's listener. Old objects are not closed,
	 * and earlier references still point at them.
	 */
	static void reconnect(QueueConnection queueConnection) throws Exception {
		synchronized (instancesLock) {
			// Iterating a copy lets createQueueReceiver put fresh entries into the cleared map
			// during the loop.
			Map instancesClone = (Map) instances.clone();
			instances.clear();
			Iterator instanceIterator = instancesClone.values().iterator();
			Exception failure = null;
			while (instanceIterator.hasNext()) {
				JMSQueueReceiver instance = (JMSQueueReceiver) instanceIterator.next();
				// Set this to false as it may not be after the disconnect.
				instance.connected = false;
				String queueName = instance.getQueueName();
				IMessagingGroup messagingGroup = instance.getMessagingGroup();
				try {
					// The new receiver takes over the old one's cache listener but gets a cache of
					// its own, so messages still held by the old cache stay with the old object.
					JMSQueueReceiver.createQueueReceiver(queueName, messagingGroup, queueConnection)
						.setMessageCacheListener(instance.getMessageCacheListener());
				} catch (Exception e) {
					// Keep the old receiver registered so a later reconnect can recreate it.
					instances.put(instance.getIdentifier(), instance);
					// Only the first failure is rethrown, and only after every receiver has been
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
	 * The connection is used only when nothing is registered for the identifier; an existing
	 * receiver is returned whatever connection was passed. Lookup and creation share one lock, so
	 * concurrent callers get the same instance.
	 */
	static JMSQueueReceiver getQueueReceiver(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		String identifier = JMSQueueReceiver.buildIdentifier(queueName, messagingGroup);
		JMSQueueReceiver queueReceiver = null;
		synchronized (instancesLock) {
			queueReceiver = (JMSQueueReceiver) instances.get(identifier);
			if (queueReceiver == null) {
				queueReceiver = JMSQueueReceiver.createQueueReceiver(queueName, messagingGroup, queueConnection);
			}
		}
		return queueReceiver;
	}

	/**
	 * If close throws, the remove is skipped and the receiver stays registered.
	 */
	static void closeQueueReceiver(JMSQueueReceiver queueReceiver) throws Exception {
		synchronized (instancesLock) {
			queueReceiver.close();
			instances.remove(queueReceiver.getIdentifier());
		}
	}

	/**
	 * The constructor throws before the put, so a failed creation registers nothing. Callers must
	 * hold instancesLock.
	 */
	private static JMSQueueReceiver createQueueReceiver(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		JMSQueueReceiver queueReceiver = new JMSQueueReceiver(queueName, messagingGroup, queueConnection);
		instances.put(queueReceiver.getIdentifier(), queueReceiver);
		return queueReceiver;
	}

	/**
	 * Requires JMSSubscriber.service to be set. Example: queue "orders.in", client id "c1", no
	 * group gives "orders-in:c1"; with group "eu.north" it is "orders-in:c1:eu-north".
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
	protected QueueReceiver jmsQueueReceiver = null;
	protected MessageCache cache = null;
	protected boolean connected = false;
	protected String identifier = null;
	protected String selector = null;

	private JMSQueueReceiver(String queueName, IMessagingGroup messagingGroup, QueueConnection queueConnection) throws Exception {
		this.queueName = queueName;
		this.messagingGroup = messagingGroup;
		this.identifier = JMSQueueReceiver.buildIdentifier(this.queueName, this.messagingGroup);
		// The selector must exist before createReceiver below uses it.
		this.initSelector();
		// Always transacted, so onMessage commits after every delivery.
		this.queueSession = queueConnection.createQueueSession(true, Session.CLIENT_ACKNOWLEDGE);
		try {
			Queue jmsQueue = this.queueSession.createQueue(queueName);
			this.jmsQueueReceiver = this.queueSession.createReceiver(jmsQueue, this.selector);
			// The cache is created before the listener is set, so onMessage, which can fire once
			// the listener is in place, always has a cache to add to.
			this.cache = new MessageCache(this);
			this.jmsQueueReceiver.setMessageListener(this);
		} catch (Exception e) {
			try {
				// Closes the half-built session so a failed queue or receiver creation does not
				// leave it open; a close failure is swallowed.
				this.queueSession.close();
			} catch (JMSException closeException) {
				// The original exception is the one reported.
			}
			throw e;
		}
		// Set last, so connected is true only once session, receiver and cache all exist.
		this.connected = true;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getQueueName() {
		return queueName;
	}

	public IMessagingGroup getMessagingGroup() {
		return messagingGroup;
	}

	/**
	 * Delegates to the cache that onMessage fills.
	 */
	public ArrayList waitForMessage() {
		return this.cache.waitForMessage();
	}

	public ArrayList waitForMessage(long waitTimeout) {
		return this.cache.waitForMessage(waitTimeout);
	}

	public void setMessageCacheListener(IMessageCacheListener listener) {
		this.cache.setMessageCacheListener(listener);
	}

	public IMessageCacheListener getMessageCacheListener() {
		return this.cache.getMessageCacheListener();
	}

	public ArrayList getMessages() {
		return this.cache.getMessages();
	}

	/**
	 * Closing the session also closes the receiver made from it; a second call does nothing
	 * because connected is already false.
	 */
	private void close() throws Exception {
		if (this.connected) {
			this.queueSession.close();
			this.connected = false;
		}
	}

	/**
	 * The message is converted and acknowledged first, and it reaches the cache only if the commit
	 * succeeds. On a commit failure it is logged and never added; an acknowledge failure is only
	 * logged and does not stop the commit.
	 */
	public void onMessage(Message message) {
		Object messageObject = JMSQueueReceiver.service.convertMessageToObject(message);
		this.acknowledgeMessage(message);
		try {
			if (this.queueSession.getTransacted()) {
				this.queueSession.commit();
			}
			this.addMessage(messageObject);
		} catch (JMSException jmse) {
			LoggingServices.getCurrent().logMsg(this.getClass().getName(), "onMessage()", "Problem committing transaction after receiving JMS message. Message not added.: " + jmse, "Verify JMS server is running.", 2, jmse);
		}
	}

	private void addMessage(Object messageObject) {
		this.cache.addMessage(messageObject);
	}

	private void acknowledgeMessage(Message message) {
		try {
			message.acknowledge();
		} catch (JMSException jmse) {
			LoggingServices.getCurrent().logMsg(this.getClass().getName(), "onMessage()", "Problem acknowledging JMS message: " + jmse, "Verify JMS server is running and that messaging.cfg is correct.", 2, jmse);
		}
	}

	/**
	 * For group "a.b.c" the selector is "(K IS NULL OR K IN ('a', 'a.b', 'a.b.c'))", where K is
	 * the group property key. A null, empty or blank group name leaves only the IS NULL test, so
	 * such a receiver takes only untagged messages.
	 */
	private void initSelector() {
		StringBuffer buffy = new StringBuffer();
		buffy.append("(");
		buffy.append(IMessagingConstants.GROUP_KEY);
		buffy.append(" IS NULL");
		if (this.messagingGroup != null) {
			String group = this.messagingGroup.getFullName();
			if (group != null && group.trim().length() > 0) {
				buffy.append(" OR ");
				buffy.append(IMessagingConstants.GROUP_KEY);
				buffy.append(" IN (");
				buffy.append(this.buildSelectorGroupList(group, 0));
				buffy.append(")");
			}
		}
		buffy.append(")");
		this.selector = buffy.toString();
	}

	/**
	 * Each call finds the next dot at or after startingIndex and emits the prefix up to it, always
	 * cut from index 0, then recurses past the dot. The call that finds no dot emits the whole
	 * name. For "a.b" the dot at 1 gives 'a', the next call finds none and gives 'a.b', and the
	 * result is "'a', 'a.b'".
	 */
	private String buildSelectorGroupList(String group, int startingIndex) {
		StringBuffer buffy = new StringBuffer();
		int dotIndex = group.indexOf(".", startingIndex);
		if (dotIndex == -1) {
			buffy.append("'");
			buffy.append(group);
			buffy.append("'");
		} else {
			buffy.append("'");
			buffy.append(group.substring(0, dotIndex));
			buffy.append("', ");
			buffy.append(this.buildSelectorGroupList(group, dotIndex + 1));
		}
		return buffy.toString();
	}

}
