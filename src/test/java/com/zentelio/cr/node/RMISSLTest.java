/*
 * Checks that a component tuned with USE_SSL is exported over SSL, and that the SSL server socket
 * factory fails with an IOException when the key store is missing. The first test makes a one-day
 * RSA key pair with the JDK keytool, exports its certificate into a separate trust store, and
 * writes an XML tuning for a container with one component. It then starts the naming service and
 * the container in child JVMs. The container JVM gets the key store and this JVM gets the trust
 * store, so the lookup and ping here succeed only if the handshake does; the finally block removes
 * the files and properties and restores the config.
 */
package com.zentelio.cr.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.IPing;
import com.belnovio.naming.NamingService;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.node.ssl.RMISSLServerSocketFactory;
import com.zentelio.cr.util.ChildJava;
import com.zentelio.cr.xml.DefaultObjectXML;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A container whose component has USE_SSL=true, with a key store made here by keytool; the
 * naming service and the container in their own JVMs on a free loopback port.
 */
public class RMISSLTest {

    /**
     * Runs keytool from the running JRE, with output and errors sent to keytool.out, and fails
     * unless it exits with 0.
     */
    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("keytool.out")).start().waitFor());
    }

    /**
     * Retries every 500 ms for up to 60 seconds while the container JVM binds its objects,
     * rethrowing the last failure.
     */
    private static Remote lookup(String url) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return NamingService.lookup(url);
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(500);
            }
        }
    }

    @Test
    public void componentWithUseSslAnswersOverSsl() throws Exception {
        File keyStore = new File("ssl_test.jks");
        File trustStore = new File("ssl_test_trust.jks");
        File cert = new File("ssl_test.cer");
        // Old stores are removed because keytool adds to an existing store and fails on an alias
        // already present.
        keyStore.delete();
        trustStore.delete();
        keytool("-genkeypair", "-alias", "rmi", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
                "-storetype", "JKS", "-keystore", keyStore.getPath(), "-storepass", "secret1", "-keypass", "secret1");
        keytool("-exportcert", "-alias", "rmi", "-keystore", keyStore.getPath(), "-storepass", "secret1", "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "rmi", "-file", cert.getPath(), "-storetype", "JKS",
                "-keystore", trustStore.getPath(), "-storepass", "secret1");

        ContainerTuning tuning = new ContainerTuning("SSLTestContainer");
        ComponentTuning component = new ComponentTuning("TestComp");
        component.setComponentClassName(TestCompImpl.class.getName());
        component.setProperty(CMSComponent.CONFIG_FILE, "test_comp.cfg");
        component.setProperty(CMSComponent.USE_SSL, "true");
        // A minimum and maximum of 1 keep exactly one component instance in the container.
        component.setDefaultMinCount(1);
        component.setDefaultMaxCount(1);
        tuning.addComponentTuning(component);
        File tuningFile = new File(FileMgr.getLocalFile("tuning", "SSLTestContainer.xml"));
        FileWriter writer = new FileWriter(tuningFile);
        writer.write(new DefaultObjectXML().toXML(tuning));
        writer.close();

        int port = ChildJava.freePort();
        ConfigMgr network = new ConfigMgr("network.cfg");
        String shipped = network.getString("MASTER_NODE");
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        // The trust store is set in this JVM, which is the SSL client for the lookup and ping.
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret1");
        Process naming = ChildJava.startNamingService(port);
        // The key store goes to the container JVM, which holds the server side of the SSL sockets.
        Process container = ChildJava.start(Arrays.asList("-DUID=ssl1", "-DREDIRECT=false",
                "-Djavax.net.ssl.keyStore=" + keyStore.getAbsolutePath(), "-Djavax.net.ssl.keyStorePassword=secret1"),
                CMSContainer.class, "SSLTestContainer");
        try {
            Remote comp = lookup("rmi://localhost:" + port + "/TestComp");
            // The stub's string form names its client socket factory, which shows the remote
            // reference was exported with the SSL factory.
            assertTrue(comp.toString(), comp.toString().contains("RMISSLClientSocketFactory"));
            assertTrue(((IPing) comp).ping());
            ((ICMSContainer) lookup("rmi://localhost:" + port + "/SSLTestContainer")).requestContainerShutdown();
            assertTrue(container.waitFor(60, TimeUnit.SECONDS));
        } finally {
            container.destroy();
            naming.destroy();
            tuningFile.delete();
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            network.setString("MASTER_NODE", shipped);
            network.setString("APPLICATION_NODE", shipped);
        }
    }

    @Test
    public void aMissingKeyStoreIsAnIOException() throws Exception {
        System.setProperty("javax.net.ssl.keyStore", new File("no_such_store.jks").getAbsolutePath());
        try {
            // With the key store property pointing at a missing file, creating a server socket
            // must throw an IOException; reaching the next line means a socket was made.
            RMISSLServerSocketFactory.forName(null).createServerSocket(0).close();
            throw new AssertionError("server socket made");
        } catch (IOException expected) {
        } finally {
            System.clearProperty("javax.net.ssl.keyStore");
        }
    }
}
