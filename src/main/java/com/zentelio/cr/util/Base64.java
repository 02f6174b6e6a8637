/*
 * Static wrappers over java.util.Base64's basic encoder and decoder; decode throws
 * IllegalArgumentException on text that is not valid Base64.
 */
package com.zentelio.cr.util;

/**
 * Base64 text for SymmetricCipher, through java.util.Base64.
 */
public class Base64 {

  public static String encode(byte[] bytes) {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }

  public static byte[] decode(String text) {
    return java.util.Base64.getDecoder().decode(text);
  }
}
