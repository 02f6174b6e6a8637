package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.belnovio.naming.IPing;

import java.rmi.RemoteException;

/**
 * Base class for all RMI pingers.
 * A ping goes to the RMIMasterNode+RemoteName+query to the correct component.
 */
public abstract class RMIPinger implements IPing {

    /**
     * Implemented by subclasses to check whether the component responds.
     */
    abstract public boolean ping() throws RemoteException;
    
    /**
     * The three parts are joined with no separator, so each must carry its own. configFile is read
     * on every call, while network.cfg is fixed.
     */
    protected String getRmiLookupName(String configFile) {
        ConfigMgr configMgr = new ConfigMgr(configFile);
		NetworkMgr networkMgr = new NetworkMgr("network.cfg");
		StringBuffer buf = new StringBuffer();
		buf.append(networkMgr.getRMIMasterNode());
		buf.append(configMgr.getString("REMOTE_NAME"));
		buf.append(networkMgr.getQuery());
		return buf.toString();
    }
    
}
