/*
 * Defines the storage operations for saved messages and received-message trees, and holds one
 * process-wide current implementation that callers reach through getCurrent after it is registered
 * with setCurrent.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;

import java.util.Date;
import java.util.Set;

public abstract class MessagePersistenceServices {
    /**
     * Null until setCurrent is called; there is no locking around it.
     */
    private static MessagePersistenceServices instance = null;

    public static MessagePersistenceServices getCurrent() {
        return instance;
    }

    public static void setCurrent(MessagePersistenceServices current) {
        instance = current;
    }

    /**
     * Must be called before the other methods so that the implementation can load its stored
     * state.
     */
    public abstract void init(ConfigMgr config)
            throws Exception;

    public abstract String[] getMessageList()
            throws Exception;

    public abstract MessageHolder getMessage(String name)
            throws Exception;

    public abstract void removeMessage(String name)
            throws Exception;

    public abstract void addMessage(MessageHolder messageHolder)
            throws Exception;

    public abstract void saveReceivedMessage(Object messageObject, String topicName)
            throws Exception;

    public abstract void purgeReceivedMessages(Date deleteBefore)
            throws Exception;

    public abstract IReceivedMessageGroup getReceivedMessagesRootNode()
            throws Exception;

    public abstract Set loadReceivedMessagesNodeChildren(IReceivedMessageGroup node)
            throws Exception;

    public abstract IReceivedMessageGroup reloadReceivedMessagesNode(IReceivedMessageGroup node)
            throws Exception;
}
