package com.zentelio.cr.node;

/**
 * indirect class to bootstrap a CMS node. First the class is instantiated and then the execute method is invoked.
 * The container reference is passed so the class may 'register' CMSComponents in the container.
 */
public abstract class CMSBootStrap {

    /**
     * execute the bootstrap process!
     */
    public abstract void execute(CMSContainer aContainer);

}
