/*
 * A toolbar whose action buttons show only an icon, with the action's name as the tooltip. By
 * default a button hides itself, and a separator directly after it, when its action's enabled
 * property turns false, and shows them again when it turns true.
 */
package com.zentelio.cr.swing.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class JCMSToolBar extends JToolBar implements PropertyChangeListener {

    public JCMSToolBar() {
        super();
    }


    public JButton add(Action action) {
        // Hiding on disable is the default for the single-argument add.
        return add(action, true);
    }

    public JButton add(Action action, boolean shouldDisappear) {
    	JButton newToolBarButton = super.add(action);
        // The action must implement NamedAction or this cast throws ClassCastException.
        newToolBarButton.setToolTipText( ((NamedAction)action).getActionName() );
        newToolBarButton.setText("");//clear the action name so it only shows the icon
        if(shouldDisappear)
            newToolBarButton.addPropertyChangeListener("enabled", this);
        return newToolBarButton;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        JButton btn = (JButton) evt.getSource();
        boolean visible = ((Boolean) evt.getNewValue()).booleanValue();
        btn.setVisible(visible);
        int index = getComponentIndex(btn);
        // Only the component right after the button is toggled, and only if it is a separator.
        if (index + 1 < getComponentCount() && getComponent(index + 1) instanceof JToolBar.Separator) {
            getComponent(index + 1).setVisible(visible);
        }
    }

    public interface NamedAction {
        public String getActionName();
        
    }
}
