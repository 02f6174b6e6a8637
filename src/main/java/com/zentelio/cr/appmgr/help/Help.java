package com.zentelio.cr.appmgr.help;

import java.awt.Point;
import java.util.Hashtable;

import javax.swing.KeyStroke;

/**
 * Holds the context help entries under one help key, keyed by key stroke, so a key stroke maps to
 * at most one entry.
 */
public class Help {
    // store context help
    private Hashtable contextHelp = new Hashtable();

    // context help key
    private String key;

    public Help() {
    }

    public Help(String key) {
        this.key = key;
    }

    public void setKey(String newKey) {
        key = newKey;
    }

    public String getKey() {
        return (key);
    }

    /** Adds a help object paired with the given key to help system.
     */
    public void addHelp(ContextHelp newContextHelp) {
        // The Hashtable rejects a null key stroke with NullPointerException. An entry whose key
        // stroke is already present replaces the earlier one.
        contextHelp.put(newContextHelp.getKeyStroke(), newContextHelp);
    }

    /** Adds a help object paired with the given key to help system.
     */
    public ContextHelp addHelp(KeyStroke k, Point p) {
        ContextHelp newContextHelp = new ContextHelp(k, p);

        // Replaces any entry for the same key stroke. The new entry is returned so the caller can
        // set its media and text files.
        contextHelp.put(k, newContextHelp);
        return newContextHelp;
    }

    public boolean containsKey(KeyStroke keyStroke) {
        return (contextHelp.containsKey(keyStroke));
    }

    /** deletes help relative to the given key
     * @param keyStroke key stroke
     */
    public Object deleteHelp(KeyStroke keyStroke) {
        // Returns the removed entry, or null when the key stroke had none.
        return contextHelp.remove(keyStroke);
    }

    public ContextHelp getHelp(KeyStroke keyStroke) {
        Object help = contextHelp.get(keyStroke);
        // Null when no entry is bound to this key stroke.
        return help != null ? (ContextHelp) help : null;
    }

    public ContextHelp[] getHelpArray() {
        // The array is sized to the table, so toArray fills it. The order follows the table, not
        // the order entries were added.
        ContextHelp[] array = new ContextHelp[contextHelp.size()];
        return (ContextHelp[]) contextHelp.values().toArray(array);
    }

    public String toString() {
        return (getClass().getName() + "[key=" + key + ",size=" + contextHelp.size() + "]");
    }
}
