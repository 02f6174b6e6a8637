/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.zentelio.cr.appmgr.mask;

public class PasswordMask {
}
