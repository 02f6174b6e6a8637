/*
 * Copies CommonTransaction fields into a map under fixed keys, and back onto an existing
 * transaction. The operator and store conversions are left to subclasses. Reading uses the doSet
 * methods, so no business rules run. Their null checks let a missing id, date, ticket number or
 * register id keep the value the transaction already has.
 */
package com.zentelio.cr.transaction;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.store.Store;

import java.util.Date;
import java.util.Map;

public abstract class CommonTransactionMarshaller extends DefaultObjectMarshaller {
	public static final String ID_KEY = "id";
	public static final String THEOPERATOR_KEY = "theOperator";
	public static final String STORE_KEY = "store";
	public static final String CREATEDATE_KEY = "createDate";
	public static final String PROCESSDATE_KEY = "processDate";
	public static final String SUBMITDATE_KEY = "submitDate";
	public static final String POSTDATE_KEY = "postDate";
	public static final String HANDWRITTENTICKETNUMBER_KEY = "handWrittenTicketNumber";
	public static final String TRAININGFLAG_KEY = "trainingFlag";
	public static final String VOIDTRANSACTION_KEY = "voidTransaction";
	public static final String ISNOTVOIDABLEREASON_KEY = "isNotVoidableReason";
	public static final String REGISTERID_KEY = "registerId";

	/**
	 * Fills the map the caller passes after the base marshaller has worked on it. The operator
	 * entry is left out when there is no operator, but the store is always passed to
	 * toStoreValueObject.
	 */
	public Map toValueObject(Map valueObject, CommonTransaction commonTransaction) {
		valueObject = super.toValueObject(valueObject, commonTransaction);
		valueObject.put(ID_KEY, commonTransaction.getId());
		if (commonTransaction.getTheOperator() != null) {
			valueObject.put(THEOPERATOR_KEY, toTheOperatorValueObject(commonTransaction.getTheOperator()));
		}
		valueObject.put(STORE_KEY, toStoreValueObject(commonTransaction.getStore()));
		valueObject.put(CREATEDATE_KEY, commonTransaction.getCreateDate());
		valueObject.put(PROCESSDATE_KEY, commonTransaction.getProcessDate());
		valueObject.put(SUBMITDATE_KEY, commonTransaction.getSubmitDate());
		valueObject.put(POSTDATE_KEY, commonTransaction.getPostDate());
		valueObject.put(HANDWRITTENTICKETNUMBER_KEY, commonTransaction.getHandWrittenTicketNumber());
		// Boxed so the flag goes into the map and is read back as a Boolean.
		valueObject.put(TRAININGFLAG_KEY, new Boolean(commonTransaction.isTrainingFlagOn()));
		valueObject.put(ISNOTVOIDABLEREASON_KEY, commonTransaction.getIsNotVoidableReason());
		valueObject.put(REGISTERID_KEY, commonTransaction.getRegisterId());
		return valueObject;
	}

	/**
	 * Writes into the given transaction rather than creating one, so the caller picks the concrete
	 * subclass. A map with no postDate key leaves postDate at the constructor's Date(0). Store and
	 * operator take whatever the subclass converter returns for a null map, because doSetStore and
	 * doSetTheOperator store null too.
	 */
	public CommonTransaction toBusinessObject(Map valueObject, CommonTransaction commonTransaction) {
		commonTransaction.doSetId((String) valueObject.get(ID_KEY));
		commonTransaction.doSetTheOperator(toTheOperatorBusinessObject((Map) valueObject.get(THEOPERATOR_KEY)));
		commonTransaction.doSetStore(toStoreBusinessObject((Map) valueObject.get(STORE_KEY)));
		commonTransaction.doSetCreateDate((Date) valueObject.get(CREATEDATE_KEY));
		commonTransaction.doSetProcessDate((Date) valueObject.get(PROCESSDATE_KEY));
		commonTransaction.doSetSubmitDate((Date) valueObject.get(SUBMITDATE_KEY));
		commonTransaction.doSetPostDate((Date) valueObject.get(POSTDATE_KEY));
		commonTransaction.doSetHandWrittenTicketNumber((String) valueObject.get(HANDWRITTENTICKETNUMBER_KEY));
		// The Boolean is unboxed, so the map must carry trainingFlag; a missing entry throws
		// NullPointerException here.
		commonTransaction.doSetTrainingFlag((Boolean) valueObject.get(TRAININGFLAG_KEY));
		// A missing reason key clears any reason the transaction held, since this doSet method
		// stores null.
		commonTransaction.doSetIsNotVoidableReason((String) valueObject.get(ISNOTVOIDABLEREASON_KEY));
		commonTransaction.doSetRegisterId((String) valueObject.get(REGISTERID_KEY));
		return commonTransaction;
	}

	protected abstract Map toTheOperatorValueObject(Employee employee);

	protected abstract Map toStoreValueObject(Store store);

	protected abstract Employee toTheOperatorBusinessObject(Map valueObject);

	protected abstract Store toStoreBusinessObject(Map valueObject);
}
