/*
 * Reads an XML file of message definitions and turns each message element into a GeneratedMessage,
 * which is run on a Scheduler as a MessageJob using its MessageJobSchedule. main calls initialize
 * and then start. initialize first sets up messaging services from messaging.cfg, then creates the
 * scheduler, then parses the file. When a job runs it counts the run and then sends the message
 * contents to a topic, a queue or both through the current MessagingServices instance.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.util.schedule.BaseJobSchedule;
import com.zentelio.cr.util.schedule.Job;
import com.zentelio.cr.util.schedule.Scheduler;

import java.io.File;
import java.io.FileReader;
import java.util.Date;
import java.util.Properties;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Maker of messages
 *
 */

public class MessageGenerator {

    /**
     * Client implementation taken from the CLIENT_IMPL config entry and also registered as the
     * current instance. sendMessage looks it up with MessagingServices.getCurrent() rather than
     * reading this field.
     */
    private MessagingServices messagingServices = null;
    private Scheduler scheduler = null;

    /**
     * The scheduler must be created before initializeSenders, because each parsed message is
     * scheduled on it straight away; with the calls in the other order the schedule call would hit
     * a null scheduler.
     */
    private void initialize(String xmlFileName) throws Exception {
        initializeServices();
        scheduler = new Scheduler(false);
        scheduler.setStartDelay(60000L);
        scheduler.setStopWhenEmpty(true);
        initializeSenders(new File(xmlFileName));
    }

    private void initializeSenders(File xmlFile) throws Exception {
        // The disabled features stop the parser from fetching external entities and external DTDs,
        // so only the named file's own text is read.
        DOMParser parser = new DOMParser();
        // Do not resolve external entities or DTDs
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The reader is closed in the finally block even if parsing throws; any parse error still
        // propagates up to main.
        FileReader reader = new FileReader(xmlFile);
        try {
            parser.parse(new InputSource(reader));
        }
        finally {
            reader.close();
        }
        Document document = parser.getDocument();
        // getElementsByTagName matches message elements at any depth, in document order, and each
        // one becomes one scheduled job. A file with no message elements schedules nothing.
        NodeList messageNodes = document.getElementsByTagName("message");
        for(int index = 0; index < messageNodes.getLength(); index++) {
            addMessageFromDOMNode(messageNodes.item(index));
        }
    }

    /**
     * The constructor parses the whole element, then its job and schedule are handed to the
     * scheduler together.
     */
    private void addMessageFromDOMNode(Node messageNode) throws Exception {
        GeneratedMessage message = new GeneratedMessage(messageNode);
        scheduler.schedule(message.getJob(), message.getJobSchedule());
    }

    /**
     * MESSAGE_LIFETIME is set statically before the client is built. The CLIENT_IMPL object must
     * be a MessagingServices, or the cast throws ClassCastException. It is initialised with the
     * same config before being made current.
     */
    private void initializeServices() {
        // Get our configuration information
        ConfigMgr config = new ConfigMgr("messaging.cfg");
        MessagingServices.setMessageLifetime(config.getLong("MESSAGE_LIFETIME"));
        // Get and initialize the client implementation
        messagingServices = (MessagingServices)config.getObject("CLIENT_IMPL");
        messagingServices.init(config);
        MessagingServices.setCurrent(messagingServices);
    }

    private void start() {
        // Sets the scheduler's first time to the moment start is called, then starts it.
        scheduler.setFirstTime(new Date());
        scheduler.start();
    }

    /**
     * With no argument only the usage text is printed. Otherwise any exception from initialize or
     * start is reported by its message alone, and main then returns.
     */
    public static void main(String[] args) {
        System.out.println();
        if(args.length == 0) {
            System.out.println("No messages file provided.\n");
            System.out.println(getUsage());
        }
        else {
            try {
                System.out.println("Initializing generator...");
                MessageGenerator generator = new MessageGenerator();
                generator.initialize(args[0]);
                System.out.println("Initialization done.\n");
                System.out.println("===============================");
                generator.start();
            }
            catch (Exception e) {
                System.err.println("Exception: " + e.getMessage());
                System.err.println("To print usage, run with no argument.");
            }
        }
    }

    /**
     * Describes the expected file layout. The minutes note matches the conversion done in
     * MessageJobSchedule.
     */
    private static String getUsage() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("Usage: java com.zentelio.cr.messaging.MessageGenerator messagesFile.xml\n\n");
        buffy.append("Where the messages file contains simple xml entries such as this:\n\n");
        buffy.append("  <message name=\"test\"\n");
        buffy.append("   <topic name=\"topicName\"/> <----- One of \n");
        buffy.append("   <queue name=\"queueName\"/> <--/ \n");
        buffy.append("   <to group=\"Group.Identifier.Or.Empty.String\"/>\n");
        buffy.append("   <contents>\n");
        buffy.append("    <property name=\"IP_ADDRESS\" value=\"127.0.0.1\"/>\n");
        buffy.append("    <property name=\"DEVICE\" value=\"CMS.USA.TX.Rome.STORE: 1101.TYPE_POS: 101\"/>\n");
        buffy.append("   </contents>\n");
        buffy.append("   <schedule delayFirstSend=\"0\" repeatInterval=\"5\" repeatTimes=\"1\"/>\n");
        buffy.append("  </message>\n\n");
        buffy.append("(Time values are in minutes.)\n\n");
        return buffy.toString();
    }

    /**
     * Parsed definition of one message. It owns its job and its schedule, and the job refers back
     * to this object for the name, the schedule and the send.
     */
    private static class GeneratedMessage {

        private String name;
        private String topicName;
        private String queueName;
        private IMessagingGroup toGroup;
        private Object contents;
        private MessageJob job;
        private MessageJobSchedule jobSchedule;

        /**
         * The name attribute is required; if it is missing, getNamedItem returns null and a
         * NullPointerException follows. Children are matched by node name, so whitespace text
         * nodes and unknown elements are ignored. A repeated element overwrites the earlier value.
         * The job is built last, after every field has been read.
         */
        GeneratedMessage(Node messageNode) throws Exception {
            // Get the name always
            NamedNodeMap messageAttributes = messageNode.getAttributes();
            name = messageAttributes.getNamedItem("name").getNodeValue();
            System.out.println("Working on message named: " + name);
            // Get the rest depending
            NodeList messageElements = messageNode.getChildNodes();
            for(int index = 0; index < messageElements.getLength(); index++) {
                Node node = messageElements.item(index);
                String nodeName = node.getNodeName();
                // Topic and queue are not exclusive: if both are given, sendMessage delivers to
                // both.
                if(nodeName.equals("topic")) {
                    NamedNodeMap topicAttributes = node.getAttributes();
                    topicName = topicAttributes.getNamedItem("name").getNodeValue();
                }
                else if(nodeName.equals("queue")) {
                    NamedNodeMap queueAttributes = node.getAttributes();
                    queueName = queueAttributes.getNamedItem("name").getNodeValue();
                }
                else if(nodeName.equals("to")) {
                    NamedNodeMap toAttributes = node.getAttributes();
                    // The group is trimmed first, so a blank or whitespace-only group leaves
                    // toGroup null, and null is what reaches getPublisher and getQueueSender.
                    String tempGroup = toAttributes.getNamedItem("group").getNodeValue().trim();
                    toGroup = tempGroup.equals("") ? null : new MessagingGroup(tempGroup);
                }
                else if(nodeName.equals("contents")) {
                    // Normalizing merges adjacent text nodes so plain text contents arrive as one
                    // child. One text child gives a trimmed String. Otherwise property elements
                    // become Properties, text between them is skipped and any other element throws.
                    node.normalize();
                    NodeList nodeList = node.getChildNodes();
                    int nodeCount = nodeList.getLength();
                    // For example, text "  abc  " gives the String "abc". An empty contents
                    // element has no children, so it takes the else branch and yields empty
                    // Properties.
                    if(nodeCount == 1 && !(nodeList.item(0) instanceof Element)) {
                        Node childNode = nodeList.item(0);
                        contents = childNode.getNodeValue().trim();
                    }
                    else {
                        Properties properties = new Properties();
                        for(int childIndex = 0; childIndex < nodeCount; childIndex++) {
                            Node childNode = nodeList.item(childIndex);
                            if(childNode instanceof Element) {
                                // The name check ignores case, so PROPERTY is also accepted. A
                                // repeated property name replaces the earlier value in the
                                // Properties.
                                if(!childNode.getNodeName().equalsIgnoreCase("property")) {
                                    throw new Exception("Unexpected element: " + childNode.getNodeName());
                                }
                                NamedNodeMap propertyAttributes = childNode.getAttributes();
                                properties.setProperty(
                                    propertyAttributes.getNamedItem("name").getNodeValue(),
                                    propertyAttributes.getNamedItem("value").getNodeValue());
                            }
                        }
                        contents = properties;
                    }
                }
                else if(nodeName.equals("schedule")) {
                    NamedNodeMap scheduleAttributes = node.getAttributes();
                    // All three schedule attributes are required. Non-numeric values throw
                    // NumberFormatException, which aborts initialization through main's catch.
                    String delayString = scheduleAttributes.getNamedItem("delayFirstSend").getNodeValue();
                    String repeatIntervalString = scheduleAttributes.getNamedItem("repeatInterval").getNodeValue();
                    String repeatCountString = scheduleAttributes.getNamedItem("repeatTimes").getNodeValue();
                    jobSchedule = new MessageJobSchedule(Long.parseLong(delayString),
                                                            Long.parseLong(repeatIntervalString),
                                                            Integer.parseInt(repeatCountString));
                }
            }
            job = new MessageJob(this);
        }

        public String getName() { return name; }

        public String getTopicName() { return topicName; }

        public String getQueueName() { return queueName; }

        public String getToGroup() { return toGroup.getFullName(); }

        public Object getContents() { return contents; }

        public MessageJob getJob() { return job; }

        public MessageJobSchedule getJobSchedule() { return jobSchedule; }

        /**
         * Null contents, for example when no contents element was present, means nothing is sent.
         * The topic is tried before the queue, and each is wrapped in its own try, so a failed
         * publish does not stop the queue send. The publisher or sender is closed in finally even
         * when the send throws.
         */
        public void sendMessage() {
            MessagingServices messagingServices = MessagingServices.getCurrent();
            if(contents != null) {
                if(topicName != null) {
                    try {
                        System.out.println("Publishing message: " + name);
                        System.out.println("  message: " + contents.toString());
                        IMessagePublisher publisher = messagingServices.getPublisher(topicName, toGroup);
                        try {
                            publisher.sendMessage(contents);
                        }
                        finally {
                            messagingServices.closePublisher(publisher);
                        }
                    }
                    catch (Exception ex) {
                        System.err.println("Could not publish message: " + ex.getMessage());
                    }
                }
                if(queueName != null) {
                    try {
                        // The sender is obtained before the log lines, so a failure here prints
                        // only the error and not the message.
                        IQueueSender sender = messagingServices.getQueueSender(queueName, toGroup);
                        System.out.println("Sending message: " + name);
                        System.out.println("  message: " + contents.toString());
                        try {
                            sender.sendMessage(contents);
                        }
                        finally {
                            messagingServices.closeQueueSender(sender);
                        }
                    }
                    catch (Exception e) {
                        System.err.println("Could not send message: " + e.getMessage());
                    }
                }
            }
        }

        /**
         * The text includes name, topic, queue and contents; it leaves out the group and the
         * schedule.
         */
        public String toString() {
            StringBuffer buffy = new StringBuffer("GeneratedMessage(");
            buffy.append(name);
            buffy.append(")[topicName=");
            buffy.append(topicName);
            buffy.append(", queueName=");
            buffy.append(queueName);
            buffy.append(", contents=");
            buffy.append(contents);
            buffy.append("]");
            return buffy.toString();
        }

    }

    /**
     * Adapts a GeneratedMessage to the scheduler's Job interface.
     */
    private static class MessageJob implements Job {

        private GeneratedMessage message;

        MessageJob(GeneratedMessage message) {
            this.message = message;
        }

        public String getName() { return message.getName(); }

        /**
         * The run count is increased before sending, so a send that fails still counts toward
         * repeatTimes.
         */
        public void start() { 
            message.getJobSchedule().incrementTimesRun();
            message.sendMessage();
        }

    }

    /**
     * All times are in milliseconds. The field defaults are always replaced by the constructor.
     */
    private static class MessageJobSchedule extends BaseJobSchedule {

        protected long startTime = Long.MAX_VALUE;
        protected long delay = 1000;
        protected int repeatCount = 0;
        protected int timesRun = 0;

        public MessageJobSchedule(long delayFirstStart, long repeatInterval, int repeatCount) {
            // Minutes to milliseconds
            startTime = new Date().getTime() + (delayFirstStart * 1000L * 60L);
            delay = repeatInterval * 1000L * 60L;
            this.repeatCount = repeatCount;
        }

        public void incrementTimesRun() { timesRun++; }

        /**
         * Returns the next slot on the grid startTime + k*delay that lies strictly after time.
         * Example with delay 300000 (5 minutes): at time = startTime + 420000 the remainder is
         * 120000, so it returns time + 180000 = startTime + 600000. At exactly startTime + 600000
         * it returns startTime + 900000. Before startTime it returns startTime. Once timesRun
         * reaches repeatCount it returns Long.MAX_VALUE, so a repeatTimes of 0 or less never
         * produces a run time.
         */
        public long getNextScheduledTime(long time) {
            if(timesRun >= repeatCount) { return Long.MAX_VALUE; }
            long difference = time - startTime;
            if(difference < 0) {
                return startTime;
            }
            long additionalWait = difference % delay;
            if(additionalWait == 0) {
                return time + delay;
            }
            return time + (delay - additionalWait);
        }

        /**
         * Uses the same test as getNextScheduledTime, so a schedule reports finished exactly when
         * it stops offering run times.
         */
        public boolean isFinished() {
            return (timesRun >= repeatCount);
        }

    }

}
