/*
 * Counts occurrences of objects in a HashMap from object to Integer count, so one object may be
 * held many times. add and remove read the current count through occurencesOf, and remove drops a
 * key once its count would reach zero, so includes, isEmpty and asSet only see objects with a
 * count of at least one.
 */
package com.zentelio.cr.pricing;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>Title: Bag</p>
 * <p>Description: A bag is like a set but can contain
 * duplicate items.</p>
 */
public class Bag implements Serializable {
    private static final long serialVersionUID = -8136618315831987788L;
    private HashMap contents;

    public Bag() {
        this(10);
    }

    public Bag(int initialSize) {
        contents = new HashMap(initialSize);
    }

    public void add(Object anObject) {
        // An absent object reads as 0, so the first add stores 1; adding "x" twice stores 2.
        contents.put(anObject, new Integer(occurencesOf(anObject) + 1));
    }

    public void addAll(Collection aCollection) {
        for (Iterator iterator = aCollection.iterator(); iterator.hasNext(); ) {
            add(iterator.next());
        }
    }

    /**
     * Removing an absent object does nothing; at count 1 the key is deleted rather than left at 0.
     */
    public void remove(Object anObject) {
        int count = occurencesOf(anObject);

        if (count == 0) {
            return;
        }

        if (count == 1) {
            contents.remove(anObject);
        } else {
            contents.put(anObject, new Integer(count - 1));
        }
    }

    public void removeAll(Collection aCollection) {
        for (Iterator iterator = aCollection.iterator(); iterator.hasNext(); ) {
            remove(iterator.next());
        }
    }

    public boolean includes(Object anObject) {
        return contents.containsKey(anObject);
    }

    public int occurencesOf(Object anObject) {
        if (!includes(anObject)) {
            return 0;
        }

        return ((Integer)contents.get(anObject)).intValue();
    }

    public boolean isEmpty() {
        return contents.isEmpty();
    }

    /**
     * Each distinct object appears once whatever its count, and the set is the map's own key view.
     */
    public Set asSet() {
        return contents.keySet();
    }
}
