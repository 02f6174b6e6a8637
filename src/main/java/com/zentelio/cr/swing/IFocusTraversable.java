/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.zentelio.cr.swing;

public interface IFocusTraversable {
}
