package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingDevice;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;
import com.zentelio.cr.node.CMSContainer;
import com.belnovio.naming.RMINamingService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

/**
 * Sends a message to the network monitoring application
 * containing the IP Address and configured port number
 * of the VM running this application.
 */

public class InformationMessageSender extends MessageSender {

	protected InformationMessageHelper messageHelper = null;
	private ContextAdapter adapter = null;

	/**
	 * Set the object that serves as the context adapter
	 * for running this application in various ways.
	 */
	public void setContextObject(Object contextObject) throws IllegalArgumentException {
		if (contextObject instanceof IBrowserManager) {
			setContext((IBrowserManager) contextObject);
		} else if (contextObject instanceof CMSContainer) {
			setContext((CMSContainer) contextObject);
		} else if (contextObject instanceof RMINamingService) {
			setContext((RMINamingService) contextObject);
		} else {
			// A null context object throws NullPointerException here from getClass().
			throw new IllegalArgumentException("Information messages cannot be sent in context of class: " + contextObject.getClass().getName());
		}
	}

	/**
	 * Initialize the message helper to be sent with these messages.
	 */
	public void init() {
		// The adapter must be set through setContextObject() before init(), since the port comes
		// from it.
		messageHelper = new InformationMessageHelper();
		MessagingDevice device = initMessagingDevice();
		messageHelper.setFromDevice(device);
		String ipAddress = initIpAddress();
		messageHelper.setIpAddress(ipAddress);
		// The port is captured once here; later changes are not picked up.
		String portNumber = adapter.getPortNumber();
		messageHelper.setPort(portNumber);
	}

	/**
	 * Return the topic to which messages will be sent.
	 */
	public String getTopic() {
		return messageHelper.getTopic();
	}

	/**
	 * Return no group.
	 */
	public IMessagingGroup getGroup() {
		return null;
	}

	/**
	 * Return the helper's message
	 */
	public Object getMessage() {
		return messageHelper.getMessage();
	}

	// creates a device representing the host running this sender
	private MessagingDevice initMessagingDevice() {
		return MessagingGroupService.getCurrent().getDevice();
	}

	// get the IP Address of the current host
	private String initIpAddress() {
		// On lookup failure the address stays an empty string rather than null, so getMessage()
		// can still build its Properties.
		String ipAddress = "";
		try {
			ipAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			LoggingServices.getCurrent().logMsg(this.getClass().getName(), "init", "Could not get localhost IP address.", "Unknown.", 2, e);
		}
		return ipAddress;
	}

	// get context information when running in the client
	private void setContext(IBrowserManager browserManager) {
		adapter = new ContextAdapter() {
			public String getPortNumber() {
				String userConfig = System.getProperty("USER_CONFIG");
				ConfigMgr masterConfig = new ConfigMgr(userConfig);
				// Read from the user configuration on each call, but init() calls it only once.
				return masterConfig.getString("TCP_PORT");
			}
		};
	}

	// get context information when running in a CMS container
	private void setContext(CMSContainer container) {
		adapter = new ContextAdapter() {
			// Evaluated when the adapter is created, i.e. during setContextObject().
			String portNumber = Integer.toString(new NetworkMgr("network.cfg").getAppNodePort());
			public String getPortNumber() {
				return portNumber;
			}
		};
	}

	// get context information when running in the RMI registry
	private void setContext(RMINamingService namingService) {
		adapter = new ContextAdapter() {
			String portNumber;
			{
				// The port is fetched once at adapter creation. A RemoteException falls back to
				// "0" so the message can still be built.
				try {
					portNumber = Integer.toString(namingService.getPort());
				} catch (RemoteException e) {
					System.err.println("InformationMessageSender: Could not get port number for naming service.");
					portNumber = "0";
				}
			}
			public String getPortNumber() {
				return portNumber;
			}
		};
	}

	/**
	 * Some logic varies depending on the context in which this
	 * application is running.  In order to keep that logic separate,
	 * a "Strategy" in form of a context "Adapter" is used.
	 */
	private interface ContextAdapter {
		public String getPortNumber();
	}

}
