/*
 * Builds and maintains a tree of message groups addressed by full names joined with
 * MessagingGroup.GROUP_DIVIDER. addMessage walks a group string from this node downward, creating
 * intermediate ReceivedMessageGroup nodes and a ReceivedMessageContainer for the last name, and
 * hands the message to that container. Exception flags travel upward: setHasException notifies the
 * parent, which records the child's name in childrenWithExceptions and recomputes its own flag.
 * purge drops stale containers and any groups it leaves empty. Stubs are detached copies that keep
 * only name, full name and the flag.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.messaging.grouping.MessagingGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class ReceivedMessageGroup implements IReceivedMessageGroup {
   static final long serialVersionUID = 7989919852652999073L;
   protected ReceivedMessageGroup parent;
   protected boolean hasException;
   protected String name;
   protected String fullName;
   /**
    * Direct children keyed by their simple name; values are ReceivedMessageGroup or
    * ReceivedMessageContainer nodes, and the methods that change or copy the map lock on the map
    * itself.
    */
   protected HashMap children;
   /**
    * Names of direct children whose flag is set; updateExceptionStatus keeps hasException true
    * exactly when this set is not empty.
    */
   protected HashSet childrenWithExceptions;
   private boolean stub = false;

   /**
    * Creates a detached copy holding only name, full name and exception flag, with no parent or
    * child maps; every method that checks stub then throws instead of touching the tree.
    */
   public static ReceivedMessageGroup getAsStub(ReceivedMessageGroup group) {
      ReceivedMessageGroup stub = new ReceivedMessageGroup();
      stub.parent = null;
      stub.hasException = group.hasException;
      stub.name = group.name;
      stub.fullName = group.fullName;
      stub.children = null;
      stub.childrenWithExceptions = null;

      stub.stub = true;

      return stub;
   }

   private ReceivedMessageGroup() {
   }

   public ReceivedMessageGroup(String name, ReceivedMessageGroup parent) {
      this.parent = parent;
      this.hasException = false;
      this.name = name;
      // A root's full name is its own name; a child named b under root a gets a, the divider, then
      // b, so each full name spells the path from the root.
      this.fullName = (parent == null) ? name : parent.getFullName() + MessagingGroup.GROUP_DIVIDER + name;
      this.children = new HashMap();
      this.childrenWithExceptions = new HashSet();
   }

   public ReceivedMessageGroup(String name) {
      this(name, null);
   }

   public String getName() {
      return this.name;
   }

   public String getFullName() {
      return this.fullName;
   }

   public boolean isStub() {
      return stub;
   }

   public IReceivedMessageGroup getParent() throws Exception {
      if (stub) throw new Exception("Can not get the parent of a stub.");
      return parent;
   }

   public void addMessage(String groupString, Properties message, String topicName) throws Exception {
      if (stub) throw new Exception("Can not add message to a stub.");
      // Walks one level: with this node at full name a and groupString a, divider, b, divider, c,
      // the next name is b, its full name runs up to b and a group is expected; that child repeats
      // the step, finds no later divider and treats c as the container.
      if (groupString.startsWith(this.fullName)) {
         int startOfNextName = groupString.indexOf(MessagingGroup.GROUP_DIVIDER, this.fullName.length());
         if (startOfNextName == -1)
            throw new Exception("Reached end of grouping information before reaching a message container.");
         // Steps past the divider found above; the single increment means the divider is handled
         // as one character.
         startOfNextName++;
         int endOfNextName = groupString.indexOf(MessagingGroup.GROUP_DIVIDER, startOfNextName);

         boolean shouldBeGroup = true;
         // No further divider means the current segment is the last one, so it must name a
         // container, not a group.
         if (endOfNextName == -1) {
            shouldBeGroup = false;
            endOfNextName = groupString.length();
         }
         String subNodeName = groupString.substring(startOfNextName, endOfNextName);
         String subNodeFullName = groupString.substring(0, endOfNextName);
         IReceivedMessageGroup child = this.getChildAndCreateIfAbsent(subNodeName, subNodeFullName, shouldBeGroup);
         if (shouldBeGroup) {
            // An existing node of the wrong kind under that name is reported as an error rather
            // than replaced.
            if (!(child instanceof ReceivedMessageGroup))
               throw new Exception("Reached container before reaching end of grouping information.");
            ((ReceivedMessageGroup) child).addMessage(groupString, message, topicName);
         } else {
            if (!(child instanceof ReceivedMessageContainer))
               throw new Exception("Reached end of grouping information without reaching a message container.");
            ((ReceivedMessageContainer) child).addMessage(message, topicName);
         }
      } else {
         throw new Exception(
            "Group string does not fit in tree. Group string: " + groupString + " expected to start with: " + this.fullName);
      }
   }

   public void purge(Date deleteBefore) throws Exception {
      ArrayList childrenToCheckForPurge;
      // Copies the children under the lock so removeChild can change the map while the copy is
      // iterated.
      synchronized (this.children) {
         childrenToCheckForPurge = new ArrayList(this.children.values());
      }
      Iterator childIterator = childrenToCheckForPurge.iterator();
      while (childIterator.hasNext()) {
         Object child = childIterator.next();
         if (child instanceof ReceivedMessageGroup) {
            ReceivedMessageGroup childGroup = (ReceivedMessageGroup) child;
            childGroup.purge(deleteBefore);
            // A group is removed only after its own purge, so groups that lost all their
            // containers disappear in the same pass.
            if (!childGroup.hasChildren()) this.removeChild(childGroup);
         } else if (child instanceof ReceivedMessageContainer) {
            ReceivedMessageContainer childContainer = (ReceivedMessageContainer) child;
            // Containers are kept unless their last update is strictly before the cutoff.
            if (childContainer.getUpdateTimestamp().before(deleteBefore)) this.removeChild(childContainer);
         }
      }
   }

   public IReceivedMessageGroup getChild(String name) throws Exception {
      if (stub) throw new Exception("Can not get child of a stub.");
      return (IReceivedMessageGroup) this.children.get(name);
   }

   public Set getChildren() throws Exception {
      if (stub) throw new Exception("Can not get children of a stub.");
      synchronized (this.children) {
         // Returns a new set of the current children so callers can iterate without holding the
         // lock.
         return new HashSet(this.children.values());
      }
   }

   public boolean hasChildren() {
      return !(this.children.isEmpty());
   }

   /**
    * Combines name and children map with factor 37 from seed 13, over the same fields equals
    * compares; full name, parent and flag are left out.
    */
   public int hashCode() {
      int result = 13;
      int add = 0;
      if (this.name != null) add = this.name.hashCode();
      result = 37 * result + add;
      if (this.children == null) add = 0;
      else add = this.children.hashCode();
      result = 37 * result + add;
      return result;
   }

   public IReceivedMessageGroup getMatchingNode(String nodeFullName) throws Exception {
      if (stub) throw new Exception("Can not search for matching nodes using a stub.");
      if (nodeFullName.startsWith(this.fullName)) {
         // Since nodeFullName starts with this full name, equal length means an exact match.
         if (nodeFullName.length() == this.fullName.length()) return this;
         Iterator childIter = this.children.values().iterator();
         while (childIter.hasNext()) {
            IReceivedMessageGroup group = (IReceivedMessageGroup) childIter.next();
            // Groups are searched recursively, while containers match only on their exact full
            // name; the first hit in map order is returned, and null when nothing matches.
            if (group instanceof ReceivedMessageGroup) {
               ReceivedMessageGroup receivedMessageGroup = (ReceivedMessageGroup) group;
               IReceivedMessageGroup foundNode = receivedMessageGroup.getMatchingNode(nodeFullName);
               if (foundNode != null) return foundNode;
            } else {
               if (nodeFullName.equals(group.getFullName())) return group;
            }
         }
      }
      return null;
   }

   public String dumpContents() {
      return this.dumpContents("", false);
   }


   /**
    * Renders this node as a line with the prefix and name, a trailing ** when the flag is set,
    * then each child one indent level deeper.
    */
   public String dumpContents(String indent, boolean hasSiblings) {
      StringBuffer buffy = new StringBuffer(indent);
      buffy.append("|-");
      buffy.append(this.name);

      if (this.hasException) buffy.append(" **");
      buffy.append('\n');


      if (children != null) {
         Iterator childIter = this.children.values().iterator();
         while (childIter.hasNext()) {
            Object childObj = childIter.next();
            StringBuffer newIndentBuffer = new StringBuffer(indent);
            // A vertical bar continues the guide line when this node has later siblings; otherwise
            // the indent is blank.
            if (hasSiblings) newIndentBuffer.append("|  ");
            else newIndentBuffer.append("   ");
            if (childObj instanceof ReceivedMessageGroup) {
               // hasNext tells the child whether another sibling follows, which chooses the indent
               // of the child's own children.
               buffy.append(((ReceivedMessageGroup) childObj).dumpContents(newIndentBuffer.toString(), childIter.hasNext()));
            } else if (childObj instanceof ReceivedMessageContainer) {
               buffy.append(((ReceivedMessageContainer) childObj).dumpContents(newIndentBuffer.toString(), childIter.hasNext()));
            } else {
               buffy.append(childObj);
               buffy.append('\n');
            }
         }
      }
      return buffy.toString();
   }

   protected void addChild(IReceivedMessageGroup child) throws Exception {
      if (stub) throw new Exception("Can not add children to a stub.");
      synchronized (this.children) {
         this.children.put(child.getName(), child);
      }
   }

   /**
    * Removing a failing child also drops its name from childrenWithExceptions and recomputes the
    * flag, so the error mark clears once its source is gone.
    */
   protected void removeChild(IReceivedMessageGroup child) throws Exception {
      if (stub) throw new Exception("Can not remove children from a stub.");
      synchronized (this.children) {
         this.children.remove(child.getName());
         if (this.childrenWithExceptions.contains(child.getName())) {
            this.childrenWithExceptions.remove(child.getName());
            this.updateExceptionStatus();
         }
      }
   }

   public boolean getHasException() {
      return this.hasException;
   }

   /**
    * The parent is told only when the flag actually changes, so propagation stops at the first
    * ancestor whose flag stays the same.
    */
   protected void setHasException(boolean hasException) {
      if (hasException != this.hasException) {
         this.hasException = hasException;
         if (this.parent != null) this.parent.childExceptionStatusChanged(this);
      }
   }

   /**
    * Runs under the children lock, the same lock removeChild holds while it edits
    * childrenWithExceptions.
    */
   protected void childExceptionStatusChanged(IReceivedMessageGroup child) {
      synchronized (this.children) {
         if (child.getHasException()) {
            if (!this.childrenWithExceptions.contains(child.getName())) this.childrenWithExceptions.add(child.getName());
         } else {
            if (this.childrenWithExceptions.contains(child.getName())) this.childrenWithExceptions.remove(child.getName());
         }
         this.updateExceptionStatus();
      }
   }

   protected void updateExceptionStatus() {
      boolean newHasException = !(this.childrenWithExceptions.isEmpty());
      this.setHasException(newHasException);
   }

   /**
    * Equal when names match and children maps are equal; two stubs compare by name alone because
    * both maps are null.
    */
   public boolean equals(Object obj) {
      if (obj instanceof ReceivedMessageGroup) {
         ReceivedMessageGroup that = (ReceivedMessageGroup) obj;
         if (this.name.equals(that.name)) {
            if (this.children == null) return that.children == null;
            return this.children.equals(that.children);
         }
      }
      return false;
   }

   /**
    * Synchronized on this node so two concurrent adds of the same new name create one node; an
    * existing node found by full name is reused and put again under its name.
    */
   private synchronized IReceivedMessageGroup getChildAndCreateIfAbsent(String subNodeName, String subNodeFullName, boolean shouldBeGroup) throws Exception {
      IReceivedMessageGroup child = this.getMatchingNode(subNodeFullName);
      if (shouldBeGroup) {
         if (child == null) child = new ReceivedMessageGroup(subNodeName, this);
      } else {
         if (child == null) child = new ReceivedMessageContainer(subNodeName, this);
      }
      this.addChild(child);
      return child;
   }
}
