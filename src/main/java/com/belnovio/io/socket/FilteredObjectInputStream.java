package com.belnovio.io.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads an object that came in from the network, resolving only the classes that the suite's
 * events carry: its own classes, java.lang, java.util and java.math values, and RMI stubs.
 */
public class FilteredObjectInputStream extends ObjectInputStream {
	private static final String[] ALLOWED_PREFIXES = { "com.zentelio.", "com.belnovio.", "java.lang.",
			"java.util.", "java.math.", "java.rmi.Remote", "java.rmi.server.Remote" };

	public FilteredObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		checkAllowed(desc.getName());
		return super.resolveClass(desc);
	}

	protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
		for (int i = 0; i < interfaces.length; i++) {
			checkAllowed(interfaces[i]);
		}
		return super.resolveProxyClass(interfaces);
	}

	private static void checkAllowed(String className) throws InvalidClassException {
		// An array is checked by its element type; "[B" and the like hold primitives.
		String elementName = className.replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
		if (elementName.length() == 1 && className.startsWith("[")) {
			return;
		}
		for (int i = 0; i < ALLOWED_PREFIXES.length; i++) {
			if (elementName.startsWith(ALLOWED_PREFIXES[i])) {
				return;
			}
		}
		throw new InvalidClassException(className, "not allowed in a network event");
	}
}
