/*
 * Moves whole files in and out of a folder chosen per transfer name through filetransfer.cfg.
 * prepareTransport loads every plain file of the folder into a Transport. saveTransport writes one
 * Transport back into the folder of the transfer it names. Subclasses change only the key suffix.
 */
package com.zentelio.cr.filetransfer;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The register's side of the file transfers: the files of transfer <name> are those of the
 * folder filetransfer.cfg names under <name>.CLIENT_DIR.
 */
public class FileTransferClientServices extends FileTransferServices {
    /**
     * Suffix of the key <transfer>.<dirKey>. A subclass constructor switches it before any lookup.
     */
    protected String dirKey = "CLIENT_DIR";

    private File getDirectory(String transfer) {
        return new File(FileMgr.getAbsoluteFile(new ConfigMgr("filetransfer.cfg").getString(transfer + "." + dirKey)));
    }

    public Transport[] prepareTransport(final String from) throws Exception {
        ArrayList transports = new ArrayList();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // array. Subfolders are skipped, and each file is read whole into memory.
        File[] files = getDirectory(from).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    transports.add(new Transport(from, files[i].getName(), Files.readAllBytes(files[i].toPath())));
                }
            }
        }
        return (Transport[]) transports.toArray(new Transport[transports.size()]);
    }

    public void saveTransport(Transport t) throws Exception {
        File dir = getDirectory(t.getTransfer());
        dir.mkdirs();
        // Only the last path element of the sent name is kept, so the file lands directly in the
        // folder. An existing file of that name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, new File(t.getFileName()).getName()));
        try {
            out.write(t.getData());
        } finally {
            out.close();
        }
    }
}
