/*
 * Converts credit-card payments between business objects and flat maps keyed by the string
 * constants below, with PaymentMarshaller handling the fields every payment shares. Writing goes
 * through toValueObject, which lets the super-class fill the map first and then adds the card
 * fields. Reading goes through toBusinessObject(Map), which builds an instance with
 * super.createNewInstance and passes it to toBusinessObject(Map, CreditCard) to be filled. The
 * digital signature travels as its own nested map, produced and consumed by a fresh
 * DigitalSignatureMarshaller, and primitive booleans are stored as Boolean wrappers so they fit in
 * the map.
 */
package com.zentelio.cr.payment;

import java.util.Date;
import java.util.Map;

public class CreditCardMarshaller extends PaymentMarshaller {

	// useful constants. Note that the super-class declares some standard constants.
	public static final String MESSAGEIDENTIFIER_KEY = "messageIdentifier";
	/**
	 * These key strings tie a written map to its reader; changing one leaves maps built under the
	 * old name unreadable by this class.
	 */
	public static final String MESSAGETYPE_KEY = "messageType";
	public static final String TENDERTYPE_KEY = "tenderType";
	public static final String ACCOUNTNUMBER_KEY = "accountNumber";
	public static final String EXPIRATIONDATE_KEY = "expirationDate";
	public static final String TRACKNUMBER_KEY = "trackNumber";
	public static final String TRACKDATA_KEY = "trackData";
	public static final String RESPID_KEY = "respId";
	public static final String APPROVALDATE_KEY = "approvalDate";
	public static final String RESPHOSTACTIONCODE_KEY = "respHostActionCode";
	public static final String RESPSTATUSCODE_KEY = "respStatusCode";
	public static final String RESPSTATUSCODEDESC_KEY = "respStatusCodeDesc";
	public static final String RESPAUTHORIZATIONCODE_KEY = "respAuthorizationCode";
	public static final String RESPAUTHORIZATIONRESPONSECODE_KEY = "respAuthorizationResponseCode";
	public static final String RESPPOSENTRYMODE_KEY = "respPOSEntryMode";
	public static final String RESPAUTHORIZATIONSOURCE_KEY = "respAuthorizationSource";
	public static final String RESPADDRESSVERIFICATION_KEY = "respAddressVerification";
	public static final String RESPPAYMENTSERVICEINDICATOR_KEY = "respPaymentServiceIndicator";
	public static final String RESPTRANSACTIONIDENTIFIER_KEY = "respTransactionIdentifier";
	public static final String RESPVALIDATIONCODE_KEY = "respValidationCode";
	public static final String CREDITCARDHOLDERNAME_KEY = "creditCardHolderName";
	public static final String CREDITCARDCOMPANYNAME_KEY = "creditCardCompanyName";
	public static final String AUTHREQUIRED_KEY = "authRequired";
	public static final String MANUALOVERRIDE_KEY = "manualOverride";
	public static final String DIGITALSIGNATURE_KEY = "digitalSignature";
	public static final String ISMANUALLYKEYED_KEY = "isManuallyKeyed";
	public static final String CV2SECURITYCODE_KEY = "cv2SecurityCode";
	public static final String PROCESSASDCC_KEY = "processAsDCC";
	public static final String DCCINFORMATION_KEY = "dccInformation";
	public static final String ISSIGNATUREVALIDATIONREQUIRED_KEY = "isSignatureValidationRequired";
	public static final String ISSIGNATUREVALID_KEY = "isSignatureValid";

	//constructor
	public CreditCardMarshaller() {
	}

	//transform business-centric object to a map of value-objects.
	public Map toValueObject(Map map, CreditCard obj) {
		
		//first let the super-class marshall its fields
		map = super.toValueObject(map, obj);
		
		//marshal my simple data-types
        map.put(MESSAGEIDENTIFIER_KEY, obj.getMessageIdentifier());
        map.put(MESSAGETYPE_KEY, obj.getMessageType());
        map.put(TENDERTYPE_KEY, obj.getTenderType());
        map.put(ACCOUNTNUMBER_KEY, obj.getAccountNumber());
        // Dates go into the map as Date objects, not text, and are read back with a Date cast.
        map.put(EXPIRATIONDATE_KEY, obj.getExpirationDate());
        map.put(TRACKNUMBER_KEY, obj.getTrackNumber());
        map.put(TRACKDATA_KEY, obj.getTrackData());
        map.put(RESPID_KEY, obj.getRespId());
        map.put(APPROVALDATE_KEY, obj.getApprovalDate());
        map.put(RESPHOSTACTIONCODE_KEY, obj.getRespHostActionCode());
        map.put(RESPSTATUSCODE_KEY, obj.getRespStatusCode());
		map.put(RESPSTATUSCODEDESC_KEY, obj.getRespStatusCodeDesc());
        map.put(RESPAUTHORIZATIONCODE_KEY, obj.getRespAuthorizationCode());
        map.put(RESPAUTHORIZATIONRESPONSECODE_KEY, obj.getRespAuthorizationResponseCode());
        map.put(RESPPOSENTRYMODE_KEY, obj.getRespPOSEntryMode());
        map.put(RESPAUTHORIZATIONSOURCE_KEY, obj.getRespAuthorizationSource());
        map.put(RESPADDRESSVERIFICATION_KEY, obj.getRespAddressVerification());
        map.put(RESPPAYMENTSERVICEINDICATOR_KEY, obj.getRespPaymentServiceIndicator());
        map.put(RESPTRANSACTIONIDENTIFIER_KEY, obj.getRespTransactionIdentifier());
        map.put(RESPVALIDATIONCODE_KEY, obj.getRespValidationCode());
        map.put(CREDITCARDHOLDERNAME_KEY, obj.getCreditCardHolderName());
        map.put(CREDITCARDCOMPANYNAME_KEY, obj.getCreditCardCompanyName());
        // Primitive booleans are boxed because a raw Map only holds objects; authRequired is later
        // read back with booleanValue, so this entry must exist.
        map.put(AUTHREQUIRED_KEY, new Boolean(obj.isAuthRequired()));
        map.put(MANUALOVERRIDE_KEY, new Boolean(obj.getManualOverride()));
        // The signature is stored as a nested map rather than as the object itself, so a reader
        // must go through the digital-signature marshaller to get it back.
        map.put(DIGITALSIGNATURE_KEY, this.toDigitalSignatureValueObject(obj.getDigitalSignature()));
        map.put(ISMANUALLYKEYED_KEY, new Boolean(obj.isManuallyKeyed()));
        map.put(CV2SECURITYCODE_KEY, obj.getCv2SecurityCode());
        map.put(PROCESSASDCC_KEY, obj.getProcessAsDCC());
        map.put(ISSIGNATUREVALIDATIONREQUIRED_KEY, new Boolean(obj.isSignatureValidationRequired()));
        map.put(ISSIGNATUREVALID_KEY, new Boolean(obj.isSignatureValid()));

		// Hands back the map the super-class call returned, now also carrying every card key.
		return map;
	}

	//transform an valueObject instance (Map) to a businessObject
	public CreditCard toBusinessObject(Map valueObject, CreditCard obj) {

		//first let the super-class un-marshal its fields
		super.toBusinessObject(valueObject, obj);
		//un-marshal my simple data-types
		obj.setMessageIdentifier((String) valueObject.get(MESSAGEIDENTIFIER_KEY));
		// Each cast assumes the map holds the type toValueObject wrote; a value of another type
		// throws ClassCastException, while an absent key simply sets null.
		obj.setMessageType((String) valueObject.get(MESSAGETYPE_KEY));
		obj.setTenderType((String) valueObject.get(TENDERTYPE_KEY));
		obj.setAccountNumber((String) valueObject.get(ACCOUNTNUMBER_KEY));
		obj.setExpirationDate((Date) valueObject.get(EXPIRATIONDATE_KEY));
		obj.setRespId((String) valueObject.get(RESPID_KEY));
        obj.setApprovalDate((Date) valueObject.get(APPROVALDATE_KEY));
        obj.setRespHostActionCode((String) valueObject.get(RESPHOSTACTIONCODE_KEY));
        obj.setRespStatusCode((String) valueObject.get(RESPSTATUSCODE_KEY));
        obj.setRespAuthorizationCode((String) valueObject.get(RESPAUTHORIZATIONCODE_KEY));
        obj.setRespAuthorizationResponseCode((String) valueObject.get(RESPAUTHORIZATIONRESPONSECODE_KEY));
        obj.setRespPOSEntryMode((String) valueObject.get(RESPPOSENTRYMODE_KEY));
        obj.setRespAuthorizationSource((String) valueObject.get(RESPAUTHORIZATIONSOURCE_KEY));
        obj.setRespAddressVerification((String) valueObject.get(RESPADDRESSVERIFICATION_KEY));
        obj.setRespPaymentServiceIndicator((String) valueObject.get(RESPPAYMENTSERVICEINDICATOR_KEY));
        obj.setRespTransactionIdentifier((String) valueObject.get(RESPTRANSACTIONIDENTIFIER_KEY));
        obj.setRespValidationCode((String) valueObject.get(RESPVALIDATIONCODE_KEY));
        obj.setCreditCardHolderName((String) valueObject.get(CREDITCARDHOLDERNAME_KEY));
        obj.setCreditCardCompanyName((String) valueObject.get(CREDITCARDCOMPANYNAME_KEY));
        // Unlike the String fields, this unboxing throws NullPointerException when the map has no
        // authRequired entry.
        obj.setAuthRequired(((Boolean) valueObject.get(AUTHREQUIRED_KEY)).booleanValue());
        // The nested map is turned back into a DigitalSignature built from the point array stored
        // under the signature-points key.
        obj.setDigitalSignature(this.toDigitalSignatureBusinessObject((Map) (valueObject.get(DIGITALSIGNATURE_KEY))));
        obj.setCv2SecurityCode((String) valueObject.get(CV2SECURITYCODE_KEY));
        // Kept as a Boolean object, so an absent entry passes null through instead of failing as
        // authRequired does.
        obj.setProcessAsDCC((Boolean) valueObject.get(PROCESSASDCC_KEY));
		
		return obj;
	}

    /**
     * Builds a throwaway marshaller on each call, so no state is shared between conversions; the
     * resulting map holds the signature's points, or an empty array when it has none, and a null
     * signature throws NullPointerException inside that marshaller.
     */
    protected Map toDigitalSignatureValueObject(DigitalSignature signature) {
        
	DigitalSignatureMarshaller DSM = new DigitalSignatureMarshaller();
	return DSM.toValueObject(signature);
    }

    /**
     * Mirror of the method above: the map must hold a Point array under the signature-points key,
     * and that array becomes the new signature's points as is.
     */
    protected DigitalSignature toDigitalSignatureBusinessObject(Map digitalSignatureValueObject) {
        
        DigitalSignatureMarshaller DSM = new DigitalSignatureMarshaller();
        return DSM.toBusinessObject(digitalSignatureValueObject);
    }

    //implemented by sub classes to create the underlying businessObject
    public Payment toBusinessObject(Map valueObject) {
        
       // Creates the instance through super.createNewInstance, which throws the three reflection
       // exceptions caught below, and fills it.
       try {
         // The cast assumes the created instance is a CreditCard or a subclass; a
         // ClassCastException from it is not among the exceptions caught below.
         return toBusinessObject(valueObject, (CreditCard) super.createNewInstance(valueObject));
       } 
       catch (InstantiationException ex) {
           // Each reflection failure is printed and turned into a null result, so callers must
           // check for null rather than catch an exception.
           ex.printStackTrace();
           return null;
       }
       catch (IllegalAccessException ex) {
           ex.printStackTrace();
           return null;
       }
       catch (ClassNotFoundException ex) {
           ex.printStackTrace();
           return null;
       }
    }

}
