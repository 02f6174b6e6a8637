/*
 * Applies remote configuration edits. Each Properties message that names a config file sets KEY to
 * NEW_VALUE in that file through ConfigMgr. File names carrying any path are refused. Each
 * message's failure is logged on its own, so the later messages in the same batch are still
 * applied. The polling interval comes from the user config, and the receiver subscribes on the
 * current device's messaging group.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

public class ConfigurationChangeReceiver extends MessageReceiver {

	public static final String TOPIC = "CONFIGURATION_CHANGE";
	public static final String CONFIG_FILE_NAME = "CONFIG_FILE_NAME";
	public static final String KEY = "KEY";
	public static final String NEW_VALUE = "NEW_VALUE";

	public ConfigurationChangeReceiver() {
	}

	public void hasMessages(IMessageCache subscriber) {
		ArrayList list = subscriber.getMessages();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Properties) {
				Properties properties = (Properties) list.get(i);
				String configFileName = properties.getProperty(CONFIG_FILE_NAME);
				// Messages without a file name are skipped without logging.
				if (configFileName != null) {
					try {
						// The rejection is thrown inside the try, so it is logged like any other
						// failure instead of stopping the loop.
						if (!isPlainFileName(configFileName)) {
							throw new IllegalArgumentException("Invalid configuration file name: " + configFileName);
						}
						ConfigMgr config = new ConfigMgr(configFileName);
						config.setString(properties.getProperty(KEY), properties.getProperty(NEW_VALUE));
					} catch (Exception ex) {
						LoggingServices.getCurrent().logMsg("Unable to apply configuration change.", ex);
					}
				}
			}
		}
	}

	public void init() {
		ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
		Long repeatObj = config.getLong("CONFIG_CHANGE_RECEIVER_INTERVAL");
		if (repeatObj != null) {
			this.repeatInterval = repeatObj.longValue();
		} else {
			// Falls back to 1 when the user config has no interval key.
			this.repeatInterval = 1;
		}
	}

	/**
	 * No context is needed, so any object, including null, is accepted.
	 */
	public void setContextObject(Object contextObject) throws IllegalArgumentException {
	}

	/**
	 * Rejects empty names, "." and "..", anything with a forward or back slash, and any name that
	 * File.getName would shorten.
	 */
	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !name.equals(".") && !name.equals("..")
			&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
			&& name.equals(new File(name).getName());
	}

	public IMessagingGroup getGroup() {
		MessagingGroupService groupService = MessagingGroupService.getCurrent();
		IMessagingGroup mg = groupService.getDevice();
		return mg;
	}

	public String getTopic() {
		return TOPIC;
	}
}
