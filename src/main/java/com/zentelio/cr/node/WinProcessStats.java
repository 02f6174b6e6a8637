/*
 * Supplies process and memory statistics on Windows through native methods in two JNI libraries,
 * which the constructor loads before any native call can work.
 */
package com.zentelio.cr.node;

public class WinProcessStats implements IProcessStats {
	
    public WinProcessStats() 
    {
        this("");
    }

    public WinProcessStats(String grepString) 
    {
        System.out.println("WinProcessStats: " + "loading dlls for windows stats");
        // loadLibrary throws UnsatisfiedLinkError when a library isn't on java.library.path, so
        // construction fails instead of later calls.
        System.loadLibrary("JNIMemoryWindows");
        System.loadLibrary("JNICPUUsageWindows");        
        System.out.println("loading dlls ok");
    }
    
    public static void main(String args[]) 
    {
        System.out.println("in jnimemory main method");

        WinProcessStats processStats = new WinProcessStats();

        System.out.println("Test: ");
        processStats.displayHello();

        System.out.println("Total Physical: " + processStats.getTotalPhysicalMemory());
        System.out.println("Avail Physical: " + processStats.getAvailablePhysicalMemory());
        System.out.println("PID: " + processStats.getPID());
        System.out.println("CPU Utilization: " + processStats.getCPUPercent());
        System.out.println("Avail Physical: " + processStats.getAvailablePhysicalMemory());
    } 

    private native void displayHello();

    private native double getTotalPhysicalMemory();

    private native double getAvailablePhysicalMemory();

    public native int getPID();
    
    public native double getCPUPercent();

    public double getMemoryPercent() 
    {
       	// Gives available memory as a fraction of the total, e.g. 2048 / 8192 = 0.25.
       	return getAvailablePhysicalMemory() / getTotalPhysicalMemory();
    }

    public int getActualMemory() 
    {
        // The total is cast to int, dropping any fraction.
        return (int)getTotalPhysicalMemory();
    }	 
}
