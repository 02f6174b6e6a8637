/*
 * Listener contract receiving a message event through a single callback method.
 */
package com.zentelio.cr.swing.event;

import java.util.EventListener;

public interface MessageListener extends EventListener{
  void messageOccurred(MessageEvent messageEvent);
}
