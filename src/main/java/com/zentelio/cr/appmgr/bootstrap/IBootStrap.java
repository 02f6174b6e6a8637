package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;

import java.awt.Window;

/**
 * <p>Title: BootStrap Interface. Allows for generic behavior to the Bootstrap Manager.</p>
 * <p>Description: CR Basis</p>
 */
public interface IBootStrap
{
	/**
	 * This is the name of the bootstrap.
	 */
	public String getName();
	/**
	 * This is the description of the bootstrap.
	 */
	public String getDesc();
	/**
	 * All that the Bootstrap must do is set the BootStrapInfo
	 * which will tell the Boot Strap Manager how to handle the particular
	 * situation.
	 * @return BootStrapInfo
	 */

	public BootStrapInfo start(IBrowserManager theMgr, Window parentWindow, BootStrapManager bootMgr);
}
