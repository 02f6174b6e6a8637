/*
 * Maps upper-case English color names to AWT color constants, so lookup is case-sensitive and only
 * these thirteen names resolve.
 */
package com.zentelio.cr.swing;

import java.awt.Color;
import java.util.Hashtable;

class ColorHashtable extends Hashtable {

	public ColorHashtable() {
		put("BLACK", Color.black);
		put("BLUE", Color.blue);
		put("CYAN", Color.cyan);
		put("DARKGRAY", Color.darkGray);
		put("GRAY", Color.gray);
		put("GREEN", Color.green);
		put("LIGHTGRAY", Color.lightGray);
		put("MAGENTA", Color.magenta);
		put("ORANGE", Color.orange);
		put("PINK", Color.pink);
		put("RED", Color.red);
		put("WHITE", Color.white);
		put("YELLOW", Color.yellow);
	}
}
