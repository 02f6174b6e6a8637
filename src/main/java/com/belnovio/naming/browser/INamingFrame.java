/*
 * Callbacks through which a naming frame reports that it was closed or cancelled.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

public interface INamingFrame {

    public void closeNamingFrame(IRMINamingService naming);

     public void cancelNamingFrame(IRMINamingService naming);
}
