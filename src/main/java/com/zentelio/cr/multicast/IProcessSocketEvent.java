/*
 * Callback that MultiCastReader hands each deserialized SocketEvent to.
 */
package com.zentelio.cr.multicast;

public interface IProcessSocketEvent {

  public void processEvent(SocketEvent theEvent); 

}
