/*
 * Switches CMS components available or unavailable on request. Each Properties message with
 * AVAILABLE gives a target state for either the listed component names or, when none are listed,
 * every component of the context container. setContextObject must supply the ICMSContainer before
 * messages arrive. A failure on one message is logged and the rest are still processed.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;
import com.zentelio.cr.node.ICMSComponent;
import com.zentelio.cr.node.ICMSContainer;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

public class ContainerAvailabilityReceiver extends MessageReceiver {

	public static final String TOPIC = "CONTAINER_AVAILABILITY";
	public static final String AVAILABLE = "AVAILABLE";
	public static final String COMPONENT_NAMES = "COMPONENT_NAMES";

	/**
	 * Set only by setContextObject, which accepts nothing but an ICMSContainer.
	 */
	private ICMSContainer contextContainer;

	public ContainerAvailabilityReceiver() {
	}

	public void hasMessages(IMessageCache subscriber) {
		ArrayList list = subscriber.getMessages();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Properties) {
				Properties properties = (Properties) list.get(i);
				if (properties.getProperty(AVAILABLE) != null) {
					try {
						// Boolean's string constructor is true only for "true", ignoring case. Any
						// other text turns the components off.
						Boolean shouldBeAvailable = new Boolean(properties.getProperty(AVAILABLE));
						String[] compNames = new String[0];
						if (properties.getProperty(COMPONENT_NAMES) == null) {
							// With no COMPONENT_NAMES, every component of the container is
							// targeted.
							compNames = contextContainer.getComponents();
						} else {
							// A comma list such as "a,b" becomes {"a","b"}. Empty entries between
							// commas are dropped by the tokenizer.
							StringTokenizer tok = new StringTokenizer(properties.getProperty(COMPONENT_NAMES), ",");
							compNames = new String[tok.countTokens()];
							for (int x = 0; x < compNames.length; x++) {
								compNames[x] = tok.nextToken();
							}
						}
						for (int x = 0; x < compNames.length; x++) {
							// A name may map to several component instances, and each one gets the
							// same state.
							ICMSComponent[] comps = contextContainer.getCMSComponents(compNames[x]);
							for (int y = 0; y < comps.length; y++) {
								comps[y].setAvailable(shouldBeAvailable.booleanValue());
							}
						}
					} catch (Exception ex) {
						LoggingServices.getCurrent().logMsg("Unable to perform availability.", ex);
					}
				}
			}
		}
	}

	public void init() {
		ConfigMgr config = new ConfigMgr("monitor.cfg");
		Long repeatObj = config.getLong("CONTAINER_AVAILIBILITY_RECEIVER_INTERVAL");
		if (repeatObj != null) {
			this.repeatInterval = repeatObj.longValue();
		} else {
			// The default of 1 applies when monitor.cfg lacks the interval key.
			this.repeatInterval = 1;
		}
	}

	public void setContextObject(Object contextObject) throws IllegalArgumentException {
		if (contextObject instanceof ICMSContainer) {
			contextContainer = (ICMSContainer) contextObject;
		} else {
			throw new IllegalArgumentException("Context must be an ICMSContainer to perform availability");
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
