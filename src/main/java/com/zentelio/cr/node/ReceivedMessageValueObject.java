/*
 * Holds one received message as a Properties set together with its topic name and receive
 * timestamp, and prints it either as one line or as an indented block for message tree dumps.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.messaging.IMessageHelper;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

public class ReceivedMessageValueObject implements java.io.Serializable {
   static final long serialVersionUID = -6788316056182560310L;
   /**
    * One DateFormat shared by all instances; toString locks on it because DateFormat instances are
    * not thread-safe.
    */
   private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

   private Date timestamp;
   private Properties message;
   private String topicName;

   public ReceivedMessageValueObject() {
   }

   public Date getTimestamp() {
      return this.timestamp;
   }

   public void setTimestamp(Date timestamp) {
      this.timestamp = timestamp;
   }

   public Properties getMessage() {
      return this.message;
   }

   public void setMessage(Properties message) {
      this.message = message;
   }

   public String getTopicName() {
      return this.topicName;
   }

   public void setTopicName(String topicName) {
      this.topicName = topicName;
   }

   public boolean equals(Object obj) {
      if (obj instanceof ReceivedMessageValueObject) {
         ReceivedMessageValueObject valueObject = (ReceivedMessageValueObject) obj;
         // The cast makes this call resolve to the typed overload below, so it does not recurse
         // into itself.
         return this.equals(valueObject);
      } else {
         return false;
      }
   }

   public boolean equals(ReceivedMessageValueObject that) {
      // Compares timestamp, topic name and message properties, and all three must match.
      return this.timestamp.equals(that.getTimestamp()) && this.topicName.equals(that.getTopicName()) && this.message.equals(that.getMessage());
   }


   /**
    * Mixes the three fields from seed 13 with factor 37, using 0 for a null field, over the same
    * fields equals compares.
    */
   public int hashCode() {
      int result = 13;
      int add = 0;
      if (this.timestamp == null) add = 0;
      else add = this.timestamp.hashCode();
      result = 37 * result + add;
      if (this.topicName == null) add = 0;
      else add = this.topicName.hashCode();
      result = 37 * result + add;
      if (this.message == null) add = 0;
      else add = this.message.hashCode();
      result = 37 * result + add;
      return result;
   }

   public String toString() {
      StringBuffer buffy = new StringBuffer(this.getClass().getName());
      buffy.append("[timestamp=");
      synchronized (ReceivedMessageValueObject.dateFormat) {
         buffy.append(ReceivedMessageValueObject.dateFormat.format(this.timestamp));
      }
      buffy.append(", topicName=");
      buffy.append(this.topicName);
      buffy.append(", message=");
      buffy.append(this.message);
      return buffy.toString();
   }

   public String dumpContents() {
      return this.dumpContents("", false);
   }

   /**
    * Prints the topic on the first line, then the timestamp and each message property one level
    * deeper; the deeper indent carries a vertical bar when siblings follow.
    */
   public String dumpContents(String indent, boolean hasSiblings) {
      StringBuffer buffy = new StringBuffer(indent);
      buffy.append("|-Topic: ");
      buffy.append(this.topicName);
      buffy.append('\n');
      StringBuffer newIndentBuffer = new StringBuffer(indent);
      if (hasSiblings) newIndentBuffer.append("|  ");
      else newIndentBuffer.append("   ");
      String newIndent = newIndentBuffer.toString();
      buffy.append(newIndent);
      buffy.append("timestamp = ");
      // Uses Date's own text form here, not the shared short/medium format that toString uses.
      buffy.append(this.timestamp);
      buffy.append('\n');
      buffy.append(newIndent);
      buffy.append("message = ");
      buffy.append('\n');
      Iterator messageIter = this.message.keySet().iterator();
      while (messageIter.hasNext()) {
         String key = (String) messageIter.next();
         // The IMessageHelper.DEVICE_KEY entry is left out of the listing; every other property is
         // printed as key = value.
         if (!key.equals(IMessageHelper.DEVICE_KEY)) {
            String value = this.message.getProperty(key);
            buffy.append(newIndent);
            buffy.append("  ");
            buffy.append(key);
            buffy.append(" = ");
            buffy.append(value);
            buffy.append('\n');
         }
      }
      return buffy.toString();
   }
}
