/*
 * Implements IServerStats by always reporting zero free CPU percent; main only prints that value
 * to standard output.
 */
package com.zentelio.cr.node;

public class NullServerStats implements IServerStats {

    public double getFreeCPUPercent() {
        return 0;
    }
    
    public static void main( String[] args ) {
    	NullServerStats stats = new NullServerStats();
    	double cpu = stats.getFreeCPUPercent();
    	System.out.println("CPU: "+cpu);
    }
}
