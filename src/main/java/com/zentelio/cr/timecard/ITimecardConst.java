/*
 * Shared integer codes for timecard transaction kinds, benefit types, edit actions and result
 * statuses. TransactionTimecardBenefit implements this interface so that its switch can use the
 * benefit codes unqualified.
 */
package com.zentelio.cr.timecard;

public interface ITimecardConst {

    // --------------------------------------------------------------------------------
    public static final int CLOCK_IN = 0;
    public static final int IN_TRANSIT = 1;
    public static final int MADE_UP = 2;
    public static final int CLOCK_OUT = 3;
    public static final int OFFLINE = 4;

    /**
     * Benefit types: getReason in TransactionTimecardBenefit names 10 through 15, while OTHER (16)
     * falls through to "Unknown".
     */
    public static final int VACATION = 10;
    public static final int SABBATICAL = 11;
    public static final int SICK_LEAVE = 12;
    public static final int JURY_DUTY = 13;
    public static final int FUNERAL = 14;
    public static final int HOLIDAY = 15;
    public static final int OTHER = 16;

    public static final int MAX_BENEFIT_TIME = 4800;

    /**
     * Edit actions, numbered apart from the other groups so their values cannot collide with them.
     */
    public static final int ADD = 101;
    public static final int MODIFY = 102;
    public static final int DELETE = 103;

    public static final int WEEK_ENDING_DATE = 7;

    /**
     * Result codes: zero means success and each failure kind has its own negative value.
     */
    public static final int SUCCESSFUL = 0;
    public static final int ERROR_SEQUENTIAL_VIOLATION = -1;
    public static final int ERROR_CHRONOLOGICAL_VIOLATION = -2;
    public static final int ERROR_OTHER = -3;
}
