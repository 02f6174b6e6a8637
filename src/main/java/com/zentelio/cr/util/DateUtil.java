/*
 * Static date helpers built on Calendar and DateFormat in the default time zone and locale: ageing
 * tests, start and end of day, week, month and year, ordering checks and day-of-week tests. Each
 * no-argument static method hands the current time to the matching Date method. getWeekEndingDay
 * rounds through roundToDay.
 */
package com.zentelio.cr.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public DateUtil() {}


    public static boolean isDateAtLeastHoursOld(Date theDate, int theHoursOld) {
        Calendar calDL = Calendar.getInstance();
        calDL.setTime(theDate);
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(new Date());
        // Adds the hours to the given date and is true only if that moment is strictly before now;
        // e.g. 10:00 with 3 hours gives 13:00, so the result is true from just after 13:00.
        calDL.add(Calendar.HOUR, theHoursOld);
        return calDL.before(calNow);
    }
    
  public static boolean isDate24HourOld(Date theDate) {
    Calendar calDL = Calendar.getInstance();
    calDL.setTime(theDate);
    Calendar calNow = Calendar.getInstance();
    calNow.setTime(new Date());
    // Adds one calendar day, not 24 hours, so across a daylight-saving change the span is 23 or 25
    // hours.
    calDL.add(Calendar.DATE, 1);
    return calDL.before(calNow);
  }
    
    public static Date getBeginingOfThisSunday() {
		return DateUtil.getBeginingOfTheSunday(new Date());
	}

	public static Date getBeginingOfTheSunday(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    // Steps back one day per weekday after Sunday, e.g. Wednesday minus 3. A Sunday matches no
	    // branch and stays, then the time is cleared to midnight.
	    if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.MONDAY) {
	      cal.add(Calendar.DATE, -1);
	    }
	    else if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.TUESDAY) {
	      cal.add(Calendar.DATE, -2);
	    }
	    else if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.WEDNESDAY) {
	      cal.add(Calendar.DATE, -3);
	    }
	    else if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.THURSDAY) {
	      cal.add(Calendar.DATE, -4);
	    }
	    else if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.FRIDAY) {
	      cal.add(Calendar.DATE, -5);
	    }
	    else if(cal.get(Calendar.DAY_OF_WEEK)  == Calendar.SATURDAY) {
	      cal.add(Calendar.DATE, -6);
	    }

	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTime();
	}

	public static Date getBeginingOfMonth() {
		return DateUtil.getBeginingOfMonth(new Date());
	}

	/**
	 * Only the day and time fields are reset, so month and year stay those of theDate in the
	 * default time zone.
	 */
	public static Date getBeginingOfMonth(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    cal.set(Calendar.DATE, 1);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);

	    return cal.getTime();
	}

	public static Date getBeginingOfYear() {
		return DateUtil.getBeginingOfYear(new Date());
	}

	public static Date getBeginingOfYear(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    cal.set(Calendar.MONTH, Calendar.JANUARY);
	    cal.set(Calendar.DATE, 1);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTime();
	}

	public static Date getBeginingOfDay() {
		return DateUtil.getBeginingOfDay(new Date());
	}

	public static Date getBeginingOfDay(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTime();
	}

	public static Date getEndOfDay() {
		return DateUtil.getEndOfDay(new Date());
	}

	public static Date getEndOfDay(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    // Last millisecond of the same day, 23:59:59.999, so an inclusive range from
	    // getBeginingOfDay covers the whole day.
	    cal.set(Calendar.HOUR_OF_DAY, 23);
	    cal.set(Calendar.MINUTE, 59);
	    cal.set(Calendar.SECOND, 59);
	    cal.set(Calendar.MILLISECOND, 999);
	    return cal.getTime();
	}

	public static boolean areTimesInOrder(Date time1, Date time2) {
		Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(time1);
	    // Moving both onto the same date keeps each time of day, so only clock times are compared;
	    // e.g. 23:00 on Monday and 01:00 on Tuesday give false.
	    cal1.set(2000, Calendar.FEBRUARY, 1);
	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(time2);
	    cal2.set(2000, Calendar.FEBRUARY, 1);
	    // Equal times count as in order.
	    if (cal2.before(cal1)) {
	      return false;
	    }
	    else {
	      return true;
	    }
	}

	public static boolean areTimesInOrder(Date time1, Date time2, Date time3) {
	    // True only when each adjacent pair is in order under the two-date test.
	    if (areTimesInOrder(time1, time2) && areTimesInOrder(time2, time3)) {
	      return true;
	    }
	    else {
	      return false;
	    }
	}

	public static boolean areDatesInOrder(Date date1, Date date2) {
		// Any time on the same calendar day counts as in order; otherwise date1 must be strictly
		// earlier.
		if(isSameDay(date1, date2)) {
			return true;
		}
		else if(date1.before(date2)) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean areDatesInOrder(Date date1, Date date2, Date date3) {
	    if (areDatesInOrder(date1, date2) && areDatesInOrder(date2, date3)) {
	      return true;
	    }
	    else {
	      return false;
	    }
	}

	public static boolean isSameDay(Date date1, Date date2) {
		int dateFormatStyle = DateFormat.SHORT;
	    // Compares SHORT-style date strings in the default locale, so the time of day is ignored.
	    String strDate1 = DateFormat.getDateInstance(dateFormatStyle).format(date1);
	    String strDate2 = DateFormat.getDateInstance(dateFormatStyle).format(date2);
	    return strDate1.equals(strDate2);
	}

	public static Date getWeekEndingDay() {
		return DateUtil.getWeekEndingDay(new Date());
	}

	public static Date getWeekEndingDay(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate);
	    // Walks forward day by day to the next Saturday, at most six steps; a Saturday stays as
	    // is, and e.g. Wednesday moves ahead 3 days.
	    while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
	      cal.add(Calendar.DATE, 1);
	    }
	    Date sat = DateUtil.roundToDay(cal.getTime());
	    return sat;
	}

	public static Date roundToDay(Date theDate) {
		// get a string representation of the date
		int dateFormatStyle = DateFormat.SHORT;
		DateFormat dateFormat = DateFormat.getDateInstance(dateFormatStyle);
		// Formatting to a date-only string and parsing it back drops the time, giving midnight of
		// that day.
		String text = dateFormat.format(theDate);
		// turn the string representation back into a date object which does not
		// have a time component.
		Date roundedDate = null;
		try {
			roundedDate = dateFormat.parse(text);
		} catch (ParseException pe) {
			;
		} // put a try catch here, there is no reason it should fail though.
		// Stays null if parsing fails.
		return roundedDate;
	}

	public static boolean isSunday(Date currentDate) {

		// Pattern E gives the abbreviated day name in the default locale, so the test holds only
		// when that locale writes it as the English name compared here.
		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Sun");
	}

	public static boolean isMonday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Mon");
	}

	public static boolean isTuesday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Tue");
	}

	public static boolean isWednesday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Wed");
	}

	public static boolean isThursday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Thu");
	}

	public static boolean isFriday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Fri");
	}

	/**
	 * Same abbreviated-name test as the other day checks, matching Sat.
	 */
	public static boolean isSaturday(Date currentDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("E");
		String dateString = formatter.format(currentDate);

		return dateString.equals("Sat");
	}
}
