/*
 * Reads messaging.cfg to build and initialize the configured MessagingServices, then for each
 * command-line argument of the form queue or queue:group opens a queue receiver and registers this
 * console as its cache listener. When a receiver reports messages, hasMessages prints a
 * timestamped header, then the class name and text of each message between separator lines. start
 * must run before any receiver is added, since addQueueReceiver uses the services it sets.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.MessagingGroup;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * This utility prints all messages received from the given
 * queue and group to standard out.
 */
public class QueueConsole implements IMessageCacheListener {
    /**
     * Formats with a SHORT date and MEDIUM time style.
     */
    public static final DateFormat consoleDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    private MessagingServices messagingServices = null;
    private String queueName = null;
    private String groupName = null;
    public String getQueueName() {
        return queueName;
    }
    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void start() {
        this.startServices();
    }
    /**
     * The cache is cast to IQueueReceiver, so this listener only suits receivers. Being
     * synchronized keeps output from concurrent callbacks on one console from interleaving.
     */
    public synchronized void hasMessages(IMessageCache cache) {
        IQueueReceiver queueReceiver = (IQueueReceiver)cache;
System.out.println("Message(s) for queue " + queueReceiver.getQueueName() +
                           " received at " + consoleDateFormat.format(new Date()));
        System.out.println("-------------------------------");
        ArrayList messages = queueReceiver.getMessages();
        Object messageObject;
        for (Iterator iter = messages.iterator(); iter.hasNext(); ) {
            messageObject = iter.next();
            System.out.println("Message Class: " + messageObject.getClass().getName());
            System.out.println(messageObject.toString());
            System.out.println("-------------------------------");
        }
        System.out.println("===============================");
    }
    private void addQueueReceiver(String queueName, String groupName) {
        MessagingGroup group = null;
        // With no group name the receiver is asked for with a null group, meaning no group.
        if (groupName != null) {
            group = new MessagingGroup(groupName);
        }
        IQueueReceiver queueReceiver = null;
        try {
            queueReceiver = messagingServices.getQueueReceiver(queueName,group);
            queueReceiver.setMessageCacheListener(this);
        } catch (Exception e) {
            System.err.println("Could not create queueReceiver.");
            e.printStackTrace();
        }
    }
    private void startServices() {
        // Order matters here: the lifetime is set and the CLIENT_IMPL object is built and given
        // init (for the JMS services this reads BROKER, USERNAME and PASSWORD) before it is made
        // current.
        ConfigMgr config = new ConfigMgr("messaging.cfg");
        MessagingServices.setMessageLifetime(config.getLong("MESSAGE_LIFETIME"));
        messagingServices = (MessagingServices)config.getObject("CLIENT_IMPL");
        messagingServices.init(config);
        MessagingServices.setCurrent(messagingServices);
    }
    public static void main(String[] args) {
        System.out.println();
        // With no arguments only the usage is printed and no services are started.
        if (args.length == 0) {
            System.out.println("No topic provided.\n");
            System.out.println(QueueConsole.getUsage());
        } else {
            System.out.println("Initializing console...");
            QueueConsole console = new QueueConsole();
            console.start();
            System.out.println("Starting subscriptions...");
            String[] parsedArg = null;
            // Each argument is split and gets its own receiver; main returns once all are set up,
            // leaving output to the receivers' callbacks.
            for (int index = 0; index < args.length; index++) {
                parsedArg = QueueConsole.parseArg(args[index]);
                System.out.println("Listening to topic \"" + parsedArg[0] +
                                   "\" with " + (parsedArg[1] == null ? "no group." : "group \"" + parsedArg[1] + "\"."));
                console.addQueueReceiver(parsedArg[0], parsedArg[1]);
            }
            System.out.println("Initialization done.\n");
            System.out.println("===============================");
        }
    }
    private static String getUsage() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("Usage: java com.zentelio.cr.messaging.QueueConsole queue[:group] [...]\n\n");
        buffy.append("Where queue is the name of the queue to listen to and group is the full\n");
        buffy.append("name of the group to be a member of.\n\n");
        buffy.append("Not specifying a group for a queue implies that only messages with no group\n");
        buffy.append("will be received.");
        return buffy.toString();
    }
    private static String[] parseArg(String arg) {
        String[] array;
        // Splits at the first colon only: "orders:east:1" gives queue "orders" and group "east:1",
        // and "orders:" gives an empty group rather than null.
        int index = arg.indexOf(':');
        if (index == -1) {
            array = new String[] {arg, null};
        } else {
            array = new String[2];
            array[0] = arg.substring(0, index);
            array[1] = arg.substring(index + 1);
        }
        return array;
    }
}
