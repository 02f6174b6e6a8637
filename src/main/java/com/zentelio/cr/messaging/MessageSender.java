package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;

/**
 * Generates Messages for a given topic
 *
 */

public abstract class MessageSender extends Thread implements IMessenger {

    /**
     * Daemon thread so senders never keep the JVM alive.
     */
    protected IBrowserManager browserMgr = null;
    protected MessageManager messageMgr = null;
    protected IMessageManager messageManager = null;

    protected long repeatInterval = 0;


    /**
     * Override this method to allocate resources and perform
     * instance initialization.
     */
    public abstract void init();

    /**
     * Override this method to return the name of the topic
     * to which messages will be published.
     * @return String - the name of the topic to which messages
     * will be published.
     */
    public abstract String getTopic();

    /**
     * Override this method to return group that will receive the message.
     * @return IMessagingGroup - A MessagingGroup that specifies with
     * group will receive the message.
     */
    public abstract IMessagingGroup getGroup();

    /**
     * Override this method to return a message that will be published.
     * @return Object - the message to publish.
     */
    public abstract Object getMessage();

    public MessageSender() {
        setDaemon(true);
    }

    public void setBrowserManager(IBrowserManager browserMgr) { this.setContextObject(browserMgr); }

    public abstract void setContextObject(Object obj) throws IllegalArgumentException;

    public void setMessageManager(MessageManager messageMgr) {
        this.setMessageManager((IMessageManager)messageMgr);
    }

    /**
     * messageMgr is set only for a concrete MessageManager; otherwise it stays null.
     */
    public void setMessageManager(IMessageManager messageManager) {
        this.messageManager = messageManager;
        if(messageManager instanceof MessageManager) {
            this.messageMgr = (MessageManager)messageManager;
        }
    }

    /**
     * Always runs the sender once. A repeatInterval of 0 or less means a single run. Otherwise it
     * sleeps the interval between runs, so 10 minutes is 600000 ms.
     */
    public void run() {
        while (!isInterrupted())
        {
            messageManager.runSender(this);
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
}
