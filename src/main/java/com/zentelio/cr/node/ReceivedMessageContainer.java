package com.zentelio.cr.node;

import com.zentelio.cr.messaging.ExceptionMessageHelper;
import com.zentelio.cr.messaging.IMessagingConstants;
import com.zentelio.cr.messaging.grouping.MessagingGroup;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Provides a leaf node in the tree.  A node could have messages associated with
 * it, with or without children.
 */
public class ReceivedMessageContainer implements IReceivedMessageGroup {
    
    static final long serialVersionUID = -4259830969164129143L;
    
    protected ReceivedMessageGroup parent;
    protected boolean hasException;
    protected String name;
    protected ProcessType processType;
    protected String fullName;
    protected HashMap messages = null;
    private Date updateTimestamp;
    private boolean stub = false;
    
    /**
     * @param container
     * @return A stub clone of a container (topics + messages, no children, no parents).
     */
    public static ReceivedMessageContainer getAsStub(ReceivedMessageContainer container) {
        ReceivedMessageContainer stub = new ReceivedMessageContainer();
        stub.stub = true;
        stub.parent = null;
        stub.hasException = container.hasException;
        stub.name = container.name;
        stub.processType = container.processType;
        stub.fullName = container.fullName;
        synchronized (container.messages) {
            stub.messages = (HashMap)container.messages.clone();
        }
        stub.updateTimestamp = container.updateTimestamp;
        return stub;
    }
    
    private ReceivedMessageContainer() {
        // used for getAsStub
    }

    /**
     * Create a container.  If the name starts with TYPE_ then set the name
     * as the remainder of the string. 
     * @param name String
     * @param parent ReceivedMessageGroup
     */
    public ReceivedMessageContainer(String name, ReceivedMessageGroup parent) {
        this.parent = parent;
        hasException = false;
        // The prefix is stripped and the text before the first ": " is parsed as a ProcessType
        // name, e.g. "TYPE_POS: s1" gives name "POS: s1" and type POS. Without ": " substring
        // throws. An unknown type is only printed, leaving processType null.
        if (name.startsWith(IMessagingConstants.DEVICE_TYPE_PREFIX)) {
            this.name = name.substring(IMessagingConstants.DEVICE_TYPE_PREFIX.length());
            String typeString = this.name.substring(0, this.name.indexOf(": "));
            try {
                processType = ProcessType.getTypeForName(typeString);
            } catch (IllegalArgumentException ex) {
                System.err.println("ReceivedMessageContainer: "+ex.getMessage());
            }
        } else {
            this.name = name;
        }
        // a top level container has no parent
        fullName = parent == null ? name : parent.getFullName()+MessagingGroup.GROUP_DIVIDER+name;
        messages = new HashMap();
        updateTimestamp = new Date();
    }

    /**
     * Create a top level container.
     * @param name String
     */
    public ReceivedMessageContainer(String name) {
        this(name, null);
    }
    
    public String getName() {
        return name;
    }
    
    public ProcessType getProcessType() {
        return processType;
    }
    
    public String getFullName() {
        return fullName;
    }
    
    public Date getUpdateTimestamp() {
        return updateTimestamp;
    }
    
    public boolean isStub() {
        return stub;
    }
    
    /* (non-Javadoc)
     * @see com.zentelio.cr.node.IReceivedMessageGroup#getParent()
     */
    public IReceivedMessageGroup getParent() throws Exception {
        if (stub) {
            throw new Exception("Can not get the parent of a stub.");
        }
        return parent;
    }

    /* (non-Javadoc)
     * @see com.zentelio.cr.node.IReceivedMessageGroup#getMessages()
     */
    public Map getMessages() {
        Map map;
        // The clone is taken under the lock so callers iterate a snapshot. The value objects are
        // still shared.
        synchronized (messages) {
            map = (Map)messages.clone();
        }
        return map;
    }

    /**
     * Add a message to this container.  If the container is a stub,
     * then you can not add messages and this will throw an exception.
     * @param message Properties
     * @param topicName String
     * @exception Exception
     */
    public void addMessage(Properties message, String topicName) throws Exception {
        if (stub) {
            throw new Exception("Can not add messages to a stub.");
        }
        updateTimestamp = new Date();
        ReceivedMessageValueObject valueObject = new ReceivedMessageValueObject();
        valueObject.setTimestamp(updateTimestamp);
        valueObject.setTopicName(topicName);
        valueObject.setMessage(message);
        synchronized (messages) {
            // One message is kept per topic, and a newer one replaces the older.
            messages.put(topicName, valueObject);
            // The EXCEPTION topic updates the exception flag inside the same lock.
            if (topicName.equals(ExceptionMessageHelper.TOPIC_NAME)) {
                exceptionStatusChanged(message);
            }
        }
    }

    /**
     * Returns true if the last EXCEPTION message reported an exception.  
     * @return boolean
     */
    public boolean getHasException() {
        return hasException;
    }

    protected void setHasException(boolean hasException) {
        // Parents are notified only on an actual change, so repeated identical reports do not
        // propagate.
        if (hasException != this.hasException) {
            this.hasException = hasException;
            if (parent != null) {
                parent.childExceptionStatusChanged(this);
            }
        }
    }
    
    protected void exceptionStatusChanged(Object message) {
        if (message instanceof Properties) {
            Properties messageProperties = (Properties)message;
            // An EXCEPTION message without HAS_EXCEPTION throws NullPointerException here.
            boolean newHasException = 
                messageProperties.getProperty(ExceptionMessageHelper.HAS_EXCEPTION_KEY).equalsIgnoreCase("true");
            setHasException(newHasException);
        }
    }
    
    /**
     * Two containers are equal if they have the same name and the same messages.
     * @see java.lang.Object#equals(Object)
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof ReceivedMessageContainer) {
    		ReceivedMessageContainer that = (ReceivedMessageContainer)obj;
    		// Parent, type, timestamp and stub flag are ignored. hashCode uses the same two
    		// fields, so the two stay consistent.
    		if (this.name.equals(that.name)) {
    			return this.messages.equals(that.messages);
    		}
    	}
    	return false;
    }    
    
    /** 
     * Calculates the hash code from the name and the messages.
     * @see java.lang.Object#hashCode()
     * @return int
     */
    @Override
    public int hashCode() {
        // The result is 37 * (37 * 13 + nameHash) + messagesHash. A null field contributes 0.
        int result = 13;
        int add = 0;
        if (name != null) {
        	add = name.hashCode();
        }
        result = 37 * result + add;
        if (messages == null) {
        	add = 0;
        }
        else {
        	add = messages.hashCode();
        }
        result = 37 * result + add;
        return result;
    }
    
    public String dumpContents() {
        return dumpContents("", false);
    }
    
    /**
     * Exception holders are marked " **". While siblings follow, children are indented with "|  "
     * so the vertical line continues down to the next sibling.
     */
    public String dumpContents(String indent, boolean hasSiblings) {
        StringBuffer buffy = new StringBuffer(indent);
        buffy.append("|-");
        buffy.append(name);
        if (hasException) {
            buffy.append(" **");
        }
        buffy.append('\n');
        StringBuffer newIndentBuffer = new StringBuffer(indent);
        if (hasSiblings) {
            newIndentBuffer.append("|  ");
        } else {
            newIndentBuffer.append("   ");
        }
        String newIndent = newIndentBuffer.toString();
        synchronized (messages) {
            Iterator messageIter = messages.values().iterator();
            while (messageIter.hasNext()) {
                ReceivedMessageValueObject messageObj = 
                    (ReceivedMessageValueObject)messageIter.next();
                buffy.append(messageObj.dumpContents(newIndent, messageIter.hasNext()));
            }
        }
        return buffy.toString();
    }
}
