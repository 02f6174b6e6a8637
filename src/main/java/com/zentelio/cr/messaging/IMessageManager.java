package com.zentelio.cr.messaging;

/**
 * Initializes and connects message senders and receivers for
 * communicating with a remote application, such as a network
 * monitoring application.
 */
public interface IMessageManager { 

	// publish the message from MessageSender.getMessage()
	// to the sender's topic and group.
    // Finally, close the publisher.
	public void runSender(MessageSender sender);

	// Set up a connection that buffers messages from MessageReceiver.getTopic()
	// for subsequent delivery to the receiver
	public void connectReceiver(MessageReceiver receiver);

	// obtain the receiver's subscriber and close it.
	public void disconnectReceiver(MessageReceiver receiver);

}
