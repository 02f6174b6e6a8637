package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.MessagingDevice;

import java.util.Properties;

/**
 * Builds EXCEPTION topic messages reporting whether the sending device has an exception.
 */
public class ExceptionMessageHelper implements IMessageHelper {

	public static final String TOPIC_NAME = "EXCEPTION";

	public static final String HAS_EXCEPTION_KEY = "HAS_EXCEPTION";

	protected boolean hasException;

	protected MessagingDevice fromDevice;

	public ExceptionMessageHelper() {
	}

	/**
	 * Returns the distinct key string, or topic, used to subscribe
	 * to this message.
	 */
	public String getTopic() {
		return TOPIC_NAME;
	}

	/**
	 * Constructs the message of this Message Helper: a Properties object
	 * holding the exception flag and the full name of the sending device.
	 */
	public Object getMessage() {
		Properties message = new Properties();
		// Properties holds strings, so the flag is sent as "true" or "false".
		message.setProperty(HAS_EXCEPTION_KEY, String.valueOf(this.hasException));
		// setFromDevice must be called before getMessage, since the device name is read here.
		message.setProperty(DEVICE_KEY, this.fromDevice.getFullName());
		return message;
	}

	public boolean getHasException() {
		return hasException;
	}

	public void setHasException(boolean hasException) {
		this.hasException = hasException;
	}


	public MessagingDevice getFromDevice() {
		return fromDevice;
	}

	public void setFromDevice(MessagingDevice fromDevice) {
		this.fromDevice = fromDevice;
	}
}
