/*
 * Keeps one shared JMS topic subscriber, durable or not, for each topic, client id and group, and
 * buffers each received message in a MessageCache that callers read or wait on. getSubscriber
 * returns the registered instance for an identifier or builds one, and createSubscriber registers
 * new ones while instancesLock is held. The identifier doubles as the durable subscription name.
 * The selector admits ungrouped messages plus those tagged with the subscriber's group or any
 * dot-separated prefix of it. onMessage converts, acknowledges and commits each delivery before
 * caching it; reconnect rebuilds all registered subscribers, and the two close methods end one and
 * drop it.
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
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class JMSSubscriber implements MessageListener, IMessageSubscriber {

	/**
	 * All four messaging classes read the client id from this when building identifiers, so it
	 * must be set before any of them builds one.
	 */
	static MessagingJMSServices service = null;
	/**
	 * Registry of live subscribers keyed by buildIdentifier's result; every access to it happens
	 * while instancesLock is held.
	 */
	static HashMap instances = new HashMap();
	private static Object instancesLock = new Object();

	/**
	 * Marks each old subscriber disconnected, then recreates it with the same durability and
	 * listener, so a durable one reattaches under the same subscription name. Old objects are not
	 * closed, and earlier references still point at them.
	 */
	static void reconnect(TopicConnection topicConnection) throws Exception {
		synchronized (instancesLock) {
			// Iterating a copy lets createSubscriber put fresh entries into the cleared map during
			// the loop.
			Map instancesClone = (Map) instances.clone();
			instances.clear();
			Iterator instanceIterator = instancesClone.values().iterator();
			Exception failure = null;
			while (instanceIterator.hasNext()) {
				JMSSubscriber instance = (JMSSubscriber) instanceIterator.next();
				// Set this to false as it may not be after the disconnect.
				instance.connected = false;
				String topicName = instance.getTopicName();
				IMessagingGroup messagingGroup = instance.getMessagingGroup();
				try {
					// The new subscriber keeps the old durability and cache listener but gets a
					// cache of its own; messages still held by the old cache stay with the old
					// object.
					JMSSubscriber.createSubscriber(topicName, messagingGroup, topicConnection, instance.isDurable())
						.setMessageCacheListener(instance.getMessageCacheListener());
				} catch (Exception e) {
					// Keep the old subscriber registered so a later reconnect can recreate it.
					instances.put(instance.getIdentifier(), instance);
					// Only the first failure is rethrown, and only after every subscriber has been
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
	 * For an identifier that is already registered, the existing subscriber is returned and the
	 * durable flag and connection passed here are ignored. Lookup and creation share one lock.
	 */
	static JMSSubscriber getSubscriber(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection, boolean durable) throws Exception {
		String identifier = JMSSubscriber.buildIdentifier(topicName, messagingGroup);
		JMSSubscriber subscriber = null;
		synchronized (instancesLock) {
			subscriber = (JMSSubscriber) instances.get(identifier);
			if (subscriber == null) {
				subscriber = JMSSubscriber.createSubscriber(topicName, messagingGroup, topicConnection, durable);
			}
		}
		return subscriber;
	}

	/**
	 * If close throws, the remove is skipped and the subscriber stays registered.
	 */
	static void closeSubscriber(JMSSubscriber subscriber) throws Exception {
		synchronized (instancesLock) {
			subscriber.close();
			instances.remove(subscriber.getIdentifier());
		}
	}

	/**
	 * If unsubscribe throws, including for a subscriber that is no longer connected, the remove is
	 * skipped and the entry stays.
	 */
	static void closeAndUnsubscribeSubscriber(JMSSubscriber subscriber) throws Exception {
		synchronized (instancesLock) {
			subscriber.unsubscribe();
			instances.remove(subscriber.getIdentifier());
		}
	}

	/**
	 * The constructor throws before the put, so a failed creation registers nothing. Callers must
	 * hold instancesLock.
	 */
	private static JMSSubscriber createSubscriber(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection, boolean durable) throws Exception {
		JMSSubscriber subscriber = new JMSSubscriber(topicName, messagingGroup, topicConnection, durable);
		instances.put(subscriber.getIdentifier(), subscriber);
		return subscriber;
	}

	/**
	 * Requires service to be set. Example: topic "news.eu", client id "c1", group "g" gives
	 * "news-eu:c1:g"; as the durable subscription name, it ties the subscription to that client
	 * id.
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
	protected TopicSubscriber topicSubscriber = null;
	protected MessageCache cache = null;
	protected boolean durable = false;
	protected boolean connected = false;
	protected String identifier = null;
	protected String selector = null;

	private JMSSubscriber(String topicName, IMessagingGroup messagingGroup, TopicConnection topicConnection, boolean durable) throws Exception {

		this.topicName = topicName;
		this.messagingGroup = messagingGroup;
		this.durable = durable;
		// Built before the session work, since a durable subscriber below is created under this
		// name.
		this.identifier = JMSSubscriber.buildIdentifier(this.topicName, this.messagingGroup);
		this.initSelector();
		// False means this subscriber also receives messages published on its own connection.
		boolean noLocalMessages = false;
		this.topicSession = topicConnection.createTopicSession(true, Session.CLIENT_ACKNOWLEDGE);
		try {
			Topic topic = this.topicSession.createTopic(topicName);
			if (durable) {
				// Reusing the identifier as the subscription name lets a later subscriber with the
				// same topic, client id and group reattach to the same stored subscription.
				this.topicSubscriber = this.topicSession.createDurableSubscriber(topic, this.identifier, this.selector, noLocalMessages);
			} else {
				this.topicSubscriber = this.topicSession.createSubscriber(topic, this.selector, noLocalMessages);
			}
			// The cache is created before the listener is set, so onMessage always has a cache to
			// add to.
			this.cache = new MessageCache(this);
			this.topicSubscriber.setMessageListener(this);
		} catch (Exception e) {
			// Closes the half-built session so a failed topic or subscriber creation does not
			// leave it open; a close failure is swallowed.
			try {
				this.topicSession.close();
			} catch (JMSException closeException) {
				// The original exception is the one reported.
			}
			throw e;
		}
		// Set last, so connected is true only once session, subscriber and cache all exist.
		this.connected = true;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTopicName() {
		return topicName;
	}

	public IMessagingGroup getMessagingGroup() {
		return messagingGroup;
	}

	public boolean isDurable() {
		return durable;
	}

	public void setMessageCacheListener(IMessageCacheListener listener) {
		this.cache.setMessageCacheListener(listener);
	}

	public IMessageCacheListener getMessageCacheListener() {
		return this.cache.getMessageCacheListener();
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

	public ArrayList getMessages() {
		return this.cache.getMessages();
	}

	/**
	 * Closing the session also closes the subscriber made from it; a second call does nothing.
	 */
	private void close() throws Exception {
		if (this.connected) {
			this.topicSession.close();
			this.connected = false;
		}
	}

	/**
	 * A durable subscription can only be deleted once its active consumer is closed, so the
	 * subscriber is closed before unsubscribe. A non-durable one just has its session closed. An
	 * old instance marked disconnected by reconnect throws here.
	 */
	private void unsubscribe() throws Exception {
		if (!this.connected) {
			throw new MessagingConnectionException("Attempt to unsubscribe a closed subscriber.");
		}
		if (this.isDurable()) {
			this.topicSubscriber.close();
			this.topicSession.unsubscribe(this.getIdentifier());
		}
		this.close();
	}

	/**
	 * The message is converted and acknowledged first, and it reaches the cache only if the commit
	 * succeeds. On a commit failure it is logged and never added; an acknowledge failure is only
	 * logged and does not stop the commit.
	 */
	public void onMessage(Message message) {
		Object messageObject = JMSSubscriber.service.convertMessageToObject(message);
		this.acknowledgeMessage(message);
		try {
			if (this.topicSession.getTransacted()) {
				this.topicSession.commit();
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
	 * For group "a.b" the selector is "(K IS NULL OR K IN ('a', 'a.b'))", where K is the group
	 * property key. A null, empty or blank group name leaves only the IS NULL test.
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
	 * Each call emits the prefix up to the next dot at or after startingIndex, cut from index 0,
	 * then recurses past that dot; the call that finds no dot emits the whole name. For "x.y.z"
	 * the result is "'x', 'x.y', 'x.y.z'".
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
