/*
 * Keeps day-to-date and week-to-date currency totals that restart when addAmount sees a new
 * calendar day or week. addAmount checks the day itself and then calls isNewWeek, the only place
 * where lastDay and lastTime change, so the two checks share that state and must run in this
 * order.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CurrencySummary implements Serializable {
	static final long serialVersionUID = -5109648806934812352L;

	private ArmCurrency dtdTotal = new ArmCurrency(0.0);
	private ArmCurrency wtdTotal = new ArmCurrency(0.0);
	private int startOfWeek = Calendar.MONDAY;
	private int lastDay = Calendar.MONDAY;
	private long lastTime = 0L;


	/**
	 * Must be called for the configured week start to take effect; until then Monday is used, and
	 * a configured 0, which is no Calendar weekday, also falls back to Monday.
	 */
	public void updateWeekEndDate(){
		ConfigMgr cfg = new ConfigMgr("txnposter.cfg");
		startOfWeek = cfg.getInt("START_OF_WEEK");
		if(startOfWeek == 0){
			startOfWeek = Calendar.MONDAY;
		}
	}

	public void addAmount(ArmCurrency amount) {

		try {

			Calendar calNow = Calendar.getInstance();
			calNow.setTime(new Date());

			// Compares day of month only, and must run before isNewWeek because that call
			// overwrites lastDay.
			if (calNow.get(Calendar.DAY_OF_MONTH) != lastDay) {
				System.out.println("New Day : "+amount.formattedStringValue());
				dtdTotal = amount;
			}
			else {
				dtdTotal = dtdTotal.add(amount);
			}

			if (isNewWeek()) {
				System.out.println("New Week: "+amount.formattedStringValue());
				wtdTotal = amount;
			}
			else {
				wtdTotal = wtdTotal.add(amount);
			}

		} catch (Exception ex) {
			System.out.println("Exception addAmount()->" + ex);
		}
	}


	/**
	 * Method getDTDTotal
	 *
	 * @return   The dTDTotal value
	 */
	public ArmCurrency getDTDTotal() {
		return dtdTotal;
	}


	/**
	 * Method getWTDTotal
	 *
	 * @return   The wTDTotal value
	 */
	public ArmCurrency getWTDTotal() {
		return wtdTotal;
	}


	private boolean isNewWeek() {

		Calendar now = Calendar.getInstance();
		now.setTime(new Date());

		if (lastDay == now.get(Calendar.DAY_OF_MONTH)) {
			return false;
		}

		boolean rc;
		if (lastTime != 0L) {
			Calendar weekStart = (Calendar) now.clone();
			weekStart.set(Calendar.HOUR_OF_DAY, 0);
			weekStart.set(Calendar.MINUTE, 0);
			weekStart.set(Calendar.SECOND, 0);
			weekStart.set(Calendar.MILLISECOND, 0);
			// Steps back to midnight on the week's first day: with a Monday start (2) on a
			// Wednesday (4), (4 - 2 + 7) % 7 = 2 days back, and on a Sunday (1) it is 6 days back.
			weekStart.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) - startOfWeek + 7) % 7));
			rc = lastTime < weekStart.getTimeInMillis();
		}
		else if (startOfWeek == now.get(Calendar.DAY_OF_WEEK)) {
			rc = true;
		}
		else {
			rc = false;
		}
		lastDay = now.get(Calendar.DAY_OF_MONTH);
		lastTime = now.getTimeInMillis();
		System.out.println("isNewWeek.lastDate()->" + lastDay);
		return rc;
	}

}
