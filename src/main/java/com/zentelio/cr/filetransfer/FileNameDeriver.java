/*
 * Abstract strategy that builds a file name from transaction type, register, sequence number and
 * stub.
 */
package com.zentelio.cr.filetransfer;

public abstract class FileNameDeriver {


    public FileNameDeriver() {

    }

    public abstract String derive(String tranType, String registerId, String seqNum, String fileNameStub);
}
