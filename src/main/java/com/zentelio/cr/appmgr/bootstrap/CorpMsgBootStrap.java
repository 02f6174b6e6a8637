/*
 * Prepares the corporate messages kept in the global repository at startup by dropping those whose
 * end date has passed and storing the list back under the same key. Progress is shown through the
 * boot manager's status text. Any exception is printed and swallowed, so start always returns a
 * BootStrapInfo carrying this class's name.
 */
package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.messaging.CorporateMessageReceiver;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;

public class CorpMsgBootStrap implements IBootStrap {

    /**
     * This method returns the name.
     * @return String
     */
    public String getName() {
        return "CorpMsgBootStrap";
    }


    /**
     * This method returns the description.
     * @return String
     */
    public String getDesc() {
        return "This bootstrap allocates all client services and places in Global Repository.";
    }


    /**
     * This method starts.
     * @param theMgr
     * @param parentFrame
     * @param bootMgr
     * @return
     */
    public BootStrapInfo start(IBrowserManager theMgr, Window parentFrame, BootStrapManager bootMgr) {
        try {

            /**
             * Load Corporate Messages
             */
            bootMgr.setBootStrapStatus("Getting Corporate Messages...");
            System.out.println("Getting Corp Messages...");
            // If the stored object is not an ArrayList, the cast throws, and the catch block logs
            // it before anything is stored back.
            ArrayList list = (ArrayList)theMgr.getGlobalObject("CORP_MSG");
            if (list == null) list = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                CorporateMessageReceiver.CorporateMessageHolder msg = (CorporateMessageReceiver.CorporateMessageHolder)list.get(i);
                if (msg.getEndDate().before(new java.util.Date())) {
                    // remove(Object) deletes the first element equal to msg, and the elements
                    // after it shift left by one.
                    list.remove(msg);
                    // Stepping i back makes the loop re-check the element that shifted into slot
                    // i. For example, with three messages where the first has expired, i goes from
                    // 0 to -1 and back to 0, which now holds the former second message.
                    i--;
                }
            }
            // A missing list has been replaced by an empty one above, so this stores a list even
            // when none existed before.
            theMgr.addGlobalObject("CORP_MSG",list,true);

            System.out.println("Loading Repository...Complete");
        } catch (Exception ex) {
            System.out.println("Exception CorpMsgBootStrap.start()->" + ex);
        }
        return new BootStrapInfo(this.getClass().getName());
    }
}
