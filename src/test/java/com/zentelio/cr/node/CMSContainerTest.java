/*
 * Starts a naming service in a child JVM on a free port and points network.cfg's master and
 * application nodes at it. It then runs TestContainer containers in their own JVMs and drives them
 * through RMI lookups: TestComp instance counts, vitals, clearing the error log, shutdown with
 * exit code 0, and a script scheduler whose added job outlasts a restart. Config values changed in
 * setup or in a test are written back after the class.
 */
package com.zentelio.cr.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnovio.naming.IPing;
import com.belnovio.naming.NamingService;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.util.ChildJava;
import com.zentelio.cr.util.schedule.DelayBasedRepeatingSchedule;
import com.zentelio.cr.util.schedule.IScheduledComponent;
import com.zentelio.cr.util.schedule.ScheduledJob;
import com.zentelio.cr.util.schedule.ScriptJob;

import java.io.File;
import java.io.FileWriter;
import java.rmi.Remote;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A naming service and containers of files/prod/tuning/TestContainer.xml, each in its own JVM on
 * a free loopback port.
 */
public class CMSContainerTest {

    private static int port;
    private static Process naming;
    private static ConfigMgr network;
    private static String masterNode;
    private static ConfigMgr scripts;
    private static String scriptStart;

    @BeforeClass
    public static void startNamingService() throws Exception {
        port = ChildJava.freePort();
        network = new ConfigMgr("network.cfg");
        masterNode = network.getString("MASTER_NODE");
        network.setString("MASTER_NODE", "localhost:" + port);
        network.setString("APPLICATION_NODE", "localhost:" + port);
        scripts = new ConfigMgr("script_comp.cfg");
        // Saved because the scheduler test rewrites the heartbeat start date.
        scriptStart = scripts.getString("HEARTBEAT.START_DATE");
        naming = ChildJava.startNamingService(port);
    }

    @AfterClass
    public static void stopNamingService() throws Exception {
        naming.destroy();
        network.setString("MASTER_NODE", masterNode);
        network.setString("APPLICATION_NODE", masterNode);
        scripts.setString("HEARTBEAT.START_DATE", scriptStart);
    }

    /**
     * The UID separates runs and names the container's error log, as in
     * TestContainer_container1.err.
     */
    private static Process startContainer(String uid) throws Exception {
        return ChildJava.start(Arrays.asList("-DUID=" + uid, "-DREDIRECT=false",
                "-Dcom.zentelio.cr.node.bootstraps=com.zentelio.cr.util.ServerResourceBootStrap"),
                CMSContainer.class, "TestContainer");
    }

    /**
     * Retries every 500 ms because the names are bound only some time after the container JVM
     * starts. After 60 seconds the last lookup failure is rethrown.
     */
    private static Remote lookup(String name) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return NamingService.lookup("rmi://localhost:" + port + "/" + name);
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Polls every 250 ms for up to 30 seconds, then asserts, so a timeout reports the actual
     * count.
     */
    private static void waitForCount(ICMSContainer container, int count) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (container.getInstanceCount("TestComp") != count && System.currentTimeMillis() < end) {
            Thread.sleep(250);
        }
        assertEquals(count, container.getInstanceCount("TestComp"));
    }

    /**
     * Requests shutdown and requires the process to end within 60 seconds with exit code 0.
     */
    private static void stop(ICMSContainer container, Process process) throws Exception {
        container.requestContainerShutdown();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }

    @Test
    public void containerKeepsItsComponentsBetweenMinAndMaxAndShutsDown() throws Exception {
        Process process = startContainer("container1");
        ICMSContainer container = (ICMSContainer) lookup("TestContainer");
        assertTrue(((IPing) lookup("TestComp")).ping());
        // The container starts one TestComp by itself.
        waitForCount(container, 1);

        container.startComponent("TestComp");
        container.startComponent("TestComp");
        // Two start requests from one instance give two instances, not three.
        waitForCount(container, 2);
        ICMSComponent[] components = container.getCMSComponents("TestComp");
        String[] uids = {components[0].getUID(), components[1].getUID()};
        // Both running instances are shut down, yet the count returns to one, and the remaining
        // instance has a UID different from both, so it was newly started.
        container.requestComponentShutdown("TestComp", uids[0]);
        container.requestComponentShutdown("TestComp", uids[1]);
        waitForCount(container, 1);
        assertFalse(Arrays.asList(uids).contains(container.getCMSComponents("TestComp")[0].getUID()));

        assertEquals(2, container.getVitals().getComponentInstanceCount());
        assertEquals("TestContainer", container.getContainerVitalsHolder().getContainerName());
        // The file name joins the container name and the UID, container1, given to startContainer.
        File errors = new File(FileMgr.getAbsoluteFile("../log/TestContainer_container1.err"));
        errors.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(errors);
        writer.write("an error line\n");
        writer.close();
        container.clearErrorLog();
        assertEquals(0, errors.length());

        stop(container, process);
    }

    @Test
    public void scheduledScriptsRunAndAddedJobsSurviveARestart() throws Exception {
        // Removes scheduler state a previous run may have saved, so the only added job is the one
        // below.
        new File(FileMgr.getLocalFile("tmp", "scriptscheduler.ser")).delete();
        File heartbeat = new File(FileMgr.getAbsoluteFile("../log/heartbeat.log"));
        File added = new File(FileMgr.getAbsoluteFile("../log/added_job.ran"));
        heartbeat.delete();
        added.delete();
        // a time that passed before a scheduler started is not run: the script's falls after the restart
        scripts.setString("HEARTBEAT.START_DATE", new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date(System.currentTimeMillis() + 120000)));

        Process process = startContainer("scheduler1");
        IScheduledComponent scheduler = (IScheduledComponent) lookup("ScriptScheduler");
        ScheduledJob job = new ScheduledJob();
        job.setJob(new ScriptJob("ADDED", "touch " + added.getPath()));
        // every minute from a minute on: a scheduler runs no time that passed before it started
        job.setJobSchedule(new DelayBasedRepeatingSchedule(new Date(System.currentTimeMillis() + 60000), 60000));
        scheduler.add(job);
        stop((ICMSContainer) lookup("TestContainer"), process);
        // The first run is stopped before the added job's first time, a minute after it was
        // scheduled, so the job has not run yet.
        assertFalse(added.exists());

        process = startContainer("scheduler2");
        scheduler = (IScheduledComponent) lookup("ScriptScheduler");
        // The new container's scheduler must list ADDED, so the job survived the restart.
        assertTrue(Arrays.asList(scheduler.getList()).contains("ADDED"));
        // Waits up to 3 minutes, long enough for the added job's minute and the heartbeat's start
        // two minutes after the date was set.
        long end = System.currentTimeMillis() + 180000;
        while (!(added.exists() && heartbeat.exists()) && System.currentTimeMillis() < end) {
            Thread.sleep(1000);
        }
        assertTrue(heartbeat.exists());
        assertTrue(added.exists());
        stop((ICMSContainer) lookup("TestContainer"), process);
    }
}
