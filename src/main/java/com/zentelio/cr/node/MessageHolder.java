package com.zentelio.cr.node;

import com.zentelio.cr.messaging.grouping.IMessagingGroup;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.util.schedule.JobSchedule;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;

/**
 * The intent of this class is to encapsulate messaging messages. It contains
 * a messaging message name, the messaging topic, messaging group and
 * the properties that make up the message.
 */
public class MessageHolder implements Serializable {

    /**
     * Keep this value fixed so serialized holders stay readable by later builds of the class.
     */
    static final long serialVersionUID = 3926165306930509564L;
    // The name used to identify the messaging message
    private String messageName = null;
    // The messaging message
    private Properties props = null;
    // The time the message was created
    private Date createDate = null;
    // The last time the message was updated
    private Date updateDate = null;
    // The topic the message will be published to
    private String topic = null;
    // The group the message will be published to
    private IMessagingGroup group = null;
    // The schedule for the message
    private JobSchedule schedule = null;

    /**
     * Constructs a new MessageHolder.
     * @param messageName String the name used to identify the message
     */
    public MessageHolder(String messageName) {
        this.messageName = messageName;
        createDate = new Date();
        // updateDate starts as the same Date object as createDate. Both read the same instant
        // until the first setProperties call replaces it.
        updateDate = createDate;
    }

    /**
     * Gets the messaging message name.
     * @return String the message name.
     */
    public String getMessageName() {
        return messageName;
    }

    /**
     * Gets the messaging message.
     * @return Properties the message.
     */
    public Properties getMessage() {
        return props;
    }

    /**
     * Sets the message properties.
     * @param props Properties the message.
     */
    public void setProperties(Properties props) {
        // Only a new message body refreshes the update time. Topic, group and schedule changes
        // leave it as it was.
        updateDate = new Date();
        this.props = props;
    }

    /**
     * Gets the date the message was created.
     * @return Date the date the message was created.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Gets the date the message was last update.
     * @return Date the date the message was last updated.
     */
    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * Sets the messaging topic to publish the message to.
     * @param topic String the name of the topic.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Gets the messaging topic.
     * @return String the name of the messaging topic.
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Gets the group to publish the message to.
     * @return IMessagingGroup the group to publish the message to.
     */
    public IMessagingGroup getGroup() {
        return group;
    }

    /**
     * Sets the group to publish the message to.
     * @param group IMessagingGroup the group to publish to.
     */
    public void setGroup(IMessagingGroup group) {
        this.group = group;
    }

    /**
     * Sets the full group name. i.e. 'node1.node2.node3'
     * @param fullGroupName String the fully qualified group name.
     */
    public void setGroup(String fullGroupName) {
        // Replaces any group set earlier with one built from the dotted full name.
        group = new MessagingGroup(fullGroupName);
    }

    public JobSchedule getSchedule() {
        return schedule;
    }

    /**
     * A non-null schedule makes MessageMonitor.addMessage schedule the message for publishing.
     * Setting it here alone schedules nothing.
     */
    public void setSchedule(JobSchedule schedule) {
        this.schedule = schedule;
    }

    public String toString() {
        StringBuffer buffy = new StringBuffer(getClass().getName());

        buffy.append("[messageName=");
        buffy.append(getMessageName());
        buffy.append(", topic=");
        buffy.append(getTopic());
        buffy.append(", group=");
        // A holder without a group prints "null" instead of calling getFullName on it.
        if (group == null) {
            buffy.append("null");
        } else {
            buffy.append(getGroup().getFullName());
        }
        buffy.append(", message=");
        buffy.append(getMessage());
        buffy.append(", schedule=");
        buffy.append(getSchedule());
        buffy.append("]");

        return buffy.toString();
    }


}
