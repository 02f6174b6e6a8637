package com.zentelio.cr.dashboard;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.swing.event.ICommandOwner;
import com.zentelio.cr.util.ExecutionCommand;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * <p>Title: Dashboard</p>
 *
 * <p>Description: A window with customizable buttons for launching POS, strings of
 * corporate messages, and a background which may be customized with different colors
 * and/or images.  Buttons may be added or removed, directed to launch commands on
 * either this VM or any other VM, and rearranged.</p>
 *
 * @opt attributes
 * @opt operations
 * @opt types
 * @optvertical 5
 */
public final class Dashboard implements ICommandOwner
{
  /**
   * The main application window.
   */
  private Window window = null;

  /**
   * The main window pane.
   */
  private Container windowPane = null;

  /**
   * The application model.
   */
  private DashboardModel model = null;

  /**
   * The main panel view.
   */
  private DashboardPanel panelView = null;

  /**
   * Used to apply configuration values to the application at launch time.
   */
  private ConfigMgr dashboardConfigMgr = new ConfigMgr("dashboard.cfg");

  /**
   * The application manager.
   */
  private AppManager appMgr = null;

  /**
   * Creates a Dashboard specifying the appMgr Object to use when switching
   *    to POS.
   * @param appMgr the application manager object
   */
  public Dashboard(AppManager appMgr)
  {
    super();
    this.appMgr = appMgr;
    // The window exists from construction on. The model and panel are created lazily by show().
    createWindow();
  }

  /**
   * Test routin, shows the Dashboard and the Dashboard Toolbox.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    // With a null AppManager, DashboardDM.loadCorporateMessages supplies built-in test messages.
    Dashboard dashboard = new Dashboard(null);
    final DashboardToolbox toolbox = new DashboardToolbox(dashboard);


    dashboard.getWindow().addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {

        System.exit(0);
      }

    });

    toolbox.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent event)
      {
        System.exit(0);
      }
    });


    toolbox.show();
    dashboard.show();

  }

  /**
   * Returns true or false indicating whether or not the window is visible.
   * Invokes the window's isVisible() method.
   *
   * @return true if this component is visible, false otherwise.
   */
  public boolean isVisible()
  {
    return window.isVisible();
  }
  /**
   * Make the Dashboard visible on the screen. If this has not yet been
   * done, this method will invoke the initialization processes on the
   * window.
   */
  public void show()
  {
    // The model is created on the first show only; later calls reuse it.
    if (model == null)
    {
      this.setModel(new DashboardModel(this));
    }

    // The panel is created after the model, so setPanelView can hand it the model straight away.
    if (panelView == null)
    {
      this.setPanelView(new DashboardPanel());
    }
    // Components were added after the window was built, so it must be validated before it is
    // shown.
    window.validate();
    window.show();
    window.toFront();
  }

  /**
   * Hides the dashboard.
   */
  public void hide()
  {
    window.hide();
    // dispose releases the native window resources. A later show() makes the window displayable
    // again.
    window.dispose();
  }

  /**
   * Return the window that serves as the root of the Dashboard application.
   *
   * @return the Dashboard window object
   */
  public Window getWindow()
  {
    return this.window;
  }

  /**
   * Returns the application manager.
   *
   * @return the application manager
   */
  public AppManager getAppManager()
  {
    return appMgr;
  }

  /**
   * Returns the ConfigMgr which allows persisting of the arrangement of this
   *    window.
   * @return ConfigMgr
   */
  public ConfigMgr getDashboardConfigMgr()
  {
    return dashboardConfigMgr;
  }

  /**
   * Returns the model currently used by this application.
   *
   * @return the model currently used
   */
  public DashboardModel getModel()
  {
    return model;
  }

  /**
   * Sets the specified model into the this Dashboard.
   * Will invoke the DashboardPanel setModel() method only if the
   * DashboardPanel has already been created.
   *
   * @param model The model to set.
   */
  public void setModel(DashboardModel model)
  {
    // panelView.setModel reloads the background, the buttons and the message panel for the new
    // model.
    this.model = model;
    if (panelView != null)
    {
      panelView.setModel(this.model);
      windowPane.doLayout();
    }
  }

  /**
   * Sets a dashboard panel.
   * @param panel DashboardPanel
   */
  public void setPanelView(DashboardPanel panel)
  {
    if (panelView != null){
      // The old panel is removed first, so the CENTER slot holds only the replacement.
      this.windowPane.remove(this.panelView);
    }
    panelView = panel;
    if(model != null){
      panelView.setModel(model);
    }
    this.windowPane.add(this.panelView, BorderLayout.CENTER);
  }

  /**
   * Gets the panel currently being used to display the dashboard and its buttons
   * and corporate messages (if applicable).
   *
   * @return the panel currently being used
   */
  public DashboardPanel getPanelView()
  {
    return this.panelView;
  }

  /**
   * Method called by the ICommandOwner interface and actions which are shadows
   *    of any command.
   * @param message String action or command classe to perform.
   */
  public void messageReceived(String message)
  {
    // Messages are action keys sent by actions without an execution command (see
    // DashboardDM.loadAction). Unknown keys are ignored.
    if ("POS".equals(message))
    {
      switchToPOS();
    }
    else if ("ARRANGE".equals(message))
    {
      // Needs panelView, which exists only after show() has run.
      panelView.setEditMode(true);
    }
    else if ("STOP_ARRANGE".equals(message))
    {
      panelView.setEditMode(false);
    }
    else if ("EDIT_BUTTONS".equals(message))
    {
      showEditButtonsDialog();
    }
    else if ("EDIT_BACKGROUND".equals(message))
    {
      showBackgroundEditDialog();
    }
  }

  /**
   * Method invoked by ICommandOwner interface to perform all Commands associated
   *    with links on the dashboard.
   * @param command ExecutionCommand
   */
  public void performCommand(ExecutionCommand command)
  {
    // For an attached command the window is hidden while executeCommand runs and shown again once
    // it returns. A detached command runs with the window left as it is.
    if(!command.isDetached())
    {
      this.window.hide();
      command.executeCommand();
      this.window.show();
    }
    else
    {
      command.executeCommand();
    }
  }

  /**
   * Creates the the base window to be used by this application
   */
  private void createWindow()
  {
    window = DashboardDM.loadDashboardWindow();
    window.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        // Reacts only to the dashboard's own window. It relies on show() having created panelView.
        if (Dashboard.this.window == event.getWindow())
        {
          Dashboard.this.window.dispose();
          Dashboard.this.panelView.messagePanel.stopMessages();
        }
      }
    });
    // Swing top-level windows take children through their content pane. Any other Window is used
    // directly. loadDashboardWindow supplies a JFrame.
    if (window instanceof JWindow)
    {
      windowPane = ((JWindow)window).getContentPane();
    }
    else if (window instanceof JFrame)
    {
      windowPane = ((JFrame)window).getContentPane();
    }
    else
    {
      windowPane = window;
    }
    // BorderLayout, so the panel added at CENTER by setPanelView fills the window.
    windowPane.setLayout(new BorderLayout());
  }

  private void showEditButtonsDialog()
  {
    System.out.println("Edit Buttons");
  }

  private void showBackgroundEditDialog()
  {
    System.out.println("Edit Background");
  }
  private void switchToPOS()
  {
    appMgr.showMainFrame();
  }

}
