package com.zentelio.cr.config;

import com.belnovio.naming.NamingService;

import java.io.Serializable;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetworkMgr
  implements Serializable
{

  private  Vector vMasterNode = new Vector();
  private  String appNode = null;
  private  int retryCount = 0;
  private String version = null;
  private String configFile;

  /**
   * The first missing entry stops loading: the error is printed and thrown, so no half-loaded
   * NetworkMgr is handed out.
   */
  public NetworkMgr(String configFile)
  {
    try {
    	this.configFile = configFile;
      ConfigMgr mgr = new ConfigMgr(configFile);
      String masterNode = mgr.getString("MASTER_NODE");
      if (masterNode == null)
      {
        throw new Exception("Master Node entry not found");
      }
      else if (masterNode.indexOf(",") < 0)
      {
        vMasterNode.addElement(masterNode);
      }
      else
      {
        // A value such as "m1:1099,m2:1099" yields two entries; StringTokenizer skips empty tokens
        // between commas.
        StringTokenizer tok = new StringTokenizer(masterNode, ",");
        while (tok.hasMoreElements()) {
          String node = (String)tok.nextElement();
          vMasterNode.addElement(node);
        }

      }
      appNode = mgr.getString("APPLICATION_NODE");
      if (appNode == null) {
        throw new Exception("Application Node entry not found");
      }
      else if (appNode.indexOf(":") < 0) {
        // The port check matters because getAppNodePort parses everything after the first colon as
        // an int.
        throw new Exception("Application Node does not contain a port.");
      }
      retryCount = mgr.getInt("MAX_CONNECT_ATTEMPTS");
      
      version = mgr.getString("VERSION");
      if (version == null) {
          throw new Exception("Version entry not found");
        }
      
    }
    catch (Exception ex)
    {
      System.err.println("Exception NetworkMgr()->" + ex.getMessage());
      throw new IllegalStateException("NetworkMgr " + configFile + ": " + ex.getMessage(), ex);
    }
  }

  public String getAppNodeAddress()
  {
    return appNode;
  }

  public int getAppNodePort()
  {
    // For "app1:1099" this gives 1099; a tail that is not numeric throws NumberFormatException.
    String sPort = appNode.substring(appNode.indexOf(":") + 1);
    return Integer.parseInt(sPort);
  }
  
  public String getQuery () {
	  if (version == null) return "";
	  return ("?version=" + version);
  }
  public String getRMIMasterNode()
  {
    String[] nodes = new String[vMasterNode.size()];
    vMasterNode.copyInto(nodes);
    // getValidNode returns null only after every candidate has failed the probe.
    String node = getValidNode(getRmiProtocol(nodes));
    // fall back to the first configured node when none responds
    if (node == null)
      return "rmi://" + nodes[0] + "/";
    else
      return node;
  }

  private String[] getRmiProtocol(String[] address) {
    String[] result = new String[address.length];
    for (int x = 0; x < address.length; x++)
      result[x] = ("rmi://" + address[x] + "/");

    return result;
  }

  /**
   * Looks up a name that is not expected to be bound. A NotBoundException still proves a registry
   * answered, so both it and a successful lookup count as reachable; a RemoteException counts as
   * not reachable.
   */
  public boolean isMasterNodeValid(String masterNode)
  {
    try {
      NamingService.lookup(masterNode + "NoObjectHere");
      return true;
    } catch (NotBoundException nb) {
      return true;
    }
    catch (RemoteException rm) {
    }
    return false;
  }

  private String getValidNode(String[] rmiNodes)
  {
    String[] nodes = rmiNodes;
    // Each failed node is dropped before the next random pick, so with distinct addresses each
    // node is probed at most once.
    do {
      String node = getRandomNode(nodes);
      if (isMasterNodeValid(node))
        return node;
      nodes = removeNodeFromList(nodes, node);
    }
    while (nodes.length != 0);

    return null;
  }

  private String getRandomNode(String[] nodes)
  {
    double dbl = Math.random() * nodes.length;
    // Rounding maps into 0..length, and length wraps to 0: with 3 nodes, 2.7 rounds to 3 and picks
    // index 0.
    int num = (int)Math.round(dbl);
    if (num >= nodes.length)
      num = 0;
    return nodes[num];
  }

  private String[] removeNodeFromList(String[] nodes, String badNode)
  {
    if (nodes.length == 1) {
      return new String[0];
    }
    String[] result = new String[nodes.length - 1];
    int y = 0;
    for (int x = 0; x < nodes.length; x++)
    {
      // Copies every entry that differs from the failed node, keeping their order.
      if (nodes[x].compareTo(badNode) != 0) {
        result[y] = nodes[x];
        y++;
      }
    }
    return result;
  }

  public String[] getRMIMasterNodes() {
    String[] result = new String[vMasterNode.size()];
	int x = 0;
	for (Enumeration enm = vMasterNode.elements(); enm.hasMoreElements(); x++) {
			StringBuffer buf = new StringBuffer("rmi://");
			buf.append((String)enm.nextElement());
			buf.append("/");
			result[x] = buf.toString();
	}
    return result;
  }

  public String getRMIAppNode()
  {
  	StringBuffer buf = new StringBuffer("rmi://");
  	buf.append(getAppNodeAddress());
  	buf.append("/");
    return buf.toString();
  }

  public void updateVersion(String version)
  {
    try
    {
      ConfigMgr mgr = new ConfigMgr(this.configFile);
      // The field changes only after setString returns normally; a failure is printed and the old
      // version stays.
      mgr.setString("VERSION", version);
      this.version = version;
    }
    catch (Exception ex) {
      System.err.println("Exception updateVersion()->" + ex);
    }
  }

  public int getRetryAttempts()
  {
    return retryCount;
  }

  public static void main(String[] args) {
    int port3000 = 0;
    int port4000 = 0;
    int port5000 = 0;
    int port6000 = 0;
    int port7000 = 0;

    NetworkMgr mgr = new NetworkMgr("network.cfg");
    System.out.println("mgr.getAppNodeAddress()->" + mgr.getAppNodeAddress());
    System.out.println("mgr.getAppNodePort()->" + mgr.getAppNodePort());
    System.out.println("mgr.getRMIAppNode()->" + mgr.getRMIAppNode());
    System.out.println("******************************************");
    String[] nodes = mgr.getRMIMasterNodes();
    for (int x = 0; x < nodes.length; x++) {
      System.out.println("mgr.getRMIMasterNodes()->" + nodes[x]);
    }
    System.out.println("******************************************");
    System.out.println("Master Node: " + mgr.getRMIMasterNode());
  }
}
