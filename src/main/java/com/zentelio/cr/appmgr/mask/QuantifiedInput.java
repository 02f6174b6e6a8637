/*
 * Splits an entry such as "3*ABC" into a quantity of 3 and the input "ABC".
 */
package com.zentelio.cr.appmgr.mask;

public class QuantifiedInput {

    public static final String[] QTY_MULT_DELIMETERS = {"*", "/"};
    int qtyToApply = 1;
    Object input;

    public QuantifiedInput(String edtString) {
        input = edtString;
        // The loop runs backwards, so "/" is checked before "*" and wins when both appear. Only
        // its first occurrence splits the text. A prefix that is not an integer throws
        // NumberFormatException out of the constructor. With no delimiter, the quantity stays 1
        // and the whole string is the input.
        for (int i = QTY_MULT_DELIMETERS.length - 1; i >= 0; i--) {
            if (edtString.indexOf(QTY_MULT_DELIMETERS[i]) > -1) {
                int delimeter_index = edtString.indexOf(QTY_MULT_DELIMETERS[i]);
                qtyToApply = Integer.parseInt(edtString.substring(0, delimeter_index));
                input = edtString.substring(delimeter_index + 1);
                break;
            }
        }
    }

    public Object getInput() {
        return (input);
    }

    public int getQtyToApply() {
        return (qtyToApply);
    }
}
