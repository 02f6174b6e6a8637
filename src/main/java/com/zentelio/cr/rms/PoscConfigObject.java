/*
 * Base for configuration records that apply to a set of stores. Subclasses add PoscStore objects
 * by id and supply dump, which can call dumpStores for a listing sorted by id.
 */
package com.zentelio.cr.rms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class PoscConfigObject {
  // RMS stores, keyed by store id as a string.
  protected Map stores = new HashMap();

  public PoscConfigObject() {
  }

  /**
   * The key is the decimal text of the store id, so a second store with the same id replaces the
   * first.
   */
  public void addStore( PoscStore store ) {
    String storeId = Long.toString(store.getId());
    stores.put(storeId, store);
  }

  public PoscStore[] getStores() {
    return (PoscStore[])stores.values().toArray(new PoscStore[stores.size()]);
  }

  public String[] getStoreIds() {
    return (String[])stores.keySet().toArray(new String[stores.size()]);
  }

  /**
   * The returned view reflects later addStore calls but rejects changes made through the set
   * itself.
   */
  public Set getStoreIdUnmodifiableSet() {
    return Collections.unmodifiableSet(stores.keySet());
  }

  public PoscStore getStore( String id ) {
    return (PoscStore)stores.get(id);
  }

  /**
   * Converts the id to the same decimal key that addStore uses, so getStore(12L) and
   * getStore("12") find the same store, while a padded string such as "012" finds nothing.
   */
  public PoscStore getStore( long id ) {
    return getStore(Long.toString(id));
  }

  public PoscStore getStore( Long id ) {
    return getStore(id.toString());
  }

  public abstract String dump(String indent);

  protected String dumpStores( String indent ) {
    if( stores.size() > 0 ) {
      ArrayList storeList = new ArrayList(stores.values());
      // Sorts by numeric id rather than by the string keys, so 9 comes before 10; comparing
      // instead of subtracting avoids long overflow.
      Collections.sort(storeList, new Comparator() {
        public int compare( Object o1, Object o2 ) {
          long id1 = ((PoscStore)o1).getId();
          long id2 = ((PoscStore)o2).getId();
          return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
        }
      });
      StringBuffer buffy = new StringBuffer(indent).append("Stores:\n");
      for( int index = 0; index < storeList.size(); index++ ) {
        PoscStore store = (PoscStore)storeList.get(index);
        buffy.append(store.dump(indent + "  "));
      }
      return buffy.toString();
    }
    return "";
  }
}
