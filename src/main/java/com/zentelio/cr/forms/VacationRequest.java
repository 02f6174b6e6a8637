/*
 * Holds an employee's vacation request: leave type, reason, date ranges, total hours, supervisor
 * and authorizing manager. Each public setter checks its argument, runs the rule named after it,
 * then stores through a do method that skips rules. Most skip the rule when the value is
 * unchanged; addTimeOff runs it every call.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;
import java.util.Vector;

public abstract class VacationRequest extends EmployeeForm {

   private int type;
   private String reason = "";
   /**
    * Holds from and to dates alternately, so range i sits at indexes 2i and 2i+1.
    */
   private Vector vDates = new Vector();
   private double totalHours;
   private Employee supervisor;
   private Employee authorizingMgr;

   public VacationRequest() {

      super();
   }

   public void doSetLeaveType (int type) {

      this.type = type;
   }

   public void doSetReason (String reason) {

      if ( reason != null )
         this.reason = reason;
   }

   public void doAddTimeOff (java.util.Date fromdate, java.util.Date todate) {

      if ( fromdate != null && todate != null ) {

         vDates.addElement(fromdate);
         vDates.addElement(todate);
      }
   }

   public void doSetTotalHoursRequested (double hours) {

      this.totalHours = hours;
   }

   public void doSetSupervisor(Employee supervisor) {

      this.supervisor = supervisor;
   }

   public void doSetAuthorizingManager(Employee authMgr) {

      this.authorizingMgr = authMgr;
   }

   public void setLeaveType (int type) throws BusinessRuleException {

      // The index is checked against leaveTypes before the change test, so an out-of-range index
      // always throws, even when nothing would change.
      if ( 0 <= type && type < leaveTypes.length ){

         if ( this.type != type ){
         
            executeRule("setLeaveType", new Integer(type));
            doSetLeaveType (type);
         }

      }
      else
         throw new BusinessRuleException("Leave type index is invalid.");
   }

   public void setReason (String reason) throws BusinessRuleException {

      checkForNullParameter("setReason", reason);
      // Unlike the name setters elsewhere, the reason is compared and stored without trimming.
      if ( !this.reason.equals(reason) ) {

         executeRule("setReason", reason);
         doSetReason(reason);
      }
   }

   public void addTimeOff (java.util.Date fromdate, java.util.Date todate) throws BusinessRuleException {

      checkForNullParameter("addTimeOff", fromdate);
      checkForNullParameter("addTimeOff", todate);
      
      // Both dates reach the rule as one two-element array; no duplicate check is made, so adding
      // the same range twice stores it twice.
      executeRule("addTimeOff", new Object[]{fromdate, todate});
      doAddTimeOff(fromdate, todate);
   }

   public void setTotalHoursRequested(double hours) throws BusinessRuleException {

      // Exact double comparison; on a new request with 0 hours, setting 0 runs no rule.
      if (this.totalHours != hours) {
         executeRule("setTotalHoursRequested", new Double(hours));
         doSetTotalHoursRequested(hours);
      }
   }

   public void setSupervisor(Employee supervisor) throws BusinessRuleException {

      checkForNullParameter("setSupervisor", supervisor);
      // The null test makes the first assignment always run the rule.
      if ( this.supervisor == null || !this.supervisor.equals(supervisor) ){

         executeRule("setSupervisor", supervisor);
         doSetSupervisor(supervisor);
      }
   }

   public void setAuthorizingManager(Employee authMgr) throws BusinessRuleException {

      checkForNullParameter("setAuthorizingManager", authMgr);
      if ( this.authorizingMgr == null || !this.authorizingMgr.equals(authMgr)) {

         executeRule("setAuthorizingManager", authMgr);
         doSetAuthorizingManager(authMgr);
      }
   }

   public String getFormType() { return formTypeVacationRequest; }

   public int getLeaveType() { return this.type; }

   public String getReason () { return this.reason; }

   public java.util.Date[] getTimeOff() {

      // Sized at twice the number of ranges; two ranges give four dates ordered from, to, from,
      // to.
      java.util.Date[] array = new Date[vDates.size()];
      vDates.copyInto(array);
      return array;
   }

   public double getTotalHoursRequested() { return this.totalHours; }

   public Employee getSupervisor() { return this.supervisor;  }

   public Employee getAuthorizingManager() { return this.authorizingMgr;  }

}
