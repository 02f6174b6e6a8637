package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.IMessageCache;
import com.zentelio.cr.messaging.IMessageCacheListener;
import com.zentelio.cr.messaging.IMessageSubscriber;
import com.zentelio.cr.messaging.IQueueReceiver;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroup;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * <p>Handles the receipt of messages in a multi-threaded application by polling messages
 * off the queue or subscription in a separate thread.  The main thread is then
 * protected from processing messages while doing other work.</p>
 */
public abstract class MessagingComponent
        extends CMSComponent
        implements IMessageCacheListener, Runnable {

    /**
     * Access point into the messaging subsystem.
     */
    protected MessagingServices messagingServices = null;
    protected boolean queue = false;
    protected String subjectName = null;
    protected IMessagingGroup group = null;
    // cache of messages
    protected IMessageCache messageCache = null;
    /** Receiving thread object
     * @link aggregationType="shared"
     */
    protected Thread receivingThread = null;
	
	/**
	 * If true, topic subscriptions are durable (DURABLE_SUBSCRIBER).
	 */
	private boolean durable = false;

	/**
	 * Time in milliseconds (configured in minutes as CONNECTION_INTERVAL) to stay
	 * disconnected between retrievals.  If 0, the cache stays connected.
	 */
	private long connectionInterval = 0;

	/**
	 * If true (default value), a single thread will handle 'asynchronously'
	 * the messages in the cache.
	 * If false, the component registers itself as listener of the message cache.
	 */
	private boolean singleThreaded = true;
    
    /**
     * Call superclass constructor and read configuration options.
     * @param props Properties
     * @exception RemoteException
     */
    public MessagingComponent(Properties props)
            throws RemoteException {
        // The superclass is constructed first so that getConfigManager() has something to read.
        // All flags are set here, before any setAvailable call can start receiving.
        super(props);
        initConfigProperties();
        initMessagingServices();
    }
    
	/**
	 * A receiving thread is used when the cache is polled (single-threaded) or must be dropped
	 * between retrievals (CONNECTION_INTERVAL > 0). Otherwise the cache is connected once in the
	 * caller's thread and no loop runs.
	 */
	protected void acceptMessages() throws Exception {
		if (singleThreaded || connectionInterval > 0) {
			// Returning while the thread is alive stops repeated setAvailable(true) calls from
			// starting a second receive loop.
			if (receivingThread != null && receivingThread.isAlive()) {
				return;
			}
			receivingThread = new Thread(this);
			receivingThread.setName("MessageComponent Receiving Thread");
			receivingThread.start();
		}
		else {
			connectMessageCache();
			messageCache.setMessageCacheListener(this);
		}
	}

	public void run() {
		try {
			// Availability is rechecked once per pass. Stopping can therefore lag by one 5 s wait,
			// or by one 1 s sleep, plus any connection interval.
			while (isAvailable()) { 
				connectIfRequired();
				if (messageCache == null) {
					break;
				}
				retrieveMessages();
				disconnectIfRequired();
			}
			if (messageCache != null) {
				disconnectMessageCache();
				messageCache = null;
			}
		} 
		catch (RemoteException ex) {
			LoggingServices.getCurrent().logMsg(getClass().getName(), "run", "Could not determine whether component should be available. Listening thread will exit.", "See exception.", 1);
		}
	}

	private void connectIfRequired() {
		if (messageCache == null) {
			try {
				connectMessageCache();
			}
			catch (Exception e) {
				LoggingServices.getCurrent().logMsg(
					getClass().getName(),
					"connectIfRequired", 
					"Could not connect to message cache. Listening thread will exit.",
					"See exception.",
					1
				);
			}
		} 
	}
	
	private void retrieveMessages() {
		if (singleThreaded) {
			// A null result from the timed wait is skipped by beginProcessMessages.
			beginProcessMessages(messageCache.waitForMessage(5000)); // do not wait too long in case it needs to quit
		}
		else {
			try {
				// The listener is set again on every pass because messageCache is replaced after
				// each reconnect.
				messageCache.setMessageCacheListener(this);
				Thread.sleep(1000); // wait just a bit to avoid checking the component's availability too often
			}
			catch (InterruptedException interrupt) { 
				//do nothing
			}
		}
	}

	/**
	 * The cache stays closed for the whole interval. Nulling messageCache makes connectIfRequired
	 * open a new one on the next pass.
	 */
	private void disconnectIfRequired() throws RemoteException {
		if (connectionInterval > 0) {
			disconnectMessageCache();
			try {
				Thread.sleep(connectionInterval);
			}
			catch (InterruptedException e) {
				// probably nothing to do
			}
			messageCache = null;
		}
	}

	/**
	 * This callback runs on whichever thread the cache calls it from, not necessarily the
	 * receiving thread.
	 */
	public void hasMessages(IMessageCache cache) {
		beginProcessMessages(cache.getMessages());
	}

    /**
     * Sets the availability of the component.  If true, enters a loop, looking for
     * messages to process.  If false, stops the loop.
     * @param avail boolean
     * @exception RemoteException
     */
    @Override
    public void setAvailable(boolean avail) throws RemoteException {
    	if (avail) {
    		makeAvailable();
    	}
    	else { // !avail
    		makeUnavailable();
    	}
    	// notifies the base class too
    	super.setAvailable(avail);
    }

    private void makeAvailable() throws RemoteException {
    	try {
	        acceptMessages();
    	}
    	catch (Exception e) {
    		throw new RemoteException("Could not make connection to message receiver/subscriber.", e);
    	}
    }
    
    /**
     * Clearing the cache means a later makeAvailable connects afresh.
     */
    private void makeUnavailable() throws RemoteException {
    	disconnectMessageCache();
    	messageCache = null;
    }
    
    private void disconnectMessageCache() throws RemoteException {
    	// disconnect the subscriber/receiver
    	try {
	        // The cast relies on queue matching the kind of object connectMessageCache created.
	        if (queue) {
	            messagingServices.closeQueueReceiver((IQueueReceiver) messageCache);
	        } else {
	            messagingServices.closeSubscriber((IMessageSubscriber) messageCache);
	        }
    	}
    	catch (Exception e) {
    		throw new RemoteException("Could not close connection to message receiver/subscriber.", e);
    	}
    }

    /**
     * Updates the connection count, tracks a timestamp, executes processMessages, then
     * sends performance notification and decrements the connection count after finished.
     * @param messages ArrayList
     */
    public void beginProcessMessages(ArrayList messages) {
    	// A null list does nothing: the connection count is not touched and no performance entry
    	// is added.
    	if(messages != null) {
	        incConnection();
	        Date startTime = new Date();
	        try {
	            processMessages(messages);
	        } catch (Exception ex) {
	            LoggingServices.getCurrent().logMsg(getClass().getName(), "processMessages", "Unhandled exception caught.", "See exception.", 2);
	        } finally {
	            // The timing is recorded and the count decremented even when processMessages
	            // throws.
	            addPerformance("processMessages", startTime.getTime());
	            decConnection();
	        }
    	}
    }

    /**
     * Must be implemented by the subclass to process messages.
     * @param messages ArrayList
     */
    public abstract void processMessages(ArrayList messages);

    /**
     * Configuration changes are ignored.
     * @param keys String[]
     */
    @Override
    protected void configEvent(String[] keys) {
    }

    /***********PROTECTED/PRIVATE METHODS FOR SUBCLASSES**********************/
    protected void initMessagingServices() {
        String configName = getConfigManager().getString("MESSAGING_CONFIG");
        if (configName == null) {
            configName = "messaging.cfg";
        }
        ConfigMgr config = new ConfigMgr(configName);
        // The lifetime is static, so only a component that finds it unset or non-positive sets it.
        if (MessagingServices.getMessageLifetime() <= 0) {
            MessagingServices.setMessageLifetime(config.getLong("MESSAGE_LIFETIME"));
        }
        // CLIENT_IMPL must resolve to a MessagingServices instance, or this cast throws.
        messagingServices = (MessagingServices) config.getObject("CLIENT_IMPL");
        messagingServices.init(config);
    }

    private void initConfigProperties() {
        ConfigMgr config = getConfigManager();
        initSingleThreadedConfig(config);
        initTopicOrQueueConfig(config);
        initMessagingGroupConfig(config);
    }

    private void initMessagingGroupConfig(ConfigMgr config) {
        String groupString = config.getString("MESSAGING_GROUP");
        // A missing, empty or whitespace-only MESSAGING_GROUP leaves group null.
        if (groupString != null && !groupString.trim().equals("")) {
            group = new MessagingGroup(groupString);
        }
    }

    private void initTopicOrQueueConfig(ConfigMgr config) {
        // QUEUE_NAME wins over TOPIC_NAME, and DURABLE_SUBSCRIBER is read only for topics. If
        // neither name is set, subjectName stays null and the problem is only logged.
        subjectName = config.getString("QUEUE_NAME");
        if (subjectName == null) {
            subjectName = config.getString("TOPIC_NAME");
            if (subjectName == null) {
                LoggingServices.getCurrent().logMsg(getClass().getName(), "initConfigProperties", "Could not get QUEUE_NAME or TOPIC_NAME.", "Ensure that config file has QUEUE_NAME or TOPIC_NAME.", 1);
            } else {
                queue = false;
                String durableString = config.getString("DURABLE_SUBSCRIBER");
                if (null != durableString && durableString.equalsIgnoreCase("TRUE")) {
                    durable = true;
                } else {
                    durable = false;
                }
            }
        } else {
            queue = true;
        }
        Long connectionIntervalLong = config.getLong("CONNECTION_INTERVAL");
        if (null == connectionIntervalLong) {
            connectionInterval = 0;
        } else {
            // Minutes are converted to milliseconds, e.g. 2 gives 120000. Negative values become
            // 0.
            connectionInterval = Math.max(0, connectionIntervalLong.longValue()*60*1000);
        }
    }

    private void initSingleThreadedConfig(ConfigMgr config) {
        String singleThreadedString = config.getString("SINGLE_THREADED");
        // A missing value or any case of TRUE means single-threaded. Any other value turns it off.
        if (singleThreadedString == null || "TRUE".equalsIgnoreCase(singleThreadedString)) {
            singleThreaded = true;
        }
        else {
            singleThreaded = false;
        }
    }

    private void connectMessageCache() throws Exception {
		if (queue) {
			messageCache = messagingServices.getQueueReceiver(subjectName, group);
		}
		else {
			if (durable) {
				messageCache = messagingServices.getDurableSubscriber(subjectName, group);
			}
			else {
				messageCache = messagingServices.getSubscriber(subjectName, group);
			}
		}
    }
    
}
