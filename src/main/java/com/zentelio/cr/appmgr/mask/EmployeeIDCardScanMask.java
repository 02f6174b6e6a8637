/*
 * Validates a scanned employee card string and returns the digits between the leading ';' and the
 * first '=' found at or after index 10. testMask stores that substring in finalString, which
 * validateMask then returns, so the two run in sequence on one instance.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

public class EmployeeIDCardScanMask extends MaskGenericRenderer implements IMask {
	 private IApplicationManager theAppMgr;
	 private String finalString;

	    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
	        this.theAppMgr = theAppMgr;
	        String edtString = (String) edtValue;
	        
	        if (!testMask(edtString)) {
	            return null;
	        }
	        edtValue= finalString;
	        return edtValue;
	    }
	    private boolean testMask(String value) {
	    	if (!value.startsWith(";")) {
				return false;	
			   }
	        // Example: ";12345678901=99?" has '=' at index 12 and a '?' after it, so the result is
	        // "12345678901".
	        int equalIdx = value.indexOf('=', 10);
	        int questionIdx = value.indexOf('?', equalIdx);
	        // A missing '?' gives -1, which is below equalIdx and rejects the entry; failures here
	        // show no dialog.
	        if (equalIdx < 0 || questionIdx < equalIdx) {
	        	return false;
	        }        
	        String validChars = "1234567890;=?";        
	        for (int c = 0; c < value.length(); c++) {
	            if (validChars.indexOf(value.charAt(c)) < 0) {
	                return false;
	            }
	        }        
	        
	        finalString = value.substring(1, equalIdx);
	        return true;

	    }
	    public boolean validateInitialValueType(Object initialValue) {
	    	System.out.println("**********INSIDE THE NEW VALIDATE INITIAL VALUE EMPLOYEE");
	    	if (initialValue instanceof String) {
	    		return true;
	    	} else {
	    		return false;
	    	}
	    	
	    }

}
