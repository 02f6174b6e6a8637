package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.BrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;
import com.zentelio.cr.node.CMSContainer;
import com.belnovio.naming.RMINamingService;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Clears exceptions on the context object when a CLEAR_EXCEPTIONS message for this device group
 * says CLEAR=true.
 */
public class ClearExceptionReceiver extends MessageReceiver {

	public static final String TOPIC = "CLEAR_EXCEPTIONS";
	public static final String CLEAR = "CLEAR";

	private ContextAdapter contextAdapter;

	/*
	This interface adapts the context object with this class.
	Each implementation calls the equivalent clearing method
	on the type of object being used as the context.
	*/
	private interface ContextAdapter {
		public void clearExceptions();
	}

	public ClearExceptionReceiver() {
	}

	/*
	Parses all subscribed messages and clears the exceptions through
	the adapter set up for the context object when CLEAR is true.
	*/
	public void hasMessages(IMessageCache subscriber) {
		ArrayList list = subscriber.getMessages();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Properties) {
				Properties properties = (Properties) list.get(i);
				// Messages without CLEAR are ignored. Boolean parsing is true only for "true" in
				// any case, so any other value does nothing.
				if (properties.getProperty(CLEAR) != null) {
					Boolean shouldClear = new Boolean(properties.getProperty(CLEAR));
					if (shouldClear.booleanValue()) {
						// setContextObject must have run before messages arrive, since the adapter
						// is only created there.
						contextAdapter.clearExceptions();
					}
				}
			}
		}
	}

	/*
	Reads its repeat interval from the config file
	*/
	public void init() {
		ConfigMgr config = new ConfigMgr("monitor.cfg");
		Long repeatObj = config.getLong("CLEAR_EXCEPTION_RECEIVER_INTERVAL");
		if (repeatObj != null) {
			this.repeatInterval = repeatObj.longValue();
		} else {
			// Falls back to an interval of 1 when monitor.cfg lacks the key.
			this.repeatInterval = 1;
		}
	}

	/*
	Accepts one of three different object types:
	1.  BrowserManager
	2.  CMSContainer
	3.  RMINamingService
	*/
	public void setContextObject(Object contextObject) throws IllegalArgumentException {
		// Each adapter prints and swallows failures, so one failed clear does not stop the rest of
		// the message list.
		if (contextObject instanceof BrowserManager) {
			contextAdapter = new ContextAdapter() {
				public void clearExceptions() {
					try {
						((BrowserManager) contextObject).clearExceptions();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
		} else if (contextObject instanceof CMSContainer) {
			contextAdapter = new ContextAdapter() {
				public void clearExceptions() {
					try {
						((CMSContainer) contextObject).clearErrorLog();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
		} else if (contextObject instanceof RMINamingService) {
			contextAdapter = new ContextAdapter() {
				public void clearExceptions() {
					try {
						((RMINamingService) contextObject).clearErrors();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
		} else {
			// Null also ends here, because instanceof is false for null.
			throw new IllegalArgumentException("Context is an invalid type: " + contextObject);
		}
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
