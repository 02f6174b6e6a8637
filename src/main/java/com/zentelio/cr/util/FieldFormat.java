package com.zentelio.cr.util;

/**
 * Provides formatting services for text fields in a record.
 *
 */
public class FieldFormat {
	/** Left justification */
	public final static int LEFT = 0;
	/** Right justification */
	public final static int RIGHT = 1;
	/** Centered justification */
	public final static int CENTER = 2;
	
	// the length of the field in the record
	private int fieldWidth;
	// the character to use to fill the field
	private char fillChar;
	// the type of justification to use
	private int justification;

	/**
	 * Constructor using left justification and a space as filler
	 *
	 * @param fieldWidth	the length of the field to be formatted
	 */
	public FieldFormat(int fieldWidth) {
		// Defaults to left justification with a space as the fill character.
		this(fieldWidth, LEFT, ' ');
	}

	/**
	 * Constructor using a space as filler
	 *
	 * @param fieldWidth	the length of the field to be formatted
	 * @param justification	the type of justification to use
	 */
	public FieldFormat(int fieldWidth, int justification) {
		this(fieldWidth, justification, ' ');
	}

	/**
	 * Full Constructor
	 *
	 * @param fieldWidth	the length of the field to be formatted
	 * @param justification	the type of justification to use
	 * @param fillChar		the character to use for the filler
	 */
	public FieldFormat(int fieldWidth, int justification, char fillChar) {
		this.fieldWidth = fieldWidth;
		this.justification = justification;
		this.fillChar = fillChar;
	}

	/**
	 * Gets the fieldWidth attribute of the FieldFormat object
	 *
	 * @return	The fieldWidth value
	 */
	public int getFieldWidth() {
		return fieldWidth;
	}


	/**
	 * Sets the fieldWidth attribute of the FieldFormat object
	 *
	 * @param fieldWidth  integer with length of field to be formatted.
	 */
	public void setFieldWidth(int fieldWidth) {
		this.fieldWidth = fieldWidth;
	}

	/**
	 * Gets the justification attribute of the FieldFormat object
	 *
	 * @return	The justification value
	 */
	public int getJustification() {
		return justification;
	}

	/**
	 * Sets the justification for the field
	 *
	 * @param justification		one of the following constants: FieldFormat.LEFT
	 *	FieldFormat.RIGHT FieldFormat.CENTER
	 */
	public void setJustificiation(int justification) {
		this.justification = justification;
	}

	/**
	 * Gets the fillChar attribute of the FieldFormat object
	 *
	 * @return	The fillChar value
	 */
	public char getFillChar() {
		return fillChar;
	}

	/**
	 * Sets the fillChar attribute of the FieldFormat object
	 *
	 * @param fillChar  The new fillChar value
	 */
	public void setFillChar(char fillChar) {
		this.fillChar = fillChar;
	}

	/**
	 * formats the specified string so that it follows the
	 * guidelines dictated by the object's FieldFormat.
	 * If the specified string is larger than the set
	 * size, then a '}' is inserted after the first fieldWidth
	 * characters to mark where the field overflows.
	 *
	 * @param value		the string that should be formated.
	 * @return		the formatted string.
	 */
	public String format(String value) {
		// A null value throws NullPointerException here.
		int valueLen = value.length();
		// An overflowing value needs one extra slot for the '}' marker.
		int bufLen = (fieldWidth >= valueLen ? fieldWidth : valueLen + 1);
		StringBuffer sbuf = new StringBuffer(bufLen);

		if (fieldWidth >= valueLen) {
			int padLen = fieldWidth - valueLen;
			// An unrecognised justification value reaches default, so nothing is appended and the
			// result is an empty string.
			switch (justification) {
				case LEFT:
					sbuf.append(value);
					for (int i = 0; i < padLen; i++) {
						sbuf.append(fillChar);
					}
					break;
				case RIGHT:
					for (int i = 0; i < padLen; i++) {
						sbuf.append(fillChar);
					}
					sbuf.append(value);
					break;
				case CENTER:
					int padLen1;
					int padLen2;
					//handle the case when we are padding a odd number of spaces.
					if (0 == padLen%2) {
						padLen1 = padLen2 = padLen/2;
					} else {
						padLen1 = padLen/2;
						padLen2 = padLen1+1;
					}
					for (int i = 0; i < padLen1; i++) {
						sbuf.append(fillChar);
					}
					sbuf.append(value);
					for (int i = 0; i < padLen2; i++) {
						sbuf.append(fillChar);
					}
					break;
				default:
					//do nothing.
			}
		} else {
			//if the value is longer than fieldWidth then mark the overflow point.
			sbuf.append(value.substring(0, fieldWidth));
			// The value is not truncated. Width 3 with "abcde" gives "abc}de", which is longer
			// than the field. A negative fieldWidth makes substring throw.
			sbuf.append("}");
			sbuf.append(value.substring(fieldWidth));
		}
		return sbuf.toString();
	}
}
