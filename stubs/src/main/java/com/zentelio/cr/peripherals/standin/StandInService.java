package com.zentelio.cr.peripherals.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * Stand-in for a JavaPOS device service: the state every device shares (open, claim, enable, data
 * events). A subclass does the device's own calls in call(); a property it does not keep reads as
 * 0, false or "". Output devices write to the file named by the jpos.xml property outputFile (the
 * console when there is none); input devices read lines fed to the file named by inputFile.
 */
public abstract class StandInService implements InvocationHandler, JposConst {

    /** call() returns this for a method it does not handle. */
    protected static final Object NOT_HANDLED = new Object();

    JposEntry entry;
    protected EventCallbacks callbacks;
    protected boolean claimed;
    protected boolean enabled;
    protected boolean dataEventEnabled;
    protected boolean autoDisable;
    private int state = JPOS_S_CLOSED;
    private long inputRead;

    protected abstract Object call(String name, Object[] args) throws Exception;

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        Object[] a = args == null ? new Object[0] : args;
        try {
            Object result = call(name, a);
            if (result == NOT_HANDLED) {
                result = common(name, a, method.getReturnType());
            }
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private Object common(String name, Object[] a, Class type) throws Exception {
        if (name.equals("getDeviceServiceVersion")) {
            return new Integer(1014000);
        } else if (name.equals("open")) {
            callbacks = (EventCallbacks) a[1];
            state = JPOS_S_IDLE;
        } else if (name.equals("close")) {
            claimed = false;
            enabled = false;
            state = JPOS_S_CLOSED;
        } else if (name.equals("claim")) {
            claimed = true;
        } else if (name.equals("release")) {
            claimed = false;
            enabled = false;
        } else if (name.equals("getClaimed")) {
            return Boolean.valueOf(claimed);
        } else if (name.equals("setDeviceEnabled")) {
            if (!claimed) {
                throw new JposException(JPOS_E_NOTCLAIMED, "Device not claimed");
            }
            enabled = ((Boolean) a[0]).booleanValue();
        } else if (name.equals("getDeviceEnabled")) {
            return Boolean.valueOf(enabled);
        } else if (name.equals("setDataEventEnabled")) {
            dataEventEnabled = ((Boolean) a[0]).booleanValue();
        } else if (name.equals("getDataEventEnabled")) {
            return Boolean.valueOf(dataEventEnabled);
        } else if (name.equals("setAutoDisable")) {
            autoDisable = ((Boolean) a[0]).booleanValue();
        } else if (name.equals("getAutoDisable")) {
            return Boolean.valueOf(autoDisable);
        } else if (name.equals("getState")) {
            return new Integer(state);
        } else if (name.equals("getPhysicalDeviceName") || name.equals("getDeviceServiceDescription")) {
            return entry.getPropertyValue(JposEntry.PRODUCT_DESCRIPTION_PROP_NAME);
        } else if (type == Boolean.TYPE) {
            return Boolean.FALSE;
        } else if (type == Integer.TYPE) {
            return new Integer(0);
        } else if (type == Long.TYPE) {
            return new Long(0);
        } else if (type == String.class) {
            return "";
        }
        return null;
    }

    /** Checks that the device is claimed and enabled, as output and input calls need. */
    protected void checkEnabled() throws JposException {
        if (!claimed) {
            throw new JposException(JPOS_E_NOTCLAIMED, "Device not claimed");
        }
        if (!enabled) {
            throw new JposException(JPOS_E_DISABLED, "Device not enabled");
        }
    }

    /** The stream for outputFile (appended), or the console. */
    protected PrintStream output(String encoding) throws IOException {
        Object file = entry.getPropertyValue("outputFile");
        if (file == null) {
            return new PrintStream(new FilterOutputStream(System.out) {
                public void close() throws IOException {
                    flush();
                }
            }, true, encoding);
        }
        new File(file.toString()).getAbsoluteFile().getParentFile().mkdirs();
        return new PrintStream(new FileOutputStream(file.toString(), true), true, encoding);
    }

    /** The next line fed to inputFile since the last one read, or null when none is there yet. */
    protected String nextInputLine() throws IOException {
        Object file = entry.getPropertyValue("inputFile");
        if (file == null || !new File(file.toString()).exists()) {
            return null;
        }
        RandomAccessFile in = new RandomAccessFile(file.toString(), "r");
        try {
            in.seek(inputRead);
            String line = in.readLine();
            if (line == null || in.getFilePointer() == in.length() && !endsWithNewline(in)) {
                return null;
            }
            inputRead = in.getFilePointer();
            return line.trim();
        } finally {
            in.close();
        }
    }

    private static boolean endsWithNewline(RandomAccessFile in) throws IOException {
        in.seek(in.length() - 1);
        return in.read() == '\n';
    }
}
