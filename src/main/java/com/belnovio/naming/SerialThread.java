/*
 * Daemon loop that, once a minute, scans one directory for files whose names start with rns_ and
 * deletes any that cannot be opened as a Java serialization stream. Opening an ObjectInputStream
 * reads and checks only the stream header, so a file with a valid header is kept even if the rest
 * of it is never read.
 */
package com.belnovio.naming;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;

public class SerialThread extends Thread {
    private String dir;

    public SerialThread(String dir) {
        this.dir = dir;
        setDaemon(true);
    }
    public void run() {
        while (true) {
            try {
		File file = new File(dir);

                // List only the rns_ stub files.
                String fns[] = file.list(rnsFileFilter);
                // fns is null when dir does not exist or is not a directory, and then the loop is
                // skipped.
                for (int x = 0; fns != null && x < fns.length; x++) {
                    FileInputStream fis = null;
                    try {

                        System.out.println("checking File: " + file.getPath()+File.separator+fns[x]);
                        fis = new
                            FileInputStream(file.getPath()+File.separator+fns[x]);

                        ObjectInputStream ois = new ObjectInputStream(fis);
                        // Match the closes with the opens
                        ois.close();
                    } catch (Exception ex) {
                        // Any failure to open the file or read its header closes the raw stream
                        // quietly before the file is deleted.
                        if (fis != null) {
                            try { fis.close(); } catch (Exception e) { }
                        }
                        File deleteFile = new File(file, fns[x]);
                        deleteFile.delete();
                    }
                }
                // Waits sixty seconds between passes. An exception thrown earlier in the pass
                // skips this sleep, so the next pass starts at once.
                sleep(60*1000);
            } catch (Exception ex) {
                System.out.println("Exception SerialThread.run()->" + ex);
                ex.printStackTrace();
            }
        }
    }

    private final FilenameFilter rnsFileFilter = new FilenameFilter() {
        public boolean accept(File file, String fn) {
            return (fn.startsWith("rns_"));
        }
    };

}
