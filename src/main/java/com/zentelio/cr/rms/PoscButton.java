/*
 * Holds one button configuration record and the stores it applies to, kept in the map inherited
 * from PoscConfigObject. The doSet methods fill the fields and the getters read them. dump renders
 * every field on its own line under a given indent and then appends the store list in id order.
 * toString gives only the class name and configId.
 */
package com.zentelio.cr.rms;

import java.util.Date;

public class PoscButton extends PoscConfigObject {
  private long configId;
  private String configDescription;
  private long buttonId;
  private String buttonDescription;
  private long layerNumber;
  private long sequenceNumber;
  private String buttonType;
  private Date effectiveDate;
  private String textColor;
  /**
   * Unlike textColor, which is a string, the background colour is kept as a long.
   */
  private long backgroundColor;
  private String department;
  private String text;
  /**
   * The parent button id is a string although buttonId itself is a long, so comparing the two
   * needs a conversion.
   */
  private String parentButtonId;
  private String status;

  public PoscButton() {
  }

  public long getConfigId() {
    return configId;
  }

  public void doSetConfigId( long configId ) {
    this.configId = configId;
  }

  public String getConfigDescription() {
    return configDescription;
  }

  public void doSetConfigDescription( String configDescription ) {
    this.configDescription = configDescription;
  }

  public long getButtonId() {
    return buttonId;
  }

  public void doSetButtonId( long buttonId ) {
    this.buttonId = buttonId;
  }

  public String getButtonDescription() {
    return buttonDescription;
  }

  public void doSetButtonDescription( String buttonDescription ) {
    this.buttonDescription = buttonDescription;
  }

  public long getLayerNumber() {
    return layerNumber;
  }

  public void doSetLayerNumber( long layerNumber ) {
    this.layerNumber = layerNumber;
  }

  public long getSequenceNumber() {
    return sequenceNumber;
  }

  public void doSetSequenceNumber( long sequenceNumber ) {
    this.sequenceNumber = sequenceNumber;
  }

  public String getButtonType() {
    return buttonType;
  }

  public void doSetButtonType( String buttonType ) {
    this.buttonType = buttonType;
  }

  public Date getEffectiveDate() {
    return effectiveDate;
  }

  public void doSetEffectiveDate( Date effectiveDate ) {
    this.effectiveDate = effectiveDate;
  }

  public String getTextColor() {
    return textColor;
  }

  public void doSetTextColor( String textColor ) {
    this.textColor = textColor;
  }

  public long getBackgroundColor() {
    return backgroundColor;
  }

  public void doSetBackgroundColor( long backgroundColor ) {
    this.backgroundColor = backgroundColor;
  }

  public String getDepartment() {
    return department;
  }

  public void doSetDepartment( String department ) {
    this.department = department;
  }

  public String getText() {
    return text;
  }

  public void doSetText( String text ) {
    this.text = text;
  }

  public String getParentButtonId() {
    return parentButtonId;
  }

  public void doSetParentButtonId( String parentButtonId ) {
    this.parentButtonId = parentButtonId;
  }

  public String getStatus() {
    return status;
  }

  public void doSetStatus( String status ) {
    this.status = status;
  }

  /**
   * Identifies the object by configId, not buttonId, so two buttons with the same configId print
   * alike, for example com.zentelio.cr.rms.PoscButton[7].
   */
  public String toString() {
    return new StringBuffer(getClass().getName()).append('[').append(configId).append(']').toString();
  }

  /**
   * Every line starts with the caller's indent, and field lines get two more spaces.
   * StringBuffer.append writes null fields as the text null and dates through Date.toString. For
   * indent "" and configId 7, the first line is Button (7). The store section is indented two
   * further spaces, and dumpStores indents each store by two more.
   */
  public String dump( String indent ) {
    StringBuffer buffy = new StringBuffer(indent).append("Button (").append(configId).append(")\n").append(indent).append("  status = ").append(status).append('\n').
        append(indent).append("  description = ").append(configDescription).append('\n').
        append(indent).append("  effectiveDate = ").append(effectiveDate).append('\n').
        append(indent).append("  buttonId = ").append(buttonId).append('\n').
        append(indent).append("  buttonDescription = ").append(buttonDescription).append('\n').
        append(indent).append("  layerNumber = ").append(layerNumber).append('\n').
        append(indent).append("  sequenceNumber = ").append(sequenceNumber).append('\n').
        append(indent).append("  buttonType = ").append(buttonType).append('\n').
        append(indent).append("  textColor = ").append(textColor).append('\n').
        append(indent).append("  backgroundColor = ").append(backgroundColor).append('\n').
        append(indent).append("  department = ").append(department).append('\n').
        append(indent).append("  text = ").append(text).append('\n').
        append(indent).append("  parentButtonId = ").append(parentButtonId).append('\n');
    // Adds nothing when no stores have been added, because dumpStores then returns an empty
    // string.
    buffy.append(dumpStores(indent + "  "));
    return buffy.toString();
  }
}
