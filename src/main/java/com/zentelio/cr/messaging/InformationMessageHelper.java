package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.MessagingDevice;

import java.util.Properties;

/**
 * Bundles IP Address and port number information into
 * a message for the device running this messenger
 */
public class InformationMessageHelper implements IMessageHelper { 

	/**
	 * Every instance publishes to this single fixed topic.
	 */
	public static final String TOPIC_NAME = "VM_INFO";
	public static final String IP_ADDRESS_KEY = "IP_ADDRESS";
	public static final String PORT_KEY = "PORT";

	// the IP Address on which this server is running
	protected String ipAddress;
	// the port number on which this VM and its servers are running
	protected String port;
	protected MessagingDevice fromDevice;

	public String getTopic() {
		return TOPIC_NAME;
	}

	/**
	 * Return the message body corresponding to this set of helper data
	 * during a call to com.zentelio.cr.messaging.IMessagePublisher.sendMessage()
	 * for this helper data.  The message will often be a
	 * java.util.Properties object, but it might also be a
	 * java.lang.String or a java.io.Serializable object.
	 */
	public Object getMessage() {
		// Properties.setProperty rejects null values with NullPointerException, so ipAddress and
		// port must be set first.
		Properties message = new Properties();
		message.setProperty(IP_ADDRESS_KEY, ipAddress);
		message.setProperty(PORT_KEY, port);
		// fromDevice must be set, or this throws NullPointerException.
		message.setProperty(DEVICE_KEY, this.fromDevice.getFullName());
		return message;
	}

	/**
	 * Return the IP Address contained in this helper
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Initialize this helper to contain the specified IP Address
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Return the port number contained in this helper
	 */
	public String getPort() {
		return port;
	}

	/**
	 * Initialize this helper to contain the specified port number
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Return the device from which this message is sent
	 */
	public MessagingDevice getFromDevice() {
		return fromDevice;
	}

	/**
	 * Initialize this helper to contain the specified from device
	 */
	public void setFromDevice(MessagingDevice fromDevice) {
		this.fromDevice = fromDevice;
	}

}
