package com.zentelio.cr.util;

/**
 * A message key that shows as its text from the current resource bundle.
 */
public class ResourceBundleKey {

  private String key;

  public void setKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String toString() {
    return ResourceManager.getResourceBundle().getString(key);
  }
}
