/*
 * Holds only a schedule's id, dates and comment as a serializable value, with no shifts, store or
 * business rules. Fields start as empty strings and the construction-time date, and every doSet
 * method ignores null, so the getters never return null.
 */
package com.zentelio.cr.scheduling;

import java.io.Serializable;
import java.util.Date;

public abstract class ScheduleHeader implements Serializable
{
    static final long serialVersionUID = -2646064538509479849L;
	private String   id             = new String();
	private Date     beginDate      = new Date();
	private Date     endDate        = new Date();
	private String   comment        = new String();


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


	/*** Mutators section ***/
	public void doSetId(String id)
	{
		if(id == null)
			return;
		this.id = id;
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

}
