/*
 * Carries one person's sales figures for the day and for the week to date, their time on the
 * clock, two percentages and two average-sale amounts, each given for a week and a month. Every
 * value is fixed by the constructor and read back through getters. Nothing is computed, checked or
 * changed here, so callers must supply figures that agree with each other.
 */
package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;

/**
 * <p>Title: IndividualNetsEntry</p>
 * <p>Description: This class holds info about nets for an individual.</p>
 */
public class IndividualNetsEntry implements Serializable {
    private String firstName = null;
    private String lastName = null;
    private ArmCurrency salesDay = null;
    private ArmCurrency salesWtd = null;
    /**
     * Time on the clock is split over two fields: for example, 7 hours 45 minutes is held as
     * fullHoursOnClock 7 and remainingMinutes 45, and the constructor does not carry minutes over
     * 59 into hours.
     */
    private int fullHoursOnClock;
    private int remainingMinutes;
    private double pctMultiClothingWeek;
    private double pctMultiClothingMonth;
    private ArmCurrency  avgSaleOver100Week;
    private ArmCurrency  avgSaleOver100Month;

    /**
     * Arguments are stored as given, including null currency amounts, which the getters then
     * return unchanged.
     */
    public IndividualNetsEntry(String firstName,
                               String lastName,
                               ArmCurrency salesDay,
                               ArmCurrency salesWtd,
                               int fullHoursOnClock,
                               int remainingMinutes,
                               double pctMultiClothingWeek,
                               double pctMultiClothingMonth,
                               ArmCurrency avgSaleOver100Week,
                               ArmCurrency avgSaleOver100Month)
    {
        this.firstName = firstName;
        this.lastName = lastName;
        this.salesDay = salesDay;
        this.salesWtd = salesWtd;
        this.fullHoursOnClock = fullHoursOnClock;
        this.remainingMinutes = remainingMinutes;
        this.pctMultiClothingWeek = pctMultiClothingWeek;
        this.pctMultiClothingMonth = pctMultiClothingMonth;
        this.avgSaleOver100Week = avgSaleOver100Week;
        this.avgSaleOver100Month = avgSaleOver100Month;
    }

    public String getFirstName() { return this.firstName; }
    public String getLastName() { return this.lastName; }
    public ArmCurrency getSalesDay() { return this.salesDay; }
    public ArmCurrency getSalesWtd() { return this.salesWtd; }
    public int getFullHoursOnClock() { return this.fullHoursOnClock; }
    public int getRemainingMinutes() { return this.remainingMinutes; }
    public double getPctMultiClothingWeek() { return this.pctMultiClothingWeek; }
    public double getPctMultiClothingMonth() { return this.pctMultiClothingMonth; }
    public ArmCurrency getAvgSaleOver100Week() { return this.avgSaleOver100Week; }
    public ArmCurrency getAvgSaleOver100Month() { return this.avgSaleOver100Month; }

}
