/*
 * Abstract file-transfer service that saves a Transport or prepares an array of them for a given
 * source. It keeps two static slots, one for a client and one for a server implementation. Callers
 * set these once and then read them from anywhere.
 */
package com.zentelio.cr.filetransfer;

public abstract class FileTransferServices {

    /**
     * Both slots stay null until set, and each set replaces the earlier instance.
     */
    private static FileTransferServices client;
    private static FileTransferServices server;

    public abstract void saveTransport(Transport t) throws Exception;

    public abstract Transport[] prepareTransport(final String from) throws Exception;

    /**
     * setClient
     *
     * @param newClient FileTransferServices
     */
    public static void setClient(FileTransferServices newClient) {
        client = newClient;
    }

    /**
     * getClient
     *
     * @return FileTransferServices
     */
    public static FileTransferServices getClient() {
        return client;
    }

    /**
     * setServer
     *
     * @param newServer FileTransferServices
     */
    public static void setServer(FileTransferServices newServer) {
        server = newServer;
    }

    /**
     * getServer
     *
     * @return FileTransferServices
     */
    public static FileTransferServices getServer() {
        return server;
    }
}
