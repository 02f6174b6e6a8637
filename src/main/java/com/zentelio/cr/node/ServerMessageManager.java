package com.zentelio.cr.node;

import com.zentelio.cr.messaging.GenericMessageManager;

/**
 * Encapsulates a ServerMessageManager that uses the message messengers listed in
 * the ServerMessageManager property variable.
 */
public class ServerMessageManager extends GenericMessageManager {
   public static final String MESSENGERS_LIST = "com.zentelio.cr.messaging.messengers.server";

   /**
    * Configures messengers only when the system property names a non-blank list. Otherwise the
    * context object is not stored and no messengers are started.
    */
   public ServerMessageManager(Object contextObject) {
      String messengersList = System.getProperty(ServerMessageManager.MESSENGERS_LIST);
      if ((messengersList != null) && (messengersList.trim().length() > 0)) {
         this.contextObject = contextObject;
         this.initServices();
         this.initializeMessengers(messengersList);
      }
   }
}
