package com.zentelio.cr.peripherals.standin;

import java.io.PrintStream;

import jpos.JposException;
import jpos.LineDisplayConst;

/**
 * Stand-in for a JavaPOS line display's device service (2 rows of 20 columns): after each change
 * it writes both rows to outputFile (or the console) as |row 1|row 2|, in the encoding of the
 * current character set (437 and 858 code pages, 997 Unicode, 998 ASCII, 999 ANSI).
 */
public class StandInLineDisplayService extends StandInService implements LineDisplayConst {

    private static final int COLUMNS = 20;
    private static final String CHARACTER_SETS = "437,858,997,998,999";

    private String[] rows = {"", ""};
    private int characterSet = DISP_CS_ANSI;

    protected Object call(String name, Object[] a) throws Exception {
        if (name.equals("displayText")) {
            // In this stub, displayText always writes from row 0, column 0, whereas JavaPOS shows
            // the text at the current cursor position.
            show(0, 0, (String) a[0]);
        } else if (name.equals("displayTextAt")) {
            show(((Integer) a[0]).intValue(), ((Integer) a[1]).intValue(), (String) a[2]);
        } else if (name.equals("clearText")) {
            rows = new String[] {"", ""};
            show(0, 0, "");
        } else if (name.equals("getCharacterSetList")) {
            return CHARACTER_SETS;
        } else if (name.equals("getCharacterSet")) {
            return new Integer(characterSet);
        } else if (name.equals("setCharacterSet")) {
            int set = ((Integer) a[0]).intValue();
            if (("," + CHARACTER_SETS + ",").indexOf("," + set + ",") < 0) {
                throw new JposException(JPOS_E_ILLEGAL, "Character set " + set + " not supported");
            }
            characterSet = set;
        } else if (name.equals("getDeviceRows")) {
            return new Integer(rows.length);
        } else if (name.equals("getDeviceColumns")) {
            return new Integer(COLUMNS);
        } else {
            return NOT_HANDLED;
        }
        return null;
    }

    private void show(int row, int column, String text) throws Exception {
        checkEnabled();
        StringBuffer line = new StringBuffer(rows[row]);
        while (line.length() < column) {
            line.append(' ');
        }
        line.setLength(column);
        line.append(text);
        line.setLength(Math.min(line.length(), COLUMNS));
        rows[row] = line.toString();
        PrintStream out = output(encoding());
        out.println("|" + rows[0] + "|" + rows[1] + "|");
        out.close();
    }

    private String encoding() {
        switch (characterSet) {
            case DISP_CS_UNICODE:
                return "UTF-8";
            case DISP_CS_ASCII:
                return "US-ASCII";
            case DISP_CS_ANSI:
                return "windows-1252";
            case 858:
                return "IBM00858";
            default:
                return "Cp" + characterSet;
        }
    }
}
