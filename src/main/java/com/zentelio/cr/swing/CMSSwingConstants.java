/*
 * Shared constants: Properties keys and values for saving a window's state, size and location,
 * command names, row and cell codes, list item sizes, input mask identifiers, and sort, direction
 * and orientation codes. Implementers also inherit Swing's SwingConstants.
 */
package com.zentelio.cr.swing;

import javax.swing.SwingConstants;

public interface CMSSwingConstants extends SwingConstants {
  /**
   * Keys read and written by the window-state helpers in CMSSwingUtilities.
   */
  public static final String GUI_STATE_KEY = "gui.state";
  public static final String GUI_SIZE_KEY = "gui.size";
  public static final String GUI_LOCATION_KEY = "gui.location";
  public static final String GUI_STATE_VALUE_MAXIMIZED = "MAXIMIZED";
  public static final String GUI_STATE_VALUE_NORMAL = "NORMAL";
  
  /**
   * Command identifiers whose values equal their names.
   */
  final static String HOME_CMD = "HOME_CMD";
  final static String HELP_CMD = "HELP_CMD";
  final static String PAGEUP_CMD = "PAGEUP_CMD";
  final static String PAGEDOWN_CMD = "PAGEDOWN_CMD";
  final static String UP_CMD = "UP_CMD";
  final static String DOWN_CMD = "DOWN_CMD";
  final static String RIGHT_CMD = "RIGHT_CMD";
  final static String LEFT_CMD = "LEFT_CMD";
  final static String ALT_CMD = "ALT_CMD";
  final static String SELECT_CMD = "SELECT_CMD";
  final static String STATS_CMD = "STATS_CMD";
  final static String FONT_CMD = "FONT_CMD";
  final static String START_EDIT_CMD = "START_EDIT_CMD";
  final static String BUILD_HELP_CMD = "BUILD_HELP_CMD";
  final static String UP_SELECT_MULTIPLE_CMD = "UP_SELECT_MULTIPLE_CMD";
  final static String DOWN_SELECT_MULTIPLE_CMD = "DOWN_SELECT_MULTIPLE_CMD";

  final static String TEXT = "TEXT";
  final static String LABEL = "LABEL";
  final static int VIEW_ROW = 35;
  final static int SELECT_ROW = 49;
  final static int SELECT_CELL = 50;
  final static int LIST_ITEM_WIDTH = 250;
  final static int LIST_ITEM_HEIGHT = 45;
  /**
   * Mask identifiers run consecutively from 0 to MAX_VALID_MASK_VALUE, which equals the last one.
   */
  public final static int NO_MASK = 0;
  public final static int DATE_MASK = 1;
  public final static int SSN_MASK = 2;
  public final static int PHONE_MASK_STORE = 3;
  public final static int PHONE_MASK = 4;
  public final static int NDC_CODE_MASK = 5;
  final static int MAX_VALID_MASK_VALUE = 5; 

  public final static int STATIC = 0;
  public final static int FOLLOWING = 1;

  public final static int ASCENDING = 0;
  public final static int DESCENDING = 1;

  /**
   * These codes are not consecutive: RIGHT_LEFT is 4, not 3.
   */
  public final static int TOP_BOTTOM = 0;
  public final static int BOTTOM_TOP = 1;
  public final static int LEFT_RIGHT = 2;
  public final static int RIGHT_LEFT = 4;
}
