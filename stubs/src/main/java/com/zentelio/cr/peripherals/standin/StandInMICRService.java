package com.zentelio.cr.peripherals.standin;

import jpos.JposException;
import jpos.MICRConst;
import jpos.events.DataEvent;

/**
 * Stand-in for a JavaPOS MICR reader's device service. A check is "inserted" when a line is fed
 * to inputFile: its E13B MICR line with t for the transit symbol and o for on-us, for example
 * t021000021t 123456789o 0101. beginInsertion waits for that line (up to the timeout);
 * endInsertion reads the line into rawData, transit, bank, account and serial numbers.
 */
public class StandInMICRService extends StandInService implements MICRConst {

    private String line;
    private String rawData = "";
    private String transitNumber = "";
    private String accountNumber = "";
    private String serialNumber = "";

    protected Object call(String name, Object[] a) throws Exception {
        if (name.equals("beginInsertion")) {
            checkEnabled();
            waitForCheck(((Integer) a[0]).intValue());
        } else if (name.equals("endInsertion")) {
            if (line == null) {
                throw new JposException(JPOS_E_EXTENDED, JPOS_EMICR_NOCHECK, "No check inserted");
            }
            read(line);
            line = null;
            if (dataEventEnabled) {
                dataEventEnabled = false;
                callbacks.fireDataEvent(new DataEvent(callbacks.getEventSource(), 0));
            }
        } else if (name.equals("getRawData")) {
            return rawData;
        } else if (name.equals("getTransitNumber")) {
            return transitNumber;
        } else if (name.equals("getBankNumber")) {
            return transitNumber.length() < 8 ? transitNumber : transitNumber.substring(0, 8);
        } else if (name.equals("getAccountNumber")) {
            return accountNumber;
        } else if (name.equals("getSerialNumber")) {
            return serialNumber;
        } else if (name.equals("getCheckType")) {
            return new Integer(MICR_CT_PERSONAL);
        } else if (name.equals("getCountryCode")) {
            return new Integer(MICR_CC_USA);
        } else {
            return NOT_HANDLED;
        }
        return null;
    }

    private void waitForCheck(int timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        while ((line = nextInputLine()) == null) {
            if (timeout != JPOS_FOREVER && System.currentTimeMillis() >= end) {
                throw new JposException(JPOS_E_TIMEOUT, "No check inserted");
            }
            Thread.sleep(50);
        }
    }

    private void read(String micr) throws JposException {
        int t1 = micr.indexOf('t');
        int t2 = micr.indexOf('t', t1 + 1);
        int o = micr.indexOf('o', t2 + 1);
        if (t1 < 0 || t2 < 0 || o < 0) {
            throw new JposException(JPOS_E_EXTENDED, JPOS_EMICR_BADDATA, "Bad MICR line " + micr);
        }
        rawData = micr;
        transitNumber = micr.substring(t1 + 1, t2).trim();
        accountNumber = micr.substring(t2 + 1, o).trim();
        serialNumber = micr.substring(o + 1).trim();
    }
}
