package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.seebeyond.jms.client.STCQueueConnectionFactory;
import com.seebeyond.jms.client.STCTopicConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnectionFactory;

/**
 * This is the implementation of MessagingServices that uses the SeeBeyond JMS server
 * for messaging.  This class extends MessagingJMSServices, which implements all of
 * the base functionality for messaging using JMS.
 */
public class SeeBeyondJMSServices
        extends MessagingJMSServices {

    /**
     * Key in JMS message properties indicating the format for the message.  If
     * present, the text of the message is rebuilt as that type (currently only
     * Properties); otherwise the text is delivered as a String.
     */
    private static final String MESSAGE_TYPE_MARKER = "RETEK_CONTENT_TYPE";

    /**
     * Maximum number of times to try connecting to the JMS server.
     */
    protected int maxConnectionTries = 2;

    /**
     * Number of seconds between attempts to connect.
     */
    protected int pauseBetweenTries = 2;

    /**
     * Host portion of broker.
     */
    protected String hostName;

    /**
     * Port on host portion of broker.
     */
    protected int port;


    /**
     * In addition to calling super.init(), this method sets the class variables to
     * appropriate values from the config.
     */
    public void init(ConfigMgr config) {
        super.init(config);

        // Config values replace the field defaults of 2. pauseBetweenTries is in seconds and is
        // multiplied by 1000 before each sleep.
        setMaxConnectionTries(config.getInt("MAX_CONNECTION_TRIES"));
        setPauseBetweenTries(config.getInt("PAUSE_BETWEEN_TRIES"));

        // Runs after super.init(config) because the broker is read through getBroker() from the
        // parent class.
        initHostNameAndPortNumber();
    }


    /**
     * Processes exceptions reported by the JMS server.  Logs the error and tries to
     * reconnect.
     */
    public void onException(
            JMSException jmse) {
        LoggingServices.getCurrent()
                .logMsg(
                this.getClass()
                .getName(),
                "onException()",
                "JMS connection exception reported. Will try to reconnect.",
                "Verify JMS server is running and that messaging.cfg is correct.",
                2,
                jmse);

        try {
            // The listener is detached from the failed connections before reconnecting. A failure
            // here is ignored because the connection has already been reported broken.
            if (topicConnection != null) {
                topicConnection.setExceptionListener(null);
            }
            if (queueConnection != null) {
                queueConnection.setExceptionListener(null);
            }
        } catch (JMSException jmse2) {
        }
        // This object is the exception listener of both connections and is not told which one
        // broke, so the topic connection and an open queue connection are both reconnected.
        try {
            this.topicReconnect();
        } catch (Exception ex) {
            LoggingServices.getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "onException()",
                    "Exception during reconnect.",
                    "Verify JMS server is running and that messaging.cfg is correct.",
                    2,
                    ex);
        }
        try {
            if (queueConnection != null) {
                this.queueReconnect();
            }
        } catch (Exception ex) {
            LoggingServices.getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "onException()",
                    "Exception during reconnect.",
                    "Verify JMS server is running and that messaging.cfg is correct.",
                    2,
                    ex);
        }
    }


    /**
     * Constructs a TextMessage using the given Session.  Properties are stored as
     * text and marked with MESSAGE_TYPE_MARKER; any other object is sent as
     * <CODE>message.toString()</CODE>.
     */
    public Message convertObjectToMessage(
            Object message,
            Session jmsSession)
            throws JMSException {
        Message jmsMessage = jmsSession.createTextMessage();
        if (message instanceof Properties) {
            Properties messageProperties = (Properties)message;
            // The marker always holds java.util.Properties, which handleTextMessage rebuilds, so an
            // instance of a Properties subclass also arrives as Properties.
            jmsMessage.setStringProperty(MESSAGE_TYPE_MARKER, Properties.class
                    .getName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                messageProperties.store(out, null);
            } catch (IOException ioe) {
                JMSException jmse = new JMSException(
                        "Could not write properties to ByteOutputStream");
                jmse.setLinkedException(ioe);
                throw jmse;
            }
            ((TextMessage)jmsMessage).setText(out.toString());
        } else {
            // Set the text.
            ((TextMessage)jmsMessage).setText(message.toString());
        }
        return jmsMessage;
    }


    /**
     * Converts the given TextMessage to a Java object.  If the MESSAGE_TYPE_MARKER
     * is set in the given TextMessage, this method will try to rebuild the message
     * using the contents of the message.  Otherwise, it will return a String.
     */
    protected Object handleTextMessage(
            TextMessage textMessage) {
        // Stays null if reading the text or parsing the properties fails. Both errors are logged,
        // not rethrown.
        Object returnValue = null;
        try {
            String contents = textMessage.getText();
            String typeMarker = textMessage
                    .getStringProperty(MESSAGE_TYPE_MARKER);
            // The constant comes first, so an absent marker (null) falls through to the String
            // branch.
            if (Properties.class.getName().equals(typeMarker)) {
                Properties properties = new Properties();
                // A marked message with no body gives null contents, which causes an uncaught
                // NullPointerException here.
                properties.load(new ByteArrayInputStream(contents.getBytes()));
                returnValue = properties;
            } else {
                returnValue = contents;
            }
        } catch (JMSException jmse) {
            LoggingServices.getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "handleTextMessage()",
                    "Problem getting text from JMS TextMessage: " + jmse,
                    "Verify JMS server is running and that messaging.cfg is correct.",
                    2,
                    jmse);
        } catch (IOException ioe) {
            LoggingServices
            .getCurrent()
            .logMsg(
                    this.getClass()
                    .getName(),
                    "handleTextMessage()",
                    "Problem getting converting text to Properties: " + ioe,
                    "Verify sender uses correct format.",
                    2,
                    ioe);
        }
        return returnValue;
    }


    /**
     * The purpose of this method is to create the topicConnection, which is used to
     * create session and TopicPublisher or TopicSubscriber.
     */
    protected void initTopicConnection()
            throws JMSException,
                   MessagingConnectionException {
        // A factory failure throws MessagingConnectionException before any connection attempt. The
        // factory and the connection each get up to maxConnectionTries tries, each with its own
        // pauses.
        TopicConnectionFactory topicConnectionFactory = getTopicConnectionFactory(
                maxConnectionTries);
        // The loop ends as soon as topicConnection is non-null, so an existing connection is kept.
        // If every attempt fails, the method returns normally with topicConnection still null. If
        // start() throws after createTopicConnection succeeded, the connection is closed and the
        // attempt is retried.
        for (int tries = 0; topicConnection == null && tries <
                maxConnectionTries; tries++) {
            try {
                // Get connection.
                topicConnection = topicConnectionFactory.createTopicConnection(
                        getUsername(),
                        getPassword());
                topicConnection.setExceptionListener(this);
                topicConnection.start();
            } catch (JMSException jmse) {
                if (topicConnection != null) {
                    try {
                        topicConnection.close();
                    } catch (JMSException closeEx) {
                    }
                    topicConnection = null;
                }
                // Counts the attempts left after this one. With maxConnectionTries 2, try 0 gives
                // 1 ("Will try again.") and try 1 gives 0 ("Will not try again.").
                String again = maxConnectionTries - tries - 1 > 0 ? "Will try again." : "Will not try again.";
                LoggingServices
                .getCurrent()
                .logMsg(
                        this.getClass()
                        .getName(),
                        "initTopicConnection()",
                        "Problem getting topic connection. " + again + " Exception: " + jmse,
                        "Verify JMS server is running and messaging.cfg is correct.",
                        2,
                        jmse);
                try {
                    // The pause also follows the last failed attempt, so two failures at a
                    // 2-second pause cost 4 seconds. An interrupt restores the interrupted
                    // status and ends the attempts.
                    Thread.sleep(pauseBetweenTries * 1000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }


    /**
     * This method returns the topic connection factory that will be used to
     * create a topic connection.  The connection factory is what defines
     * the connection parameters (in this case, just the host and port);
     * the connection objects connects to the client.  This
     * allows a single connection factory to create more than one connection
     * if necessary.
     */
    protected TopicConnectionFactory getTopicConnectionFactory(
            int maxConnectionTries)
            throws MessagingConnectionException {
        TopicConnectionFactory topicConnectionFactory = null;
        // Zero or negative maxConnectionTries skips the loop and leads straight to the exception
        // below.
        for (int tries = 0; topicConnectionFactory == null && tries <
                maxConnectionTries; tries++) {
            try {
                // Create the factory.  Constructor throws JMSException.
                topicConnectionFactory = new STCTopicConnectionFactory(
                        hostName,
                        port);
            } catch (JMSException jmse) {
                String again = maxConnectionTries - tries - 1 > 0 ? "Will try again." : "Will not try again.";
                LoggingServices
                .getCurrent()
                .logMsg(
                        this.getClass()
                        .getName(),
                        "getTopicConnectionFactory(int)",
                        "Problem getting topic connection. " + again + " Exception: " + jmse,
                        "Verify JMS server is running and messaging.cfg is correct.",
                        2,
                        jmse);
                try {
                    Thread.sleep(pauseBetweenTries * 1000);
                } catch (InterruptedException ie) {
                }
            }
        }
        // Null only when every try failed.
        if (topicConnectionFactory == null) {
            throw new MessagingConnectionException(
                    "Could not create topic connection factory.");
        }
        return topicConnectionFactory;
    }


    /**
     * The purpose of this method is to create the queueConnection, which is used to
     * create queue sessions.
     */
    protected void initQueueConnection()
            throws JMSException,
               MessagingConnectionException {
      QueueConnectionFactory queueConnectionFactory = getQueueConnectionFactory(maxConnectionTries);
      // Same rules as initTopicConnection: an existing queueConnection is kept, exhausted tries
      // return with it still null, and a start() failure closes the connection and retries.
      for (int tries = 0; queueConnection == null && tries < maxConnectionTries; tries++) {
        try {
          // Get connection.
          queueConnection = queueConnectionFactory.createQueueConnection(getUsername(), getPassword());
          queueConnection.setExceptionListener(this);
          queueConnection.start();
        }
        catch (JMSException jmse) {
          if (queueConnection != null) {
            try {
              queueConnection.close();
            }
            catch (JMSException closeEx) {}
            queueConnection = null;
          }
          String again = maxConnectionTries - tries - 1 > 0 ? "Will try again." : "Will not try again.";
          LoggingServices.getCurrent().
              logMsg(this.getClass().getName(), "initQueueConnection()",
                     "Problem getting queue connection. " + again + " Exception: " + jmse,
                     "Verify JMS server is running and messaging.cfg is correct.", 2, jmse);
          try {
            Thread.sleep(pauseBetweenTries * 1000);
          }
          catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }


    /**
     * This method returns the queue connection factory that will be used to
     * create a queue connection.  The connection factory is what defines
     * the connection parameters (in this case, just the host and port);
     * the connection objects connects to the client.  This
     * allows a single connection factory to create more than one connection
     * if necessary.
     */
    protected QueueConnectionFactory getQueueConnectionFactory(int maxConnectionTries) throws MessagingConnectionException {
      QueueConnectionFactory queueConnectionFactory = null;
      // Mirrors getTopicConnectionFactory, with the same host, port, retry count and pause.
      for (int tries = 0; queueConnectionFactory == null && tries < maxConnectionTries; tries++) {
        try {
          // Create the factory.  Constructor throws JMSException.
          queueConnectionFactory = new STCQueueConnectionFactory(hostName, port);


        }
        catch (JMSException jmse) {
          String again = maxConnectionTries - tries - 1 > 0 ? "Will try again." : "Will not try again.";
          LoggingServices.getCurrent().
              logMsg(this.getClass().getName(), "getQueueConnectionFactory(int)",
                     "Problem getting queue connection. " + again + " Exception: " + jmse,
                     "Verify JMS server is running and messaging.cfg is correct.", 2, jmse);
          try {
            Thread.sleep(pauseBetweenTries * 1000);
          }
          catch (InterruptedException ie) {}
        }
      }
      if (queueConnectionFactory == null) {
        throw new MessagingConnectionException("Could not create queue connection factory.");
      }
      return queueConnectionFactory;
    }


    /**
     * Sets the value of maxConnectionTries.
     */
    protected void setMaxConnectionTries(
            int maxConnectionTries) {
        this.maxConnectionTries = maxConnectionTries;
    }


    /**
     * Sets the value of PauseBetweenTries.
     */
    protected void setPauseBetweenTries(
            int pauseBetweenTries) {
        this.pauseBetweenTries = pauseBetweenTries;
    }


    /**
     * Uses brokerURL from parent class to initialize the hostName (host portion of broker)
     * and port (port portion of broker).
     */
    private void initHostNameAndPortNumber() {
        String broker = getBroker();

        // The first colon splits the broker, so "jmshost:18007" gives hostName "jmshost" and port
        // 18007. With no colon, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException, which is not caught here.
        int colonIndex = broker.indexOf(':');
        // Parse broker into hostName and port.
        hostName = broker.substring(0, colonIndex);
        try {
            // A non-numeric port is logged and the exception is rethrown, so init fails.
            port = Integer.parseInt(broker.substring(colonIndex + 1));
        } catch (NumberFormatException nfe) {
            LoggingServices
                    .getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "init()",
                    "Problem parsing broker port number.",
                    "Verify broker entry int messaging.cfg is correct.",
                    2,
                    nfe);
            throw nfe;
        }
    }
}
