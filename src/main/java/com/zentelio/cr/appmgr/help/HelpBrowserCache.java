package com.zentelio.cr.appmgr.help;

import java.util.LinkedList;

/**
 * This class keeps the help browser's history of context help entries.
 */

public class HelpBrowserCache {
    private LinkedList cache = new LinkedList();

    // current index of list
    private int index = -1;

    public HelpBrowserCache() {
    }

    /** get next context help in list
     */
    public ContextHelp getNext() {
        // At the end of the list this returns null and leaves the index unchanged.
        return hasNext() ? (ContextHelp) cache.get(++index) : null;
    }

    /** get previous context help in list
     */
    public ContextHelp getPrevious() {
        return hasPrevious() ? (ContextHelp) cache.get(--index) : null;
    }

    /** adds a context help after the current index and
     * drops every entry that followed it
     */
    public void push(ContextHelp help) {
        // Example: with [A,B,C] and index 0, pushing D gives [A,D,B,C] at index 1. The loop then
        // removes C and B, leaving [A,D].
        cache.add(++index, help);
        for (int i = cache.size() - 1; i > index; i--) {
            cache.remove(i);
        }
    }

    /** indicates if the list contains anymore
     * context help objects past the current index
     * of the list.
     */
    public boolean hasNext() {
        return index < cache.size() - 1;
    }

    /** indicates if the list contains anymore
     * context help objects before the current index
     * of the list.
     */
    public boolean hasPrevious() {
        return index > 0;
    }
}
