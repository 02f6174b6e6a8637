package com.zentelio.cr.peripherals.standin;

import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * Stand-in for a JavaPOS receipt printer's device service: it writes what it is sent to outputFile
 * (or the console), text as sent, a bitmap (printed, or set and sent as ESC|nB) as [bitmap name], a bar code as [barcode data], a cut as
 * [cut N%]. In transaction mode it holds the output until the transaction ends.
 */
public class StandInPrinterService extends StandInService implements POSPrinterConst {

    private static final Pattern BITMAP = Pattern.compile("\u001b\\|(\\d+)B");

    private String[] bitmaps = new String[21];
    private StringBuffer transaction;

    protected Object call(String name, Object[] a) throws Exception {
        if (name.equals("printNormal") || name.equals("printImmediate")) {
            print((String) a[1]);
        } else if (name.equals("setBitmap")) {
            bitmaps[((Integer) a[0]).intValue()] = bitmapFile((String) a[2]);
        } else if (name.equals("printBitmap")) {
            print("[bitmap " + bitmapFile((String) a[1]) + "]\n");
        } else if (name.equals("printBarCode")) {
            print("[barcode " + a[1] + "]\n");
        } else if (name.equals("cutPaper")) {
            print("[cut " + a[0] + "%]\n");
        } else if (name.equals("transactionPrint")) {
            checkEnabled();
            if (((Integer) a[1]).intValue() == PTR_TP_TRANSACTION) {
                transaction = new StringBuffer();
            } else {
                String held = transaction.toString();
                transaction = null;
                print(held);
            }
        } else if (name.startsWith("getCapRec") || name.equals("getCapTransaction")) {
            return Boolean.TRUE;
        } else if (name.equals("getRecLineChars")) {
            return new Integer(42);
        } else {
            return NOT_HANDLED;
        }
        return null;
    }

    private String bitmapFile(String fileName) throws JposException {
        if (!new File(fileName).isFile()) {
            throw new JposException(JPOS_E_NOEXIST, "No bitmap file " + fileName);
        }
        return new File(fileName).getName();
    }

    private void print(String data) throws Exception {
        checkEnabled();
        Matcher m = BITMAP.matcher(data);
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(text, Matcher.quoteReplacement("[bitmap " + bitmaps[Integer.parseInt(m.group(1))] + "]\n"));
        }
        data = m.appendTail(text).toString();
        if (transaction != null) {
            transaction.append(data);
            return;
        }
        PrintStream out = output("UTF-8");
        out.print(data);
        out.close();
    }
}
