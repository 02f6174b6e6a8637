/*
 * Base panel for application screens. Static fields hold the application manager, store location,
 * resource bundle and a width scale shared by all screens, and setAppManager fills them.
 * Subclasses supply init, start, stop, name and version, and override the empty hooks they need
 * for button, edit-area, object, click and paging events. The default business-rule handler shows
 * the exception message looked up as a resource key.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.appmgr.mask.QuantifiedInput;
import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.swing.event.CMSActionEvent;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.user.User;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class CMSApplet extends JPanel
{
    public static IApplicationManager theAppMgr;
    public static Location theStore;
    public static ResourceBundle res;
    /**
     * Width scale against a 1024-pixel base; a 1280-pixel width gives 1.25.
     */
    public static double r;
    public User theOpr;

    static {
	// Gives r a value from the screen before setAppManager runs; any toolkit failure sets it to 1.
	try {
	    r = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 1024;
	}
	catch (Error e) {
	    System.out.println("Error on accessing Toolkit");
	    r = 1;
	}
	catch (Exception e) {
	    System.out.println("Exception on accessing Toolkit");
	    r = 1;
	}

    }

    public CMSApplet()
    {
        setLayout(new BorderLayout());
    }
    /**
     * Call before screens read theStore, res or r. It casts the STORE global object to Location
     * and rescales r by the parent frame's width, so an 800-pixel frame gives 0.78125.
     */
    public static void setAppManager(IApplicationManager anAppMgr)
    {
        theAppMgr = anAppMgr;
        theStore = (Location)theAppMgr.getGlobalObject("STORE");
	r = (theAppMgr.getParentFrame().getSize().getWidth()) / 1024.0;
	res= ResourceManager.getResourceBundle();
    }
    public abstract void init();
    public abstract void start();
    public abstract void stop();


    public abstract String getScreenName();

    /**
     * Returns the panel itself, so children meant for a content pane are added here directly.
     */
    public Container getContentPane() {
	return this;
    }

    public void clickEvent(MouseEvent anEvent) {}

    /*------------------------------------B U T T O N   E V E N T  ---------------------------------------*/
    public void appButtonEvent(CMSActionEvent anEvent) {}
    public void appButtonEvent(String header, CMSActionEvent anEvent) {}

    /*------------------------------------B U S I N E S S   R U L E   E X C E P T I O N   E V E N T  ---------------------------------------*/
    public void appButtonEvent(CMSActionEvent anEvent, BusinessRuleException bre) {appButtonEvent(null, anEvent, bre);}

    /**
     * The message must be a key in res, since getString throws for a missing key; consuming the
     * event stops later handling. The header is ignored.
     */
    public void appButtonEvent(String header, CMSActionEvent anEvent, BusinessRuleException bre) {

        theAppMgr.showErrorDlg(res.getString(bre.getMessage()));
        anEvent.consume();
    }

    /*------------------------------------E D I T A R E A   E V E N T S   ---------------------------------------*/
    public void editAreaEvent(String command, QuantifiedInput aQuantifiedInput){}
    public void editAreaEvent(String command, String aString){}
    public void editAreaEvent(String command, Date aDate){}
    public void editAreaEvent(String command, ArmCurrency aCurrency){}
    public void editAreaEvent(String command, Integer anInteger){}
    public void editAreaEvent(String command, Double aDouble){}
    public void editAreaEvent(String command, Object aObject){}

    /*------------------------------------O B J E C T  E V E N T S   ---------------------------------------*/
    public void objectEvent(String command, Object obj){}


    public void pageDown(MouseEvent e)
    {

    }

    public void pageUp(MouseEvent e)
    {

    }



    public abstract String getVersion();

    public boolean isHomeAllowed() { return true; }

    public boolean isFocusCycleRoot() {
        return true;
    }

    /**
     * Paints each direct child synchronously over its full size; each child is cast to JComponent.
     */
    public void paintImmediately() {
		Component[] components = this.getContentPane().getComponents();
		for (int i=0; i<components.length; i++) {
			Dimension d = components[i].getSize();
			((JComponent) components[i]).paintImmediately(0,0, d.width, d.height);
		}
	}

    public BusinessObject getDestinationObjectForCurrentBuilder(){ return null; }


}
