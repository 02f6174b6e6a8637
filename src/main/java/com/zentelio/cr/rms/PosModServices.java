/*
 * Holds one shared PosModServices instance through setCurrent and getCurrent, null until set;
 * subclasses implement insert.
 */
package com.zentelio.cr.rms;

public abstract class PosModServices {
    private static PosModServices current;
    
    public PosModServices() {}
    
    public static void setCurrent(PosModServices service) {
        current = service;
    }
    
    public static PosModServices getCurrent() {
        return current;
    }
    
    public abstract void insert(PosMod posMod) throws Exception;
}
