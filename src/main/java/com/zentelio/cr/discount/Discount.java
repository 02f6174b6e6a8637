/*
 * Holds the shared state of a discount (type, label, percent or fixed amount, reason, employee,
 * corporate and advertising codes, and markdown and signature flags) and leaves the transaction
 * check isValid to subclasses. Each public setX first passes through isInputOK, which calls
 * checkForNullParameter, trims strings, runs executeRule under the setter's name, and skips the
 * write when the value is unchanged; only then does the matching doSetX store it. The doSetX
 * methods write directly with no checks, which is how the marshaller restores saved state.
 */
package com.zentelio.cr.discount;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 * A fresh instance starts with empty strings, a zero percent, a zero ArmCurrency amount, false
 * flags and no employee, so the first setX calls compare against these defaults in isInputOK.
 */
public abstract class Discount extends BusinessObject {

	private static final long serialVersionUID = 3580534934181075130L;

	// TYPE_KEY
	private String type = "";
	// GUILABEL_KEY
	private String guiLabel = "";
	// PERCENT_KEY
	private double percent = 0.0;
	// AMOUNT_KEY
	private ArmCurrency amount = new ArmCurrency(0.0);
	// REASON_KEY
	private String reason = "";
	// EMPLOYEE_KEY
	private Employee employee = null;
	// CORPORATEID_KEY
	private String corporateId = "";
	// ADVERTISINGCODE_KEY
	private String advertisingCode = "";
	// ISSIGNATUREREQUIRED_KEY
	private boolean isSignatureRequired = false;
	// ISINADDITIONTOMARKDOWN_KEY
	private boolean isInAdditionToMarkdown = false;
	// ISDISCOUNTPERCENT_KEY
	private boolean isDiscountPercent = false;
	// CONVERTTOMARKDOWN_KEY
	private boolean convertToMarkdown = false;

	public Discount() {
	}

	/**
	 * The subclasses in this package pass the transaction to RuleEngine with their class name and
	 * the key isValid, and a failed check surfaces as BusinessRuleException.
	 */
	public abstract void isValid(CompositePOSTransaction txnPos) throws BusinessRuleException;

	public void setType(String type) throws BusinessRuleException {
		// The trimmed string is used only for the rule and the comparison; doSetType receives the
		// caller's original, untrimmed value.
		if (isInputOK("setType", type, this.type))
			doSetType(type);
	}

	public void setGuiLabel(String label) throws BusinessRuleException {
		if (isInputOK("setGuiLabel", label, this.guiLabel))
			doSetGuiLabel(label);
	}

	public void setPercent(double percent) throws BusinessRuleException {
		// Primitives are boxed so isInputOK can compare them with equals; calling setPercent(0.0)
		// on a fresh discount still runs the rule but returns false and writes nothing.
		if (isInputOK("setPercent", new Double(percent), new Double(this.percent)))
			doSetPercent(percent);
	}

	public void setAmount(ArmCurrency amount) throws BusinessRuleException {
		if (isInputOK("setAmount", amount, this.amount))
			doSetAmount(amount);
	}

	public void setReason(String reason) throws BusinessRuleException {
		if (isInputOK("setReason", reason, this.reason))
			doSetReason(reason);
	}

	public void setEmployee(Employee employee) throws BusinessRuleException {
		if (isInputOK("setEmployee", employee, this.employee))
			doSetEmployee(employee);
	}

	public void setCorporateId(String corporateId) throws BusinessRuleException {
		if (isInputOK("setCorporateId", corporateId, this.corporateId))
			doSetCorporateId(corporateId);
	}

	public void setAdvertisingCode(String advertisingCode) throws BusinessRuleException {
		if (isInputOK("setAdvertisingCode", advertisingCode, this.advertisingCode))
			doSetAdvertisingCode(advertisingCode);
	}

	public void setIsSignatureRequired(boolean isSignatureRequired) throws BusinessRuleException {
		// Because the rule runs before the equality test, setIsSignatureRequired(false) on a fresh
		// instance can still throw BusinessRuleException even though nothing would change.
		if (isInputOK("setIsSignatureRequired", new Boolean(isSignatureRequired), new Boolean(this.isSignatureRequired)))
			doSetIsSignatureRequired(isSignatureRequired);
	}

	public void setIsInAdditionToMarkdown(boolean isInAdditionToMarkdown) throws BusinessRuleException {

		if (isInputOK("setIsInAdditionToMarkdown", new Boolean(isInAdditionToMarkdown), new Boolean(this.isInAdditionToMarkdown)))
			doSetIsInAdditionToMarkdown(isInAdditionToMarkdown);
	}

	public void setIsDiscountPercent(boolean isDiscountPercent) throws BusinessRuleException {
		if (isInputOK("setIsDiscountPercent", new Boolean(isDiscountPercent), new Boolean(this.isDiscountPercent)))
			doSetIsDiscountPercent(isDiscountPercent);
	}

	public void setConvertToMarkdown(boolean torf) throws BusinessRuleException {
		if (isInputOK("setConvertToMarkdown", new Boolean(torf), new Boolean(this.convertToMarkdown)))
			doSetConvertToMarkdown(torf);
	}

	/**
	 * The doSetX methods skip rules and equality tests and accept null; they are public so
	 * DiscountMarshaller can restore a discount without triggering business rules.
	 */
	public void doSetType(String type) {
		this.type = type;
	}

	public void doSetGuiLabel(String label) {
		this.guiLabel = label;
	}

	public void doSetPercent(double percent) {
		this.percent = percent;
	}

	public void doSetAmount(ArmCurrency amount) {
		this.amount = amount;
	}

	public void doSetEmployee(Employee employee) {
		this.employee = employee;
	}

	public void doSetReason(String reason) {
		this.reason = reason;
	}

	public void doSetCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}

	public void doSetAdvertisingCode(String advertisingCode) {
		this.advertisingCode = advertisingCode;
	}

	public void doSetIsSignatureRequired(boolean isSignatureRequired) {
		this.isSignatureRequired = isSignatureRequired;
	}

	public void doSetIsInAdditionToMarkdown(boolean isInAdditionToMarkdown) {
		this.isInAdditionToMarkdown = isInAdditionToMarkdown;
	}

	public void doSetIsDiscountPercent(boolean isDiscountPercent) {
		this.isDiscountPercent = isDiscountPercent;
	}

	public void doSetConvertToMarkdown(boolean torf) {
		this.convertToMarkdown = torf;
	}

	public String getType() {
		return type;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public double getPercent() {
		return percent;
	}

	public ArmCurrency getAmount() {
		return amount;
	}

	public String getReason() {
		return reason;
	}

	public Employee getEmployee() {
		return employee;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public String getAdvertisingCode() {
		return advertisingCode;
	}

	public boolean isSignatureRequired() {
		return isSignatureRequired;
	}

	public boolean isInAdditionToMarkdown() {
		return isInAdditionToMarkdown;
	}

	public boolean isDiscountPercent() {
		return isDiscountPercent;
	}

	public boolean getConvertToMarkdown() {
		return this.convertToMarkdown;
	}

	/**
	 * Returns true only when the rule passes and the value differs from the current one.
	 * BusinessRuleException reaches the caller unchanged; any other exception makes the setter
	 * silently skip the write.
	 */
	protected boolean isInputOK(String method, Object input, Object current) throws BusinessRuleException {
		try {
			// A null that got past this call would make input.equals throw NullPointerException,
			// which the generic catch turns into a false return.
			checkForNullParameter(method, input);
			// For example, " Staff " becomes "Staff", so against a current value of "Staff" the
			// method returns false and nothing is written.
			if (input instanceof String)
				input = ((String)input).trim();
			executeRule(method, input);
			if (input.equals(current))
				  return false;
		} catch (BusinessRuleException bre) {
			// Rethrown so the setter propagates the rule failure instead of quietly ignoring the
			// input.
			throw bre;
		} catch (Exception e) {
			// Only CurrencyException is logged; every other exception is swallowed without a
			// trace.
			if (e instanceof CurrencyException) {
				logCurrencyException(method, e);
			}
			return false;
		}
		return true;
	}

}
