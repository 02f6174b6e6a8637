/*
 * Holds an address and port set once at construction; no setters exist, so the pair stays fixed
 * afterward.
 */
package com.zentelio.cr.node;

import java.io.Serializable;

public class NodeLocation implements Serializable {

    private String theAddress;
    private int thePort;

    public NodeLocation(String address, int port) {
        theAddress = address;
        thePort = port;
    }

    public String getAddress() {
        return theAddress;
    }

    public int getPort() {
        return thePort;
    }
}
