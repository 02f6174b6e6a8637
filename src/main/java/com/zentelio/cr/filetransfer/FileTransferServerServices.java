package com.zentelio.cr.filetransfer;

/**
 * The store server's side of the file transfers: the folder filetransfer.cfg names under
 * <name>.SERVER_DIR (a folder the server shares with the registers).
 */
public class FileTransferServerServices extends FileTransferClientServices {

    public FileTransferServerServices() {
        dirKey = "SERVER_DIR";
    }
}
