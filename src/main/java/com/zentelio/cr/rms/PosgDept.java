/*
 * Serializable pair of group and dept Strings; the fields are package-private, so code in the same
 * package can read and write them without the accessors.
 */
package com.zentelio.cr.rms;

public class PosgDept implements java.io.Serializable
{
    String group;
    String dept;

    public String getGroup()
    {
        return group;
    }

    public void doSetGroup(String group)
    {
        this.group = group;
    }

    public String getDept()
    {
        return dept;
    }

    public void doSetDept(String dept)
    {
        this.dept = dept;
    }
}
