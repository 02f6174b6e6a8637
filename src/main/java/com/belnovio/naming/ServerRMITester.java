/*
 * Entry point that only creates an instance and marks it as started standalone.
 */
package com.belnovio.naming;

public class ServerRMITester {

    public static void main(String[] args) {
        ServerRMITester serverRMITester = new ServerRMITester();
        serverRMITester.invokedStandalone = true;

    }

    public ServerRMITester() {
    }
    private boolean invokedStandalone = false;
}
