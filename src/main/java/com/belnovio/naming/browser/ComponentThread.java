/*
 * Background poller for a NamingDlg. Every five seconds it asks the naming service for all stub
 * names, records each name's stub count in the dialog's table model, refreshes the table and
 * updates the memory fields. Any exception, including the interrupt sent when the dialog closes,
 * ends the loop and the thread.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

import java.rmi.NotBoundException;
import java.rmi.Remote;

public class ComponentThread extends Thread {

    private IRMINamingService theNaming;
    private NamingDlg theParent;

    public ComponentThread(NamingDlg aParent, IRMINamingService Naming) {
        theNaming = Naming;
        theParent = aParent;
    }

    public void run() {
        try {
            while (true) {
                String[] Comps = theNaming.getRemoteStubNameList();
                for (int x = 0; x < Comps.length; x++) {
                    try {
                        Remote[] rmt = theNaming.getRemoteStubListByName(Comps[x]);
                        theParent.compModel.addCompInstance(Comps[x], rmt.length);
                    } catch (NotBoundException nb) {
                        // A name that is listed but has no bound stubs is shown with 0 instances.
                        theParent.compModel.addCompInstance(Comps[x], 0);
                    }
                }
                // Reset Comps  if necessary
                if (Comps.length == 0) {
                    theParent.compModel.resetComps();
                }
                theParent.compModel.update();

                theParent.tblComp.repaint();

                theParent.edtTotalMemory.setText(theNaming.getPropertyValue("TOTAL_MEMORY"));
                theParent.edtFreeMemory.setText(theNaming.getPropertyValue("FREE_MEMORY"));

                sleep(5000);
            }
        } catch (Exception ex) {
            System.out.println("ComponentThread()->" + ex);
        }
    }
}
