package com.zentelio.cr.messaging;

import java.util.ArrayList;

/**
 * Buffers messages from within the class in which it is implemented
 * so those messages can be processed at a later time.
 * <P>
 * An IMessageCache also invokes a IMessageCacheListener whenever it contains
 * one or more messages.
 */
public interface IMessageCache {

    /**
     * Register a listener to be notified through hasMessages()
     * whenever this cache contains messages.
     */
    public void setMessageCacheListener(IMessageCacheListener listener);

    /**
     * Return the registered listener.
     */
    public IMessageCacheListener getMessageCacheListener();

    /**
     * Return an ArrayList containing all buffered messages and then clear this cache.
     * Each call to this method returns only the messages received since the last call.
     * The array would be empty if there are no messages.
     * <p>
     * Each element in the array contains the body of a single message.
     * <p>
     * @return ArrayList containing zero or more messages.
     */
    public ArrayList getMessages();

    /**
     * Waits indefinitely for one or more messages to be cached
     * and then return an ArrayList containing those messages.
     */
    public ArrayList waitForMessage();

    /**
     * Waits for up to the specified number of milliseconds for
     * one or more messages to be cached and then returns an
     * ArrayList containing those messages.
     *
     * @param timeout the number of milliseconds to wait for a message
     */
    public ArrayList waitForMessage(long timeout);

}
