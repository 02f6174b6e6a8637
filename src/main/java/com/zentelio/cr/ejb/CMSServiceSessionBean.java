/*
 * Base session bean whose lifecycle callbacks do nothing except ejbCreate. That method runs the
 * subclass's initConfig, so each service loads its configuration when the container creates a
 * bean.
 */
package com.zentelio.cr.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class CMSServiceSessionBean implements SessionBean {

    public CMSServiceSessionBean() {
    }

    public void setSessionContext(SessionContext ctx) {
    }// setSessionContext()

    public void ejbCreate() {
        initConfig();
    }// ejbCreate()

    protected abstract void initConfig();

    public void ejbRemove() {
    }// ejbRemove()

    public void ejbActivate() {
    }// ejbActivate()

    public void ejbPassivate() {
    }// ejbPassivate()

}// class CMSServiceSessionBean
