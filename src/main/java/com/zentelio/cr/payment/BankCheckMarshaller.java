package com.zentelio.cr.payment;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * BankCheckMarshaller is the class for the Bank Check marshallers
 */

public class BankCheckMarshaller extends PaymentMarshaller {

    public static final String ISCHECKSCANNEDIN_KEY = "isCheckScannedIn";

    public static final String STATEIDCODE_KEY = "stateIdCode";
    public static final String DRIVERSLICENSENUMBER_KEY = "driversLicenseNumber";
    public static final String ISIDSCANNEDIN_KEY = "isIDScannedIn";
    public static final String APPROVALDATE_KEY = "approvalDate";

    public BankCheckMarshaller() {
    }

    /**
     * Generate the BankCheck value object
     * @param bankCheck <code>BankCheck</code>
     * @return <code>Map</code> value object for the BankCheck
     */
    public Map toValueObject(BankCheck bankCheck) {
	// Payment data comes from the parent; only these five check fields are added here, not the
	// account, MICR or response fields.
	Map valueObject = new HashMap(7);
	// Put the BankCheck specific data into the map
	valueObject = super.toValueObject(valueObject, bankCheck);
	// Booleans are boxed because map values must be objects.
	valueObject.put(ISCHECKSCANNEDIN_KEY, new Boolean(bankCheck
		.getIsCheckScannedIn()));
	valueObject.put(STATEIDCODE_KEY, bankCheck.getStateIdCode());
	valueObject.put(DRIVERSLICENSENUMBER_KEY, bankCheck
		.getDriversLicenseNumber());
	valueObject.put(ISIDSCANNEDIN_KEY, new Boolean(bankCheck
		.getIsIDScannedIn()));
	valueObject.put(APPROVALDATE_KEY, bankCheck.getApprovalDate());
	return valueObject;
    } // toValueObject

    /**
     * Generate the BankCheck object
     * @param valueObject <code>Map</code> value object
     * @return <code>BankCheck</code> value object for the BankCheck
     */
    public Payment toBusinessObject(Map valueObject) {
	BankCheck bankCheck = (BankCheck) toBusinessObject(valueObject, createBusinessObjectInstance(valueObject));
	// Unboxing throws NullPointerException if either flag key is missing from the map.
	bankCheck.setIsCheckScannedIn(((Boolean) valueObject
		.get(ISCHECKSCANNEDIN_KEY)).booleanValue());
	bankCheck.setStateIdCode((String) valueObject.get(STATEIDCODE_KEY));
	bankCheck.setDriversLicenseNumber((String) valueObject
		.get(DRIVERSLICENSENUMBER_KEY));
	bankCheck.setIsIDScannedIn(((Boolean) valueObject.get(ISIDSCANNEDIN_KEY))
		.booleanValue());
	// A missing date sets null, replacing the construction-time default.
	bankCheck.setApprovalDate((Date) valueObject.get(APPROVALDATE_KEY));
	return bankCheck;
    } // toBusinessObject

    /**
     * Each new instance loads the validation configuration through the BankCheck constructor.
     */
    protected BankCheck createBusinessObjectInstance(Map valueObject) {
	return new BankCheck();
    }

}
