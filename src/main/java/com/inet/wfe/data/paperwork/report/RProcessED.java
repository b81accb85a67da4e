/*
 * Deprecated holder of one row of per-name document counts: incoming documents split into saved,
 * processing and completed, and outgoing ones into published and draft. The constructor sets all
 * five counters, and two getters add them up into totals.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;

@Deprecated
public class RProcessED implements Serializable {

	private static final long serialVersionUID = 949780918688982167L;
	
	private String name;
	private int indoc_saved;
	private int indoc_processing;
	private int indoc_completed;
	private int outdoc_published;
	private int outdoc_draft;
	
	public RProcessED(String name, int indoc_saved, int indoc_processing,
			int indoc_completed, int outdoc_published, int outdoc_draft) {
		super();
		this.name = name;
		this.indoc_saved = indoc_saved;
		this.indoc_processing = indoc_processing;
		this.indoc_completed = indoc_completed;
		this.outdoc_published = outdoc_published;
		this.outdoc_draft = outdoc_draft;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIndoc() {
		// Sum of the three incoming counters; e.g. 2 saved, 3 processing and 5 completed give 10.
		return indoc_saved + indoc_completed + indoc_processing;
	}
	public int getIndoc_saved() {
		return indoc_saved;
	}
	public void setIndoc_saved(int indoc_saved) {
		this.indoc_saved = indoc_saved;
	}
	public int getIndoc_processing() {
		return indoc_processing;
	}
	public void setIndoc_processing(int indoc_processing) {
		this.indoc_processing = indoc_processing;
	}
	public int getIndoc_completed() {
		return indoc_completed;
	}
	public void setIndoc_completed(int indoc_completed) {
		this.indoc_completed = indoc_completed;
	}
	public int getOutdoc() {
		// Sum of drafts and published; e.g. 4 drafts and 6 published give 10.
		return outdoc_draft + outdoc_published;
	}
	public int getOutdoc_published() {
		return outdoc_published;
	}
	public void setOutdoc_published(int outdoc_published) {
		this.outdoc_published = outdoc_published;
	}
	public int getOutdoc_draft() {
		return outdoc_draft;
	}
	public void setOutdoc_draft(int outdoc_draft) {
		this.outdoc_draft = outdoc_draft;
	}	
}
