/*
 * Re-runs a named public no-argument method on the caller by reflection, showing any failure,
 * including one thrown by that method, in the exception dialog.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.rules.BusinessRuleException;

public class BRERetry
{
    public static void retry(String breRetryMethodName, Object caller)
    {
        try
        {
            caller.getClass().getMethod(breRetryMethodName, null).invoke(caller, null);
        }
        catch(Exception e)
        {
            System.out.println("Excpetion on dynamic method invocation for method name: " + breRetryMethodName);
            CMSApplet.theAppMgr.showExceptionDlg(e);
        }
    }

    public static void retry(String breRetryMethodName, Object caller, BusinessRuleException bre)
    {
        // The retry runs before the rule's error message is shown.
        BRERetry.retry(breRetryMethodName, caller);
        CMSApplet.theAppMgr.showErrorDlg(bre.getMessage());
    }
}
