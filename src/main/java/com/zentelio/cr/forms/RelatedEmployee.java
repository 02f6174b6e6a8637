/*
 * Holds the name and store of an employee's relative for the employee form, with value equality on
 * those two strings. Public setters trim input, run the named business rule only when the value
 * changes, then store it through the matching doSet method, which skips the rule and ignores null.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 *
 * Entry for a related employee in the Employee form.
 *
 */

public class RelatedEmployee extends BusinessObject {

   private String name = "";
   private String store = "";

   public RelatedEmployee() { super(); }

   public void doSetName(String name) {  if ( name != null ) this.name = name; }

   public void doSetStore(String store) {  if ( store != null ) this.store = store; }

   public void setName(String name) throws BusinessRuleException {

      checkForNullParameter("setName", name);
      // Trimming before the compare means padding alone never counts as a change or triggers the
      // rule.
      name = name.trim();
      if ( !this.name.equals(name) ) {

         executeRule("setName", name);
         doSetName(name);
      }
   }

   public void setStore(String store) throws BusinessRuleException {

      checkForNullParameter("setStore", store);
      store = store.trim();
      if ( !this.store.equals(store) ) {

         executeRule("setStore", store);
         doSetStore(store);
      }
   }

   public String getName(){ return name; }

   public String getStore(){ return store; }

   public boolean equals(Object obj){

      if ( obj instanceof RelatedEmployee ) {

         RelatedEmployee relEmp = (RelatedEmployee)obj;
         return (relEmp.name.equals(name) && relEmp.store.equals(store));
      }
      else
         return false;
   }

   public int hashCode() {

      // Uses the same two fields equals compares, so equal entries hash alike; neither field can
      // be null since the doSet methods ignore null.
      int result = 17;
      result = 37*result + name.hashCode();
      result = 37*result + store.hashCode();
      return result;
   }
}
