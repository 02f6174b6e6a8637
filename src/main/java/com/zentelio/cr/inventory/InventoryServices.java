/*
 * Declares inventory lookups by item and store, with one process-wide implementation held in a
 * static field. Callers obtain it with getCurrent after a concrete subclass has been installed
 * with setCurrent.
 */
package com.zentelio.cr.inventory;

import com.zentelio.cr.store.Store;

public abstract class InventoryServices {
   
   public abstract StoreInventory[] findStoresWithItemAvailable(String itemId) throws Exception;
   
   public abstract int findAvailableQuantity(String itemId, Store store) throws Exception;

   public abstract int[] findAvailableQuantities(String[] itemIds, Store store) throws Exception;
   
   public abstract int findRemovedQuantity(String itemId, Store store) throws Exception;
   
   public abstract int findReservedQuantity(String itemId, Store store) throws Exception;
   
   public abstract int findLayawayQuantity(String itemId, Store store) throws Exception;
   
   public abstract int findInTransitQuantity(String itemId, Store store) throws Exception;
   
   public abstract int findRentedQuantity(String itemId, Store store) throws Exception;
   
   /**
    * Null until setCurrent is called, so getCurrent before then returns null.
    */
   private static InventoryServices current;

   public static InventoryServices getCurrent() {
      return InventoryServices.current;
   }

   public static void setCurrent(InventoryServices current) {
      InventoryServices.current = current;
   }


   
}
