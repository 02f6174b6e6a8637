package com.zentelio.cr.messaging;

import java.util.ArrayList;

/**
 * Holds messages for one subscription. A listener and a blocked waiter are exclusive: each entry
 * point throws IllegalStateException if the other is active.
 */
public class MessageCache implements IMessageCache {
    protected IMessageCacheListener messageSubscriberListener = null;
    protected ArrayList messages = new ArrayList();
    private boolean waiting = false;

    private IMessageCache owner = null;

    public MessageCache(IMessageCache owner) {
        this.owner = owner;
    }

    public IMessageCache getOwner() {
        return owner;
    }

    /**
     * Fails while a thread is blocked in waitForMessage. A listener set while messages are queued
     * is told at once, since addMessage only notifies on the empty-to-non-empty change.
     */
    public synchronized void setMessageCacheListener(IMessageCacheListener listener) {
        if(waiting) {
            throw new IllegalStateException("Attemp to set a listener while waiting for messages.");
        }
        messageSubscriberListener = listener;
        if(messages.size() > 0 && listener != null) {
            listener.hasMessages(this);
        }
    }

    public IMessageCacheListener getMessageCacheListener() {
        return messageSubscriberListener;
    }

    /**
     * Adds a message from the subscription
     * @param messageObject Object
     */
    public synchronized void addMessage(Object messageObject) {
        // The listener is notified only when the cache goes from empty to non-empty, so it must
        // drain with getMessages or it hears nothing more.
        boolean notifyListener = !hasMessages();
        // A null message is not stored but still wakes waiters and, on an empty cache, still
        // notifies the listener.
        if (messageObject != null) {
            messages.add(messageObject);
        }
        notifyAll();
        if (messageSubscriberListener != null && notifyListener) {
            messageSubscriberListener.hasMessages(owner);
        }
    }

    /**
     * Gets the messages from the subscription. This will truncate the
     * internal message list.
     * @return ArrayList
     */
    public synchronized ArrayList getMessages() {
        // Clone before clearing so the caller's list is unaffected by later adds. An empty cache
        // yields an empty list.
        ArrayList retVal = (ArrayList)messages.clone();
        messages.clear();
        return retVal;
    }

    /**
     * This is a blocking wait that returns when a message arrives.
     * @return ArrayList
     */
    public synchronized ArrayList waitForMessage() {
        if(messageSubscriberListener != null) {
            throw new IllegalStateException("Attempt to wait for messages when a listener is set.");
        }
        waiting = true;
        // The loop re-waits after wakeups that left the cache empty, such as a null add. An
        // interrupt ends the wait and may return an empty list.
        while (!hasMessages()) {
            try {
                wait();
            }
            catch (InterruptedException exception) {
                break;
            }
        }
        waiting = false;
        return getMessages();
    }

    /**
     * This is a blocking wait that returns when a message arrives
     * or the timeout elapses.
     * @param waitTimeout long
     * @return ArrayList
     */
    public synchronized ArrayList waitForMessage(long waitTimeout) {
        if(messageSubscriberListener != null) {
            throw new IllegalStateException("Attempt to wait for messages when a listener is set.");
        }
        waiting = true;
        try {
            // If the cache is empty, waits once, until timeout, notifyAll or interrupt, so the
            // result may be empty. A timeout of 0 waits without limit.
            if (!hasMessages()) {
                wait(waitTimeout);
            }
        }
        catch (InterruptedException exception) {};
        waiting = false;
        return getMessages();
    }

    /**
     * Returns <CODE>true</CODE> if there are messages in the cache.
     * @return boolean
     */
    public synchronized boolean hasMessages() {
        synchronized(messages) {
            return !messages.isEmpty();
        }
    }

}
