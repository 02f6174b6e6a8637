package com.zentelio.cr.dashboard;

import com.zentelio.cr.swing.ComponentMover;
import com.zentelio.cr.swing.panel.BackgroundPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * <p>Title: DashboardPanel</p>
 * <p>Description: Contains the buttons and messages panel</p>
 * @opt attributes
 * @opt operations
 * @opt types
 * @optvertical 5
 */
public class DashboardPanel extends BackgroundPanel implements PropertyChangeListener
{
  /**
   * The model that this object is using.
   */
  protected DashboardModel model;

  /**
   * The panel that will contain and display the corporate messages.
   */
  protected CorporateMessagePanel messagePanel = null;

  /**
   * The buttons that have been generated.
   */
  protected HashMap buttons = null;

  /**
   * ComponentMover object for changing the location of the buttons on this panel.
   */
  protected ComponentMover arranger = null;

  /**
   * Constructor for setting the default properties to apply to this instance.
   */
  public DashboardPanel()
  {
    super();
    // No layout manager: children sit at their configured bounds. This lets ComponentMover drag
    // them and storeButtons save their X/Y.
    this.setLayout(null);
    this.setOpaque(true);
  }

  /**
   * Implements the PropertyChangeListener to alter the editMode.
   * @param event PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    // Only events from the current model count. Their new value must be a Boolean.
    if (model.equals(event.getSource()))
    {
      Boolean newValue = (Boolean)event.getNewValue();
      this.setEditMode(newValue.booleanValue());
    }
  }

  /**
   * Sets a DashboardModel setting up the PropertyChangeListener and initializing
   *    any configuratoin necessary.
   * @param model DashboardModel
   */
  public void setModel(DashboardModel model)
  {
    // Moves the listener from the old model to the new one, so events from the old model are no
    // longer handled.
    if (this.model != null)
      this.model.removePropertyChangeListener("editMode", this);
    this.model = model;
    if (this.model != null)
      this.model.addPropertyChangeListener("editMode", this);
    // Every call rebuilds the background, the buttons and the message panel.
    DashboardDM.loadPanelBackground(this);
    initButtons();
    initMessagePanel();
  }

  /**
   * Gets an unmodifiable map of all the buttons on the Panel.
   * @return <code>Map</code>
   */
  public Map getButtons()
  {
    return Collections.unmodifiableMap(buttons);
  }

  /**
   * Sets edit mode which allows the rearrangement of the buttons on this panel.
   * @param editMode boolean
   */
  public void setEditMode(boolean editMode)
  {
    if (editMode)
    {
      if (arranger == null)
        arranger = new ComponentMover(this);
      // Messages pause while arranging. They resume, and the layout is saved, when edit mode ends.
      messagePanel.pauseMessages();
      arranger.startArranging();
    }
    else
    {
      // arranger is created only when edit mode starts, so it must have been entered once before
      // it is left.
      arranger.stopArranging();
      messagePanel.startMessages();
      DashboardDM.storeButtons(buttons);
      DashboardDM.storeCorporateMessagePanel(messagePanel);
    }
    doLayout();
  }

  /**
   * Initializes all of the buttons.
   */
  private void initButtons()
  {
    if (model == null)
    {
      // Relies on an earlier model having created the buttons map.
      buttons.clear();
      this.removeAll();
    }
    else
    {
      Map actionMap = model.getActions();
      String currentKey;
      // The old buttons leave the panel (initMessagePanel adds the message panel back), and a new
      // map replaces the old one, sized at twice the action count.
      this.removeAll();
      this.buttons = new HashMap(actionMap.size() * 2);
      for (Iterator buttonKeysIter = actionMap.keySet().iterator();
           buttonKeysIter.hasNext(); )
      {
        currentKey = (String)buttonKeysIter.next();
        initButton(currentKey, (Action)actionMap.get(currentKey));
      }
    }
  }

  /**
   * Initializes the button specified by "buttonKey", and returned mapped to "action".
   * @param buttonKey String the key for the button that is being initialized.
   * @param action Action the mapped action for the specified button.
   */
  private void initButton(String buttonKey, Action action)
  {
    JButton button = DashboardDM.loadButton(buttonKey, action);
    // loadButton returns null for keys absent from BUTTON.KEYS, and those actions get no button.
    if (button != null)
    {
      buttons.put(buttonKey, button);
      this.add(button);
    }
  }

  /**
   * Initializes the message panel.
   */
  private void initMessagePanel()
  {
    // The message panel is created once and reused across model changes.
    if (messagePanel == null)
    {
      messagePanel = DashboardDM.loadCorporateMessagePanel();
    }
    messagePanel.setModel(model);
    messagePanel.startMessages();
    // Adding a component that is already a child first removes it, so repeated setModel calls
    // never duplicate the panel.
    this.add(messagePanel);
  }
}
