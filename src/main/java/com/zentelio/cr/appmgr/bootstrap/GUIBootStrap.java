/*
 * Configures the Swing client at startup. It reads settings from the file named by the USER_CONFIG
 * system property, installs the app model factory and the message bundle, sets the focus manager
 * and loads the rule engine class. It then forwards scanner input to the main frame's global bar,
 * and connects a DisplayManager when a display address and port are configured. All of these steps
 * share one try block, so the first exception skips every step after it and is only printed.
 */
package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.dm.display.DisplayManager;
import com.zentelio.cr.register.CMSScanner;
import com.zentelio.cr.register.ScannedDataReceiver;
import com.zentelio.cr.swing.AppModelFactory;
import com.zentelio.cr.swing.CMSFocusManager;
import com.zentelio.cr.swing.MainFrame;
import com.zentelio.cr.util.ResourceManager;

import java.awt.Window;

import javax.swing.FocusManager;

public class GUIBootStrap implements IBootStrap {

    public GUIBootStrap() {
    }


    public String getName() {
        return "GUIBootStrap";
    }


    public String getDesc() {
        return "This bootstrap allocates the GUI specific objects.";
    }


    public BootStrapInfo start(IBrowserManager theMgr, Window parentWindow, BootStrapManager bootMgr) {
        try {
            // Every setting this bootstrap reads comes from this one ConfigMgr.
            ConfigMgr configMgr = new ConfigMgr(System.getProperty("USER_CONFIG"));
            String appModelFactoryClassName = configMgr.getString("GUI_APP_MODEL_FACTORY_CLASS_NAME");
            createAppModelFactoryInstance(appModelFactoryClassName);

            ResourceManager.setResourceBundle(configMgr.getString("MESSAGE_BUNDLE"));

            // A CMSFocusManager is set.
            FocusManager.setCurrentManager(new CMSFocusManager());

            // Preload the rule engine class.
            java.lang.Class.forName("com.zentelio.cr.rules.RuleEngine");

            // Scanner forwarding is set up only when the boot window is a MainFrame, because the
            // global bar is reached through that frame.
            if (parentWindow instanceof MainFrame) {
                final MainFrame theFrame = (MainFrame) parentWindow;

                // Forward scanned data to the global bar.
                CMSScanner scanner = CMSScanner.getInstance();

                scanner.registerScannedDataReceiver(new ScannedDataReceiver() {
                    public void scannedDataEvent(String data) {
                        // Each scanned string is passed to the global bar as if it had been typed
                        // in.
                        theFrame.getGlobalBar().textInputEvent(data);
                    }
                });
            }

            // Allocate Display Manager
            System.out.println("%%% Allocating Display Manager %%%");
            String address = configMgr.getString("DISPLAY_ADDRESS");
            int displayPort = configMgr.getInt("DISPLAY_PORT");
            // Both conditions must hold. For example, an address with port 0 skips the display
            // setup entirely.
            if (!"".equals(address) && displayPort > 0) {
                System.out.println("Allocating DisplayManager, Address->" + address + " Port->" + displayPort);
                DisplayManager displayManager = new DisplayManager(address, displayPort);
                // The same instance is registered as the socket event processor for DISPLAY_STUB
                // and published as DISPLAY_MANAGER, so both lookups reach one object.
                theMgr.registerSocketEventProcessor("DISPLAY_STUB", displayManager);
                theMgr.addGlobalObject("DISPLAY_MANAGER", displayManager);
            }
        } catch (Exception ex) {
            System.out.println("Exception GUIBootStrap.start()->" + ex);
        }
        return new BootStrapInfo(this.getClass().getName());

    }


    /**
     * Builds the factory by reflection through the class's public no-argument constructor. Errors
     * such as an unknown class name or a wrong type are printed rather than rethrown, so start
     * goes on to the next step.
     */
    public void createAppModelFactoryInstance(String name) {
        try {
            AppModelFactory.setAppModelFactory((AppModelFactory) Class.forName(name).newInstance());
        } catch (Exception ex) {
            System.out.println("Exception GUIBootStrap.createAppModelFactoryInstance-->" + ex);
        }

    }


}
