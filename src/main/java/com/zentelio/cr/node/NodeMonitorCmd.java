/*
 * Looks up a node monitor through the naming service and starts or stops one named container, then
 * ends the JVM with the result as its exit code. main checks the arguments before the constructor
 * does the work, and the constructor always calls System.exit. An exit code of 1 means the remote
 * call reported success. 0 means it refused or an exception occurred.
 */
package com.zentelio.cr.node;

import com.belnovio.naming.NamingService;

import java.util.Vector;

public class NodeMonitorCmd {

    public NodeMonitorCmd( String nodeName, String command, String service ) {
        if( !nodeName.startsWith("rmi://") ) {
            nodeName = "rmi://"+nodeName;
        }
        System.out.println("NodeName: "+nodeName);
        System.out.println("Command : "+command);
        System.out.println("Service : "+service);
        int rc = 0;
        // The exit code comes from whichever branch ran. It stays 0 if neither matched, though
        // main admits only start and stop.
        if( command.equals("stop") ) {
            rc = stopComponent(nodeName, service);
        }
        if( command.equals("start") ) {
            rc = startComponent(nodeName, service);
        }
        System.exit(rc);
    }

    private int stopComponent( String nodeName, String service ) {
        try {
            INodeMonitor node = (INodeMonitor) NamingService.lookup(nodeName);
            ICMSContainer[] containers = node.getContainers(service);
            // Only the first container listed for the service is shut down. An empty array gives 0
            // without any shutdown call.
            return containers.length > 0 && node.shutdownContainer(service, containers[0].getUID()) ? 1 : 0;
        }catch (Exception ex) {
            // Lookup and remote failures are printed and give 0, the same result as a refused
            // request.
            System.out.println("Exception stopComponent()->"+ex);
            return 0;
        }
    }

    private int startComponent( String nodeName, String service ) {
        try {
            INodeMonitor node = (INodeMonitor) NamingService.lookup(nodeName);
            return node.startContainer(service) ? 1 : 0;
        }catch (Exception ex) {
            System.out.println("Exception startComponent()->"+ex);
            return 0;
        }
    }
            
    public static void main (String[] args) {
        if (args.length != 3) {
            System.out.println("Arguments: <host:port/NodeMonitorName> <Command: start/stop> <ContainerName>");
            System.exit(-1);
        }
        
        Vector vCmds = new Vector();
        vCmds.addElement("start");
        vCmds.addElement("stop");

        // The command is checked before construction because the constructor always ends the JVM.
        if (!vCmds.contains(args[1])) {
            System.out.println("Commands: start/stop");
            System.exit(-1);
        }
        new NodeMonitorCmd(args[0], args[1], args[2]);
    }
}
