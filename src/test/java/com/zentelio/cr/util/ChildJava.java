package com.zentelio.cr.util;

import com.belnovio.naming.RMINamingService;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class in a new JVM with the tests' class path, in the tests' working directory.
 */
public class ChildJava {

    private static int started = 0;
    private static Map<Process, File> outputs = new HashMap<Process, File>();

    private static List<String> command(List<String> options, Class mainClass, String... args) {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // The tests' machine may be busy: a naming service gets 20 s to hand out its stub (the
        // options, which come after, may say otherwise). The options come before the long class
        // path, so that ps lines cut at 600 columns (LinuxProcessStats) still show them.
        command.addAll(Arrays.asList("-Djava.rmi.server.ignoreStubClasses=true", "-DNS_FIND_RETRY=100"));
        command.addAll(options);
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), mainClass.getName()));
        command.addAll(Arrays.asList(args));
        return command;
    }

    /**
     * Runs the program to its end (at most a minute) and gives back what it printed.
     */
    public static String run(Class mainClass, String... args) throws Exception {
        Process process = start(new ArrayList<String>(), mainClass, args);
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        return printed(process);
    }

    /**
     * Starts the program with the given JVM options and leaves it running; what it prints goes
     * to <simple class name>_<n>.out in the working directory.
     */
    public static Process start(List<String> options, Class mainClass, String... args) throws IOException {
        return startIn(null, options, mainClass, args);
    }

    /**
     * As start, in the given network namespace (ip netns) when it is not null.
     */
    public static Process startIn(String netns, List<String> options, Class mainClass, String... args) throws IOException {
        File output = new File(mainClass.getSimpleName() + "_" + (++started) + ".out");
        List<String> command = command(options, mainClass, args);
        if (netns != null) command.addAll(0, Arrays.asList("ip", "netns", "exec", netns));
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(output).start();
        outputs.put(process, output);
        return process;
    }

    /**
     * What a started program has printed so far.
     */
    public static String printed(Process process) throws IOException {
        return new String(Files.readAllBytes(outputs.get(process).toPath()), StandardCharsets.UTF_8);
    }

    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /**
     * Starts a naming service on the loopback port, with load balancing and monitoring on, and
     * waits until it answers.
     */
    public static Process startNamingService(int port, String... options) throws Exception {
        List<String> all = new ArrayList<String>(Arrays.asList("-DNS_PORT=" + port, "-DNS_IP_ADDRESS=127.0.0.1",
                "-DNS_LOAD_BALANCE=true", "-DNS_MONITOR=true", "-DNS_REDIRECT=false"));
        all.addAll(Arrays.asList(options));
        Process naming = start(all, RMINamingService.class);
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                new Socket("127.0.0.1", port).close();
                return naming;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(250);
            }
        }
    }
}
