/*
 * Declares an empty class with no members or behavior.
 */
package com.zentelio.cr.appmgr.mask;

public class EditMask {
}
