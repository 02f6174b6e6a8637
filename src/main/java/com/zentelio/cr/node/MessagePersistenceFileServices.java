/*
 * Stores message holders and received messages in two serialized files under the local tmp
 * directory. Message holders live in a HashMap keyed by message name, and received messages live
 * in a tree whose root is a ReceivedMessageGroup. init must run first, because it creates both
 * ObjectStores and the map. After that, each change updates memory and then rewrites the whole
 * file for that data, and remote callers are handed stubs of tree nodes rather than the nodes
 * themselves.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.messaging.IMessageHelper;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.util.ObjectStore;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class MessagePersistenceFileServices extends MessagePersistenceServices
{
  /**
   * Resolved once, when the class loads, and shared by both store files.
   */
  private static final String tmpDir = FileMgr.getLocalDirectory("tmp");
  private static final String messageHoldersFileName = "messageHolders.ser";
  private static final String receivedMessagesFileName = "receivedMessages.ser";
  private ObjectStore messageHolderStore = null;
  private ObjectStore receivedMessagesStore = null;
  private HashMap allMessageHolders = null;
  /**
   * Stays null until a stored tree is read in init or the first message is saved.
   */
  private ReceivedMessageGroup receivedMessagesRoot;
  /**
   * True only when the system property DEBUG equals "true", ignoring case.
   */
  private static final boolean DEBUG = System.getProperty("DEBUG", "false").equalsIgnoreCase("true");

  @Override
  public void init(ConfigMgr config)
    throws Exception
  {
    // Holders are loaded first; an exception from either load propagates out of init and leaves
    // the later state unset.
    loadMessageHolders();
    loadReceivedMessages();
  }

  @Override
  public String[] getMessageList()
  {
    Set keys = this.allMessageHolders.keySet();
    // Returns a fresh array of the names in HashMap iteration order, which is unspecified.
    return (String[])keys.toArray(new String[keys.size()]);
  }

  @Override
  public MessageHolder getMessage(String name)
  {
    // Returns null when no holder has that name.
    return (MessageHolder)this.allMessageHolders.get(name);
  }

  @Override
  public void removeMessage(String name)
    throws Exception
  {
    // The file is rewritten even when the name was not present.
    this.allMessageHolders.remove(name);
    storeMessageHolders();
  }

  @Override
  public void addMessage(MessageHolder messageHolder)
    throws Exception
  {
    // A holder with the same message name replaces the earlier one.
    this.allMessageHolders.put(messageHolder.getMessageName(), messageHolder);
    storeMessageHolders();
  }

  @Override
  public void saveReceivedMessage(Object messageObject, String topicName)
    throws Exception
  {
    if ((messageObject instanceof Properties)) {
      Properties message = (Properties)messageObject;
      // Only Properties messages are accepted, and each must carry its group path under the
      // DEVICE_KEY property.
      String groupString = message.getProperty(IMessageHelper.DEVICE_KEY);
      if (groupString == null) {
        throw new Exception("Message has no grouping information. " + message);
      }
      // The root group name is the part before the first group divider
      int dividerIndex = groupString.indexOf(MessagingGroup.GROUP_DIVIDER);
      // If the divider is absent, indexOf returns -1 and substring throws
      // StringIndexOutOfBoundsException, so the message is not saved.
      String rootName = groupString.substring(0, dividerIndex);
      // The root is named from the first message only; later messages are added to the existing
      // root whatever their first segment is.
      if (this.receivedMessagesRoot == null)
        this.receivedMessagesRoot = new ReceivedMessageGroup(rootName);
      this.receivedMessagesRoot.addMessage(groupString, message, topicName);
      storeReceivedMessages();
    } else {
      throw new Exception("Unknown message type received: " + messageObject);
    }
  }

  @Override
  public void purgeReceivedMessages(Date deleteBefore)
    throws Exception
  {
    // With no tree yet there is nothing to purge and nothing is written.
    if (this.receivedMessagesRoot != null) {
      this.receivedMessagesRoot.purge(deleteBefore);
      storeReceivedMessages();
    }
  }

  @Override
  public IReceivedMessageGroup getReceivedMessagesRootNode()
    throws Exception
  {
    // Null until the first message is received.
    if (this.receivedMessagesRoot == null)
      return null;
    return ReceivedMessageGroup.getAsStub(this.receivedMessagesRoot);
  }

  @Override
  public Set loadReceivedMessagesNodeChildren(IReceivedMessageGroup node)
    throws Exception
  {
    // Matching is done by full name within the local tree, so the node passed in, possibly a stub,
    // is used only for its name.
    IReceivedMessageGroup matchedNode = this.receivedMessagesRoot.getMatchingNode(node.getFullName());
    if ((matchedNode instanceof ReceivedMessageGroup)) {
      ReceivedMessageGroup group = (ReceivedMessageGroup)matchedNode;
      Set children = group.getChildren();
      Set stubs = new HashSet();
      Iterator iter = children.iterator();
      while (iter.hasNext()) {
        Object childObj = iter.next();
        // Each child is replaced by a stub of its own kind; any child that is not a group is cast
        // to ReceivedMessageContainer.
        if ((childObj instanceof ReceivedMessageGroup))
          stubs.add(ReceivedMessageGroup.getAsStub((ReceivedMessageGroup)childObj));
        else
          stubs.add(ReceivedMessageContainer.getAsStub((ReceivedMessageContainer)childObj));
      }
      return stubs;
    }
    // An empty set is returned when the name matches nothing or matches a container, which has no
    // children.
    return new HashSet(0);
  }

  @Override
  public IReceivedMessageGroup reloadReceivedMessagesNode(IReceivedMessageGroup node)
    throws Exception
  {
    IReceivedMessageGroup group = this.receivedMessagesRoot.getMatchingNode(node.getFullName());
    // Returns null when the name is no longer in the tree, for example after a purge.
    if (group == null)
      return null;
    if ((group instanceof ReceivedMessageGroup)) {
      return ReceivedMessageGroup.getAsStub((ReceivedMessageGroup)group);
    }
    return ReceivedMessageContainer.getAsStub((ReceivedMessageContainer)group);
  }

  private void loadMessageHolders()
    throws Exception
  {
    if (this.messageHolderStore == null) {
      // Created only once, at tmpDir/messageHolders.ser.
      this.messageHolderStore = new ObjectStore(tmpDir + File.separator + messageHoldersFileName);
    }
    if (this.messageHolderStore.exists())
      this.allMessageHolders = ((HashMap)this.messageHolderStore.read());
    else {
      this.allMessageHolders = new HashMap();
    }
    if (DEBUG)
      System.out.println(getHoldersAsString());
  }

  private void loadReceivedMessages()
    throws Exception
  {
    if (this.receivedMessagesStore == null) {
      this.receivedMessagesStore = new ObjectStore(tmpDir + File.separator + receivedMessagesFileName);
    }
    if (this.receivedMessagesStore.exists()) {
      // When the file does not exist the root stays null until the first message arrives.
      this.receivedMessagesRoot = ((ReceivedMessageGroup)this.receivedMessagesStore.read());
    }
    if (DEBUG)
      System.out.println(getReceivedMessagesAsString());
  }

  /**
   * Synchronized so that two writes of the same file do not run at the same time.
   */
  private synchronized void storeMessageHolders()
    throws Exception
  {
    this.messageHolderStore.write(this.allMessageHolders);
  }

  private synchronized void storeReceivedMessages()
    throws Exception
  {
    // The store is null only if init has not run, and in that case the write is skipped.
    if (this.receivedMessagesStore != null)
      this.receivedMessagesStore.write(this.receivedMessagesRoot);
  }

  private String getHoldersAsString()
  {
    StringBuffer buffer = new StringBuffer("Message Holders:");
    if (this.allMessageHolders == null)
      buffer.append(" is null.");
    else if (this.allMessageHolders.isEmpty()) {
      buffer.append(" is empty.");
    } else {
      Set nameSet = this.allMessageHolders.keySet();
      Iterator iter = nameSet.iterator();
      while (iter.hasNext()) {
        // Looks each value up by key in order to print the holders themselves rather than their
        // names.
        MessageHolder messageHolder = (MessageHolder)this.allMessageHolders.get(iter.next());
        buffer.append("\n  ").append(messageHolder);
      }
    }
    buffer.append("\n");
    return buffer.toString();
  }

  private String getReceivedMessagesAsString()
  {
    StringBuffer buffer = new StringBuffer("Received Messages:");
    if (this.receivedMessagesRoot == null)
      buffer.append(" is null.");
    else {
      buffer.append("\n").append(this.receivedMessagesRoot.dumpContents());
    }
    buffer.append("\n");
    return buffer.toString();
  }
}
