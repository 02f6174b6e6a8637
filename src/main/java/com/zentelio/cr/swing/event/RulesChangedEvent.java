package com.zentelio.cr.swing.event;

import com.zentelio.cr.rules.Rule;

import java.util.EventObject;

/**
 * A rule assignment change. The source is the "class.method" key; the type is 0 when the rule
 * was assigned and 1 when it was removed.
 */
public class RulesChangedEvent extends EventObject {

  private int type;

  public RulesChangedEvent(String key, Rule rule, int type) {
    super(key);
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
