/*
 * Operations a customer display takes: show a transaction in progress, show it ended, return home.
 */
package com.zentelio.cr.dm.display;

import com.zentelio.cr.pos.CompositePOSTransaction;

public interface ICustDisplay {

    public void updateTransaction( CompositePOSTransaction txn );
    public void endTransaction( CompositePOSTransaction txn );
    public void goHome();
}
