package com.zentelio.cr.download.update;

import com.zentelio.cr.util.FileUtil;
import com.zentelio.cr.util.INIFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Description: The <code>Manifest</code> contains manifest information and
 * is sent to clients as well as peers.</p>
 */
public class Manifest implements Serializable {
    static final long serialVersionUID = -5122481806351486329L;

    public static final String NAME = "NAME";
    public static final String SIZE = "SIZE";

    public static final String FILES = "FILES";

    private Date statusDate;

    private String name;

    private Vector vFileEntry;

    /**
     * Stays -1 until setStatus is first called.
     */
    private int currentStatus;

    public Manifest(String manifestConfigFile) throws Exception {
        vFileEntry = new Vector();
        currentStatus = -1;
        statusDate = new Date();
        // Loading runs last so that vFileEntry already exists. Any parse failure propagates and
        // aborts construction.
        loadManifest(manifestConfigFile);
    }

    /**
     * Checks only the first entry with a matching name. A name that is not in the manifest returns
     * false.
     */
    public boolean isFileComplete(String filename) {
        FileEntry entry = null;
        Enumeration enm = vFileEntry.elements();

        while (enm.hasMoreElements()) {
            entry = (FileEntry) enm.nextElement();

            if (entry.getFileName().equals(filename)) {
                File file = new File(FileUtil.convertFileSeperators("../download/" + name + "/" + entry.getFileName()));

                // File.length() is 0 for a missing file, so an entry whose expected size is 0
                // reports complete even when the file is absent.
                if (entry.getFileSize() != file.length()) {
                    return false;
                } else {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * The array shares the FileEntry objects and keeps the vector's order.
     */
    public FileEntry[] getFileEntrys() {
        FileEntry[] result = new FileEntry[vFileEntry.size()];

        int x = 0;
        Enumeration enm = vFileEntry.elements();

        while (enm.hasMoreElements()) {
            FileEntry entry = (FileEntry) enm.nextElement();
            result[x] = entry;
            x++;
        }

        return result;
    }

    /**
     * Uses two passes. The first finds files whose length differs from the expected size. The
     * second finds files absent from the directory, which the first pass misses when the expected
     * size is 0. Returns null, not an empty array, when every file is present and full size.
     */
    public String[] getIncompleteFiles() {

        try {
            FileEntry entry = null;
            Vector vFiles = new Vector();
            Enumeration enm = vFileEntry.elements();

            while (enm.hasMoreElements()) {
                entry = (FileEntry) enm.nextElement();
                File f = new File(FileUtil.convertFileSeperators("../download/" + name + "/" + entry.getFileName()));

                if (entry.getFileSize() != f.length()) {
                    vFiles.addElement(entry);
                }

            }

            // Check for files that do not exist
            File files = new File(FileUtil.convertFileSeperators("../download/" + name));
            // list() gives null when the directory does not exist or cannot be read. Treating that
            // as empty marks every entry as missing.
            String[] list = files.list();
            if (list == null) {
                list = new String[0];
            }

            Enumeration enumFile = vFileEntry.elements();
            while (enumFile.hasMoreElements()) {
                FileEntry file2 = (FileEntry) enumFile.nextElement();
                boolean found = false;
                for (int x = 0; x < list.length; ++x) {
                    if (file2.getFileName().equals(list[x])) found = true;
                }
                // The contains check stops an entry from being listed twice when it is both short
                // and absent.
                if (!found && !vFiles.contains(file2)) vFiles.addElement(file2);
            }

            if (vFiles.size() == 0) {
                return null;
            }

            String[] names = new String[vFiles.size()];

            for (int x = 0; x < names.length; x++) {
                entry = (FileEntry) vFiles.elementAt(x);
                names[x] = entry.getFileName();
            }

            return names;
        } catch (Exception ex) {
            System.out.println("Exception isUpdateComplete()->" + ex);
        }

        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * The date is refreshed even when the status value does not change.
     */
    public void setStatus(int status) {
        statusDate = new Date();
        currentStatus = status;
    }

    public int getStatus() {
        return currentStatus;
    }

    public Date getStatusDate() {
        return statusDate;
    }

    public boolean isUpdateComplete() {
        String[] names = getIncompleteFiles();
        return (names == null);
    }

    public void addFile(String fileName, byte[] file) {

        try {
            File base = new File(FileUtil.convertFileSeperators("../download"));
            File dir = new File(FileUtil.convertFileSeperators("../download/" + name));
            File newFile = new File(FileUtil.convertFileSeperators("../download/" + name + "/" + fileName));
            // Canonical paths resolve "..", so a fileName such as "../other/x" that resolves
            // outside the manifest directory is refused. The manifest directory itself must also
            // lie under ../download.
            if (!isInside(base, dir) || !isInside(dir, newFile)) {
                System.out.println("Exception Manifest.addFile()->invalid file path: " + name + "/" + fileName);
                return;
            }

            if (!dir.exists()) dir.mkdirs();
            // An existing file with the same name is overwritten, not appended to.
            FileOutputStream out = new FileOutputStream(newFile);
            try {
                out.write(file);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            // Failures are only printed, so callers get no signal; completeness is later judged by
            // size checks.
            System.out.println("Exception Manifest.addFile()->" + ex);
        }
    }

    private static boolean isInside(File base, File target) throws IOException {
        // The trailing separator stops "/x/download" from matching "/x/downloadX". It also makes a
        // target equal to the base fail.
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Duplicate names are not checked, so repeated entries are all kept.
     */
    public void addFileEntry(String name) {
        vFileEntry.addElement(new FileEntry(name));
    }

    public void addFileEntry(FileEntry file) {
        vFileEntry.addElement(file);
    }

    private void loadManifest(String configFile) throws Exception {
        INIFile ini = new INIFile(configFile, false);
        name = ini.getValue(NAME);
        System.out.println("Manifest Name: " + name);
        String files = ini.getValue(FILES);
        System.out.println("Manifest Files: " + files);
        String sFile = null;
        String sSize = null;
        FileEntry entry = null;

        // StringTokenizer drops empty tokens but does not trim spaces. "a, b" yields " b", and the
        // lookup becomes " b.SIZE".
        StringTokenizer tokenizer = new StringTokenizer(files, ",");

        while (tokenizer.hasMoreElements()) {
            sFile = (String) tokenizer.nextElement();
            entry = new FileEntry(sFile);
            sSize = ini.getValue(sFile + "." + SIZE);
            System.out.println("Manifest Files Size: " + sSize);
            // A size value that is not a decimal long throws NumberFormatException, which escapes
            // the constructor.
            entry.setFileSize(new Long(sSize).longValue());
            vFileEntry.addElement(entry);
        }
    }
}
