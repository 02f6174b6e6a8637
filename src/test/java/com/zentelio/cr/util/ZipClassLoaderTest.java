/*
 * Compiles a small class into a temporary folder, packs its class file into a zip, and runs
 * ZipClassLoader.main with an empty folder, the zip and the class name. It then checks that the
 * class's constructor ran by looking for its message in the captured standard output.
 */
package com.zentelio.cr.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ZipClassLoaderTest {

    @Test
    public void mainLoadsAClassFromTheZipAfterAFolderWithoutIt() throws Exception {
        File dir = Files.createTempDirectory("zipped").toFile();
        File source = new File(dir, "Greeter.java");
        Files.write(source.toPath(), "public class Greeter { public Greeter() { System.out.println(\"greeted from the zip\"); } }".getBytes());
        // The compiler writes Greeter.class next to its source, where the zip step reads it from.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath());
        File zip = new File(dir, "greeter.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("Greeter.class"));
        out.write(Files.readAllBytes(new File(dir, "Greeter.class").toPath()));
        out.close();

        // System.out is swapped for a buffer so the constructor's message can be checked; the
        // finally block puts the original stream back.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // a folder without the class is passed over, as a zip without it is
            ZipClassLoader.main(new String[] {Files.createTempDirectory("empty").toString(), zip.getPath(), "Greeter"});
        } finally {
            System.setOut(stdout);
        }
        // The captured text is the failure message, so a failing run shows what was printed.
        assertTrue(printed.toString(), printed.toString().contains("greeted from the zip"));
    }
}
