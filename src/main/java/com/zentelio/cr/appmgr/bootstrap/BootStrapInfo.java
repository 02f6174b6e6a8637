package com.zentelio.cr.appmgr.bootstrap;

/**
 * <p>Title: BootStrap Information.  Allows the Bootstraps to consistently
 * return information to the BootStrap Manager</p>
 * <p>Description: CR Basis Important fields include error and shutdown</p>
 */
public class BootStrapInfo {
    private boolean error = false;
    private boolean info = false;
    private boolean shutdown = false;
    private String message;

    /**
     * The class name is accepted but not stored. All flags start false and the message starts null
     * until a setter is called.
     */
    public BootStrapInfo(String className) {
    }
    public boolean isError() {
        return error;
    }
    public void setError(boolean bFlag) {
        error = bFlag;
    }
    public boolean isInfo() {
        return info;
    }
    public void setInfo(boolean bFlag) {
        info = bFlag;
    }
    public boolean isShutdown() {
        return shutdown;
    }
    public void setShutDown(boolean bFlag) {
        shutdown = bFlag;
    }
    public String getMsg() {
        return message;
    }
    public void setMsg(String sMsg) {
        message = sMsg;
    }
}
