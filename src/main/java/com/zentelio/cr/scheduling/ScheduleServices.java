package com.zentelio.cr.scheduling;

import com.zentelio.cr.store.Store;

import java.util.Date;

/**
 * @see Schedule
 * 
 * This is an abstract class which represents Service needed to work with Schedule objects.
 * 
 * Uses "Application Servcice" Pattern that is based on Factory Pattern similar to java.text.DateFormat class.
 */

public abstract class ScheduleServices {
  /**
   * Holds the one service instance for the process. It is null until setCurrent is called, so
   * getCurrent returns null before then.
   */
  private static ScheduleServices current = null;

  /**
   * Returns an instance of ScheduleServices subclass.
   * @return
   */
  public static ScheduleServices getCurrent() {
    return current;
  }

  /**
   * Sets the concrete ScheduleServices subclass instance.
   * @param theService
   */
  public static void setCurrent(ScheduleServices theService) {
    // Replaces any earlier instance. Callers that already fetched the old one keep using it.
    current = theService;
  }

  /*
   * operational methods
   */

  public abstract Schedule findById(String id) throws Exception;

  public abstract ScheduleHeader[] findHeaderByStore(Store store) throws Exception;

  public abstract ScheduleHeader[] findHeaderByStoreAndOverlapDateRange(Store store, Date beginDate, Date endDate) throws Exception;

  public abstract Schedule[] findByStore(Store store) throws Exception;

  public abstract Schedule[] findByStoreAndOverlapDateRange(Store store, Date beginDate, Date endDate) throws Exception;

  public abstract void addSchedule(Schedule schedule) throws Exception;

  public abstract void deleteSchedule(String id) throws Exception;

  public abstract void updateSchedule(Schedule schedule) throws Exception;

}
