/*
 * Holds a component's place in a tree: an optional parent component, a numeric level and the child
 * components. A null parent marks a root node, and equality compares parents alone, ignoring level
 * and children.
 */
package com.zentelio.cr.swing.layout;

import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;

public class HierarchyConstraints implements Serializable, Cloneable {

  private Component parentNode;
  private int level;

  /**
   * Package-visible list of children; addChild keeps it free of duplicates as judged by equals.
   */
  ArrayList children = new ArrayList();

  public HierarchyConstraints() {
  }

  public HierarchyConstraints(Component parentNode) {
    this.parentNode = parentNode;
  }

  public HierarchyConstraints(Component parentNode, int level) {
    this.parentNode = parentNode;
    this.level = level;
  }

  public Component getParentNode() {
    return parentNode;
  }

  public void setParentNode(Component parentNode) {
    this.parentNode = parentNode;
  }

  public boolean isRootNode() {
    return parentNode == null;
  }

  public boolean equals(Object obj) {

    if (obj instanceof HierarchyConstraints) {
      if ( ( (HierarchyConstraints) obj).getParentNode() == null)
        return this.parentNode == null ? true : false;
      else
        return ( ( (HierarchyConstraints) obj).getParentNode().equals(this.getParentNode()));

    }
    else
      return false;
  }

  public Object clone() {
    HierarchyConstraints clone = new HierarchyConstraints(this.parentNode);
    clone.setLevel(this.getLevel());
    // The same list object is assigned, so adding or removing children through the clone changes
    // the original too.
    clone.children = this.children;

    return clone;
  }

  public void setLevel(int newLevel) {
    this.level = newLevel;
  }

  public int getLevel() {
    return this.level;
  }

  void addChild(Component child) {
    if (!children.contains(child))
      children.add(child);
  }

  boolean removeChild(Component child) {
    return children.remove(child);
  }

  Component[] getChildren() {
    // Returns a fresh array each call; an empty list gives a zero-length array.
    return (Component[]) children.toArray(new Component[children.size()]);
  }

  void clearChildren() {
    children.clear();
  }
}
