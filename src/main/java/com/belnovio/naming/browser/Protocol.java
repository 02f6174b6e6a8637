/*
 * One serializable protocol entry: a kind string ("UDP" or "TCP" from the dialog), an address and
 * a port, all fixed at construction and saved inside the protocol file's Vector.
 */
package com.belnovio.naming.browser;

import java.io.Serializable;

public class Protocol implements Serializable
{
    private String sProtocol;
    private String sAddress;
    private int nPort;
    
    public Protocol(String protocol,String address,int port)
    {
        sProtocol = protocol;
        sAddress = address;
        nPort = port;
    }
    
    public String getProtocol()
    {
        return sProtocol;
    }
    
    public String getAddress()
    {
        return sAddress;
    }
    
    public int getPort()
    {
        return nPort;
    }
}
