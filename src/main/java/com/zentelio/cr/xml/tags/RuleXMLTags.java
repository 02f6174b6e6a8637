package com.zentelio.cr.xml.tags;

/**
 *
 * <p>Title: RuleXMLTags</p>
 *
 * <p>Description: An interface utilized for the specification of the Rule specific XML Tagging.
 *      Note: Use to define one off or component-specific values that do not interpolate into the
 *      Universal Constant space defined by "XMLCoreConstants".</p>
 *
 */

public interface RuleXMLTags {


      /**
       * This is the tag XMLStore searches for through getThisTagName. Changing it stops existing
       * rule files from being found.
       */
      public static final String ruleTag = "RULE_REPOSITORY";
      public static final String ruleAssignmentTag = "RULE_ASSIGNMENT";
      public static final String ruleAssignmentNameAttribute = "name";
      public static final String ruleAssignmentRuleClassTag = "ruleAssignmentRuleClass";
      /**
       * Written on each rule class element but not read by RuleXML.getObject.
       */
      public static final String ruleAssignmentRuleClassIndexAttribute = "index";
      public static final String ruleExecutionLoggingRequestedTag = "ruleExecutionLoggingRequested";
      public static final String ruleFailureLoggingRequestedTag = "ruleFailureLoggingRequested";

}
