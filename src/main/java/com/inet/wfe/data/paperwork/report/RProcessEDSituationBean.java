/*
 * Groups RProcessEDSituation rows into one RPEDSInfo per run of adjacent rows with the same id,
 * each holding a REDSPerson per distinct receiver code. processData, run by the constructor, takes
 * the document code, subject and field from the run's first row and builds people from the rows
 * left after de-duplication. Duplicate receiver rows are removed from the caller's list, so that
 * list is shorter after construction. getInfos and getTotal read the result.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RProcessEDSituationBean implements Serializable {

	private static final long serialVersionUID = -310195410558920756L;
	/**
	 * One entry per id run, in input order; it stays empty for null or empty input.
	 */
	protected List<RPEDSInfo> infos = new ArrayList<RPEDSInfo>();

	public RProcessEDSituationBean(List<RProcessEDSituation> list) {
		processData(list);
	}

	private void processData(List<RProcessEDSituation> data) {
		if ((data == null) || data.isEmpty())
			return;
		int i = 0;
		REDSPerson person;
		RProcessEDSituation situation;
		RPEDSInfo info;
		while (i < data.size()) {
			situation = data.get(i);
			long id = situation.getId();
			info = new RPEDSInfo(situation.getDocCode(), 
					situation.getSubject(), situation.getField());
			// Walks the run row by row; duplicates further on are removed as they are met, so each
			// row reached here has a receiver code not seen earlier in the run.
			while (i < data.size() && id == data.get(i).getId()) {
				situation = data.get(i);
				// later rows of the same document and receiver are merged, the last one wins
				int j = i + 1;
				// Scans only to the end of the current id run, and j stays put after a removal
				// because the next row slides into index j. Example: receivers A,B,A for one id:
				// at A, j skips B and removes the second A, which takes its place, so the run
				// yields A (from the third row) and B.
				while (j < data.size() && id == data.get(j).getId()) {
					if (situation.getReceiverCode().equals(data.get(j).getReceiverCode()))
						situation = data.remove(j);
					else
						j++;
				}
				// Built from the last duplicate found, so its dates, status and names come from
				// the latest row for that receiver.
				person = new REDSPerson(situation);
				info.addPerson(person);
				i++;
			}
			// Added once its run ends; i now points at the first row of the next id or past the
			// end.
			infos.add(info);
		}
	}
	
	public class REDSPerson implements Serializable {

		private static final long serialVersionUID = 3693573890982591980L;
		/**
		 * These defaults are overwritten by both constructors.
		 */
		protected String senderName = "UNIT_EXTERNAL";
		protected String receiverName = "";
		protected ProcessingStatus status;
		protected Date createDate;
		protected Date endDate;
		private int responsibility = 0;
		
		public REDSPerson(
				Date createDate, Date endDate, String senderName,
				String receiverName, int responsibility,
				ProcessingStatus status) {
			super();
			this.createDate = createDate;
			this.endDate = endDate;
			this.senderName = senderName;
			this.receiverName = receiverName;
			this.responsibility = responsibility;
			this.status = status;
		}
		
		public REDSPerson(RProcessEDSituation situation) {
			this.createDate = situation.getCreateDate();
			this.endDate = situation.getEndDate();
			this.senderName = situation.getSenderName();
			this.receiverName = situation.getReceiverName();
			this.responsibility = situation.getResponsibility();
			this.status = situation.getStatus();
		}

		public String getSenderName() {
			return senderName;
		}

		public void setSenderName(String senderName) {
			this.senderName = senderName;
		}

		public String getReceiverName() {
			return receiverName;
		}

		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}

		public ProcessingStatus getStatus() {
			return status;
		}

		public void setStatus(ProcessingStatus status) {
			this.status = status;
		}

		public Date getCreateDate() {
			return createDate;
		}

		public void setCreateDate(Date createDate) {
			this.createDate = createDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public int getResponsibility() {
			return responsibility;
		}

		public void setResponsibility(int responsibility) {
			this.responsibility = responsibility;
		}

	}
	
	public class RPEDSInfo implements Serializable {
		
		private static final long serialVersionUID = -3747781587438400071L;
		protected String docCode = "";
		protected String subject = "";
		private String field = "";
		protected List<REDSPerson> people = new ArrayList<REDSPerson>();
	
		public RPEDSInfo(String docCode, String subject, String field) {
			super();
			this.docCode = docCode;
			this.subject = subject;
			this.field = field;
		}
		
		public String getDocCode() {
			return docCode;
		}
		
		public void setDocCode(String docCode) {
			this.docCode = docCode;
		}
		
		public String getSubject() {
			return subject;
		}
		
		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public List<REDSPerson> getPeople() {
			return people;
		}
		
		public void setPeople(List<REDSPerson> people) {
			this.people = people;
		}
		
		/**
		 * People are appended in the order processData meets them.
		 */
		public void addPerson(REDSPerson person) {
			this.people.add(person);
		}

		
	}

	public List<RPEDSInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RPEDSInfo> infos) {
		this.infos = infos;
	}
	
	/**
	 * Number of documents, not of people.
	 */
	public long getTotal() {
		return infos.size();
	}
}
