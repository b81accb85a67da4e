/*
 * Report item for one document-work task. It is completed when its status compares equal to
 * ProcessingStatus.DW_COMPLETED, and late when it is unfinished and its date has passed.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.Date;

public class RSpecialistDW extends RAbstractItem implements Serializable {
	
	private static final long serialVersionUID = -2806926638444970804L;

	public RSpecialistDW(long id, Date date, ProcessingStatus status) {
		super();
		this.id = id;
		this.completed = ProcessingStatus.DW_COMPLETED.compareTo(status) <= 0
				&& ProcessingStatus.DW_COMPLETED.compareTo(status) >= 0; 
		// A null date is never late; the date is checked against the clock at construction.
		this.late = !completed && date != null && date.before(new Date());
	}
}
