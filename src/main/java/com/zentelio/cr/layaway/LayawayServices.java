/*
 * Holds one process-wide LayawayServices implementation in a static field, which setCurrent writes
 * and getCurrent reads. It also declares lookups of layaways by id, by customer, by current status
 * within a store, and by overdue status for a store and customer. getCurrent returns null until
 * setCurrent has been called, and the field has no synchronization.
 */
package com.zentelio.cr.layaway;

import java.util.Date;

public abstract class LayawayServices {

  private static LayawayServices current = null;

	public static LayawayServices getCurrent() {
		return current;
	}

	public static void setCurrent(LayawayServices svcs) {
		current = svcs;
	}

  public abstract Layaway findById(String aLayawayId) throws Exception;

  public abstract Layaway[] findByCustomerId(String aCustomerId) throws Exception;

  public abstract Layaway[] findCurrentByStoreId(String aStoreId) throws Exception;

  public abstract Layaway[] findOverDueByStoreId(String aStoreId,
                                                 String aCustomerId) throws Exception;

  /**
   * The overdue lookup also takes an explicit cut-off date.
   */
  public abstract Layaway[] findOverDueByStoreId(String aStoreId,
                                                 String aCustomerId,
                                                 Date aCutOffDate) throws Exception;

}
