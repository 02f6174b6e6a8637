package com.zentelio.cr.swing.event;

import java.util.EventListener;

/**
 * Notified by RuleEngine when a rule is assigned to or removed from a class method.
 */
public interface RuleAssignmentListener extends EventListener {
  void ruleAssigned(RulesChangedEvent event);

  void ruleUnassigned(RulesChangedEvent event);
}
