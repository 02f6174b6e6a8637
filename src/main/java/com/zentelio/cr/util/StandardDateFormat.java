package com.zentelio.cr.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date-time format of schedule start dates in config files.
 */
public class StandardDateFormat {

  public static final SimpleDateFormat TIME = new SimpleDateFormat("MM/dd/yyyy HH:mm");

  public static Date parseUsingTimeFormat(String text) throws ParseException {
    synchronized (TIME) {
      return TIME.parse(text);
    }
  }
}
