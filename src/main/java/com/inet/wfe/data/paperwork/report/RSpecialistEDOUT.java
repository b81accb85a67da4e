/*
 * Report item for one outgoing document: completed when its PaperWorkStatus equals DW_COMPLETED,
 * and late when unfinished with a date before the construction time; a null date is never late.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.Date;

public class RSpecialistEDOUT extends RAbstractItem implements Serializable {
	
	private static final long serialVersionUID = 4028760412511769084L;

	public RSpecialistEDOUT(long id, Date date, PaperWorkStatus status) {
		super();
		this.id = id;
		this.completed = PaperWorkStatus.DW_COMPLETED.equals(status);
		this.late = !completed && date != null && date.before(new Date());
	}
	
}
