/*
 * Report item for one incoming document; it keeps the status and derives the inherited completed
 * and late flags from it at construction.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.Date;

public class RSpecialistEDIN extends RAbstractItem implements Serializable {

	private static final long serialVersionUID = 6227501380589265323L;
	private ProcessingStatus status = ProcessingStatus.ED_PROCESSING;
	
	/**
	 * True only when status compares equal to ED_SAVED.
	 */
	public boolean isSave() {
		return ProcessingStatus.ED_SAVED.compareTo(status) <= 0
				&& ProcessingStatus.ED_SAVED.compareTo(status) >= 0;
	}
	
	public RSpecialistEDIN(long id, Date date, ProcessingStatus status) {
		super();
		this.id = id;
		this.status = status;
		// Completed covers every status from ED_SAVED through ED_COMPLETED inclusive in compareTo
		// order, so a saved document counts as completed.
		this.completed = ProcessingStatus.ED_SAVED.compareTo(status) <= 0
				&& ProcessingStatus.ED_COMPLETED.compareTo(status) >= 0;
		this.late = !completed && date != null && date.before(new Date());		
	}
}
