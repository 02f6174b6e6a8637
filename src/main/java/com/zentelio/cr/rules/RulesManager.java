/*
 * Base for rules managers that choose rule classes per call from the parent and arguments stored
 * by init. execute asks getRules for the class names, creates any not yet cached in this manager's
 * own table, then runs them in order and stops at the first error. init must therefore come before
 * execute.
 */
package com.zentelio.cr.rules;

import java.util.Hashtable;

/**
 * Base class for rules managers.
 */
public abstract class RulesManager implements IRulesManager {

    // Hashtable of rule objects, keyed by rule class name
    private Hashtable  htRules = new Hashtable();
    /**
     * Held between init and execute, so execute uses whatever the last init stored.
     */
    private Object     args[];
    private Object     theParent;

    // This method must be overridden by subclass. It returns an array of rules
    // to be executed.
    public abstract String[] getRules(Object theParent, Object args[]);
	public abstract String getName();
	public abstract String getDesc();

    public boolean init(Object theParentObject, Object args[]) throws Exception {
        this.args = args;
        this.theParent = theParentObject;
        return true;
    }

    /**
     * A null array from getRules gives an empty RulesInfo, an empty array gives null, and
     * otherwise the result is that of the last rule run.
     */
    public RulesInfo execute() throws Exception {

        RulesInfo rc = null;
        String classes[] = this.getRules(theParent, args);
		
        if(classes == null) {
            return new RulesInfo();
        }
        
        if(!loadRules(classes)) {
            throw new Exception("Unable to load rules.");
        }

        for(int x = 0; x < classes.length; x++) {
            Rule aRule = (Rule)htRules.get(classes[x]);
            rc = aRule.execute(theParent, args);
            if(rc.isError()) {
                break;
            }
        }
        return rc;
    }

    /**
     * The first failure prints and gives false; instances created before it stay cached.
     */
    private boolean loadRules(String classes[]) {
        try {
            for(int x = 0; x < classes.length; x++) {
                if(!htRules.containsKey(classes[x]) ) {
                    Class theClass = Class.forName(classes[x]);
                    Rule theRule = (Rule)theClass.newInstance();
                    htRules.put(classes[x], theRule);
                }
            }
            return true;
        }
        catch(Exception ex) {
            System.err.println("ERROR loadRules()->" + ex);
            return false;
        }
    }
}
