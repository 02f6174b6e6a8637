/*
 * Records how many units of an item are available at one store, identified by store id;
 * findStoresWithItemAvailable returns an array of these.
 */
package com.zentelio.cr.inventory;

import com.zentelio.cr.business.BusinessObject;

public class StoreInventory extends BusinessObject {
   private static final long serialVersionUID = -8742139572123706632L;
   private String storeId;
   private int availableQuantity = 0;
      
   public StoreInventory(String storeId) {
      this.storeId = storeId;
   }

   public String getStoreId() {
      return this.storeId;
   }
   
   public int getAvailableQuantity() {
      return this.availableQuantity;
   }  
   
   public void setAvailableQuantity(int availableQuantity) {
      this.availableQuantity = availableQuantity;
   }  
   
   /**
    * Adds to the current count rather than replacing it, starting from zero, so several calls
    * accumulate a total.
    */
   public void addAvailableQuantity(int availableQuantity) {
      this.availableQuantity += availableQuantity;
   }  
}
