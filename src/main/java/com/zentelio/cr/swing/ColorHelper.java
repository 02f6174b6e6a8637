package com.zentelio.cr.swing;

import java.awt.Color;
import java.util.Arrays;

/**
 * The named colors offered for text, keyed by upper-case name such as "RED" or "DARKGRAY".
 */
public class ColorHelper {

	private static final ColorHashtable colors = new ColorHashtable();

	/**
	 * @return the color for the upper-case name, or null for an unknown name
	 */
	public static Color getColor(String name) {
		return (Color) colors.get(name);
	}

	/**
	 * @return every name getColor knows, sorted
	 */
	public static String[] getColorNames() {
		String[] names = (String[]) colors.keySet().toArray(new String[colors.size()]);
		Arrays.sort(names);
		return names;
	}
}
