package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

import java.util.StringTokenizer;

/**
 * Initializes and connects message senders and receivers for
 * communicating with a remote application, such as a network
 * monitoring application.
 */
public abstract class GenericMessageManager implements IMessageManager { 

	// the messaging service to which this manager connects
	protected MessagingServices messagingServices = null;
	// the context object (browser manager, CMS Container, or RMINamingService)
	// that is passed to the messengers to direct their operation
	protected Object contextObject = null;

	/**
	 * Initialize the messaging services from messaging.cfg
	 * and make them the current messaging services.
	 */
	public void initServices() {
		// MESSAGE_LIFETIME is applied before the services instance is created.
		ConfigMgr config = new ConfigMgr("messaging.cfg");
		MessagingServices.setMessageLifetime(config.getLong("MESSAGE_LIFETIME"));
		// CLIENT_IMPL must yield a MessagingServices instance, or this cast throws
		// ClassCastException.
		messagingServices = (MessagingServices) config.getObject("CLIENT_IMPL");
		messagingServices.init(config);
		// Made current only after init(), so callers of getCurrent() never see an uninitialized
		// instance.
		MessagingServices.setCurrent(messagingServices);
	}

	/**
	 * Initialize one or more messengers from a list of class names.
	 * The context object is passed to all messengers in this list.
	 */
	 // classNameList is a comma-delimited list of class names
	public void initializeMessengers(String classNameList) {
		// Empty tokens are skipped, but names are not trimmed, so "a, b" tries to load " b".
		StringTokenizer tokenizer = new StringTokenizer(classNameList, ",");
		while (tokenizer.hasMoreElements()) {
			String className = (String) tokenizer.nextElement();
			System.out.println("*** Loading Messenger: " + className);
			try {
				Class cls = Class.forName(className);
				// Each class needs an accessible no-argument constructor.
				Object obj = cls.newInstance();
				// Objects that are not IMessenger are created and then dropped without notice.
				if (obj instanceof IMessenger) {
					IMessenger messenger = (IMessenger) obj;
					// The context and manager must be set before init(), because senders read
					// their context adapter there.
					messenger.setContextObject(contextObject);
					messenger.setMessageManager(this);
					messenger.init();
					messenger.start();
				}
			} catch (Exception ex) {
				// One failing messenger is reported and the remaining names are still loaded.
				System.err.println("ERROR: initializeMessenger()->" + ex);
			}
		}
	}

	// publish the message from MessageSender.getMessage()
	// to the sender's topic and group.
    // Finally, close the publisher.
	public void runSender(MessageSender sender) {
		try {
			IMessagingGroup group = sender.getGroup();
			String topic = sender.getTopic();
			Object message = sender.getMessage();
			// A null message means nothing is published for this run.
			if (message != null) {
				IMessagePublisher publisher = MessagingServices.getCurrent().getPublisher(topic, group);
				try {
					publisher.sendMessage(message);
				} finally {
					MessagingServices.getCurrent().closePublisher(publisher);
				}
			}
		} catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(
				this.getClass().getName(),
				"runSender",
				"Could not send message.",
				"Check exception.",
				2,
				ex);
		}
	}

	// Set up a durable subscriber that buffers messages from MessageReceiver.getTopic()
	// for subsequent delivery to the receiver, registered as its message cache listener
	public void connectReceiver(MessageReceiver receiver) {
		try {
			IMessagingGroup group = receiver.getGroup();
			String topic = receiver.getTopic();
			IMessageSubscriber subscriber = MessagingServices.getCurrent().getDurableSubscriber(topic, group);
			// The subscriber is attached before listener registration, so the receiver can already
			// fetch messages when first notified.
			receiver.setSubscriber(subscriber);
			subscriber.setMessageCacheListener(receiver);
		} catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(
				this.getClass().getName(),
				"connectReceiver",
				"Could not establish subscriber.",
				"Check exception.",
				2,
				ex);
		}
	}

	// obtain the receiver's subscriber and close it.
	public void disconnectReceiver(MessageReceiver receiver) {
		try {
			IMessageSubscriber subscriber = receiver.getSubscriber();
			if (subscriber != null) {
				MessagingServices.getCurrent().closeSubscriber(subscriber);
			}
		} catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(
				this.getClass().getName(),
				"disconnectReceiver",
				"Could not disconnect receiver.",
				"Check exception.",
				2,
				ex);
		}
	}
	
}
