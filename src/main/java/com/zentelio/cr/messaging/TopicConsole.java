package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.MessagingGroup;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 *  This class is intended to give someone a way of looking at messages sent to
 * a topic.  Basically, it subscribes to a topic and prints the messages in the
 * topic to System.out.  A list of topics and optional groups is passed in so
 * that the console can subscribe to several topics.
 */
public class TopicConsole implements IMessageCacheListener {

  /**
   * Format for printing date at which an incoming message was processed.
   */
  public static final DateFormat consoleDateFormat =
      DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

  /**
   * Class used to handle the connection to the topic for this console.
   */
  private MessagingServices messagingServices = null;

  /**
   * Name of the topic to which this console will listen.
   */
  private String topicName = null;

  /**
   * Name of the group to which this console will listen.
   */
  private String groupName = null;



  /**
   * Returns the name of this console's topic.
   */
  public String getTopicName() {
    return this.topicName;
  }


  /**
   * Sets the name of this console's topic.
   */
  public void setTopicName(String topicName) {
    this.topicName = topicName;
  }


  /**
   * Returns the name of this console's group.
   */
  public String getGroupName() {
    return this.groupName;
  }


  /**
   * Sets the name of this console's group.
   */
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }


  /**
   * Creates and initializes the instance of MessagingServices used by this console.
   */
  public void start() {
    startServices();
  }


  /**
   * Prints all messages currently in the given IMessageCache to System.out.
   * Called when new messages arrive in the cache.
   */
  synchronized public void hasMessages(IMessageCache cache) {
    // The cast holds because addSubscription registers this console only on subscribers. The
    // method is synchronized because one console listens to every subscription, which keeps blocks
    // from different topics from interleaving.
    IMessageSubscriber subscriber = (IMessageSubscriber)cache;
    System.out.println(
        "Message(s) for topic " + subscriber.getTopicName() +
        " received at " + consoleDateFormat.format(new Date()));
    System.out.println("-------------------------------");
    // Get messages.
    ArrayList messages = subscriber.getMessages();
    Iterator iter = messages.iterator();
    while (iter.hasNext()) {
      Object messageObject = iter.next();
      // Print messages.
      System.out.println(messageObject.toString());
      System.out.println("-------------------------------");
    }
    System.out.println("===============================");
  }


  /**
   * Creates a subscriber to the topic with the given group.  If group is null, a
   * MessagingGroup is not constructed and passed to getSubscriber().
   */
  private void addSubscription(String topicName, String groupName) {
    MessagingGroup group = null;
    if (groupName != null) {
      group = new MessagingGroup(groupName);
    }
    IMessageSubscriber subscriber = null;
    try {
      subscriber = messagingServices.getSubscriber(topicName, group);
      subscriber.setMessageCacheListener(this);
    }
    catch (Exception e) {
      // A failed subscription is reported and skipped, and the remaining topics are still
      // subscribed.
      System.err.println("Could not create subscriber.");
      e.printStackTrace();
    }
  }


  /**
   * Creates and initializes messagingServices instance of class provided in config
   * file.
   */
  private void startServices() {
    ConfigMgr config = new ConfigMgr("messaging.cfg");
    // The message lifetime is set before the CLIENT_IMPL instance is created and initialized.
    MessagingServices.setMessageLifetime(config.getLong("MESSAGE_LIFETIME"));

    // CLIENT_IMPL must yield a MessagingServices; anything else fails with ClassCastException.
    messagingServices = (MessagingServices)config.getObject("CLIENT_IMPL");
    messagingServices.init(config);

    // Published as current only after init(config), so the shared instance is never an
    // uninitialized one.
    MessagingServices.setCurrent(messagingServices);
  }


  /**
   * Starts one TopicConsole and adds a subscription for each topic listed.
   */
  public static void main(String[] args) {
    System.out.println();
    // With no arguments, only the usage is printed and nothing connects.
    if (args.length == 0) {
      System.out.println("No topic provided.\n");
      System.out.println(getUsage());
    }
    else {
      System.out.println("Initializing console...");
      TopicConsole console = new TopicConsole();
      // Services must start before any subscription, because addSubscription uses
      // messagingServices.
      console.start();
      System.out.println("Starting subscriptions...");
      for (int index = 0; index < args.length; index++) {
        String arg = args[index];
        // Splits at the first colon: "orders:east.store" gives topic "orders" and group
        // "east.store". A trailing colon gives an empty group rather than null, so a
        // MessagingGroup is still built.
        String[] parsedArg = parseArg(args[index]);
        System.out.println(
            "Listening to topic \"" +
            parsedArg[0] +
            "\" with " + (parsedArg[1] == null ?
                          "no group." :
                          "group \"" + parsedArg[1] + "\"."));
        console.addSubscription(parsedArg[0], parsedArg[1]);
      }
      System.out.println("Initialization done.\n");
      System.out.println("===============================");
    }
  }


  /**
   * Returns the usage for this class, for when no topic is given.
   */
  private static String getUsage() {
    StringBuffer buffy = new StringBuffer();

    buffy.append(
        "Usage: java com.zentelio.cr.messaging.TopicConsole topic[:group] [...]\n\n");
    buffy.append(
        "Where topic is the name of the topic to listen to and group is the full\n");
    buffy.append("name of the group to be a member of.\n\n");
    buffy.append(
        "Not specifying a group for a topic implies that only messages with no group\n");
    buffy.append("will be received.");

    return buffy.toString();
  }


  /**
   * Takes a topic or topic and group in the format of Topic[:Group] and parses
   * them into separate String values.  The topic will be in the first index of
   * the returned array, and the group will be in the second.  If no group is
   * provided, the second index of the returned array will be null.
   */
  private static String[] parseArg(String arg) {
    int index = arg.indexOf(':');
    String[] array;
    if (index == -1) {
      array = new String[] {
          arg, null};
    }
    else {
      array = new String[2];
      array[0] = arg.substring(0, index);
      array[1] = arg.substring(index + 1);
    }
    return array;
  }


}
