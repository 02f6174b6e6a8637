/*
 * Static access point to a single MasterModel kept in an XML file, which is read and written
 * through MasterModelXML. Most operations first reload the model from the file, then read or
 * change it. After any change they write the whole model back, so the file stays the copy that
 * counts. getAppletClassName is the exception and reads the in-memory model without reloading. The
 * model is first loaded when the class initializes; a failure there is only logged, and the model
 * stays null until a later load or creation.
 */
package com.zentelio.cr.appmgr.state;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.xml.MasterModelXML;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ModelEngine {
  /**
   * Null until a file is read or until addConnect or setHome creates a model.
   */
  private static MasterModel model;
  private static String modelFile = FileMgr.getLocalFile("xml","model.xml");

  static{
    try{
      loadMasterModel();
    }catch(ModelException ex){
        System.out.println("Exception->ModelEngine.init() "+ex);
    }
  }
  public ModelEngine(){

  }


  /**
   * This and setHome are the only calls that create a model when none exists. An unknown parent
   * gets a new holder, and the return value is the child's connection index.
   */
  public static int addConnect(String appletParentName, String appletChildName)
    throws ModelException{
    loadMasterModel();
    if(model == null)model = new MasterModel();
    MasterAppletHolder holder = model.getAppletHolder(appletParentName);
    if(holder == null){
      holder = new MasterAppletHolder(appletParentName);
      model.addAppletHolder(appletParentName,holder);
    }
    int index = holder.addConnect(appletChildName);
    saveMasterModel();
    return index;
  }
  public static String getAppletClassName(String appletParentName, int connection)
    throws ModelException{
    // Uses the cached model without reloading, so it reflects the last load or save.
    if(model == null)throw new ModelException("model.ser is not present.");
    MasterAppletHolder holder = model.getAppletHolder(appletParentName);
    if(holder == null)throw new ModelException("No applet holder for "+appletParentName);
    return holder.getConnectAt(connection);
  }


  public static void setConnectionAt(String appletParentName, String appletChildName, int connectAt)
    throws ModelException{
    loadMasterModel();
    if(model == null)throw new ModelException("model.ser is not present.");
    MasterAppletHolder holder = model.getAppletHolder(appletParentName);
    if(holder == null)throw new ModelException("No applet holder for "+appletParentName);
    holder.setConnectAt(appletChildName,connectAt);
    saveMasterModel();
  }

  public static String[] getChildApplets(String parentApplet)
    throws ModelException{
     loadMasterModel();
     if(model == null)throw new ModelException("model.ser is not present.");
     MasterAppletHolder holder = model.getAppletHolder(parentApplet);
     // Returns null rather than an empty array for an unknown parent. Connections marked deleted
     // with "null" are left out.
     if(holder == null)return null;
     ArrayList aKids = new ArrayList();
     ConnectHolder[] holders = holder.getConnectHolders();
     for(int x = 0; x < holders.length;x++){
       if(!holders[x].isConnectDeleted()){
         aKids.add(holders[x].getCMSAppletClassName());
       }
     }
     return (String[])aKids.toArray(new String[aKids.size()]);
  }

  public static int getConnectIndex(String parentApplet, String childApplet)
    throws ModelException{
     loadMasterModel();
     if(model == null)throw new ModelException("model.ser is not present.");
     MasterAppletHolder holder = model.getAppletHolder(parentApplet);
     // Returns -1 both for an unknown parent and for a child that is not connected.
     if(holder == null)return -1;
     return holder.getConnectIndex(childApplet);
  }

  public static ConnectHolder[] getConnectHolders(String aParentCMSAppletClassName)
    throws ModelException {
    loadMasterModel();
    if(model == null)throw new ModelException("model.ser is not present.");
    MasterAppletHolder holder = model.getAppletHolder(aParentCMSAppletClassName);
    if(holder != null){
      return holder.getConnectHolders();
    }
    return null;
  }

  public static void deleteConnect(String appletParentName, String appletChildName)
    throws ModelException{
    loadMasterModel();
    if(model == null)throw new ModelException("model.ser is not present.");
    MasterAppletHolder holder = model.getAppletHolder(appletParentName);
    // For an unknown parent nothing changes and nothing is written.
    if(holder == null)return;
    holder.removeConnect(appletChildName);
    saveMasterModel();
  }
  public static String getHome()
    throws ModelException {
    loadMasterModel();
    if(model == null)throw new ModelException("model.ser is not present.");
    return model.getHome();
  }
  public static void setHome(String className)
    throws ModelException{
    loadMasterModel();
    if(model == null)model = new MasterModel();
    model.setHome(className);
    saveMasterModel();
  };

  public static String[] getAllApplets()
    throws ModelException{
    loadMasterModel();
    // With no model this returns an empty array rather than throwing.
    if(model == null) return new String[0];
    return model.getAllApplets();
  }

  public static boolean deleteApplet(String className)
    throws ModelException{
    loadMasterModel();
    if(model == null)throw new ModelException("model.ser is not present.");
    // The file is rewritten even when nothing was removed.
    boolean flag = model.removeApplet(className);
    saveMasterModel();
    return flag;
  }

  public static void setMasterModelFileName(String fileName){
    // Later loads and saves use this path; the model already in memory stays until the next
    // reload.
    modelFile = fileName;
  }

  public static String getMasterModelFileName(){
    return modelFile;
  }

  private static void loadMasterModel()
   throws ModelException{
   File file = new File(modelFile);
   // With no file, the in-memory model is kept as it is, possibly null.
   if(file.exists()){
     try{
       List list = new MasterModelXML().toObjects(file.getCanonicalPath());
       // Only the first parsed object is used; an empty list keeps the current model.
       if(list.size() > 0){
         model = (MasterModel)list.get(0);
       }
     }catch(Exception ex){
        throw new ModelException(ex.getMessage());
     }
   }
  }

  private static void saveMasterModel()
   throws ModelException{
   try{
     File file = new File(modelFile);
     // FileWriter truncates the file, so each save replaces all of its previous contents.
     FileWriter fw = new FileWriter(file);
     fw.write(new MasterModelXML().toXML(model));
     fw.close();
   }catch(Exception ex){
     throw new ModelException(ex.getMessage());
   }
  }
}
