package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.CancelledException;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.swing.bean.JCMSWrapLabel;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Waits patiently while long-running methods run, displays custom text.
 * Allows cancelling of the long-running method.
 *
 */
public class WaitDlg extends UserDlg implements Runnable {


    public WaitDlg(Frame frame, AppManager theAppMgr) {
        this(frame, "Message", theAppMgr, null, null, null, null, null);
    }


    public WaitDlg(Frame frame, AppManager theAppMgr, Object obj, String methodName, Object[] args ) {
        this (frame, "Message", theAppMgr, null, obj, methodName, args, null);
    }


    public WaitDlg(Frame frame, AppManager theAppMgr, Object obj, String methodName, Object[] args, Class[] parameterTypes ) {
        this (frame, "Message", theAppMgr, null, obj, methodName, args, parameterTypes);
    }


    public WaitDlg(Frame frame, AppManager theAppMgr, String msg, Object obj, String methodName, Object[] args, Class[] parameterTypes ) {
        this (frame, "Message", theAppMgr, msg, obj, methodName, args, parameterTypes);
    }


    /**
     * All other constructors delegate here. The dialog is always modal, so setVisible(true) blocks
     * its caller until run() hides it.
     */
    public WaitDlg(Frame frame, String title, AppManager theAppMgr, String msg, Object obj, String methodName, Object[] args, Class[] parameterTypes) {
        super(frame, title, true);
        try {
            this.theAppMgr = theAppMgr;
            this.obj = obj;
            this.methodName = methodName;
            this.args = args;
            this.parameterTypes = parameterTypes;
            // Until a run finishes, getReturnObj returns this dialog. It is not an Exception, so
            // setVisible(true) still shows the dialog.
            this.returnObj = this; // set to anything other than null...
            jbInit();
	        if( msg != null){
     	       txtStatus.setText(msg);
	        }else{
   		       txtStatus.setText("Please wait while the system retrieves your information."); 
	        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void setTargetObject(Object obj) {
        this.obj = obj;
    }


    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }


    public void setArguments(Object[] args) {
        this.args = args;
    }


    public void setParameterTypes(Class[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }


    /**
     * Runs on the worker thread started by setVisible(true). Any failure, including the method
     * lookup, is stored as the result rather than thrown.
     */
    public void run() {
        Method method = null;

        try {
            // Types come from the runtime classes of the arguments and must match the declared
            // parameters exactly, so a method taking int or an interface is not found. A null
            // argument throws here. The inferred types are not kept, so each run infers them
            // again.
            Class[] types = parameterTypes;
            if (types == null && args != null) {
                types = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    types[i] = args[i].getClass();
                }
            }
            // With both args and parameterTypes null, this looks up and calls a no-argument
            // method.
            method = obj.getClass().getMethod(methodName, types);
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException, and
            // getReturnObj rethrows that wrapper.
            setReturnObj(method.invoke(obj, args));
        } catch (Exception ex) {
            setReturnObj(ex);
        } finally {
            // Hides the dialog, which releases the caller blocked in the modal setVisible(true).
            // A hide that comes before the modal wait has started does not release it, so the
            // hide is repeated until the caller is back (or has not shown the dialog at all).
            finished = true;
            this.setVisible(false);
            while (showing) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
                this.setVisible(false);
            }
        }
    }


    private synchronized void setReturnObj(Object o) {
        // A cancel stands: the stopped call's own outcome, which comes after it, is dropped.
        if (returnObj instanceof CancelledException) {
            return;
        }
        this.returnObj = o;
    }


    /**
     * Rethrows a stored failure, including the CancelledException set by Cancel. Otherwise it
     * returns the method's result, which may be null.
     */
    public synchronized Object getReturnObj() throws Exception {
        if (returnObj instanceof Exception) {
            throw (Exception)returnObj;
        }
        return returnObj;
    }


    /**
     * Sets the cancelled result first, then hides the dialog so the blocked caller is released
     * and reads it. Any error from stopping the thread is ignored.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        setReturnObj(new CancelledException());
        this.setVisible(false);

        try {
            thread.stop();
        } catch (Exception ex) {
            ;
        }
    }


    public void setMessage(String msg) throws PropertyVetoException {
        this.txtStatus.setText(msg);
    }


    public void setVisible(boolean visible) {
        try {
            // A new worker thread is started on every show, before the modal show blocks.
            if (visible == true) {
                finished = false;
                showing = true;
                synchronized (this) {
                    this.returnObj = this;
                }
                this.thread = new Thread(this, "LongRunningMethodThread");

                thread.start();

                // If the method has already ended by this point, the dialog is not shown at all.
                try {
                    if (!finished && this.getReturnObj() instanceof Exception == false) {
                        super.setVisible(true);
                    }
                } finally {
                    showing = false;
                }
            } else {
                super.setVisible(false);

                // Prevent the repaint of the main application from waiting on us.
                paintImmediately();
            }
        } catch (Exception ex) {
            // Errors here, including a failure rethrown by getReturnObj, are swallowed. Callers
            // read them through getReturnObj.
            ;
        }
    }


    private AppManager theAppMgr;
    private Object obj;
    private String methodName;
    private Object[] args;
    private Class[] parameterTypes;
    private Object returnObj;
    private Thread thread = null;
    private volatile boolean finished;
    private volatile boolean showing;
    JCMSWrapLabel txtStatus = new JCMSWrapLabel();
    JButton btnCancel;

    //Construct the dialog
    void jbInit() throws Exception {

        Theme theme = theAppMgr.getTheme();
        if (theme == null) {
            theme = new ThemeManager().getDefaultTheme();
        }

        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel6 = new JPanel();
        this.btnCancel = theme.getDefaultBtn();

        panel1.setLayout(new BorderLayout());

        // BorderLayout uses only the height in SOUTH, so the button strip is 80 pixels high and
        // spans the full width.
        jPanel1.setPreferredSize(new Dimension(10, 80));
        jPanel1.setBackground(theme.getBackground());
        jPanel1.setLayout(new GridLayout());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jPanel2.setBackground(theme.getBackground());
        jPanel2.setLayout(new BorderLayout());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jPanel3.setBackground(theme.getBackground());
        jPanel3.setOpaque(false);
        jPanel4.setBackground(theme.getBackground());
        jPanel4.setOpaque(false);
        jPanel5.setBackground(theme.getBackground());
        jPanel5.setOpaque(false);
        jPanel6.setBackground(theme.getBackground());
        jPanel6.setOpaque(false);

        ResourceBundle res = ResourceManager.getResourceBundle();
        btnCancel.setText ( res.getString ( "Cancel" ) );
        // The resource string must be non-empty, because its first character becomes the mnemonic.
        btnCancel.setMnemonic ( res.getString ( "Mnemonic_Cancel" ).charAt ( 0 ) );

        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(btnCancel, null);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.WEST);
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel2.add(jPanel5, BorderLayout.EAST);
        jPanel2.add(jPanel6, BorderLayout.SOUTH);
        jPanel2.add(txtStatus, BorderLayout.CENTER);

        //*** Add Event Listeners ***//
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
            }
        });

        txtStatus.setForeground(theme.getMsgTextColor());
        // Fixed font here, unlike the theme dialog font used by StatusDlg.
        txtStatus.setFont(new Font("Helvetica", Font.BOLD, 18));
    }
}
