package com.zentelio.cr.logging;

import com.zentelio.cr.util.ResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One log entry. Severity runs from 1 (CRITICAL) to 4 (INFO), so a lower number is more serious.
 */
public class LoggingInfo implements Serializable {

  /**
   * Version information
   */
  private static final long serialVersionUID = -8184319720182089567L;

  public static final String DELIMITER = "|";
  public static final String INFO = "INFO";
  public static final String MINOR = "MINOR";
  public static final String MAJOR = "MAJOR";
  public static final String CRITICAL = "CRITICAL";
  public static final String UNSPECIFIED = "UNSPECIFIED";

  private String domain;
  private String className;
  private String method;
  private String message;
  private String fix;
  private int severity;
  private String timeStamp;
  private Exception e = null;

  /**
   * getUID
   *
   * @return String
   */
  public String getUID() {
    String UID = System.getProperty("UID");
    if (UID == null) {
      return "N/A";
    } else {
      return UID;
    }
  }

  /**
   * getDomain
   *
   * @return String
   */
  public String getDomain() {

    // The host is looked up on every call, and the result overwrites the domain field, so output
    // shows the host at output time. On failure "Unknown Host" is returned and the field is left
    // as it was.
    try {
      // Lookup the hostname
      InetAddress addr = InetAddress.getLocalHost();
      // Create domain from hostname/ip address
      domain = addr.getHostName() + "/IP address: " + addr.getHostAddress();

    } catch (UnknownHostException e) {
      System.out.println(e.getMessage());
      return ("Unknown Host");
    }

    return domain;
  }

  /**
   * getClassName
   *
   * @return String
   */
  public String getClassName() {
    return className;
  }

  /**
   * getMethod
   *
   * @return String
   */
  public String getMethod() {
    return method;
  }

  /**
   * getMessage
   *
   * @return String
   */
  public String getMessage() {
    return message;
  }

  /**
   * isException
   *
   * @return boolean
   */
  public boolean isException() {
    return (e != null);
  }

  /**
   * getException
   *
   * @return String
   */
  public String getException() {
    // "N/A" when no exception is attached. Otherwise the result is whatever LogException
    // collected, trimmed and wrapped in << >>.
    if (e == null) {
      return "N/A";
    } else {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      LogException ex = new LogException(out);
      e.printStackTrace(ex);
      return "<<" + ex.getString().trim() + ">>";
    }
  }

  /**
   * getFix
   *
   * @return String
   */
  public String getFix() {
    return fix;
  }

  /**
   * getSeverity
   *
   * @return int
   */
  public int getSeverity() {
    return severity;
  }

  /**
   * getSeverityString
   *
   * @return String
   */
  public String getSeverityString() {
    String sValue;

    // Values outside 1..4 give UNSPECIFIED, although every constructor already clamps severity
    // into 1..4.
    switch (severity) {
      case 1:
        sValue = CRITICAL;
        break;

      case 2:
        sValue = MAJOR;
        break;

      case 3:
        sValue = MINOR;
        break;

      case 4:
        sValue = INFO;
        break;

      default:
        sValue = UNSPECIFIED;
    }

    return sValue;
  }

  /**
   * getLogLevels
   *
   * @return String[] Return the possible values for Logging Severity Levels,
   * UNSPECIFIED not included.
   */
  public static String[] getLogLevels() {
    // Ordered from least to most severe, which is the reverse of the numeric severity.
    String[] result = new String[4];
    result[0] = INFO;
    result[1] = MINOR;
    result[2] = MAJOR;
    result[3] = CRITICAL;
    return result;
  }

  /**
   * getSeverityInt
   *
   * @param sValue String
   * @return int
   */
  public static int getSeverityInt(String sValue) {

    // Unknown names fall back to 4 (INFO). A null argument throws NullPointerException.
    if (sValue.equals(CRITICAL)) {
      return (1);
    }
    if (sValue.equals(MAJOR)) {
      return (2);
    }
    if (sValue.equals(MINOR)) {
      return (3);
    }
    if (sValue.equals(INFO)) {
      return (4);
    }

    return (4);
  }

  /**
   * getTimeStamp
   *
   * @return String
   */
  public String getTimeStamp() {
    // The pattern doubles as the resource key; without a bundle entry the literal pattern (24-hour
    // clock, seconds and milliseconds) is used. Each call formats the current time, not the stored
    // timeStamp.
    String formatString = "HH:mm:ss:SSS MM/dd/yyyy";

    // Create a Date Object for the current locale
    Calendar calendar = Calendar.getInstance();
    Date thisMoment = calendar.getTime();
    try {
      ResourceBundle res = ResourceManager.getResourceBundle();
      formatString = res.getString(formatString);
    } catch (MissingResourceException ex) {
    }

    SimpleDateFormat fmt = new SimpleDateFormat(formatString);
    String timeString = fmt.format(thisMoment);

    return timeString;
  }

  /**
   * LoggingInfo
   *
   * @param className String
   * @param method String
   * @param message String
   * @param fix String
   * @param severity int
   */
  public LoggingInfo(String className, String method, String message,
      String fix, int severity) {
    domain = getDomain();
    this.className = className;
    this.method = method;
    this.message = message;
    this.fix = fix;
    // Out-of-range severity becomes 4 (INFO); for example 0 or 7 both give 4.
    this.severity = (severity > 4) || (severity < 1) ? 4 : severity;
    timeStamp = getTimeStamp();
  }

  /**
   * LoggingInfo
   *
   * @param className String
   * @param method String
   * @param message String
   * @param fix String
   * @param severity int
   * @param e Exception
   */
  public LoggingInfo(String className, String method, String message,
      String fix, int severity, Exception e) {
    domain = getDomain();
    this.className = className;
    this.method = method;
    // e must not be null. Its message is appended in angle brackets, e.g. "Save failed" with
    // "timeout" gives "Save failed <timeout>", and a null message gives "<null>".
    this.message = message + " <" + e.getMessage() + ">";
    this.fix = fix;
    this.severity = (severity > 4) || (severity < 1) ? 4 : severity;
    timeStamp = getTimeStamp();
    // isException and getException rely on this field; the other constructors leave it null.
    this.e = e;
  }

  /**
   * LoggingInfo
   *
   * @param message String
   */
  public LoggingInfo(String message) {
    domain = getDomain();
    className = "N/A";
    method = "N/A";
    this.message = message;
    this.fix = "N/A";
    // Entries built from a message alone are always INFO, with "N/A" for class, method and fix.
    this.severity = 4;
    timeStamp = getTimeStamp();
  }

  /**
   * LoggingInfo
   *
   * @param message String
   * @param e Exception
   */
  public LoggingInfo(String message, Exception e) {
    domain = getDomain();
    className = "N/A";
    method = "N/A";
    this.message = message + " <" + e.getMessage() + ">";
    this.fix = "N/A";
    this.severity = 4;
    timeStamp = getTimeStamp();
    this.e = e;
  }

  /**
   * displayText
   *
   * @return String
   */
  public String displayText() {
    // Fields are fetched through their getters, so Domain is recomputed at output time; TimeStamp
    // is the one stored at creation.
    StringBuffer buf = new StringBuffer();

    buf.append("UID      : " + getUID() + "\n");
    buf.append("Domain   : " + getDomain() + "\n");
    buf.append("Class    : " + getClassName() + "\n");
    buf.append("Method   : " + getMethod() + "\n");
    buf.append("Message  : " + getMessage() + "\n");
    buf.append("Severity : " + getSeverityString() + "\n");
    buf.append("Fix      : " + getFix() + "\n");
    buf.append("TimeStamp: " + timeStamp + "\n");
    buf.append("Exception: " + getException() + "\n\n");
    buf.append("-------------------------------------------\n\n");
    return buf.toString();
  }

  /**
   * <p>
   * Method that returns the string of this object that can be written to a
   * file.</p>
   *
   * @return String
   */
  public String getFileString() {
    StringBuffer buf = new StringBuffer();

    buf.append(getUID() + DELIMITER);
    buf.append(getDomain() + DELIMITER);
    buf.append(getClassName() + DELIMITER);
    buf.append(getMethod() + DELIMITER);
    buf.append(getMessage() + DELIMITER);
    buf.append(getSeverityString() + DELIMITER);
    buf.append(getFix() + DELIMITER);
    buf.append(timeStamp + DELIMITER);
    buf.append(getException() + DELIMITER);

    // Newlines inside fields become spaces, so each entry stays on one line, and the trailing
    // newline ends the record.
    return buf.toString().replace('\n', ' ') + "\n";
  }

  /**
   * LogException
   * <p/>
   * <p>Collects printed stack trace lines into a string.</p>
   */

  public class LogException extends PrintWriter {
    /**
     * Inner class, so each instance needs an enclosing LoggingInfo. Text passed to println(char[])
     * is kept in buf instead of being written to the wrapped stream.
     */
    StringBuffer buf = new StringBuffer();

    /**
     * PrintWriter
     *
     * @param out OutputStream
     */
    public LogException(OutputStream out) {
      super(out);
    }

    /**
     * println
     *
     * @param chr char[]
     */
    public void println(char[] chr) {
      // Appended with no separator, so successive calls run together.
      buf.append(chr);
    }

    /**
     * printStackTrace prints its lines through these two, not through println(char[]).
     */
    public void println(String line) {
      buf.append(line);
    }

    public void println(Object line) {
      println(String.valueOf(line));
    }

    /**
     * getString
     *
     * @return String
     */
    public String getString() {
      return buf.toString();
    }
  }

}
