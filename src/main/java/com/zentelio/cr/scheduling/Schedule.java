/*
 * Holds a store's shifts for a date range and fills open shifts with employees. Each public setter
 * skips unchanged values and calls executeRule before the matching doSet method stores the value.
 * setTimeRange requires the end to fall six days after the begin, and cloneToNewSchedulePeriod
 * uses it to move the schedule, shifting every shift by the same offset while clearing the id and
 * assignments. The reporting methods total shift minutes by employee, day or whole schedule from
 * the sorted copy that getShifts returns. assignShifts clears assignments of terminated employees,
 * orders shifts by descending role strength and then by fewest eligible employees, and gives each
 * open shift to the first positively rated candidate that setEmployee accepts, publishing progress
 * that getProgress reads.
 */
package com.zentelio.cr.scheduling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.util.ResourceManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class Schedule extends BusinessObject
{
    private static final long serialVersionUID = -2656504354471274961L;
    private static ResourceBundle res = ResourceManager.getResourceBundle();
	private String   id            = new String();
	private Store    store;
	private Date     beginDate     = new Date();
	private Date     endDate       = new Date();
	private String   comment       = new String();
	/**
	 * Only getShifts hands the shifts out, always as a new sorted array, so callers never see or
	 * change the order of this Vector.
	 */
	private Vector     shifts        = new Vector();
    /**
     * The pattern text comes from the resource bundle under the key yyyyMMdd; setTimeRange formats
     * two dates with it and compares the resulting strings.
     */
    private SimpleDateFormat compareFormat = new SimpleDateFormat(res.getString("yyyyMMdd"));
	/**
	 * Written by updateProgress and read by getProgress, both synchronized on this schedule;
	 * assignShifts moves it from 0 to 1.
	 */
	private float percentComplete;

	public Schedule()
	{
		}

	public String getId()
	{
		return id;
	}

	public Date getBeginDate()
	{
		return beginDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public String getComment()
	{
		return comment;
	}

	public Store getStore()
	{
		return store;
	}


	public Shift[] getShifts()
	{
		// Sorted by Shift's natural ordering on every call; the reporting and assignment methods
		// below all iterate this copy.
		Shift[] shiftArray = (Shift[])shifts.toArray(new Shift[shifts.size()]);
		Arrays.sort(shiftArray);
		return  shiftArray;
	}


	/**
	 * get minutes scheduled for employee for all days
	 * @param employeeId
	 * @return minutes
	 */
	public long getMinutesScheduled(String employeeId)
	{
		long minutes         = 0;
		Shift[] shifts       = this.getShifts();

		for(int i=0; i < shifts.length; i++)
		{
		 	// Unassigned shifts have a null employee and are skipped; unlike the day and total
		 	// versions, no empty-id test is made here, so only the equality with employeeId
		 	// decides.
		 	if(shifts[i].getEmployee() != null)
		 	{
				if(shifts[i].getEmployee().getId().equals(employeeId))
					minutes += shifts[i].getTimeRange().getDurationInMinutes();
		 	}
		}

		return minutes;
	}

	/**
	 * get minutes scheduled for employee for given day
	 * @param employeeId
	 * @param day
	 * @return minutes
	 */
	public long getMinutesScheduled(String employeeId, Date day)
	{
		long minutes     = 0;
		Calendar dayCal  = Calendar.getInstance();
		dayCal.setTime(day);
		Shift[] shifts   = this.getShifts();

		for(int i=0; i < shifts.length; i++)
		{
		 	if(shifts[i].getEmployee() != null)
		 	{
				if(shifts[i].getEmployee().getId().equals(employeeId))
				{
					// Matches on the day the shift begins, comparing year and day of year, so a
					// shift running past midnight counts in full toward its start day.
					if ((shifts[i].getTimeRange().getBeginCalendar().get(Calendar.YEAR) == dayCal.get(Calendar.YEAR)) &&
						(shifts[i].getTimeRange().getBeginCalendar().get(Calendar.DAY_OF_YEAR) == dayCal.get(Calendar.DAY_OF_YEAR)))
					{
						minutes += shifts[i].getTimeRange().getDurationInMinutes();
					}
				}
		 	}
		}

		return minutes;
	}

	/**
	 * get all minutes scheduled for given day
	 * @param day
	 * @return minutes
	 */
	public long getMinutesScheduled(Date day)
	{
		long minutes     = 0;
		Calendar dayCal  = Calendar.getInstance();
		dayCal.setTime(day);
		Shift[] shifts   = this.getShifts();

		for(int i=0; i < shifts.length; i++)
		{
			if(shifts[i].getEmployee() != null)
			{
				// An empty employee id is treated as unassigned and excluded, as in
				// getTotalMinutesScheduled.
				if(shifts[i].getEmployee().getId().length() > 0)
				{
					if ((shifts[i].getTimeRange().getBeginCalendar().get(Calendar.YEAR) == dayCal.get(Calendar.YEAR)) &&
						(shifts[i].getTimeRange().getBeginCalendar().get(Calendar.DAY_OF_YEAR) == dayCal.get(Calendar.DAY_OF_YEAR)))
						minutes += shifts[i].getTimeRange().getDurationInMinutes();
				}
			}
		}

		return minutes;
	}

	/**
	 * get total minutes scheduled for all days for the schedule
	 * @return minutes
	 */
	public long getTotalMinutesScheduled()
	{
		long minutes   = 0;
		Shift[] shifts = this.getShifts();

		for(int i=0; i < shifts.length; i++)
		{
		 	if(shifts[i].getEmployee() != null)
		 	{
				if(shifts[i].getEmployee().getId().length() > 0)
				{
	    				minutes += shifts[i].getTimeRange().getDurationInMinutes();
				}
		 	}
		}

		return minutes;
	}

	public String getTotalMinutesScheduledFormated()
    {
	    return (formatMinutes(this.getTotalMinutesScheduled()));
    }

	public String getMinutesScheduledFormated(String employeeId)
	{
	    return (formatMinutes(this.getMinutesScheduled(employeeId)));
	}

	public String getMinutesScheduledFormated(Date day)
	{
	    return (formatMinutes(this.getMinutesScheduled(day)));
	}

	/**
	 * Splits into hours and two-digit minutes, e.g. 125 becomes 2:05 and 600 becomes 10:00; hours
	 * are not padded, and the minutes use the default locale's NumberFormat.
	 */
	private String formatMinutes(long totalMinutes)
	{
		int  hours = (int)(totalMinutes/60);
		int  minutes = (int)(totalMinutes - hours*60);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);
	    return (hours + ":" + nf.format(minutes));
	}

	public Shift[] getShiftsScheduled(String employeeId)
	{
		Vector employeeShifts = new Vector();
		Shift[] shifts        = getShifts();

		for(int i=0; i < shifts.length; i++)
		{
		 	if(shifts[i].getEmployee() != null)
		 	{
				if(shifts[i].getEmployee().getId().length() > 0)
				{
		 			if(shifts[i].getEmployee().getId().equals(employeeId))
				   		employeeShifts.add(shifts[i]);
	    			}
		 	}
		}
		return (Shift[])(employeeShifts.toArray(new Shift[employeeShifts.size()]));
	}
	public TimeRange[] getTimesScheduled(String employeeId)
	{
		Shift[] shifts        = getShiftsScheduled(employeeId);
		TimeRange[] timeRanges  = new TimeRange[shifts.length];

		for(int i=0; i < shifts.length; i++)
			timeRanges[i] = shifts[i].getTimeRange();

		return timeRanges;
	}

	public Employee[] getEmployeesScheduled()
	{
		Vector employeesScheduled = new Vector();
		Shift[] shifts        = getShifts();

		for(int i=0; i < shifts.length; i++)
		{
			// Vector.contains uses Employee.equals to drop repeats; the list is then sorted by
			// Employee's natural ordering.
			if((shifts[i].getEmployee() != null) && !employeesScheduled.contains(shifts[i].getEmployee()))
				employeesScheduled.add(shifts[i].getEmployee());
		}
		Employee[] employees = (Employee[])(employeesScheduled.toArray(new Employee[employeesScheduled.size()]));
		Arrays.sort(employees);
		return employees;
	}

	/**
	 * used internally after the schedule has been moved to a new period
	 */
	private void clearId()
	{
		this.doSetId("");
	}

	/**
	 * clear shift assignments for any shift that is assigned to an employee who
	 * has been terminated (without clearing shift assignments for other shifts)
	 */
	public void clearInvalidShiftAssignments()
	{
		Shift[] shifts = this.getShifts();

		for(int i=0;i < shifts.length; i++)
		{
			if(shifts[i].getEmployee() != null)
			{
				if(shifts[i].getEmployee().isEmploymentStatusTerminated())
					shifts[i].clearEmployee();
			}
		}
	}

	/**
	 * clear all shift assignments for this schedule
	 */
	public void clearAllShiftAssignments()
	{
		Shift[] shifts = this.getShifts();
		for(int i=0;i < shifts.length; i++)
		{
			shifts[i].clearEmployee();
		}
	}

	/**
	 * Shifts that keep a current employee are left alone; each open shift goes to the
	 * highest-rated candidate with a positive rating whose setEmployee call succeeds.
	 */
	public void assignShifts(EmployeeResource[] employees)
	{
	    try
	    {
			// Progress runs in two halves: ordering reports at most n / (2n + 2), 0.4 for 4
			// shifts, and this loop reports (s + n) / 2n, giving 0.5, 0.625, 0.75 and 0.875 for 4
			// shifts, before finally sets 1.
			updateProgress(0f);
			clearInvalidShiftAssignments();
			Shift[] shifts = this.orderShifts(this.getShifts(), employees);
			for(int s=0; s < shifts.length; s++)
			{
				updateProgress((float)(s + shifts.length) / (shifts.length * 2));
				// An employee with an empty id counts as unassigned, so such a shift is filled
				// again.
				if(shifts[s].getEmployee() == null || shifts[s].getEmployee().getId().length() == 0)
				{
					RatedResource[] ratedResources = this.getRatedResourcesForShift(shifts[s], employees);
					for(int e=0; e < ratedResources.length; e++)
					{
						try
						{
							// Candidates arrive highest rating first; a rating of zero or less,
							// including a null rating read as 0, never receives the shift.
							if(ratedResources[e].getRating() > 0)
							{
								// A BusinessRuleException from setEmployee is swallowed and the
								// next candidate tried; if none succeeds the shift stays open.
								shifts[s].setEmployee(ratedResources[e].employeeResource.getEmployee());
								break;
							}
						}
						catch(BusinessRuleException ex)
						{}

					}

				}
			}
	    }
	    catch(Exception e)
	    {
	        // Any other failure ends the run as an unchecked exception, keeping the assignments
	        // made so far; the finally block still reports completion.
	        throw new RuntimeException(e);
	    }
	    finally
	    {
	        updateProgress(1f);
	    }

		return;
	}
    /**
     * Sorts the given array in place and returns it: highest role strength first and, among equal
     * strengths, the shift with fewer positively rated employees first.
     */
    private Shift[] orderShifts(Shift[] shifts, EmployeeResource[] emps)
    {
        final EmployeeResource[] employees = emps; 
        // pseudo-randomly shuffle the shifts before sorting them by role strength
        final float theSeed = (float)Math.random();
        // Maps each shift to its cached valid-resource array, null until first computed, plus one
        // string key holding a count of shifts computed so far; that extra key makes size() one
        // more than the shift count.
        final HashMap shiftResources = new HashMap();
        shiftResources.put("SHIFT_RESOURCES_UPDATED", new Integer(0));
        for(int i=0; i < shifts.length; i++)
             shiftResources.put(shifts[i], null);

        Arrays.sort(shifts, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                // Orders by one character of the float's string form, which depends on the random
                // seed, so this first order differs between runs.
                char o1C = new Float(theSeed * o1.hashCode()).toString().charAt(3);
                char o2C = new Float(theSeed * o2.hashCode()).toString().charAt(3);
                return (o1C > o2C ? -1 : (o1C < o2C ? 1 : 0));
            }
        });
        // Arrays.sort on objects is stable, so shifts that tie on both strength and candidate
        // count keep the shuffled order from the first sort.
        Arrays.sort(shifts, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                Shift shift1 = (Shift)o1;
                Shift shift2 = (Shift)o2;
                if(shift1.getRole().getRoleStrength().equals(shift2.getRole().getRoleStrength()))
                    return (shiftWithLeastCandidates(shift1, shift2, employees, shiftResources));

                // Negated so the higher strength sorts first, e.g. 5 against 3 yields a negative
                // result and the strength-5 shift goes ahead.
                return (-1 * shift1.getRole().getRoleStrength().compareTo(shift2.getRole().getRoleStrength()));
            }
        });
        return (shifts);
    }

    /**
     * The comparator may see a shift many times, so its valid resources are computed once and
     * cached in the map; a stored array, even an empty one, is non-null, so it is never computed
     * again.
     */
    private int shiftWithLeastCandidates(Shift shift1, Shift shift2, EmployeeResource[] employees, HashMap shiftResources)
    {
        RatedResource[] validResources1;
        if(shiftResources.get(shift1) == null)
        {
            validResources1 = this.getValidResourcesForShift(shift1, employees);
            shiftResources.put(shift1, validResources1);

            final Integer shiftResourcesUpdated = new Integer(((Integer)shiftResources.get("SHIFT_RESOURCES_UPDATED")).intValue() + 1);
            shiftResources.put("SHIFT_RESOURCES_UPDATED", shiftResourcesUpdated);
            // Count over twice the map size (shifts plus the count key), e.g. the third of 4
            // shifts gives 3 / 10 = 0.3.
            this.updateProgress((float)shiftResourcesUpdated.intValue() / (shiftResources.size() * 2));
            System.out.println("available resource ct for shift " + shift1.getRole().getRoleLabel() + " " + validResources1.length);
        }
        else
            validResources1 = (RatedResource[])shiftResources.get(shift1);

        RatedResource[] validResources2;
        if(shiftResources.get(shift2) == null)
        {
            validResources2 = this.getValidResourcesForShift(shift2, employees);
            shiftResources.put(shift2, validResources2);

            final Integer shiftResourcesUpdated = new Integer(((Integer)shiftResources.get("SHIFT_RESOURCES_UPDATED")).intValue() + 1);
            shiftResources.put("SHIFT_RESOURCES_UPDATED", shiftResourcesUpdated);
            this.updateProgress((float)shiftResourcesUpdated.intValue() / (shiftResources.size() * 2));
            System.out.println("available resource ct for shift " + shift2.getRole().getRoleLabel() + " " + validResources2.length);
        }
        else
            validResources2 = (RatedResource[])shiftResources.get(shift2);


        // Fewer valid candidates sorts first, so the hardest-to-fill shifts of a strength get
        // first pick in assignShifts.
        if(validResources1.length > validResources2.length)
           return (1);
        else if(validResources1.length < validResources2.length)
           return (-1);
        else
           return (0);
    }
	private synchronized void updateProgress(float percentComplete)
	{
	    System.out.println("update prog to: " + percentComplete);
	    this.percentComplete = percentComplete;
	}
	public synchronized float getProgress()
	{
	    return percentComplete;
	}

	/**
	 * Keeps only positive ratings from getRatedResourcesForShift, in its highest-first order.
	 */
	public RatedResource[] getValidResourcesForShift(Shift shift, EmployeeResource[] employees)
	{
	    RatedResource[] ratedResources = getRatedResourcesForShift(shift, employees);
	    ArrayList validResources = new ArrayList();
	    for(int i=0;i < ratedResources.length; i++)
	    {
	        if(ratedResources[i].rating > 0)
					validResources.add(ratedResources[i]);
	    }
	    return (RatedResource[])(validResources.toArray(new RatedResource[validResources.size()]));
	}

	/**
	 * get rated resources for given shift
	 * @param shift
	 * @param employees
	 * @return rated resources
	 */
	public RatedResource[] getRatedResourcesForShift(Shift shift, EmployeeResource[] employees)
	{
			   Vector ratedResourcesVector = new Vector();

			   for(int e=0; e < employees.length; e++)
			   {
					 // Each employee rates the shift in the context of this schedule; a null
					 // rating is stored as 0, which assignShifts and getValidResourcesForShift
					 // treat as ineligible.
					 Integer rating = employees[e].getRatingForShift(shift, this);
					 if(rating == null)
						rating = new Integer(0);
					 ratedResourcesVector.add(new RatedResource(employees[e], rating.intValue()));
			   }

			   // The sort that follows is stable, so employees with equal ratings keep the order
			   // of the employees array.
			   RatedResource[] ratedResources = (RatedResource[])(ratedResourcesVector.toArray(new RatedResource[ratedResourcesVector.size()]));
			   // order the resources by rating, highest first
			   Arrays.sort(ratedResources);

			   return ratedResources;
	}
	
	/***
	 * moves this schedule to another beginDate and endDate and
	 * clears the schedule ID and shift assignments. (shifts are shifted in time by
	 * the same number of minutes that the begin date is shifted in time)
	 * @param beginDate
	 * @param endDate
	 */
	public void cloneToNewSchedulePeriod(Date beginDate, Date endDate) throws  BusinessRuleException
	{
		checkForNullParameter("setDateRange", beginDate);
		checkForNullParameter("setDateRange", endDate);
        // Seconds and milliseconds are cleared before any comparison, matching what setTimeRange
        // stores.
        beginDate = Schedule.normalizeSeconds(beginDate);
        endDate = Schedule.normalizeSeconds(endDate);
	    // The offset is taken from the current begin date before setTimeRange replaces it; moving
	    // one week forward gives 604800000 ms, or 10080 minutes, by which every shift then moves.
	    long delta = beginDate.getTime() - this.beginDate.getTime();
	    int deltaMinutes = (int)(delta / 1000 / 60);
	    if(beginDate.after(endDate))
			throw new BusinessRuleException("Begin date cannot be after end date");
	    
		// setTimeRange applies the seven-day check and may throw before the id or any shift is
		// changed.
		setTimeRange(beginDate, endDate);
		this.clearId();
		Shift[] shifts = this.getShifts();
		for(int i=0; i < shifts.length; i++)
		{
		    shifts[i].clearEmployee();
		    shifts[i].shiftMinutes(deltaMinutes);
		}
	}



	/*** Mutators section ***/
	public void setTimeRange(Date beginDate, Date endDate) throws BusinessRuleException
	{
		checkForNullParameter("setDateRange", beginDate);
		checkForNullParameter("setDateRange", endDate);
        beginDate = Schedule.normalizeSeconds(beginDate);
        endDate = Schedule.normalizeSeconds(endDate);

		// don't do anything if the value is not changing
		if((!this.beginDate.equals(beginDate)) || (!this.endDate.equals(endDate)))
		{
			if(beginDate.after(endDate))
				throw new BusinessRuleException("Begin date cannot be after end date");
            // Adds six days to the begin date and requires the formatted result to equal the
            // formatted end date, e.g. a Monday begin needs an end on the Sunday six days later.
            Calendar beg = Calendar.getInstance();
            beg.setTime(beginDate);
            beg.add(Calendar.DAY_OF_MONTH, 6);
            if(!compareFormat.format(beg.getTime()).equals(compareFormat.format(endDate)))
                throw new BusinessRuleException("Schedule must be of seven days duration");
            
			// The rule receives both dates as a two-element array, begin first.
			executeRule("setTimeRange", (new Object[]{beginDate, endDate}));
			doSetTimeRange(beginDate, endDate);
		}
	}

    /**
     * Returns a new Date with seconds and milliseconds zeroed, e.g. 09:30:45.123 becomes
     * 09:30:00.000, so setters compare at minute precision; null passes through.
     */
    public static Date normalizeSeconds(Date inDate)
    {
        if(inDate == null)
            return inDate;
        else
        {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(inDate);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return (cal.getTime());
        }
    }
	public void setId(String id) throws BusinessRuleException
	{
		checkForNullParameter("setId", id);
		// Trimmed before the change test, so ids that differ only by surrounding spaces count as
		// unchanged.
		id = id.trim();
		// don't do anything if the value is not changing
		if(!this.id.equals(id))
		{
			executeRule("setId", id);
			doSetId(id);
		}
	}
	public void setStore(Store store) throws BusinessRuleException
	{
		checkForNullParameter("setStore", store);
		// don't do anything if the value is not changing
		if(this.store == null || !this.store.equals(store))
		{
			executeRule("setStore", store);
			doSetStore(store);
		}
	}
	public void addShift(Shift shift) throws BusinessRuleException
	{
		checkForNullParameter("addShift", shift);
		// A shift already present by equals is only logged, never added twice.
		if(!shifts.contains(shift))
		{
			if(shift.getTimeRange().isStartedBy(this.beginDate))
				throw new BusinessRuleException("Cannot add shift to schedule because it begins before this this schedule does");
			if(!shift.getTimeRange().isStartedBy(this.endDate))
				throw new BusinessRuleException("Cannot add shift to schedule because it begins after this this schedule ends");

			executeRule("addShift", shift);
			doAddShift(shift);
		}
		else
			System.out.println("schedule declines to add shift becuase it equals an existing shift");
	}


	public void removeShift(Shift shift) throws BusinessRuleException
	{
		checkForNullParameter("removeShift", shift);
		if(shifts.contains(shift))
		{
			executeRule("removeShift", shift);
			doRemoveShift(shift);
		}
	}

	/**
	 * Changes only the begin date; unlike setTimeRange, no order or seven-day check is made here.
	 */
	public void setBeginDate(Date beginDate) throws BusinessRuleException
	{
		checkForNullParameter("baginDate", beginDate);
        beginDate = Schedule.normalizeSeconds(beginDate);
		// don't do anything if the value is not changing
		if(!this.beginDate.equals(beginDate))
		{
			executeRule("setBeginDate", beginDate);
			doSetBeginDate(beginDate);
		}
	}

	public void setEndDate(Date endDate) throws BusinessRuleException
	{
		checkForNullParameter("endDate", endDate);
        endDate = Schedule.normalizeSeconds(endDate);
		// don't do anything if the value is not changing
		if(!this.endDate.equals(endDate))
		{
			executeRule("setEndDate", endDate);
			doSetEndDate(endDate);
		}
	}

	public void setComment(String comment) throws BusinessRuleException
	{
		checkForNullParameter("setComment", comment);
		comment = comment.trim();		
		// don't do anything if the value is not changing
		if(!this.comment.equals(comment))
		{
			executeRule("setComment", comment);
			doSetComment(comment);
		}
	}

	/** contractual (behavioral) section ***/
	public void doSetTimeRange(Date beginDate, Date endDate)
	{
		// Ignores the call unless both dates are given, so the range is never half-updated; no
		// order or length check is made.
		if((beginDate == null) || (endDate == null))
			return;

		this.beginDate = beginDate;
		this.endDate   = endDate;
	}
	public void doAddShift(Shift shift)
	{
		if(shift == null)
			return;

		shifts.add(shift);
		return;
	}

	public void doRemoveShift(Shift shift)
	{
		if(shift == null)
			return;

		shifts.remove(shift);
	}
	public void doSetBeginDate(Date beginDate)
	{
		if(beginDate == null)
			return;
		this.beginDate = beginDate;
	}
	public void doSetEndDate(Date endDate)
	{
		if(endDate == null)
			return;
		this.endDate = endDate;
	}
	public void doSetComment(String comment)
	{
		if(comment == null)
			return;
		this.comment = comment;
	}

	/**
	 * Also used by clearId with an empty string, which skips the rule that setId runs.
	 */
	public void doSetId(String id)
	{
		if(id == null)
			return;
		this.id = id;
	}

	public void doSetStore(Store store)
	{
		if(store == null)
			return;
		this.store = store;
	}
	 /**
	  * Pairs an employee resource with its rating for one shift; as a non-static inner class, each
	  * instance belongs to the Schedule that built it.
	  */
	 public class RatedResource implements Comparable
	{
		private EmployeeResource employeeResource;
		private int              rating;

		RatedResource(EmployeeResource employeeResource, int rating)
		{
		this.employeeResource = employeeResource;
		this.rating           = rating;
		}

		public int getRating()
		{
			   return rating;
		}
		
		public EmployeeResource getEmployeeResource()
		{
			   return employeeResource;
		}

		public int compareTo(Object object) throws ClassCastException
		{
		if(!(object instanceof RatedResource))
			   System.out.println("ClassCastException, attempt to compare a RatedResource to: " + object.getClass());
		RatedResource ratedResource = (RatedResource)object;

		// Higher ratings sort first: 7 against 3 gives -1, so Arrays.sort yields a highest-first
		// array.
		if(this.getRating() > ratedResource.getRating())
			   return -1;
		else if(this.getRating() < ratedResource.getRating())
			   return +1;
		else
			   return 0;
		}
	}
}
