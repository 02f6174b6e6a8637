package com.belnovio.naming;

import java.rmi.Remote;

/** RemoteHolder is a wrapper object to store the information about a Remote stub
 */
public class RemoteHolder {

  private String query = null;

  private Remote rmt;

  public RemoteHolder(String aQuery, Remote remote) {
    query = aQuery;
    rmt = remote;
  }

  // Checks to make sure that there was a query string present
  public boolean isQueryPresent() {
    return (query != null);
  }

  public String getQuery() {
    return query;
  }

  private boolean isKeyValuePresent(String key, String value) {
    String tempValue = null;
    try {
      int index = query.indexOf(key);
      if (index < 0) {
        return false;
      }
      int end = query.indexOf("&", index);
      // If there is no "&" then this is the end of the string
      if (end < 0) {
        tempValue = query.substring(index + key.length() + 1);
      }
      else {
        tempValue = query.substring(index + 1, end);
      }
    }
    catch (Exception ex) {
      Logging.logErr("Exception: isKeyValuePresent()->" + ex);
      return false;
    }
    return (tempValue == value);
  }

  public Remote getRemote() {
    return rmt;
  }
}
