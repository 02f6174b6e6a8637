/*
 * Holds one file's name and its expected size in bytes. It is serializable so that it can travel
 * inside a Manifest. The size stays zero until setFileSize is called.
 */
package com.zentelio.cr.download.update;

import java.io.Serializable;

/**
 * <p>Description: The <code>FileEntry</code> class contains information about a
 * file</p>
 */

public class FileEntry implements Serializable {

    private static final long serialVersionUID = -7030996681113441196L;

    private String fileName;

    private long fileSize;

    public FileEntry(String file) {
        fileName = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileSize(long size) {
        fileSize = size;
    }

    public long getFileSize() {
        return fileSize;
    }

}
