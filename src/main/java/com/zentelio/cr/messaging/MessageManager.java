/*
 * Builds the inherited messaging setup in a fixed order: the browser manager is stored both as a
 * field and as the inherited context object, services are initialised, and the browser manager is
 * given to the group service. The master config is then read, and receivers are set up before
 * senders through the inherited initializeMessengers.
 */
package com.zentelio.cr.messaging;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.grouping.MessagingGroupService;

/**
 * Manages Messages
 *
 */

public class MessageManager extends GenericMessageManager implements IMessageManager {


    protected String masterConfigFileName = null;
    protected IBrowserManager browserManager = null;


    public MessageManager(String masterConfigFileName, IBrowserManager browserManager) {
        this.browserManager = browserManager;
        this.contextObject = browserManager;
        this.masterConfigFileName = masterConfigFileName;
        initServices();
        MessagingGroupService.getCurrent().setBrowserManager(browserManager);
        ConfigMgr config = new ConfigMgr(this.masterConfigFileName);
        initMessageReceivers(config);
        initMessageSenders(config);
    }


    /**
     * If MESSAGE_SENDERS is absent (null), no senders are created and no error is raised.
     */
    public void initMessageSenders(ConfigMgr config) {
        String sendersList = config.getString("MESSAGE_SENDERS");
        if (sendersList != null) {
            initializeMessengers(sendersList);
        }
    }

    /**
     * If MESSAGE_RECEIVERS is absent (null), no receivers are set up.
     */
    public void initMessageReceivers(ConfigMgr config) {
        String receiversList = config.getString("MESSAGE_RECEIVERS");
        if (receiversList != null) {
            initializeMessengers(receiversList);
        }
    }
}
