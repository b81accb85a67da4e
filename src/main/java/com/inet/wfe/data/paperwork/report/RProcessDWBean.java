/*
 * Wraps a list of RProcessDW rows and reports how many there are and how many are not yet
 * completed.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RProcessDWBean implements Serializable {
	
	private static final long serialVersionUID = 6611827979692115041L;
	private List<RProcessDW> docWorks = new ArrayList<RProcessDW>();
	
	public RProcessDWBean(List<RProcessDW> docWorks) {
		super();
		// Keeps the caller's list itself, replacing the empty initial list, so later changes to
		// that list show in the totals.
		this.docWorks = docWorks;
	}
	
	public List<RProcessDW> getDocWorks() {
		return docWorks;
	}

	public void setDocWorks(List<RProcessDW> docWorks) {
		this.docWorks = docWorks;
	}
	
	public int getTotal() {
		return docWorks.size();
	}

	/**
	 * Counts rows whose status is anything other than DW_COMPLETED, null included; e.g. one
	 * completed, one null and one of any other status give 2.
	 */
	public int getTotalProcessing() {
		int total = 0;
		for (RProcessDW p : docWorks)
			if (p.getStatus() != PaperWorkStatus.DW_COMPLETED) total++;
		return total;
	}
}
