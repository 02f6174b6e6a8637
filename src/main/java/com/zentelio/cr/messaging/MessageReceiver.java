package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

/**
 * Establishes a subscriber for a given topic
 *
 */
public abstract class MessageReceiver extends Thread implements IMessageCacheListener, IMessenger {
    /**
     * Daemon thread so receivers never keep the JVM alive.
     */
    protected IBrowserManager browserMgr = null;
    protected MessageManager messageMgr = null;
    protected IMessageManager messageManager = null;
    private IMessageSubscriber subscriber = null;
    
    protected long repeatInterval = 0;

    /**
     * Override this method to allocate resources and perform
     * instance initialization.
     */
    public abstract void init();

    /**
     * Override this method to return the name of the topic
     * to which this subscriber will listen.
     * @return String - the name of the topic to which this
     * subscriber will listen.
     */
    public abstract String getTopic();

    /**
     * Override this method to return group that will receive the message.
     * @return IMessagingGroup - A MessagingGroup that specifies with
     * group will receive the message.
     */
    public abstract IMessagingGroup getGroup();

    /** This method must be overriden in order to process incomming
     *  messages.
     * @param cache IMessageCache - the messsage destination object
     * from which messages may be retrieved.
     */
    public abstract void hasMessages(IMessageCache cache);

    public MessageReceiver() {
        setDaemon(true);
    }

    public void setBrowserManager(IBrowserManager browserMgr) { this.setContextObject(browserMgr); }

    public abstract void setContextObject(Object obj) throws IllegalArgumentException;

    /**
     * messageMgr is set only when the manager is a concrete MessageManager; otherwise it stays
     * null and only messageManager is usable.
     */
    public void setMessageManager(MessageManager messageMgr) {
        this.setMessageManager((IMessageManager)messageMgr);
    }

    public void setMessageManager(IMessageManager messageManager) {
        this.messageManager = messageManager;
        if(messageManager instanceof MessageManager) {
            this.messageMgr = (MessageManager)messageManager;
        }
    }

    /**
     * Loops only while repeatInterval is positive; with 0 the thread ends at once. Each cycle
     * connects, stays connected about one second, disconnects, then sleeps the interval. For
     * example, 15 minutes is 900000 ms.
     */
    public void run() {
        while (repeatInterval > 0 && !isInterrupted())
        {
            messageManager.connectReceiver(this);
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException ex)
            {

            }
            messageManager.disconnectReceiver(this);
            // Checked again after disconnecting so a receiver whose interval dropped to 0 stops
            // instead of sleeping.
            if (repeatInterval <= 0)
                return;
            try
            {
                // Minutes to milliseconds
                Thread.sleep(repeatInterval * 60000L);
            }
            catch (InterruptedException ex1)
            {

            }
        }

    }

    /**
     * Gets the repeat interval in minutes.
     * @return long
     */
    public long getRepeatInterval() { return repeatInterval; }

    public IMessageSubscriber getSubscriber()
    {
        return subscriber;
    }

    public void setSubscriber(IMessageSubscriber subscriber)
    {
        this.subscriber = subscriber;
    }
}
