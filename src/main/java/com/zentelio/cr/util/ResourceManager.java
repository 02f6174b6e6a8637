package com.zentelio.cr.util;

import com.zentelio.cr.logging.LoggingServices;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages keyed by their English text. The bundle named by setResourceBundle (MESSAGE_BUNDLE)
 * is read from the class path; a key it lacks, or any key before one is set, gives the key itself.
 */
public class ResourceManager {

  private static String baseName;

  public static void setResourceBundle(String name) {
    baseName = name;
  }

  public static ResourceBundle getResourceBundle() {
    return getResourceBundle(Locale.getDefault());
  }

  public static ResourceBundle getResourceBundle(Locale locale) {
    ResourceBundle named = null;
    if (baseName != null) {
      try {
        named = ResourceBundle.getBundle(baseName, locale);
      } catch (MissingResourceException ex) {
        LoggingServices.getCurrent().logMsg(ResourceManager.class.getName(), "getResourceBundle", "No resource bundle " + baseName, "Check MESSAGE_BUNDLE", 3);
      }
    }
    return new KeyBundle(named);
  }

  private static class KeyBundle extends ResourceBundle {
    private ResourceBundle named;

    KeyBundle(ResourceBundle named) {
      this.named = named;
    }

    protected Object handleGetObject(String key) {
      if (named != null && named.containsKey(key)) {
        return named.getObject(key);
      }
      return key;
    }

    public Enumeration getKeys() {
      return named != null ? named.getKeys() : Collections.enumeration(Collections.EMPTY_LIST);
    }
  }
}
