/*
 * Holds one document-work row for a report: its numeric code, name, brief, executer name and
 * PaperWorkStatus. The constructor sets them together and the setters change them; RProcessDWBean
 * counts these rows by status.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;

public class RProcessDW implements Serializable {

	private static final long serialVersionUID = -6643752842063714344L;
	private long dwCode;
	private String name;
	private String brief;
	private String executerName;
	/**
	 * Compared by reference against PaperWorkStatus.DW_COMPLETED in
	 * RProcessDWBean.getTotalProcessing, where a null here counts as not completed.
	 */
	private PaperWorkStatus status;
	
	public RProcessDW(long dwCode, String name, String brief, String executerName, PaperWorkStatus status) {
		super();
		this.dwCode = dwCode;
		this.name = name;
		this.brief = brief;
		this.executerName = executerName;
		this.status = status;
	}

	public long getDwCode() {
		return dwCode;
	}

	public void setDwCode(long dwCode) {
		this.dwCode = dwCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExecuterName() {
		return executerName;
	}

	public void setExecuterName(String executerName) {
		this.executerName = executerName;
	}

	public PaperWorkStatus getStatus() {
		return status;
	}

	public void setStatus(PaperWorkStatus status) {
		this.status = status;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	
}
