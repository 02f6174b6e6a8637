/*
 * Abstract base for forms that records the date a form was signed. Subclasses supply the id and
 * the form type string.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;

public abstract class Form extends BusinessObject implements FormConstants {

  private Date signed;

  public Form() {
  }

  /**
   * Ignores null, and this is the only place signed is assigned. Once a date is stored,
   * isFormSigned stays true through every method of this class.
   */
  public void doSetSignedDate(Date date) {
    if(date != null) signed = date;
  }

  public void setSignedDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setSignedDate", date);
    if(signed == null || !signed.equals(date)) {
      executeRule("setSignedDate", date);
      doSetSignedDate(date);
    }
  }

  public abstract String getId();
  public abstract String getFormType();

  public Date getSignedDate() {
    return signed;
  }
  public boolean isFormSigned() {
    return signed != null;
  }
}
