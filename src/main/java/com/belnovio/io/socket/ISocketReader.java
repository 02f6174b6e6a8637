package com.belnovio.io.socket;

public interface ISocketReader {
/**
 * Called with the local port once the server socket is open.
 */
public void socketReaderComplete(int Port);
}
