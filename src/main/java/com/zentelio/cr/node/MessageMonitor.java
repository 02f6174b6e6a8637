/*
 * Remote server that stores named message templates, publishes them on request or on a schedule,
 * and records messages received on configured subscriptions. main builds the object and start()
 * runs a fixed order: redirect output, read message_monitor.cfg, start logging, persistence (with
 * a purge thread), the scheduler and messaging, reschedule stored templates, open subscriptions,
 * then bind in the naming service. Remote methods delegate to the persistence implementation and
 * wrap any exception in a RemoteException. Persistence and the scheduler are shared by remote
 * calls, scheduled jobs, the subscriber listener and the purge thread. A missing logging,
 * persistence or messaging implementation, or a failed bind, ends the process through System.exit.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingFileServices;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.messaging.IMessageCache;
import com.zentelio.cr.messaging.IMessageCacheListener;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.IMessageSubscriber;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.util.schedule.Job;
import com.zentelio.cr.util.schedule.JobSchedule;
import com.zentelio.cr.util.schedule.Scheduler;
import com.belnovio.naming.IPing;
import com.belnovio.naming.NamingService;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class MessageMonitor extends UnicastRemoteObject implements IMessageMonitor, IPing {

    /**
     * These four fields are filled only by start(); remote methods and jobs rely on start having
     * run first.
     */
    private MessagingServices messagingServices = null;
    private MessagePersistenceServices persistenceServices = null;
    private LoggingServices loggingServices = null;
    private Scheduler scheduler = null;

    public MessageMonitor() throws RemoteException {
        super();
    }

    public String[] getMessageList()
            throws RemoteException {
        try {
            return persistenceServices.getMessageList();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public MessageHolder getMessage(String name)
            throws RemoteException {
        try {
            return persistenceServices.getMessage(name);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void removeMessage(String name)
            throws RemoteException {
        try {
            persistenceServices.removeMessage(name);
            // The template is removed from storage first, then its job is cancelled by the same
            // name that the job's getName returns.
            removeMessageFromSchedule(name);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void publishMessage(String name)
            throws RemoteException {
        MessageHolder holder = getMessage(name);
        // A name with no stored template becomes a RemoteException instead of a
        // NullPointerException further on.
        if (holder == null) {
            throw (new RemoteException("Exception getting message holder for name: " + name, (new
                    NullPointerException())));
        }
        publishMessage(holder);
    }

    public void publishMessage(MessageHolder messageHolder)
            throws RemoteException {
        try {
            // A new publisher is obtained for each send with the holder's topic and group; the
            // finally block closes it even when sending fails.
            IMessagePublisher publisher = messagingServices.getPublisher(messageHolder
                            .getTopic(),
                    messageHolder.getGroup());

            try {
                publisher.sendMessage(messageHolder.getMessage());
            } finally {
                messagingServices.closePublisher(publisher);
            }
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void addMessage(MessageHolder messageHolder)
            throws RemoteException {
        try {
            // The template is stored before scheduling, and only templates with a schedule get a
            // job.
            persistenceServices.addMessage(messageHolder);
            JobSchedule schedule = messageHolder.getSchedule();
            if (schedule != null) {
                scheduleMessage(messageHolder);
            }
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    // Received Messages

    public IReceivedMessageGroup getReceivedMessagesRootNode()
            throws RemoteException {
        try {
            return persistenceServices.getReceivedMessagesRootNode();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public Set loadReceivedMessagesNodeChildren(IReceivedMessageGroup node)
            throws RemoteException {
        try {
            return persistenceServices.loadReceivedMessagesNodeChildren(node);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public IReceivedMessageGroup reloadReceivedMessagesNode(IReceivedMessageGroup node)
            throws RemoteException {
        try {
            return persistenceServices.reloadReceivedMessagesNode(node);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public boolean ping()
            throws RemoteException {
        return true;
    }

    /**
     * The job captures only the name, so each run looks the template up again and publishes
     * whatever is stored under that name at that time.
     */
    protected void scheduleMessage(MessageHolder messageHolder) {
        JobSchedule schedule = messageHolder.getSchedule();
        final String messageName = messageHolder.getMessageName();
        Job job = new Job() {
            public String getName() {
                return messageName;
            }

            public void start() {
                try {
                    MessageMonitor.this.publishMessage(messageName);
                } catch (RemoteException e) {
                    LoggingServices.getCurrent().logMsg(
                            "MessageMonitor.Job", "start()", "Could not send scheduled message",
                            "Verify that messaging server is running.", 2, e);
                }
            }
        };
        scheduler.schedule(job, schedule);
    }

    protected void removeMessageFromSchedule(String name) {
        scheduler.remove(name);
    }

    protected void start() {
        startOutput();
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat
                .SHORT, DateFormat.MEDIUM);
        System.out.println("Starting monitor at: " + dateFormat.format(new Date()));
        System.out.println("==================================");

        ConfigMgr config = null;
        config = new ConfigMgr("message_monitor.cfg");

        // Services start before subscriptions because addSubscription uses messagingServices, and
        // bind runs last so clients reach the monitor only after everything is set up.
        startServices(config);
        startSubscriptions(config);
        bind(config);
    }

    private void startOutput() {
        // Output goes to the log files unless the REDIRECT property is "false" in any letter case;
        // an unset property also redirects.
        String redirect = System.getProperty("REDIRECT");
        if (redirect == null) {
            redirectOutput();
        } else {
            if (!redirect.equalsIgnoreCase("false")) {
                redirectOutput();
            }
        }
    }

    private void startServices(ConfigMgr config) {
        // Logging starts first because every later step reports through
        // LoggingServices.getCurrent; stored templates are rescheduled only after persistence, the
        // scheduler and messaging exist, since their jobs read storage and publish.
        startLogging(config);
        startPersistence(config);
        startScheduler(config);
        startMessaging(config);
        scheduleStoredMessages();
    }

    /**
     * Templates stored by an earlier run are scheduled again.
     */
    private void scheduleStoredMessages() {
        // One exception stops the whole loop, so templates after a failing one are not scheduled.
        try {
            String[] names = persistenceServices.getMessageList();
            for (int i = 0; i < names.length; i++) {
                MessageHolder holder = persistenceServices.getMessage(names[i]);
                if (holder.getSchedule() != null) {
                    scheduleMessage(holder);
                }
            }
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "scheduleStoredMessages",
                    "Could not schedule the stored messages.", "See exception.", 2, e);
        }
    }

    private void startPersistence(ConfigMgr config) {
        persistenceServices = (MessagePersistenceServices)config.getObject
                ("MESSAGE_PERSISTENCE_IMPL");
        if (persistenceServices == null) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "startPersistence",
                    "Could not get persistence implementation from config.",
                    "Update message_monitor.cfg with implementation class.",
                    2);
            System.exit(-1);

        }

        try {
            // A failed init is logged and ends the process before the implementation is made
            // current.
            persistenceServices.init(config);
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "startPersistence",
                    "Could not initialize persistence implementation.", "See exception.",
                    2, e);
            System.exit(-1);
        }
        MessagePersistenceServices.setCurrent(persistenceServices);

        // Setup the cleanup of the received messages. Purge messages older
        // then purge interval, run every purge interval (minutes).
        long purgeInterval = 15;
        // The interval is in minutes; without the key it stays at 15.
        Long purgeIntervalObj = config.getLong("RECEIVED_MESSAGE_PURGE_INTERVAL");
        if (purgeIntervalObj == null) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "startPersistence",
                    "Could not get received messages purge interval. Using default of 15 " +
                    "minutes.",
                    "Add RECEIVED_MESSAGE_PURGE_INTERVAL to message_monitor.cfg.",
                    4);
        } else {
            purgeInterval = purgeIntervalObj.longValue();
        }
        new ReceivedMessageCleanupThread(purgeInterval).start();
    }

    private void startScheduler(ConfigMgr config) {
        // The first run time is the current hour with minutes, seconds and milliseconds cleared,
        // so a start at 10:37 gives 10:00.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int scheduleDelayMinutes = config.getInt("MESSAGE_SCHEDULE_DELAY");
        scheduler = new Scheduler();
        // The configured delay is in minutes and is converted to milliseconds, so 5 becomes
        // 300000.
        scheduler.setStartDelay(scheduleDelayMinutes * 60 * 1000);
        scheduler.setFirstTime(calendar.getTime());
        scheduler.start();
    }

    private void startMessaging(ConfigMgr config) {
        ConfigMgr messagingConfig = new ConfigMgr("messaging.cfg");
        // The message lifetime is set statically from messaging.cfg before the client
        // implementation is created and initialised.
        MessagingServices.setMessageLifetime(messagingConfig.getLong("MESSAGE_LIFETIME"));
        messagingServices = (MessagingServices)messagingConfig.getObject("CLIENT_IMPL");
        if (messagingServices == null) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "startMessaging",
                    "Could not get messaging implementation from config. Exiting.",
                    "Update messaging.cfg.",
                    1);
            System.exit(-1);
        }
        messagingServices.init(messagingConfig);
        // Made current only after init, so other code never gets an uninitialised client through
        // MessagingServices.getCurrent.
        MessagingServices.setCurrent(messagingServices);
    }

    private void startLogging(ConfigMgr config) {
        Object obj = config.getObject("LOGGING_IMPL");
        if (obj == null) {
            System.err.println("Missing LOGGING_IMPL in message_monitor.cfg");
            System.exit(-1);
        }
        loggingServices = (LoggingServices)obj;
        Integer loggingLevel = config.getInteger("LOGGING_LEVEL");

        loggingServices.setFilterLevel(loggingLevel);

        LoggingServices.setCurrent(loggingServices);
        // Only file-based logging reads the file name and pause settings; LOGGING_PAUSE must be
        // present for it, or intValue throws.
        if (obj instanceof LoggingFileServices) {
            LoggingFileServices logServ = (LoggingFileServices)obj;
            String sFileName = config.getString("LOGGING_FILE_NAME");
            logServ.setLogFile(sFileName);
            Integer nPause = config.getInteger("LOGGING_PAUSE");
            logServ.setPause(nPause.intValue());
        }
    }

    private void bind(ConfigMgr config) {
        String name = config.getString("REMOTE_NAME");
        if (null == name) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "bind",
                    "Could not find name to bind to in registry.",
                    "Make sure message_monitor.cfg contains an REMOTE_NAME entry.",
                    2);
        } else {
            try {
                NetworkMgr mgr = new NetworkMgr("network.cfg");
                String[] nodes = mgr.getRMIMasterNodes();
                // Only the first master node is used, with the remote name appended directly to
                // it.
                String rmiServer = nodes[0] + name;

                System.out.println("Binding to: " + rmiServer);
                try {
                    NamingService.bind(rmiServer, this);
                } catch (RemoteException e) {
                    System.out.println("Bind failed. Waiting 15 seconds and will try again...");
                    try {
                        Thread.sleep(15000);
                    } catch (InterruptedException ignore) {
                    }
                    System.out.println("Attempting to bind to RNS again...");
                    NamingService.bind(rmiServer, this);
                }
            } catch (RemoteException rex) {
                rex.printStackTrace();
                System.out.println("------------------");
                System.out.println("Nested Exception:");
                rex.detail.printStackTrace();
                System.exit(-1);
            } catch (Exception e) {
                System.out.println("FATAL ERROR bind()->" + e);
                System.out.println("Shutting Down...");
                System.exit(-1);
            }
        }
        // Printed also when no name was configured, so the process keeps running without being
        // reachable by name.
        System.out.println("Waiting on Request...");
    }

    private void startSubscriptions(ConfigMgr config) {
        String subscriptionList = config.getString("SUBSCRIPTION_LIST");
        if (subscriptionList == null || subscriptionList.trim().length() == 0) {
            LoggingServices.getCurrent().logMsg(getClass().getName(),
                    "startSubscriptions",
                    "No subscriptions in message_monitor.cfg.",
                    "Add subscriptions to the config file.",
                    4);
            return;
        }
        // Entries are comma-separated topic[:group] pairs, so "orders:east.west,alerts" gives
        // (orders, east.west) and (alerts, null); tokens are not trimmed.
        StringTokenizer tokenizer = new StringTokenizer(subscriptionList, ",");
        String topicName = null, groupName = null;
        int index;
        while (tokenizer.hasMoreTokens()) {
            topicName = tokenizer.nextToken();
            groupName = null;
            index = topicName.indexOf(':');
            if (index >= 0) {
                groupName = topicName.substring(index + 1);
                topicName = topicName.substring(0, index);
            }
            addSubscription(topicName, groupName);
        }
    }

    private void addSubscription(String topicName, String groupName) {
        MessagingGroup group = null;
        // A missing or blank group name becomes a null group.
        if (groupName != null && groupName.trim().length() > 0) {
            group = new MessagingGroup(groupName);
        }
        IMessageSubscriber subscriber = null;
        try {
            subscriber = messagingServices.getDurableSubscriber(topicName, group);
            subscriber.setMessageCacheListener(new MonitorSubscriberListener(topicName));
        } catch (Exception e) {
            System.err.println("Could not create subscriber.");
            e.printStackTrace();
        }
    }

    private void redirectOutput() {
        try {
            FileOutputStream out = new FileOutputStream(FileMgr.getAbsoluteFile(
                    "../log/MessageMonitor.out"));
            FileOutputStream err = new FileOutputStream(FileMgr.getAbsoluteFile(
                    "../log/MessageMonitor.err"));
            // Each stream uses a 128-byte buffer with auto-flush on println, and the files are
            // opened fresh, replacing their earlier contents.
            System.setOut(new PrintStream(new BufferedOutputStream(out, 128),
                    true));
            System.setErr(new PrintStream(new BufferedOutputStream(err, 128),
                    true));
        } catch (Exception ex) {
            System.out.println("Exception redirectOutput()->" + ex);
        }
    }

    public static void main(String[] args) {
        try {
            MessageMonitor monitor = new MessageMonitor();
            monitor.start();
        } catch (Exception e) {
            System.err.println("Could not start message monitor: " +
                    e.getMessage());
            System.exit(-1);
        }
    }

    // ------------ Inner Classes --------------------

    private class MonitorSubscriberListener implements IMessageCacheListener {

        /**
         * Kept so each saved message is recorded with the topic it arrived on.
         */
        private final String topicName;

        public MonitorSubscriberListener(String topicName) {
            this.topicName = topicName;
        }

        public void hasMessages(IMessageCache subscriber) {
            // Called by the subscriber's cache when messages arrive; everything the cache returns
            // is handed to processMessages at once.
            processMessages(subscriber.getMessages());
        }

        public void processMessages(ArrayList messages) {
            Iterator iter = messages.iterator();
            while (iter.hasNext()) {
                try {
                    // Each message is saved on its own, so one failure is logged and the rest are
                    // still stored.
                    persistenceServices.saveReceivedMessage(iter.next(), topicName);
                } catch (Exception e) {
                    LoggingServices.getCurrent().logMsg(getClass().getName(),
                            "processMessages(ArrayList)",
                            "Could not save received message.", "See exception.",
                            2, e);
                }
            }
        }

    } // END MonitorSubscriberListener class

    private class ReceivedMessageCleanupThread extends Thread {

        private long purgeInterval;
        private Date purgeBeforeDate;

        public ReceivedMessageCleanupThread(long purgeInterval) {
            // Minutes become milliseconds (15 gives 900000), and the first cutoff is now minus one
            // interval.
            this.purgeInterval = purgeInterval * 60 * 1000;
            purgeBeforeDate = new Date();
            purgeBeforeDate.setTime(purgeBeforeDate.getTime() - this.purgeInterval);
        }

        public void run() {
            // Each pass purges messages older than the cutoff, sleeps one interval, then moves the
            // cutoff forward by that interval. Started at 10:00 with 15 minutes, it purges before
            // 09:45, then at 10:15 before 10:00.
            while (!isInterrupted()) {

                try {
                    persistenceServices.purgeReceivedMessages(purgeBeforeDate);
                } catch (Exception e) {
                    LoggingServices.getCurrent().logMsg(getClass().getName(), "run()",
                            "Could not purge received messages.", "See exception.",
                            2, e);
                }

                try {
                    Thread.sleep(purgeInterval);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread without a last purge.
                    return;
                }
                purgeBeforeDate.setTime(purgeBeforeDate.getTime() + purgeInterval);
            }
        }

    } // end ReceivedMessageCleanupThread class

}
