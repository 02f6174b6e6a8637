/*
 * Callback through which reader threads hand each decoded SocketEvent to its consumer.
 */
package com.belnovio.io.socket;

public interface IProcessEvent {
	public void processEvent(SocketEvent evt);
}
