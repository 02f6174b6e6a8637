/*
 * Pairs a job code id with a description, and UNDECLARE_JOB_CODE is a shared instance with id
 * "0000".
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.business.BusinessObject;

public class JobCode extends BusinessObject {

  private static final long serialVersionUID = -784441276278552405L;

    // special job code for UNDECLARE
public static final JobCode UNDECLARE_JOB_CODE = new JobCode("0000", "UNDECLARE");

  private String id;
  private String longDesc;

  public JobCode(String anId, String aLongDescription) {
    id = anId;
    longDesc = aLongDescription;
  }

  public String getId() {
    return (id);
  }

  public String getLongDesc() {
    return (longDesc);
  }

  /**
   * Equality and hash depend on the id alone, so new JobCode("0000", "Other") equals
   * UNDECLARE_JOB_CODE and hashes the same; hashCode throws NullPointerException for a null id.
   */
  public boolean equals(Object obj) {
    if (obj instanceof JobCode) {
      JobCode other = (JobCode) obj;
      return (other.id.equals(id));
    }
    return (false);
  }

  public int hashCode() {
    return (id.hashCode());
  }

  public String toString() {
    return ("JobCode[id=\"" + id + "\",desc=\"" + longDesc + "\"]");
  }
}
