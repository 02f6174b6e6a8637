/*
 * Maps the dashboard's window, buttons, actions, backgrounds and corporate message panel to and
 * from keys in "dashboard.cfg", all through one static ConfigMgr that every method shares. The
 * load methods read keys such as BUTTON.<key>.X, ACTION.<key>.TEXT or CORP_MSG.PAUSE_TIME and
 * build or configure Swing components; the store methods read the components' current state back
 * into the same keys. Dashboard.createWindow calls loadDashboardWindow, and
 * DashboardPanel.setModel calls loadPanelBackground before building buttons through loadButton and
 * the message panel through loadCorporateMessagePanel. When DashboardPanel leaves edit mode it
 * calls storeButtons and storeCorporateMessagePanel, so an arrangement made by dragging is written
 * to the same keys the next load reads.
 */
package com.zentelio.cr.dashboard;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.ValueException;
import com.zentelio.cr.messaging.CorporateMessageReceiver;
import com.zentelio.cr.swing.event.CommandAction;
import com.zentelio.cr.util.ExecutionCommand;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * <p>Title: DashboardDM</p>
 *
 * <p>Description: Loads the various components of the Dashboard program.</p>
 *
 * @opt attributes
 * @opt operations
 * @opt types
 * @optvertical 5
 */
public class DashboardDM
{
  /**
   * This ConfigMgr for loading Dashboard settings.
   */
  private static ConfigMgr configMgr = new ConfigMgr("dashboard.cfg");

  /**
   * Creates the base window that will be used throughout the application.
   * @return Window
   */
  public static Window loadDashboardWindow() {
    // The frame is built here and is always a JFrame, so Dashboard.createWindow takes its content
    // pane through the JFrame branch.
    JFrame frame = new JFrame( configMgr.getString("DASHBOARD.TITLE") );
    frame.setResizable(false);
    frame.setSize(configMgr.getInt("DASHBOARD.WIDTH"), configMgr.getInt("DASHBOARD.HEIGHT"));
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle winDim = frame.getBounds();
    // Centers the frame from its configured size rather than from a laid-out size; e.g. a 1024x768
    // screen and an 800x600 frame give a location of (112, 84).
    frame.setLocation( ( screenDim.width - winDim.width )/2, ( screenDim.height - winDim.height )/2 );
    return frame;
  }

  /**
   * Creates a button and set its attributes using the config file.
   * @param key String
   * @return JButton
   */
  public static JButton loadButton(String key, Action action) {
    JButton button = null;
    ImageIcon imageIcon = null;
    Point buttonPosition = null;
    String buttonName = null, buttonImageFilename = null;
    // BUTTON.KEYS is a comma-separated list, and the test below is a plain substring search of
    // that raw text, not a match against individual tokens. When the key is not found, the method
    // returns null and DashboardPanel.initButton adds no button for that action.
    String buttonNames = configMgr.getString("BUTTON.KEYS");
    if (buttonNames.indexOf(key) != -1)
    {
      button = createButtonForAction(action);
      buttonName = "BUTTON." + key;
      // Only the position comes from the config; the width and height are taken from the button's
      // preferred size once its icon and text are set.
      buttonPosition = new Point(configMgr.getInt(buttonName+".X"), configMgr.getInt(buttonName+".Y"));
      buttonImageFilename = configMgr.getString(buttonName+".IMAGE");
      if (buttonImageFilename != null && buttonImageFilename.trim().length() != 0)
      {
        // The stored path is resolved through FileMgr before loading, and ImageIcon(String) keeps
        // that resolved path as the icon's description, which storeButton later reads back.
        buttonImageFilename = FileMgr.getAbsoluteFile(buttonImageFilename);
        imageIcon = new ImageIcon(buttonImageFilename);
        button.setIcon(imageIcon);

        // DOWN_IMAGE is read only when IMAGE is set. Its path is resolved with
        // FileMgr.getAbsoluteFile, like IMAGE.
        buttonImageFilename = configMgr.getString(buttonName + ".DOWN_IMAGE");
        if (buttonImageFilename != null && buttonImageFilename.trim().length() != 0)
        {
          buttonImageFilename = FileMgr.getAbsoluteFile(buttonImageFilename);
          imageIcon = new ImageIcon(buttonImageFilename);
          button.setPressedIcon(imageIcon);
        }
        // These settings apply only to image buttons, so the image alone is drawn with no border,
        // focus ring or margin; text-only buttons keep the default look.
        button.setOpaque(false);
  			button.setBorderPainted(false);
  			button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
      }
      // Centering the text both ways places the label over the icon instead of beside it.
      button.setVerticalTextPosition(JButton.CENTER);
			button.setHorizontalTextPosition(JButton.CENTER);
      Dimension preferredSize = button.getPreferredSize();
      // Absolute bounds are needed because DashboardPanel uses a null layout and places children
      // only by their bounds.
      button.setBounds(buttonPosition.x, buttonPosition.y, preferredSize.width, preferredSize.height);
    }

    return button;
  }

  /**
   * Creates a JButton for the specified action.
   * @param action Action
   * @return JButton
   */
  public static JButton createButtonForAction(Action action)
	{
		// The button's label and tooltip are copied from the action's NAME and SHORT_DESCRIPTION,
		// and the action itself becomes the click listener.
		JButton button = new JButton((String)action.getValue(Action.NAME));
		button.setToolTipText((String)action.getValue(Action.SHORT_DESCRIPTION));
		button.addActionListener(action);
		return button;
	}

  /**
   * Stores the collection of buttons to the config file.
   * @param buttonMap HashMap
   */
  public static void storeButtons(HashMap buttonMap)
  {
    String currentKey;
    // New keys are appended with a ", " separator, e.g. "POS" plus a new "HELP" gives "POS, HELP";
    // the same substring test as in loadButton decides whether a key is already present.
    String buttonKeys = configMgr.getString("BUTTON.KEYS");
    String originalKeys = buttonKeys;
    for (Iterator buttonKeyIter = buttonMap.keySet().iterator();
        buttonKeyIter.hasNext(); )
    {
      currentKey = (String)buttonKeyIter.next();
      if (buttonKeys.indexOf(currentKey) == -1)
        buttonKeys += ", " + currentKey;
      // Every button in the map is written, whether its key is new or not, so the current position
      // of each one is saved.
      storeButton(currentKey, (JButton)buttonMap.get(currentKey));
    }
    // BUTTON.KEYS is rewritten only when at least one key was added.
    if (!originalKeys.equals(buttonKeys))
    {
      try
      {
        configMgr.setString("BUTTON.KEYS", buttonKeys);
      }
      catch (ValueException valueEx)
      {
        //This should never happen.
      }
    }
  }

  /**
   * Stores the button to the config file.
   * @param key String
   * @param button JButton
   */
  public static void storeButton(String key, JButton button)
  {
    try
    {
      String buttonName = "BUTTON." + key;
      // The icon's description is the absolute path set in loadButton; it passes through
      // FileMgr.parseAbsoluteFile before storage, the counterpart of getAbsoluteFile used on load.
      ImageIcon icon = (ImageIcon)button.getIcon();
      if (icon != null)
        configMgr.setString(buttonName + ".IMAGE", FileMgr.parseAbsoluteFile(icon.getDescription()));
      icon = (ImageIcon)button.getPressedIcon();
      if (icon != null)
        configMgr.setString(buttonName + ".DOWN_IMAGE", FileMgr.parseAbsoluteFile(icon.getDescription()));
      // The position comes from the button's current location, so a move made with the
      // ComponentMover in edit mode is saved here.
      configMgr.setString(buttonName + ".X", Integer.toString(button.getX()));
      configMgr.setString(buttonName + ".Y", Integer.toString(button.getY()));
    }
    catch (ValueException valueEx)
    {
      //This should never happen.
    }
  }

  /**
   * Loads action objects for buttons.
   * @param dashboard Dashboard
   * @return HashMap
   */
  public static HashMap loadActions(final Dashboard dashboard)
  {
    // Tokens are split on "," and trimmed, so "POS, ARRANGE" yields the keys "POS" and "ARRANGE".
    StringTokenizer actionTokenizer = new StringTokenizer (configMgr.getString("ACTION.KEYS"), ",");
    // The initial capacity is twice the key count, e.g. 3 keys give 6.
    HashMap actionMap = new HashMap(actionTokenizer.countTokens() * 2);
    while (actionTokenizer.hasMoreTokens())
    {
      Action action = null;
      final String key = actionTokenizer.nextToken().trim();
      action = loadAction(dashboard, key);
      actionMap.put(key, action);
    }
    return actionMap;
  }

  /**
   * Loads the action for what happens when the specified key is clicked on.
   * @param dashboard Dashboard
   * @param key String
   * @return Action
   */
  public static Action loadAction(final Dashboard dashboard, final String key)
  {
    String actionName = "ACTION." + key;
    ExecutionCommand command = null;
    Action action = null;
    // The EXECUTION_COMMAND flag chooses between a configured external command and a plain message
    // to the dashboard; a missing flag or any value other than "true" (ignoring case) takes the
    // message branch.
    if ("true".equalsIgnoreCase(configMgr.getString(actionName + ".EXECUTION_COMMAND")))
    {
      // COMMAND_TYPE selects which kind of ExecutionCommand is built; the dashboard is passed to
      // CommandAction as owner, and Dashboard.performCommand hides its window while a non-detached
      // command runs.
      command = ExecutionCommand.createExecutionCommand( configMgr.getInt( actionName + ".COMMAND_TYPE" ) );
      command.setName(configMgr.getString(actionName + ".TEXT"));
      command.setCommand(configMgr.getString(actionName + ".COMMAND"));
      command.setDescription(configMgr.getString(actionName + ".DESCRIPTION"));
      String detachedString = configMgr.getString(actionName + ".COMMAND_DETACHED");
      // A missing COMMAND_DETACHED key, or any value other than "true" ignoring case, makes the
      // command attached.
      boolean detached = (detachedString != null && "true".equalsIgnoreCase(detachedString)) ? true: false;
      command.setDetached(detached);
      String arguments = configMgr.getString(actionName + ".COMMAND_ARGUMENTS");
      if (arguments != null)
      {
        // Arguments are a comma-separated list, trimmed one by one; e.g. "a, b ,c" gives the
        // arguments "a", "b" and "c".
        StringTokenizer argumentTokenizer = new StringTokenizer(arguments, ",");
        while (argumentTokenizer.hasMoreTokens())
        {
          command.addArgument(argumentTokenizer.nextToken().trim());
        }
      }
      action = new CommandAction(command, dashboard);
    }
    else
    {
      action = new AbstractAction()
      {
        public void actionPerformed(ActionEvent event)
        {
          // The config key itself is the message, so only keys matching a branch of
          // Dashboard.messageReceived, such as POS or ARRANGE, have an effect when clicked.
          dashboard.messageReceived(key);
        }
      };
      // Name and description are set explicitly because an anonymous AbstractAction has no label,
      // and createButtonForAction reads both values.
      action.putValue(Action.NAME, configMgr.getString(actionName + ".TEXT"));
      action.putValue(Action.SHORT_DESCRIPTION, configMgr.getString(actionName + ".DESCRIPTION"));
    }
    return action;
  }

  /**
   * Stores a collection of actions into the config file.
   * @param actionMap HashMap
   */
  public static void storeActions(HashMap actionMap)
  {
    String currentKey;
    String keys = configMgr.getString("ACTION.KEYS");
    String originalKeys = keys;
    for (Iterator keyIter = actionMap.keySet().iterator();
        keyIter.hasNext(); )
    {
      currentKey = (String)keyIter.next();
      if (keys.indexOf(currentKey) == -1)
        keys += ", " + currentKey;
      storeAction(currentKey, (Action)actionMap.get(currentKey));
    }
    if (!originalKeys.equals(keys))
    {
      try
      {
        configMgr.setString("ACTION.KEYS", keys);
      }
      catch (ValueException valueEx)
      {}
    }
  }

  /**
   * This is used to set the value in the config file for what to do when
   *    "key" is clicked on.
   * @param key String
   * @param action Action
   */
  public static void storeAction(String key, Action action)
  {
    try
    {
      String actionName = "ACTION." + key;
      configMgr.setString(actionName + ".TEXT", (String)action.getValue(Action.NAME));
      configMgr.setString(actionName + ".DESCRIPTION",
                          (String)action.getValue(Action.SHORT_DESCRIPTION));
      if (action instanceof CommandAction)
      {
        // The flag is written as "true" or "false" so that loadAction picks the same branch when
        // the action is read back.
        configMgr.setString(actionName + ".EXECUTION_COMMAND", "true");
        ExecutionCommand command = ( (CommandAction) action).getCommand();
        configMgr.setString(actionName + ".COMMAND_TYPE", Integer.toString(command.getType()));
        configMgr.setString(actionName + ".COMMAND", command.getCommand());
        StringBuffer argumentBuffer = new StringBuffer();
        Iterator argumentIter = command.getArguments().iterator();
        // Arguments are joined with ", " to match the comma split in loadAction; e.g. "a", "b" and
        // "c" are stored as "a, b, c", and an empty list stores an empty string.
        if (argumentIter.hasNext())
          argumentBuffer.append((String)argumentIter.next());
        while (argumentIter.hasNext())
        {
          argumentBuffer.append(", ");
          argumentBuffer.append((String)argumentIter.next());
        }
        configMgr.setString(actionName + ".COMMAND_ARGUMENTS", argumentBuffer.toString());
      }
      else
      {
        configMgr.setString(actionName + ".EXECUTION_COMMAND", "false");
      }
    }
    catch (ValueException valueEx)
    {}
  }

  /**
   * Loads the background for the panel.
   * @param dashboardPanel DashboardPanel
   */
  public static void loadPanelBackground(DashboardPanel dashboardPanel)
  {
    // The style value is handed to the panel as is. The image path, unlike button images, goes
    // straight to ImageIcon without FileMgr resolution.
    dashboardPanel.setBackgroundStyle(configMgr.getInt("BACKGROUND.STYLE"));
    String imageIconString = configMgr.getString("BACKGROUND.IMAGE");
    if (imageIconString != null && imageIconString.trim().length() > 0)
    {
      dashboardPanel.setBackgroundImageIcon(new ImageIcon(imageIconString));
    }
    int red = configMgr.getInt("BACKGROUND.COLOR.RED");
    int green = configMgr.getInt("BACKGROUND.COLOR.GREEN");
    int blue = configMgr.getInt("BACKGROUND.COLOR.BLUE");
    // Each color component must lie in 0 to 255, or the Color constructor throws
    // IllegalArgumentException.
    dashboardPanel.setBackground(new Color(red, green, blue));
  }

  /**
   * Stores the background and any associated image information into the config file.
   * @param dashboardPanel DashboardPanel
   */
  public static void storePanelBackground(DashboardPanel dashboardPanel)
  {
    try
    {
      configMgr.setString("BACKGROUND.STYLE",
                          Integer.toString(dashboardPanel.getBackgroundStyle()));
      ImageIcon icon = dashboardPanel.getBackgroundImageIcon();
      if (icon != null)
        configMgr.setString("BACKGROUND.IMAGE", icon.getDescription());
      Color bgColor = dashboardPanel.getBackground();
      configMgr.setString("BACKGROUND.COLOR.RED", Integer.toString(bgColor.getRed()));
      configMgr.setString("BACKGROUND.COLOR.GREEN", Integer.toString(bgColor.getGreen()));
      configMgr.setString("BACKGROUND.COLOR.BLUE", Integer.toString(bgColor.getBlue()));
    }
    catch (ValueException valueEx)
    {}
  }

  /**
   * Loads the corporate messages, if both appMgr is not null and the global object
   *    "CORP_MSG" is on its ArrayList, then it is used to populate the array of Strings
   *    for the model to use to display the corporate messages.
   * @param dashboard Dashboard
   * @return String[]
   */
  public static String[] loadCorporateMessages(Dashboard dashboard)
  {
    AppManager appMgr = dashboard.getAppManager();
    String[] messages = null;

    // With no application manager, two fixed test strings are returned so the panel can run on its
    // own, as in Dashboard.main.
    if (appMgr == null)
    {
      // used for testing in absence of AppManager
      messages = new String[] {"Test message one.", "I was thinking the other day " +
      "that it would be nice if everyone were nice to one another all the time." };
    }
    else
    {
      // The global CORP_MSG object is expected to be a list of
      // CorporateMessageReceiver.CorporateMessageHolder entries; when it is absent, an empty list
      // stands in and the result is a zero-length array.
      ArrayList corpMsgs = (ArrayList)appMgr.getGlobalObject("CORP_MSG");
      if (corpMsgs == null)
        corpMsgs = new ArrayList();
      messages = new String[corpMsgs.size()];
      for (int index = 0; index < corpMsgs.size(); index++)
      {
        messages[index] = ((CorporateMessageReceiver.CorporateMessageHolder)corpMsgs.get(index)).getMessage();
      }
    }
    return messages;
  }

  /**
   * Loads the corporate message panel.
   * @return CorporateMessagePanel
   */
  public static CorporateMessagePanel loadCorporateMessagePanel()
  {
    CorporateMessagePanel messagePanel = new CorporateMessagePanel();
    messagePanel.setBackgroundStyle(configMgr.getInt("CORP_MSG.BACKGROUND.STYLE"));
    String imageIconString = configMgr.getString("CORP_MSG.BACKGROUND.IMAGE");
    if (imageIconString != null && imageIconString.trim().length() > 0)
    {
      messagePanel.setBackgroundImageIcon(new ImageIcon(imageIconString));
    }
    int red = configMgr.getInt("CORP_MSG.BACKGROUND.COLOR.RED");
    int green = configMgr.getInt("CORP_MSG.BACKGROUND.COLOR.GREEN");
    int blue = configMgr.getInt("CORP_MSG.BACKGROUND.COLOR.BLUE");
    messagePanel.setBackground(new Color(red, green, blue));

    red = configMgr.getInt("CORP_MSG.TEXT.COLOR.RED");
    green = configMgr.getInt("CORP_MSG.TEXT.COLOR.GREEN");
    blue = configMgr.getInt("CORP_MSG.TEXT.COLOR.BLUE");
    messagePanel.setTextColor(new Color(red, green, blue));
    // The pause is parsed as seconds and later multiplied by 1000 for the thread's sleep, e.g. 40
    // gives 40000 ms; a missing or non-numeric value makes Long.parseLong throw
    // NumberFormatException.
    messagePanel.setPauseTime(Long.parseLong(configMgr.getString("CORP_MSG.PAUSE_TIME")));

    // Absolute bounds are needed because the panel is added to DashboardPanel, which has a null
    // layout.
    messagePanel.setBounds(configMgr.getInt("CORP_MSG.X"),
        configMgr.getInt("CORP_MSG.Y"), configMgr.getInt("CORP_MSG.WIDTH"),
        configMgr.getInt("CORP_MSG.HEIGHT"));
    return messagePanel;
  }

  /**
   * Stores the attributes of the corporate message panel into the config file.
   * @param messagePanel CorporateMessagePanel
   */
  public static void storeCorporateMessagePanel(CorporateMessagePanel messagePanel)
  {
    try
    {
      configMgr.setString("CORP_MSG.BACKGROUND.STYLE",
                          Integer.toString(messagePanel.getBackgroundStyle()));
      ImageIcon icon = messagePanel.getBackgroundImageIcon();
      if (icon != null)
        configMgr.setString("CORP_MSG.BACKGROUND.IMAGE", icon.getDescription());
      Color bgColor = messagePanel.getBackground();
      configMgr.setString("CORP_MSG.BACKGROUND.COLOR.RED",
                          Integer.toString(bgColor.getRed()));
      configMgr.setString("CORP_MSG.BACKGROUND.COLOR.GREEN",
                          Integer.toString(bgColor.getGreen()));
      configMgr.setString("CORP_MSG.BACKGROUND.COLOR.BLUE",
                          Integer.toString(bgColor.getBlue()));

      // The text color is the text area's disabled text color, because the area is disabled to
      // keep it read-only; loadCorporateMessagePanel sets the same property through setTextColor.
      Color textColor = messagePanel.getTextColor();
      configMgr.setString("CORP_MSG.TEXT.COLOR.RED",
                          Integer.toString(textColor.getRed()));
      configMgr.setString("CORP_MSG.TEXT.COLOR.GREEN",
                          Integer.toString(textColor.getGreen()));
      configMgr.setString("CORP_MSG.TEXT.COLOR.BLUE",
                          Integer.toString(textColor.getBlue()));
      configMgr.setString("CORP_MSG.PAUSE_TIME", Long.toString(messagePanel.getPauseTime()));

      // getBounds fills the supplied Rectangle with the panel's current position and size, so a
      // move made in edit mode is saved into the four CORP_MSG keys.
      Rectangle bounds = messagePanel.getBounds(new Rectangle());
      configMgr.setString("CORP_MSG.X", Integer.toString(bounds.x));
      configMgr.setString("CORP_MSG.Y", Integer.toString(bounds.y));
      configMgr.setString("CORP_MSG.WIDTH", Integer.toString(bounds.width));
      configMgr.setString("CORP_MSG.HEIGHT", Integer.toString(bounds.height));
    }
    catch (ValueException valueEx)
    {}
  }
}
