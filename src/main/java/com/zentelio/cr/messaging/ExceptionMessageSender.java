package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingDevice;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;
import com.zentelio.cr.node.CMSContainer;
import com.belnovio.naming.RMINamingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A message sender that notifies the network monitor application
 * when the local application has logged errors.
 * The main channel for most exceptions is the .err log file,
 * so this class checks the .err log for entries other than comments.
 */

public class ExceptionMessageSender extends MessageSender {

	/**
	 * Created in init(), so getTopic() and getMessage() fail with NullPointerException if init()
	 * has not run.
	 */
	protected ExceptionMessageHelper messageHelper = null;
	/**
	 * Set by setContextObject(), which must be called before init() because init() reads the
	 * repeat interval from it.
	 */
	private ContextAdapter adapter = null;

	/**
	 * Set the object that serves as the context adapter
	 * for running this application in various ways.
	 */
	public void setContextObject(Object contextObject) throws IllegalArgumentException {
		// A null context object reaches the else branch, where getClass() throws
		// NullPointerException instead of IllegalArgumentException.
		if (contextObject instanceof IBrowserManager) {
			setContext((IBrowserManager) contextObject);
		} else if (contextObject instanceof CMSContainer) {
			setContext((CMSContainer) contextObject);
		} else if (contextObject instanceof RMINamingService) {
			setContext((RMINamingService) contextObject);
		} else {
			throw new IllegalArgumentException("Exception messages cannot be sent in context of class: " + contextObject.getClass().getName());
		}
	}

	/**
	 * Initialize the message helper to be sent with these messages.
	 */
	public void init() {
		// repeatInterval is the inherited field that paces this sender, fixed once at init.
		repeatInterval = adapter.getRepeatInterval();
		messageHelper = new ExceptionMessageHelper();
		MessagingDevice device = initMessagingDevice();
		messageHelper.setFromDevice(device);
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
	 * Return the helper's message, flagged with whether errors were found
	 */
	public Object getMessage() {
		// The error flag is refreshed on every call, so each message reflects the log state at
		// send time.
		messageHelper.setHasException(adapter.getErrHasOutput());
		return messageHelper.getMessage();
	}

	// creates a device representing the host running this sender
	private MessagingDevice initMessagingDevice() {
		return MessagingGroupService.getCurrent().getDevice();
	}

	// get context information when running in the client
	private void setContext(IBrowserManager browserManager) {
		adapter = new ContextAdapter() {
			public boolean getErrHasOutput() {
				boolean foundError = false;
				String fileName = FileMgr.getAbsoluteFile("../log/client.err");
				File logFile = new File(fileName);
				// A missing or unreadable log file counts as no errors.
				if (logFile.exists() && logFile.canRead()) {
					try {
						FileReader fileReader = new FileReader(logFile);
						BufferedReader reader = new BufferedReader(fileReader);
						String entry = reader.readLine();
						// Stops at the first non-comment line. A blank line counts as an entry,
						// since it does not start with "#".
						while (!foundError && entry != null) {
							if (logEntryIsNotComment(entry)) {
								foundError = true;
							}
							entry = reader.readLine();
						}
						reader.close();
					} catch (IOException e) {
						// A failed read is reported as an error rather than hidden.
						foundError = true; // assume something is wrong
						System.err.println("Could not read error file to determine whether exceptions exist. Assuming they do.");
						e.printStackTrace();
					}
				}
				return foundError;
			}
			public long getRepeatInterval() {
				// The configuration file is read again on every call.
				ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
				Long repeatObj = config.getLong("EXCEPTION_SENDER_INTERVAL");
				if (repeatObj != null) {
					return repeatObj.longValue();
				} else {
					// Without EXCEPTION_SENDER_INTERVAL, use the same fixed interval as the other contexts.
					return 1;
				}
				
			}
			private boolean logEntryIsNotComment(String entry) {
				// Only a "#" in the first column marks a comment; leading whitespace makes the
				// line an entry.
				if (entry.startsWith("#")) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	// get context information when running in a CMS container
	private void setContext(CMSContainer container) {
		adapter = new ContextAdapter() {
			public boolean getErrHasOutput() {
				return container.hasErrorBeenLogged();
			}
			public long getRepeatInterval() {
				// Fixed interval, ignoring EXCEPTION_SENDER_INTERVAL.
				return 1;
			}
		};
	}

	// get context information when running in the RMI registry
	private void setContext(RMINamingService namingService) {
		adapter = new ContextAdapter() {
			public boolean getErrHasOutput() {
				return namingService.hasErrorBeenLogged();
			}
			public long getRepeatInterval() {
				return 1;
			}
		};
	}

	/**
	 * Some logic varies depending on the context in which this
	 * application is running.  In order to keep that logic separate,
	 * a "Strategy" in form of a context "Adapter" is used.
	 */
	private interface ContextAdapter {
		/**
		 * True iff error data has been output in this context.
		 */
		public boolean getErrHasOutput();
		/**
		 * The time between repeats of this message sender.
		 */
		public long getRepeatInterval();
	}

}
