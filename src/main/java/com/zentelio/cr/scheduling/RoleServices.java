/*
 * Static holder for one RoleServices, stored by setCurrent and returned by getCurrent (null until
 * set); subclasses supply lookup by id and the full role list.
 */
package com.zentelio.cr.scheduling;

public abstract class RoleServices
{
	private static RoleServices current;
	public static RoleServices getCurrent()
	{
			   return(current);
	}
	public static void setCurrent(RoleServices theService)
	{
			   current = theService;
	}

	// must implement at inherited classes =================
	public abstract Role findById(String assignCode)     throws Exception;
	public abstract Role[] findAllRoles()                throws Exception;
}
