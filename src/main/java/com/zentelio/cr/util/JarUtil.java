package com.zentelio.cr.util;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import javax.swing.JOptionPane;

/**
 * Utility class to perform miscellaneous operations on JAR files.
 */
public class JarUtil {
    /**
     * Adds the selected entry/entries to the named jar file.  If the named jar file does
     * not exist then the selected files/directories will be added to a new jarfile.
     *
     * @param jarFile the jar file to add to
     * @param entryFiles the files/directories to add
     * @param parentDir the path prefix stripped from the entry names
     *
     * @return the entries that were added
     *
     * @throws IOException 
     */
    public static JarEntry[] addEntries(File jarFile, File[] entryFiles,
                                        String parentDir) throws IOException {
        File tempFile = new File(jarFile.getAbsolutePath() + ".tmp");
        JarOutputStream jos = new JarOutputStream(new FileOutputStream(tempFile));
        JarFile aJarFile = null;

        ArrayList aList = new ArrayList();
        try {
        aJarFile = (jarFile.exists()) ? new JarFile(jarFile) : null;

        for (int i = 0; i < entryFiles.length; i++) {
            addEntriesToTempFile(aJarFile, tempFile, entryFiles[i],
                                 parentDir, jos, aList);
        }
        if (aJarFile != null) {
            Enumeration enm = aJarFile.entries();
            while (enm.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enm.nextElement();
                if (containsEntry(aList, entry)) {
                    continue;
                }
                InputStream is = aJarFile.getInputStream(entry);
                ZipEntry copy = new ZipEntry(entry);
                copy.setCompressedSize(-1);
                jos.putNextEntry(copy);
                int buf = -1;
                while ((buf = is.read()) != -1) {
                    jos.write(buf);

                }
                jos.closeEntry();
            }
            aJarFile.close();
        }
        } catch (IOException e) {
            closeQuietly(jos);
            closeQuietly(aJarFile);
            tempFile.delete();
            throw e;
        }
        try {
            jos.close();
            jarFile.delete();

            boolean ok = tempFile.renameTo(jarFile);
            if (!ok) {
                throw new IOException("could not rename tmp jarfile");
            }
        } catch (ZipException ze) {
            ze.printStackTrace();
            throw ze;
        }
        return (JarEntry[]) aList.toArray(new JarEntry[aList.size()]);
    }

    /**
     * Removes the selected entry/entries from the named jar file.  If the named jar does not
     * exist an empty jar file is written in its place.
     *
     * @param jarFile the jar file to remove from
     * @param jarEntries the names of the entries to remove
     *
     * @throws IOException 
     */
    public static void removeEntries(File jarFile, String[] jarEntries) throws IOException {
        Arrays.sort(jarEntries);
        File tempFile = new File(jarFile.getAbsolutePath() + ".tmp");
        JarOutputStream jos = new JarOutputStream(new FileOutputStream(tempFile));
        if (jarFile.exists()) {
            JarFile aJarFile = new JarFile(jarFile);
            Enumeration enm = aJarFile.entries();
            while (enm.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enm.nextElement();
                if (Arrays.binarySearch(jarEntries, entry.getName()) < 0) {
                    InputStream is = aJarFile.getInputStream(entry);
                    ZipEntry copy = new ZipEntry(entry);
                    copy.setCompressedSize(-1);
                    jos.putNextEntry(copy);
                    int buf = -1;
                    while ((buf = is.read()) != -1) {
                        jos.write(buf);

                    }
                    jos.closeEntry();
                }
            }
            aJarFile.close();
        }
        jos.close();
        jarFile.delete();
        boolean ok = tempFile.renameTo(jarFile);
        if (!ok) {
            throw new IOException("could not rename tmp jarfile");
        }
    }

    /**
     * Extracts the named entry or entries from a jar file.  The entries will be expanded
     * into the target directory.
     *
     *
     * @param jarFile 
     * @param targetDir 
     * @param jarEntries 
     *
     * @throws IOException 
     */
    public static File[] extractFromJar(File jarFile, File targetDir, String[] jarEntries) throws IOException {
        ZipEntry entry = null;
        InputStream in = null;
        FileOutputStream fos = null;
        String path = targetDir.getAbsolutePath() + File.separator;
        ArrayList result = new ArrayList();

        JarFile jar = new JarFile(jarFile);
        try {
        for (int i = 0; i < jarEntries.length; i++) {
            // we skip the manifest directory if present.
            if (!jarEntries[i].equals("META-INF/")) {

                entry = jar.getEntry(jarEntries[i]);
                if (entry != null) {
                    File entryFile = new File(path + convertFileSeparatorsToOS(entry.getName()));
                    if (!isWithinDirectory(targetDir, entryFile)) {
                        throw new IOException("jar entry is outside of the target directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        entryFile.mkdirs();
                    } else {
                        if (entryFile.exists()) {
                            Trace.out("File exists: " + entryFile);
                            String overwrite = System.getProperty("user.overwrite_file");

                            if (overwrite.equals("dont")) {
                                continue;
                            } else if (overwrite.equals("prompt")) {

                                int ans = JOptionPane.showConfirmDialog(null, "Overwrite file?  " + entryFile.getName(), "File Exists", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

                                if (ans == JOptionPane.NO_OPTION) {
                                    continue;
                                } else if (ans == JOptionPane.CANCEL_OPTION) {
                                    return (File[]) result.toArray(new File[result.size()]);
                                }
                            }

                        }
                        entryFile.getParentFile().mkdirs();

                        in = jar.getInputStream(entry);
                        fos = new FileOutputStream(entryFile);

                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            fos.write(buf, 0, len);

                        }
                        in.close();
                        fos.close();
                        result.add(entryFile);
                    }
                }
            }
        }
        return (File[]) result.toArray(new File[result.size()]);
        } finally {
            jar.close();
        }
    }

    /**
     * Converts '\' or '/' characters to file.separator. Mostly for ZipEntries,
     * which are, while not harmful, anomalous.
     *
     * @param fileName 
     *
     * @return 
     */
    public static String convertFileSeparatorsToOS(String fileName) {
        fileName = fileName.replace('/', '\\');
        return fileName.replace('\\', File.separatorChar);
    }

    /**
     * Converts all File Separators in fileName to '/'. Necessary since jar files
     * must always use '/' regardless of the OS.
     *
     * @param fileName 
     *
     * @return 
     */
    public static String convertFileSeparatorsToJarSeperators(String fileName) {
        // must ALWAYS use forward slash in a JAR file
        return fileName.replace('\\', '/');
    }

    public static boolean containsEntry(List aList, ZipEntry entry) {
        for (int i = aList.size() - 1; i >= 0; i--) {
            Object o1 = aList.get(i);
            if (o1 instanceof ZipEntry) {
                ZipEntry ze = (ZipEntry) o1;
                if (ze.getName().equals(entry.getName())) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Get a file from a jar entry.
     *
     * @param jarName    The name of the jar file on disk.
     * @param jarEntry   A String representing the name of the entry in the jar
     *                   file to be extracted.
     *
     * @return The extracted File object, or null if it didn't work.
     *
     * @exception IOException If a file operation fails.
     */
    public static File getEntryAsFile(String jarName, String jarEntry) throws IOException {
        File[] files = JarUtil.extractFromJar(
                new File(jarName),
                File.createTempFile("tmp", null).getParentFile(),
                new String[]{jarEntry});
        if (files != null && files.length > 0) {
            return files[0];
        }
        return null;
    }

    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath)) {
            return true;
        }
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    private static void addEntriesToTempFile(JarFile jarFile, File tempFile, File entryFile, String parentFile,
                                             JarOutputStream jos,
                                             ArrayList list) throws IOException {
        if (entryFile.isDirectory()) {
            File[] children = entryFile.listFiles();
            for (int i = 0; i < children.length; i++) {
                addEntriesToTempFile(jarFile, tempFile, children[i], parentFile, jos, list);
            }
        } else {
            String name = entryFile.getName();
            if (entryFile.getCanonicalPath().indexOf(parentFile) > -1) {
                name = entryFile.getCanonicalPath().substring(parentFile.length());
            }
            name = JarUtil.convertFileSeparatorsToJarSeperators(name);
            Trace.out("adding zipentry: " + name);
            if (jarFile != null) {
                if (jarFile.getEntry(name) != null) {
                    String overwrite = System.getProperty("user.overwrite_entry");

                    if (overwrite.equals("dont")) {
                        return;
                    } else if (overwrite.equals("prompt")) {
                        int ans = JOptionPane.showConfirmDialog(null, "Overwrite entry?  " + entryFile.getName(), "Entry Exists", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (ans == JOptionPane.NO_OPTION) {
                            return;
                        } else if (ans == JOptionPane.CANCEL_OPTION) {
                            throw new IOException("add entry cancelled.");
                        }
                    }
                }

            }
            long length = entryFile.length();
            byte[] array = new byte[(int) length];
            DataInputStream dis = new DataInputStream(new FileInputStream(entryFile));
            dis.readFully(array, 0, (int) length);
            dis.close();
            JarEntry jarEntry = new JarEntry(name);
            jos.putNextEntry(jarEntry);
            jos.write(array, 0, (int) length);
            list.add(jarEntry);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
