package com.zentelio.cr.node;

/**
 * base class needed to provide access to "the container" when executing. A specific "type" of DAEMON
 * should be defined that will enable blocks of code to be executed just like CMSComponents.
 */

public abstract class CMSDaemon extends Thread {

    private CMSContainer theContainer;

    public CMSDaemon(CMSContainer theContainer) {
        this.theContainer = theContainer;
        setDaemon(true);
    }

    public abstract void run();

}
