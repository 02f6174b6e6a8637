/*
 * Chooses the next applet by running a command on a state object paired with the current applet.
 * For an applet class X, the state object is an instance of X_State, created by reflection and
 * cached in a static map shared by every instance. The constructor preloads one state object for
 * each applet in the model. processState calls the method named by the command and maps the
 * returned connection index to a class name through ModelEngine.
 */
package com.zentelio.cr.appmgr.state;

import com.zentelio.cr.appmgr.AppletManager;
import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSApplet;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StateManager {
  /**
   * Maps an applet class name to its state instance; because the map is static, states loaded
   * earlier survive across StateManager instances.
   */
  private static final HashMap htState = new HashMap(100);

  private IApplicationManager theAppMgr;
  private AppletManager appletManager;
  private static Class IAppMgr;

  static{
    try{
      IAppMgr = Class.forName("com.zentelio.cr.appmgr.IApplicationManager");
    }catch(Exception ex){
    }
  }
  public StateManager(AppletManager appletManager,IApplicationManager theAppMgr) {
    this.theAppMgr = theAppMgr;
    this.appletManager = appletManager;
    loadAllStateClasses();
  }

  public String processState(String command){
    long start = System.currentTimeMillis();
    String className = "unknown";
    try{
      Method method;
      CMSApplet applet = appletManager.getCurrentCMSApplet();
      className = applet.getClass().getName();
      Object stateObj = getStateObject(className);
      if(stateObj == null)return null;
      // The state method must be public, be named exactly as the command, take one
      // IApplicationManager and return an Integer.
      method = stateObj.getClass().getMethod(command, new Class[]{IAppMgr});
      Integer rc = (Integer)method.invoke(stateObj,new Object[]{theAppMgr});
      // A return of -1 means no transition; any other value is a connection index, so 1 picks the
      // parent's second child.
      if(rc.intValue() == -1) return null;
      String result = ModelEngine.getAppletClassName(className,rc.intValue());
      System.out.println("processState:"+(System.currentTimeMillis() - start));
      return result;
    }catch(NoSuchMethodException ex){
      System.out.println(className+"_State does not contain method ->"+command);
    }catch(Exception ex){
     System.out.print("StateManager.processState()->"+ex);
    }
    return null;
  }

  private Object getStateObject(String appletClassName){
    try{
      if(htState.containsKey(appletClassName)){
         return htState.get(appletClassName);
      }
      System.out.println("State Not Found, Loading..."+appletClassName+"_State");
      Class cls = Class.forName(appletClassName+"_State");
      Object obj = cls.newInstance();
      htState.put(appletClassName,obj);
      return obj;
    }catch(Exception ex){
      System.out.println("Exception loadState()->"+ex);
      return null;
    }
  }

  private void loadAllStateClasses(){
    try{
      String[] applets = ModelEngine.getAllApplets();
      for(int x = 0; x < applets.length;x++){
        try{
          String state = applets[x]+"_State";
          Class cls = Class.forName(state);
          Object obj = cls.newInstance();
          htState.put(applets[x],obj);
        }catch(ClassNotFoundException e){
          System.out.println("Loading state Exception:"+e);
        }
      }
    }catch(Exception ex){
        System.out.println("Exception loadAllStateClasses()->"+ex);
    }
  }


}
