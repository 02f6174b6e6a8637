/*
 * Moves named transfers between a client side and a server side of FileTransferServices, both
 * taken from filetransfer.cfg. run handles the SOSTRANSFERS list at once. It then polls the
 * manager each minute until the EOD_COMPLETE global object exists, and then handles EODTRANSFERS.
 * Each list is filtered against UPLOADTRANSFERS and DOWNLOADTRANSFERS to pick the direction.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.filetransfer.FileTransferServices;
import com.zentelio.cr.filetransfer.Transport;

import java.util.StringTokenizer;

public class FileTransferDaemon extends Daemon {
    /**
     * Counts instances so that each thread name, and so each getKey value, is unique within this
     * class.
     */
    private static int instances = 0;
    private FileTransferServices transferServices = null;
    private FileTransferServices serverServices = null;
    /**
     * Both configs are read when the object is created, which means during DaemonManager loading,
     * before the manager is set.
     */
    private ConfigMgr user = new ConfigMgr(System.getProperty("USER_CONFIG"));
    private ConfigMgr config = new ConfigMgr("filetransfer.cfg");

    public FileTransferDaemon() {
        this.setName("FileTransferDaemon-" + (++FileTransferDaemon.instances));
        // The two sides come from filetransfer.cfg CLIENT_IMPL and SERVER_IMPL unless set already.
        if (FileTransferServices.getClient() == null) {
            FileTransferServices.setClient((FileTransferServices) config.getObject("CLIENT_IMPL"));
        }
        if (FileTransferServices.getServer() == null) {
            FileTransferServices.setServer((FileTransferServices) config.getObject("SERVER_IMPL"));
        }
        // The client and server are captured once. A later change to the static setters does not
        // reach this daemon.
        transferServices = FileTransferServices.getClient();
        serverServices = FileTransferServices.getServer();
    }

    public Object getKey() {
        return getName();
    }

    /**
     * Each name in transfers that is also listed in checkAgainst is prepared on one side and saved
     * one transport at a time on the other. An upload goes from client to server, and a download
     * goes from server to client. For example, with transfers "A,B,C" and checkAgainst "B", only B
     * is moved. The first exception stops the remaining names.
     */
    protected void processTransfers(String transfers, String checkAgainst, boolean isUpload) throws Exception {
        StringTokenizer toker = new StringTokenizer(transfers, ",");
        String token;
        Transport transports[];
        while (toker.hasMoreTokens()) {
            token = toker.nextToken();
            // Each name in checkAgainst is compared whole, so token "A" does not match when
            // checkAgainst only lists "AB".
            if (listContains(checkAgainst, token)) {
                if (isUpload) {
                    transports = transferServices.prepareTransport(token);
                    for (int idx2 = 0; idx2 < transports.length; idx2++) {
                        serverServices.saveTransport(transports[idx2]);
                    }
                } else {
                    transports = serverServices.prepareTransport(token);
                    for (int idx2 = 0; idx2 < transports.length; idx2++) {
                        transferServices.saveTransport(transports[idx2]);
                    }
                }
            }
        }
    }

    /**
     * Both sides are trimmed before comparing, so " B" in either list still matches "B".
     */
    private static boolean listContains(String list, String name) {
        StringTokenizer listToker = new StringTokenizer(list, ",");
        while (listToker.hasMoreTokens()) {
            if (listToker.nextToken().trim().equals(name.trim())) {
                return true;
            }
        }
        return false;
    }

    public void run() {
        String sos = config.getString("SOSTRANSFERS");
        String eod = config.getString("EODTRANSFERS");
        String uploads = config.getString("UPLOADTRANSFERS");
        String downloads = config.getString("DOWNLOADTRANSFERS");
        try {
            // Uploads and downloads share one try, so a failed upload skips the downloads for that
            // phase.
            processTransfers(sos, uploads, true);
            processTransfers(sos, downloads, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An interrupt during sleep is only logged, and polling continues.
        while (theMgr.getGlobalObject("EOD_COMPLETE") == null) {
            try {
                sleep(1000 * 60);
            } catch (Exception ex) {
                System.out.println("Exception  UpdateDaemon.run()->" + ex);
            }
        }
        try {
            processTransfers(eod, uploads, true);
            processTransfers(eod, downloads, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
