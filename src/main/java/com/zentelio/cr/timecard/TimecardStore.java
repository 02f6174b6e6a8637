/*
 * A Store subtype with no added behaviour; it passes its id straight to Store.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.store.Store;

public class TimecardStore extends Store {

    // --------------------------------------------------------------------------------
    public TimecardStore(String anId) {
        super(anId);
    }

}
