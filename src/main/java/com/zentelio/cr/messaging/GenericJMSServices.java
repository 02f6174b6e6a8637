/*
 * Connects to a JMS provider through JNDI, reading lookup names, provider protocol and retry
 * limits from configuration in init. Each connection method opens a fresh JNDI context, looks up
 * its connection factory, then creates and starts a connection with the inherited credentials. It
 * then registers a listener whose exception callback asks for a reconnect. A failed try is closed,
 * logged and followed by a pause, and tries repeat until a connection exists or the count runs
 * out. The connection fields checked by the loops are inherited, and until init runs the field
 * defaults below stand.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

import java.util.Hashtable;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Generic JMS connection initialization
 */

public class GenericJMSServices extends MessagingJMSServices {

	/**
	 * Until init replaces them, the defaults give two tries, with a two-second pause after each
	 * failed one.
	 */
	protected int maxConnectionTries = 2;
	protected int pauseBetweenTries = 2;
    protected String jndiInitialConextFactory = "";
    /**
     * Becomes the scheme of the provider URL built in both factory lookups.
     */
    protected String jndiProviderProtocol = "rmi";
    protected String jmsServerJndiName = "";
    protected String topicConnectionFactoryJndiName = "";
    protected String queueConnectionFactoryJndiName = "";

	/**
	 * Initialize connection properties from
	 * the configuration file.
	 */
    public void init(ConfigMgr config) {
   		// Superclass settings load first, and the keys below then overwrite this class's field
   		// defaults.
   		super.init(config);
   		setMaxConnectionTries(config.getInt("MAX_CONNECTION_TRIES"));
   		setPauseBetweenTries(config.getInt("PAUSE_BETWEEN_TRIES"));
    	setJndiInitialConextFactory(config.getString("JNDI_INITIAL_CONTEXT_FACTORY"));
		setJndiProviderProtocol(config.getString("JNDI_PROVIDER_PROTOCOL"));
    	setJmsServerJndiName(config.getString("JMS_SERVER_JNDI_NAME"));
    	setTopicConnectionFactoryJndiName(config.getString("TOPIC_CONNECTION_FACTORY_JNDI_NAME"));
    	setQueueConnectionFactoryJndiName(config.getString("QUEUE_CONNECTION_FACTORY_JNDI_NAME"));
   	}

	/**
	 * Respond to an exception reported on the topic connection. Issue a reconnect.
	 */
    public void onException(JMSException jmse) {
		LoggingServices.getCurrent().logMsg(this.getClass().getName(), "onException()", "JMS connection exception reported. Will try to reconnect.", "Verify JMS server is running and that messaging.cfg is correct.", 2, jmse);
		// Failures are logged, not rethrown, because this callback returns to the JMS provider.
		// A reconnect that fails leaves no connection and no listener, so it is not retried.
		try { topicReconnect(); } catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(this.getClass().getName(), "onException()", "Exception during reconnect.",  "Verify JMS server is running and that messaging.cfg is correct.", 2, ex);
		}
	}

    protected void initTopicConnection() throws javax.jms.JMSException, MessagingConnectionException {
		// The loop stops as soon as a try leaves topicConnection set, so it does nothing if a
		// connection already exists. If every try fails, the method returns normally with
		// topicConnection still null rather than throwing.
		for (int tries = 0; topicConnection == null && tries < maxConnectionTries; tries++) {
			try {
				// Each try performs a new JNDI lookup, so a provider that becomes reachable
				// between tries can still be found.
				TopicConnectionFactory topicConnectionFactory = getTopicConnectionFactory(maxConnectionTries);
				// The listener is set only once the connection has started; a connection that
				// fails before that is closed and the next try made.
				topicConnection = topicConnectionFactory.createTopicConnection(getUsername(), getPassword());
				// JMS allows the client ID to be set only before the connection is otherwise used,
				// so this must precede start.
				topicConnection.setClientID(getConnectionClientId());
				topicConnection.start();
				topicConnection.setExceptionListener(this);
			} catch (Exception ex) {
				// Closing and nulling the connection is what lets the loop condition allow another
				// try, because a half-built connection left here would end the loop.
				if (topicConnection != null) {
					try { topicConnection.close(); } catch (JMSException ignore) {}
					topicConnection = null;
				}
				// With maxConnectionTries at 2, try 0 computes 2-0-1=1 and logs "Will try again.",
				// while try 1 computes 0 and logs "Will not try again."
				String again = (maxConnectionTries - tries - 1 > 0) ? "Will try again." : "Will not try again.";
				LoggingServices.getCurrent().logMsg(
					this.getClass().getName(),
					"initTopicConnection()",
					"Problem getting topic connection. " + again + " Exception: " + ex,
					"Verify JMS server is running and messaging.cfg is correct.",
					2,
					ex);
				// Also sleeps after the last failed try. An interrupt restores the interrupted
				// status and ends the tries.
				try { Thread.sleep(pauseBetweenTries * 1000); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); break; }
			}
		}
    }

	protected TopicConnectionFactory getTopicConnectionFactory(int maxConnectionTries) throws Exception {
		TopicConnectionFactory topicConnectionFactory = null;
		// set up the properties to get the JNDI Context
		Hashtable props = new Hashtable();
		props.put(Context.PROVIDER_URL, jndiProviderProtocol + "://" + getBroker() + "/" + jmsServerJndiName);
		props.put(Context.INITIAL_CONTEXT_FACTORY, jndiInitialConextFactory);
		Context context = new InitialContext(props);
		try {
			// Look up the topic connection factory
			topicConnectionFactory = (TopicConnectionFactory) context.lookup(topicConnectionFactoryJndiName);
		} finally {
			// The finally block releases the context whether the lookup returns or throws.
			context.close();
		}
		// A null lookup result becomes an exception, which the caller's retry loop catches and
		// logs like any other failure.
		if (topicConnectionFactory == null) throw new MessagingConnectionException("Could not create topic connection factory.");
		return topicConnectionFactory;
	}

	protected void initQueueConnection() throws javax.jms.JMSException, MessagingConnectionException{
		// Follows the same retry pattern as the topic connection, but sets no client ID, and its
		// listener calls queueReconnect instead of this object's onException.
		for (int tries = 0; queueConnection == null && tries < maxConnectionTries; tries++) {
			try {
				QueueConnectionFactory queueConnectionFactory = getQueueConnectionFactory(maxConnectionTries);
				queueConnection = queueConnectionFactory.createQueueConnection(getUsername(), getPassword());
				queueConnection.start();
				// Inside this anonymous listener, getClass() names the listener class, so its log
				// entries carry that name rather than this class's.
				queueConnection.setExceptionListener(new ExceptionListener() {
					public void onException(JMSException jmse) {
						LoggingServices.getCurrent().logMsg(getClass().getName(), "onException()", "JMS queue connection exception reported. Will try to reconnect.", "Verify JMS server is running and that messaging.cfg is correct.", 2, jmse);
						try { queueReconnect(); } catch (Exception ex) {
							LoggingServices.getCurrent().logMsg(getClass().getName(), "onException()", "Exception during reconnect.",  "Verify JMS server is running and that messaging.cfg is correct.", 2, ex);
						}
					}
				});
			} catch (Exception ex) {
				if (queueConnection != null) {
					try { queueConnection.close(); } catch (JMSException ignore) {}
					queueConnection = null;
				}
				String again = (maxConnectionTries - tries - 1 > 0) ? "Will try again." : "Will not try again.";
				LoggingServices.getCurrent().logMsg(
					this.getClass().getName(),
					"initQueueConnection()",
					"Problem getting queue connection. " + again + " Exception: " + ex,
					"Verify JMS server is running and messaging.cfg is correct.",
					2,
					ex);
				// pauseBetweenTries is in seconds, so the default of 2 sleeps 2000 ms.
				try { Thread.sleep(pauseBetweenTries * 1000); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); break; }
			}
		}
	}

	protected QueueConnectionFactory getQueueConnectionFactory(int maxConnectionTries) throws Exception {
		QueueConnectionFactory queueConnectionFactory = null;
		// set up the properties to get the JNDI Context
		Hashtable props = new Hashtable();
		props.put(Context.PROVIDER_URL, jndiProviderProtocol + "://" + getBroker() + "/" + jmsServerJndiName);
		props.put(Context.INITIAL_CONTEXT_FACTORY, jndiInitialConextFactory);
		Context context = new InitialContext(props);
		try {
			// Look up the queue connection factory
			queueConnectionFactory = (QueueConnectionFactory) context.lookup(queueConnectionFactoryJndiName);
		} finally {
			context.close();
		}
		if (queueConnectionFactory == null) throw new MessagingConnectionException("Could not create queue connection factory.");
		return queueConnectionFactory;
	}

	protected void setMaxConnectionTries(int maxConnectionTries) {
		this.maxConnectionTries = maxConnectionTries;
	}

	protected void setPauseBetweenTries(int pauseBetweenTries) {
		this.pauseBetweenTries = pauseBetweenTries;
	}

	protected void setJndiInitialConextFactory(String jndiInitialConextFactory) {
		this.jndiInitialConextFactory = jndiInitialConextFactory;
	}

	protected void setJndiProviderProtocol(String jndiProviderProtocol) {
		this.jndiProviderProtocol = jndiProviderProtocol;
	}
	
	protected void setJmsServerJndiName(String jmsServerJndiName) {
		this.jmsServerJndiName = jmsServerJndiName;
	}

	protected void setTopicConnectionFactoryJndiName(String topicConnectionFactoryJndiName) {
		this.topicConnectionFactoryJndiName = topicConnectionFactoryJndiName;
	}

	protected void setQueueConnectionFactoryJndiName(String queueConnectionFactoryJndiName) {
		this.queueConnectionFactoryJndiName = queueConnectionFactoryJndiName;
	}
}
