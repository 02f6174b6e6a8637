package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;

import progress.message.jclient.ErrorCodes;
import progress.message.jclient.QueueConnection;
import progress.message.jclient.TopicConnection;

/**
 * This is the implementation of MessagingServices that uses the Sonic (Progress)
 * JMS server for messaging.  This class extends MessagingJMSServices, which
 * implements all of the base functionality for messaging using JMS.
 */
public class SonicJMSServices
        extends MessagingJMSServices {

    /**
     * Maximum number of times to try connecting to the JMS server.
     */
    protected int maxConnectionTries = 2;

    /**
     * Number of seconds between attempts to connect.
     */
    protected int pauseBetweenTries = 2;

    /**
 * Number of seconds to wait between ping messages sent to server.
 */
    protected int pingInterval = 30;


    /**
     * In addition to calling super.init(), this method sets the class variables to
     * appropriate values from the config.
     */
    public void init(ConfigMgr config) {
        super.init(config);

        setMaxConnectionTries(config.getInt("MAX_CONNECTION_TRIES"));
        setPauseBetweenTries(config.getInt("PAUSE_BETWEEN_TRIES"));
        // Config replaces the default of 30 seconds. The value is applied to each new topic and
        // queue connection.
        setPingInterval(config.getInt("PING_INTERVAL"));
    }


    /**
     * Processes exceptions reported by the JMS server.  Logs the error and tries to
     * reconnect if the connection has been dropped.  This method tests the type of
     * exception reported and acts upon it.
     */
    public void onException(
            JMSException jmse) {
        // Error code -5 reports a dropped connection.
        if (ErrorCodes.testException(jmse, -5)) {
            // Only the dropped-connection case triggers a reconnect. Any other JMSException is
            // just logged in the else branch.
            LoggingServices.getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "onException()",
                    "Dropped JMS connection reported. Will try to reconnect.",
                    "Verify JMS server is running and that messaging.cfg is correct.",
                    2,
                    jmse);

            try {
                // Detaching first stops the old connections from reporting to this object again. A
                // failure is ignored because the connection is already gone. This object listens
                // on both connections and is not told which one dropped, so the topic connection
                // and an open queue connection are both reconnected.
                if (topicConnection != null) {
                    topicConnection.setExceptionListener(null);
                }
                if (queueConnection != null) {
                    queueConnection.setExceptionListener(null);
                }
            } catch (JMSException jmse2) {
            }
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
        } else {
            LoggingServices.getCurrent()
                    .logMsg(
                    this.getClass()
                    .getName(),
                    "onException()",
                    "JMSException reported: " + jmse,
                    "Verify JMS server is running and that messaging.cfg is correct.",
                    2,
                    jmse);
        }
    }


    /**
     * The purpose of this method is to create the topicConnection, which is used to
     * create session and TopicPublisher or TopicSubscriber.
     */
    protected void initTopicConnection()
            throws JMSException,
                   MessagingConnectionException {
        TopicConnectionFactory topicConnectionFactory = getTopicConnectionFactory(
                maxConnectionTries);
        // Ends once topicConnection is non-null. If every try fails, the method returns with it
        // still null. If start() throws after the connection was created, it is closed and retried.
        for (int tries = 0; topicConnection == null && tries <
                maxConnectionTries; tries++) {
            // The cast to the Sonic TopicConnection holds only while getTopicConnectionFactory
            // returns the Sonic factory. The ping interval and the exception listener are both set
            // before start().
            try {
                // Get connection.
                topicConnection = topicConnectionFactory.createTopicConnection(
                        getUsername(),
                        getPassword());
                ((TopicConnection)topicConnection)
                        .setPingInterval(pingInterval);
                topicConnection.setExceptionListener(this);
                topicConnection.start();
            } catch (JMSException jmse) {
                if (topicConnection != null) {
                    try {
                        topicConnection.close();
                    } catch (JMSException jmse2) {
                    }
                    topicConnection = null;
                }
                // With maxConnectionTries 2, try 0 leaves 1 attempt ("Will try again.") and try 1
                // leaves 0 ("Will not try again.").
                String again = maxConnectionTries - tries - 1 > 0 ? "Will try again." : "Will not try again.";
                LoggingServices
                .getCurrent()
                .logMsg(
                        this.getClass().getName(),
                        "initTopicConnection()",
                        "Problem getting topic connection. " + again + " Exception: " + jmse,
                        "Verify JMS server is running and messaging.cfg is correct.",
                        2,
                        jmse);
                try {
                    // The pause also follows the final failed attempt. An interrupt restores the
                    // interrupted status and ends the attempts.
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
     * the connection parameters (in this case, just the broker and client ID);
     * the connection objects connects to the client.  This
     * allows a single connection factory to create more than one connection
     * if necessary.
     */
    protected TopicConnectionFactory getTopicConnectionFactory(
            int maxConnectionTries)
            throws MessagingConnectionException {
        TopicConnectionFactory topicConnectionFactory = null;
        for (int tries = 0; topicConnectionFactory == null && tries <
                maxConnectionTries; tries++) {
            // The factory is assigned before setClientID runs. If setClientID throws, the loop
            // still ends with a non-null factory, and that factory is returned without the client
            // ID.
            try {
                // Create the factory.  Constructor throws JMSException.
                topicConnectionFactory = new progress.message.jclient.TopicConnectionFactory(
                        getBroker());
                ((progress.message.jclient.TopicConnectionFactory)topicConnectionFactory)
                        .setClientID(getConnectionClientId());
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
        // Null only when construction failed on every try, or when maxConnectionTries is zero or
        // less.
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
      for (int tries = 0; queueConnection == null && tries < maxConnectionTries; tries++) {
        // Same as the topic path: the ping interval cast needs the Sonic factory, an existing
        // connection is kept, and exhausted tries return with queueConnection still null.
        try {
          // Get connection.
          queueConnection = queueConnectionFactory.createQueueConnection(getUsername(), getPassword());
          ((QueueConnection) queueConnection).setPingInterval(pingInterval);
          queueConnection.setExceptionListener(this);
          queueConnection.start();
        }
        catch (JMSException jmse) {
          if (queueConnection != null) {
            try {
              queueConnection.close();
            }
            catch (JMSException jmse2) {}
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
     * the connection parameters (in this case, just the broker and client ID);
     * the connection objects connects to the client.  This
     * allows a single connection factory to create more than one connection
     * if necessary.
     */
    protected QueueConnectionFactory getQueueConnectionFactory(int maxConnectionTries) throws MessagingConnectionException {
      QueueConnectionFactory queueConnectionFactory = null;
      for (int tries = 0; queueConnectionFactory == null && tries < maxConnectionTries; tries++) {
        // As in getTopicConnectionFactory, a failing setClientID still ends the loop with the
        // factory assigned.
        try {
          // Create the factory.  Constructor throws JMSException.
          queueConnectionFactory = new progress.message.jclient.QueueConnectionFactory(
              getBroker());
          ((progress.message.jclient.QueueConnectionFactory) queueConnectionFactory).setClientID(getConnectionClientId());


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
     * Sets the value of pauseBetweenTries.
     */
    protected void setPauseBetweenTries(
            int pauseBetweenTries) {
        this.pauseBetweenTries = pauseBetweenTries;
    }


    /**
     * Sets the value of pingInterval.
     */
    protected void setPingInterval(
            int pingInterval) {
        this.pingInterval = pingInterval;
    }
}
