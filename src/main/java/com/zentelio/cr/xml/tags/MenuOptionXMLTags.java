package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: MenuOptionXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the MenuOption specific XML Tagging.
 *      Note: Use to define one off or component-specific values that do not interpolate into the
 *      Universal Constant space defined by "XMLCoreConstants".</p>
 *
 */

public interface MenuOptionXMLTags {

   // MenuOption Tags
   public static final String menuoptionTag               = "MENU_OPTION";
   /**
    * These values must match stored documents exactly. Renaming one leaves older files unreadable
    * under the new name.
    */
   public static final String menuoptionIdAttribute       = "id";
   public static final String menuoptionLabelTag          = "menuoptionLabel";
   public static final String menuoptionOffLineTag        = "menuoptionOffLine";
   public static final String menuoptionAssignedRolesTag  = "menuoptionAssignedRoles";

}
