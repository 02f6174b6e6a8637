/*
 * Methods to set one component's instance count, clear all counts, and refresh.
 */
package com.belnovio.naming.browser;

public interface ICompStatus {

    public void setCompInstance(String compName, int numInstances);

    public void resetComps();

    public void update();
}
