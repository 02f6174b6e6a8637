package com.zentelio.cr.register;

/**
 * CMSScanner hands each decoded label, as a String, to its single registered receiver.
 */
public interface ScannedDataReceiver {

    //The string event that the scanner will
    //send to the clients who initialize the scanner
    void scannedDataEvent(String code);

}
