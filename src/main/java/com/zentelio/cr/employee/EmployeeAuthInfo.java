/*
 * Employee form of the user authentication record, adding no members of its own.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.user.UserAuthInfo;

public class EmployeeAuthInfo extends UserAuthInfo {

}
