package com.zentelio.cr.xml;

import java.util.Date;

/**
 * A bean for XMLStoreTest. DefaultObjectXML uses the class name as the tag, so a bean must be a
 * top-level class: '$' is not allowed in a tag.
 */
public class Shelf {
    private String name;
    private int slots;
    private boolean open;
    private Double height;
    private Date checked;
    private String[] labels;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSlots() { return slots; }
    public void setSlots(int slots) { this.slots = slots; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public Double getHeight() { return height; }
    public void setHeight(Double height) { this.height = height; }
    public Date getChecked() { return checked; }
    public void setChecked(Date checked) { this.checked = checked; }
    public String[] getLabels() { return labels; }
    public void setLabels(String[] labels) { this.labels = labels; }
}
