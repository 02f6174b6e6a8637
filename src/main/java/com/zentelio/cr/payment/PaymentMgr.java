package com.zentelio.cr.payment;

import com.zentelio.cr.config.ConfigMgr;

/**
 * <p>Title: PaymentMgr</p>
 * <p>Description: What tenders show for host answers. credit_auth.cfg may give
 * &lt;payment name&gt;.CALL_CENTER_DISPLAY; without it the text is CALL CENTER.</p>
 */
public class PaymentMgr {

    private static final ConfigMgr config = new ConfigMgr("credit_auth.cfg");

    public static String getDefaultCallCenterDisplay(String transactionPaymentName) {
        String display = config.getString(transactionPaymentName + ".CALL_CENTER_DISPLAY");
        return display == null ? "CALL CENTER" : display;
    }
}
