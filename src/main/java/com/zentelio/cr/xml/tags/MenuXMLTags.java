package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: MenuXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the Menu specific XML Tagging.
 *      Note: Use to define one off or component-specific values that do not interpolate into the
 *      Universal Constant space defined by "XMLCoreConstants".</p>
 *
 */

public interface MenuXMLTags {
  // Main Menu Tags
  public static final String menuTag                = "MENU";
  public static final String menuIdAttribute        = "id";
  public static final String menuIndexAttribute     = "index";
  /**
   * The stored tag text is "menuOptionTag". Files written with it depend on that exact string.
   */
  public static final String menuMenuOptionTag      = "menuOptionTag";

}
