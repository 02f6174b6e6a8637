package com.zentelio.cr.messaging;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;

/**
 * JMS specific MessagingServices implementation.
 */
public abstract class MessagingJMSServices
	extends MessagingServices implements javax.jms.ExceptionListener {
	private String broker = null;
	private String username = null;
	private String password = null;
	private String clientId = null;
	/**
	 * Each connection has its own lock, so topic and queue work never wait on each other.
	 * Creating, replacing and closing a connection happen only while holding the matching lock.
	 */
	private Object topicConnectionLock = new Object();
	protected TopicConnection topicConnection = null;
	private Object queueConnectionLock = new Object();
	protected QueueConnection queueConnection = null;
	/**
	 * Perform JMS specific initialization
	 * @param config The configurations store
	 */
	@Override
	public void init(com.zentelio.cr.config.ConfigMgr config) {
		super.init(config);
		this.setBroker(config.getString("BROKER"));
		this.setUsername(config.getString("USERNAME"));
		this.setPassword(config.getString("PASSWORD"));
		// The client id file lives in tmp, so the directory must exist before the file is read or
		// written. A failed mkdirs is only printed, and init carries on.
		File tmpDir = new File(FileMgr.getLocalDirectory("tmp"));
		if (!tmpDir.exists()) {
			System.out.println("Tmp directory does not exist, creating...");
			System.out.println("creation successful: " + tmpDir.mkdirs());
		}
		// The client id is kept in a file so the same id is reused on every start. JMS ties
		// durable subscriptions to the client id, so a new id leaves the old subscriptions on the
		// server.
		String idFile = FileMgr.getLocalFile("tmp","MESSAGING_CLIENT_ID");
		com.zentelio.cr.config.ConfigMgr idMgr = new com.zentelio.cr.config.ConfigMgr(idFile, false,true);
		String clientId = idMgr.getString("ID");
		if(clientId == null) {
			// No stored id yet: build one from the local IP address and the current time
			try {
				clientId = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException ignore) {
				clientId = InetAddress.getLoopbackAddress().getHostAddress();
			}
			clientId = clientId.replace('.','-');
			clientId += (":" + System.currentTimeMillis());
			try {
				// If saving fails, the new id is still used for this run, but the next start
				// generates a different one.
				idMgr.setString("ID", clientId);
			} catch (com.zentelio.cr.config.ValueException ve) {
				com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
					"init()",
					"Problem saving client id in temporary file.",
					"Verify that the \"tmp\" directory exists." +
					"Once corrected, delete subscriptions from JMS server",
					2,
					ve);
			}
		}
		// The wrapper classes are pointed at this instance only after the broker, credentials and
		// client id are set.
		this.clientId = clientId;
		JMSSubscriber.service = this;
		JMSPublisher.service = this;
		JMSQueueReceiver.service = this;
		JMSQueueSender.service = this;
		// The connection's client id is fixed here, in the order the instances are made, not by
		// whichever connects first, so each instance gets the same id on every run.
		getConnectionClientId();
	}
	/**
	 * Get the instance of IQueueSender
	 * @param queueName The name of the Queue to send
	 * @param messagingGroup The MessagingGroup to use or null for none
	 * @exception Exception Implementations will throw an exception
	 * @return A IQueueSender instance
	 */
	@Override
	public IQueueSender getQueueSender(String queueName, IMessagingGroup messagingGroup)
		throws Exception {
		// Every failure is logged here, then replaced by a generic Exception, so the cause appears
		// only in the log. A null connection gets no log entry, only the final throw.
		try {
			// If no connection exists, connect.
			synchronized(this.queueConnectionLock) {
				QueueConnection queueConn = this.getQueueConnection();
				if (queueConn != null) {
					return JMSQueueSender.getQueueSender(queueName, messagingGroup, queueConn);
				}
			}
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"getQueueSender()",
				"Problem getting queue sender for queue " + queueName +	", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
		}
		throw new Exception("Could not get queue sender from server for queue " + queueName + ".");
	}
	/**
	 * Close the QueueSender instance
	 * @param queueSender The IQueueSender instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	@Override
	public void closeQueueSender(IQueueSender queueSender)
		throws Exception {
		try {
			// Only senders created by this service are accepted. A foreign type fails the cast and
			// is reported like any other close failure.
			JMSQueueSender.closeQueueSender((JMSQueueSender)queueSender);
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"closeQueueSender()",
				"Problem closing queue sender for queue " + queueSender.getQueueName() +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
			throw new Exception("Could not close queue sender for gueue " + queueSender.getQueueName() + ".");
		} finally {
			// This runs even when the close failed, so the connection drops once the last sender
			// and receiver are gone. An exception thrown here replaces the one thrown from the
			// catch block.
			this.closeQueueConnectionIfUnused();
		}
	}
	/**
	 * Get the instance of IQueueReceiver
	 * @param queueName The name of the Queue to listen on
	 * @param messagingGroup The MessagingGroup to use or null for none
	 * @exception Exception Implementations will throw an exception if they have an error
	 * @return A IQueueReceiver instance
	 */
	@Override
	public IQueueReceiver getQueueReceiver(String queueName, IMessagingGroup messagingGroup) throws Exception {
		try {
			// If no connection exists, connect.
			synchronized(this.queueConnectionLock) {
				QueueConnection queueConn = this.getQueueConnection();
				if (queueConn != null) {
					return JMSQueueReceiver.getQueueReceiver(queueName, messagingGroup, queueConn);
				}
			}
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"getQueueReceiver()", "Problem getting queue receiver for queue " +
				queueName + ", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
		}
		throw new Exception("Could not get queue receiver from server for queue " + queueName + ".");
	}
	/**
	 * Close the QueueReceiver instance
	 * @param queueReceiver The IQueueReceiver instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	@Override
	public void closeQueueReceiver(IQueueReceiver queueReceiver) throws Exception {
		try {
			JMSQueueReceiver.closeQueueReceiver((JMSQueueReceiver)queueReceiver);
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"closeQueueReceiver()",
				"Problem closing queue receiver for queue " + queueReceiver.getQueueName() +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
			throw new Exception("Could not close queue receiver for queue " + queueReceiver.getQueueName() + ".");
		} finally {
			// Receivers and senders share one connection, so both registries must be empty before
			// it closes.
			this.closeQueueConnectionIfUnused();
		}
	}
	/**
	 * Get the instance of IMessagePublisher
	 * @param topicName The name of the Topic to be published to
	 * @param messagingGroup The MessagingGroup to use or null for none
	 * @exception Exception Implementations will throw an exception if they have an error
	 * @return A IMessagePublisher instance
	 */
	@Override
	public IMessagePublisher getPublisher(String topicName, IMessagingGroup messagingGroup) throws Exception {
		try {
			// If no connection exists, connect.
			synchronized(this.topicConnectionLock) {
				TopicConnection topicConn = this.getTopicConnection();
				if (topicConn != null) {
					return JMSPublisher.getPublisher(topicName, messagingGroup, topicConn);
				}
			}
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"getPublisher()",
				"Problem getting publisher for topic " + topicName +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
		}
		throw new Exception("Could not get publisher from server for topic " + topicName + ".");
	}
	/**
	 * Close the Publisher instance
	 * @param publisher Instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	@Override
	public void closePublisher(IMessagePublisher publisher) throws Exception {
		try {
			JMSPublisher.closePublisher((JMSPublisher)publisher);
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"closePublisher()",
				"Problem closing publisher for topic " + publisher.getTopicName() +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
			throw new Exception("Could not close publisher for topic " + publisher.getTopicName() + ".");
		} finally {
			this.closeTopicConnectionIfUnused();
		}
	}
	/**
	 * Get an instance of a MessageSubscriber
	 * @param topicName The name of the Topic to listen on
	 * @param messagingGroup The MessagingGroup
	 * @exception Exception Implementations will throw an exception if they have an error
	 * @return A MessageSubscriber instance
	 */
	@Override
	public IMessageSubscriber getSubscriber(String topicName, IMessagingGroup messagingGroup) throws Exception {
		try {
			// If no connection exists, connect.
			synchronized(this.topicConnectionLock) {
				TopicConnection topicConn = this.getTopicConnection();
				if (topicConn != null) {
					// false asks for a non-durable subscription; getDurableSubscriber passes true.
					JMSSubscriber subscriber =
						JMSSubscriber.getSubscriber(topicName, messagingGroup, topicConn, false);
					return subscriber;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"getSubscriber()",
				"Problem getting subscriber for topic " + topicName +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
		}
		throw new Exception("Could not get subscriber from server for topic " + topicName + ".");
	}
	/**
	 * Close an instance of a MessageSubscriber
	 * @param subscriber MessageSubscriber instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	@Override
	public void closeSubscriber(IMessageSubscriber subscriber) throws Exception {
		try {
			JMSSubscriber.closeSubscriber((JMSSubscriber)subscriber);
		} catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"closeSubscriber()",
				"Problem closing subscriber for topic " + subscriber.getTopicName() +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
			throw new Exception("Could not close subscriber for topic " + subscriber.getTopicName() + ".");
		} finally {
			this.closeTopicConnectionIfUnused();
		}
	}
	/**
	 * Close and unsubscribe an instance of a MessageSubscriber
	 * @param subscriber MessageSubscriber instance to close
	 * @exception Exception Implementations will throw an exception if they have an error
	 */
	@Override
	public void closeAndUnsubscribeSubscriber(IMessageSubscriber subscriber) throws Exception {
		try {
			JMSSubscriber.closeAndUnsubscribeSubscriber((JMSSubscriber)subscriber);
        } catch (MessagingConnectionException mcEx) {
            throw mcEx;  
        } catch (Exception e) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"closeAndUnsubscribeSubscriber()",
				"Problem closing and unsubscribing subscriber for topic " + subscriber.getTopicName() +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
			throw new Exception("Could not close and unsubscribe subscriber for topic " + subscriber.getTopicName() + ".");
		} finally {
			this.closeTopicConnectionIfUnused();
		}
	}
	/**
	 * Get an instance of a Durable MessageSubscriber. A Durable subscription guarantees
	 * that messages published while the subscriber is inactive are delivered to the
	 * subscriber.
	 * @param topicName The name of the Topic to listen on
	 * @param messagingGroup The MessagingGroup
	 * @exception Exception Implementations will throw an exception if they have an error
	 * @return A Durable MessageSubscriber instance
	 */
	@Override
	public IMessageSubscriber getDurableSubscriber(String topicName, IMessagingGroup messagingGroup) throws Exception {
		try {
			// If no connection exists, connect.
			synchronized(this.topicConnectionLock) {
				TopicConnection topicConn = this.getTopicConnection();
				if (topicConn != null) {
					// A durable subscription is bound to the stored client id, so it survives
					// restarts only while that id file is kept.
					return JMSSubscriber.getSubscriber(topicName, messagingGroup, topicConn, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"getDurableSubscriber()",
				"Problem getting durable subscriber for topic " + topicName +
				", exception: " + e,
				"Verify JMS server is running and messaging.cfg is correct.",
				2,
				e);
		}
		throw new Exception("Could not get subscriber from server for topic " + topicName + ".");
	}
	/**
	 * Convert an Object to a JMS Message
	 * @param message The Object to be converted
	 * @param jmsSession A Session object
	 * @exception JMSException Thrown for JMS API problems
	 * @return A javax.jms.Message instance
	 */
	public Message convertObjectToMessage(Object message, Session jmsSession) throws JMSException {
		Message jmsMessage = null;
		// A Properties message becomes a MapMessage of string entries, and anything else becomes a
		// TextMessage holding toString(). keys() lists only the object's own entries, not its
		// defaults. Each key is cast to String, so a non-String key throws ClassCastException.
		if (message instanceof java.util.Properties) {
			Properties messageProperties = (Properties)message;
			jmsMessage = jmsSession.createMapMessage();
			for (Enumeration keyEnum = messageProperties.keys();
					keyEnum.hasMoreElements();) {
				String key = (String)keyEnum.nextElement();
				((MapMessage)jmsMessage).setString(key, messageProperties.getProperty(key));
			}
		} else {
			jmsMessage = jmsSession.createTextMessage();
			((TextMessage)jmsMessage).setText(message.toString());
		}
		return jmsMessage;
	}
	/**
	 * Convert a JMS Message to an Object
	 * @param message The JMS message
	 * @return A Object instance
	 */
	public Object convertMessageToObject(Message message) {
		// This is the reverse of convertObjectToMessage: TextMessage gives a String, MapMessage
		// gives Properties, and any other type goes to handleUnknownMessage, which returns null
		// unless overridden.
		Object messageObject = null;
		if (message instanceof TextMessage) {
			messageObject = this.handleTextMessage((TextMessage)message);
		} else if (message instanceof javax.jms.MapMessage) {
			messageObject = this.handleMapMessage((javax.jms.MapMessage)message);
		} else {
			messageObject = this.handleUnknownMessage(message);
		}
		return messageObject;
	}
	/**
	 * Retrieve the text from the given TextMessage
	 * @param textMessage The TextMessage from which to retrieve text
	 * @return String instance
	 */
	protected Object handleTextMessage(TextMessage textMessage) {
		try {
			return textMessage.getText();
		} catch (JMSException jmse) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
					"handleTextMessage()",
					"Problem getting text from JMS TextMessage: " + jmse,
					"Verify JMS server is running and that messaging.cfg is correct.",
					2,
					jmse);
		}
		return null;
	}
	/**
	 * Retrieve the values from the given MapMessage
	 * @param mapMessage The MapMessage from which to retrieve values
	 * @return Properties instance containing the String values of the MapMessage
	 */
	protected Object handleMapMessage(javax.jms.MapMessage mapMessage) {
		Properties strings;
		try {
			strings = new Properties();
			String key;
			String value;
			// A key whose value cannot be read is logged and skipped, so one bad entry does not
			// lose the rest.
			for (Enumeration enm = mapMessage.getMapNames(); enm.hasMoreElements(); ) {
				key = (String)enm.nextElement();
				try {
					value = mapMessage.getString(key);
					// Null values are left out because Properties, being a Hashtable, rejects
					// null.
					if (value != null) {
						strings.setProperty(key, value);
					}
				} catch (JMSException jmse2) {
					com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
							"handleMapMessage()",
							"Problem getting value for key \"" + key + "\"from JMS MapMessage: " + jmse2,
							"Verify JMS server is running and that messaging.cfg is correct.",
							2,
							jmse2);
				}
			}
			return strings;
		} catch (JMSException jmse) {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
					"handleMapMessage()",
					"Problem getting keys from JMS MapMessage: " + jmse,
					"Verify JMS server is running and that messaging.cfg is correct.",
					2,
					jmse);
		}
		return null;
	}
	/**
	 * Take action (if any) on messages of unknown types. This method will be called with
	 * any Message that is not a TextMessage or a MapMessage.
	 * @param message The unrecognized JMS message object
	 * @return Object that represents retrieved data from the JMS message
	 */
	protected Object handleUnknownMessage(Message message) {
		com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
				"handleUnknownMessage()",
				"Unusable message type received: " + message.getClass().getName(),
				"Sender must only send text and map messages.",
				3);
		return null;
	}
	/**
	 * Get the JMS broker location
	 * @return Broker as a String
	 */
	protected String getBroker() {
		return broker;
	}
	protected void setBroker(String broker) {
		this.broker = broker;
	}
	protected String getUsername() {
		return username;
	}
	protected void setUsername(String username) {
		this.username = username;
	}
	protected String getPassword() {
		return password;
	}
	protected void setPassword(String password) {
		this.password = password;
	}
	/**
	 *
	 * @return The client id
	 */
	protected String getClientId() {
		return clientId;
	}
	/**
	 * The client id of this process's topic connection: the install's stored id, then the
	 * program (DEVICE_ID less the "_" + UID of this run that a container or naming service ends
	 * it with, or else the main class), then a count for a second instance in one process, so
	 * programs of one install never share it and each keeps its own across restarts.
	 */
	protected synchronized String getConnectionClientId() {
		if (connectionClientId == null) {
			String program = System.getProperty("DEVICE_ID", System.getProperty("sun.java.command", "").split(" ")[0]);
			String run = "_" + System.getProperty("UID");
			if (program.endsWith(run)) {
				program = program.substring(0, program.length() - run.length());
			}
			int count;
			// The count is shared by every instance, so it is taken under the class's lock.
			synchronized (MessagingJMSServices.class) {
				count = ++instanceCount;
			}
			connectionClientId = getClientId() + ":" + program + (count > 1 ? ":" + count : "");
		}
		return connectionClientId;
	}

	private static int instanceCount = 0;
	private String connectionClientId = null;
	/**
	 * Closes the current TopicConnection and opens a new one, handing it to the
	 * existing subscribers and publishers.
	 * @throws Exception
	 */
	protected void topicReconnect() throws Exception {
		synchronized(this.topicConnectionLock) {
			// Close errors are ignored because the old connection may already be broken.
			try {
				if (this.topicConnection != null) {
					this.topicConnection.close();
				}
			} catch (JMSException ignore) {}
			// The field is cleared before the new connection is made, so a failed init leaves null
			// and the next getTopicConnection tries again.
			this.topicConnection = null;
			this.initTopicConnection();
			// Existing subscribers and publishers are handed the new connection only if one was
			// actually created.
			if (this.topicConnection != null) {
				JMSSubscriber.reconnect(this.topicConnection);
				JMSPublisher.reconnect(this.topicConnection);
			}
		}
	}
	/**
	 * Closes the current QueueConnection and opens a new one, handing it to the
	 * existing receivers and senders.
	 * @throws Exception
	 */
	protected void queueReconnect() throws Exception {
		synchronized(this.queueConnectionLock) {
			// Same sequence as topicReconnect, applied to the queue connection and to existing
			// receivers and senders.
			try {
				if (this.queueConnection != null) {
					this.queueConnection.close();
				}
			} catch (JMSException ignore) {}
			this.queueConnection = null;
			this.initQueueConnection();
			if (this.queueConnection != null) {
				JMSQueueReceiver.reconnect(this.queueConnection);
				JMSQueueSender.reconnect(this.queueConnection);
			}
		}
	}
	/**
	 * Returns the JMS TopicConnection instance, creating it if none exists.
	 * @exception JMSException Thrown for JMS API problems
	 * @exception MessagingConnectionException Thrown if a connection cannot be created
	 * @return TopicConnection
	 */
	protected TopicConnection getTopicConnection()
		throws JMSException, MessagingConnectionException {
		synchronized(this.topicConnectionLock) {
			// initTopicConnection must assign topicConnection. If it leaves the field null,
			// callers get null and the get methods throw their generic Exception.
			if (this.topicConnection == null) {
				this.initTopicConnection();
			}
		}
		return this.topicConnection;
	}
	/**
	 * Instantiates and starts the JMS TopicConnection.
	 * @exception JMSException Thrown for JMS API problems
	 * @exception MessagingConnectionException Thrown if a connection cannot be created
	 */
	protected abstract void initTopicConnection() throws JMSException, MessagingConnectionException;
	/**
	 * Returns the JMS QueueConnection instance, creating it if none exists.
	 * @exception JMSException Thrown for JMS API problems
	 * @exception MessagingConnectionException Thrown if a connection cannot be created
	 * @return QueueConnection
	 */
	protected QueueConnection getQueueConnection()
		throws JMSException, MessagingConnectionException {
		synchronized(this.queueConnectionLock) {
			// initQueueConnection must assign queueConnection; a null result is handled as in
			// getTopicConnection.
			if (this.queueConnection == null) {
				this.initQueueConnection();
			}
		}
		return this.queueConnection;
	}
	/**
	 * Instantiates and starts the JMS QueueConnection.
	 * @exception JMSException Thrown for JMS API problems
	 * @exception MessagingConnectionException Thrown if a connection cannot be created
	 */
	protected abstract void initQueueConnection() throws JMSException, MessagingConnectionException;
	/**
	 * This is the JMS ExceptionListener callback for connection errors. Subclasses decide what to
	 * do, and topicReconnect and queueReconnect are available for it.
	 */
	public abstract void onException(JMSException jmsException);
	/**
	 * Closes the TopicConnection if there are no more Publishers nor Subscribers.
	 */
	private void closeTopicConnectionIfUnused() throws Exception {
		synchronized(this.topicConnectionLock) {
			// The field is cleared only after a successful close. A failed close leaves the
			// connection in place and is reported to the caller.
			if (this.topicConnection != null &&
					!JMSPublisher.hasInstances() &&
					!JMSSubscriber.hasInstances()) {
				try {
					this.topicConnection.close();
					this.topicConnection = null;
				} catch (JMSException e) {
					com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
						"closeTopicConnectionIfUnused()",
						"Problem closing connection, exception: " + e,
						"Verify JMS server is running.",
						2,
						e);
				    throw new Exception("Could not close connection.");
				}
			}
		}
	}
	/**
	 * Closes the QueueConnection if there are no more QueueSenders nor QueueReceivers.
	 */
	private void closeQueueConnectionIfUnused() throws Exception {
		synchronized(this.queueConnectionLock) {
			// Both registries must be empty; the null rule is the same as for the topic
			// connection.
			if (this.queueConnection != null &&
					!JMSQueueSender.hasInstances() &&
					!JMSQueueReceiver.hasInstances()) {
				try {
					this.queueConnection.close();
				    this.queueConnection = null;
				} catch (JMSException e) {
					com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(),
						"closeQueueConnectionIfUnused()",
						"Problem closing connection, exception: " + e,
						"Verify JMS server is running.",
						2,
						e);
				    throw new Exception("Could not close connection.");
				}
			}
		}
	}
}
