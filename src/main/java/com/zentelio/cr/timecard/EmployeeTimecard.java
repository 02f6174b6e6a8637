package com.zentelio.cr.timecard;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.IStoreConst;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.util.ResourceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>Title: EmployeeTimecard</p>
 * <p>Description: Class to stora all the information about an employee's timecard.
 * This includes transactional information about the timecard, information
 * about the week ending, benefits information, etc. </p>
 */

public abstract class EmployeeTimecard extends BusinessObject
    implements ITimecardConst, IStoreConst {

  //static fields
  private static final long serialVersionUID = -8481080693673100095L;
    // vector of over time calculators
    private static Vector otCalculators = new Vector();


  // THe emp that this timecard belongs to
  private Employee emp;

  // The string name of the current location of the time card
  private String currentLocation = null;

  // Current status of the timecard (0 = in the store, 1 = in transit, 3 = off the clock)
  private int curStatus;

  // The total work time for the card
  private int totalWorkTime;

  // The sick leave balances in minutes
  private int sickBal;
  // The max sick leave balance in minutes
  private int maxSickBal;

  // The vacation leave balances in minutes
  private int vacationBal;
  // The max vacation leave balance in minutes
  private int maxVacationBal;

  // The sabbatical leave balances in minutes
  private int sabbaticalBal;
  // The max sabbatical leave balance in minutes
  private int maxSabbaticalBal;

  // Vector representing all the IN/OUT punches
  protected Vector timeInOut = new Vector();

  // Vector representing all the modification punches
  protected Vector modTime = new Vector();

  // Vector representing all the benefit time punches
  protected Vector benefitTime = new Vector();

  //string representing the week ending date (defaults to today)
  private static ResourceBundle res = ResourceManager.getResourceBundle();
  /**
   * The pattern is looked up in the resource bundle under the key "yyyyMMdd". Every weekEndingDate
   * string is written and parsed with it, so changing it changes how stored week endings are read.
   */
  public static final SimpleDateFormat weekEndingDateFormatter =
      new SimpleDateFormat(res.getString("yyyyMMdd"));
  /**
   * Until set, the week ending is the day the object was created.
   */
  private String weekEndingDate = weekEndingDateFormatter.format(new Date());

  //flag for  finalization status
  private boolean isFinalized;

  //flag for whether the card is adjustable or not
  private boolean isAdjustable;

  // String for storing a comment
  private String comment = "";

  // Used to populate finalized values, if they exist
  private Employee finalizedManager = null;
  private Calendar finalizedTime = null;

  // Purpose: No-args constructor
  // Inputs : none
  // Returns: none
  public EmployeeTimecard() { }


  /**
   * Alternate contructor that takes the week ending date as the standard Java Date type
   * @param emp
   * @param currentLocation
   * @param curStatus
   * @param totalWorkTime
   * @param sickBal
   * @param maxSickBal
   * @param vacationBal
   * @param maxVacationBal
   * @param sabbaticalBal
   * @param maxSabbaticalBal
   * @param timeInOut
   * @param benefitTime
   * @param modTime
   * @param weekEndingDate
   * @param isFinalized
   * @param isAdjustable
   */
  public EmployeeTimecard(Employee emp,
                          String currentLocation,
                          int curStatus,
                          int totalWorkTime,
                          int sickBal,
                          int maxSickBal,
                          int vacationBal,
                          int maxVacationBal,
                          int sabbaticalBal,
                          int maxSabbaticalBal,
                          Vector timeInOut,
                          Vector benefitTime,
                          Vector modTime,
                          Date weekEndingDate,
                          boolean isFinalized,
                          boolean isAdjustable) {
    this.emp = emp;
    this.currentLocation = currentLocation;
    this.curStatus = curStatus;
    this.totalWorkTime = totalWorkTime;
    this.sickBal = sickBal;
    this.maxSickBal = maxSickBal;
    this.vacationBal = vacationBal;
    this.maxVacationBal = maxVacationBal;
    this.sabbaticalBal = sabbaticalBal;
    this.maxSabbaticalBal = maxSabbaticalBal;
    // The vectors are copied so later changes to the caller's vector do not reach this card. The
    // copy is shallow, so the punch objects are shared. Only timeInOut is sorted, since the
    // pairing and position logic relies on punch order.
    if (timeInOut != null) {
      this.timeInOut = (Vector)timeInOut.clone();
      Collections.sort(this.timeInOut, new TimecardTransactionComparator());
    }
    if(benefitTime != null) {
      this.benefitTime = (Vector)benefitTime.clone();
    }
    if(modTime != null) {
      this.modTime = (Vector)modTime.clone();
    }
    // Formatting keeps only the day; the time of day is dropped.
    this.weekEndingDate = weekEndingDateFormatter.format(weekEndingDate);
    this.isFinalized = isFinalized;
    this.isAdjustable = isAdjustable;
  }

  // Purpose: Standard constructor
  // Inputs : emp
  //          currentLocation
  //          curStatus
  //          totalWorkTime
  //          sickBal
  //          maxSickBal
  //          vacationBal
  //          maxVacationBal
  //          sabbaticalBal
  //          maxSabbaticalBal
  //          timeInOut
  //          benefitTime
  //          modTime
  //          weekEndingDate
  //          isFinalized
  //          isAdjustable
  // Returns: none
  public EmployeeTimecard(Employee emp,
                          String currentLocation,
                          int curStatus,
                          int totalWorkTime,
                          int sickBal,
                          int maxSickBal,
                          int vacationBal,
                          int maxVacationBal,
                          int sabbaticalBal,
                          int maxSabbaticalBal,
                          Vector timeInOut,
                          Vector benefitTime,
                          Vector modTime,
                          String weekEndingDate,
                          boolean isFinalized,
                          boolean isAdjustable) {
    this.emp = emp;
    this.currentLocation = currentLocation;
    this.curStatus = curStatus;
    this.totalWorkTime = totalWorkTime;
    this.sickBal = sickBal;
    this.maxSickBal = maxSickBal;
    this.vacationBal = vacationBal;
    this.maxVacationBal = maxVacationBal;
    this.sabbaticalBal = sabbaticalBal;
    this.maxSabbaticalBal = maxSabbaticalBal;
    if (timeInOut != null) {
      this.timeInOut = (Vector)timeInOut.clone();
      Collections.sort(this.timeInOut, new TimecardTransactionComparator());  // Sort vector of timecard txn's.
    }
    if(benefitTime != null) {
      this.benefitTime = (Vector)benefitTime.clone();
    }
    if(modTime != null) {
      this.modTime = (Vector)modTime.clone();
    }
    // The string is stored as given, without parsing. A string the formatter cannot read later
    // makes getWeekEndingDate return null.
    this.weekEndingDate = weekEndingDate;
    this.isFinalized = isFinalized;
    this.isAdjustable = isAdjustable;
  }

  // Purpose: Copy method
  // Inputs : aTimeCard
  // Returns: none
  public void copy(EmployeeTimecard aTimeCard) {
    this.emp = aTimeCard.getEmp();
    this.currentLocation = aTimeCard.getCurrentLocation();
    this.curStatus = aTimeCard.getCurStatus();
    this.totalWorkTime = aTimeCard.getTotalWorkTime();
    this.sickBal = aTimeCard.getSickBal();
    this.maxSickBal = aTimeCard.getMaxSickBal();
    this.vacationBal = aTimeCard.getVacationBal();
    this.maxVacationBal = aTimeCard.getMaxVacationBal();
    this.sabbaticalBal = aTimeCard.getSabbaticalBal();
    this.maxSabbaticalBal = aTimeCard.getMaxSabbaticalBal();
    // Unlike the constructors, a null vector on the source card fails here.
    this.timeInOut = (Vector)aTimeCard.getTimeInOut().clone();
    Collections.sort(timeInOut, new TimecardTransactionComparator());  // Sort vector of timecard txn's.
    this.benefitTime = (Vector)aTimeCard.getBenefitTime().clone();
    this.modTime = (Vector)aTimeCard.getModTime().clone();
    this.weekEndingDate = weekEndingDateFormatter.format(aTimeCard.getWeekEndingDate());
    // This copies the rule-filtered value, which is false whenever testIsAdjustable rejects,
    // whatever the source flag.
    this.isFinalized = aTimeCard.isFinalized();
    this.isAdjustable = aTimeCard.isAdjustable();
    this.comment = aTimeCard.getComment();
    this.finalizedManager = aTimeCard.getFinalizedManager();
    this.finalizedTime = aTimeCard.getFinalizedTime();
  }

  // Purpose: Getter method for emp
  // Inputs : none
  // Returns: emp
  public Employee getEmp() {
    return this.emp;
  }

  // Purpose: Getter method for currentLocation
  // Inputs : none
  // Returns: currentLocation
  public String getCurrentLocation() {
    return currentLocation;
  }

  // Purpose: Getter method for curStatus
  // Inputs : none
  // Returns: curStatus
  public int getCurStatus() {
    return curStatus;
  }

  // Purpose: Getter method for totalWorkTime
  // Inputs : none
  // Returns: totalWorkTime
  public int getTotalWorkTime() {
    return this.totalWorkTime;
  }

  // Purpose: Getter method for sickBal
  // Inputs : none
  // Returns: sickBal
  public int getSickBal() {
    return sickBal;
  }

  // Purpose: Getter method for maxSickBal
  // Inputs : none
  // Returns: maxSickBal
  public int getMaxSickBal() {
    return maxSickBal;
  }


  // Purpose: Getter method for vacationBal
  // Inputs : none
  // Returns: vacationBal
  public int getVacationBal() {
    return vacationBal;
  }

  // Purpose: Getter method for maxVacationBal
  // Inputs : none
  // Returns: maxVacationBal
  public int getMaxVacationBal() {
    return maxVacationBal;
  }


  // Purpose: Getter method for sabbaticalBal
  // Inputs : none
  // Returns: sabbaticalBal
  public int getSabbaticalBal() {
    return sabbaticalBal;
  }

  // Purpose: Getter method for maxSabbaticalBal
  // Inputs : none
  // Returns: maxSabbaticalBal
  public int getMaxSabbaticalBal() {
    return maxSabbaticalBal;
  }

  // Purpose: Getter method for timeInOut
  // Inputs : none
  // Returns: timeInOut
  public java.util.Vector getTimeInOut() {
    // This is the live vector, not a copy. Adding to it directly bypasses the sort that the
    // methods here maintain.
    return timeInOut;
  }

  // Purpose: Getter method for benefitTime
  // Inputs : none
  // Returns: benefitTime
  public java.util.Vector getBenefitTime() {
    return benefitTime;
  }

  // Purpose: Getter method for modTime
  // Inputs : none
  // Returns: modTime
  public java.util.Vector getModTime() {
    return modTime;
  }

  // Purpose: Getter method for weekEndingDate
  // Inputs : none
  // Returns: weekEndingDate as a standard Java date object
  public Date getWeekEndingDate() {
    Date date =null;
    try {
      // Returns null when the stored string does not match the formatter pattern.
      date = weekEndingDateFormatter.parse(weekEndingDate);
    }
    catch(ParseException exp) {

    }
    return date;
  }
    /**
     * Returns the week ending date as the stored string.
     * @return String
     */
    public String getWeekEnding() {
        return weekEndingDate;
    }

  // Purpose: Getter method for isFinalized
  // Inputs : none
  // Returns: isFinalized
  public boolean isFinalized() {
    return isFinalized;
  }

  // Purpose: Getter method for isAdjustable
  // Inputs : none
  // Returns: isAdjustable
  public boolean isAdjustable() {
    // A rejection by the testIsAdjustable rule wins over the stored flag.
    try {
      testIsAdjustable();
    }
    catch(BusinessRuleException anException) {
      return false;
    }
    return isAdjustable;
  }

  public void testIsAdjustable() throws BusinessRuleException {
    executeRule("testIsAdjustable");
  }

  // Purpose: Setter method for emp
  // Inputs : emp
  // Returns: none
  public void setEmp(Employee emp) {
    this.emp = emp;
  }

  // Purpose: Setter method for currentLocation
  // Inputs : currentLocation
  // Returns: none
  public void setCurrentLocation(String currentLocation) {
    this.currentLocation = currentLocation;
  }

  // Purpose: Setter method for curStatus
  // Inputs : curStatus
  // Returns: none
  public void setCurStatus(int curStatus) {
    // Values outside 0 to 3 are ignored without an error.
    if(curStatus < 0 || curStatus > 3)
      return;
    this.curStatus = curStatus;
  }

  // Purpose: Setter method for totalWorkTime
  // Inputs : totalWorkTime
  // Returns: none
  public void setTotalWorkTime(int totalWorkTime) {
    // Negative values are ignored without an error.
    if(totalWorkTime < 0)
      return;
    this.totalWorkTime = totalWorkTime;
  }

  // Purpose: Setter method for sickBal
  // Inputs : sickBal
  // Returns: none
  public void setSickBal(int sickBal) {
    this.sickBal = sickBal;
  }

  // Purpose: Setter method for maxSickBal
  // Inputs : maxSickBal
  // Returns: none
  public void setMaxSickBal(int maxSickBal) {
    this.maxSickBal = maxSickBal;
  }

  // Purpose: Setter method for vacationBal
  // Inputs : vacationBal
  // Returns: none
  public void setVacationBal(int vacationBal) {
    this.vacationBal = vacationBal;
  }

  // Purpose: Setter method for maxVacationBal
  // Inputs : maxVacationBal
  // Returns: none
  public void setMaxVacationBal(int maxVacationBal) {
    this.maxVacationBal = maxVacationBal;
  }

  // Purpose: Setter method for sabbaticalBal
  // Inputs : sabbaticalBal
  // Returns: none
  public void setSabbaticalBal(int sabbaticalBal) {
    this.sabbaticalBal = sabbaticalBal;
  }

  // Purpose: Setter method for maxSabbaticalBal
  // Inputs : maxSabbaticalBal
  // Returns: none
  public void setMaxSabbaticalBal(int maxSabbaticalBal) {
    this.maxSabbaticalBal = maxSabbaticalBal;
  }

  // Purpose: Setter method for timeInOut
  // Inputs : timeInOut
  // Returns: none
  public void setTimeInOut(java.util.Vector timeInOut) {
    // Unlike the constructors, null is not accepted here.
    this.timeInOut = (Vector) timeInOut.clone();
    Collections.sort(this.timeInOut, new TimecardTransactionComparator());
  }

  // Purpose: Method to add an IN or OUT to the timeInOut Vector.
  // Inputs : transTimecard
  // Returns: none
  public void addInOut(TransactionTimecard transTimecard) {
    timeInOut.add(transTimecard);
    Collections.sort(this.timeInOut, new TimecardTransactionComparator());
  }

  // Purpose: Setter method for modTime
  // Inputs : modTime
  // Returns: none
  public void setModTime(java.util.Vector modTime) {
    this.modTime = (Vector)modTime.clone();
  }

  // Purpose: Setter method for benefitTime
  // Inputs : benefitTime
  // Returns: none
  public void setBenefitTime(java.util.Vector benefitTime) {
    this.benefitTime = (Vector)benefitTime.clone();
  }

  // Purpose: Setter method for weekEndingDate
  // Inputs : weekEndingDate as a standard Java date
  // Returns: none
  public void setWeekEndingDate(Date weekEndingDate) {
    this.weekEndingDate = weekEndingDateFormatter.format(weekEndingDate);
  }

  // Purpose: Setter method for weekEndingDate
  // Inputs : weekEndingDate as a String
  // Returns: none
  public void setWeekEndingDate(String weekEndingDate) {
    this.weekEndingDate = weekEndingDate;
  }

  // Purpose: Setter method for isFinalized
  // Inputs : isFinalized
  // Returns: none
  public void setIsFinalized(boolean isFinalized) {
    this.isFinalized = isFinalized;
  }

  // Purpose: Setter method for isAdjustable
  // Inputs : isAdjustable
  // Returns: none
  public void setIsAdjustable(boolean isAdjustable) {
    this.isAdjustable = isAdjustable;
  }

  // Purpose: Method that returns the current location of the timecard
  // Inputs : none
  // Returns: result
  public String getLocation() {
    String result = "";
    int curStatus = this.getCurStatus();

    switch(curStatus){
      // Status 0 expects the latest punch to be an IN with a store; with an empty list or a later
      // OUT this throws.
      case CLOCK_IN:
        int listSize = timeInOut.size();
        TransactionTimecard lastItem = (TransactionTimecard)timeInOut.elementAt(listSize - 1);
        result = ((TransactionTimecardIn)lastItem).getStore().getId();
        break;
      case IN_TRANSIT:
        result = getCurrentLocation();
        break;
      case CLOCK_OUT:
        result = "Off the Clock";
        break;
      // Status 2, and any value other than 0, 1 and 3, shows "N/A".
      default:
        result = "N/A";
        break;
    }

    return result;
  }

  /**
   * getWorkTimeForPairsByDay
   *
   * This function will return 7 elements in an array.
   * The elements will be in order from the least recent day
   * to the most recent day of the week ending on the week ending date,
   * and will contain the total number of milliseconds worked
   * for each day.
   *
   * @return long[]
   */
  // This function differs from getWorkTimeForPairs() in that it returns an
  // array of hours filed by day of the week.
  // It enforces regular timecard export rules; that is, it will not include
  // an open session.
  public long[] getWorkTimeForPairsByDay() {
    return getWorkTimeForPairsByDay(false);
  }


  // This is identical to getWorkTimeForPairsByDay() except that an open session
  // is counted up to the current time.
  // The result of this function should NOT be used for actual time exports!
  // It is intended strictly for reporting of currently clocked in people.
  public long[] getWorkTimeForPairsByDayIncludingCurrent() {
    return getWorkTimeForPairsByDay(true);
  }
  /**
   * Sessions are grouped by the DAY_OF_YEAR of their IN, and each OUT joins the group of the most
   * recent IN. A session crossing midnight therefore counts wholly on the day it started.
   */
  private long[] getWorkTimeForPairsByDay(boolean includeCurrent) {
    try {
      Hashtable htDay = new Hashtable();
      Date timeIn = null;
      Date timeOut = null;
      long totalTimeByDay = 0;
      Vector vDays = null;
      Integer currentTimeInDay = null;
      Integer day = null;
      TransactionTimecard currentItem;
      // initialize return object
      long totalMsWorkTime = 0;
      // Get current time
      Calendar cal = Calendar.getInstance();
      int listSize = timeInOut.size();
      //For each In/Out pair
      for (int i = 0; i < listSize; i++) {
        currentItem = (TransactionTimecard) timeInOut.elementAt(i);
        switch (getTxnObjType(currentItem)) {
          case CLOCK_IN:
            // If this is open A store
            if (i == listSize - 1 && !includeCurrent) {
              break;
            }
            timeIn = ( (TransactionTimecardIn) currentItem).
                getRoundedTimeStamp();
            cal.setTime(timeIn);
            day = new Integer(cal.get(Calendar.DAY_OF_YEAR));
            System.out.println("@@@ Day of year for timein:" + day);
            if (!htDay.containsKey(day)) {
              vDays = new Vector();
              htDay.put(day, vDays);
            }
            vDays.add(currentItem);
            currentTimeInDay = day;
            // If this is open A store
            if (i == listSize - 1) {
              // Get current time
              Calendar calendar = Calendar.getInstance();
              timeOut = calendar.getTime();
              Vector vDay = (Vector) htDay.get(currentTimeInDay);
              currentItem = new TransactionTimecardOut(currentItem.getStore());
              ( (TransactionTimecardOut) currentItem).setTimeStamp(timeOut);
              vDay.add(currentItem);

            }
            break;
          case CLOCK_OUT:
            timeOut = ( (TransactionTimecardOut) currentItem).
                getRoundedTimeStamp();
            Vector vDay = (Vector) htDay.get(currentTimeInDay);
            vDay.add(currentItem);
            break;
        }
      }
      //iterate through the seven days of the week and total the time for each day.

      Calendar thisWeek = Calendar.getInstance();
      thisWeek.setTime(getWeekEndingDate());
      Integer[] days = new Integer[7];
      // days[6] is the week ending day itself and days[0] is six days earlier, matching the
      // oldest-to-newest order of the result.
      for (int i = 6; i >= 0; i--) {
        days[i] = new
            Integer(thisWeek.get(Calendar.DAY_OF_YEAR));
        System.out.println("@@@ Day of year for week:" + days[i]);
        thisWeek.add(Calendar.DATE, -1);
      }
      long[] times = new long[7];
      for (int i = 0; i < 7; i++) {
        // initialize return object
        totalMsWorkTime = 0;
        day = days[i];
        Vector vTimeByDay = (Vector) htDay.get(day);
        System.out.println("get time for day: " + day);
        if (vTimeByDay != null) {
          System.out.println("@@@ Number of entries in vector: " +
                             vTimeByDay.size());
          for (int y = 0; y < vTimeByDay.size(); y++) {
            currentItem = (TransactionTimecard) vTimeByDay.elementAt(y);
            switch (getTxnObjType(currentItem)) {
              case CLOCK_IN:
                timeIn = ( (TransactionTimecardIn) currentItem).
                    getRoundedTimeStamp();
                break;
              case CLOCK_OUT:
                timeOut = ( (TransactionTimecardOut) currentItem).
                    getRoundedTimeStamp();
                // Within a day, each OUT is measured from the latest IN seen before it in that
                // day's group.
                totalMsWorkTime += timeOut.getTime() - timeIn.getTime();
            }
          }
        }
        else {
          System.out.println("no time today...");
        }
        times[i] = totalMsWorkTime;
        System.out.println("%%% TimeByDay  Day:" + day + "  Length:" +
                           formatTime(times[i]));

      }
      return times;
    }
    catch (Exception ex) {
      // Any failure returns null rather than a partial array, so callers must handle null. One
      // such failure is an OUT with no earlier IN, since Hashtable rejects the null key.
      ex.printStackTrace();
    }
    return null;
  }

  public void isComplete()throws BusinessRuleException {

    // A card for any week other than the current one is never reported incomplete.
    try {
      this.validateTimeInTimecard(new Date());
    }
    catch(BusinessRuleException ex) {
      return;
    }

      int state = getCurStatus() ;

      if (state == CLOCK_IN) {
        throw new BusinessRuleException("This timecard is incomplete.  A clock-out is required.");
      }

  }

  // Purpose: Return the type of the TransactionTimecard object as an integer
  // Inputs : txn
  // Returns: int (0 = IN, 3 = OUT, 1 = TRANSIT, -3 = unknown)
  public int getTxnObjType(TransactionTimecard txn) {
    // The codes match the curStatus values: 0 on the clock, 1 in transit, 3 off the clock.
    if (txn instanceof TransactionTimecardIn) {
      return CLOCK_IN;
    }

    if (txn instanceof TransactionTimecardOut) {
      return CLOCK_OUT;
    }

    if (txn instanceof TransactionTimecardTransit) {
      return IN_TRANSIT;
    }

    return -3;
  }

  // Purpose: Determine whether the ordering of a modification in the timecard
  //          conflicts with the current ordering.
  // Inputs : obj is the object to be tested
  //          index is the position of obj in the list.  If it is a new object
  //          then its position is where it will be once inserted.
  // Returns: true - The time in the timecard txn is OK in relation to its
  //                 surrounding transactions.
  //          false - The time for this transaction is not valid because
  //                  it overlaps in time the surrounding transactions.
  public boolean isTimeConditionOK(TransactionTimecard obj, int index) {
    int listSize = timeInOut.size();
    TransactionTimecard prevObj = null;
    TransactionTimecard nextObj = null;
    Date thisTime = null;
    Date prevTime = null;
    Date nextTime = null;

    // Anything that is not an IN is cast to an OUT, so the card is expected to hold only IN and
    // OUT punches here.
    if (obj instanceof TransactionTimecardIn) {
      TransactionTimecardIn in = (TransactionTimecardIn)obj;
      thisTime = in.getExactTimeStampCalendar().getTime();
    }
    else {
      TransactionTimecardOut out = (TransactionTimecardOut)obj;
      thisTime = out.getExactTimeStampCalendar().getTime();
    }

    // Equal times pass both checks; only strictly out-of-order neighbours fail.
    if ((index + 1) < listSize) {
      nextObj = (TransactionTimecard)timeInOut.elementAt(index + 1);
      if (nextObj instanceof TransactionTimecardIn) {
        TransactionTimecardIn in = (TransactionTimecardIn)nextObj;
        nextTime = in.getExactTimeStampCalendar().getTime();
      }
      else {
        TransactionTimecardOut out = (TransactionTimecardOut)nextObj;
        nextTime = out.getExactTimeStampCalendar().getTime();
      }

      // Check whether the next time field is before this
      if (thisTime.after(nextTime)) {
        return false;
      }
    }

    if (index > 0)  {
      prevObj = (TransactionTimecard)timeInOut.elementAt(index - 1);
      if (prevObj instanceof TransactionTimecardIn) {
        TransactionTimecardIn in = (TransactionTimecardIn)prevObj;
        prevTime = in.getExactTimeStampCalendar().getTime();
      }
      else {
        TransactionTimecardOut out = (TransactionTimecardOut)prevObj;
        prevTime = out.getExactTimeStampCalendar().getTime();
      }

      // Check whether the previous time field is after this
      if (thisTime.before(prevTime)) {
        return false;
      }

    }
    return true;
  }

  // Purpose: Make sure that the insertion of an item in the list doesn't
  //          break the ordering (pair sequence) rules.
  // Inputs : thisType is the type of this transaction being tested (see getTxnObjType)
  //          index is the position in the time list.  If the transaction is
  //          a new item to the list, then the index it is to be inserted at
  //          should be used.
  // Returns: true - It is ok, this transaction doesn't break any rules
  //          false - It is not ok, this transaction breaks some rules
  public boolean isSequenceConditionOK(int thisType, int index) {
    int listSize = timeInOut.size();
    TransactionTimecard prevObj = null;
    TransactionTimecard nextObj = null;
    int prevType = -1;
    int nextType = -1;

    if ((index + 1) < listSize) {
      nextObj = (TransactionTimecard)timeInOut.elementAt(index + 1);
      nextType = getTxnObjType(nextObj);

      switch (thisType) {
        case CLOCK_IN: // Next one must be ::OUT
          if (nextType != CLOCK_OUT) {
            return false;
          }
          break;
        case IN_TRANSIT: // Next one must be an ::IN
          if (nextType != CLOCK_IN) {
            return false;
          }
          break;
        case CLOCK_OUT: // Next one must be an ::IN or ::TRANSIT
          if (nextType != CLOCK_IN && nextType != IN_TRANSIT) {
            return false;
          }
          break;
      }
    }

    // index is the position of the punch the new one will follow, as returned by getInsertionPos.
    if (index >= 0)  {
      prevObj = (TransactionTimecard)timeInOut.elementAt(index);
      prevType = getTxnObjType(prevObj);

      switch (thisType) {
        case CLOCK_IN: // Previous one must be an ::OUT or ::TRANSIT
          if (prevType != CLOCK_OUT && prevType != IN_TRANSIT) {
            return false;
          }
          break;
        case IN_TRANSIT: // Previous one must be an ::OUT
          if (prevType != CLOCK_OUT) {
            return false;
          }
          break;
        case CLOCK_OUT: // Prev one must be an ::IN
          break;
        default:
          return false;
      }

      if (thisType == CLOCK_OUT && prevType != CLOCK_IN) {
        return false;
      }

    }
    // An OUT on an empty card is rejected; an IN on an empty card passes.
    if (index == -1 && thisType == CLOCK_OUT && listSize == 0) {
      return false;
    }
    return true;
  }

  // Purpose: To determine where an item will be inserted into the time list.
  // Inputs : insertionTime is a Date object representing the time to be inserted.
  // Returns: The position in the time list as an int.
  //          NOTE: a value of -1 means it would be inserted at the head of the
  //          list (ie. at the beginning)!!!  The rest start at 0.
  //          ie. 0 1 2 3 4    : 5 transactions (5 bfore insertion, 6 after)
  //               \| | | |
  //                -1 0 1 2 3 : index positions for a new one.
  public int getInsertionPos(Date insertionTime) {
    // Returns the index of the last punch whose exact time is not after insertionTime. It returns
    // -1 when every punch is later or the list is empty. Example: punches at 8:00, 12:00 and 13:00
    // with insertionTime 12:30 give 1; a time equal to an existing punch lands after it.
    int insertionPos = -1;
    TransactionTimecard currentItem = null;
    Enumeration theList = timeInOut.elements();

    while (theList.hasMoreElements()) {
      currentItem = (TransactionTimecard)theList.nextElement();
      switch (this.getTxnObjType(currentItem)) {
        case CLOCK_IN: // Falling through without breaks
        case IN_TRANSIT:
        case CLOCK_OUT:
          if (currentItem.getExactTimeStampCalendar().getTime().after(insertionTime)) {
            return insertionPos;
          }
      }
      // Punches of an unknown type are not compared but still advance the position.
      insertionPos++;
    }
    return insertionPos;
  }

  // Purpose: Method to add a clock in to the EmployeeTimecard
  // Inputs : theOperator
  //          timeIn
  //          chargeStore
  // Returns: none
  public void clockIn(Employee theOperator, Date timeIn, Store chargeStore)
     throws BusinessRuleException {
    clockIn(theOperator,timeIn,chargeStore,"");
  }

  public void clockIn(Employee theOperator, Date timeIn, Store chargeStore, String reason)
     throws BusinessRuleException {
    // Need to validate the date = test to verify the date is in the range of the current
    // wkeek ending date
    validateTimeInTimecard(timeIn);

    int insertPos = -1;
    if (timeIn == null) {
      insertPos = timeInOut.size() - 1;
    }
    else {
      insertPos = getInsertionPos(timeIn);
    }

    // if not store == no active punch in exists
    if (getCurStatus() != OFFLINE && !isSequenceConditionOK(CLOCK_IN, insertPos)) {
      throw new BusinessRuleException("You have already clocked in.");
    }

    TransactionTimecardIn in = new TransactionTimecardIn(chargeStore);
    if(timeIn != null) {
      in.setTimeStamp(timeIn);
    }
    in.setStore(chargeStore);
    in.setTheOperator(theOperator);
    in.setEmployee(this.getEmp());
    in.setWeekEndingDate(this.getWeekEndingDate());
    in.setModificationReason(reason);
    // The punch is appended and then sorted, so a back-dated time still lands in order. curStatus
    // is left unchanged.
    timeInOut.addElement(in);
    Collections.sort(timeInOut, new TimecardTransactionComparator()); // Can handle out of order punches!
  }

  public int inTransit(Employee theOperator, Date timeOut, String destination){
    int insertPos = -1;

    if (timeOut == null) {
      insertPos = timeInOut.size() - 1;
    }
    else {
      insertPos = getInsertionPos(timeOut);
    }

    // if not store == no active punch in exists
    if (getCurStatus() != OFFLINE && !isSequenceConditionOK(IN_TRANSIT, insertPos)) {
      // Nothing is added to the card. A rejected move returns -1 and leaves status and location as
      // they were; success returns 0.
      return ERROR_SEQUENTIAL_VIOLATION;
    }
    this.setCurStatus(IN_TRANSIT);
    this.setCurrentLocation(destination);

    return SUCCESSFUL;
  }

    /**
     * Verifies that the date falls within the week of this timecard.
     * @param date
     * @throws BusinessRuleException
     */
    public void validateTimeInTimecard(Date date) throws BusinessRuleException {

    // A null date passes unchecked; clockIn, clockOut and inTransit treat a null time as appended
    // after the last punch.
    if(date == null) return;

    /**
     * allowed date range is one week - the week that this timecard is associated with
     */
    
    //parse the stored 'yyyyMMdd' week ending date
    Calendar refTime = Calendar.getInstance();
    try {
      // If the stored string does not parse, refTime keeps the current time and the range becomes
      // the current week.
      refTime.setTime(weekEndingDateFormatter.parse(weekEndingDate));
    }
    catch(ParseException exp) {}
    
    //first set the weekEndingDate to be the next Saturday
    int dayOfWeek = refTime.get(Calendar.DAY_OF_WEEK);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so moving by 7 - dayOfWeek days lands on
    // the coming Saturday, or stays put on a Saturday. Example: a Wednesday (4) moves 3 days
    // forward.
    refTime.add(Calendar.DATE, Calendar.SATURDAY - dayOfWeek);
    refTime.set(Calendar.HOUR_OF_DAY, 23);
    refTime.set(Calendar.MINUTE, 59);
    refTime.set(Calendar.SECOND, 59);
    java.util.Date weekEndingDate = new java.util.Date(refTime.getTime().getTime());
    // Going back 7 days and forward 1 second turns Saturday 23:59:59 into the previous Sunday
    // 00:00:00. The allowed range is therefore Sunday 00:00:00 to Saturday 23:59:59, both ends
    // included.
    refTime.add(Calendar.DATE, -7);
    refTime.add(Calendar.SECOND, 1);
    java.util.Date weekStartingDate = refTime.getTime();
    
    SimpleDateFormat dateFormat =  new SimpleDateFormat(res.getString("MM/dd/yy"));
    //use | instead of || to evluate both values
    if(date.before(weekStartingDate) | date.after(weekEndingDate)) {
      throw new BusinessRuleException("Date must be between " + dateFormat.format(weekStartingDate) + " and " + dateFormat.format(weekEndingDate) + ".");
    }
  }
  
  /**
   * 
   * @param benefit
   * @throws BusinessRuleException
   * 
   * spreads the benefit time over 8 hour days and checks each day lies within this timecard
   */
  public void validateTimeInTimecard(BenefitTime benefit) throws BusinessRuleException {
    
    int minutesRemaining  = benefit.getMinutes();
    java.util.Date nextDate = benefit.getDate();
    validateTimeInTimecard(nextDate);
    
    int incrementalInterval = 8*60;
    
    // Each 8-hour block beyond the first moves to the next day, and that day must also fall in the
    // week. Example: 1200 minutes checks the start date and the next two days (1200, then 720,
    // then 240). Exactly 480 checks only the start date.
    while(minutesRemaining > incrementalInterval) {
      minutesRemaining -= incrementalInterval;
      java.util.Calendar calendar = java.util.Calendar.getInstance();
      calendar.setTime(nextDate);
      calendar.add(java.util.Calendar.DATE, 1);
      nextDate = calendar.getTime();
      try
      {
        validateTimeInTimecard(nextDate);
      }
      catch(BusinessRuleException ex)
      {
        // The range message from the day check is replaced by one about spreading the time.
        throw new BusinessRuleException("Benefit time will not fit on timecard" +   
          " when spread over " + incrementalInterval/60 + " hour days, back up start date or reduce time");
      }
     }
  }

  /**
   * Method to add a clock out to the EmployeeTimecard
   * @param theOperator Employee
   * @param timeOut Date
   * @param chargeStore Store
   * @throws BusinessRuleException
   */
  public void clockOut(Employee theOperator, Date timeOut, Store chargeStore)
      throws BusinessRuleException {
    clockOut(theOperator, timeOut, chargeStore, "");
  }

  public void clockOut(Employee theOperator, Date timeOut, Store chargeStore, String reason)
      throws BusinessRuleException {
    validateTimeInTimecard(timeOut);
    int insertPos = -1;
    
    if (timeOut == null) {
      insertPos = timeInOut.size() - 1;
    }
    else {
      insertPos = getInsertionPos(timeOut);
    }

    // if not store == no active punch in exists
    if (getCurStatus() != OFFLINE &&
        !isSequenceConditionOK(CLOCK_OUT, insertPos)) {
      throw new BusinessRuleException("You have already clocked out.");
    }
    
    TransactionTimecard out = new TransactionTimecardOut(chargeStore);
    if(timeOut != null) {
      out.setTimeStamp(timeOut);
    }
    out.setTheOperator(theOperator);
    out.setEmployee(this.getEmp());
    out.setWeekEndingDate(this.getWeekEndingDate());
    out.setModificationReason(reason);
    // As in clockIn, the card is re-sorted and curStatus is left to the caller.
    timeInOut.addElement(out);
    Collections.sort(timeInOut, new TimecardTransactionComparator());  // Can handle out of order punches!
  }


  /**
   * Validates the requested benefit minutes against the maximum balance
   * for the benefit type (10 = vacation, 11 = sabbatical, 12 = sick leave).
   * @param type int
   * @param minute int
   * @throws BusinessRuleException
   */
  public void addBenefitTime(int type, int minute) throws BusinessRuleException {
    // Only the max balances are checked, not the current ones. Other type values pass, and nothing
    // is stored.
    switch (type) {
      // Fail if any of these are exceeded
      case SICK_LEAVE:
        if (minute > getMaxSickBal()) {
          throw new BusinessRuleException(
                "Request denied.  You have exceeded the available sick leave balance.  Contact the Benefits Department if you have any questions.");
        }
        break;
      case VACATION:
        if (minute > getMaxVacationBal()) {
          throw new BusinessRuleException(
                "Request denied.  You have exceeded the available vacation balance.  Contact the Benefits Department if you have any questions.");
        }
        break;
      case SABBATICAL:
        if (minute > getMaxSabbaticalBal()) {
          throw new BusinessRuleException(
                "Request denied.  You have exceeded the available sabbatical balance.  Contact the Benefits Department if you have any questions.");
        }
        break;
    }
  }

  // TestAddBenefitTime Business Rule
  public void testAddBenefitTime(BenefitTimecardTransaction aBenefitTimecardTransaction) throws BusinessRuleException {
    this.executeRule("testAddBenefitTime", aBenefitTimecardTransaction);
  }

  /**
   * Method to validate the modification of a punch
   * @param modTxn TransactionTimecardMod
   * @throws BusinessRuleException
   */
  public void modifyInOut(TransactionTimecardMod modTxn) throws BusinessRuleException {
    // Only validates; the card itself is not changed.
    TransactionTimecard oldTxn = modTxn.getOldTransactionTimecard();
    TransactionTimecard newTxn = modTxn.getNewTransactionTimecard();
    Date thisTime = newTxn.getExactTimeStampCalendar().getTime();

    validateTimeInTimecard(thisTime);
    int index = 0;

    Enumeration theList = timeInOut.elements();
    while (theList.hasMoreElements()) {
      // The old punch is matched by identity, not equals. If it is not found, index ends at the
      // list size and only the last punch is checked as its predecessor.
      if ( (TransactionTimecard) theList.nextElement() == oldTxn)
        break;
      index++;
    }

    if (!isTimeConditionOK(newTxn, index)) {
      throw new BusinessRuleException(
          "The new time is not between the two surrounding it.");
    }
  }

  /**
   * Hook for deleting a punch; only reads the original transaction
   * @param modTxn TransactionTimecardMod
   * @throws BusinessRuleException
   */
  public void deleteIn(TransactionTimecardMod modTxn) throws BusinessRuleException {
    // Nothing is removed from the card here.
    modTxn.getOldTransactionTimecard();
  }

  /**
   * Returns the store, IN time, OUT time and elapsed time of the punches as strings.
   * @return String[]
   */
  public String[] getInOutList() {
    Date timeIn = null;
    Date timeOut = null;
    TransactionTimecard currentItem;
    long msElapsed;
    long hrElapsed;
    long minElapsed;
    long secElapsed;
    String strElapsedTime;

    // Create string array for item list
    int listSize = timeInOut.size();
    // Two slots per punch: an IN stores its store id and time, and an OUT stores its time and the
    // elapsed time since the latest IN.
    String[] theList = new String[2 * listSize];
    int index = 0;
    for (int i = 0; i < listSize; i++) {
      currentItem = (TransactionTimecard) timeInOut.elementAt(i);
      switch (getTxnObjType(currentItem)) {
        case CLOCK_IN:
          timeIn = ( (TransactionTimecardIn) currentItem).getRoundedTimeStamp();
          String strTimeIn = DateFormat.getDateTimeInstance(DateFormat.SHORT,
              DateFormat.SHORT, Locale.US).format(timeIn);
          theList[index++] = new String( ( (TransactionTimecardIn) currentItem).
                                        getStore().
                                        getId());
          theList[index++] = new String(strTimeIn);
          break;
        case CLOCK_OUT:
          timeOut = ( (TransactionTimecardOut) currentItem).
              getRoundedTimeStamp();
          String strTimeOut = DateFormat.getDateTimeInstance(DateFormat.SHORT,
              DateFormat.SHORT, Locale.US).format(timeOut);
          theList[index++] = new String(strTimeOut);
          // Get the diff between the IN and OUT times
          msElapsed = 0;
          // An OUT with no earlier IN shows 0 hrs 0 min.
          if (timeOut != null & timeIn != null) {
            msElapsed = timeOut.getTime() - timeIn.getTime();
          }
          hrElapsed = msElapsed / (1000 * 60 * 60);
          minElapsed = (msElapsed % (1000 * 60 * 60)) / (1000 * 60);
          secElapsed = (msElapsed / 1000) - (3600 * hrElapsed) -
              (60 * minElapsed);
          // Seconds above 30 round the minute up. Example: 1 h 29 min 45 s shows "1 hrs 30 min",
          // while exactly 30 s rounds down.
          if (secElapsed > 30) {
            minElapsed++;
          }
          strElapsedTime = hrElapsed + " hrs " + minElapsed + " min ";
          theList[index++] = strElapsedTime;
          break;
      }
    }

    return theList;
  }

  public long getBenefitTimeAsOfNow() {
    long totalMsBenefitTime = 0;
    Object nextElement;
    Enumeration enm = benefitTime.elements();
    while(enm.hasMoreElements()) {
      nextElement = enm.nextElement();
      if(nextElement instanceof TransactionTimecardBenefit) {

        TransactionTimecardBenefit benefit = (TransactionTimecardBenefit)nextElement;
        // Example: an entry of 90 minutes adds 5,400,000 ms. Any entry that is neither benefit
        // type fails the cast.
        totalMsBenefitTime += (long)(benefit.getMinutes().intValue() * 60000);
      }
      else {
        BenefitTimecardTransaction benefit = (BenefitTimecardTransaction)nextElement;
        totalMsBenefitTime += (long)(benefit.getMinutes().intValue() * 60000);
      }
    }
    return totalMsBenefitTime;
  }

  // Returns the duration, date and reason or benefit code of each benefit entry
  public String[] getBenefitTimeList() {

    Date refDate = null;
    int minutes = 0;
    int hours = 0;
    TransactionTimecardBenefit currentItem;
    BenefitTimecardTransaction currentBenefit;
    String strRefDate;


    // Create string array for benefit item list
    int listSize = benefitTime.size();

    // Need 3 elements for date code and reason
    String[] theList = new String[3 * listSize];
    // Three slots per entry: duration, short US date, and the reason or benefit code. Example: 135
    // minutes shows as "2 hrs15 min".
    int index = 0;
    try {
      for (int i = 0; i < listSize; i++) {
        if(benefitTime.elementAt(i) instanceof TransactionTimecardBenefit) {
          currentItem = (TransactionTimecardBenefit) benefitTime.elementAt(i);
          minutes = currentItem.getMinutes().intValue();
          hours = minutes / 60;
          minutes = minutes % 60;
          theList[index++] = hours + " hrs" + minutes + " min";

          refDate = currentItem.getDate();
          strRefDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(refDate);
          theList[index++] = new String(strRefDate);
          theList[index++] = currentItem.getReason();

        }
        else {
          currentBenefit = (BenefitTimecardTransaction)benefitTime.elementAt(i);
          minutes = currentBenefit.getMinutes().intValue();
          hours = minutes / 60;
          minutes = minutes % 60;
          theList[index++] = hours + " hrs" + minutes + " min";

          refDate = currentBenefit.getDate();
          strRefDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(refDate);
          theList[index++] = new String(strRefDate);
          theList[index++] = currentBenefit.getBenefitCode();
        }
      }
      return theList;
    }
    catch (Exception e) {
      // Any failure returns null instead of a partly filled array.
      System.err.println("Error getting Benefit time ->" + e.getMessage());
      return null;
    }
  }


  /**
   * getWorkTimeAsOfNow method -- returns a long value in ms
   * Calculates the total work time to the nearest minute, from the ins
   * and outs, without checking to see if they are paired up or not
   * Also adds in work time represented by open ins
   * @return long
   */
  public long getWorkTimeAsOfNow() {
    Date timeIn = null;
    Date timeOut = null;
    TransactionTimecard currentItem;

    // initialize return object
    long totalMsWorkTime = 0;
    int listSize = timeInOut.size();
    for (int i = 0; i < listSize; i++) {
      currentItem = (TransactionTimecard) timeInOut.elementAt(i);
      switch (getTxnObjType(currentItem)) {
        case CLOCK_IN:
          timeIn = ( (TransactionTimecardIn) currentItem).getRoundedTimeStamp();
          // If this is an open "In", clock it until now
          if (i == listSize - 1) {
            Calendar calendar = Calendar.getInstance();
            TransactionTimecard.getRoundedTimeStampCalendar(calendar);
            Date now = calendar.getTime();
            totalMsWorkTime += now.getTime() - timeIn.getTime();
          }
          break;
        case CLOCK_OUT:
          timeOut = ( (TransactionTimecardOut) currentItem).
              getRoundedTimeStamp();
          // An OUT before any IN adds nothing.
          if (timeOut != null & timeIn != null) {
            totalMsWorkTime += timeOut.getTime() - timeIn.getTime();
          }
          break;
      }
    }
    return totalMsWorkTime;
  }

  /**
   * Returns a formatted string representation, given milliseconds
   * @param millis long
   * @return String
   */
  public String formatTime(long millis) {
    long hrElapsed;
    long minElapsed;
    long secElapsed;

    // process the total elapsed ms into a formatted string
    hrElapsed = millis / (1000 * 60 * 60);
    minElapsed = (millis % (1000 * 60 * 60)) / (1000 * 60);
    secElapsed = (millis / 1000) - (3600 * hrElapsed) - (60 * minElapsed);
    // Example: 3,599,700 ms is 0 h 59 min 59 s. The 59 s round the minutes up to 60, which the
    // next step carries to "1 hrs 0 min".
    if (secElapsed > 30) {
      minElapsed++;
    }

    // Cope with rollover from 59 minutes due to rounding
    if (minElapsed > 59) {
      minElapsed = 0;
      hrElapsed++;
    }
    // Display results
    // Rather than displaying negative values as negatives, we put them in parens
    if (hrElapsed >= 0 & minElapsed >= 0) {
      return hrElapsed + " hrs " + minElapsed + " min";
    }
    else {
      hrElapsed = Math.abs(hrElapsed);
      minElapsed = Math.abs(minElapsed);
      return "(" + hrElapsed + " hrs " + minElapsed + " min)";
    }
  }

  /**
   * getWorkTimeForPairs method - based on getWorkTimeAsOfNow, but will not
   * include hours being clocked from open A stores.  Note that this will not work if
   * the pairs are inverted!
   * @return long
   */
  public long getWorkTimeForPairs() {
    Date timeIn = null;
    Date timeOut = null;
    TransactionTimecard currentItem;

    // initialize return object
    long totalMsWorkTime = 0;
    int listSize = timeInOut.size();
    for (int i = 0; i < listSize; i++) {
      currentItem = (TransactionTimecard) timeInOut.elementAt(i);
      switch (getTxnObjType(currentItem)) {
        case CLOCK_IN:
          timeIn = ( (TransactionTimecardIn) currentItem).getRoundedTimeStamp();
          // If this is an open "In", bail out
          if (i == listSize - 1) {
            return totalMsWorkTime;
          }
          break;
        case CLOCK_OUT:
          // (Timeout not being verified)
          timeOut = ( (TransactionTimecardOut) currentItem).
              getRoundedTimeStamp();
          totalMsWorkTime += timeOut.getTime() - timeIn.getTime();
          break;
      }
    }
    return totalMsWorkTime;
  }


  /**
   * method that returns the current location of the timecard
   * @return String
   */
  public String findCurrentLocation() {
    String result = getCurrentLocation();
    int curStatus = getCurStatus();

    switch (curStatus) {
      case CLOCK_IN:
        int listSize = timeInOut.size();
        TransactionTimecard lastItem = (TransactionTimecard) timeInOut.
                                       elementAt(listSize - 1);
        result = ( (TransactionTimecardIn) lastItem).getStore().getId();
        break;
      case IN_TRANSIT:
        result = getCurrentLocation();
        break;
      case CLOCK_OUT:
        result = "Off the Clock";
        break;
      default:
        result = "N/A";
        break;
    }

    return result;
  }


  /**
   * getTimecardExceptions method
   * This will work as long as the timecard is pretty much right
   * Exception conditions are:
   * Missing entries - at least one IN or OUT was made up
   * MIDNIGHT ROLLOVER - At least one of the IN or OUT pairs is crossing midnight.
   * 24 Hour Rule - At least one of the pairs is greater than 24 hours
   * Emp Still on Clock - the employee has not ever checked out from this location
   * No Sessions - This timecard is totally empty - will not be paid
   * @return TimecardException[]
   */
  public TimecardException[] getTimecardExceptions() {
    Vector vResult = new Vector(5);
    TimecardException[] result = null;

    Calendar cal = Calendar.getInstance();
    boolean fictionalEntries = false;
    boolean empIsClockedIn = false;
    boolean longSession = false;
    boolean crossedMidnight = false;
    boolean noSessions = false;

    Date timeIn = null;
    Date timeOut = null;
    TransactionTimecard currentItem;

    int listSize = timeInOut.size();
    // A card with no punches but some benefit time does not count as empty.
    if (0 == listSize && getBenefitTimeAsOfNow() == 0) {
      noSessions = true;
    }
    for (int i = 0; i < listSize; i++) {
      currentItem = (TransactionTimecard) timeInOut.elementAt(i);
      if (currentItem.getIsMadeUp()) {
        fictionalEntries = true;
      }
      switch (getTxnObjType(currentItem)) {
        case CLOCK_IN:
          timeIn = ( (TransactionTimecardIn) currentItem).getRoundedTimeStamp();
          // If this is an open A store
          if (i == listSize - 1) {
            empIsClockedIn = true;
            // Get current time
            Calendar calendar = Calendar.getInstance();
            calendar.getTime();
          }
          break;
        case CLOCK_OUT:
          timeOut = ( (TransactionTimecardOut) currentItem).
              getRoundedTimeStamp();
          // Check for 24 hour rule
          long sessionTime = timeOut.getTime() - timeIn.getTime();
          // 24 hours is 86,400,000 ms, and exactly 24 hours does not count as long. The midnight
          // check runs only for sessions that are not long.
          if (sessionTime > (1000 * 60 * 60 * 24)) {
            longSession = true;
          }
          else {
            // Check whether the IN and OUT fall on different days
            cal.setTime(timeIn);
            int dayOfYearIn = cal.get(Calendar.DAY_OF_YEAR);
            cal.setTime(timeOut);
            int dayOfYearOut = cal.get(Calendar.DAY_OF_YEAR);
            // Comparing DAY_OF_YEAR also flags a session from the last day of one year into the
            // first day of the next.
            if (dayOfYearIn != dayOfYearOut) {
              crossedMidnight = true;
            }
          }
          break;
      }
    }

    // Aggregate results....
    if (fictionalEntries) {
      vResult.addElement(new TimecardException(
          "There are missing INs and/or OUTs.", false));
    }
    if (empIsClockedIn) {
      vResult.addElement(new TimecardException(
          "The employee is still on the clock.", false));
    }
    if (longSession) {
      vResult.addElement(new TimecardException(
          "At least one of the sessions is longer than 24 hours.", false));
    }
    if (noSessions) {
      vResult.addElement(new TimecardException(
          "This employee has no INs, no OUTs, and no benefit time, and so will not be paid", true));
    }
    if (crossedMidnight) {
      vResult.addElement(new TimecardException(
          "This employee worked past midnight at least once.", true));
    }

    // With no exceptions found the result is null, not an empty array.
    if (vResult.size() > 0) {
      result = new TimecardException[vResult.size()];
      vResult.copyInto(result);
    }

    return result;
  }
  /**
   * Returns the value of comment.
   * @return java.lang.String
   */
  public String getComment() {
    return this.comment;
  }


  /**
   * Returns the value of finalizedManager.
   * @return Employee
   */
  public Employee getFinalizedManager() {
    return this.finalizedManager;
  }


  /**
   * Returns the value of finalizedTime.
   * @return Calendar
   */
  public Calendar getFinalizedTime() {
    return this.finalizedTime;
  }


  /**
   * Sets the value of comment.
   * @param aComment The new value of comment.
   */
  public void setComment(String aComment) {
    this.comment = aComment;
  }


  /**
   * Sets the value of finalizedManager.
   * @param aFinalizedManager The new value of finalizedManager.
   */
  public void setFinalizedManager(Employee aFinalizedManager) {
    this.finalizedManager = aFinalizedManager;
  }


  /**
   * Sets the value of finalizedTime.
   * @param aFinalizedTime The new value of finalizedTime.
   */
  public void setFinalizedTime(Calendar aFinalizedTime) {
    this.finalizedTime = aFinalizedTime;
  }

  public void testSetComment(String aComment) throws BusinessRuleException {
    checkForNullParameter("Comment", aComment);
    // The testSetComment rule runs only when the new comment differs from the current one.
    if (this.comment.equals(aComment)) {}
    else {
      this.executeRule("testSetComment", aComment);
    }
  }

  /**
   * getHoursForEarningCodes method - For use in populating the exporting time fsview. Must be defined by the subclass,
   *         since the method must know how to find a rate.  All of these can be overtime in this method!
   * @throws Exception
   */
  abstract public Map getHoursForEarningCodes() throws Exception;

  /**
   * Utility method to call getHoursForEarningCodes and extract the total overtime hours.
   * For use in the applet.
   * @return long
   */

  public long getOvertime()  {
    try {
      Map map = getHoursForEarningCodes();
      // Missing codes count as 0. The sum is truncated, so 1.5 + 0.75 + 0 returns 2.
      Double ovt = map.get("OVT") == null?new Double(0.0): (Double)map.get("OVT");
      Double ov2 = map.get("OV2") == null?new Double(0.0): (Double)map.get("OV2");
      Double hwk = map.get("HWK") == null?new Double(0.0): (Double)map.get("HWK");
      System.out.println("overtime being returned: " +(long)(ovt.doubleValue() + ov2.doubleValue() + hwk.doubleValue()));
      return (long)(ovt + ov2 + hwk);
    }
    catch (Exception e) {
      // On failure a dialog appears only when an application manager is running; 0 is returned
      // either way.
      if(CMSApplet.theAppMgr != null){
        CMSApplet.theAppMgr.showExceptionDlg( e );
      }
      System.out.println(e);
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Unlike getOvertime, exceptions from getHoursForEarningCodes reach the caller here.
   */
  public long getHWK() throws Exception {
    Map map = getHoursForEarningCodes();
    Double hwk = map.get("HWK") == null?new Double(0.0): (Double)map.get("HWK");
    return (long)hwk.doubleValue();
  }

  public long getOVT() throws Exception {
    Map map = getHoursForEarningCodes();
    Double ovt = map.get("OVT") == null?new Double(0.0): (Double)map.get("OVT");
    return (long)ovt.doubleValue();
  }

  public long getOV2() throws Exception {
    Map map = getHoursForEarningCodes();
    Double ov2 = map.get("OV2") == null?new Double(0.0): (Double)map.get("OV2");
    return (long)ov2.doubleValue();
  }

    /**
     * Delegates to the "validateTimeInTimecard" business rule, unlike the overloads that check the
     * range here.
     */
    public void validateTimeInTimecard(BenefitTime benefit, String benefitCode) throws BusinessRuleException {
        
        // level of indirection which points at business logic
        this.executeRule("validateTimeInTimecard", new Object[] {benefit, benefitCode});
    }

  public boolean equals(Object compareTo) {

    if (!(compareTo instanceof EmployeeTimecard)) {
      return false;
    }

    EmployeeTimecard compareToTimecard = (EmployeeTimecard)compareTo;

    // Two cards are equal when the employee id and the stored week ending string match. The same
    // week stored in another format compares unequal.
    if(compareToTimecard.getEmp().getId().equals(this.getEmp().getId()) && compareToTimecard.getWeekEnding().equals(this.getWeekEnding())) {
      return true;
    }

    return false;
  }

  /*
    Generates a paid break IN/OUT pair between the last OUT on the timecard and the
    new punch when the new punch falls within the store's maximum break duration after
    that OUT. Nothing is generated if the last transaction is not an OUT, or if the
    new punch falls on the same minute as the last OUT.
  */

  public TransactionTimecard[] generateBreakTransactions(Employee theOpr, Calendar punchCalendar, Store theStore, int maxBreakDuration) {

      // Status 0 means the employee is on the clock, so there is no break to fill. Null is
      // returned and nothing is added.
      if(this.getCurStatus() == CLOCK_IN){
          LoggingServices.getCurrent().logMsg("For emp: " + theOpr.getShortName() + "Cannot generate break transactions because timecard is in inconsistent state...");
          return null;
      }
    Calendar manufacturePunchIn;
    Calendar manufacturePunchOut;
    new SimpleDateFormat(res.getString("hh/mm/ss/SSS"));
    Date punch = punchCalendar.getTime();
    Vector transactionTimecards = this.getTimeInOut();
    if(transactionTimecards.size() == 0) {
      return null;
    }
    TransactionTimecard[] breakTransactions = null;
    // This sorts the card's own vector in place, since getTimeInOut returns the live field. It
    // uses the transactions' natural ordering rather than the timestamp comparator.
    Collections.sort(transactionTimecards);
      TransactionTimecard lastTransaction = (TransactionTimecard) transactionTimecards.lastElement();
      try {
          if (lastTransaction instanceof TransactionTimecardOut) {
              Calendar punchIn = Calendar.getInstance();
              punchIn.setTime(punch);
              // Seconds and milliseconds are dropped so the punch is compared at whole-minute
              // precision against the rounded time of the last OUT.
              punchIn.set(Calendar.SECOND, 0);
              punchIn.set(Calendar.MILLISECOND, 0);
              Calendar punchOut = Calendar.getInstance();
              punchOut.setTime(lastTransaction.getRoundedTimeStampCalendar().getTime());

              // there is no activity between the previous out and the current in
              if (punchOut.getTime().getTime() == punchIn.getTime().getTime()) {
                  return null;
              }
              // Break window: the new punch qualifies when it is at or before the last OUT plus
              // maxBreakDuration minutes. Example: last OUT rounds to 12:00, maxBreakDuration is
              // 30, a punch at 12:25 gets a break pair and a punch at 12:31 gets nothing.
              punchOut.add(Calendar.MINUTE, maxBreakDuration);
              if (punchIn.getTime().compareTo(punchOut.getTime()) <= 0) {
                  breakTransactions = new TransactionTimecard[2];
                  manufacturePunchIn = Calendar.getInstance();
                  manufacturePunchIn.setTime(lastTransaction.getExactTimeStampCalendar().getTime());
                  // The generated IN sits 10 ms after the exact time of the last OUT, and the
                  // generated OUT sits 10 ms before the new punch. This lets the timestamp sort
                  // place the pair strictly between them.
                  manufacturePunchIn.add(Calendar.MILLISECOND, 10);
                  // clockIn and clockOut add their own transactions to the card. The objects built
                  // by generateIn and generateOut are separate instances that are only returned,
                  // never added.
                  this.clockIn(theOpr, manufacturePunchIn.getTime(), theStore, "Paid Break_Rsrc_Key"); //paid break
                  breakTransactions[0] = this.generateIn(manufacturePunchIn.getTime(), "Paid Break_Rsrc_Key", theStore, theOpr);
                  // clockIn and clockOut never change curStatus, so it is set here to follow the
                  // punch just added.
                  this.setCurStatus(CLOCK_IN);
                  manufacturePunchOut = Calendar.getInstance();
                  manufacturePunchOut.setTime(punch);
                  manufacturePunchOut.add(Calendar.MILLISECOND, -10);
                  // If this clock-out is rejected, the break IN already added stays on the card
                  // and status stays 0. The returned array then has only element 0 filled.
                  this.clockOut(theOpr, manufacturePunchOut.getTime(), theStore, "Paid Break_Rsrc_Key");
                  breakTransactions[1] = this.generateOut(manufacturePunchOut.getTime(), "Paid Break_Rsrc_Key", theStore, theOpr);
                  this.setCurStatus(CLOCK_OUT);
              }
          }
      }
      catch (BusinessRuleException bre) {
          LoggingServices.getCurrent().logMsg("For emp: " + theOpr.getShortName() + " Cannot generate break transactions, bre: " + bre.getMessage());
          return breakTransactions;
      }
      return breakTransactions;
  }

  private TransactionTimecardIn generateIn(Date punch, String reason, Store store, Employee theOpr) throws BusinessRuleException {
      TransactionTimecardIn in = new TransactionTimecardIn(store);
      in.setTimeStamp(punch);
      in.setTheOperator(theOpr);
      in.setEmployee(theOpr);
      in.setWeekEndingDate(this.getWeekEndingDate());
      in.setId(System.currentTimeMillis() + "");
      in.setModificationReason(reason);
      return in;
  }

  private TransactionTimecardOut generateOut(Date punch, String reason, Store store, Employee theOpr) throws BusinessRuleException {
      TransactionTimecardOut out = new TransactionTimecardOut(store);
      out.setTimeStamp(punch);
      out.setTheOperator(theOpr);
      out.setEmployee(theOpr);
      out.setWeekEndingDate(this.getWeekEndingDate());
      out.setId(System.currentTimeMillis() + "");
      out.setModificationReason(reason);
      return out;
  }

  // This method will return the total work time from the emp's timecard
  // with the seconds removed.
  public long getRoundedWorkTimeAsOfNow() {
      long workTimeAsOfNow = this.getWorkTimeAsOfNow();
     // Drops the seconds. Example: 7,384,000 ms minus 4,000 gives 7,380,000 ms, which is 2 h 3
     // min.
     return workTimeAsOfNow - workTimeAsOfNow % (60*1000);
  }

  public void inOutStoresMatchRuleHook(Boolean storesMatch) throws BusinessRuleException {
      System.out.println("in rule method.." + storesMatch);
  }

  private static class TimecardTransactionComparator implements Comparator {
    /**
     * Orders punches by exact timestamp. Collections.sort is stable, so punches with equal times
     * keep their relative order.
     */
    public int compare(Object one, Object two) {
      Date oneTimeStamp = ( (TransactionTimecard) one).getExactTimeStampCalendar().
          getTime();
      Date twoTimeStamp = ( (TransactionTimecard) two).getExactTimeStampCalendar().
          getTime();
      return oneTimeStamp.compareTo(twoTimeStamp);
    }
  }

  public long getHolidayTimeAsOfNow(Store theStore) throws Exception {

    BenefitTimecardTransaction[] benefits = TimecardSummary.getHolidaysBenefit(this.getEmp(), theStore, this.getWeekEnding());
    int holidayMinutes = 0;
    for(int i = 0; i < benefits.length; i ++){
      
        // Only benefits with code "HOL" count. Example: 480 minutes gives 28,800,000 ms.
        if(benefits[i].getBenefitCode().equals("HOL")){
           holidayMinutes += benefits[i].getMinutes().intValue(); 
         }
    }

    return holidayMinutes*60*1000;
  }

  /**
   * Adds holiday time from the store summary to the card's own benefit entries.
   */
  public long getStoreBenefitTimeAsOfNow(Store theStore) throws Exception {
    long benefitTimeMS = getBenefitTimeAsOfNow();
    return benefitTimeMS + this.getHolidayTimeAsOfNow(theStore);
  }

}
