/*
 * Arrow button tinted with the application theme's background. Its preferred and minimum size is a
 * square of 75 scaled by CMSApplet.r and truncated to int, while its maximum is unbounded so
 * layouts may stretch it.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSApplet;

import java.awt.Dimension;

import javax.swing.plaf.basic.BasicArrowButton;

public class ArrowButton extends BasicArrowButton
{
   public ArrowButton(IApplicationManager theAppMgr, int direction)
   {
      super(direction);
      this.setBackground(theAppMgr.getTheme().getBackground());
   }
   
   public Dimension getPreferredSize() {
     return new Dimension((int)(75.0 * CMSApplet.r), (int)(75.0 * CMSApplet.r));
   }
   public Dimension getMinimumSize() {
      return new Dimension((int)(75.0 * CMSApplet.r), (int)(75.0 * CMSApplet.r));
   }

   public Dimension getMaximumSize() {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

}
