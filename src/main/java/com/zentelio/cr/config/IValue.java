/*
 * Typed value filled from text; setValue rejects bad input with ValueException.
 */
package com.zentelio.cr.config;

import java.io.Serializable;

public interface IValue extends Serializable {
	void setValue(String value) throws ValueException;
	Object getValue();
	String toString();
}
