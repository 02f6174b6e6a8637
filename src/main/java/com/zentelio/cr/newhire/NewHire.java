/*
 * Class with only a no-argument constructor and no state.
 */
package com.zentelio.cr.newhire;

public class NewHire {

    public NewHire() {
    }

}
