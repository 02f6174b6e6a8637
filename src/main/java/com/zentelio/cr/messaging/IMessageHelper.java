package com.zentelio.cr.messaging;

import com.zentelio.cr.messaging.grouping.MessagingDevice;

/**
 * Get message content to be automatically included with every
 * message sent by a MessageSender.
 */
public interface IMessageHelper {

	/**
	 * Key under which helper messages carry the sending device's full name, as
	 * InformationMessageHelper.getMessage() does.
	 */
	public static final String DEVICE_KEY = "DEVICE";

	/**
	 * Return the message body corresponding to this set of helper data
	 * during a call to com.zentelio.cr.messaging.IMessagePublisher.sendMessage()
	 * for this helper data.  The message will often be a
	 * java.util.Properties object, but it might also be a
	 * java.lang.String or a java.io.Serializable object.
	 */
	public Object getMessage();

	/**
	 * Return the name of the current message topic 
	 */
	public String getTopic();

	/**
	 * Return the device from which this message is sent
	 */
	public MessagingDevice getFromDevice();

	/**
	 * Initialize this helper to contain the specified from device
	 */
	public void setFromDevice(MessagingDevice fromDevice);

}
