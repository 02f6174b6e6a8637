/*
 * Keeps a repository that maps keys of the form class name, ".", method name to ordered lists of
 * rule class names, stored in an XML file and reread whenever the file changes after the last
 * load. execute looks up a key's list, creates each rule class once into a shared static cache,
 * runs the rules in list order and throws BusinessRuleException on the first error. The
 * class-and-method form repeats this for each superclass while the last rule run reports itself an
 * inheritor. Edits change the loaded lists in place and rewrite the whole file; addRule and
 * deleteRule then notify listeners. validateRule caches rules-manager instances by class name.
 */
package com.zentelio.cr.rules;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.IConfig;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.swing.event.RuleAssignmentListener;
import com.zentelio.cr.swing.event.RulesChangedEvent;
import com.zentelio.cr.util.Trace;
import com.zentelio.cr.xml.RuleXML;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The engine that executes the rules.
 */

public class RuleEngine implements IConfig {

    /**
     * Joins class and method names into repository keys, so "com.x.Order" and "save" give the key
     * "com.x.Order.save".
     */
    public static final String delim = ".";
    /**
     * Static, so a listener registered by any caller receives every event until it is removed.
     */
    private static final EventListenerList listenerList = new EventListenerList();

    // HashMap of rule managers, keyed by manager class name
    private static final HashMap hmManager = new HashMap();

    // HashMap of rule instances, keyed by rule class name
    private static final HashMap hmRules = new HashMap();

    /**
     * Cached repository, returned as is while the file is unchanged; it stays null until a rule
     * file has been read.
     */
    private static RulesRepository hmRulesRepository = null;
    /**
     * Wall-clock time of the last read, compared with the file's lastModified; zero makes the next
     * lookup reread any existing file.
     */
    private static long repositoryLoadTimestamp = 0L;
    private static File ruleFile = new File(FileMgr.getLocalFile("xml", "rules.xml"));

    // Load the rules.xml file and prime for use
    // Must be done when class is loaded
    static {
        // Creates every rule named in the repository up front; any exception is traced, so class
        // initialization does not fail.
        try {

            RulesRepository hmRepository = loadRulesRepository();
            Iterator iter = hmRepository.values().iterator();

            while (iter.hasNext()) {
                List list = (List) iter.next();
                if (list != null) {
                    loadRules(list);
                }
            }
        } catch (Exception ex) {
            Trace.ex(ex);
        }
    }

    public static void execute(String className, String methodName, Object theParent, Object[] args) throws BusinessRuleException {

        RulesRepository hmRepository = null;
        try {
            // A read failure is only traced; the cached repository, if any, is used instead.
            hmRepository = loadRulesRepository();
        } catch (Exception ex) {
            Trace.ex(ex);
        }

        if (hmRepository != null) {
            String key = className + delim + methodName;

            Class cls;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException ex) {
                throw new BusinessRuleException("Unable to load class " + className);
            }
            // The walk ends only on reaching BusinessObject, so the named class must descend
            // from it.
            do {
                // The walk stops when this key's rules report they are not inheritors; a key with
                // no rules counts as inheriting. With Order extending Base extending
                // BusinessObject and method "save", "Order.save" runs, then "Base.save", and
                // "BusinessObject.save" never runs.
                if (!RuleEngine.execute(key, theParent, args, hmRepository)) {
                    break;
                }

                cls = cls.getSuperclass();
                key = cls.getName() + delim + methodName;

            } while (!cls.equals(BusinessObject.class));
        }
    }

    /**
     * Runs one key only, with no superclass walk; the inheritor result is ignored.
     */
    public static void execute(String key, Object theParent, Object[] args) throws BusinessRuleException {
        RulesRepository hmRepository = null;
        try {
            hmRepository = loadRulesRepository();
        } catch (Exception ex) {
            Trace.ex(ex);
        }

        if (hmRepository != null) {
            RuleEngine.execute(key, theParent, args, hmRepository);
        }
    }

    /**
     * Returns each key whose list names ruleClass, at most once per key because of the break, in
     * the repository's key iteration order.
     */
    public static String[] getClassMethodForRule(String ruleClass) throws Exception {

        RulesRepository hmRepository = loadRulesRepository();
        if (hmRepository == null) {
            return new String[0];
        }

        ArrayList aResults = new ArrayList();
        Iterator iter = hmRepository.keySet().iterator();
        String key;
        while (iter.hasNext()) {
            key = (String) iter.next();

            List aList = (List) hmRepository.get(key);
            for (int i = aList.size() - 1; i >= 0; i--) {
                if (aList.get(i).equals(ruleClass)) {
                    aResults.add(key);
                    break;
                }
            }
        }
        return (String[]) aResults.toArray(new String[aResults.size()]);
    }

    public static void addRule(String className, String methodName, String ruleClass) throws Exception {
        String key = className + delim + methodName;
        RuleEngine.addRule(key, ruleClass);
    }

    public static void addRule(String key, String ruleClass) throws Exception {

        RulesRepository hmRepository = loadRulesRepository();

        // With no rule file yet, an empty repository is filled and saved, which creates the file.
        if (hmRepository == null) {
            hmRepository = new RulesRepository();
        }

        List lRules = (List) hmRepository.get(key);

        if (lRules == null) {
            lRules = new ArrayList();
            hmRepository.put(key, lRules);
        }

        // A duplicate is not added again, but the file is still rewritten and the event still
        // fired.
        if (!lRules.contains(ruleClass)) {
            lRules.add(ruleClass);
        }

        RuleEngine.saveRulesRepository(hmRepository);
        try {
            Class rule = Class.forName(ruleClass);
            // Type 0 is delivered as ruleAssigned. A fresh rule instance is made for the event; if
            // that fails it is only traced, after the file has been saved.
            RuleEngine.fireRulesChangedEvent(new RulesChangedEvent(key, (Rule) rule.newInstance(), 0));
        } catch (Exception ex) {
            Trace.ex(ex);
        }
    }

    public static boolean assignPriority(String className, String methodName, String ruleClass, int priority) throws Exception {
        String key = className + delim + methodName;
        return RuleEngine.assignPriority(key, ruleClass, priority);
    }

    /**
     * Moves an assigned rule to index priority, where 0 runs first. If the rule is not assigned,
     * nothing moves, yet the file is still rewritten and true is returned; false only when no
     * repository exists.
     */
    public static boolean assignPriority(String key, String ruleClass, int priority) throws Exception {

        RulesRepository hmRepository = loadRulesRepository();

        if (hmRepository != null) {
            // check to make sure that the rule has already been assigned.
            // will not add a new rule.
            List lRules = (List) hmRepository.get(key);

            if (lRules != null && lRules.contains(ruleClass)) {
                int index = lRules.indexOf(ruleClass);
                // Removing first means priority counts in the list without the rule: moving A in
                // [A,B,C] to 2 gives [B,C] then [B,C,A].
                lRules.remove(ruleClass);
                try {
                    lRules.add(priority, ruleClass);
                } catch (IndexOutOfBoundsException ex) {
                    // A priority beyond the shortened list restores the rule to its old index and
                    // rethrows, before anything is saved.
                    lRules.add(index, ruleClass);
                    throw ex;
                }
            }
            RuleEngine.saveRulesRepository(hmRepository);
            return true;
        }

        return false;
    }

    public static String[] getRules(String className, String methodName) {
        String key = className + delim + methodName;
        return RuleEngine.getRules(key);
    }

    /**
     * Returns an array copy of the list; a missing key, an empty list or a load failure all give
     * an empty array.
     */
    public static String[] getRules(String key) {
        try {
            RulesRepository hmRepository = loadRulesRepository();
            if (hmRepository != null) {
                List lRules = (List) hmRepository.get(key);
                if (lRules != null && lRules.size() > 0) {
                    return (String[]) lRules.toArray(new String[lRules.size()]);
                }
            }
        } catch (Exception ex) {
            Trace.ex(ex);
        }
        return new String[0];
    }

    /**
     * Returns rows of {key, Rule}, one per assigned rule of each public method name of the class.
     */
    public static Object[][] getAssignedRules(String className) {
        ArrayList result = new ArrayList();
        try {
            RulesRepository hmRepository = loadRulesRepository();

            String methodName = null;
            String key = null;
            List lRules = null;

            Class cls = Class.forName(className);
            Method[] methods = cls.getMethods();
            HashMap hmMethodNames = new HashMap();
            // getMethods also lists inherited public methods, and the map keeps one entry per
            // name, so overloads share one key built on className.
            for (int i = methods.length - 1; i >= 0; i--) {
                hmMethodNames.put(methods[i].getName(), "");
            }

            Iterator iter = hmMethodNames.keySet().iterator();
            while (iter.hasNext()) {
                methodName = (String) iter.next();
                if (methodName != null) {
                    key = className + delim + methodName;
                    lRules = (List) hmRepository.get(key);
                    if (lRules != null) {
                        Rule arule;
                        for (int i = 0; i < lRules.size(); i++) {
                            result.add(key);
                            // Uses the cached rule instance if there is one; otherwise a new
                            // instance is made and not cached.
                            arule = (Rule) hmRules.get(lRules.get(i));
                            if (arule == null) {
                                Class ruleclass = Class.forName((String) lRules.get(i));
                                arule = (Rule) ruleclass.newInstance();
                            }
                            result.add(arule);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Trace.ex(ex);
        }

        // result alternates key and rule, so two entries make one row.
        Object[][] array = new Object[result.size() / 2][2];

        for (int i = 0; i < result.size(); i += 2) {
            array[i / 2] = new Object[]{result.get(i), result.get(i + 1)};
        }
        return array;
    }

    /**
     * Counts rule assignments, not methods: two rules on one method give 2.
     */
    public static int getAssignedRuleCount(String className) {
        return RuleEngine.getAssignedRules(className).length;
    }

    public static void deleteRule(String className, String methodName, String ruleClass) throws Exception {
        String key = className + delim + methodName;
        RuleEngine.deleteRule(key, ruleClass);
    }

    /**
     * Does nothing if no repository or no list exists for the key; otherwise removes one
     * occurrence and rewrites the file even if the rule was not listed.
     */
    public static void deleteRule(String key, String ruleClass) throws Exception {

        RulesRepository hmRepository = loadRulesRepository();
        if (hmRepository == null) {
            return;
        }

        List lRules = (List) hmRepository.get(key);
        if (lRules == null) {
            return;
        }

        lRules.remove(ruleClass);

        RuleEngine.saveRulesRepository(hmRepository);
        try {
            Class rule = Class.forName(ruleClass);
            // Type 1 is delivered as ruleUnassigned.
            RuleEngine.fireRulesChangedEvent(new RulesChangedEvent(key, (Rule) rule.newInstance(), 1));
        } catch (Exception ex) {
            Trace.ex(ex);
        }
    }

    /**
     * A null manager name gives an empty RulesInfo. Each manager class is created once and kept;
     * every call re-runs init with the new parent and args on that shared instance before execute.
     */
    public static RulesInfo validateRule(String ManagerClassName, Object theParent, Object[] args) throws Exception {
        IRulesManager mgr = null;

        if (ManagerClassName == null) {
            return new RulesInfo();
        }

        if (!hmManager.containsKey(ManagerClassName)) {
            Class aClass = Class.forName(ManagerClassName);
            mgr = (IRulesManager) aClass.newInstance();
            mgr.init(theParent, args);
            hmManager.put(ManagerClassName, mgr);
        } else {
            mgr = (IRulesManager) hmManager.get(ManagerClassName);
            mgr.init(theParent, args);
        }

        return mgr.execute();

    }

    //--------------- IConfig interface implementation ------------------------
    /**
     * process configuration events if any
     */
    public void processConfigEvent(java.lang.String[] eventTypes) {
    }

    public static void setRepositoryFileName(String fileName) {

        // Resetting the timestamp to zero makes the next lookup read the new file if it exists.
        ruleFile = new File(fileName);
        repositoryLoadTimestamp = 0L;
    }

    public static String getRepositoryFileName() {
        return ruleFile.getAbsolutePath();
    }

    public static boolean isUpdateAllowed() {
        // Non-short-circuit &, so both checks run; a missing file gives false.
        return (ruleFile.exists() & ruleFile.canWrite());
    }
    //-------------------------------------------------------------------------

    public static void addRuleAssignmentListener(RuleAssignmentListener l) {
        listenerList.add(RuleAssignmentListener.class, l);
    }

    public static void removeRuleAssignmentListener(RuleAssignmentListener l) {
        listenerList.remove(RuleAssignmentListener.class, l);
    }

    public static void fireRulesChangedEvent(RulesChangedEvent dataEvent) {
        // EventListenerList returns class and listener in alternating slots, hence the step of
        // two; types other than 0 and 1 notify no one.
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners first to last, notifying
        // those that are interested in this event
        for (int i = 0; i < listeners.length - 1; i += 2) {
            if (listeners[i] == RuleAssignmentListener.class) {
                switch (dataEvent.getType()) {
                    case 0:
                        ((RuleAssignmentListener) listeners[i + 1]).ruleAssigned(dataEvent);
                        break;
                    case 1:
                        ((RuleAssignmentListener) listeners[i + 1]).ruleUnassigned(dataEvent);
                        break;
                }
            }
        }
    }

    /**
     * Every name must already be in hmRules, as execute ensures through loadRules. Rules run in
     * array order and stop at the first error; the result is that of the last rule run, or null
     * for an empty array.
     */
    private static RulesInfo executeRules(String ruleClasses[], Object theParent, Object[] args, boolean shouldLogExecution, boolean shouldLogFailure) {
        RulesInfo rc = null;

        if (ruleClasses == null) {
            return new RulesInfo();
        }

        for (int x = 0; x < ruleClasses.length; x++) {
            Rule aRule = (Rule) hmRules.get(ruleClasses[x]);
            // Both logging flags come from the repository that execute passes in.
            if (shouldLogExecution) {
                LoggingServices.getCurrent().logMsg(ruleClasses[x], new Exception("rule execution occured"));
            }
            rc = aRule.execute(theParent, args);
            if (rc.isError()) {
                if (shouldLogFailure) {
                    LoggingServices.getCurrent().logMsg(ruleClasses[x], "execute", rc.getErrorMessage(), "", 3, new Exception("rule failure occured"));
                }
                break;
            }
        }
        return rc;
    }

    /**
     * Returns true, meaning keep walking, when the key has no rules; otherwise the inheritor flag
     * of the last rule run.
     */
    private static boolean execute(String key, Object theParent, Object[] args, RulesRepository hmRepository) throws BusinessRuleException {

        List lRules = (List) hmRepository.get(key);
        if (lRules == null) {
            return true;
        }
        if (lRules.size() == 0) {
            return true;
        }

        // Creating rule instances here, not only at startup, covers rule classes added after class
        // loading.
        if (!loadRules(lRules)) {
            throw new BusinessRuleException("Unable to load rules for " + key);
        }

        String classes[] = (String[]) lRules.toArray(new String[lRules.size()]);
        RulesInfo rc = executeRules(classes, theParent, args, hmRepository.isExecutionLoggingRequested(), hmRepository.isFailureLoggingRequested());
        if (rc.isError()) {
            throw new BusinessRuleException(rc.getErrorMessage());
        }
        return rc.isInheritor();
    }

    /**
     * Creates each uncached class through its no-argument constructor. The first failure is traced
     * and gives false; instances created before it stay cached.
     */
    private static boolean loadRules(List classes) {
        try {
            for (int i = classes.size() - 1; i >= 0; i--) {

                String className = (String) classes.get(i);
                if (!hmRules.containsKey(className)) {
                    Class theClass = Class.forName(className);
                    Rule theRule = (Rule) theClass.newInstance();
                    hmRules.put(className, theRule);
                }
            }
            return true;
        } catch (Exception ex) {
            Trace.ex(ex);
            return false;
        }
    }

    private static RulesRepository loadRulesRepository() throws Exception {

        if (ruleFile.exists()) {
            // The stored timestamp is the read time, not the file's time, so only a file modified
            // after the last read is parsed again.
            if (repositoryLoadTimestamp < ruleFile.lastModified()) {
                List list = new RuleXML().toObjects(ruleFile.getAbsolutePath());
                // The first parsed object is taken as the repository; an empty parse gives an
                // empty repository.
                if (list.size() > 0) {
                    hmRulesRepository = (RulesRepository) list.get(0);
                } else {
                    hmRulesRepository = new RulesRepository();
                }
                repositoryLoadTimestamp = System.currentTimeMillis();
            }
        }
        return hmRulesRepository;
    }

    private static void saveRulesRepository(HashMap hmRepository) throws Exception {
        // write out to XML file
        FileWriter fw = new FileWriter(ruleFile);
        fw.write(new RuleXML().toXML(hmRepository));
        fw.close();
    }
}
