package com.zentelio.cr.util;

import java.util.Locale;

/**
 * The locale used where a store or customer names none: the JVM's default.
 */
public class LocaleManager {

  private static final LocaleManager instance = new LocaleManager();

  public static LocaleManager getInstance() {
    return instance;
  }

  public Locale getDefaultLocale() {
    return Locale.getDefault();
  }
}
