package com.zentelio.cr.pos;

import java.io.Serializable;

public class Constraint implements Serializable {
public String key;
public String display;
public Constraint(String key, String display) {
	this.key = key;
	this.display = display;
}
/** We are interested in this class as just a key-value pair so just compare the keys. */
@Override
public boolean equals(Object o) {
	// Only keys are compared and the display is ignored. A null key on this object throws
	// NullPointerException.
	if (!(o instanceof Constraint)) return false;
	if (this.key.equals(((Constraint)o).key)) return true;
	return false;
}
@Override
public int hashCode() {
	return key == null ? 0 : key.hashCode();
}
}
