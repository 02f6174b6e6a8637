/*
 * Holds an employee's W-4 withholding form: filing status, allowances, exemption, last-name
 * discrepancy flag, additional withholding amount, office code and employer identification number.
 * Each public setter runs the business rule named after it only when the new value differs, then
 * stores it through the matching doSet method, which bypasses rules; the object-valued do methods
 * ignore null. The employer is the store held by EmployeeForm.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

public abstract class W4 extends EmployeeForm {

   /**
    * Primitive fields start at false or 0, so setting those same values on a new form runs no
    * rule.
    */
   private boolean exempt;
   private boolean differs;
   private int status;
   private int allowances;
   /**
    * Starts at a zero amount and the do setter ignores null, so through these setters it is never
    * null.
    */
   private ArmCurrency additionalAmount = new ArmCurrency(0.0d);
   private String idNumber = "";
   private String officeCode = "";

   public W4() {

      super();
   }

   public void doSetWithHoldingStatus(int num) {

      this.status = num;
   }

   public void doSetLastNameDiscrepency(boolean differ) {

      this.differs = differ;
   }

   public void doSetTotalAllowances(int allowances) {

      this.allowances = allowances;
   }

   public void doSetAdditionalAmount(ArmCurrency amount) {

      if ( amount != null )
         this.additionalAmount = amount;
   }

   public void doSetOfficeCode(String code) {

      if ( code != null )
         this.officeCode = code;
   }

   public void doSetEmployerIdentification(String idNumber) {

      if ( idNumber != null )
         this.idNumber = idNumber;
   }

   public void doSetExempt(boolean exempt) {

      this.exempt = exempt;
   }

   public void setWithHoldingStatus(int num) throws BusinessRuleException {

      if ( this.status != num ){
      
         // Boxes the int so the rule receives an object argument, as each rule call here does.
         executeRule("setWithHoldingStatus", new Integer(num));
         doSetWithHoldingStatus(num);
      }
   }

   public void setLastNameDiscrepency(boolean differs) throws BusinessRuleException {

      if ( this.differs != differs ){
      
         executeRule("setLastNameDiscrepency", new Boolean(differs));
         doSetLastNameDiscrepency(differs);
      }
   }

   public void setTotalAllowances(int allowances) throws BusinessRuleException {

      if ( this.allowances != allowances ){
      
         executeRule("setTotalAllowances", new Integer(allowances));
         doSetTotalAllowances(allowances);
      }
   }

   public void setAdditionalAmount(ArmCurrency amount) throws BusinessRuleException, CurrencyException{

      checkForNullParameter("setAdditionalAmount", amount);
      // Compares with ArmCurrency.equals, so an equal amount runs no rule.
      if ( additionalAmount == null || !additionalAmount.equals(amount) ){

         executeRule("setAdditionalAmount", amount);
         doSetAdditionalAmount(amount);
      }
   }

   public void setEmployer(Store store) throws BusinessRuleException {

      // Delegates to the EmployeeForm store setter, so the employer and the form's store are one
      // value, read back by getEmployer.
      super.setStore(store);
   }

   public void setOfficeCode(String code) throws BusinessRuleException {

      checkForNullParameter("setOfficeCode", code);
      // Compared without trimming, so surrounding spaces count as a change.
      if ( !officeCode.equals(code) ){
      	
         executeRule("setOfficeCode", code);
         doSetOfficeCode(code);
      }
   }

   public void setEmployerIdentification(String idNumber) throws BusinessRuleException {

      checkForNullParameter("setEmployerIdentification", idNumber);
      if ( !this.idNumber.equals(idNumber) ){
      	
         executeRule("setEmployerIdentification", idNumber);
         doSetEmployerIdentification(idNumber);
      }
   }

   public void setExempt(boolean exempt) throws BusinessRuleException {

      if ( this.exempt != exempt ){
      
         executeRule("setExempt", new Boolean(exempt));
         doSetExempt(exempt);
      }
   }

   public String getFormType() { return formTypeW4; }

   public int getWithHoldingStatus() { return this.status; }

   public boolean isLastNameDiscrepency(){ return this.differs; }

   public int getTotalAllowances(){ return this.allowances; }

   public ArmCurrency getAdditionalAmount(){ return this.additionalAmount; }

   public Store getEmployer(){ return super.getStore(); }

   public String getOfficeCode(){ return officeCode; }

   public String getEmployerIdentification(){ return idNumber; }

   public boolean isClaimingExempt(){ return exempt; }
}
