/*
 * Builds HTML markup as plain strings: each static method returns one tag or fragment, and callers
 * concatenate them in document order, for example htmlBeg, body, table, tableRow, tableData,
 * tableRowEnd, tableEnd, bodyEnd, htmlEnd. There is no mutable state; the shared values are the
 * public constants for colors, font tags and the form name, which several builders embed. A second
 * group serves Swing labels: formatLabeltoHTML turns text, font, color and alignment into an HTML
 * label string, and getFont, getColor and unformatHTML read those values back out of such a
 * string. Text and attribute values are concatenated as given, and substituteSpecialSymbols is a
 * separate step a caller can apply first. displayURL opens a browser through an external command
 * chosen by isWindowsPlatform.
 */
package com.zentelio.cr.util;

import com.zentelio.cr.swing.ColorHelper;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/** This is a utility class for html stuff. */

public class HTML {
        
  // constants to be used for invoking the browser on Windows and UNIX
  static public final String WIN_ID           = "Windows";
	/**
	 * Together with WIN_FLAG this forms the Windows command "rundll32 url.dll,FileProtocolHandler
	 * <url>" used by displayURL; WIN_ID is the prefix os.name must start with for that branch.
	 */
	static public final String WIN_PATH         = "rundll32";
  static public final String WIN_FLAG         = "url.dll,FileProtocolHandler";
  /**
   * displayURL first runs "mozilla -remote openURL(<url>)" and, if that exits non-zero, falls back
   * to "mozilla <url>".
   */
  static public final String UNIX_PATH        = "mozilla";
  static public final String UNIX_FLAG        = "-remote openURL";

/**
 * These colors go unquoted into BgColor attributes; the heading color is shared by tableHeading
 * and tableDataShadedDark, the label cell color by tableDataShaded, and the body color is the
 * default for both body overloads.
 */
public static final String fTableHeadingBackgroundColor = "#ffcc00";
public static final String fButtonBarColor              = "Red";
public static final String fLabelCellBackgroundColor    = "#ffeecc";
public static final String fValueCellBackgroundColor    = "#ffeecc";
public static final String fBodyBackgroundColor         = "#ffffff";
public static final String fHeadingFontColor            = "#ff0000";

/**
 * Default heading color used by headingOne when its color argument is null.
 */
public static final String fHeadingOneFontColor     = "#ff0000";
/**
 * Opening Font tags only; text() and smallText() append the matching </Font>, so going through
 * those methods keeps the tags balanced.
 */
public static final String fTextFont                = "<Font Size=2 Face=\"arial,helvetica,serif,dialog\">";
public static final String fSmallTextFont           = "<Font Size=1 Face=\"arial,helvetica,serif,dialog\">";
/**
 * Name given to forms built by form(action) and formWithValidation, which also passes it to
 * validateForm.
 */
public static final String fFormName                = "inputForm";


  /** Constructor */
  public HTML()                          {}
        
  /** Returns the contentType header line. To be called first everytime a valid HTML page is desired.*/
        public static String  contentType()        { return "Content-type: text/html"; }

        /**
         * Besides page output, these wrap Swing label text in both formatLabeltoHTML forms, which
         * is what makes a JLabel render its text as HTML.
         */
        public static String  htmlBeg()            { return "<HTML>"; }
        public static String  htmlEnd()            { return "</HTML>"; }

        /** Starts a frameset with two columns of the given sizes */
        public static String  frameSetBegWithCols(int frame1, int frame2) { return "<FRAMESET cols=\"" + frame1 + "," + frame2 + "\" " +
                                                                                                        "FRAMEBORDER=\"NO\" SCROLLING=\"NO\">"; }

        /** Starts a frameset with two rows given as percentage values */
        public static String frameSetBegWithRows(int frame1, int frame2) { return "<FRAMESET rows=\"" + frame1 + "%," + frame2 + "%\" " +
                                                                                                        "FRAMEBORDER=\"NO\" SCROLLING=\"NO\">"; }


  /**
   * Closes a frameset started by either frameSetBegWithCols or frameSetBegWithRows.
   */
  public static String  frameSetEnd()                        { return "</FRAMESET>"; }

  /**
   * A null or empty src yields a frame with only a name, e.g. frame("", "main") gives <FRAME
   * name="main">; name itself is not checked, so null becomes the text "null".
   */
  public static String  frame(String src, String name)     { if(src==null || src.equals("")) 
                                                            return "<FRAME name=\"" + name + "\">";
                                                          else return "<FRAME src=\"" + src + "\" name=\"" + name + "\">";
                                                        }

        public static String  address()                { return "<Address>"; }
        public static String  addressEnd()              { return "</Address>"; }

        public static String  breakTag()                { return "<BR>"; }

        /**
         * Uses the normal-size font; call bold(text, true) for the small one.
         */
        public static String  bold(String text)         { return bold(text, false); }

        /**
         * The font tag sits inside the bold tag, e.g. bold("Hi", true) gives <B> + fSmallTextFont
         * + Hi</Font></B>.
         */
        public static String bold(String text, boolean small){ return "<B>" + ((small) ? smallText(text):text(text)) + "</B>"; }

        /** Wraps the text in bold and/or italic tags */
        public static String boldItalic(String text, boolean bold, boolean italic){
                // Bold is applied first, so with both flags italic is the outer tag:
                // boldItalic("x", true, true) gives <I><B>x</B></I>; with neither flag the text
                // comes back unchanged.
                if(bold)  text = "<B>" + text + "</B>";
                if(italic) text = "<I>" + text + "</I>";
                return text;
        }
        /**
         * A null color falls back to fBodyBackgroundColor and null tags become empty, so
         * body(null, null) gives "<Body BgColor=#ffffff >" with a space before the bracket.
         */
        public static String body(String backgroundColor, String tags)
                                 { return "<Body BgColor=" + ((backgroundColor==null) ? fBodyBackgroundColor:backgroundColor) + " " + ((tags==null) ? "":tags) + ">"; }

        /**
         * Same color default as the two-argument form, without the extra tag slot.
         */
        public static String body(String backgroundColor)
                                 { return "<Body BgColor=" + ((backgroundColor==null) ? fBodyBackgroundColor:backgroundColor) + ">"; }

        public static String bodyEnd()                   { return "</Body>"; }

        /**
         * With a null align the result is "<DIV >" with no alignment attribute.
         */
        public static String div(String align)                        { return "<DIV " + ((align==null) ? "":"ALIGN="+align)+">"; }
        public static String divEnd()                                         { return "</DIV>"; }

        /**
         * Also used by formatLabeltoHTML, which centers only for JLabel.CENTER.
         */
        public static String center()                                        { return "<Center>"; }
        public static String centerEnd()                                { return "</Center>"; }


  /** Returns an html comment
   */
  public static String comment(String comment) { return "<!--  " + comment + " -->"; }

  /** 
   * Returns the start for the html comments
   */
  public static String commentStart() { return "<!--  "; }

  /** 
   * Returns the end for the html comments
   */
  public static String commentEnd() { return " -->"; }

        /** Produce a link to an image with additional tag args */
        public static String image(String imageFileName, String tagArgs) {
                // tagArgs come before Src and imageFileName is placed unquoted; a null tagArgs
                // leaves two spaces, "<Img  Src=name>".
                return "<Img " + ((tagArgs==null) ? "":tagArgs) + " Src=" + imageFileName + ">";
        }
        
  public static String preformatted(String text) { return "<pre>" + text + "</pre>"; }

        /**
         * Unlike the lower headings, level one also wraps its text in a colored Font tag one size
         * up.
         */
        public static String headingOne(String text, String color) {
                // A null color falls back to fHeadingOneFontColor; the color is quoted in the
                // output.
                if(color==null) color = fHeadingOneFontColor;
                return "<H1><Font size=+1 Color=\"" + color + "\">" + text + "</Font></H1>";
        }

        /**
         * Levels two to six add no font or color, only the heading tags.
         */
        public static String headingTwo(String text)        { return "<H2>" + text + "</H2>"; }
        public static String headingThree(String text)    { return "<H3>" + text + "</H3>"; }
        public static String headingFour(String text)        { return "<H4>" + text + "</H4>"; }
        public static String headingFive(String text)        { return "<H5>" + text + "</H5>"; }
  public static String headingSix(String text) { return "<H6>" + text + "</H6>"; }

  public static String horizontalRule() { return "<HR NoShade>"; }

  /**
   * The width is taken as a percentage, e.g. 50 gives <HR NoShade Width=50%>.
   */
  public static String horizontalRuleWithWidthAsPercent(int width) { return "<HR NoShade Width=" + width + "%>"; }
  /**
   * Opening tag only; replaceCarriageReturns inserts this exact string and unformatHTML matches it
   * exactly to turn it back into a newline, so changing it affects both.
   */
  public static String paragraph() { return "<P>"; }
        
  /**
   * Pair with selectEnd and add options in between with the selectOption methods.
   */
  public static String select(String selectName)   { return "<Select Name=\"" + selectName + "\">"; }
  public static String selectEnd()                 { return "</Select>"; }
  /**
   * Passes empty args, giving "\t<Option >text</Option>"; each option line starts with a tab.
   */
  public static String selectOption(String option) {  return selectOption(option, ""); }
  public static String selectOption(String option, String args) { return "\t<Option " + args + ">" + option + "</Option>"; }
  /**
   * Unlike selectOption, this sets a quoted Value so the submitted value can differ from the
   * displayed text.
   */
  public static String selectOptionValue(String option, String value) { return "\t<Option Value=\"" + value + "\">" + option + "</Option>"; }


        /** The tableOptions will be inserted inside the <Table> tag and should be in the form "Option=Value" */
        public static String table(String tableOptions)
                                 { return "<Table " + ((tableOptions==null) ? "":tableOptions) + ">"; }


  public static String tableEnd()                                  { return "</Table>"; }
  /**
   * A null tagArgs gives "<TR >"; the no-argument overload gives "<TR>".
   */
  public static String tableRow(String tagArgs) { return "<TR " + ((tagArgs==null) ? "":tagArgs) + ">"; }
  public static String tableRow() { return "<TR>"; }
  public static String tableRowEnd() { return "</TR>"; }

        /**
         * Normal-size font by default; the background is fixed to fTableHeadingBackgroundColor and
         * written before tagArgs, so a BgColor inside tagArgs adds a second attribute rather than
         * replacing it.
         */
        public static String tableHeading(String text, String tagArgs){ return tableHeading(text, tagArgs, false); }

        public static String tableHeading(String text, String tagArgs, boolean small)
                                 { return "<TH BgColor="+fTableHeadingBackgroundColor+" " + ((tagArgs==null) ? "":tagArgs) + ">" + 
                                                        ((small) ? smallText(text):text(text)) + "</TH>"; }

  /**
   * Normal-size font by default.
   */
  public static String tableData(String tableData, String tagArgs) { return tableData(tableData, tagArgs, false); }

  public static String tableData(String tableData, String tagArgs, boolean small)
                                 {
                                         // A null tagArgs gives "<TD >", and the cell content is
                                         // wrapped by text() or smallText().
                                         return "<TD " + ((tagArgs==null) ? "":tagArgs) + ">" +
                                                ((small) ? smallText(tableData):text(tableData)) + "</TD>";
                                 }

        /**
         * Uses a fixed Size=4 font instead of fTextFont and ignores the small flag convention.
         */
        public static String tableDataLargeFont(String tableData, String tagArgs) {
                return "<TD " + ((tagArgs==null) ? "":tagArgs) + ">" +
                   "<Font Size=4 Face=\"arial,helvetica\">" +
                       tableData + "</Font></TD>";
        }

        /**
         * Uses a fixed Size=0 font rather than fSmallTextFont.
         */
        public static String tableDataSmallFont(String tableData, String tagArgs) {
                return "<TD " + ((tagArgs==null) ? "":tagArgs) + ">" +
                   "<Font Size=0 Face=\"arial,helvetica\">" + tableData + "</Font></TD>";
        }

  public static String tableDataShaded(String tableData, String tagArgs) { return tableDataShaded(tableData, tagArgs, false); }

  public static String tableDataShaded(String tableData, String tagArgs, boolean small)
                                 {
                                         // BgColor is appended after tagArgs, e.g.
                                         // tableDataShaded("A", "Align=right") gives <TD
                                         // Align=right BgColor=#ffeecc> followed by the
                                         // font-wrapped A and </TD>.
                                         return "<TD " + ((tagArgs==null) ? "":tagArgs) +
                                                " BgColor=" + fLabelCellBackgroundColor + ">" +
                                                ((small) ? smallText(tableData): text(tableData)) + "</TD>";
                                 }

  public static String tableDataShadedDark(String tableData, String tagArgs) { return tableDataShadedDark(tableData, tagArgs, false); }


  /**
   * Same layout as tableDataShaded but shaded with the table heading color.
   */
  public static String tableDataShadedDark(String tableData, String tagArgs, boolean small)
                                 {
                                         return "<TD " + ((tagArgs==null) ? "":tagArgs) +
                                                " BgColor=" + fTableHeadingBackgroundColor + ">" +
                                                ((small) ? smallText(tableData): text(tableData)) + "</TD>";
                                 }


  /**
   * Opens a cell only, without font wrapping, so arbitrary content can follow before tableDataEnd.
   */
  public static String tableData(String tagArgs) { return "<TD " + ((tagArgs==null) ? "":tagArgs) + ">"; }
  public static String tableDataEnd() { return "</TD>"; }

        /** Returns a string wrapped with the html font tags. */
  public static String text(String text)     { return fTextFont + text + "</Font>"; }

        /** Returns a string wrapped with the html font tags. */
  public static String smallText(String text) { return fSmallTextFont + text + "</Font>"; }
  /**
   * Fixed Size=3 gray font, independent of fTextFont.
   */
  public static String textGray(String text) { return "<Font Size=3 Face=\"arial,helvetica\" Color=\"gray\">" + text + "</Font>"; }

        /** Returns a string wrapped with the html font tags. */
  public static String font(String text, String tagArgs) { return "<Font " + tagArgs + ">" + text + "</Font>"; }

        /**
         * HTML size is the point size minus 10, e.g. a 12pt Dialog font gives Size=2pt
         * Face="Dialog"; getFont adds the 10 back.
         */
        public static String fontArgs(Font font)        {
                return "Size=" +  (font.getSize()-10) + "pt Face=\"" + font.getName()+"\"";
        }

        /**
         * Same as the font-only form with a quoted Color attribute appended.
         */
        public static String fontArgs(Font font, String color)  {
                return "Size=" + (font.getSize()-10) + "pt Face=\"" + font.getName()+"\"" + " Color=\"" + color + "\"";

        }

        public static String fontArgs(Font font, Color color) {
                // getRGB packs alpha in the top byte, so for an opaque color toHexString yields
                // eight digits and substring(2) drops the alpha pair, e.g. opaque red ffff0000
                // becomes #ff0000; this holds when alpha is at least 0x10, since otherwise the hex
                // string is shorter than eight digits.
                String sColor = Integer.toHexString(color.getRGB());
                return fontArgs(font, "#" + sColor.substring(2));
        }

        /** Returns the html title. To be called in any head section. */
  public static String title(String title)        { return "<Title>" + title + "</Title>"; }

        /**
         * This is used to create a named anchor. Anchors a place holders inside the document
         * for future reference.
         * @param text. The text associated with the anchor.
         */
        public static String anchorName(String name, String text) {
                // The name is unquoted; a null text gives an empty anchor such as <A
                // NAME=top></A>.
                return "<A NAME=" + name + ">" + ((text==null) ? "":text) + "</A>";
        }

  /**
   * This is used to create a hypertext reference to a URL or other element. 
   * @param text The hypertext or text the user sees on screen
   * @param reference The hypertext reference to follow. The 
   * hypertext reference can either be a named anchor name or it can be a 
   * relative or a complete URL.
   * @param target The target window
   */
  public static String anchorWithTargetWindow(String text, 
                                              String reference, 
                                              String target)
  {
    // Reference and target are written unquoted, followed by the visible text.
    return "<A Href=" + reference + " Target=" + target + ">" + text + "</A>";
  }


        /**
         * Produce a link without using a frame
         */
        public static String href(String text, String reference) {
                // Same as anchorWithTargetWindow without a Target attribute.
                return "<A Href=" + reference + ">" + text + "</A>";
        }


  /**
   * Emits a Spacer tag with the given size in either direction; verticalSpacer below is the same
   * for Type=Vertical.
   */
  public static String horizontalSpacer(int size) { return "<Spacer Type=Horizontal Size=" + size + ">"; }

  public static String verticalSpacer(int size) { return "<Spacer Type=Vertical Size=" + size + ">"; }

  /**
   * Every form built here posts and is named fFormName, so two such forms on one page share a
   * name.
   */
  public static String form(String action) { return "<Form Action=" + action + " Name=" + fFormName + " Method=Post>"; }

  public static String formWithValidation(String action) {
          // The handler returns validateForm's result, and an OnSubmit handler returning false
          // cancels the submission.
          return "<Form Action=" + action + " Name=" + fFormName + " Method=Post " +
                                 "OnSubmit=\" return validateForm(" + fFormName + ")\">";
  }

  /**
   * Same as form(action) but with a caller-chosen name.
   */
  public static String form(String name, String action)           { return "<Form Action=" + action + " Name=" + name + " Method=Post>"; }

  public static String formEnd()                                                 { return "</Form>"; }
  public static String inputReset()                                { return "<Input Type=reset Name=\"Reset\" Value=\"reset\">"; }
  /**
   * All default submit buttons are named "Submit"; the overloads below let the value, then the
   * name, be chosen.
   */
  public static String inputSubmit()                               { return "<Input Type=submit Name=\"Submit\" Value=\"submit\">"; }
  public static String inputSubmit(String value)  { return "<Input Type=submit Name=\"Submit\" Value=\"" + value + "\">"; }
  public static String inputSubmit(String name, String value){ return "<Input Type=submit Name=\"" + name + "\" Value=\"" + value + "\">"; }

        /** used with tabbed buttons */
  public static String inputSubmit(String name, String value, int index){
                // Adds a tabindex so tabbing visits buttons in the given order.
                return "<Input Type=submit Name=\"" + name + "\" Value=\"" + value + "\" tabindex=\"" + index + "\">";
        }
  public static String inputSubmitWithFormValidation() {
          // Unlike formWithValidation, the OnClick handler calls validateForm without returning
          // its result.
          return "<Input Type=submit Name=\"Submit\" Value=\"submit\" OnClick=\"validateForm(this.form);\">";
  }
  public static String inputText(String name, int size)           { return "<Input Type=text Name=\"" + name + "\" Size=\"" + size + "\">"; }
  public static String inputPassword(String name, int size)       { return "<Input Type=Password Name=\"" + name + "\" Size=\"" + size + "\">"; }
  /**
   * Like inputText(name, size) plus a quoted initial value; inputTextWithDefault below gives the
   * same attributes in a different order.
   */
  public static String inputText(String name, String value, int size)   { return "<Input Type=text Name=\"" + name + "\" Value=\"" + value + "\" Size=\"" + size + "\">"; }
  /**
   * The name is written unquoted, unlike the other input builders.
   */
  public static String inputFile(String name) { return "<Input Type=File NAME=" + name + ">"; }
  public static String inputTextWithDefault(String name, int size, String value)   { return "<Input Type=text Name=\"" + name + "\" Size=\"" + size + "\" Value=\"" + value + "\">"; }
  /**
   * A null tagArgs leaves two spaces before Name; the value goes between the tags as initial
   * content.
   */
  public static String inputTextArea(String name, String value, String tagArgs)    { return "<TextArea " + ((tagArgs==null) ? "":tagArgs) + " Name=\"" + name + "\" Wrap=Virtual>" + value + "</TextArea>"; }
  /**
   * Starts the text area empty.
   */
  public static String inputTextArea(String name, String tagArgs) { return inputTextArea(name, "", tagArgs); }
  public static String inputRadio(String name, String value, String text, boolean isChecked) {
          // The text follows the input tag as an adjacent label; isChecked adds the Checked
          // attribute.
          return "<Input Type=\"radio\" Name=\"" + name + "\" Value=\"" + value + "\"" + ((isChecked) ? " Checked>":">") + text;
  }
  public static String inputCheckBox(String name, String value, String text, boolean isChecked){
          // Same layout as inputRadio for a checkbox.
          return "<Input Type=\"CheckBox\" Name=\"" + name + "\" Value=\"" + value + "\"" + ((isChecked) ? " Checked>":">") + text;
  }
  public static String inputHidden(String name, String value) {
          return "<Input Type=\"Hidden\" Name=\"" + name + "\" Value=\"" + value + "\">";
  }
        public static String inputButton(String name, String label, String onClick) {
                // onClick is inserted as given inside double quotes.
                return "<Input Type=\"Button\" Name=\"" + name + "\" Value=\"" + label + "\" onClick=\"" + onClick + "\">";
        }

  /** Utility method to create the <Select> html tag from the input values. */
  public static String selectUsingVector(String name, Vector values, String additionalTags){
          // additionalTags are separated by one space and skipped when null.
          String select = "<Select Name=\"" + name + "\"" + ((additionalTags==null) ? "" : " " + additionalTags) + ">";
          // Each element is cast to String, so a non-String element throws ClassCastException and
          // a null Vector throws NullPointerException; options have no Value, so the submitted
          // value is the option text.
          for(Enumeration enm=values.elements(); enm.hasMoreElements();)
                  select = select.concat("<Option>" +(String)enm.nextElement());
          select = select.concat("</Select>");
          return select;
  }

  public static String selectUsingVector(String name, Vector values){
          // Same select without extra attributes.
          return selectUsingVector(name, values, null);
  }
  
  /** Utility method to create the <Select> html tag from the input values. Set the default. */
  public static String selectUsingVectorWithDefault(String name, Vector values, String defaultValue, String additionalTags)
  {
          String currentValue = null;
          // Same opening tag as selectUsingVector; here each option is followed by a newline.
          String select = "<Select Name=\"" + name + "\"" + ((additionalTags==null) ? "" : " " + additionalTags) + ">";
          try {
                  for(Enumeration enm=values.elements(); enm.hasMoreElements();){
                          currentValue = (String)enm.nextElement();
                          // Matching ignores case and checks every element, so with duplicates
                          // each match is marked Selected; a null defaultValue matches nothing.
                          if(currentValue.equalsIgnoreCase(defaultValue))
                                  select = select.concat("<Option Selected>" + currentValue + "\n");
                          else
                                  select = select.concat("<Option>" + currentValue + "\n");
                  }//end for
                  // Only reached when the whole loop succeeds.
                  select = select.concat("</Select>");
          }catch (Exception e) {
                  // Any failure, such as a null element or a null Vector, is caught here and the
                  // partial string, without </Select>, is returned.
                  System.out.println("Error in HTML.selectUsingVectorWithDefault()");
          }//end catch
          return select;
  }
          
  public static String selectUsingVectorWithDefault(String name, Vector values, String defaultValue)
  {
          // No extra attributes on the select tag.
          return selectUsingVectorWithDefault(name, values, defaultValue, null);
  }


  /**
   *  Creates a string that converts special symbols to html syntax
   */
  public static String substituteSpecialSymbols(String inStr) {
          String newStr = null;
          // Ampersands go first so the & of the entities added later is not escaped again; the
          // entities carry no trailing semicolon, e.g. "a b" becomes "a&nbspb".
          newStr = substituteSpecialSymbol(inStr, "&", "&amp");
          newStr = substituteSpecialSymbol(newStr, " ", "&nbsp");
          newStr = substituteSpecialSymbol(newStr, "\"", "&quot");
          newStr = substituteSpecialSymbol(newStr, "<", "&lt");
          newStr = substituteSpecialSymbol(newStr, ">", "&gt");
          return newStr;
  } 


  /**
   * Creates a new string, substituting the replaceThisWithSymbol
   * with symbol specified in the call call parameters.
   *
   * @param inStr The new String
   * @param replaceThisWithSymbol The string to replace
   * @param symbol The symbol to replace the replaceThisWithSymbol string
   */
  public static String substituteSpecialSymbol(String inStr, String replaceThisWithSymbol, String symbol) {
      
          // Replaces each occurrence by rebuilding the string around it and continuing the search
          // just after the match start.
          String newStr = null;
          String tmpStr = inStr;
          int subStringBeg = 0;
          int index = 0;
          try {
                  index = tmpStr.indexOf(replaceThisWithSymbol);
                  // With no match the input is returned as is; otherwise the result is the last
                  // rebuilt string.
                  if (index < 0) return tmpStr;

                  while(index >= 0) { 
                          newStr = tmpStr.substring(0, index);
                          newStr = newStr.concat(symbol);
                          // Skips exactly one character of the match, so replaceThisWithSymbol is
                          // expected to be a single character.
                          newStr = newStr.concat(tmpStr.substring(index + 1));
                          subStringBeg = index;
                          tmpStr = newStr;
                          // Searching from index+1 skips the replacement's own first character,
                          // e.g. "a&b" becomes "a&ampb" and the next search starts inside "amp"; a
                          // symbol that contains the target again after its first character would
                          // be found again.
                          index = tmpStr.indexOf(replaceThisWithSymbol,index+1);
                  }
          }catch (StringIndexOutOfBoundsException e){
                  // Only StringIndexOutOfBoundsException is caught; a null inStr throws
                  // NullPointerException to the caller.
                  System.err.println("Exception " + e);
          }
          return newStr;
  }

        /**
   * Replace all carriage returns, if any, in the text with <p> html tag
         */
        public static String replaceCarriageReturns(String text) {
                // Edits the buffer while indexes come from the original char array.
                StringBuffer html = new StringBuffer(text);
                char [] chars = text.toCharArray();
                // Walking backwards keeps earlier indexes valid when one character grows into
                // three, e.g. "a\r\nb" becomes "a<P><P>b", one tag per character.
                for(int i=chars.length-1; i>=0; i--) {
                        if(chars[i]=='\n' || chars[i] =='\r') {
                                html.replace(i, i+1, HTML.paragraph());
                        }
                }
                return html.toString();
        }

        public static String formatLabeltoHTML(String text, Font font) 	{
		// Black text, centered.
		return HTML.formatLabeltoHTML(text, font, Color.black);
        }

        public static String formatLabeltoHTML(String text, Font font, Color color) {
                // Centers, matching JLabel.CENTER.
                return HTML.formatLabeltoHTML(text, font, color, JLabel.CENTER);
	}

        /**
         * Steps run in this order: line breaks become <P>, the text is wrapped in a Font tag, bold
         * or italic goes outside it, Center is added only for JLabel.CENTER, and HTML tags wrap it
         * all; e.g. "Hi" in bold 12pt Dialog, black, centered gives <HTML><Center><B><Font
         * Size=2pt Face="Dialog" Color="#000000">Hi</Font></B></Center></HTML>.
         */
        public static String formatLabeltoHTML(String text, Font font, Color color, int align) 	{

                // format carriage return
                text = replaceCarriageReturns(text);  
                // format text with font info
		text = HTML.font(text, HTML.fontArgs(font, color));
                // format text with italic or bold and any other property        
		text = HTML.boldItalic(text, font.isBold(), font.isItalic());

                // center only for center alignment
                if(align != JLabel.CENTER) {
                        // do nothing
                }else{
                        // Any alignment other than JLabel.CENTER leaves the text without Center
                        // tags.
                        text = HTML.center() + text + HTML.centerEnd();
                }

                // The outer HTML tags come last so they enclose every other tag.
                text  = HTML.htmlBeg() + text + HTML.htmlEnd();
		return text;
	}

        public static String formatLabeltoHTML(String text, Font font, Color color, int align, char mnemonic) {

                StringBuffer sb = new StringBuffer();
                // Finds the first exact, case-sensitive occurrence of the mnemonic character.
                int offset = text.indexOf(new String(new char[] {mnemonic}));
                // Without a match the label is formatted with no underline.
                if(offset<0) return HTML.formatLabeltoHTML(text, font, color, align);

                if(offset>0)
                    sb.append(text.substring(0, offset));

                // Underlines just that character, e.g. "Save" with 'a' gives "S<U>a</U>ve" before
                // the other formatting steps run.
                sb.append("<U>" + text.substring(offset,offset+1) + "</U>");
                sb.append(text.substring(offset+1));

                return HTML.formatLabeltoHTML(sb.toString(), font, color, align);
        }

	/**
	 * Rewrites the label's text in place from its own font, foreground and horizontal alignment;
	 * the steps match formatLabeltoHTML, and calling it again wraps the already formatted text a
	 * second time.
	 */
	public static void formatLabeltoHTML(JLabel label) 	{

                // format carriage return
                String text = replaceCarriageReturns(label.getText());  
                // format text with font info
		text = HTML.font(text, HTML.fontArgs(label.getFont(), label.getForeground()));
                // format text with italic or bold and any other property
		text = HTML.boldItalic(text, label.getFont().isBold(), label.getFont().isItalic());
                
                // center only for center alignment
                if(label.getHorizontalAlignment() != JLabel.CENTER) {
			// do nothing
		}else{
			text = HTML.center() + text + HTML.centerEnd();
		}

                // Replaces the label text; a null text fails earlier in replaceCarriageReturns.
                label.setText(HTML.htmlBeg() + text + HTML.htmlEnd());
	}

        /** Extracts the text of an HTML string. Any HTML tag is removed from the text.
         * A paragraph tag removed and replaced by a '\n' character.
         *
         * @param text The text to be "un-html"ed.
         * @return The text with the HTML tags removed.
         */
        public static String unformatHTML(String text) {
                // Removes one tag per pass, always the first '<' with the next '>' after it.
                StringBuffer buff;
                // The loop checks only that both characters exist somewhere; if the only '>' comes
                // before the first '<', end is negative and the loop stops.
                while(text.indexOf("<")>-1 && text.indexOf(">")>-1) {
                        int beg = text.indexOf("<");
                        int end = text.indexOf(">", beg);
                        if(end<0) break;
                        buff = new StringBuffer(text);
                        buff.delete(beg, end+1);
                        // Only the exact "<P>" becomes a newline, so "<p>" is simply removed; e.g.
                        // "<B>a<P>b</B>" gives "a\nb".
                        if(text.substring(beg, end+1).equals(HTML.paragraph())) {
                                buff.insert(beg, "\n");
                        }
                        text = buff.toString();
                }
                return text;
        }

        /**
         * Reads a font back from HTML such as fontArgs output; returns null when "FONT" appears
         * nowhere, case ignored, and otherwise starts from face "Default", size 12, plain.
         */
        public static Font getFont(String html) {
                // Positions are searched in the upper-cased copy and then used on the original,
                // which assumes upper-casing keeps the length.
                String temp = html.toUpperCase();
                if(temp.indexOf("FONT") == -1) return null;

                StringBuffer buff = new StringBuffer();
                String face = "Default";
                int size      = 12;
                int style     = Font.PLAIN;

                /*  Font Face */
                int beg = temp.indexOf("FACE=");
                if(beg>-1) {
                        // beg+6 skips FACE=" and the closing quote is searched from one character
                        // later.
                        int end = html.indexOf("\"", beg+7);
                        char [] chars = html.substring(beg+6, end).toCharArray();
                        for(int i=0; i<chars.length; i++)
                                if(Character.isLetter(chars[i]) || Character.isSpaceChar(chars[i])) buff.append(chars[i]);
                        face = buff.toString();
                }

                /* Font Size */
                beg = temp.indexOf("SIZE=");
                if(beg>-1) {
                        buff = new StringBuffer();
                        // The size value must be followed by a space; without one indexOf returns
                        // -1 and substring throws.
                        int end = html.indexOf(" ", beg+5);
                        char [] chars = html.substring(beg+5, end).toCharArray();
                        for(int i=0; i<chars.length; i++) {
                                // Takes an optional leading minus and then digits, stopping at the
                                // first other character, e.g. "2pt" gives 2.
                                if(Character.isDigit(chars[i]) || (i==0 && chars[i]=='-')) {
                                        buff.append(chars[i]);
                                } else  break;
                        }
                        // Adds back the 10 that fontArgs subtracted, so 2 becomes 12; no digits,
                        // as with "+1", makes parseInt throw NumberFormatException.
                        size = Integer.parseInt(buff.toString()) + 10;
                }

                /* Font Style */
                if(temp.indexOf("<B>") > -1) style += Font.BOLD;
                // PLAIN is 0, BOLD 1 and ITALIC 2, so adding them gives the combined style; the
                // tags are looked for anywhere in the string.
                if(temp.indexOf("<I>") > -1) style += Font.ITALIC;

                return new Font(face, style, size);
        }

        public static Color getColor(String html) {
                // The whole string is upper-cased, so parsed hex digits and color names are upper
                // case.
                html = html.toUpperCase();

                /* Font Color - return null if not specified */
                int beg = html.indexOf("COLOR=");
                // The first "COLOR=" found counts, which also matches inside "BGCOLOR=".
                if(beg == -1) return null;

                StringBuffer buff = new StringBuffer();
                // Assumes a quoted value: beg+6 is the opening quote, filtered out below, and the
                // closing quote is searched from beg+8.
                int end = html.indexOf("\"", beg+8);
                char [] chars = html.substring(beg+6, end).toCharArray();
                for(int i=0; i<chars.length; i++)
                        if(Character.isLetterOrDigit(chars[i]) || chars[i]=='#') buff.append(chars[i]);
                // A leading '#' means hex, e.g. Color="#ff0000" gives new Color(0xFF0000), opaque
                // red; anything else goes to ColorHelper.getColor by name.
                if(buff.length()>1 && buff.charAt(0)=='#') return new Color(Integer.parseInt(buff.substring(1), 16));
                return ColorHelper.getColor(buff.toString());
        }

        public static String getStateSelect() {
                // The first option has an empty value and shows "State" as a placeholder; options
                // use Value attributes without closing tags.
                return "<Select Name=\"state\">" +
                             "<OPTION VALUE=\"\">State<OPTION VALUE=\"Alabama\">Alabama<OPTION VALUE=\"Alaska\">Alaska" +
                              "<OPTION VALUE=\"Arizona\">Arizona<OPTION VALUE=\"Arkansas\">Arkansas" +
                      "<OPTION VALUE=\"California\">California<OPTION VALUE=\"Colorado\">Colorado" +
                      "<OPTION VALUE=\"Connecticut\">Connecticut<OPTION VALUE=\"Delaware\">Delaware" +
                      "<OPTION VALUE=\"Florida\">Florida<OPTION VALUE=\"Georgia\">Georgia" +
                      "<OPTION VALUE=\"Hawaii\">Hawaii<OPTION VALUE=\"Idaho\">Idaho" +
                      "<OPTION VALUE=\"Illinois\">Illinois<OPTION VALUE=\"Indiana\">Indiana" +
                      "<OPTION VALUE=\"Iowa\">Iowa<OPTION VALUE=\"Kansas\">Kansas" +
                      "<OPTION VALUE=\"Kentucky\">Kentucky<OPTION VALUE=\"Louisiana\">Louisiana" +
                      "<OPTION VALUE=\"Missouri\">Missouri<OPTION VALUE=\"Maine\">Maine" +
                      "<OPTION VALUE=\"Maryland\">Maryland<OPTION VALUE=\"Massachusetts\">Massachusetts" +
                      "<OPTION VALUE=\"Michigan\">Michigan<OPTION VALUE=\"Minnesota\">Minnesota" +
                      "<OPTION VALUE=\"Mississippi\">Mississippi<OPTION VALUE=\"Montana\">Montana" +
                      "<OPTION VALUE=\"Nebraska\">Nebraska<OPTION VALUE=\"Nevada\">Nevada" +
                      "<OPTION VALUE=\"New Hampshire\">New Hampshire<OPTION VALUE=\"New Jersey\">New Jersey" +
                      "<OPTION VALUE=\"New Mexico\">New Mexico<OPTION VALUE=\"New York\">New York" +
                      "<OPTION VALUE=\"North Carolina\">North Carolina<OPTION VALUE=\"North Dakota\">North Dakota" +
                      "<OPTION VALUE=\"Ohio\">Ohio<OPTION VALUE=\"Oklahoma\">Oklahoma" +
                      "<OPTION VALUE=\"Oregon\">Oregon<OPTION VALUE=\"Pennsylvania\">Pennsylvania" +
                      "<OPTION VALUE=\"Rhode Island\">Rhode Island<OPTION VALUE=\"South Carolina\">South Carolina" +
                      "<OPTION VALUE=\"South Dakota\">South Dakota<OPTION VALUE=\"Tennessee\">Tennessee" +
                      "<OPTION VALUE=\"Texas\">Texas<OPTION VALUE=\"Utah\">Utah" +
                      "<OPTION VALUE=\"Vermont\">Vermont<OPTION VALUE=\"Virginia\">Virginia" +
                      "<OPTION VALUE=\"Washington\">Washington<OPTION VALUE=\"Washington DC\">Washington DC" +
                      "<OPTION VALUE=\"West Virginia\">West Virginia<OPTION VALUE=\"Wisconsin\">Wisconsin" +
                     "<OPTION VALUE=\"Wyoming\">Wyoming" +
              "</Select>";
        }
          
        public static String getCountrySelect() {
            // Options have no Value, so the submitted value is the displayed country text.
            return "<Select Name=\"country\"><Option>USA<Option>Mexico<Option>Canada</Select>";
        }

        public static String getNameComparisonSelect(String name) {

                // The first option has an empty value and shows "Symbol"; each other option's
                // value is a comparison operator, shown in quotes, and the tabs are part of the
                // option text.
                return "<Select Name=\"" + name + "\">" + 
                                            "<OPTION VALUE=\"\">Symbol\t" + 
                                                "<OPTION VALUE=\">=\"> \">=\"\t" + 
                                                "<OPTION VALUE=\"=\">  \"=\"\t" + 
                                                "<OPTION VALUE=\"<>\"> \"<>\"\t" + 
                                                "<OPTION VALUE=\"<=\"> \"<=\"\t" + 
                                                "<OPTION VALUE=\">\" > \">\"\t" + 
                                                "<OPTION VALUE=\"<\" > \"<\"\t" + 
                                        "</Select>";
        }
    
    public static String getYesNoSelect() {
          // Defaults to Yes being selected.
          return HTML.getYesNoSelect(true);
    }

    public static String getYesNoSelect(boolean currentValueIsYes) {
          // The field is always named PRIVATE with values "1" and "0"; the selected option is
          // listed first.
          if(currentValueIsYes)
                  return "<Select Name=\"PRIVATE\"><OPTION Selected VALUE=\"1\">Yes<OPTION VALUE=\"0\">No</Select>";
          else
                  return "<Select Name=\"PRIVATE\"><OPTION Selected VALUE=\"0\">No<OPTION VALUE=\"1\">Yes</Select>";
    }


  /** This methods invokes the browser for the HTML content specified.
   */
  public static void displayURL(String url)
  {
          // Keeps the last command built so the error message below can report it.
          String cmd = null;
          try
          {
                  if (isWindowsPlatform())
                  {
                          // cmd = 'rundll32 url.dll,FileProtocolHandler http://...'             
                          cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
                          // Runtime.exec(String) splits the command on whitespace, so the URL is
                          // passed as one token only if it contains no spaces; this branch does
                          // not wait for the process.
                          Runtime.getRuntime().exec(cmd);
                  }
                  else
                  {
                          // Under Unix, the browser has to be running for the "-remote"
                          // command to work. So, we try sending the command and
                          // check for an exit value. If the exit command is 0,
                          // it worked, otherwise we need to start the browser.
                    
                          // cmd = 'mozilla -remote openURL(http://...)'
                          cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + url + ")";
                          // The remote command reaches a browser instance that is already running;
                          // waitFor below blocks the calling thread until this process exits.
                          Process p = Runtime.getRuntime().exec(cmd);

                          try
                          {
                                  // wait for exit code -- if it's 0, command worked,
                                  // otherwise we need to start the browser up.
                                  int exitCode = p.waitFor();
                                  // A non-zero exit starts a new browser with the URL and does not
                                  // wait for it; an interrupt during waitFor skips this fallback.
                                  if (exitCode != 0)
                                  {
                                  // Command failed, start up the browser
                                  // cmd = mozilla http://...
                                  cmd = UNIX_PATH + " "  + url;
                                  p = Runtime.getRuntime().exec(cmd);
                                  }
                          }
                          catch(InterruptedException x)
                          {
                  
                          }
                  }
          }
          catch(IOException ioex)
          {
                 // Covers an IOException from any of the exec calls.
                 System.err.println("HTML.displayURL()->Could not invoke browser, command=" + cmd);
                 ioex.printStackTrace();
          }
  }


  /**
   * Try to determine whether this application is running under Windows
   * or some other platform by examing the "os.name" property.
   *
   * @return true if this application is running under a Windows OS
   */
  public static boolean isWindowsPlatform()
  {
          // os.name values such as "Windows 10" start with WIN_ID; a missing property counts as
          // not Windows.
          String os = System.getProperty("os.name");
          if ( os != null && os.startsWith(WIN_ID))
          return true;
          else
          return false;
  }


}
