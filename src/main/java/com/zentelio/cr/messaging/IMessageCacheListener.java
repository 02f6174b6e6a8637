package com.zentelio.cr.messaging;

/**
 * Receive and process various message cache event messages.
 */
public interface IMessageCacheListener {

    /**
     * Invoked whenever the message cache contains one or
     * more messages.  The listener retrieves the messages
     * by calling <tt>getMessages()</tt> on the source.
     * <p>
     * @param source the IMessageCache that has accumulated messages.
     */
    public void hasMessages(IMessageCache source);

}
