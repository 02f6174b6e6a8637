/*
 * Keeps one static FormServices implementation, set with setCurrent and read with getCurrent.
 * getCurrent returns null until setCurrent has been called, and a later call replaces the instance
 * for every caller. Concrete subclasses supply the abstract operations for submitting, finding and
 * updating forms.
 */
package com.zentelio.cr.forms;

public abstract class FormServices {

  public FormServices() {
  }

  private static FormServices current;

  public static FormServices getCurrent() {
    return current;
  }
  public static void setCurrent(FormServices theService) {
    current = theService;
  }

  public abstract boolean submitForm(Form theForm) throws Exception;
  public abstract Form findFormByType(String formType, String id) throws Exception;
  public abstract boolean updateForm(Form theForm) throws Exception;
  public abstract W4 findW4(String id) throws Exception;
  public abstract I9 findI9(String id) throws Exception;
  public abstract VacationRequest findVacationRequest(String id) throws Exception;
  public abstract EmploymentApplication findEmploymentApplication(String id) throws Exception;

}
