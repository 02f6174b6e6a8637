package com.zentelio.cr.multicast;

import java.io.Serializable;

/**
 * The downstream (from server to client) message receipt for sending a message to its connected clients.<br>
 *
 */

public class SocketReceipt implements Serializable {
    private static final long serialVersionUID = 253889717613853716L;

    private String Message;
    private String IPAddress;
    private int Port;

    public SocketReceipt(String Message) {
        this.Message = Message;
    }

    public void setIPAddress(String IP) {
        IPAddress = IP;
    }

    public void setPort(int Port) {
        this.Port = Port;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getPort() {
        return Port;
    }

    public String getMessage() {
        return Message;
    }

}
