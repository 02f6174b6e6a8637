/*
 * Serializable pair of a name and a Remote stub, both held in public fields.
 */
package com.belnovio.naming;

import java.io.Serializable;
import java.rmi.Remote;

public class SerialContainer implements Serializable {
    public String name;
    public Remote rmt;

    public SerialContainer(String name, Remote rmt) {
        this.name = name;
        this.rmt = rmt;
    }
}
