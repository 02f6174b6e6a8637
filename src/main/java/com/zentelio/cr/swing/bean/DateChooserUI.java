package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.event.DateChangeEvent;
import com.zentelio.cr.swing.event.DateChangeListener;
import com.zentelio.cr.swing.event.SpinEvent;
import com.zentelio.cr.swing.event.SpinListener;
import com.zentelio.cr.swing.event.SpinNotifier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * This implements a Look-and-Feel for the DateChooser component, and draws
 * the calendar directly onto the UI itself as an optimization.
 */
public class DateChooserUI extends ComponentUI {
  
  /**
   * This handles clicks on the arrow buttons.
   */
  ActionListener arrowListener;

  /**
   * This handles spin notifications from the arrow buttons.
   */
  SpinListener spinListener;

  /**
   * This is the component being rendered (only one per UI supported).
   */
  DateChooser component;

  /**
   * This is used for date calculations.
   */
  DateChooserCalendar calendar;

  /**
   * This data member holds selected date.
   */
  DateChooserCalendar selectedDate;

  /**
   * This data member holds date being pending changed.
   */
  DateChooserCalendar pendingSelectionDate;

  /**
   * This data member is used to get theme settings.
   */
  IApplicationManager theAppMgr;

  /**
   * This is used to track the month being viewed.
   */
  int pageMonth;

  /**
   * This is used to track the year being viewed.
   */
  int pageYear;

  /**
   * This is used to track the day being viewed.
   */
  int pageDay;

  /**
   * This is the first date shown on the page being viewed.
   */
  Date pageStartDate;

  /**
   * This holds the panel with the name of the current month being viewed and
   * the navigation arrows.
   */
  private JPanel headerPanel;

  /**
   * This holds the Today and OK buttons.
   */
  private JPanel footerPanel;

  /**
   * This holds the name of the current month.
   */
  private JLabel headerLabel;

  /**
   * This uses our custom L&F to draw the little arrow buttons.
   */
  private ArrowButton arrowLeftButton;

  /**
   * This uses our custom L&F to draw the little arrow buttons.
   */
  private ArrowButton arrowRightButton;

  /**
   * This selects today's date.
   */
  private JButton todayButton;
  /**
   * This confirms the selected date.
   */
  private JButton okButton;

  /**
   * This will cause the arrow buttons to support press-and-hold.
   */
  private SpinNotifier arrowLeftSpinNotifier;

  /**
   * This will cause the arrow buttons to support press-and-hold.
   */
  private SpinNotifier arrowRightSpinNotifier;

  /**
   * This is used to get names of days and months.
   */
  private static final DateFormatSymbols symbols = new DateFormatSymbols();

  /**
   * This is the number of calendar rows to display.
   */
  private static final int WEEKS_PER_PAGE = 6;

  /**
   * This is the width of the calendar cells.
   */
  private int CELL_WIDTH = (int) (75.0 * CMSApplet.r);

  /**
   * This is the height of the calendar cells.
   */
  private int CELL_HEIGHT = (int) (75.0 * CMSApplet.r);

  /**
   * Construct a UI for a DateChooser.
   *
   * @param theAppMgr The appMgr to use to query DateChooser attrs.
   * @param chooser   The DateChooser to render.
   */
  public DateChooserUI(IApplicationManager theAppMgr, DateChooser chooser) {
    // component must be set before init, because the Today listener built there reads it.
    this.component = chooser;
    this.theAppMgr = theAppMgr;
    init();
  }

  /**
   * Construct a UI for a DateChooser.
   *
   * @param theAppMgr The appMgr to use to query DateChooser attrs.
   * @param c         The DateChooser to render.
   * @return The UI for the DateChooser.
   */
  public static ComponentUI createUI(IApplicationManager theAppMgr, JComponent c) {
    // Passing anything that is not a DateChooser throws ClassCastException.
    return new DateChooserUI(theAppMgr, (DateChooser) c);
  }

  /**
   * Builds the header and footer panels and wires up their listeners.
   */
  private void init() {
    Font font = theAppMgr.getTheme().getButtonFont();
    font = font.deriveFont(30.0f);

    calendar = new DateChooserCalendar();
    selectedDate = new DateChooserCalendar();
    pendingSelectionDate = null;

    headerPanel = new JPanel();
    headerPanel.setLayout(new BorderLayout());
    headerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

    arrowLeftButton = new ArrowButton(theAppMgr, SwingConstants.WEST);
    headerPanel.add(arrowLeftButton, BorderLayout.WEST);

    headerLabel = new JLabel();
    headerLabel.setFont(font);
    headerLabel.setOpaque(true);
    headerLabel.setBackground(theAppMgr.getTheme().getBackground());
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerLabel.setBorder(BorderFactory.createRaisedBevelBorder());
    headerPanel.add(headerLabel, BorderLayout.CENTER);

    arrowRightButton = new ArrowButton(theAppMgr, SwingConstants.EAST);
    headerPanel.add(arrowRightButton, BorderLayout.EAST);

    footerPanel = new JPanel();
    footerPanel.setLayout(new BorderLayout());
    footerPanel.setBackground(theAppMgr.getTheme().getBackground());
    footerPanel.setBorder(BorderFactory.createRaisedBevelBorder());

    todayButton = theAppMgr.getTheme().getDefaultBtn();
    todayButton.setText("Today");
    todayButton.setMnemonic('T');
    footerPanel.add(todayButton, BorderLayout.WEST);

    okButton = theAppMgr.getTheme().getDefaultBtn();
    okButton.setText("OK");
    okButton.setMnemonic('O');
    footerPanel.add(okButton, BorderLayout.EAST);

    Dimension headerSize = headerPanel.getPreferredSize();
    headerSize.height += 1;

    arrowListener = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        Object arrow = ae.getSource();
        arrowClicked(arrow);
      }
    };
    arrowLeftButton.addActionListener(arrowListener);
    arrowRightButton.addActionListener(arrowListener);

    arrowLeftSpinNotifier = new SpinNotifier(arrowLeftButton);
    arrowRightSpinNotifier = new SpinNotifier(arrowRightButton);

    spinListener = new SpinListener() {
      public void spin(SpinEvent se) {
        Object arrow = se.getSource();
        arrowClicked(arrow);
      }
    };
    arrowLeftSpinNotifier.addSpinListener(spinListener);
    arrowRightSpinNotifier.addSpinListener(spinListener);

    // default action for Today button
    this.todayButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Date today = new Date();
        // Today keeps the time-of-day of the chooser's current date. Only the day changes.
        today = convertTodayToOldPrecision(today, component.getDate());
        updateSelectedDate(today);
        component.getModel().setDate(today);
      }
    });
  }

  /**
   * This method is called when an arrow is clicked.
   *
   * @param arrow Which one was clicked.
   */
  public void arrowClicked(Object arrow) {
    calendar.set(Calendar.MONTH, this.pageMonth);
    calendar.set(Calendar.YEAR, this.pageYear);
    calendar.set(Calendar.DATE, this.pageDay);
    // Any source other than the left button or its spin notifier moves forward a month.
    if (arrow == arrowLeftButton || arrow == arrowLeftSpinNotifier) {
      // pageDay is kept, and add clamps it to the new month's length. Moving forward from Jan 31
      // gives Feb 28 in a non-leap year, and pageDay stays 28 on later pages.
      calendar.add(GregorianCalendar.MONTH, -1);
    }
    else {
      calendar.add(GregorianCalendar.MONTH, 1);
    }
    this.pageMonth = calendar.get(GregorianCalendar.MONTH);
    this.pageYear = calendar.get(GregorianCalendar.YEAR);
    this.pageDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);

    calculateStartDateOfCurrentPage();

    headerLabel.setText(symbols.getMonths()[pageMonth] + " " + pageYear);
    this.component.repaint();
  }

  /**
   * This method is used to adjust the selected date.
   */
  public void adjustSelectedDate(int field, int adjustor) {
    calendar.set(Calendar.YEAR, this.pageYear);
    calendar.set(Calendar.MONTH, this.pageMonth);
    calendar.set(Calendar.DATE, this.pageDay);
    // Lenient add carries across month and year boundaries. Dec 28 plus 7 days gives Jan 4 of the
    // next year.
    calendar.add(field, adjustor);
    this.pageYear = calendar.get(Calendar.YEAR);
    this.pageMonth = calendar.get(Calendar.MONTH);
    this.pageDay = calendar.get(Calendar.DATE);
    // The page fields change here, but pageStartDate and the header label do not. Only
    // updateSelectedDate recalculates them.
    component.getModel().setDate(calendar.getTime());
  }

  /**
   * This method is used to convert the current date to intersection
   * of today precision by hour, minute, second and millisecond and
   * old date precision.
   * @param today - today date
   * @param oldDate - current date of DateChooser
   */
  public static Date convertTodayToOldPrecision(Date today, Date oldDate) {
    // Example: if today is at 15:42 and the old date is at 09:00:00.000, the result is today's day
    // at 09:00:00.000.
    Calendar todayCal = new java.util.GregorianCalendar();
    todayCal.setTime(today);
    Calendar oldCal = new java.util.GregorianCalendar();
    oldCal.setTime(oldDate);
    todayCal.set(Calendar.HOUR_OF_DAY, oldCal.get(Calendar.HOUR_OF_DAY));
    todayCal.set(Calendar.MINUTE, oldCal.get(Calendar.MINUTE));
    todayCal.set(Calendar.SECOND, oldCal.get(Calendar.SECOND));
    todayCal.set(Calendar.MILLISECOND, oldCal.get(Calendar.MILLISECOND));
    return todayCal.getTime();
  }

  /**
   * This method is used to clear the hour, minute, second and
   * millisecond of the given date.
   * @param today - today date
   */
  public static Date convertTodayToZeroPrecision(Date today) {
    // Example: any time today becomes 00:00:00.000 today, in the default time zone.
    Calendar todayCal = new java.util.GregorianCalendar();
    todayCal.setTime(today);
    todayCal.set(Calendar.HOUR_OF_DAY, 0);
    todayCal.set(Calendar.MINUTE, 0);
    todayCal.set(Calendar.SECOND, 0);
    todayCal.set(Calendar.MILLISECOND, 0);
    return todayCal.getTime();
  }

  /**
   * Install all the data members.
   *
   * @param c The calling component.
   */
  public void installUI(JComponent c) {
    installDefaults(c);
    installComponents(c);
    installListeners(c);
  }

  /**
   * Uninstall all the data members.
   *
   * @param c The calling component.
   */
  public void uninstallUI(JComponent c) {
    // Components and defaults are removed before the listeners, the reverse of the install order.
    uninstallDefaults(c);
    uninstallComponents(c);
    uninstallListeners(c);
  }

  /**
   * Install all default settings.
   *
   * @param c The calling component.
   */
  protected void installDefaults(JComponent c) {
    c.setBorder(BorderFactory.createRaisedBevelBorder());
    c.setOpaque(true);
    c.setBackground(theAppMgr.getTheme().getBackground());
  }

  protected void uninstallDefaults(JComponent c) {
  }

  /**
   * Install all the UI components.
   *
   * @param c The calling component.
   */
  protected void installComponents(JComponent c) {
    c.setLayout(new BorderLayout());
    c.add(headerPanel, BorderLayout.NORTH);
    c.add(footerPanel, BorderLayout.SOUTH);
  }

  /**
   * Remove all the UI components.
   *
   * @param c The calling component.
   */
  protected void uninstallComponents(JComponent c) {
    c.remove(headerPanel);
    c.remove(footerPanel);
  }

  /**
   * Install all the UI listeners.
   *
   * @param c The calling component.
   */
  protected void installListeners(JComponent c) {

    final DateChooser sdc = (DateChooser) c;
    sdc.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent me) {

        // What date was clicked?
        int dateOffset = calculatePageStartDateOffsetAt(component, me.getX(), me.getY());

        // If a valid date was clicked...
        if (dateOffset != -1) {

          // Then only allow the mouse to drag and select valid dates.
          pendingSelectionDate = new DateChooserCalendar();
          // The offset runs from pageStartDate across the 6 x 7 grid, so cells from neighbouring
          // months can be picked too.
          pendingSelectionDate.setTime(pageStartDate);
          pendingSelectionDate.add(Calendar.DAY_OF_MONTH, dateOffset);

          // Now that we have pending changes...
          component.repaint();

        }
      }

      public void mouseReleased(MouseEvent me) {

        // Dont bother if we arent tracing pending changes.
        if (pendingSelectionDate != null) {

          // On release over a cell, the pending date set by the last drag is committed.
          int dateOffset = calculatePageStartDateOffsetAt(component, me.getX(), me.getY());
          // If we released the mouse at a valid date...
          if (dateOffset != -1) {

            component.setDate(pendingSelectionDate.getTime());

          }
          else {

            // Releasing outside the grid drops the pending choice and keeps the current selection.
            pendingSelectionDate = null;
            component.repaint();

          }
        }
      }
    });

    sdc.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent me) {

        // Dont bother if we arent tracing pending changes.
        if (pendingSelectionDate != null) {

          // What date was underneath?
          int dateOffset = calculatePageStartDateOffsetAt(component, me.getX(), me.getY());

          // If a valid date is underneath...
          if (dateOffset != -1) {

            // Then only allow the mouse to drag and select valid dates.
            pendingSelectionDate.setTime(pageStartDate);
            pendingSelectionDate.add(Calendar.DAY_OF_MONTH, dateOffset);

          }
          else {

            // Otherwise ensure the pending date matches the selected date.
            pendingSelectionDate.setTime(selectedDate.getTime());

          }
          component.repaint();
        }
      }
    });

    sdc.addDateChangeListener(new DateChangeListener() {
      public void dateChanged(DateChangeEvent dce) {
        Date date = dce.getNewDate();
        updateSelectedDate(date);
      }
    });

    sdc.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {

        // Handle components moving between containers...
        if (evt.getPropertyName().equals("ancestor")) {

          if (evt.getNewValue() != null) {
            updateSelectedDate(sdc.getDate());
          }

        }

      }
    });

    // T, Space and Escape click Today. O and Enter click OK. Up and Down move the date by a week,
    // and Page Up and Page Down move it by a month.
    sdc.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        switch (ke.getKeyCode()) {
          // ESC, SPACE or T keyboard behavior
          case KeyEvent.VK_T:
          case KeyEvent.VK_SPACE:
          case KeyEvent.VK_ESCAPE:
            todayButton.doClick();
            break;
          // ENTER or O keyboard behavior
          case KeyEvent.VK_O:
          case KeyEvent.VK_ENTER:
            okButton.doClick();
            break;
          case KeyEvent.VK_PAGE_UP:
            adjustSelectedDate(Calendar.MONTH, -1);
            break;
          case KeyEvent.VK_PAGE_DOWN:
            adjustSelectedDate(Calendar.MONTH, 1);
            break;
          case KeyEvent.VK_RIGHT:
            adjustSelectedDate(Calendar.DAY_OF_MONTH, 1);
            break;
          case KeyEvent.VK_LEFT:
            adjustSelectedDate(Calendar.DAY_OF_MONTH, -1);
            break;
          case KeyEvent.VK_UP:
            adjustSelectedDate(Calendar.DAY_OF_MONTH, -7);
            break;
          case KeyEvent.VK_DOWN:
            adjustSelectedDate(Calendar.DAY_OF_MONTH, 7);
            break;
        }
      }
    });
    // This needs headerLabel and component, which the constructor sets up, so installUI must run
    // after construction.
    updateSelectedDate(sdc.getDate());
  }

  /**
   * Uninstall all the UI listeners.
   *
   * @param c The calling component.
   */
  protected void uninstallListeners(JComponent c) {
    // This removes every listener of these five types from the chooser, including listeners not
    // added by installListeners.
    DateChooser sdc = (DateChooser) c;
    EventListener[] lists = null;
    int idx = 0;

    lists = sdc.getListeners(DateChangeListener.class);
    for (idx = 0; idx < lists.length; idx++) {
      sdc.removeDateChangeListener((DateChangeListener) lists[idx]);
    }

    lists = sdc.getListeners(MouseListener.class);
    for (idx = 0; idx < lists.length; idx++) {
      sdc.removeMouseListener((MouseListener) lists[idx]);
    }

    lists = sdc.getListeners(MouseMotionListener.class);
    for (idx = 0; idx < lists.length; idx++) {
      sdc.removeMouseMotionListener((MouseMotionListener) lists[idx]);
    }

    lists = sdc.getListeners(PropertyChangeListener.class);
    for (idx = 0; idx < lists.length; idx++) {
      sdc.removePropertyChangeListener((PropertyChangeListener) lists[idx]);
    }
    lists = sdc.getListeners(KeyListener.class);
    for (idx = 0; idx < lists.length; idx++) {
      sdc.removeKeyListener((KeyListener) lists[idx]);
    }
  }

  /**
   * Paint the border, calendar grid, names of the days of
   * the week, and the selected date using optimized special-purpose code.
   */
  public void paint(Graphics g, JComponent c) {

    // These are used during calendar rendering ...
    Font font = theAppMgr.getTheme().getButtonFont();
    FontMetrics fm = g.getFontMetrics(font);
    // Weekday letters are drawn bold at twice the button font size.
    Font boldfont = theAppMgr.getTheme().getButtonFont().deriveFont(Font.BOLD,
        theAppMgr.getTheme().getButtonFont().getSize() * 2);
    FontMetrics bfm = g.getFontMetrics(boldfont);

    g.setFont(font);

    Rectangle calendarBounds = this.calculateCalendarBounds(c);
    int cellWidth = calculateCellWidth(calendarBounds);
    int cellHeight = calculateCellHeight(calendarBounds);
    // This must stay equal to dayHeadersHeight in calculatePageStartDateOffsetAt, or clicks map to
    // the wrong row.
    int dayHeadersHeight = cellHeight + 2; // Always reserve space for the days.
    DateChooser dc = (DateChooser) c;

    // Draw the margin ...
    g.setColor(Color.black);
    g.drawRect(calendarBounds.x, calendarBounds.y, calendarBounds.width - 1, calendarBounds.height - 1);

    // Fill in the header for the days of the week ...
    g.setColor(UIManager.getColor("controlShadow"));
    g.fillRect(calendarBounds.x + 1, calendarBounds.y + 1, calendarBounds.width - 2, dayHeadersHeight - 1);

    // Draw horizontal lines ...
    int start = calendarBounds.y + dayHeadersHeight;
    // The loop stops one cell short of the bottom, so no line is drawn over the bottom border
    // drawn by drawRect.
    int end = calendarBounds.y + calendarBounds.height - cellHeight;
    for (int y = start; y < end; y += cellHeight) {
      g.drawLine(calendarBounds.x + 1, y, calendarBounds.x + calendarBounds.width - 2, y);
    }

    // Draw vertical lines ...
    start = calendarBounds.x + cellWidth;
    end = calendarBounds.x + calendarBounds.width - cellWidth;
    for (int x = start; x < end; x += cellWidth) {
      g.drawLine(x, calendarBounds.y + 1, x, calendarBounds.y + calendarBounds.height - 2);
    }

    // Draw the first letters of the days of the week ...
    g.setFont(boldfont);
    g.setColor(UIManager.getColor("controlText"));
    int x = calendarBounds.x + cellWidth / 2;
    // Subtracting the descent from half of the header height plus the font height centers the
    // text. With a 77-pixel header, a 20-pixel font height and a descent of 5, the baseline is 43
    // pixels below the top.
    int y = calendarBounds.y + ((dayHeadersHeight + bfm.getHeight()) / 2 - bfm.getDescent());
    String[] daysInWeek = symbols.getShortWeekdays();
    // Index 0 of the weekday array is not a weekday. Indexes 1 to 7 run from Sunday to Saturday,
    // matching the Sunday-first page built by calculateStartDateOfCurrentPage.
    for (int i = 1; i < daysInWeek.length; i++) {
      String nextChar = (daysInWeek[i]).substring(0, 1);

      g.drawString(nextChar, (x - (bfm.stringWidth(nextChar) / 2)), y);
      x += cellWidth;
    }

    // Draw the days of the month ...
    g.setFont(font);
    y = calendarBounds.y + dayHeadersHeight + ((cellHeight + fm.getHeight()) / 2 - fm.getDescent());

    // Resync the calendar ...
    this.calendar.setTime(this.pageStartDate);

    // Draw the entire date-grid, including inactive dates.
    for (int rows = 0; rows < WEEKS_PER_PAGE; rows++) {
      x = calendarBounds.x;
      for (int columns = 0; columns < 7; columns++) {

        int currentMonth = this.calendar.get(Calendar.MONTH);

        // If a change is pending ... (changes templates)
        if (this.pendingSelectionDate != null) {

          // Is this cell the selected or the pending date?
          if (this.calendar.equals(this.selectedDate) || this.calendar.equals(this.pendingSelectionDate)) {

            // If both pending and selected ...
            if (this.selectedDate.equals(this.pendingSelectionDate)) {

              // Fill in the text hilighting ...
              int cellX = x;
              // This reverses the centering formula used for y to recover the top edge of the cell
              // from the text baseline.
              int cellY = y + fm.getDescent() - ((cellHeight + fm.getHeight()) / 2);
              g.setColor(UIManager.getColor("textHighlight"));
              g.fillRect(cellX + 1, cellY + 1, cellWidth - 1, cellHeight - 1);
              g.setColor(UIManager.getColor("textHighlightText"));

              // If selected ...
            }
            else if (this.calendar.equals(this.selectedDate)) {

              // Only adjust the template for the selected date ...
              int cellX = x;
              int cellY = y + fm.getDescent() - ((cellHeight + fm.getHeight()) / 2);
              g.setColor(UIManager.getColor("textText"));

              // If pending ...
            }
            else if (this.calendar.equals(this.pendingSelectionDate)) {

              // Only adjust the template for the pending swap ...
              int cellX = x;
              int cellY = y + fm.getDescent() - ((cellHeight + fm.getHeight()) / 2);
              g.setColor(UIManager.getColor("textHighlight"));
              g.fillRect(cellX + 1, cellY + 1, cellWidth - 1, cellHeight - 1);
              g.setColor(UIManager.getColor("textHighlightText"));

            }

            // This is not a change ...
          }
          else if (currentMonth == this.pageMonth) {

            // Color it based on whether it is in the same month.
            g.setColor(UIManager.getColor("textText"));

          }
          else {

            // Color it based on whether it is in the same month.
            g.setColor(UIManager.getColor("textInactiveText"));

          }

          // No change ...
        }
        else if (this.calendar.equals(this.selectedDate)) {

          // Fill in the text hilighting ...
          int cellX = x;
          int cellY = y + fm.getDescent() - ((cellHeight + fm.getHeight()) / 2);
          g.setColor(UIManager.getColor("textHighlight"));
          g.fillRect(cellX + 1, cellY + 1, cellWidth - 1, cellHeight - 1);
          g.setColor(UIManager.getColor("textHighlightText"));

        }
        else if (currentMonth == this.pageMonth) {

          // Color it based on whether it is in the same month.
          g.setColor(UIManager.getColor("textText"));

        }
        else {

          // Color it based on whether it is in the same month.
          g.setColor(UIManager.getColor("textInactiveText"));

        }

        // Render this day ...
        String dayOfMonth = Integer.toString(this.calendar.get(Calendar.DAY_OF_MONTH));
        g.drawString(dayOfMonth, (x + (cellWidth / 2) - (fm.stringWidth(dayOfMonth) / 2)), y);

        calendar.add(Calendar.DATE, 1);
        x += cellWidth;

      }

      y += cellHeight;
    }

    // The key bindings only act while the chooser has focus. Focus is requested again on every
    // paint.
    this.component.requestFocus();
  }

  /**
   * Determines the smallest the DateChooser is allowed to get.
   * This utilizes the sizes and insets in calculating the required size.
   *
   * @param c The DateChooser being rendered.
   * @return The smallest allowable size.
   */
  public Dimension getMinimumSize(JComponent c) {
    // Minimum, maximum and preferred sizes are identical, so the chooser asks for a fixed size.
    return getPreferredSize(c);
  }

  /**
   * Determines the largest the DateChooser is allowed to get.
   * This utilizes the sizes and insets in calculating the required size.
   *
   * @param c The DateChooser being rendered.
   * @return The largest allowable size.
   */
  public Dimension getMaximumSize(JComponent c) {
    return getPreferredSize(c);
  }

  /**
   * Determines the preferred size of the DateChooser.
   * This utilizes the sizes and insets in calculating the required size.
   *
   * @param c The DateChooser being rendered.
   * @return The preferred size.
   */
  public Dimension getPreferredSize(JComponent c) {
    Insets insets = c.getInsets();
    int headerHeight = headerPanel.getPreferredSize().height;
    // The footer height is taken from the Today button, and calculateCalendarBounds subtracts that
    // same height.
    int footerHeight = todayButton.getPreferredSize().height;
    footerHeight++; // For the margin.

    FontMetrics fm = c.getFontMetrics(c.getFont());

    // Example with 75-pixel cells: the width is the insets plus 7 * 75 + 1 = 526, where the extra
    // pixel is the right grid line. The height adds one cell for weekday names, 6 * 75 for the
    // date rows, and 1 + 2, where the 2 matches the extra space in dayHeadersHeight.
    return new Dimension((insets.left + insets.right + (7 * CELL_WIDTH) + 1), (CELL_HEIGHT + insets.top + insets.bottom
        + headerHeight + footerHeight + (WEEKS_PER_PAGE * CELL_HEIGHT) + 1 + 2));
  }

  /**
   * This method updates the current date.
   */
  protected void updateSelectedDate(Date date) {
    // Any in-progress drag selection is discarded, and the page jumps to the given date's month.
    this.selectedDate.setTime(date);
    this.pendingSelectionDate = null;
    this.calendar.setTime(date);
    this.pageMonth = this.calendar.get(Calendar.MONTH);
    this.pageYear = this.calendar.get(Calendar.YEAR);
    this.pageDay = this.calendar.get(Calendar.DAY_OF_MONTH);

    // getMonths is indexed from 0 like Calendar.MONTH, so pageMonth can index it directly.
    headerLabel.setText(symbols.getMonths()[this.pageMonth] + " " + this.pageYear);
    calculateStartDateOfCurrentPage();
    this.component.repaint();
  }

  /**
   * This method returns what width each calendar cell will try to be.
   *
   * @param calendarBounds The bounds of the entire calendar.
   */
  private int calculateCellWidth(Rectangle calendarBounds) {
    return CELL_WIDTH;
  }

  /**
   * This method returns what height each calendar cell will try to be.
   *
   * @param calendarBounds The bounds of the entire calendar.
   */
  private int calculateCellHeight(Rectangle calendarBounds) {
    return CELL_HEIGHT;
  }

  /**
   * This method returns the bounding rectangle of the entire calendar
   * area, taking into account the header, the footer buttons and
   * inset edges.
   */
  private Rectangle calculateCalendarBounds(JComponent c) {
    Rectangle bounds = c.getBounds();
    Insets insets = c.getInsets();

    // Bounds are in the chooser's own coordinates. They depend on laid-out sizes, so they are
    // meaningless before the first layout.
    return new Rectangle(insets.left, insets.top + headerPanel.getHeight(), bounds.width - insets.left - insets.right,
        bounds.height - insets.top - insets.bottom - headerPanel.getHeight() - todayButton.getHeight());
  }

  /**
   * This method returns an offset (if any) of where to find the date
   * located at the specified x and y coordinates. The offset  added to
   * the pageStartDate, will yield the date represented in the calendar
   * at the x and y coordinates provided.
   * <p/>
   * If no date exists there, -1 is returned.
   * <p/>
   * Note: This does not guarantee that the date is in the current month.
   *
   * @param x The horizontal position.
   * @param y The vertical position.
   */
  private int calculatePageStartDateOffsetAt(JComponent c, int x, int y) {
    Rectangle calendarBounds = calculateCalendarBounds(c);
    FontMetrics fm = c.getFontMetrics(c.getFont());
    int cellWidth = calculateCellWidth(calendarBounds);
    int cellHeight = calculateCellHeight(calendarBounds);
    // This must match the header height used in paint so hit-testing lines up with the drawn grid.
    int dayHeadersHeight = cellHeight + 2; // Always reserve space for the days.

    // If we are outside the calendar area...
    if (y < (calendarBounds.y + dayHeadersHeight) || y > calendarBounds.y + calendarBounds.height - 2) {
      return -1;
    }
    else if (x < calendarBounds.x || x > (calendarBounds.x + calendarBounds.width - 2)) {
      return -1;

      // We are within the calendar area ...
    }
    else {
      // What row was clicked?
      int row = (y - calendarBounds.y - dayHeadersHeight) / cellHeight;

      // What column was clicked?
      int column = (x - calendarBounds.x) / cellWidth;

      // Now turn this into the correct date.
      return column + (row * 7);
    }
  }

  /**
   * This method returns the starting date to display.
   */
  private void calculateStartDateOfCurrentPage() {

    // build the calendar so we can get the first date of current month
    this.calendar.set(Calendar.MONTH, this.pageMonth);
    this.calendar.set(Calendar.YEAR, this.pageYear);
    this.calendar.set(Calendar.DATE, this.pageDay);

    // back up to fill cells prior to starting day of month and store it in pageStartDate
    this.calendar.set(Calendar.DATE, 1);
    this.calendar.add(Calendar.DATE, -1);
    // This backs up to a Sunday. Because the step back from the 1st
    // happens before the test, a month that starts on Sunday begins a full week early. For a month
    // whose 1st is a Wednesday, the page starts three days before the 1st.
    while (this.calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
      this.calendar.add(Calendar.DATE, -1);
    pageStartDate = this.calendar.getTime();
  }

  /**
   * This method is used to set listener which should be called
   * when OK button is clicked.
   *
   * @param okListener - listener which should be called when OK button is clicked
   */
  public void setOKListener(java.awt.event.ActionListener okListener) {
    // Every existing action listener on the OK button is removed, so only the most recent
    // okListener stays attached.
    ActionListener[] listeners = okButton.getListeners(ActionListener.class);
    for (int idx = 0; idx < listeners.length; idx++) {
      okButton.removeActionListener(listeners[idx]);
    }
    okButton.addActionListener(okListener);
  }

  /**
   * This is an inner class, so instances can only be created through a DateChooserUI.
   */
  public class DateChooserCalendar extends GregorianCalendar {
    /**
     * Compares 2 DateChooserCalendar by date precision by day, month and year.
     * @param obj - Object which should be DateChooserCalendar
     * @return boolean value of the result of comparing
     */
    public boolean equals(Object obj) {
      // It is equal only to another DateChooserCalendar with the same year, month and day. Time
      // and other calendar types never match.
      if (!(obj instanceof DateChooserCalendar)) {
        return false;
      }
      DateChooserCalendar dcc = (DateChooserCalendar) obj;
      return dcc.get(Calendar.MONTH) == this.get(Calendar.MONTH)
          && dcc.get(Calendar.DAY_OF_MONTH) == this.get(Calendar.DAY_OF_MONTH)
          && dcc.get(Calendar.YEAR) == this.get(Calendar.YEAR);

    }
  }
}
