/*
 * Accumulates call timings for one named method: addTime updates the total, count, minimum and
 * maximum, and getAvgTime derives the mean from them. The doSet methods overwrite each counter
 * directly and skip addTime.
 */
package com.zentelio.cr.node;

import java.io.Serializable;

public class PerformanceVital implements Serializable {

    private long maxTime = 0;
    /**
     * Starts at Long.MAX_VALUE so the first addTime call always replaces it; it keeps that value
     * until a time is recorded.
     */
    private long minTime = Long.MAX_VALUE;
    private String methodName;
    private int methodCount = 0;
    private long totalTime = 0;

    public PerformanceVital(String methodName) {
        this.methodName = methodName;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public long getMinTime() {
        return minTime;
    }                           

    public String getMethodName() {
        return methodName;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getAvgTime() {
        // Returns 0 when no time has been recorded, which avoids dividing by zero; otherwise
        // integer division truncates, so a total of 10 over 3 calls gives 3.
        if (methodCount == 0) {
            return 0;
        } else {
            return (totalTime / methodCount);
        }
    }

    public void addTime(long deltaTime) {
        totalTime = totalTime + deltaTime;
        methodCount++;
        if (deltaTime > maxTime) {
            maxTime = deltaTime;
        }
        if (deltaTime < minTime) {
            minTime = deltaTime;
        }
    }
    public void doSetMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }
                    
    public void doSetMethodCount(int methodCount) {
        this.methodCount = methodCount;
    }
                    
    public void doSetMethodName(String methodName) {
        this.methodName = methodName;
    }
                    
    public void doSetMinTime(long minTime) {
        this.minTime = minTime;
    }

    public void doSetTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
    
}
