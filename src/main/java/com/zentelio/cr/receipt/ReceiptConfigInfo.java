/*
 * Loads receipt-printer and peripheral settings from a ConfigMgr into one shared instance, and
 * turns comma-separated lists of line keys into localized header and footer text. getInstance
 * creates the instance on its first call, storing the given ConfigMgr in a static field that the
 * private constructor then reads; later calls return the same object and ignore their argument.
 * Each of the four line getters caches the array built for the last locale requested, and looks up
 * each key in the ResourceManager bundle under the prefix "JPOS_peripherals.cfg.".
 */
package com.zentelio.cr.receipt;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.ResourceManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Only instance fields are serialized; the static cfg and receiptInfo are not part of a serialized
 * object.
 */
public class ReceiptConfigInfo implements Serializable {

    /**
     * The locale each line array was last built for; null means that array has not been built yet.
     */
    private Locale currentFooterLocale;
    private Locale currentExpandedFooterLocale;
    private Locale currentExpandedHeaderLocale;
    private Locale currentHeaderLocale;

    /**
     * Set by getInstance before the constructor runs, because the constructor reads every setting
     * through it.
     */
    private static ConfigMgr cfg;

	static final long serialVersionUID = 2707298563748864604L;
    private String printerManufacturer;
    /**
     * The constructor overwrites this default and the ones below with config values, so they are
     * replaced on any instance built through getInstance.
     */
    private int printerLineLen = 42;
    private String printerName = "MyPrinter";
    private String cashDrawerName = "MyCashDrawer";
    private String MICRName = "MyMICR";
    private boolean MICREnabled = true;
    private String validationType = "MICR";
    private String headerLogoFile = "";
    private String footerLogoFile = "";
    private String expandedHeaderList = "";
    /**
     * Stays null until getExpandedHeaderLines or setExpandedHeaderLines fills it; the other line
     * arrays behave the same way.
     */
    private String[] expandedHeaderLines = null;
    private String headerList = "";
    private String[] headerLines = null;
    private String footerList = "";
    private String[] footerLines = null;
    private String expandedFooterList = "";
    private String[] expandedFooterLines = null;
    private static ReceiptConfigInfo receiptInfo;
	private String pathForRDO;
	private boolean isProducingRDO;

    private ReceiptConfigInfo() {
        boolean mEnabled = false;

        // Assigned before the setters run because every setter call below goes through
        // receiptInfo, which is this object.
        receiptInfo = this;

        receiptInfo.setCashDrawerName(cfg.getString("LOGICAL_CASH_DRAWER_NAME"));

        receiptInfo.setPrinterName(cfg.getString("LOGICAL_PRINTER_NAME"));
        receiptInfo.setMICRName(cfg.getString("LOGICAL_MICR_NAME"));
        receiptInfo.setValidationType(cfg.getString("CHECK_VALIDATION_TYPE"));
        receiptInfo.setHeaderLogoFile(cfg.getString("HEADER_LOGO"));
        receiptInfo.setFooterLogoFile(cfg.getString("FOOTER_LOGO"));
        receiptInfo.setPrinterLineLen(cfg.getInt("PRINTER_LINE_LEN"));
        receiptInfo.setPrinterManufacturer(cfg.getString("PRINTER_MANUFACTURER"));
        String strMICREnabled = cfg.getString("MICR_READER_ENABLED");

        // The value is upper-cased before the comparison, so "true" and "True" both enable the
        // reader, while values such as "yes" or "1" disable it.
        if (strMICREnabled.toUpperCase().equals("TRUE")) {
            mEnabled = true;
        }
        else {
            mEnabled = false;
        }
        receiptInfo.setMICREnabled(mEnabled);
        System.out.println("MICRENABLED=" + mEnabled);
        
        // Headers
        receiptInfo.setExpandedHeaderList(cfg.getString("EXPANDED_HEADER_LIST"));
        receiptInfo.setHeaderList(cfg.getString("HEADER_LIST"));
        
        // Only the header lists, RDO_PATH and PRODUCE_RDO are read here; the footer lists keep
        // their empty-string defaults unless their setters are called.
        receiptInfo.pathForRDO = cfg.getString("RDO_PATH");
        // PRODUCE_RDO is compared case-insensitively, so only a value spelled TRUE in any case
        // turns RDO output on.
        receiptInfo.isProducingRDO = cfg.getString("PRODUCE_RDO").equalsIgnoreCase("TRUE");
    }

    /**
     * The configMgr argument is used only when no instance exists yet; once one exists, a
     * different ConfigMgr has no effect.
     */
    public static ReceiptConfigInfo getInstance(ConfigMgr configMgr) {
        if (receiptInfo == null) {
            cfg = configMgr;
            receiptInfo = new ReceiptConfigInfo();
        }
        return receiptInfo;
    }
    
    public static ReceiptConfigInfo getInstance() {
        // A new ConfigMgr for JPOS_peripherals.cfg is constructed on every call, but it is only
        // used by the very first one.
        return getInstance(new ConfigMgr("JPOS_peripherals.cfg"));
    }
    
    public int getPrinterLineLen() {
        return printerLineLen;
    }

    public void setPrinterLineLen(int printerLineLen) {
        this.printerLineLen = printerLineLen;
    }

    /**
     * The comparison ignores case, and the field has no default, so this depends on
     * PRINTER_MANUFACTURER having been loaded by the constructor.
     */
    public boolean isPrinterIBM() {
        return this.printerManufacturer.equalsIgnoreCase("IBM");
    }

    public boolean isPrinterEpson() {
        return this.printerManufacturer.equalsIgnoreCase("EPSON");
    }

    public void setPrinterManufacturer(String printerManufacturer) {
        this.printerManufacturer = printerManufacturer;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getMICRName() {
        return MICRName;
    }

    public void setMICRName(String MICRName) {
        this.MICRName = MICRName;
    }

    public boolean getMICREnabled() {
        return MICREnabled;
    }

    public void setMICREnabled(boolean MICREnabled) {
        this.MICREnabled = MICREnabled;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public String getHeaderLogoFile() {
        return headerLogoFile;
    }

    public void setHeaderLogoFile(String headerLogoFile) {
        this.headerLogoFile = headerLogoFile;
    }

    public String getFooterLogoFile() {
        return footerLogoFile;
    }

    public void setFooterLogoFile(String footerLogoFile) {
        this.footerLogoFile = footerLogoFile;
    }

    public String getExpandedHeaderList() {
        return expandedHeaderList;
    }

    public void setExpandedHeaderList(String expandedHeaderList) {
        this.expandedHeaderList = expandedHeaderList;
    }

    /**
     * Rebuilds only when the locale differs from the last one used. For example, with list "L1,L2"
     * and locale fr_FR it looks up "JPOS_peripherals.cfg.L1" and "JPOS_peripherals.cfg.L2" and
     * stores a two-element array. A second fr_FR call returns that same array, while an en_US call
     * rebuilds it. A missing key makes ResourceBundle.getString throw MissingResourceException.
     */
    public String[] getExpandedHeaderLines(Locale locale) {
        if (this.currentExpandedHeaderLocale == null
         || !this.currentExpandedHeaderLocale.equals(locale)) {
            // The locale is recorded before the lines are built, so it counts as the cached locale
            // even if the lookup below throws.
            this.currentExpandedHeaderLocale = locale;
            ResourceBundle res = ResourceManager.getResourceBundle(locale);
            // A null list skips the rebuild, leaving whatever array was there before, possibly
            // null.
            if (null != receiptInfo.getExpandedHeaderList()) {
                Vector vExpandedHeader = new Vector();
                // StringTokenizer drops empty tokens and does not trim, so "A,,B" yields two
                // lines, " B" looks up a key with a leading space, and "" yields a zero-length
                // array.
                StringTokenizer expandedHeaderTokenizer = new StringTokenizer(receiptInfo.getExpandedHeaderList(), ",");
                while (expandedHeaderTokenizer.hasMoreElements()) {
                    String theLineName = (String) expandedHeaderTokenizer.nextElement();
                    String aline = res.getString("JPOS_peripherals.cfg." + theLineName);
                    vExpandedHeader.addElement(aline);
                }
                String tempHeader[] = new String[vExpandedHeader.size()];
                vExpandedHeader.copyInto(tempHeader);
                receiptInfo.setExpandedHeaderLines(tempHeader);
            }
        }
        return expandedHeaderLines;
    }

    /**
     * Replaces the cached array directly without touching the cached locale, so a later getter
     * call with that same locale returns this array.
     */
    public void setExpandedHeaderLines(String[] expandedHeaderLines) {
        this.expandedHeaderLines = expandedHeaderLines;
    }

    public String getHeaderList() {
        return headerList;
    }

    public void setHeaderList(String headerList) {
        this.headerList = headerList;
    }

    /**
     * Uses the same per-locale caching and key lookup as getExpandedHeaderLines, driven by
     * HEADER_LIST.
     */
    public String[] getHeaderLines(Locale locale) {
        if (this.currentHeaderLocale == null
                || !this.currentHeaderLocale.equals(locale)) {
            this.currentHeaderLocale = locale;

            ResourceBundle res = ResourceManager.getResourceBundle(locale);
            if (null != receiptInfo.getHeaderList()) {
                StringTokenizer headerTokenizer = new StringTokenizer(receiptInfo.getHeaderList(), ",");
                Vector vHeader = new Vector();
                while (headerTokenizer.hasMoreElements()) {
                    String theLineName = (String) headerTokenizer.nextElement();

                    String aline = res.getString("JPOS_peripherals.cfg." + theLineName);
                    vHeader.addElement(aline);
                }
                String tempHeaderLines[] = new String[vHeader.size()];
                vHeader.copyInto(tempHeaderLines);
                receiptInfo.setHeaderLines(tempHeaderLines);
            }
        }

        return headerLines;
    }

    public void setHeaderLines(String[] headerLines) {
        this.headerLines = headerLines;
    }

    public String getFooterList() {
        return footerList;
    }

    public void setFooterList(String footerList) {
        this.footerList = footerList;
    }

    /**
     * Same caching and lookup scheme. With the default empty footer list the tokenizer finds no
     * tokens and the result is a zero-length array.
     */
    public String[] getFooterLines(Locale locale) {
        if (this.currentFooterLocale == null
                || !this.currentFooterLocale.equals(locale)) {
            this.currentFooterLocale = locale;

            ResourceBundle res = ResourceManager.getResourceBundle(locale);
            if (null != receiptInfo.getFooterList()) {
                StringTokenizer footerTokenizer = new StringTokenizer(receiptInfo.getFooterList(), ",");
                Vector vFooter = new Vector();
                while (footerTokenizer.hasMoreElements()) {
                    String theLineName = (String) footerTokenizer.nextElement();
                    String aline = res.getString("JPOS_peripherals.cfg." + theLineName);
                    vFooter.addElement(aline);
                }
                String tempFooterLines[] = new String[vFooter.size()];
                vFooter.copyInto(tempFooterLines);
                receiptInfo.setFooterLines(tempFooterLines);
            }
        }
        return footerLines;
    }

    public void setFooterLines(String[] footerLines) {
        this.footerLines = footerLines;
    }

    public String getExpandedFooterList() {
        return expandedFooterList;
    }

    public void setExpandedFooterList(String expandedFooterList) {
        this.expandedFooterList = expandedFooterList;
    }

    /**
     * Same scheme as getFooterLines, built from the expanded footer list, which is also empty
     * unless set through setExpandedFooterList.
     */
    public String[] getExpandedFooterLines(Locale locale) {
        if (this.currentExpandedFooterLocale == null
                || !this.currentExpandedFooterLocale.equals(locale)) {
            this.currentExpandedFooterLocale = locale;

            ResourceBundle res = ResourceManager.getResourceBundle(locale);
            if (null != receiptInfo.getExpandedFooterList()) {
                StringTokenizer efooterTokenizer = new StringTokenizer(receiptInfo.getExpandedFooterList(), ",");
                Vector vExpandedFooter = new Vector();
                while (efooterTokenizer.hasMoreElements()) {
                    String theLineName = (String) efooterTokenizer.nextElement();

                    String aline = res.getString("JPOS_peripherals.cfg." + theLineName);
                    vExpandedFooter.addElement(aline);
                }
                String tempExpandedFooterLines[] = new String[vExpandedFooter.size()];
                vExpandedFooter.copyInto(tempExpandedFooterLines);
                receiptInfo.setExpandedFooterLines(tempExpandedFooterLines);
            }
        }
        return expandedFooterLines;
    }

    public void setExpandedFooterLines(String[] expandedFooterLines) {
        this.expandedFooterLines = expandedFooterLines;
    }
 
    /**
     * Comes from RDO_PATH and is loaded once by the constructor; there is no setter.
     */
    public String getPathForRDO() {
		return pathForRDO;
	}

	public boolean isProducingRDO() {
		return isProducingRDO;
	}

	public String getCashDrawerName() {
        return cashDrawerName;
    }

    public void setCashDrawerName(String cashDrawerName) {
        this.cashDrawerName = cashDrawerName;
    }
}
