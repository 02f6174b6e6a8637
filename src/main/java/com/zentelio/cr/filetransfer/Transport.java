/*
 * Holds one file's name and full contents, tagged with the transfer name that picks its folder
 * when saved. It is Serializable, so it can be sent whole as one object.
 */
package com.zentelio.cr.filetransfer;

import java.io.Serializable;

/**
 * One file of a named transfer, with its contents.
 */
public class Transport implements Serializable {
    private String transfer;
    private String fileName;
    private byte[] data;

    public Transport(String transfer, String fileName, byte[] data) {
        this.transfer = transfer;
        this.fileName = fileName;
        this.data = data;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }
}
