package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;
import com.zentelio.cr.util.ResourceManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Receives corporate messages and stores them as a global object
 * of the browser manager.
 */

public class CorporateMessageReceiver extends MessageReceiver {
	//language support
	private static ResourceBundle res = ResourceManager.getResourceBundle();
	public static final String TOPIC = "CORPORATE_MESSAGE";
	public static final String MESSAGE = "MESSAGE";
	public static final String START_DATE = "START_DATE";
	public static final String END_DATE = "END_DATE";
	public static final String SYSTEM_ALERT = "SYSTEM_ALERT";
	/**
	 * The date pattern is read from the resource bundle under the key "MM/dd/yyyy", so a locale
	 * bundle can supply another pattern.
	 */
	public static final String DATE_FORMAT = res.getString("MM/dd/yyyy");
	private IBrowserManager bwsrMgr;

	/**
	 * Default constructor
	 */
	public CorporateMessageReceiver() {
	}

	/**
	 * Processes the received messages, adding a holder for each message
	 * to the browser manager's list of corporate messages.
	 *
	 * @param subscriber The messages, using the topic key from the getTopic
	 *                   method, that this MessageReceiver is subscribed to.
	 */
	public void hasMessages(IMessageCache subscriber) {
		ArrayList list = subscriber.getMessages();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Properties) {
				Properties properties = (Properties) list.get(i);
				// Messages without MESSAGE are ignored.
				if (properties.getProperty(MESSAGE) != null) {
					// All holders accumulate in one shared list under the "CORP_MSG" global. It is
					// created on the first message and stored again with update=true after each
					// add. Nothing here removes entries.
					ArrayList msgs = (ArrayList) bwsrMgr.getGlobalObject("CORP_MSG");
					if (msgs == null) {
						msgs = new ArrayList();
					}
					CorporateMessageHolder message = createCorporateMessageHolder(properties);
					msgs.add(message);
					bwsrMgr.addGlobalObject("CORP_MSG", msgs, true/*update*/);
				}
			}
		}
	}

	/**
	 * Reads the repeat interval of this receiver from the user config file,
	 * defaulting to 1.
	 */
	public void init() {
		ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
		Long repeatObj = config.getLong("CORP_MESSAGE_RECEIVER_INTERVAL");
		if (repeatObj != null) {
			this.repeatInterval = repeatObj.longValue();
		} else {
			// USER_CONFIG supplies the interval, with a default of 1 when
			// CORP_MESSAGE_RECEIVER_INTERVAL is absent.
			this.repeatInterval = 1;
		}
	}

	/**
	 * Sets the browser manager that receives the corporate messages.
	 *
	 * @param contextObject must be an IBrowserManager
	 */
	public void setContextObject(Object contextObject) throws IllegalArgumentException {
		if (contextObject instanceof IBrowserManager) {
			bwsrMgr = (IBrowserManager) contextObject;
		} else {
			throw new IllegalArgumentException("context must be an IBrowserManager");
		}
	}

	/**
	 * Returns The MessagingGroup type for this MessageReceiver.
	 */
	public IMessagingGroup getGroup() {
		MessagingGroupService groupService = MessagingGroupService.getCurrent();
		IMessagingGroup mg = groupService.getDevice();
		return mg;
	}

	public String getTopic() {
		return TOPIC;
	}

	/**
	 * SYSTEM_ALERT defaults to "false" and is true only for "true" in any case. START_DATE and
	 * END_DATE must be present, because only ParseException is caught.
	 */
	public static CorporateMessageHolder createCorporateMessageHolder(Properties props) {
		String message = props.getProperty(MESSAGE);
		SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT);
		boolean isSystemAlert = new Boolean(props.getProperty(SYSTEM_ALERT, "false")).booleanValue();
		// Both dates default to now. If START_DATE parses but END_DATE does not, the start keeps
		// its parsed value and the end stays now.
		Date startDate = new Date();
		Date endDate = new Date();
		try {
			startDate = fmt.parse(props.getProperty(START_DATE));
			endDate = fmt.parse(props.getProperty(END_DATE));
		} catch (ParseException pe) {
			System.err.println("CorporateMessageReceiver.createCorporateMessageHolder()->" + pe);
		}
		CorporateMessageHolder holder = new CorporateMessageHolder(message, startDate, endDate, isSystemAlert);
		return holder;
	}

	public static class CorporateMessageHolder implements Serializable {

		/**
		 * A fixed serialVersionUID keeps serialized holders readable after compatible class
		 * changes.
		 */
		static final long serialVersionUID = 1635562932383632353L;

		private Date endDate;
		private Date startDate;
		private String message;
		private boolean isSystemAlert;

		public CorporateMessageHolder(String message, Date startDate, Date endDate, boolean isSystemAlert) {
			this.message = message;
			this.startDate = startDate;
			this.endDate = endDate;
			this.isSystemAlert = isSystemAlert;
		}

		public Date getEndDate() {
			return endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public String getMessage() {
			return message;
		}

		public boolean isSystemAlert() {
			return isSystemAlert;
		}
	}
}
