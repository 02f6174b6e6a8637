/*
 * Records a change to a timecard transaction: a trimmed reason, an approve status, an action code,
 * and the old and new transactions involved. Each public setter rejects a null argument and
 * ignores an unchanged value. Otherwise it runs the inherited business rule named after the
 * setter, then stores the value through the matching doSet method, which writes directly with no
 * rule check. getAdjustmentDesc uses the action code to pick which of the old and new transactions
 * to describe, and subclasses supply the text for each transaction through getModTimeDesc.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

public abstract class TransactionTimecardMod extends TransactionTimecard implements ITimecardConst {

    private static final long serialVersionUID=+6706491038768051342L;

    private String reason = new String();
    private Integer approveStatus = new Integer(0);
    /**
     * Starts at 0, which matches none of ADD, MODIFY or DELETE, so the description methods take
     * their default branch until setAction stores a listed code.
     */
    private Integer action = new Integer(0);
    /**
     * Both transactions start null, and their setters count null as different, so the first
     * assignment always runs the rule.
     */
    private TransactionTimecard oldTransactionTimecard = null;
    private TransactionTimecard newTransactionTimecard = null;


    public TransactionTimecardMod(Store aStore) {
        super(aStore);
    }


    /**
     * Accessor methods.
     */
    public String getReason() {
        return this.reason;
    }

    public Integer getApproveStatus() {
        return this.approveStatus;
    }

    public Integer getAction() {
        return this.action;
    }

    public TransactionTimecard getOldTransactionTimecard() {
        return this.oldTransactionTimecard;
    }

    public TransactionTimecard getNewTransactionTimecard() {
        return this.newTransactionTimecard;
    }


    /**
     * Mutator methods.
     */
    public void setReason(String aString) throws BusinessRuleException {
        super.checkForNullParameter("setReason", aString);
        // The value is trimmed before it is compared, so sending "  late " when the reason is
        // already "late" counts as unchanged and runs no rule.
        String aReason = aString.trim();
        if (!this.reason.equals(aReason)) {
            // The rule runs before the value is stored; if it throws BusinessRuleException, the
            // field keeps its previous value.
            super.executeRule("setReason", aReason);
            this.doSetReason(aReason);
        }
    }

    public void setApproveStatus(Integer anApproveStatus) throws BusinessRuleException {
        super.checkForNullParameter("setApproveStatus", anApproveStatus);
        if (!this.approveStatus.equals(anApproveStatus)) {
            super.executeRule("setApproveStatus", anApproveStatus);
            this.doSetApproveStatus(anApproveStatus);
        }
    }

    public void setAction(Integer anAction) throws BusinessRuleException {
        super.checkForNullParameter("setAction", anAction);
        if (!this.action.equals(anAction)) {
            super.executeRule("setAction", anAction);
            this.doSetAction(anAction);
        }
    }

    public void setOldTransactionTimecard(TransactionTimecard aTransactionTimecard) throws BusinessRuleException {
        super.checkForNullParameter("setOldTransactionTimecard", aTransactionTimecard);
        // The null test has to come first because the field starts null and calling equals on it
        // would throw.
        if (this.oldTransactionTimecard == null || !this.oldTransactionTimecard.equals(aTransactionTimecard)) {
            super.executeRule("setOldTransactionTimecard", aTransactionTimecard);
            this.doSetOldTransactionTimecard(aTransactionTimecard);
        }
    }

    public void setNewTransactionTimecard(TransactionTimecard aTransactionTimecard) throws BusinessRuleException {
        super.checkForNullParameter("setNewTransactionTimecard", aTransactionTimecard);
        if (this.newTransactionTimecard == null || !this.newTransactionTimecard.equals(aTransactionTimecard)) {
            super.executeRule("setNewTransactionTimecard", aTransactionTimecard);
            this.doSetNewTransactionTimecard(aTransactionTimecard);
        }
    }

    /**
     * Skips the null check and the rule; a null argument is ignored here, so this field never
     * becomes null.
     */
    public void doSetReason(String aReason) {
        if (aReason == null) {
            return;
        }
        this.reason = aReason;
    }

    public void doSetApproveStatus(Integer anApproveStatus) {
        if (anApproveStatus == null) {
            return;
        }
        this.approveStatus = anApproveStatus;
    }

    public void doSetAction(Integer anAction) {
        if (anAction == null) {
            return;
        }
        this.action = anAction;
    }

    /**
     * Unlike doSetReason, doSetApproveStatus and doSetAction, this stores null if null is passed.
     */
    public void doSetOldTransactionTimecard(TransactionTimecard aTransactionTimecard) {
        this.oldTransactionTimecard = aTransactionTimecard;
    }

    public void doSetNewTransactionTimecard(TransactionTimecard aTransactionTimecard) {
        this.newTransactionTimecard = aTransactionTimecard;
    }


    /** @return String */
    public String getAdjustmentDesc() {
        // The action line comes first, then the detail; with an unlisted action it is an empty
        // line followed by "commented timecard:".
        StringBuffer buffy = new StringBuffer(getActionDesc() + "\n");

        // 101 = add, 102 = modify, 103 = delete
        switch (this.action) {
        case ADD:
            buffy.append(getModTimeDesc(this.newTransactionTimecard));
            break;
        case MODIFY:
            // MODIFY gives two detail lines, prefixed "Original " and "New ", describing the old
            // and the new transaction.
            buffy.append("Original " + getModTimeDesc(this.oldTransactionTimecard) + "\n");
            buffy.append("New " + getModTimeDesc(this.newTransactionTimecard));
            break;
        case DELETE:
            buffy.append(getModTimeDesc(this.oldTransactionTimecard));
            break;
        default:
            // No transaction is described for an unlisted action code.
            buffy.append("commented timecard:");
        }

        return buffy.toString();
    }

    /** @param minute - minute
     *  @return String - converted minute to hours and minutes string
     */
    public String convertToHours(int minute) {
        // Integer division and remainder: 135 gives "2 hrs 15 min ", and -75 gives "-1 hrs -15 min
        // ". The result always ends with a trailing space.
        int hrs = minute / 60;
        int min = minute % 60;
        return hrs + " hrs " + min + " min ";
    }

    /** @param aTransactionTimecard TransactionTimecard
     * @return String */
    abstract public String getModTimeDesc(TransactionTimecard aTransactionTimecard);

    /** @return String */
    public String getActionDesc() {
        switch (this.action) {
        case ADD:
            return "Action Taken: Add";
        case MODIFY:
            return "Action Taken: Modify";
        case DELETE:
            return "Action Taken: Delete";
        default:
            // An unlisted action code gives an empty string, not an error.
            return "";
        }
    }
}
