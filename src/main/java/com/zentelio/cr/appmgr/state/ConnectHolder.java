/*
 * Pairs a connection's position with the applet class name stored there and with an instance of
 * that class, created eagerly by reflection.
 */
package com.zentelio.cr.appmgr.state;

import com.zentelio.cr.swing.CMSApplet;

public class ConnectHolder {
    private String cmsAppletClassName = null;
    private int index = 0;
    private CMSApplet cmsApplet = null;

    public ConnectHolder(int index, String cmsAppletClassName) {
        this.index = index;
        this.cmsAppletClassName = cmsAppletClassName;
        try{
            Class cls = Class.forName(cmsAppletClassName);
            cmsApplet = (CMSApplet)cls.newInstance();
        }catch(Exception ex){
         // Any load or instantiation failure, including the "null" deleted marker, leaves
         // cmsApplet null.
         this.cmsApplet = null;
        }
    }

    public boolean isConnectDeleted(){
      // Deleted connections keep their slot under the class name "null", matched ignoring case.
      return this.cmsAppletClassName.equalsIgnoreCase("null");
    }

    public ConnectHolder() {
    }
    public int getIndex() {
        return index;
    }
    public String getCMSAppletClassName() {
        return this.cmsAppletClassName;
    }
    public CMSApplet getCMSApplet(){
      return this.cmsApplet;
    }
}
