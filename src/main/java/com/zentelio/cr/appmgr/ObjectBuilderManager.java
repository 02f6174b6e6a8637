/*
 * Creates object builders by reflection from a class name, registers each as the single edit area,
 * initializes it and starts its build. The builder later hands its result back through
 * processObject, which unregisters and cleans it up and then passes the object to the applet.
 * lastBuilder tracks the builder in progress so that cleanUpLastBuilder can dispose of it on
 * cancel.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.CMSApplet;

import java.util.Hashtable;

public class ObjectBuilderManager implements IObjectBuilderManager {
  private IApplicationManager theAppMgr;
  private Hashtable htObjects = new Hashtable();
  private IObjectBuilder lastBuilder;

  public ObjectBuilderManager(IApplicationManager theAppMgr) {
    this.theAppMgr = theAppMgr;
  }

  public void buildObject(CMSApplet applet, String command, String className) {
	 buildObject(applet,command,className,null);
  }
  /**
   * This will clean up last builder -- Use when cancel.
   */
  public void cleanUpLastBuilder(){
	  if(lastBuilder!=null)
		  lastBuilder.cleanup();
	  lastBuilder=null;
  }
  public void buildObject(CMSApplet applet, String command, String className, Object initValue) {
	  IObjectBuilder bldr = getBuilder(className);
	  // A class that cannot be loaded, instantiated or cast gives null, and the request is then
	  // ignored silently.
	  if (bldr == null)
		  return;
	  theAppMgr.registerSingleEditArea(bldr);
	  bldr.init(this, theAppMgr);
	
	  bldr.build(command,applet, initValue);
	  // Kept only after build so that a cancel can clean it up.
	  lastBuilder = bldr;
  }

  public void processObject(CMSApplet applet, String command, Object theObj,
  						  IObjectBuilder bldr) {
  	theAppMgr.unRegisterSingleEditArea(bldr);
  	bldr.cleanup();
  	// The builder is unregistered and cleaned up before the applet receives the object.
  	applet.objectEvent(command, theObj);
  	lastBuilder = null;
  }

  private IObjectBuilder getBuilder(String className) {
	  try {
		  // Needs a public no-argument constructor; each call makes a fresh instance.
		  return (IObjectBuilder) Class.forName(className).newInstance();
	  }
	  catch (Exception ex) {
		  System.out.println("ERROR getBuilder()->" + ex);
		  return null;
	  }
  }
}
