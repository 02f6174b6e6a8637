package com.belnovio.io.bufferedstream;

/**
 * BufferedStreamService is the base for buffered output services, with a shared current instance.
 */

public abstract class BufferedStreamService {
	private static BufferedStreamService current;
	public static BufferedStreamService current() {return current;}
	public static void setCurrent(BufferedStreamService aStr) {
		current = aStr;
	}
	
	public abstract void write(String line);
	public abstract void flush();
	public abstract void setPersistOn(boolean flag);
	public abstract boolean getPersistOn();
	public abstract String[] getContents(int lastRow);
	public abstract void clearAllContents();
	public abstract String getSize();
}
