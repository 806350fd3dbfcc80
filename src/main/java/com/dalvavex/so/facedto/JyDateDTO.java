/*
 * Wraps a Calendar that stays null until set is called.
 */
package com.dalvavex.so.facedto;

import java.util.Calendar;

public class JyDateDTO
{
	private Calendar calendar = null;

	public void set( int iYear , int iMonth , int iDay)
	{
		calendar = Calendar.getInstance();
		// Months count from zero, per Calendar; milliseconds are not reset.
		calendar.set( iYear,iMonth,iDay,0,0,0 );
	}

	public Calendar getCalendar()
	{
		return calendar;
	}
}
