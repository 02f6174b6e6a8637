package com.zentelio.cr.swing.event;

import java.util.EventObject;

/**
 * Tells a MessageListener that a message occurred.
 */
public class MessageEvent extends EventObject {
    public MessageEvent(Object source) {
        super(source);
    }
}
