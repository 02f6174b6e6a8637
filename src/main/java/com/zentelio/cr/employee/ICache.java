/*
 * Contract for caching an employee or a user authentication record, one at a time.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.user.UserAuthInfo;

public interface ICache {
  public void cache (Employee emp);
  public void cache (UserAuthInfo authInfo);
}
