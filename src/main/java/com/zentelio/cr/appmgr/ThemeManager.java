package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.ValueException;

import java.awt.Image;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <p>Title: ThemeManager.java</p>
 * <p>Description: This is used to get the theme objects.</p>
 */
public class ThemeManager {

  private ConfigMgr configMgr = null;

  /**
   * This is the constructor for the object.
   */
  public ThemeManager() {
    // The theme list, the per-theme config paths and the default id all come from "theme.cfg".
    configMgr = new ConfigMgr("theme.cfg");
  }

  /**
   * Method to all theme identification strings.
   * @return
   */
  public String[] getThemeIds() {
    // THEME.LIST is comma-separated, e.g. "BASE,DARK" gives {"BASE", "DARK"}.
    ArrayList aThemes = new ArrayList();
    String theList = configMgr.getString("THEME.LIST");
    StringTokenizer tokenizer = new StringTokenizer(theList, ",");
    while (tokenizer.hasMoreElements()) {
      aThemes.add(tokenizer.nextToken());
    }
    return (String[]) aThemes.toArray(new String[aThemes.size()]);
  }

  /**
   * Method to get all the theme objects.
   * @return
   */
  public Theme[] getAllThemes() {
    // Each theme's config file is read from "<id>.CONFIG". Unlike getTheme(), these themes are not
    // initialized.
    String[] allIds = getThemeIds();
    Theme[] allThemes = new Theme[allIds.length];
    for (int cnt = 0; cnt < allThemes.length; cnt++) {
      allThemes[cnt] = new Theme(allIds[cnt], configMgr.getString(allIds[cnt] +
          ".CONFIG"));
    }
    return allThemes;
  }

  /**
   * Method to get an initialized Theme object.
   * @param theId - the theme id.
   * @return
   */
  public Theme getTheme(String theId) {
    // A new, initialized Theme is built on each call. Nothing is cached here.
    String configFile = configMgr.getString(theId + ".CONFIG");
    Theme theme = new Theme(theId, configFile);
    theme.init();
    return theme;
  }

  /**
   * Method to get the default theme.
   * @return
   */
  public Theme getDefaultTheme() {
    String defaultTheme = getDefaultID();
    return getTheme(defaultTheme);
  }

  /**
   * Method to set the default theme.
   * @param themeName
   * @throws ValueException
   */
  public void setDefaultTheme(String themeName) throws ValueException {
    // Writes the key that getDefaultID() reads.
    configMgr.setString("DEFAULT.THEME", themeName);
  }

  /**
   * Method to get the name of a theme. Used for display purposes.
   * @param themeId
   * @return
   */
  public String getThemeName(String themeId) {
    // theme.cfg's THEME_NAME.<id>, e.g. THEME_NAME.DARK.
    return configMgr.getString("THEME_NAME." + themeId);
  }

  /**
   * Method to return the preview image of a theme.
   * @param themeId
   * @return
   */
  public Image getThemeImage(String themeId) {
    return null;
  }

  /**
   * Method to return the id of the default theme.
   * @return
   */
  public String getDefaultID() {
    return configMgr.getString("DEFAULT.THEME");
  }

}
