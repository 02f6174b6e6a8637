/*
 * Base for transactions bound to one store, carrying an id, operator, register, creation, process,
 * submit and post dates, a training flag and void state. Public set methods check for null and run
 * the named business rule before the matching doSet method stores the value. The doSet methods
 * skip both steps, and the marshaller uses them. Identity is the id alone. Voidability is checked
 * through testIsVoidable, and a failure reason is kept on the object.
 */
package com.zentelio.cr.transaction;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;

/**
 * <p>
 * Description: The abstract base class for all Transactions
 * </p>
 */
abstract public class CommonTransaction extends BusinessObject implements ITransaction {

	private static final long serialVersionUID = -4137797863119314652L;

	// members
	private String id;
	private Employee theOperator;
	private Store store;
	private Date createDate;
	private Date processDate;
	private Date submitDate;
	private Date postDate;
	private String handWrittenTicketNumber;
	private boolean trainingFlag;
	// the void transaction if this transaction is voided
	private IVoidTransaction voidTransaction;
	// the reason if this transaction cannot be voided
	private String isNotVoidableReason;

	// the registerId this transaction is associated with
	private String registerId;

	// ------------------------------------------------------------------

	public CommonTransaction(Store aStore) {
		store = aStore;
		// The id starts empty, and doSetId ignores null, so id is never null and equals and
		// hashCode never fail on it.
		id = new String();
		theOperator = null;
		// createDate starts at construction time, while process, submit and post dates start at
		// the epoch, Date(0). Their doSet methods ignore null, so none of them is ever null.
		createDate = new Date();
		processDate = new Date(0);
		submitDate = new Date(0);
		postDate = new Date(0);
		handWrittenTicketNumber = new String();
		trainingFlag = false;
		voidTransaction = null;
		isNotVoidableReason = null;
		registerId = new String();
	}

	// ------------------------------------------------------------------

	public String getId() {
		return (id);
	}

	public Employee getTheOperator() {
		return (theOperator);
	}

	public Store getStore() {
		return (store);
	}

	public Date getCreateDate() {
		return (createDate);
	}

	public Date getSubmitDate() {
		return (submitDate);
	}

	public Date getPostDate() {
		return (postDate);
	}

	public Date getProcessDate() {
		return (processDate);
	}

	public String getHandWrittenTicketNumber() {
		return (handWrittenTicketNumber);
	}

	public IVoidTransaction getVoidTransaction() {
		return (voidTransaction);
	}

	public String getIsNotVoidableReason() {
		return (isNotVoidableReason);
	}

	/**
	 * Needs a non-null store, since the currency comes from it; getVoidableAmount builds its zero
	 * amount in this currency.
	 */
	public CurrencyType getBaseCurrencyType() {
		return store.getCurrencyType();
	}

	public String getRegisterId() {
		return (registerId);
	}

	public boolean isTrainingFlagOn() {
		return (trainingFlag);
	}

	public abstract boolean post() throws Exception;

	// ------------------------------------------------------------------

	public void setId(String aString) throws BusinessRuleException {
		// The value is trimmed before the rule runs, so for input " A1 " both the rule and the
		// stored id see "A1".
		checkForNullParameter("setId", aString);
		String anId = aString.trim();
		executeRule("setId", anId);
		doSetId(anId);
	}

	public void setTheOperator(Employee theOperator) throws BusinessRuleException {
		checkForNullParameter("setTheOperator", theOperator);
		executeRule("setTheOperator", theOperator);
		doSetTheOperator(theOperator);
	}

	// The store can only be "set" to the one the transaction already has.
	public void setStore(Store aStore) throws BusinessRuleException {
		checkForNullParameter("setStore", aStore);
		// Accepts only a store equal to the current one, and then changes nothing. Any other store
		// raises BusinessRuleException, as does any store when the current one is null. Only
		// doSetStore replaces it.
		if (store != null && store.equals(aStore)) {
			return;
		} else {
			throw new BusinessRuleException("Store cannot be different than original store for transaction.");
		}
	}

	public void setSubmitDate(Date aSubmitDate) throws BusinessRuleException {
		checkForNullParameter("setSubmitDate", aSubmitDate);
		executeRule("setSubmitDate", aSubmitDate);
		doSetSubmitDate(aSubmitDate);
	}

	public void setPostDate(Date aPostDate) throws BusinessRuleException {
		checkForNullParameter("setPostDate", aPostDate);
		executeRule("setPostDate", aPostDate);
		doSetPostDate(aPostDate);
	}

	public void setProcessDate(Date aProcessDate) throws BusinessRuleException {
		checkForNullParameter("setProcessDate", aProcessDate);
		executeRule("setProcessDate", aProcessDate);
		doSetProcessDate(aProcessDate);
	}

	public void setHandWrittenTicketNumber(String aString) throws BusinessRuleException {
		checkForNullParameter("setHandWrittenTicketNumber", aString);
		String aHandWrittenTicketNumber = aString.trim();
		executeRule("setHandWrittenTicketNumber", aHandWrittenTicketNumber);
		doSetHandWrittenTicketNumber(aHandWrittenTicketNumber);
	}

	public void setRegisterId(String aString) throws BusinessRuleException {
		checkForNullParameter("setRegisterId", aString);
		String aRegisterId = aString.trim();
		executeRule("setRegisterId", aRegisterId);
		doSetRegisterId(aRegisterId);
	}

	public void setTrainingFlagOn() throws BusinessRuleException {
		// The rule gets no argument. The flag changes only if executeRule returns without
		// throwing.
		executeRule("setTrainingFlagOn");
		doSetTrainingFlag(true);
	}

	public void setTrainingFlagOff() throws BusinessRuleException {
		executeRule("setTrainingFlagOff");
		doSetTrainingFlag(false);
	}

	// ------------------------------------------------------------------

	public void doSetId(String anId) {
		if (anId == null) {
			return;
		}

		id = anId;
	}

	public void doSetTheOperator(Employee aTheOperator) {
		theOperator = aTheOperator;
	}

	public void doSetStore(Store aStore) {
		store = aStore;
	}

	/**
	 * Resets the creation time to now, replacing the value set in the constructor.
	 */
	public void doSetCreateDate() {
		doSetCreateDate(new Date());
	}

	public void doSetCreateDate(Date aCreateDate) {
		if (aCreateDate == null) {
			return;
		}

		createDate = aCreateDate;
	}

	public void doSetSubmitDate(Date aSubmitDate) {
		if (aSubmitDate == null) {
			return;
		}

		submitDate = aSubmitDate;
	}

	public void doSetPostDate(Date aPostDate) {
		if (aPostDate == null) {
			return;
		}

		postDate = aPostDate;
	}

	public void doSetProcessDate(Date aProcessDate) {
		if (aProcessDate == null) {
			return;
		}

		processDate = aProcessDate;
	}

	public void doSetHandWrittenTicketNumber(String aHandWrittenTicketNumber) {
		if (aHandWrittenTicketNumber == null) {
			return;
		}

		handWrittenTicketNumber = aHandWrittenTicketNumber;
	}

	public void doSetTrainingFlag(boolean aBoolean) {
		trainingFlag = aBoolean;
	}

	/**
	 * Null is ignored, so once a void transaction is attached this method cannot detach it, and
	 * isVoided stays true.
	 */
	public void doSetVoidTransaction(IVoidTransaction aVoidTransaction) {
		if (aVoidTransaction == null) {
			return;
		}

		voidTransaction = aVoidTransaction;
	}

	/**
	 * Unlike most doSet methods this one stores null, which is how a kept reason is cleared so
	 * testIsVoidable can pass again.
	 */
	public void doSetIsNotVoidableReason(String aNotVoidableReason) {
		isNotVoidableReason = aNotVoidableReason;
	}

	public void doSetRegisterId(String aRegisterId) {
		if (aRegisterId == null) {
			return;
		}

		registerId = aRegisterId;
	}

	public ArmCurrency getVoidableAmount() {
		return new ArmCurrency(getBaseCurrencyType(), 0.0d);
	}

	// ------------------------------------------------------------------

	public String toString() {
		// Only the id and create date are shown. 30 is just the starting capacity, and the buffer
		// grows as needed.
		StringBuffer buffy = new StringBuffer(30);
		buffy.append("Transaction: " + id);
		buffy.append("\ncreate date: " + createDate);

		return (buffy.toString());
	}

	public boolean equals(Object anObject) {
		if (anObject instanceof CommonTransaction) {
			CommonTransaction anOtherTransaction = (CommonTransaction) anObject;
			// Equality ignores every field but id. Two new transactions that both still hold the
			// empty id compare equal.
			if (!id.equals(anOtherTransaction.id)) {
				return (false);
			} else {
				return (true);
			}
		} else {
			return (false);
		}
	}

	public int hashCode() {
		return (id.hashCode());
	}

	public boolean isVoided() {
		if (getVoidTransaction() != null) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * On failure the exception message is stored as the reason. Later calls then fail with that
	 * same reason, even if the rule would now pass, until doSetIsNotVoidableReason(null) clears
	 * it.
	 */
	public boolean isVoidable() {
		try {
			testIsVoidable();
		} catch (BusinessRuleException anException) {
			doSetIsNotVoidableReason(anException.getMessage());
			return (false);
		}

		return (true);
	}

	public void testIsVoidable() throws BusinessRuleException {
		// Checks run in order: the rule, then a kept reason, then the voided state. For an already
		// voided transaction with no reason set, isVoidable keeps "Transaction already voided".
		executeRule("testIsVoidable");
		if (isNotVoidableReason != null) {
			throw new BusinessRuleException(isNotVoidableReason);
		}

		if (isVoided()) {
			throw new BusinessRuleException("Transaction already voided");
		}
	}

	public String getTransactionType() {
		return "TRAN";
	}
}
