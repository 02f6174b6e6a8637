package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;

import java.awt.Window;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Runs the bootstraps named by BOOTSTRAP in the client config (comma list of IBootStrap classes),
 * in order. Once an InitialBootStrap has run, it shows the status and progress of the rest.
 */
public class BootStrapManager {
    private IBrowserManager theMgr;
    private Window parentWindow;
    private InitialBootStrap initialBootStrap;

    public BootStrapManager(IBrowserManager theMgr, Window parentWindow) {
        this.theMgr = theMgr;
        this.parentWindow = parentWindow;
    }

    /**
     * A bootstrap that fails to load or throws is logged and skipped. An error or info message is
     * shown; a shutdown ends the process.
     */
    public void start() {
        String list = new ConfigMgr(System.getProperty("USER_CONFIG")).getString("BOOTSTRAP");
        if (list == null) {
            return;
        }
        StringTokenizer tokenizer = new StringTokenizer(list, ",");
        int count = tokenizer.countTokens();
        for (int i = 0; i < count; i++) {
            String sClass = tokenizer.nextToken().trim();
            System.out.println("Loading BootStrap: " + sClass);
            BootStrapInfo info;
            try {
                IBootStrap boot = (IBootStrap) Class.forName(sClass).newInstance();
                setBootStrapStatus(boot.getDesc());
                info = boot.start(theMgr, parentWindow, this);
                if (boot instanceof InitialBootStrap) {
                    initialBootStrap = (InitialBootStrap) boot;
                }
            } catch (Exception ex) {
                System.out.println("ERROR BootStrapManager.start()->" + sClass + " " + ex);
                continue;
            }
            if (info.isError() || info.isInfo()) {
                JOptionPane.showMessageDialog(parentWindow, info.getMsg());
            }
            if (info.isShutdown()) {
                System.exit(-1);
            }
            if (initialBootStrap != null) {
                initialBootStrap.setProgress((i + 1) * 100 / count);
            }
        }
        if (initialBootStrap != null) {
            initialBootStrap.closeDlgs();
        }
    }

    public void setBootStrapStatus(String status) {
        if (initialBootStrap != null) {
            initialBootStrap.setBootStrapStatus(status);
        }
    }
}
